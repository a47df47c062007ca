/*
 * Checked exception that carries only a message supplied by the caller.
 */
package com.mivilin.plugins.zoomapi.exception;

public class KeyOrSecretEmptyException extends Exception {

    public KeyOrSecretEmptyException(String message) {
        super(message);
    }
}

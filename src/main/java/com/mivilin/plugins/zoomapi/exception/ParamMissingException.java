/*
 * Checked exception whose only content is the message passed to it.
 */
package com.mivilin.plugins.zoomapi.exception;

public  class ParamMissingException extends Exception{

    public ParamMissingException(String message) {
        super(message);
    }
}

/*
 * Empty public class with no members, fields or behaviour of its own.
 */
package com.mivilin.plugins.zoomapi;

public class App 
{
}

/*
 * Empty abstract base that lets the factory return every implementation as one type.
 */
package com.mivilin.plugins.zoomapi.function;

public abstract class ZoomAPI { }

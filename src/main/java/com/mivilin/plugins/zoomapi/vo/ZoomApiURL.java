/*
 * Base for API addresses: subclasses supply the request URI, prefixed with apiHostURI.
 */
package com.mivilin.plugins.zoomapi.vo;

/**
 * zoom api 地址实现抽象
 *
 */
public abstract class ZoomApiURL {
	/**
	 * Read when each instance is created, so a later change to zoom_api_host does not affect
	 * existing constants.
	 */
	private String HOST=System.getProperty("zoom_api_host", "https://api.zoom.us/");

	/**
	 * 请求host
	 */
	String apiHostURI() {
		return HOST;
	}

	/**
	 * 
	 * @return 请求串，可包含待格式化的参数
	 */
	public abstract String apiRequestURI();
	
}

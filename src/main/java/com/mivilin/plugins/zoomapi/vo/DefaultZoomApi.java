/*
 * Concrete ZoomApiURL whose request URI is the host plus a relative path template. The public
 * constructor rejects a blank path. The protected one only logs, leaving apiURL null, so
 * apiRequestURI would append the text "null".
 */
package com.mivilin.plugins.zoomapi.vo;

import com.mivilin.plugins.zoomapi.exception.ParamMissingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StringUtils;

public class DefaultZoomApi extends ZoomApiURL {
	private static final Logger log = LoggerFactory.getLogger(DefaultZoomApi.class);
	private String apiURL;
	/**
	 * 
	 * @param url
	 * @throws ParamMissingException
	 */
	public DefaultZoomApi(String url) throws ParamMissingException {
		if (StringUtils.hasText(url)) {
			this.apiURL = url;
		} else {
			throw new ParamMissingException("Param url can not be empty!");
		}
	}

	/**
	 * 不要直接使用这个，请使用Pool里面的常量
	 * @param url
	 * @param builder 构造者名称，仅用于日志
	 */
	protected DefaultZoomApi(String url,String builder) {
		log.debug("Build DefaultZoomApi with builder:"+builder);
		if (StringUtils.hasText(url)) {
			this.apiURL = url;
		} else {
			log.error("builder:"+builder+", build DefaultZoomApi with empty param!");
		}
	}

	@Override
	public String apiRequestURI() {
		return super.apiHostURI() + this.apiURL;
	}


}

/*
 * Shared address constants built with the logging constructor; their %d placeholders are filled in
 * order by HttpRequest.sendGet.
 */
package com.mivilin.plugins.zoomapi.vo;

public class ZoomApiPool {
	
	/**
	 * DefaultZoomApi 构造时需要的classname
	 */
	protected static final String BUILDER = "ZoomApiPool";
	
	/**
	 * 用户列表 参数1：每页个数 ; 参数2：第几页
	 */
	public final static ZoomApiURL LIST_USER=new DefaultZoomApi("v2/users?status=active&page_size=%d&page_number=%d",BUILDER);
	
	/**
	 * 创建子帐号地址
	 */
	public final static ZoomApiURL SUB_ACCOUNT_CREATE=new DefaultZoomApi("v2/accounts?status=active&page_size=%d&page_number=%d",BUILDER);
}

package com.mivilin.plugins.zoomapi.function;

import com.alibaba.fastjson.JSONObject;
import com.mivilin.plugins.zoomapi.vo.HttpResult;

/**
 * User management calls. Bad arguments are reported through the result code, and a request is sent
 * only after the local checks pass. listUsers does not check status against the USER_STATUS
 * constants; it goes into the query string as given.
 */
public interface ZoomUserAPI {
	
	/** 用户激活状态 **/
	public static final String USER_STATUS_ACTIVE = "active";
	/** 用户未激活状态 **/
	public static final String USER_STATUS_INACTIVE = "inactive";
	/** 用户等待激活状态 **/
	public static final String USER_STATUS_PENDING = "pending";
	

	/**
	 * 通过该调用获取用户列表
	 * @param accountKey	Account Key
	 * @param accountSecret	Account Secret
	 * @param status		用户的状态。
	 * 
	 * @param pageSize		每页包含的数量，默认30
	 * @param pageNumber	返回结果的页码，默认1
	 * @return				HttpResult
	 */
	public HttpResult listUsers(String accountKey, String accountSecret, String status, Integer pageSize, Integer pageNumber) throws Exception;
	
	/**
	 * 通过该调用创建用户
	 * @param accountKey	Account Key
	 * @param accountSecret	Account Secret
	 * @param param			JSONObject参数
	 * 	action	string		*为用户指定的动作
	 * 
	 * 	user_info (object)
	 * 		email	string	*邮箱地址
	 * 		type	number	*用户类型
	 * 
	 * @return				HttpResult
	 * @throws Exception
	 */
	public HttpResult createUser(String accountKey, String accountSecret, JSONObject param) throws Exception;
	
	/**
	 * 	更新用户资料
	 * @param param
	 * 	type	number	要为用户指定的类型：1 到 3
	 * 	pmi	string	长度为10个字符
	 * @throws Exception
	 */
	public HttpResult updateUser(String accountKey, String accountSecret, String userId, JSONObject param) throws Exception;
	
	/**
	 * 	更新用户环境配置
	 * @throws Exception
	 */
	public HttpResult updateUserSetting(String accountKey, String accountSecret, String userIdOrEmail, JSONObject param) throws Exception;
	
	/**
	 * 	删除用户
	 * @param action	用于删除用户的方法
	 * @throws Exception
	 */
	public HttpResult deleteUser(String accountKey, String accountSecret, String userId, String action) throws Exception;
	
	/**
	 * 	更新用户密码
	 * @throws Exception
	 */
	public HttpResult updatePassword(String accountKey, String accountSecret, String userId, JSONObject param) throws Exception;
	
	/**
	 * 	通过该调用来查询邮箱是否已注册
	 * @throws Exception
	 */
	public HttpResult checkEmail(String accountKey, String accountSecret, String email) throws Exception;

}

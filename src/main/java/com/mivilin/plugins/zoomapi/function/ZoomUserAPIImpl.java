/*
 * Manages account users through the v2 users endpoints: listing, creating, updating profile,
 * settings and password, deleting, and checking an email. Every method except listUsers first
 * checks its arguments and returns a fresh HttpResult with PARAM_NULL or PARAM_INVALID without
 * sending anything. If the checks pass, it builds a DefaultZoomApi path and calls the HttpClient
 * verb with the account key and secret. Success is set only on 200 for reads, 201 for create and
 * 204 for PATCH, PUT and DELETE. For most methods the failure message is the status code followed
 * directly by the response data.
 */
package com.mivilin.plugins.zoomapi.function;

import com.alibaba.fastjson.JSONObject;
import com.mivilin.plugins.zoomapi.utils.HttpClient;
import com.mivilin.plugins.zoomapi.vo.DefaultZoomApi;
import com.mivilin.plugins.zoomapi.vo.HttpResult;
import com.mivilin.plugins.zoomapi.vo.ZoomApiURL;

import org.springframework.util.StringUtils;

public class ZoomUserAPIImpl extends ZoomAPI implements ZoomUserAPI {
	
	@Override
	public HttpResult listUsers(String accountKey, String accountSecret, String status, Integer pageSize, Integer pageNumber) throws Exception {
		// listUsers checks nothing: null paging becomes 30 and 1, and status, which may be null or
		// one of the USER_STATUS_ constants, is passed unchecked.
		pageSize = pageSize == null ? 30 : pageSize;
		pageNumber = pageNumber == null ? 1 : pageNumber;
		ZoomApiURL LIST_USERS = new DefaultZoomApi("v2/users?status=%s&page_size=%d&page_number=%d");
		HttpResult resp = HttpClient.httpGet(accountKey, accountSecret, LIST_USERS, status, pageSize, pageNumber);
		if (resp != null && resp.getCode() == 200) {
			resp.setSuccess(true);
		} else {
			resp.setSuccess(false);
			// The message is the status code directly followed by the data, e.g. code 400 and data
			// X give 400X.
			resp.setMessage(resp != null ? resp.getCode() + resp.getData() : "no response.");
		}
		return resp;
	}

	@Override
	public HttpResult createUser(String accountKey, String accountSecret, JSONObject param) throws Exception {
		HttpResult result = new HttpResult();
		if (param == null || param.isEmpty()) {
			result.setCode(HttpResult.PARAM_NULL);
			return result;
		}
		//校验参数是否正确
		if (!param.containsKey("action")) {
			result.setCode(HttpResult.PARAM_INVALID);
			return result;
		}
		if (!param.containsKey("user_info")) {
			result.setCode(HttpResult.PARAM_INVALID);
			return result;
		}
		// user_info must be an object holding both email and type; a missing or null user_info
		// gives PARAM_INVALID, and only key presence is tested.
		JSONObject user_info = param.getJSONObject("user_info");
		if (user_info == null || !user_info.containsKey("email") || !user_info.containsKey("type")) {
			result.setCode(HttpResult.PARAM_INVALID);
			return result;
		}
				
		ZoomApiURL CREATE_USERS = new DefaultZoomApi("v2/users");
		HttpResult resp = HttpClient.httpPost(accountKey, accountSecret, CREATE_USERS, param.toJSONString());
		if (resp != null && resp.getCode() == 201) {
			resp.setSuccess(true);
		} else {
			resp.setSuccess(false);
			resp.setMessage(resp != null ? resp.getCode() + resp.getData() : "no response.");
		}
		return resp;
	}

	@Override
	public HttpResult updateUser(String accountKey, String accountSecret, String userId, JSONObject param) throws Exception {
		HttpResult result = new HttpResult();
		if (StringUtils.isEmpty(userId) || param == null || param.isEmpty()) {
			result.setCode(HttpResult.PARAM_NULL);
			return result;
		}
		
		// type is checked only when present: a null value or anything outside 1 to 3, such as 0 or
		// 4, gives PARAM_INVALID.
		if (param.containsKey("type")) {
			Integer type = param.getInteger("type");
			if (type == null || type < 1 || type > 3) {
				result.setCode(HttpResult.PARAM_INVALID);
				return result;
			}
		}
		
		if (param.containsKey("pmi")) {
			String pmi = param.getString("pmi");
			// pmi must be exactly 10 characters: 1234567890 passes, while the nine-character
			// 123456789 is rejected.
			if (StringUtils.isEmpty(pmi) || pmi.length() != 10) {
				result.setCode(HttpResult.PARAM_INVALID);
				return result;
			}
		}
		
		// Unlike the other paths here, userId is joined by string concatenation rather than a
		// placeholder.
		ZoomApiURL UPDATE_USERS = new DefaultZoomApi("v2/users/" + userId);
		HttpResult resp = HttpClient.httpPatch(accountKey, accountSecret, UPDATE_USERS, param.toJSONString());
		if (resp != null && resp.getCode() == 204) {
			resp.setSuccess(true);
		} else {
			resp.setSuccess(false);
			resp.setMessage(resp != null ? resp.getCode() + resp.getData() : "no response.");
		}
		return resp;
	}

	@Override
	public HttpResult updateUserSetting(String accountKey, String accountSecret, String userIdOrEmail, JSONObject param) throws Exception {
		HttpResult result = new HttpResult();
		if (StringUtils.isEmpty(userIdOrEmail) || param == null || param.isEmpty()) {
			result.setCode(HttpResult.PARAM_NULL);
			return result;
		}
		
		// Any param carrying a feature key is refused with PARAM_INVALID before a request is made.
		if (param.containsKey("feature")) {
			result.setCode(HttpResult.PARAM_INVALID);
			return result;
		}
		
		String url = "v2/users/%s/settings";
		url = String.format(url, userIdOrEmail);
		ZoomApiURL UPDATE_USERS = new DefaultZoomApi(url);
		HttpResult resp = HttpClient.httpPatch(accountKey, accountSecret, UPDATE_USERS, param.toJSONString());
		if (resp != null && resp.getCode() == 204) {
			resp.setSuccess(true);
		} else {
			resp.setSuccess(false);
			resp.setMessage(resp != null ? resp.getCode() + resp.getData() : "no response.");
		}
		return resp;
	}

	@Override
	public HttpResult deleteUser(String accountKey, String accountSecret, String userId, String action) throws Exception {
		HttpResult result = new HttpResult();
		if (StringUtils.isEmpty(userId)) {
			result.setCode(HttpResult.PARAM_NULL);
			return result;
		}
				
		// action is not checked and fills the second placeholder as given, possibly null.
		ZoomApiURL DELETE_USERS = new DefaultZoomApi("v2/users/%s?action=%s");
		HttpResult resp = HttpClient.httpDelete(accountKey, accountSecret, DELETE_USERS, userId, action);
		if (resp != null && resp.getCode() == 204) {
			resp.setSuccess(true);
		} else {
			resp.setSuccess(false);
			resp.setMessage(resp != null ? resp.getCode() + resp.getData() : "no response.");
		}
		return resp;
	}

	@Override
	public HttpResult checkEmail(String accountKey, String accountSecret, String email) throws Exception {
		HttpResult result = new HttpResult();
		if (StringUtils.isEmpty(email)) {
			result.setCode(HttpResult.PARAM_NULL);
			return result;
		}
				
		// The email goes into the query string; a 200 reply counts as success.
		ZoomApiURL USERS_EMAIL = new DefaultZoomApi("v2/users/email?email=%s");
		HttpResult resp = HttpClient.httpGet(accountKey, accountSecret, USERS_EMAIL, email);
		if (resp != null && resp.getCode() == 200) {
			resp.setSuccess(true);
		} else {
			resp.setSuccess(false);
			resp.setMessage(resp != null ? resp.getCode() + resp.getData() : "no response.");
		}
		return resp;
	}

	@Override
	public HttpResult updatePassword(String accountKey, String accountSecret, String userId, JSONObject param) throws Exception {
		HttpResult result = new HttpResult();
		if (StringUtils.isEmpty(userId) || param == null || param.isEmpty()) {
			result.setCode(HttpResult.PARAM_NULL);
			return result;
		}
		
		// A password, when present, must be 8 to 32 characters inclusive: 7 characters are
		// rejected, while 8 and 32 pass. A param without the key is still sent.
		if (param.containsKey("password")) {
			String password = param.getString("password");
			if (StringUtils.isEmpty(password) || password.length() < 8 || password.length() > 32) {
				result.setCode(HttpResult.PARAM_INVALID);
				return result;
			}
		}
		
		String url = "v2/users/%s/password";
		url = String.format(url, userId);
		ZoomApiURL UPDATE_PWD = new DefaultZoomApi(url);
		// The password change uses PUT rather than PATCH and succeeds only on 204.
		HttpResult resp = HttpClient.httpPut(accountKey, accountSecret, UPDATE_PWD, param.toJSONString());
		if (resp != null && resp.getCode() == 204) {
			resp.setSuccess(true);
		} else {
			resp.setSuccess(false);
			resp.setMessage("code(404)," + resp.getData());
		}
		return resp;
	}

}

/*
 * Fetches cloud recording lists, either for one user over a from/to date range or for one meeting.
 * Both methods return PARAM_NULL without a request when a required string is null or empty.
 * Otherwise they issue a GET and count only a 200 as success, and a 404 gets the message
 * "code(404)," plus the response data.
 */
package com.mivilin.plugins.zoomapi.function;

import com.mivilin.plugins.zoomapi.utils.HttpClient;
import com.mivilin.plugins.zoomapi.vo.DefaultZoomApi;
import com.mivilin.plugins.zoomapi.vo.HttpResult;
import com.mivilin.plugins.zoomapi.vo.ZoomApiURL;

import org.springframework.util.StringUtils;

public class ZoomRecordAPIImpl extends ZoomAPI implements ZoomRecordAPI {

	@Override
	public HttpResult queryUserRecordings(String accountKey, String accountSecret, String userId, String from, String to) throws Exception {
		HttpResult result = new HttpResult();
		if (StringUtils.isEmpty(userId) || StringUtils.isEmpty(from) || StringUtils.isEmpty(to)) {
			result.setCode(HttpResult.PARAM_NULL);
			return result;
		}
		
		// from and to go unchecked into the query string, after userId, in template order.
		ZoomApiURL LIST_NBR = new DefaultZoomApi("v2/users/%s/recordings?from=%s&to=%s");
		HttpResult resp = HttpClient.httpGet(accountKey, accountSecret, LIST_NBR, userId, from, to);
		resp.setSuccess(resp != null && resp.getCode() == 200);
		if (resp != null && resp.getCode() == 404) {
			resp.setSuccess(false);
			resp.setMessage("code(404)," + resp.getData());
		}
		return resp;
	}

	@Override
	public HttpResult queryMeetingRecordings(String meetingId) throws Exception {
		HttpResult result = new HttpResult();
		if (StringUtils.isEmpty(meetingId)) {
			result.setCode(HttpResult.PARAM_NULL);
			return result;
		}
		
		ZoomApiURL LIST_NBR = new DefaultZoomApi("v2/meetings/%s/recordings");
		// This lookup uses the httpGet overload with no account key or secret.
		HttpResult resp = HttpClient.httpGet(LIST_NBR, meetingId);
		resp.setSuccess(resp != null && resp.getCode() == 200);
		if (resp != null && resp.getCode() == 404) {
			resp.setSuccess(false);
			resp.setMessage("code(404)," + resp.getData());
		}
		return resp;
	}

}

/*
 * Wraps the remote v2 meeting poll endpoints: listing, creating, reading, updating and deleting
 * the polls of one meeting. Each method first checks its arguments. On a missing or malformed one
 * it returns a fresh HttpResult carrying PARAM_NULL or PARAM_INVALID and sends no request.
 * Otherwise it builds a DefaultZoomApi path and passes it, with the account key and secret, to the
 * matching HttpClient verb. The response counts as successful only on the status that verb
 * expects: 200 for reads, 201 for create, and 204 for update and delete.
 */
package com.mivilin.plugins.zoomapi.function;

import com.alibaba.fastjson.JSONObject;
import com.mivilin.plugins.zoomapi.utils.HttpClient;
import com.mivilin.plugins.zoomapi.vo.DefaultZoomApi;
import com.mivilin.plugins.zoomapi.vo.HttpResult;
import com.mivilin.plugins.zoomapi.vo.ZoomApiURL;

import org.springframework.util.StringUtils;

public class ZoomPollingAPIImpl extends ZoomAPI implements ZoomPollingAPI {

	@Override
	public HttpResult listPolls(String accountKey, String accountSecret, String meetingNumber) throws Exception {
		HttpResult result = new HttpResult();
		if (StringUtils.isEmpty(meetingNumber)) {
			result.setCode(HttpResult.PARAM_NULL);
			return result;
		}
		// The single placeholder is filled from meetingNumber, the one argument passed after the
		// path.
		ZoomApiURL LIST_POLLING = new DefaultZoomApi("v2/meetings/%s/polls");
		HttpResult resp = HttpClient.httpGet(accountKey, accountSecret, LIST_POLLING, meetingNumber);
		resp.setSuccess(resp != null && resp.getCode() == 200);
		// A 404 stays unsuccessful but gets a message made of "code(404)," followed by the
		// response data.
		if (resp != null && resp.getCode() == 404) {
			resp.setSuccess(false);
			resp.setMessage("code(404)," + resp.getData());
		}
		return resp;
	}

	@Override
	public HttpResult createPoll(String accountKey, String accountSecret, String meetingNumber, JSONObject param) throws Exception {
		HttpResult result = new HttpResult();
		if (StringUtils.isEmpty(meetingNumber) || param == null || param.isEmpty()) {
			result.setCode(HttpResult.PARAM_NULL);
			return result;
		}
		// Only the presence of title and questions is checked; their values go to the server
		// unchanged.
		if (!param.containsKey("title")) {
			result.setCode(HttpResult.PARAM_INVALID);
			return result;
		}
		if (!param.containsKey("questions")) {
			result.setCode(HttpResult.PARAM_INVALID);
			return result;
		}
		
		String url = "v2/meetings/%s/polls";
		// Here the path is formatted locally, e.g. meeting 123 gives v2/meetings/123/polls, and
		// the call passes the JSON body instead of path arguments.
		url = String.format(url, meetingNumber);
		ZoomApiURL POLLING = new DefaultZoomApi(url);
		HttpResult resp = HttpClient.httpPost(accountKey, accountSecret, POLLING, param.toJSONString());
		resp.setSuccess(resp != null && resp.getCode() == 201);
		if (resp != null && resp.getCode() == 404) {
			resp.setSuccess(false);
			resp.setMessage("code(404)," + resp.getData());
		}
		return resp;
	}

	@Override
	public HttpResult queryPoll(String accountKey, String accountSecret, String meetingNumber, String pollId) throws Exception {
		HttpResult result = new HttpResult();
		if (StringUtils.isEmpty(meetingNumber) || StringUtils.isEmpty(pollId)) {
			result.setCode(HttpResult.PARAM_NULL);
			return result;
		}
		ZoomApiURL POLLING = new DefaultZoomApi("v2/meetings/%s/polls/%s");
		HttpResult resp = HttpClient.httpGet(accountKey, accountSecret, POLLING, meetingNumber, pollId);
		// queryPoll sets no message on a 404, so a failed lookup only has success false.
		resp.setSuccess(resp != null && resp.getCode() == 200);
		return resp;
	}

	@Override
	public HttpResult updatePoll(String accountKey, String accountSecret, String meetingNumber, String pollId, JSONObject param) throws Exception {
		HttpResult result = new HttpResult();
		if (StringUtils.isEmpty(meetingNumber) || StringUtils.isEmpty(pollId) || param == null) {
			result.setCode(HttpResult.PARAM_NULL);
			return result;
		}
		
		// A null param gives PARAM_NULL but an empty one gives PARAM_INVALID, unlike createPoll,
		// which reports both as PARAM_NULL.
		if (param.isEmpty()) {
			result.setCode(HttpResult.PARAM_INVALID);
			return result;
		}
		if (!param.containsKey("title")) {
			result.setCode(HttpResult.PARAM_INVALID);
			return result;
		}
		if (!param.containsKey("questions")) {
			result.setCode(HttpResult.PARAM_INVALID);
			return result;
		}
		
		String url = "v2/meetings/%s/polls/%s";
		// Both ids are placed into the path here, e.g. 123 and abc give v2/meetings/123/polls/abc.
		url = String.format(url, meetingNumber, pollId);
		ZoomApiURL POLLING = new DefaultZoomApi(url);
		HttpResult resp = HttpClient.httpPatch(accountKey, accountSecret, POLLING, param.toJSONString());
		resp.setSuccess(resp != null && resp.getCode() == 204);
		if (resp != null && resp.getCode() == 404) {
			resp.setSuccess(false);
			resp.setMessage("code(404)," + resp.getData());
		}
		return resp;
	}

	@Override
	public HttpResult deletePoll(String accountKey, String accountSecret, String meetingNumber, String pollId) throws Exception {
		HttpResult result = new HttpResult();
		if (StringUtils.isEmpty(meetingNumber) || StringUtils.isEmpty(pollId)) {
			result.setCode(HttpResult.PARAM_NULL);
			return result;
		}
		ZoomApiURL POLLING = new DefaultZoomApi("v2/meetings/%s/polls/%s");
		// Delete sends no body; the two ids fill the template's placeholders in order.
		HttpResult resp = HttpClient.httpDelete(accountKey, accountSecret, POLLING, meetingNumber, pollId);
		resp.setSuccess(resp != null && resp.getCode() == 204);
		if (resp != null && resp.getCode() == 404) {
			resp.setSuccess(false);
			resp.setMessage("code(404)," + resp.getData());
		}
		return resp;
	}

}

/*
 * Implements the report queries as GET requests against v2/report paths for ended meetings,
 * webinars and recording usage. Each method returns PARAM_NULL without a request when its required
 * identifier or date is null or empty. It then fills paging defaults where the path needs numbers,
 * calls HttpClient.httpGet and sets success only on status 200. Most methods also give a 404 the
 * message "code(404)," plus the response data; queryMeetingPollsReport does not. listPastMeetings
 * and queryRecordUsageReport use the httpGet overload without account key and secret.
 */
package com.mivilin.plugins.zoomapi.function;

import com.mivilin.plugins.zoomapi.utils.HttpClient;
import com.mivilin.plugins.zoomapi.vo.DefaultZoomApi;
import com.mivilin.plugins.zoomapi.vo.HttpResult;
import com.mivilin.plugins.zoomapi.vo.ZoomApiURL;

import org.springframework.util.StringUtils;

public class ZoomReportAPIImpl extends ZoomAPI implements ZoomReportAPI {

	@Override
	public HttpResult listPastMeetings(String userId, Integer pageSize, Integer pageNumber) throws Exception {
		HttpResult result = new HttpResult();
		if (StringUtils.isEmpty(userId)) {
			result.setCode(HttpResult.PARAM_NULL);
			return result;
		}
		
		// Null paging falls back to 30 per page and page 1, so the query always carries numeric
		// page_size and page_number.
		pageSize = pageSize == null ? 30 : pageSize;
		pageNumber = pageNumber == null ? 1 : pageNumber;
		ZoomApiURL LIST_MEETINGS = new DefaultZoomApi("v2/report/users/%s/meetings?page_size=%d&page_number=%d");
		// No credentials are passed here; the three arguments fill userId, page size and page
		// number in template order.
		HttpResult resp = HttpClient.httpGet(LIST_MEETINGS, userId, pageSize, pageNumber);
		resp.setSuccess(resp != null && resp.getCode() == 200);
		if (resp != null && resp.getCode() == 404) {
			resp.setSuccess(false);
			resp.setMessage("code(404)," + resp.getData());
		}
		return resp;
	}

	@Override
	public HttpResult queryMeetingDetailResport(String accountKey, String accountSecret, String meetingNumberOrUUID) throws Exception {
		HttpResult result = new HttpResult();
		// The identifier is put into the path exactly as given, whether it is a meeting number or
		// a UUID.
		if (StringUtils.isEmpty(meetingNumberOrUUID)) {
			result.setCode(HttpResult.PARAM_NULL);
			return result;
		}
		
		ZoomApiURL ended_meeting = new DefaultZoomApi("v2/report/meetings/%s");
		HttpResult resp = HttpClient.httpGet(accountKey, accountSecret, ended_meeting, meetingNumberOrUUID);
		resp.setSuccess(resp != null && resp.getCode() == 200);
		if (resp != null && resp.getCode() == 404) {
			resp.setSuccess(false);
			resp.setMessage("code(404)," + resp.getData());
		}
		return resp;
	}

	@Override
	public HttpResult queryMeetingPartipants(String accountKey, String accountSecret, String meetingNumberOrUUID) throws Exception {
		HttpResult result = new HttpResult();
		if (StringUtils.isEmpty(meetingNumberOrUUID)) {
			result.setCode(HttpResult.PARAM_NULL);
			return result;
		}
		
		// Same lookup as the detail report, with /participants appended to the path.
		ZoomApiURL ended_meeting = new DefaultZoomApi("v2/report/meetings/%s/participants");
		HttpResult resp = HttpClient.httpGet(accountKey, accountSecret, ended_meeting, meetingNumberOrUUID);
		resp.setSuccess(resp != null && resp.getCode() == 200);
		if (resp != null && resp.getCode() == 404) {
			resp.setSuccess(false);
			resp.setMessage("code(404)," + resp.getData());
		}
		return resp;
	}

	@Override
	public HttpResult queryWebinarParticipants(String accountKey, String accountSecret, String webinarNumberOrUUID, Integer pageSize, String nextPageToken) throws Exception {
		HttpResult result = new HttpResult();
		// Only the webinar id is required; paging values are optional.
		if (StringUtils.isEmpty(webinarNumberOrUUID)) {
			result.setCode(HttpResult.PARAM_NULL);
			return result;
		}
		
		ZoomApiURL ended_webinar = new DefaultZoomApi("v2/report/webinars/%s/participants?page_size=%d&next_page_token=%s");
		// A null pageSize falls back to 30 and a null nextPageToken asks for the first page.
		pageSize = pageSize == null ? 30 : pageSize;
		nextPageToken = nextPageToken == null ? "" : nextPageToken;
		// Arguments follow template order: webinar id, page size, then the token, which is empty
		// when none was given.
		HttpResult resp = HttpClient.httpGet(accountKey, accountSecret, ended_webinar, webinarNumberOrUUID, pageSize, nextPageToken);
		resp.setSuccess(resp != null && resp.getCode() == 200);
		if (resp != null && resp.getCode() == 404) {
			resp.setSuccess(false);
			resp.setMessage("code(404)," + resp.getData());
		}
		return resp;
	}

	@Override
	public HttpResult queryMeetingPollsReport(String accountKey, String accountSecret, String meetingNumberOrUUID) throws Exception {
		HttpResult result = new HttpResult();
		if (StringUtils.isEmpty(meetingNumberOrUUID)) {
			result.setCode(HttpResult.PARAM_NULL);
			return result;
		}
		
		ZoomApiURL ended_polling = new DefaultZoomApi("v2/report/meetings/%s/polls");
		HttpResult resp = HttpClient.httpGet(accountKey, accountSecret, ended_polling, meetingNumberOrUUID);
		// Unlike its neighbours, this method sets no message on a 404.
		resp.setSuccess(resp != null && resp.getCode() == 200);
		return resp;
	}

	@Override
	public HttpResult queryWebinarPollsReport(String accountKey, String accountSecret, String webinarNumberOrUUID) throws Exception {
		HttpResult result = new HttpResult();
		if (StringUtils.isEmpty(webinarNumberOrUUID)) {
			result.setCode(HttpResult.PARAM_NULL);
			return result;
		}
		
		// Webinar polls come from v2/report/webinars/{id}/polls, and a 404 gets the same message
		// as the other reports.
		ZoomApiURL ended_polling = new DefaultZoomApi("v2/report/webinars/%s/polls");
		HttpResult resp = HttpClient.httpGet(accountKey, accountSecret, ended_polling, webinarNumberOrUUID);
		resp.setSuccess(resp != null && resp.getCode() == 200);
		if (resp != null && resp.getCode() == 404) {
			resp.setSuccess(false);
			resp.setMessage("code(404)," + resp.getData());
		}
		return resp;
	}

	@Override
	public HttpResult queryWebinarQAReport(String accountKey, String accountSecret, String webinarNumberOrUUID) throws Exception {
		HttpResult result = new HttpResult();
		if (StringUtils.isEmpty(webinarNumberOrUUID)) {
			result.setCode(HttpResult.PARAM_NULL);
			return result;
		}

		ZoomApiURL ended_qa = new DefaultZoomApi("v2/report/webinars/%s/qa");
		HttpResult resp = HttpClient.httpGet(accountKey, accountSecret, ended_qa, webinarNumberOrUUID);
		resp.setSuccess(resp != null && resp.getCode() == 200);
		if (resp != null && resp.getCode() == 404) {
			resp.setSuccess(false);
			resp.setMessage("code(404)," + resp.getData());
		}
		return resp;
	}

	@Override
	public HttpResult queryRecordUsageReport(String from, String to) throws Exception {
		HttpResult result = new HttpResult();
		// Both dates are required, but their format is not checked here and they go to the server
		// as given.
		if (StringUtils.isEmpty(from) || StringUtils.isEmpty(to)) {
			result.setCode(HttpResult.PARAM_NULL);
			return result;
		}
		
		ZoomApiURL LIST_USAGE = new DefaultZoomApi("v2/report/cloud_recording?from=%s&to=%s");
		// The usage report is fetched without account key and secret, through the same overload as
		// listPastMeetings.
		HttpResult resp = HttpClient.httpGet(LIST_USAGE, from, to);
		resp.setSuccess(resp != null && resp.getCode() == 200);
		if (resp != null && resp.getCode() == 404) {
			resp.setSuccess(false);
			resp.setMessage("code(404)," + resp.getData());
		}
		return resp;
	}

}

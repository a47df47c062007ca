/*
 * Sends Zoom meeting requests, passing the account key and secret from every call straight through
 * to the keyed HttpClient helpers. Each method checks its id and body, and a failed check returns
 * an unsent HttpResult with PARAM_NULL or PARAM_INVALID. Otherwise it builds a path under
 * v2/users/{id}/meetings or v2/meetings/{id}. The reply is marked successful only when its status
 * code is 200 for reads, 201 for creation, or 204 for update, delete and end; otherwise the
 * message is the code joined to the reply data.
 */
package com.mivilin.plugins.zoomapi.function;

import com.alibaba.fastjson.JSONObject;
import com.mivilin.plugins.zoomapi.utils.HttpClient;
import com.mivilin.plugins.zoomapi.vo.DefaultZoomApi;
import com.mivilin.plugins.zoomapi.vo.HttpResult;
import com.mivilin.plugins.zoomapi.vo.ZoomApiURL;

import org.springframework.util.StringUtils;

public class ZoomMeetingAPIImpl extends ZoomAPI implements ZoomMeetingAPI {
    @Override
    public HttpResult listMeetings(String accountKey, String accountSecret, String userId, String type, Integer pageSize, Integer pageNumber) throws Exception {
        // Null paging arguments become 30 per page and page 1, so passing null for both requests
        // page_size=30&page_number=1. userId and type are not checked.
        int defaultPageSize = 30;
        int defaultPageNumber = 1;
        pageSize = pageSize==null?defaultPageSize:pageSize;
        pageNumber = pageNumber==null?defaultPageNumber:pageNumber;
        ZoomApiURL LIST_MEETINGS = new DefaultZoomApi("v2/users/%s/meetings?type=%s&page_size=%d&page_number=%d");
        HttpResult resp = HttpClient.httpGet(accountKey,accountSecret,LIST_MEETINGS,userId,type,pageSize,pageNumber);

        if ( resp != null && resp.getCode() == 200) {
            resp.setSuccess(true);
        } else {
            resp.setSuccess(false);
            resp.setMessage(resp != null ? (resp.getCode() + resp.getData()) : "no response.");
        }
        return resp;
    }

    /**
     * Creating requires a non-empty userId, a non-empty body and a topic key, checked in that
     * order; the POST succeeds only on 201.
     */
    @Override
    public HttpResult createMeeting(String accountKey, String accountSecret, String userId, JSONObject param) throws Exception {
        HttpResult result = new HttpResult();
        if( StringUtils.isEmpty(userId) ){
            result.setCode(HttpResult.PARAM_NULL);
            return result;
        }
        if( param==null || param.isEmpty() ){
            result.setCode(HttpResult.PARAM_NULL);
            return result;
        }
        if( !param.containsKey("topic") ){
            result.setCode(HttpResult.PARAM_INVALID);
            return result;
        }
        String url = "v2/users/%s/meetings";
        url = String.format(url, userId);
        ZoomApiURL MEETINGS = new DefaultZoomApi(url);
        HttpResult resp = HttpClient.httpPost(accountKey,accountSecret,MEETINGS, param.toJSONString());
        if ( resp != null && resp.getCode() == 201) {
            resp.setSuccess(true);
        } else {
            resp.setSuccess(false);
            resp.setMessage(resp != null ? (resp.getCode() + resp.getData()) : "no response.");
        }
        return resp;
    }

    @Override
    public HttpResult queryMeeting(String accountKey, String accountSecret, String meetingNumber) throws Exception {
        HttpResult result = new HttpResult();
        // Only an empty meeting number is rejected; the number is handed to httpGet with the
        // v2/meetings/%s template.
        if( StringUtils.isEmpty(meetingNumber) ){
            result.setCode(HttpResult.PARAM_NULL);
            return result;
        }

        ZoomApiURL MEETINGS = new DefaultZoomApi("v2/meetings/%s");
        HttpResult resp = HttpClient.httpGet(accountKey,accountSecret,MEETINGS, meetingNumber);
        if ( resp != null && resp.getCode() == 200) {
            resp.setSuccess(true);
        } else {
            resp.setSuccess(false);
            resp.setMessage(resp != null ? (resp.getCode() + resp.getData()) : "no response.");
        }
        return resp;

    }

    @Override
    public HttpResult updateMeeting(String accountKey, String accountSecret, String meetingNumber, JSONObject param) throws Exception {
        HttpResult result = new HttpResult();
        // A null body is grouped with a missing meeting number as PARAM_NULL, while an empty body
        // gives PARAM_INVALID. The other methods instead treat an empty body as PARAM_NULL.
        if( StringUtils.isEmpty(meetingNumber) || param==null ){
            result.setCode(HttpResult.PARAM_NULL);
            return result;
        }
        if( param.isEmpty() ){
            result.setCode(HttpResult.PARAM_INVALID);
            return result;
        }
        String url = "v2/meetings/%s";
        url = String.format(url, meetingNumber);
        ZoomApiURL MEETINGS = new DefaultZoomApi(url);
        HttpResult resp = HttpClient.httpPatch(accountKey,accountSecret,MEETINGS, param.toJSONString());
        // The PATCH counts as successful only on 204.
        if ( resp != null && resp.getCode() == 204) {
            resp.setSuccess(true);
        } else {
            resp.setSuccess(false);
            resp.setMessage(resp != null ? (resp.getCode() + resp.getData()) : "no response.");
        }
        return resp;
    }

    @Override
    public HttpResult deleteMeeting(String accountKey, String accountSecret, String meetingNumber) throws Exception {
        HttpResult result = new HttpResult();
        // The DELETE needs only a non-empty meeting number and succeeds on 204.
        if( StringUtils.isEmpty(meetingNumber) ){
            result.setCode(HttpResult.PARAM_NULL);
            return result;
        }

        ZoomApiURL MEETINGS = new DefaultZoomApi("v2/meetings/%s");
        HttpResult resp = HttpClient.httpDelete(accountKey,accountSecret,MEETINGS, meetingNumber);
        if ( resp != null && resp.getCode() == 204) {
            resp.setSuccess(true);
        } else {
            resp.setSuccess(false);
            resp.setMessage(resp != null ? (resp.getCode() + resp.getData()) : "no response.");
        }
        return resp;
    }

    @Override
    public HttpResult endMeeting(String accountKey, String accountSecret, String meetingNumber) throws Exception {
        HttpResult result = new HttpResult();
        if( StringUtils.isEmpty(meetingNumber) ){
            result.setCode(HttpResult.PARAM_NULL);
            return result;
        }

        String url = "v2/meetings/%s/status";
        url = String.format(url, meetingNumber);
        ZoomApiURL MEETINGS = new DefaultZoomApi(url);

        // Ending is a PUT to the meeting's status path with the fixed body {"action":"end"}; the
        // caller supplies no body.
        JSONObject param = new JSONObject();
        param.put("action","end");

        HttpResult resp = HttpClient.httpPut(accountKey,accountSecret,MEETINGS, param.toJSONString());
        // 204 marks the meeting as ended; any other code is a failure whose message starts with
        // that code.
        if ( resp != null && resp.getCode() == 204) {
            resp.setSuccess(true);
        } else {
            resp.setSuccess(false);
            resp.setMessage(resp != null ? (resp.getCode() + resp.getData()) : "no response.");
        }
        return resp;
    }
}

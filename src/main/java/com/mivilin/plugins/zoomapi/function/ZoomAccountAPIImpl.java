/*
 * Sends Zoom account requests over HTTP and marks each reply as a success or failure by its status
 * code. Every method builds a path template under v2/accounts and hands it, with its arguments, to
 * the static HttpClient helpers that take no key or secret. It sets success only when the reply
 * code matches the one expected for that call: 200 for reads, 201 for creation, and 204 for
 * settings updates and disassociation. Methods that take a body or id check them first; a failed
 * check returns a fresh HttpResult holding only a PARAM_NULL or PARAM_INVALID code, and nothing is
 * sent.
 */
package com.mivilin.plugins.zoomapi.function;

import com.alibaba.fastjson.JSONObject;
import com.mivilin.plugins.zoomapi.utils.HttpClient;
import com.mivilin.plugins.zoomapi.vo.DefaultZoomApi;
import com.mivilin.plugins.zoomapi.vo.HttpResult;
import com.mivilin.plugins.zoomapi.vo.ZoomApiURL;

import org.springframework.util.StringUtils;

public class ZoomAccountAPIImpl extends ZoomAPI implements ZoomAccountAPI {

    /**
     * Retrieve all users in an account, account_id：set value -> “me”。
     *
     * @param pageSize
     * @param pageNumber
     */
    @Override
    public HttpResult listAccountUsers(String accountId, String status, Integer pageSize, Integer pageNumber) throws Exception {
        // Null paging arguments fall back to 30 per page and page 1, so (id, status, null, 3) asks
        // for page_size=30&page_number=3. accountId and status go into the path and query without
        // any check.
        int defaultPageSize = 30;
        int defaultPageNumber = 1;
        pageSize = pageSize == null ? defaultPageSize : pageSize;
        pageNumber = pageNumber == null ? defaultPageNumber : pageNumber;
        ZoomApiURL LIST_USERS = new DefaultZoomApi("v2/accounts/%s/users?status=%s&page_size=%d&page_number=%d");
        HttpResult resp = HttpClient.httpGet(LIST_USERS, accountId, status, pageSize, pageNumber);
        // Success only on 200; for any other code on a non-null reply, the message becomes the
        // status code followed directly by the reply data, such as 404 and then the body with no
        // separator.
        if ( resp != null && resp.getCode() == 200) {
            resp.setSuccess(true);
        } else {
            resp.setSuccess(false);
            resp.setMessage(resp != null ? (resp.getCode() + resp.getData()) : "no response.");
        }
        return resp;
    }

    /**
     * The method lists the master or sub accounts.
     *
     * @param pageSize
     * @param pageNumber
     */
    @Override
    public HttpResult listAccounts(Integer pageSize, Integer pageNumber) throws Exception {
        // Same defaults as listAccountUsers: passing null for both requests
        // page_size=30&page_number=1.
        int defaultPageSize = 30;
        int defaultPageNumber = 1;
        pageSize = pageSize == null ? defaultPageSize : pageSize;
        pageNumber = pageNumber == null ? defaultPageNumber : pageNumber;
        ZoomApiURL LIST_SUB_ACCOUNT = new DefaultZoomApi("v2/accounts?page_size=%d&page_number=%d");
        HttpResult resp = HttpClient.httpGet(LIST_SUB_ACCOUNT, pageSize, pageNumber);
        if (resp != null && resp.getCode() == 200){
            resp.setSuccess(true);
        }else{
            resp.setSuccess(false);
            resp.setMessage(resp != null ? (resp.getCode() + resp.getData()) : "no response.");
        }
        return resp;
    }

    /**
     * Create a sub account under a master account.
     *
     * @param obj
     */
    @Override
    public HttpResult createSubAccount(JSONObject obj) throws Exception {
        HttpResult result = new HttpResult();
        // Checks run in order and stop at the first failure. A null or empty body gives
        // PARAM_NULL; then first_name, last_name, email and password must each be present as a
        // key, else PARAM_INVALID. Only key presence is checked, not the values.
        if( obj == null || obj.isEmpty() ){
            result.setCode(HttpResult.PARAM_NULL);
            return result;
        }
        if( !obj.containsKey("first_name") ){
            result.setCode(HttpResult.PARAM_INVALID);
            return result;
        }
        if( !obj.containsKey("last_name") ){
            result.setCode(HttpResult.PARAM_INVALID);
            return result;
        }
        if( !obj.containsKey("email") ){
            result.setCode(HttpResult.PARAM_INVALID);
            return result;
        }
        if( !obj.containsKey("password") ){
            result.setCode(HttpResult.PARAM_INVALID);
            return result;
        }
        ZoomApiURL CREATE_SUB_ACCOUNT = new DefaultZoomApi("v2/accounts");
        HttpResult resp = HttpClient.httpPost(CREATE_SUB_ACCOUNT, obj.toJSONString());
        // Creation counts as successful only on 201, not 200.
        if ( resp != null && resp.getCode() == 201) {
            resp.setSuccess(true);
        } else {
            resp.setSuccess(false);
            resp.setMessage(resp != null ? (resp.getCode() + resp.getData()) : "no response." );
        }
        return resp;
    }

    /**
     * Query the settings for an account.
     *
     * @param accountId
     */
    @Override
    public HttpResult queryAccountSetting(String accountId) throws Exception {
        // No accountId check is made before this request; success requires 200.
        ZoomApiURL SETTING_ACCOUNT = new DefaultZoomApi("v2/accounts/%s/settings");
        HttpResult resp = HttpClient.httpGet(SETTING_ACCOUNT, accountId);
        if( resp != null && resp.getCode() == 200 ){
            resp.setSuccess(true);
        }else {
            resp.setSuccess(false);
            resp.setMessage(resp != null ? (resp.getCode() + resp.getData()) : "no response.");
        }
        return resp;
    }

    /**
     * Update the settings of an account.
     *
     * @param accountId
     * @param obj
     */
    @Override
    public HttpResult updateAccountSetting(String accountId, JSONObject obj) throws Exception {
        // An empty accountId is rejected before the body is checked, so with both missing the
        // result is PARAM_NULL from the first check.
        HttpResult result = new HttpResult();
        if( StringUtils.isEmpty(accountId) ){
            result.setCode(HttpResult.PARAM_NULL);
            return result;
        }
        if( obj == null || obj.isEmpty() ){
            result.setCode(HttpResult.PARAM_NULL);
            return result;
        }
        // Unlike the GET calls, the id is formatted into the path here, and the finished string is
        // given to DefaultZoomApi, so HttpClient receives no path arguments.
        String url = "v2/accounts/%s/settings";
        url = String.format(url, accountId);
        ZoomApiURL SETTING_ACCOUNT = new DefaultZoomApi(url);
        HttpResult resp = HttpClient.httpPatch(SETTING_ACCOUNT, obj.toJSONString());
        // The PATCH counts as successful only on 204.
        if ( resp != null && resp.getCode() == 204) {
            resp.setSuccess(true);
        } else {
            resp.setSuccess(false);
            resp.setMessage(resp != null ? (resp.getCode() + resp.getData()) : "no response.");
        }
        return resp;
    }

    /**
     * Remove the association between a master account and a sub account.
     *
     * @param accountId
     */
    @Override
    public HttpResult disassociateAccount(String accountId) throws Exception {
        HttpResult result = new HttpResult();
        // Only emptiness of accountId is checked; the id is passed to httpDelete alongside the %s
        // template, and 204 marks success.
        if( StringUtils.isEmpty(accountId) ){
            result.setCode(HttpResult.PARAM_NULL);
            return result;
        }
        ZoomApiURL DISASSOCIATE_ACCOUNT = new DefaultZoomApi("v2/accounts/%s");
        HttpResult resp = HttpClient.httpDelete(DISASSOCIATE_ACCOUNT, accountId);
        if ( resp != null && resp.getCode() == 204) {
            resp.setSuccess(true);
        } else {
            resp.setSuccess(false);
            resp.setMessage(resp != null ? (resp.getCode() + resp.getData()) : "no response.");
        }
        return resp;
    }

}

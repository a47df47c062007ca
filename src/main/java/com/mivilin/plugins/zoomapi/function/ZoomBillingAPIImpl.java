/*
 * Sends Zoom billing requests for an account's base plan and add-ons. Each method validates its
 * accountId and body; on the first failed check it returns an unsent HttpResult with PARAM_NULL or
 * PARAM_INVALID. Otherwise it builds a path under v2/accounts/{id}/plans and calls the HttpClient
 * helpers that take no key or secret. Success is then decided by the status code: 200 for the plan
 * query, 201 for subscribing, and 204 for updating the plan and for both add-on calls.
 */
package com.mivilin.plugins.zoomapi.function;

import com.alibaba.fastjson.JSONObject;
import com.mivilin.plugins.zoomapi.utils.HttpClient;
import com.mivilin.plugins.zoomapi.vo.DefaultZoomApi;
import com.mivilin.plugins.zoomapi.vo.HttpResult;
import com.mivilin.plugins.zoomapi.vo.ZoomApiURL;

import org.springframework.util.StringUtils;

public class ZoomBillingAPIImpl extends ZoomAPI implements ZoomBillingAPI {
    /**
     * Retrieve the plan details of the specified account.
     * @param accountId
     * @return
     * @throws Exception
     */
    @Override
    public HttpResult queryAccountPlan(String accountId) throws Exception {

        // An empty accountId stops the query before any request, with only the PARAM_NULL code
        // set.
        if( StringUtils.isEmpty(accountId) ){
            HttpResult result = new HttpResult();
            result.setCode(HttpResult.PARAM_NULL);
            return result;
        }

        ZoomApiURL QUERY_PLAN = new DefaultZoomApi("v2/accounts/%s/plans");
        HttpResult resp = HttpClient.httpGet(QUERY_PLAN, accountId);
        // Success only on 200; otherwise, for a non-null reply, the message is the code joined
        // directly to the reply data, for example 400 followed by the body.
        if( resp != null && resp.getCode() == 200 ){
            resp.setSuccess(true);
        }else {
            resp.setSuccess(false);
            resp.setMessage(resp != null ? (resp.getCode() + resp.getData()) : "no response.");
        }
        return resp;
    }

    /**
     * Subscribes a plan. It requires a non-empty accountId, a non-empty body and a plan_base key,
     * checked in that order, then POSTs to v2/accounts/{id}/plans.
     */
    @Override
    public HttpResult subscribePlanForAccount(String accountId, JSONObject param) throws Exception {
        HttpResult result = new HttpResult();
        if( StringUtils.isEmpty(accountId) ){
            result.setCode(HttpResult.PARAM_NULL);
            return result;
        }
        if( param == null || param.isEmpty() ){
            result.setCode(HttpResult.PARAM_NULL);
            return result;
        }
        if( !param.containsKey("plan_base") ){
            result.setCode(HttpResult.PARAM_INVALID);
            return result;
        }
        String url = "v2/accounts/%s/plans";
        url = String.format(url, accountId);

        ZoomApiURL SUBSCRIBE_PLAN = new DefaultZoomApi(url);
        HttpResult resp = HttpClient.httpPost(SUBSCRIBE_PLAN, param.toJSONString());
        // Subscribing counts as successful only on 201.
        if ( resp != null && resp.getCode() == 201) {
            resp.setSuccess(true);
        } else {
            resp.setSuccess(false);
            resp.setMessage(resp != null ? (resp.getCode() + resp.getData()) : "no response.");
        }
        return resp;
    }

    /**
     * Updating the base plan checks only that accountId and the body are non-empty; unlike
     * subscribing, no key is required.
     */
    @Override
    public HttpResult updateAccountPlan(String accountId, JSONObject param) throws Exception {
        HttpResult result = new HttpResult();
        if( StringUtils.isEmpty(accountId) ){
            result.setCode(HttpResult.PARAM_NULL);
            return result;
        }
        if( param==null || param.isEmpty() ){
            result.setCode(HttpResult.PARAM_NULL);
            return result;
        }

        String url = "v2/accounts/%s/plans/base";
        url = String.format(url, accountId);
        ZoomApiURL UPDATE_PLAN = new DefaultZoomApi(url);
        // The PUT goes to the plans/base path, and only a 204 reply is treated as success.
        HttpResult resp = HttpClient.httpPut(UPDATE_PLAN, param.toJSONString());
        resp.setSuccess( resp != null && resp.getCode() == 204);
        if ( resp != null && resp.getCode() == 204) {
            resp.setSuccess(true);
        } else {
            resp.setSuccess(false);
            resp.setMessage(resp != null ? (resp.getCode() + resp.getData()) : "no response.");
        }
        return resp;
    }

    /**
     * Adds plan add-ons: after the id and body checks, both type and hosts must be present as
     * keys, else PARAM_INVALID.
     */
    @Override
    public HttpResult addAccountPlanAddons(String accountId, JSONObject param) throws Exception {
        HttpResult result = new HttpResult();
        if( StringUtils.isEmpty(accountId) ){
            result.setCode(HttpResult.PARAM_NULL);
            return result;
        }
        if( param==null || param.isEmpty() ){
            result.setCode(HttpResult.PARAM_NULL);
            return result;
        }
        if( !param.containsKey("type") ){
            result.setCode(HttpResult.PARAM_INVALID);
            return result;
        }

        if( !param.containsKey("hosts") ){
            result.setCode(HttpResult.PARAM_INVALID);
            return result;
        }

        String url = "v2/accounts/%s/plans/addons";
        url = String.format(url, accountId);
        ZoomApiURL ADDONS = new DefaultZoomApi(url);
        // Although this is a POST, success here requires 204, not the 201 used by
        // subscribePlanForAccount.
        HttpResult resp = HttpClient.httpPost(ADDONS, param.toJSONString());
        if ( resp != null && resp.getCode() == 204) {
            resp.setSuccess(true);
        } else {
            resp.setSuccess(false);
            resp.setMessage(resp != null ? (resp.getCode() + resp.getData()) : "no response.");
        }
        return resp;
    }

    /**
     * Same checks as addAccountPlanAddons, but the body is sent with PUT to the same add-ons path;
     * 204 marks success.
     */
    @Override
    public HttpResult updateAccountPlanAddons(String accountId, JSONObject param) throws Exception {
        HttpResult result = new HttpResult();
        if( StringUtils.isEmpty(accountId) ){
            result.setCode(HttpResult.PARAM_NULL);
            return result;
        }
        if( param==null || param.isEmpty() ){
            result.setCode(HttpResult.PARAM_NULL);
            return result;
        }
        if( !param.containsKey("type") ){
            result.setCode(HttpResult.PARAM_INVALID);
            return result;
        }

        if( !param.containsKey("hosts") ){
            result.setCode(HttpResult.PARAM_INVALID);
            return result;
        }

        String url = "v2/accounts/%s/plans/addons";
        url = String.format(url, accountId);
        ZoomApiURL ADDONS = new DefaultZoomApi(url);
        HttpResult resp = HttpClient.httpPut(ADDONS, param.toJSONString());
        if ( resp != null && resp.getCode() == 204) {
            resp.setSuccess(true);
        } else {
            resp.setSuccess(false);
            resp.setMessage(resp != null ? (resp.getCode() + resp.getData()) : "no response.");
        }
        return resp;
    }
}

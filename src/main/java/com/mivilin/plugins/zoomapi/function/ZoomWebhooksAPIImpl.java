/*
 * Implements webhook management. Each method checks its arguments, builds a v2/webhooks path and
 * sends it through the static HttpClient helpers. It then marks the returned HttpResult successful
 * only for the status that operation expects. Each method uses the caller's key and secret when
 * both have text, and otherwise falls back to the pair configured in HttpClient. Invalid arguments
 * return a fresh HttpResult carrying only a PARAM_NULL or PARAM_INVALID code, and no request is
 * sent. A 404 reply gets a message of the form code(404), followed by the response body.
 */
package com.mivilin.plugins.zoomapi.function;

import com.alibaba.fastjson.JSONObject;
import com.mivilin.plugins.zoomapi.utils.HttpClient;
import com.mivilin.plugins.zoomapi.vo.DefaultZoomApi;
import com.mivilin.plugins.zoomapi.vo.HttpResult;
import com.mivilin.plugins.zoomapi.vo.ZoomApiURL;

import org.springframework.util.StringUtils;

/**
 * ZoomWebhooksAPIImpl.java
 * <p>
 * 功能描述：Webhooks(Webhook)管理接口
 */
public class ZoomWebhooksAPIImpl extends ZoomAPI implements ZoomWebhooksAPI {

    /**
     * 列出账户下的所有Webhooks
     *
     * @return webhooks列表信息
     * @throws Exception
     */
    @Override
    public HttpResult listWebhooks(String accountKey, String accountSecret) throws Exception {
        ZoomApiURL LIST_WEBHOOKS = new DefaultZoomApi("v2/webhooks");
        HttpResult resp = null;
        // Both key and secret must have non-whitespace text for the caller's pair to be used; for
        // example, key k with secret " " falls back to the configured pair for both.
        if (StringUtils.hasText(accountKey) && StringUtils.hasText(accountSecret)) {
            resp = HttpClient.httpGet(accountKey, accountSecret, LIST_WEBHOOKS);
        } else {
            resp = HttpClient.httpGet(LIST_WEBHOOKS);
        }
        // Listing succeeds only on 200; any other status leaves success false, and the message is
        // untouched unless the status is 404.
        resp.setSuccess(resp != null && resp.getCode() == 200);
        if (resp != null && resp.getCode() == 404) {
            resp.setSuccess(false);
            // Example: a 404 body {"code":1001} comes back from httpGet with a trailing newline,
            // so the message becomes code(404),{"code":1001} followed by that newline.
            resp.setMessage("code(404)," + resp.getData());
        }
        return resp;
    }

    /**
     * 创建的Webhook
     *
     * @param param 创建Webhook参数
     * @return 创建结果
     * @throws Exception
     */
    @Override
    public HttpResult createWebhooks(String accountKey, String accountSecret, JSONObject param) throws Exception {
        HttpResult result = new HttpResult();
        // A null or empty body gives PARAM_NULL, and a non-empty body without a url key gives
        // PARAM_INVALID; neither case sends a request.
        if (param == null || param.isEmpty()) {
            result.setCode(HttpResult.PARAM_NULL);
            return result;
        }
        if (!param.containsKey("url")) {
            result.setCode(HttpResult.PARAM_INVALID);
            return result;
        }
        // The path has no placeholders because httpPost sends the URI exactly as given.
        ZoomApiURL WEBHOOKS = new DefaultZoomApi("v2/webhooks");
        HttpResult resp = null;
        if (StringUtils.hasText(accountKey) && StringUtils.hasText(accountSecret)) {
            resp = HttpClient.httpPost(accountKey, accountSecret, WEBHOOKS, param.toJSONString());
        } else {
            resp = HttpClient.httpPost(WEBHOOKS, param.toJSONString());
        }
        // Creation is reported successful only on 201, so a 200 reply would still be marked as
        // failed.
        resp.setSuccess(resp != null && resp.getCode() == 201);
        if (resp != null && resp.getCode() == 404) {
            resp.setSuccess(false);
            resp.setMessage("code(404)," + resp.getData());
        }
        return resp;
    }

    /**
     * 查询指定的Webhook
     *
     * @param webhookId   - Webhook唯一标识符
     * @return 查询结果
     * @throws Exception
     */
    @Override
    public HttpResult queryWebhooks(String accountKey, String accountSecret, String webhookId) throws Exception {
        HttpResult result = new HttpResult();
        if (StringUtils.isEmpty(webhookId)) {
            result.setCode(HttpResult.PARAM_NULL);
            return result;
        }
        // The %s placeholder is filled inside HttpClient.httpGet from the webhookId vararg; for
        // example, abc gives v2/webhooks/abc.
        ZoomApiURL WEBHOOKS = new DefaultZoomApi("v2/webhooks/%s");
        HttpResult resp = null;
        if (StringUtils.hasText(accountKey) && StringUtils.hasText(accountSecret)) {
            resp = HttpClient.httpGet(accountKey, accountSecret, WEBHOOKS, webhookId);
        } else {
            resp = HttpClient.httpGet(WEBHOOKS, webhookId);
        }
        resp.setSuccess(resp != null && resp.getCode() == 200);
        if (resp != null && resp.getCode() == 404) {
            resp.setSuccess(false);
            resp.setMessage("code(404)," + resp.getData());
        }
        return resp;
    }

    /**
     * 更新指定的Webhook
     *
     * @param webhookId   - Webhook唯一标识符
     * @return 更新结果
     * @throws Exception
     */
    @Override
    public HttpResult updateWebhooks(String accountKey, String accountSecret, String webhookId, JSONObject param) throws Exception {
        HttpResult result = new HttpResult();
        // Unlike createWebhooks, a null body gives PARAM_NULL but an empty body gives
        // PARAM_INVALID.
        if (StringUtils.isEmpty(webhookId) || param == null) {
            result.setCode(HttpResult.PARAM_NULL);
            return result;
        }
        if (param.isEmpty()) {
            result.setCode(HttpResult.PARAM_INVALID);
            return result;
        }
        if (!param.containsKey("url")) {
            result.setCode(HttpResult.PARAM_INVALID);
            return result;
        }
        String url = "v2/webhooks/%s";
        // The id is formatted in here because httpPatch takes no path arguments and sends the URI
        // unchanged.
        url = String.format(url, webhookId);
        ZoomApiURL WEBHOOKS = new DefaultZoomApi(url);
        HttpResult resp = null;
        if (StringUtils.hasText(accountKey) && StringUtils.hasText(accountSecret)) {
            resp = HttpClient.httpPatch(accountKey, accountSecret, WEBHOOKS, param.toJSONString());
        } else {
            resp = HttpClient.httpPatch(WEBHOOKS, param.toJSONString());
        }
        // An update succeeds only on 204, the no-content status.
        resp.setSuccess(resp != null && resp.getCode() == 204);
        if (resp != null && resp.getCode() == 404) {
            resp.setSuccess(false);
            resp.setMessage("code(404)," + resp.getData());
        }
        return resp;
    }

    /**
     * 删除指定的Webhook
     *
     * @param webhookId   - Webhook唯一标识符
     * @return 删除结果
     * @throws Exception
     */
    @Override
    public HttpResult deleteWebhooks(String accountKey, String accountSecret, String webhookId) throws Exception {
        HttpResult result = new HttpResult();
        if (StringUtils.isEmpty(webhookId)) {
            result.setCode(HttpResult.PARAM_NULL);
            return result;
        }
        // As in queryWebhooks, httpDelete fills the %s placeholder from webhookId.
        ZoomApiURL WEBHOOKS = new DefaultZoomApi("v2/webhooks/%s");
        HttpResult resp = null;
        if (StringUtils.hasText(accountKey) && StringUtils.hasText(accountSecret)) {
            resp = HttpClient.httpDelete(accountKey, accountSecret, WEBHOOKS, webhookId);
        } else {
            resp = HttpClient.httpDelete(WEBHOOKS, webhookId);
        }
        // A delete succeeds only on 204; any other status other than 404 leaves the message as
        // HttpClient set it.
        resp.setSuccess(resp != null && resp.getCode() == 204);
        if (resp != null && resp.getCode() == 404) {
            resp.setSuccess(false);
            resp.setMessage("code(404)," + resp.getData());
        }
        return resp;
    }

}

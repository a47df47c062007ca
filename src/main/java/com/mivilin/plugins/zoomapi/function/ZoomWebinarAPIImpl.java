/*
 * Implements webinar management over the static HttpClient helpers. Each method checks its
 * arguments, builds a v2 users or webinars path and sends the request. It sets success only for
 * the expected status: 200 for reads, 201 for create, and 204 for update and delete. Unlike the
 * webhook calls, every method passes the given key and secret straight on, with no fallback to the
 * configured pair. Invalid arguments return a new HttpResult with only PARAM_NULL or PARAM_INVALID
 * set, and nothing is sent.
 */
package com.mivilin.plugins.zoomapi.function;

import com.alibaba.fastjson.JSONObject;
import com.mivilin.plugins.zoomapi.utils.HttpClient;
import com.mivilin.plugins.zoomapi.vo.DefaultZoomApi;
import com.mivilin.plugins.zoomapi.vo.HttpResult;
import com.mivilin.plugins.zoomapi.vo.ZoomApiURL;

import org.springframework.util.StringUtils;

public class ZoomWebinarAPIImpl extends ZoomAPI implements ZoomWebinarAPI {

    /**
     * 列出用户下的所有webinars
     *
     * @param userId - 用户id或id邮箱。
     * @param pageSize - 每页展示返回的记录数，默认30
     * @param pageNumber - 查询页面，默认1
     * @return webinars列表信息
     */
    @Override
    public HttpResult listWebinars(String accountKey, String accountSecret, String userId, Integer pageSize, Integer pageNumber) throws Exception {
        // Null paging arguments default to 30 records per page and page 1, so a call with both
        // null asks for page_size=30&page_number=1.
        pageSize = pageSize != null ? pageSize : 30;
        pageNumber = pageNumber != null ? pageNumber : 1;
        // httpGet fills the placeholders in the order userId, pageSize, pageNumber, and %d is
        // satisfied by the boxed Integers. userId is not checked here, so a null id is formatted
        // as the text null.
        ZoomApiURL LIST_WEBINARS = new DefaultZoomApi("v2/users/%s/webinars?page_size=%d&page_number=%d");

        HttpResult resp = HttpClient.httpGet(accountKey, accountSecret, LIST_WEBINARS, userId, pageSize, pageNumber);
        resp.setSuccess(resp != null && resp.getCode() == 200);
        if(resp != null && resp.getCode() == 404){
            resp.setSuccess(false);
            resp.setMessage("code(404)," + resp.getData());
        }
        return resp;
    }

    /**
     * 创建webinar
     * @param userId - 用户id或id邮箱。
     * @param param 创建webinar参数
     * @return 创建结果
     */
    @Override
    public HttpResult createWebinar(String accountKey, String accountSecret, String userId, JSONObject param) throws Exception {
        HttpResult result = new HttpResult();
        // A missing user id, a null body and an empty body all give PARAM_NULL; a body without a
        // topic key gives PARAM_INVALID.
        if(StringUtils.isEmpty(userId) || param == null || param.isEmpty()){
            result.setCode(HttpResult.PARAM_NULL);
            return result;
        }
        if(!param.containsKey("topic")){
            result.setCode(HttpResult.PARAM_INVALID);
            return result;
        }
        String url = "v2/users/%s/webinars";
        // The user id is formatted in here because httpPost does not substitute path arguments.
        url = String.format(url, userId);
        ZoomApiURL WEBINARS = new DefaultZoomApi(url);

        HttpResult resp = HttpClient.httpPost(accountKey, accountSecret, WEBINARS, param.toJSONString());
        resp.setSuccess(resp != null && resp.getCode() == 201);
        if(resp != null && resp.getCode() == 404){
            resp.setSuccess(false);
            resp.setMessage("code(404)," + resp.getData());
        }
        return resp;
    }

    /**
     * 查询指定webinar详细信息
     * @param webinarId   - webinar唯一标识符
     * @return 查询结果
     */
    @Override
    public HttpResult queryWebinar(String accountKey, String accountSecret, String webinarId) throws Exception {
        HttpResult result = new HttpResult();
        if(StringUtils.isEmpty(webinarId)){
            result.setCode(HttpResult.PARAM_NULL);
            return result;
        }
        // httpGet fills the %s placeholder from webinarId; for example, 123 gives v2/webinars/123.
        ZoomApiURL WEBINARS = new DefaultZoomApi("v2/webinars/%s");

        HttpResult resp = HttpClient.httpGet(accountKey, accountSecret, WEBINARS, webinarId);
        resp.setSuccess(resp != null && resp.getCode() == 200);
        if(resp != null && resp.getCode() == 404){
            resp.setSuccess(false);
            resp.setMessage("code(404)," + resp.getData());
        }
        return resp;
    }

    /**
     * 编辑webinar
     * @param webinarId   - webinar唯一标识符
     * @return 更新结果
     */
    @Override
    public HttpResult updateWebinar(String accountKey, String accountSecret, String webinarId, JSONObject param) throws Exception {
        HttpResult result = new HttpResult();
        // A missing id or a null body gives PARAM_NULL, while an empty body gives PARAM_INVALID.
        // Any non-empty body is accepted, with no required key.
        if(StringUtils.isEmpty(webinarId) || param == null){
            result.setCode(HttpResult.PARAM_NULL);
            return result;
        }
        if(param.isEmpty()){
            result.setCode(HttpResult.PARAM_INVALID);
            return result;
        }
        String url = "v2/webinars/%s";
        // As in createWebinar, the id must be formatted in before the call, because httpPatch
        // sends the URI as given.
        url = String.format(url, webinarId);
        ZoomApiURL WEBINARS = new DefaultZoomApi(url);

        HttpResult resp = HttpClient.httpPatch(accountKey, accountSecret, WEBINARS, param.toJSONString());
        // Success is set only on 204; a 404 additionally gets the code(404) message built from the
        // body.
        resp.setSuccess(resp != null && resp.getCode() == 204);
        if(resp != null && resp.getCode() == 404){
            resp.setSuccess(false);
            resp.setMessage("code(404)," + resp.getData());
        }
        return resp;
    }

    /**
     * 删除指定webinar
     * @param webinarId   - webinar唯一标识符
     * @return 删除结果
     */
    @Override
    public HttpResult deleteWebinar(String accountKey, String accountSecret, String webinarId) throws Exception {
        HttpResult result = new HttpResult();
        if(StringUtils.isEmpty(webinarId) ){
            result.setCode(HttpResult.PARAM_NULL);
            return result;
        }
        // httpDelete substitutes webinarId into the %s placeholder.
        ZoomApiURL WEBINARS = new DefaultZoomApi("v2/webinars/%s");

        HttpResult resp = HttpClient.httpDelete(accountKey, accountSecret, WEBINARS, webinarId);
        resp.setSuccess(resp != null && resp.getCode() == 204);
        if(resp != null && resp.getCode() == 404){
            resp.setSuccess(false);
            resp.setMessage("code(404)," + resp.getData());
        }
        return resp;
    }
}

/*
 * Declares the webinar operations: list a user's webinars page by page, create one under a user,
 * and query, update or delete one by its id, each with an explicit key and secret and each
 * returning an HttpResult.
 */
package com.mivilin.plugins.zoomapi.function;

import com.alibaba.fastjson.JSONObject;
import com.mivilin.plugins.zoomapi.vo.HttpResult;

public interface ZoomWebinarAPI {

    HttpResult listWebinars(String accountKey, String accountSecret, String userId, Integer pageSize, Integer pageNumber) throws Exception;

    HttpResult createWebinar(String accountKey, String accountSecret, String userId, JSONObject param) throws Exception;

    HttpResult queryWebinar(String accountKey, String accountSecret, String webinarId)  throws Exception;

    HttpResult updateWebinar(String accountKey, String accountSecret, String webinarId, JSONObject param) throws Exception;

    HttpResult deleteWebinar(String accountKey, String accountSecret, String webinarId) throws Exception;

}

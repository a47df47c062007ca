package com.mivilin.plugins.zoomapi.function;

import com.alibaba.fastjson.JSONObject;
import com.mivilin.plugins.zoomapi.vo.HttpResult;

/**
 * ZoomWebhooksAPI.java
 * <p>
 * 功能描述：Webhooks(Webhook)管理接口
 */
public interface ZoomWebhooksAPI {

    /**
     * 列出账户下的所有Webhooks
     *
     * @return webhooks列表信息
     * @throws Exception
     */
    HttpResult listWebhooks(String accountKey, String accountSecret) throws Exception;

    /**
     * 创建的Webhook
     *
     * @param param 创建Webhook参数
     * @return 创建结果
     * @throws Exception
     */
    HttpResult createWebhooks(String accountKey, String accountSecret, JSONObject param) throws Exception;

    /**
     * 查询指定的Webhook
     *
     * @param webhookId   - Webhook唯一标识符
     * @return 查询结果
     * @throws Exception
     */
    HttpResult queryWebhooks(String accountKey, String accountSecret, String webhookId) throws Exception;

    /**
     * 更新指定的Webhook
     *
     * @param webhookId   - Webhook唯一标识符
     * @return 更新结果
     * @throws Exception
     */
    HttpResult updateWebhooks(String accountKey, String accountSecret, String webhookId, JSONObject param) throws Exception;

    /**
     * 删除指定的Webhook
     *
     * @param webhookId   - Webhook唯一标识符
     * @return 删除结果
     * @throws Exception
     */
    HttpResult deleteWebhooks(String accountKey, String accountSecret, String webhookId) throws Exception;

}

package com.mivilin.plugins.zoomapi.function;

import com.alibaba.fastjson.JSONObject;
import com.mivilin.plugins.zoomapi.vo.HttpResult;

/*
接口名称             |   说明
create_subAccount  |   创建子账号
list_accounts      |   获取所有的子账号
list_accounts_users|   获取子账号下的user列表
disassociate_account|   删除子账号
account_setting、put|   获取、修改账号设置
 */
public interface ZoomAccountAPI {

    /**
     * The method lists the master or sub accounts.
     */
    public HttpResult listAccounts(Integer pageSize, Integer pageNumber) throws Exception;

    /**
     * Retrieve all users in an account, account_id：set value -> “me”。
     */
    public HttpResult listAccountUsers(String accountId, String status, Integer pageSize, Integer pageNumber) throws Exception;

    /**
     * Create a sub account under a master account.
     */
    public HttpResult createSubAccount(JSONObject obj) throws Exception;

    /**
     * Remove the association between a master account and a sub account.
     */
    public HttpResult disassociateAccount(String accountId) throws Exception;

    /**
     * Query the settings for an account.
     */
    public HttpResult queryAccountSetting(String accountId) throws Exception;

    /**
     * Update the settings of an account.
     */
    public HttpResult updateAccountSetting(String accountId, JSONObject param)throws Exception;
}

package com.mivilin.plugins.zoomapi.function;

import com.alibaba.fastjson.JSONObject;
import com.mivilin.plugins.zoomapi.vo.HttpResult;

/**
 * All methods take the sub-account id plus, where needed, a JSON body sent unchanged.
 */
public interface ZoomBillingAPI {
    /**
     * Returns the plan details for the given account id.
     */
    HttpResult queryAccountPlan(String accountId) throws Exception;

    /*
     * 指定账号新增套餐
     * account_id： 必需。 子帐户ID。
     * plan_base： 必需。 对象，子帐号要添加的套餐的数据对象。
     * type： 必需。 	主体账号定义的套餐ID。
     * period： 可选。 这是为套餐设置的有效时间。
     * start_date： 必需 	用于指定套餐生效时间的日期，套餐到期继续自动订阅：是
     * standardLicenses： 可选。 要订阅的指定数量的标准烟及其费用。
     * type： 必需。 账户授权编号
     * number： 必需。 要订阅的标准烟授权数
     * proLicenses：可选。 要订阅的指定数量的标准烟及其费用。
     * th type： 必需。	账户授权编号
     * number： 必需。要订阅的专业烟许可证数量
     */
    HttpResult subscribePlanForAccount(String accountId, JSONObject param)throws Exception;

    /*
     * 更新指定账号的套餐。
     * account_id： 必需。  子帐户ID。
     * plan_base： 必需。   套餐数据对象。
     * type： 必需。   账号创建时定义的套餐ID。
     * period： 可选。  为方案指定的有效时间。
     * start_date： 必需 “我们用start_date来指定计划的有效日期。
     * standardLicenses： 可选。  要订阅的指定数量的标准烟及其费用。
     * type： 必需。   账户授权编号
     * number： 必需。  要订阅的指定数量的标准烟
     * proLicenses： 可选。  要订阅的指定数量的标准烟及其费用。
     * type： 必需。   账户授权编号
     * number： 必需。  要订阅的指定数量的专业烟草许可证
     */
    HttpResult updateAccountPlan(String accountId, JSONObject param)throws Exception;

    /*
     * 为指定账号添加附加套餐。
     * account_id： 必需。  子帐户ID。
     * type： 必需。  定义要添加的附加组件的计划类型：主机或点击。
     * hosts： 必需。
     */
    HttpResult addAccountPlanAddons(String accountId, JSONObject param)throws Exception;

    /*
     * 更新指定账号的插件套装信息。
     * account_id： 必需。  子帐户ID。
     * type： 必需。  定义要更新的附加组件的计划类型：主机或点击。
     * hosts： 必需。  要为所选附加组件添加的主机对象。
     */
    HttpResult updateAccountPlanAddons(String accountId, JSONObject param)throws Exception;

}

package com.mivilin.plugins.zoomapi.function;

import com.alibaba.fastjson.JSONObject;
import com.mivilin.plugins.zoomapi.vo.HttpResult;

/*
接口名称           | 说明
--------------    | -------------
list_polls        |   获取指定会议的所有民意测验
create_poll       |   为指定会议创建投票
get_poll_info     |   指定投票id信息
update_poll_info  |   更新投票信息
delete_poll       |   删除投票
 */
public interface ZoomPollingAPI {
    /*
    列出指定会议的所有民意测验。
    参数：
    meeting_id：meeting ID或meeting UUID。如果提供了meeting id，请确保对其进行两次编码（如果有/只有一次编码），
    以区分ID和作为会议ID的编号uuid格式。如果uuid以/或开头，//则必须对其进行两次编码。
     */
    HttpResult listPolls(String accountKey, String accountSecret, String meetingNumber)throws Exception;

    /*
    为指定会议创建投票。
    参数：
    id： 必需。 已安排会议的会议ID（会议号码和UUID），用于向其中添加投票。如果提供了meeting id，请确保对其进行两次编码（如果以/或开头//，则必须对其进行两次编码）。
    title： 必需。 民意调查的名称。
    anonymous： 可选。  是否允许匿名投票。有效值可以是true或false。
    Questions： 	[]必需。 为民意测验创建问题类型，名称等。
    name： 可选。   轮询问题的名称。
    Type： 必需。   有效值是“单个”或“多个”。如果“currentType”设置为“annotatematicchoice”，则“type”可以设置为“”或“单个”
    answerrequired： 	轮询类型的“单个”：可选。标识受访者是否需要回答问题。

    轮询类型的“多个”/"matchmakingchoice"：可选。标识需要回答问题的数量。如果未提供值，则问题是可选的。
    answers： []必需。 问题的可能答案。必须至少有两个答案项。
    Prompt： 可选。 如果问题类型是一个“填空”，可以有一个“提示”来向受访者描述预期的问题。值的长度应介于1和30之间。
    maxlength： 可选。 如果问题类型是一个“填空”，则“maxlength”表示问题的最大长度，这是从1到320个字符的数字。默认值为320个char，配置文件中存在。
     */
    HttpResult createPoll(String accountKey, String accountSecret, String meetingNumber, JSONObject param) throws Exception;

    /*
    获取投票的详细信息。
    参数：
    meeting_id： 必需。   meeting ID或meeting UUID。如果提供了meeting id，请确保对其进行两次编码（如果以/或开头//，则必须对其进行两次编码）。
    poll_id： 必需。  民意调查的ID标识符。
     */
    HttpResult queryPoll(String accountKey, String accountSecret, String meetingNumber, String pollId)throws Exception;

    /*
    更新投票的详细信息。
    参数：
    meeting_id： 必需。   会议ID或编号UUID。如果提供了meeting id，请确保对其进行两次编码（如果以/或开头//，则必须对其进行两次编码）。
    poll_id： 必需。  民意调查的ID标识符。
     */
    HttpResult updatePoll(String accountKey, String accountSecret, String meetingNumber, String pollId, JSONObject param)throws Exception;

    /*
    删除投票。
    参数：
    meeting_id： 必需。   会议ID或编号UUID。如果提供了meeting id，请确保对其进行两次编码（如果以/或开头//，则必须对其进行两次编码）。
    poll_id： 必需。  民意调查的ID标识符。
     */
    HttpResult deletePoll(String accountKey, String accountSecret, String meetingNumber, String pollId)throws Exception;

}

/*
 * Declares the Zoom meeting operations. Every method takes an account key and secret first, so
 * credentials travel with each call rather than being fixed once.
 */
package com.mivilin.plugins.zoomapi.function;

import com.alibaba.fastjson.JSONObject;
import com.mivilin.plugins.zoomapi.vo.HttpResult;

/*
接口名称                   |  说明
list_meetings            |  列出指定用户的所有会议
create_meeting           |  创建预定会议
get_meeting_info         |  读取预定会议的详细信息
update_meeting_info      |  更新预定会议的信息
delete_meeting           |   删除预定会议
end_meeting              |    结束正在进行的会议
 */

public interface ZoomMeetingAPI {

    /**
     * type goes into the listing query; the implementation defaults null paging values to 30 per
     * page and page 1.
     */
    HttpResult listMeetings(String accountKey, String accountSecret, String userId, String type, Integer pageSize, Integer pageNumber)throws Exception;

    HttpResult createMeeting(String accountKey, String accountSecret, String userId, JSONObject param)throws Exception;

    HttpResult queryMeeting(String accountKey, String accountSecret, String meetingNumber)throws Exception;

    /**
     * The implementation rejects an empty param as PARAM_INVALID and a null one as PARAM_NULL.
     */
    HttpResult updateMeeting(String accountKey, String accountSecret, String meetingNumber, JSONObject param)throws Exception;

    HttpResult deleteMeeting(String accountKey, String accountSecret, String meetingNumber)throws Exception;

    HttpResult endMeeting(String accountKey, String accountSecret, String meetingNumber)throws Exception;
}

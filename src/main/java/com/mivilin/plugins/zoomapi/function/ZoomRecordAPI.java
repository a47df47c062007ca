package com.mivilin.plugins.zoomapi.function;

import com.mivilin.plugins.zoomapi.vo.HttpResult;

/**
 * Cloud recording queries. queryMeetingRecordings takes no account key or secret, and its
 * implementation calls the HttpClient overload without them.
 */
public interface ZoomRecordAPI {
	
	/**
	 * 	查询某个用户名下的云录制
	 * @param accountKey	Account Key
	 * @param accountSecret	Account Secret
	 * @param userId		用户ID
	 * @param from			开始日期
	 * @param to			结束日期
	 * 
	 * @return				HttpResult
	 */
	public HttpResult queryUserRecordings(String accountKey, String accountSecret, String userId, String from, String to) throws Exception;
	
	/**
	 * 	查看某场会议的所有云端录制
	 * @param meetingId		会议ID 或 Meeting UUID
	 * @return				HttpResult
	 */
	public HttpResult queryMeetingRecordings(String meetingId) throws Exception;
	
}

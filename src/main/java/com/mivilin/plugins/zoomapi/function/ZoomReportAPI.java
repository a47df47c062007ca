/*
 * Declares the report queries for past meetings, webinars and cloud recording usage; every one
 * returns an HttpResult and may throw Exception.
 */
package com.mivilin.plugins.zoomapi.function;

import com.mivilin.plugins.zoomapi.vo.HttpResult;

/**
 * Two operations, listPastMeetings and queryRecordUsageReport, take no account key or secret. The
 * other six take both, and only queryWebinarParticipants takes paging by page size and next-page
 * token.
 */
public interface ZoomReportAPI {
	
	/** 获取过去会议列表 **/
	public HttpResult listPastMeetings(String userId, Integer pageSize, Integer pageNumber) throws Exception;
	
	/** 获取往期会议详情报告 **/
	public HttpResult queryMeetingDetailResport(String accountKey, String accountSecret, String meetingNumberOrUUID) throws Exception;
	
	/** 获取会议参与者名单 **/
	public HttpResult queryMeetingPartipants(String accountKey, String accountSecret, String meetingNumberOrUUID) throws Exception;
	
	/** 获取网络研讨会参与者名单 **/
	public HttpResult queryWebinarParticipants(String accountKey, String accountSecret, String webinarNumberOrUUID, Integer pageSize, String nextPageToken) throws Exception;
	
	/** 获取已经组织的会议的投票信息 **/
	public HttpResult queryMeetingPollsReport(String accountKey, String accountSecret, String meetingNumberOrUUID) throws Exception;
	
	/** 获取已经组织的网络研讨会的投票信息 **/
	public HttpResult queryWebinarPollsReport(String accountKey, String accountSecret, String webinarNumberOrUUID) throws Exception;
	
	/** 获取网络研讨会Q&A结论 **/
	public HttpResult queryWebinarQAReport(String accountKey, String accountSecret, String webinarNumberOrUUID) throws Exception;
	
	/** 获取一段时间内的云录制使用报告 **/
	public HttpResult queryRecordUsageReport(String from, String to) throws Exception;

}

/*
 * Builds a meeting with a poll and a webinar, then runs each report call against them. The reports
 * cover past meetings, meeting detail, participants and polls, webinar participants, polls and
 * Q&A, and cloud recording usage over a date range. Some report calls take key and secret and some
 * do not. Argument checks cover a null user, an empty webinar id and an empty range end, and the
 * failure test shows which calls set a code(404), message.
 */
package com.mivilin.plugins.zoomapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.mivilin.plugins.zoomapi.function.ZoomMeetingAPI;
import com.mivilin.plugins.zoomapi.function.ZoomPollingAPI;
import com.mivilin.plugins.zoomapi.function.ZoomReportAPI;
import com.mivilin.plugins.zoomapi.function.ZoomWebinarAPI;
import com.mivilin.plugins.zoomapi.vo.HttpResult;

public class ZoomReportAPITest extends ZoomStubTestBase {

	private final ZoomMeetingAPI meetings = (ZoomMeetingAPI) ZoomAPIFactory.getInstance("ZoomMeetingAPI");
	private final ZoomPollingAPI polls = (ZoomPollingAPI) ZoomAPIFactory.getInstance("ZoomPollingAPI");
	private final ZoomWebinarAPI webinars = (ZoomWebinarAPI) ZoomAPIFactory.getInstance("ZoomWebinarAPI");
	private final ZoomReportAPI reports = (ZoomReportAPI) ZoomAPIFactory.getInstance("ZoomReportAPI");

	@Test
	public void reportsOnMeetingsWebinarsAndRecordings() throws Exception {
		String meeting = id(meetings.createMeeting(KEY, SECRET, "me", json("topic", "Reported")));
		// The poll's result is not checked; the poll exists only so the meeting poll report has a
		// title to find.
		polls.createPoll(KEY, SECRET, meeting, ZoomPollingAPITest.poll("Survey"));
		String webinar = id(webinars.createWebinar(KEY, SECRET, "me", json("topic", "Reported webinar")));

		assertTrue(ok(200, reports.listPastMeetings("me", null, null)).getData().contains("Reported"));
		assertEquals("Reported", body(ok(200, reports.queryMeetingDetailResport(KEY, SECRET, meeting))).getString("topic"));
		assertTrue(body(ok(200, reports.queryMeetingPartipants(KEY, SECRET, meeting))).containsKey("participants"));
		assertTrue(ok(200, reports.queryMeetingPollsReport(KEY, SECRET, meeting)).getData().contains("Survey"));
		assertTrue(body(ok(200, reports.queryWebinarParticipants(KEY, SECRET, webinar, 30, ""))).containsKey("participants"));
		// Null for both trailing arguments is accepted, so they are optional, unlike the webinar
		// id.
		ok(200, reports.queryWebinarParticipants(KEY, SECRET, webinar, null, null));
		ok(200, reports.queryWebinarPollsReport(KEY, SECRET, webinar));
		ok(200, reports.queryWebinarQAReport(KEY, SECRET, webinar));
		assertTrue(body(ok(200, reports.queryRecordUsageReport("2026-01-01", "2026-12-31"))).containsKey("cloud_recording"));
	}

	@Test
	public void argumentChecksSendNothing() throws Exception {
		// A null user id is refused even with the trailing values present.
		assertEquals(HttpResult.PARAM_NULL, reports.listPastMeetings(null, 30, 1).getCode());
		assertEquals(HttpResult.PARAM_NULL, reports.queryWebinarParticipants(KEY, SECRET, "", 30, "").getCode());
		assertEquals(HttpResult.PARAM_NULL, reports.queryRecordUsageReport("2026-01-01", "").getCode());
	}

	@Test
	public void missingMeetingOrWebinarFails() throws Exception {
		assertTrue(failed(404, reports.queryMeetingDetailResport(KEY, SECRET, "999999")).getMessage().startsWith("code(404),"));
		assertTrue(failed(404, reports.queryWebinarParticipants(KEY, SECRET, "999999", null, null)).getMessage().startsWith("code(404),"));
		// queryMeetingPollsReport has no 404 branch, so no message is set
		assertNull(failed(404, reports.queryMeetingPollsReport(KEY, SECRET, "999999")).getMessage());
	}
}

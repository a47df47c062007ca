/*
 * Checks the recording queries: a user's recordings over a date range, and a meeting's recordings.
 * Both replies must be objects with a recordings key. A null range bound or an empty meeting id
 * gives PARAM_NULL. An unknown user or meeting gives a 404 whose message starts with code(404),.
 */
package com.mivilin.plugins.zoomapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.mivilin.plugins.zoomapi.function.ZoomMeetingAPI;
import com.mivilin.plugins.zoomapi.function.ZoomRecordAPI;
import com.mivilin.plugins.zoomapi.vo.HttpResult;

public class ZoomRecordAPITest extends ZoomStubTestBase {

	private final ZoomMeetingAPI meetings = (ZoomMeetingAPI) ZoomAPIFactory.getInstance("ZoomMeetingAPI");
	private final ZoomRecordAPI records = (ZoomRecordAPI) ZoomAPIFactory.getInstance("ZoomRecordAPI");

	@Test
	public void recordingQueries() throws Exception {
		String meeting = id(meetings.createMeeting(KEY, SECRET, "me", json("topic", "Recorded")));
		assertTrue(body(ok(200, records.queryUserRecordings(KEY, SECRET, "me", "2026-01-01", "2026-12-31"))).containsKey("recordings"));
		// queryMeetingRecordings takes only the meeting id, with no key or secret.
		assertTrue(body(ok(200, records.queryMeetingRecordings(meeting))).containsKey("recordings"));
	}

	@Test
	public void argumentChecksAndMissingResources() throws Exception {
		assertEquals(HttpResult.PARAM_NULL, records.queryUserRecordings(KEY, SECRET, "me", null, "2026-12-31").getCode());
		assertEquals(HttpResult.PARAM_NULL, records.queryMeetingRecordings("").getCode());
		assertTrue(failed(404, records.queryUserRecordings(KEY, SECRET, "nobody", "2026-01-01", "2026-12-31")).getMessage().startsWith("code(404),"));
		assertTrue(failed(404, records.queryMeetingRecordings("999999")).getMessage().startsWith("code(404),"));
	}
}

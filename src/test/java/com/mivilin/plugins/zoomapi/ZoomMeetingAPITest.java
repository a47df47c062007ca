/*
 * Runs a meeting through create, list, read, update, end and delete, passing key and secret on
 * every call, and expects a 404 once it is deleted. A second test repeats that cycle ten times and
 * compares the process's open file descriptor count before and after, so connections left open by
 * the HTTP layer would show as growth. Argument checks and 404s for an unknown host or meeting
 * follow.
 */
package com.mivilin.plugins.zoomapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

import com.alibaba.fastjson.JSONObject;
import com.mivilin.plugins.zoomapi.function.ZoomMeetingAPI;
import com.mivilin.plugins.zoomapi.vo.HttpResult;

public class ZoomMeetingAPITest extends ZoomStubTestBase {

	private final ZoomMeetingAPI meetings = (ZoomMeetingAPI) ZoomAPIFactory.getInstance("ZoomMeetingAPI");

	@Test
	public void meetingLifecycle() throws Exception {
		String id = id(ok(201, meetings.createMeeting(KEY, SECRET, "me", json("topic", "Planning", "type", 2))));
		assertTrue(ok(200, meetings.listMeetings(KEY, SECRET, "me", "scheduled", null, null)).getData().contains("Planning"));
		assertEquals("Planning", body(ok(200, meetings.queryMeeting(KEY, SECRET, id))).getString("topic"));

		ok(204, meetings.updateMeeting(KEY, SECRET, id, json("topic", "Replanned")));
		// There is no ok() wrapper; the topic read back is what shows the update took.
		assertEquals("Replanned", body(meetings.queryMeeting(KEY, SECRET, id)).getString("topic"));
		ok(204, meetings.endMeeting(KEY, SECRET, id));
		ok(204, meetings.deleteMeeting(KEY, SECRET, id));
		failed(404, meetings.queryMeeting(KEY, SECRET, id));
	}

	@Test
	public void callsLeaveNoConnectionOpen() throws Exception {
		File openFiles = new File("/proc/self/fd");
		int before = openFiles.list().length;
		for (int i = 0; i < 10; i++) {
			meetingLifecycle();
		}
		// Each cycle makes eight calls, so 80 requests in all. Leaking even one descriptor per
		// cycle would add ten and fail this bound.
		assertTrue(openFiles.list().length < before + 10);
	}

	@Test
	public void argumentChecksSendNothing() throws Exception {
		assertEquals(HttpResult.PARAM_NULL, meetings.createMeeting(KEY, SECRET, "", json("topic", "x")).getCode());
		// A body without topic is invalid, while an empty host id counts as null.
		assertEquals(HttpResult.PARAM_INVALID, meetings.createMeeting(KEY, SECRET, "me", json("type", 2)).getCode());
		assertEquals(HttpResult.PARAM_NULL, meetings.updateMeeting(KEY, SECRET, "1", null).getCode());
		assertEquals(HttpResult.PARAM_INVALID, meetings.updateMeeting(KEY, SECRET, "1", new JSONObject()).getCode());
		assertEquals(HttpResult.PARAM_NULL, meetings.endMeeting(KEY, SECRET, null).getCode());
	}

	@Test
	public void missingHostOrMeetingFailsWithCodeAndBody() throws Exception {
		assertTrue(failed(404, meetings.createMeeting(KEY, SECRET, "nobody", json("topic", "x"))).getMessage().startsWith("404{"));
		failed(404, meetings.endMeeting(KEY, SECRET, "999999"));
		failed(404, meetings.deleteMeeting(KEY, SECRET, "999999"));
	}
}

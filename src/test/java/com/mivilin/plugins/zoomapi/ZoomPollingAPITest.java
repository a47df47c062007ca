/*
 * Checks polls on a meeting made for them: create, list, read, replace, delete, then expect a 404.
 * poll() builds the body shape used throughout, and ZoomReportAPITest reuses it. The argument
 * checks show a poll needs both title and questions, with questions as a list. listPolls and
 * createPoll put code(404), before the body in their failure message.
 */
package com.mivilin.plugins.zoomapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import com.alibaba.fastjson.JSONObject;
import com.mivilin.plugins.zoomapi.function.ZoomMeetingAPI;
import com.mivilin.plugins.zoomapi.function.ZoomPollingAPI;
import com.mivilin.plugins.zoomapi.vo.HttpResult;

public class ZoomPollingAPITest extends ZoomStubTestBase {

	private final ZoomMeetingAPI meetings = (ZoomMeetingAPI) ZoomAPIFactory.getInstance("ZoomMeetingAPI");
	private final ZoomPollingAPI polls = (ZoomPollingAPI) ZoomAPIFactory.getInstance("ZoomPollingAPI");

	/**
	 * The body is a title plus a list of questions, each with a name, a type and a list of
	 * answers. The method is static so ZoomReportAPITest can build a poll for its own meeting.
	 */
	static JSONObject poll(String title) {
		return json("title", title, "questions",
				Arrays.asList(json("name", "Where?", "type", "single", "answers", Arrays.asList("Here", "There"))));
	}

	@Test
	public void pollLifecycle() throws Exception {
		String meeting = id(meetings.createMeeting(KEY, SECRET, "me", json("topic", "Poll host")));
		String id = id(ok(201, polls.createPoll(KEY, SECRET, meeting, poll("Lunch"))));
		assertTrue(ok(200, polls.listPolls(KEY, SECRET, meeting)).getData().contains("Lunch"));
		assertEquals("Lunch", body(ok(200, polls.queryPoll(KEY, SECRET, meeting, id))).getString("title"));

		// Update sends a whole poll, title and questions, the same shape as create; an empty body
		// is refused.
		ok(204, polls.updatePoll(KEY, SECRET, meeting, id, poll("Dinner")));
		assertEquals("Dinner", body(polls.queryPoll(KEY, SECRET, meeting, id)).getString("title"));
		ok(204, polls.deletePoll(KEY, SECRET, meeting, id));
		failed(404, polls.queryPoll(KEY, SECRET, meeting, id));
	}

	@Test
	public void argumentChecksSendNothing() throws Exception {
		assertEquals(HttpResult.PARAM_NULL, polls.listPolls(KEY, SECRET, "").getCode());
		assertEquals(HttpResult.PARAM_NULL, polls.createPoll(KEY, SECRET, "1", new JSONObject()).getCode());
		assertEquals(HttpResult.PARAM_INVALID, polls.createPoll(KEY, SECRET, "1", json("title", "x")).getCode());
		assertEquals(HttpResult.PARAM_NULL, polls.updatePoll(KEY, SECRET, "1", "2", null).getCode());
		assertEquals(HttpResult.PARAM_INVALID, polls.updatePoll(KEY, SECRET, "1", "2", new JSONObject()).getCode());
		// Questions given as a string rather than a list is refused, so the check looks at the
		// type, not just presence.
		assertEquals(HttpResult.PARAM_INVALID, polls.updatePoll(KEY, SECRET, "1", "2", json("questions", "x")).getCode());
		assertEquals(HttpResult.PARAM_NULL, polls.deletePoll(KEY, SECRET, "1", null).getCode());
	}

	@Test
	public void missingMeetingOrPollFails() throws Exception {
		assertTrue(failed(404, polls.listPolls(KEY, SECRET, "999999")).getMessage().startsWith("code(404),{"));
		assertTrue(failed(404, polls.createPoll(KEY, SECRET, "999999", poll("x"))).getMessage().startsWith("code(404),"));
		// queryPoll has no 404 branch, so no message is set
		assertNull(failed(404, polls.queryPoll(KEY, SECRET, "999999", "1")).getMessage());
	}
}

/*
 * Runs a webinar through create, list, read, two updates and delete, then checks argument refusals
 * and 404 messages. The second update stores a non-ASCII agenda and reads it back unchanged, which
 * tests the character encoding of request and reply in the HTTP layer. Create needs a topic, and
 * an empty update body is invalid. Unknown webinars or hosts give a message starting with
 * code(404),.
 */
package com.mivilin.plugins.zoomapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.alibaba.fastjson.JSONObject;
import com.mivilin.plugins.zoomapi.function.ZoomWebinarAPI;
import com.mivilin.plugins.zoomapi.vo.HttpResult;

public class ZoomWebinarAPITest extends ZoomStubTestBase {

	private final ZoomWebinarAPI webinars = (ZoomWebinarAPI) ZoomAPIFactory.getInstance("ZoomWebinarAPI");

	@Test
	public void webinarLifecycle() throws Exception {
		String id = id(ok(201, webinars.createWebinar(KEY, SECRET, "me", json("topic", "Launch", "type", 5))));
		assertTrue(ok(200, webinars.listWebinars(KEY, SECRET, "me", null, null)).getData().contains("Launch"));
		assertEquals("Launch", body(ok(200, webinars.queryWebinar(KEY, SECRET, id))).getString("topic"));

		ok(204, webinars.updateWebinar(KEY, SECRET, id, json("topic", "Relaunch")));
		assertEquals("Relaunch", body(webinars.queryWebinar(KEY, SECRET, id)).getString("topic"));
		// Chinese text is used so that any encoding loss between request and reply would change
		// the value read back.
		ok(204, webinars.updateWebinar(KEY, SECRET, id, json("agenda", "产品发布会")));
		assertEquals("产品发布会", body(webinars.queryWebinar(KEY, SECRET, id)).getString("agenda"));
		ok(204, webinars.deleteWebinar(KEY, SECRET, id));
	}

	@Test
	public void argumentChecksSendNothing() throws Exception {
		assertEquals(HttpResult.PARAM_NULL, webinars.createWebinar(KEY, SECRET, "me", null).getCode());
		assertEquals(HttpResult.PARAM_INVALID, webinars.createWebinar(KEY, SECRET, "me", json("type", 5)).getCode());
		assertEquals(HttpResult.PARAM_NULL, webinars.updateWebinar(KEY, SECRET, "1", null).getCode());
		// An empty object gives PARAM_INVALID while null gives PARAM_NULL, so the two cases are
		// kept apart.
		assertEquals(HttpResult.PARAM_INVALID, webinars.updateWebinar(KEY, SECRET, "1", new JSONObject()).getCode());
		assertEquals(HttpResult.PARAM_NULL, webinars.deleteWebinar(KEY, SECRET, "").getCode());
	}

	@Test
	public void missingWebinarOrHostFailsWithMessage() throws Exception {
		assertTrue(failed(404, webinars.queryWebinar(KEY, SECRET, "999999")).getMessage().startsWith("code(404),{"));
		assertTrue(failed(404, webinars.listWebinars(KEY, SECRET, "nobody", 30, 1)).getMessage().startsWith("code(404),"));
		assertTrue(failed(404, webinars.deleteWebinar(KEY, SECRET, "999999")).getMessage().startsWith("code(404),"));
	}
}

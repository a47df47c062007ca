/*
 * Runs webhooks through create, list, read, update and delete. The cycle runs once with explicit
 * credentials and once with an empty key and a blank secret. The second run succeeding shows that
 * blank credentials fall back to the pair set as system properties by ZoomStubTestBase. Argument
 * checks show events must be a list and an id must be present.
 */
package com.mivilin.plugins.zoomapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import com.mivilin.plugins.zoomapi.function.ZoomWebhooksAPI;
import com.mivilin.plugins.zoomapi.vo.HttpResult;

public class ZoomWebhooksAPITest extends ZoomStubTestBase {

	private final ZoomWebhooksAPI webhooks = (ZoomWebhooksAPI) ZoomAPIFactory.getInstance("ZoomWebhooksAPI");

	@Test
	public void webhookLifecycleWithGivenCredentials() throws Exception {
		lifecycle(KEY, SECRET, "https://example.com/given");
	}

	@Test
	public void webhookLifecycleWithConfiguredCredentials() throws Exception {
		// Both an empty key and a whitespace-only secret count as blank here.
		lifecycle("", " ", "https://example.com/configured");
	}

	private void lifecycle(String key, String secret, String url) throws Exception {
		String id = id(ok(201, webhooks.createWebhooks(key, secret, json("url", url, "events", Arrays.asList("meeting_started")))));
		assertTrue(ok(200, webhooks.listWebhooks(key, secret)).getData().contains(url));
		assertEquals(url, body(ok(200, webhooks.queryWebhooks(key, secret, id))).getString("url"));

		// Only url is sent; the read that follows shows it changed.
		ok(204, webhooks.updateWebhooks(key, secret, id, json("url", url + "/v2")));
		assertEquals(url + "/v2", body(webhooks.queryWebhooks(key, secret, id)).getString("url"));
		ok(204, webhooks.deleteWebhooks(key, secret, id));
	}

	@Test
	public void argumentChecksSendNothing() throws Exception {
		assertEquals(HttpResult.PARAM_NULL, webhooks.createWebhooks(KEY, SECRET, null).getCode());
		// Events as a string is invalid; the create bodies above pass a list.
		assertEquals(HttpResult.PARAM_INVALID, webhooks.createWebhooks(KEY, SECRET, json("events", "x")).getCode());
		assertEquals(HttpResult.PARAM_NULL, webhooks.updateWebhooks(KEY, SECRET, "1", null).getCode());
		assertEquals(HttpResult.PARAM_INVALID, webhooks.updateWebhooks(KEY, SECRET, "1", json("events", "x")).getCode());
		assertEquals(HttpResult.PARAM_NULL, webhooks.queryWebhooks(KEY, SECRET, "").getCode());
	}

	@Test
	public void missingWebhookFailsWithMessage() throws Exception {
		assertTrue(failed(404, webhooks.queryWebhooks(KEY, SECRET, "999999")).getMessage().startsWith("code(404),{"));
		assertTrue(failed(404, webhooks.updateWebhooks(KEY, SECRET, "999999", json("url", "x"))).getMessage().startsWith("code(404),"));
	}
}

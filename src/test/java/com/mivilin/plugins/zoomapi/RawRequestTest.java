/*
 * Calls the two low-level HTTP helpers directly against the server that ZoomStubTestBase starts.
 * HttpClient returns an HttpResult with status and body. HttpRequest returns only the body string:
 * empty for a reply without content, and the error body on failure. DefaultZoomApi wraps a path
 * under the configured host, with %s filled from the extra arguments. A null URL or a blank path
 * throws ParamMissingException.
 */
package com.mivilin.plugins.zoomapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.alibaba.fastjson.JSON;
import com.mivilin.plugins.zoomapi.exception.ParamMissingException;
import com.mivilin.plugins.zoomapi.utils.HttpClient;
import com.mivilin.plugins.zoomapi.utils.HttpRequest;
import com.mivilin.plugins.zoomapi.vo.DefaultZoomApi;
import com.mivilin.plugins.zoomapi.vo.HttpResult;
import com.mivilin.plugins.zoomapi.vo.ZoomApiPool;
import com.mivilin.plugins.zoomapi.vo.ZoomApiURL;

public class RawRequestTest extends ZoomStubTestBase {

	@Test
	public void httpClientPostsAndGets() throws Exception {
		HttpResult posted = HttpClient.httpPost(new DefaultZoomApi("v2/webhooks"), json("url", "https://example.com/raw").toJSONString());
		assertEquals(201, posted.getCode());
		// The id from the POST reply goes into the path, so this GET depends on the create having
		// returned an id.
		HttpResult got = HttpClient.httpGet(new DefaultZoomApi("v2/webhooks/%s"), id(posted));
		assertEquals(200, got.getCode());
		assertEquals("https://example.com/raw", body(got).getString("url"));
	}

	@Test
	public void httpRequestSendsEachVerb() throws Exception {
		String created = HttpRequest.sendPost(new DefaultZoomApi("v2/users"), json("user_info", json("email", "raw@example.com")).toJSONString());
		String id = JSON.parseObject(created).getString("id");
		// The new user must appear in the listed body, which shows the raw POST was stored.
		assertTrue(HttpRequest.sendGet(ZoomApiPool.LIST_USER, 30, 1).contains("raw@example.com"));

		// PATCH and PUT replies carry no body, so HttpRequest returns an empty string. The GETs
		// after them confirm both changes took effect.
		assertEquals("", HttpRequest.sendPatch(new DefaultZoomApi("v2/users/" + id), json("first_name", "Raw").toJSONString()));
		assertEquals("", HttpRequest.sendPut(new DefaultZoomApi("v2/users/" + id + "/password"), json("password", "newPass123").toJSONString()));
		String user = HttpRequest.sendGet(new DefaultZoomApi("v2/users/%s"), id);
		assertEquals("Raw", JSON.parseObject(user).getString("first_name"));
		assertEquals("newPass123", JSON.parseObject(HttpRequest.sendGet(new DefaultZoomApi("v2/users/%s/password"), id)).getString("password"));
	}

	@Test
	public void httpRequestReturnsTheErrorBody() throws Exception {
		// A 404 does not throw here; the error body comes back and its code field is read.
		assertEquals(404, JSON.parseObject(HttpRequest.sendGet(new DefaultZoomApi("v2/users/%s"), "999999")).getIntValue("code"));
	}

	@Test(expected = ParamMissingException.class)
	public void blankPathIsRefused() throws Exception {
		new DefaultZoomApi(" ");
	}

	@Test(expected = ParamMissingException.class)
	public void httpClientRefusesMissingUrl() throws Exception {
		HttpClient.httpGet((ZoomApiURL) null);
	}

	@Test(expected = ParamMissingException.class)
	public void httpRequestRefusesMissingUrl() throws Exception {
		HttpRequest.sendPost(null, "{}");
	}
}

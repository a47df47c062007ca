package com.mivilin.plugins.zoomapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mivilin.plugins.zoomapi.vo.HttpResult;

import zoomstub.ZoomApiStub;

/**
 * Starts the Zoom API stand-in once, points the library at it and joins the library as the Spring
 * host does, so every call goes through HttpClient or HttpRequest to the stand-in.
 */
public abstract class ZoomStubTestBase {

	protected static final String KEY = "test-api-key";
	protected static final String SECRET = "test-api-secret-0123456789abcdefghij";
	private static ZoomApiStub stub;

	@BeforeClass
	public static synchronized void startStub() throws Exception {
		if (stub == null) {
			// Port 0 takes any free port. getPort reads it back for the host URL.
			stub = new ZoomApiStub(0, KEY, SECRET);
			stub.start();
			// All properties are set before the context is built, since the context is where the
			// library picks them up.
			System.setProperty("zoom_api_host", "http://127.0.0.1:" + stub.getPort() + "/");
			System.setProperty("zoom_api_key", KEY);
			System.setProperty("zoom_api_secret", SECRET);
			System.setProperty("zoom_key_expire", "60");
			new AnnotationConfigApplicationContext("com.mivilin.plugins.zoomapi");
		}
	}

	protected static JSONObject json(Object... keysAndValues) {
		// true keeps insertion order, so bodies go out with keys in the order given.
		JSONObject obj = new JSONObject(true);
		// Arguments alternate key and value. Keys must be Strings, and an odd count throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			obj.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return obj;
	}

	protected static JSONObject body(HttpResult result) {
		return JSON.parseObject(result.getData());
	}

	protected static String id(HttpResult result) {
		return body(result).getString("id");
	}

	/** asserts a call that succeeded with the given code */
	protected static HttpResult ok(int code, HttpResult result) {
		// The response body is the assertion message, so a wrong code shows what the server said.
		assertEquals(result.getData(), code, result.getCode());
		assertTrue(result.isSuccess());
		return result;
	}

	/** asserts a call that failed with the given code */
	protected static HttpResult failed(int code, HttpResult result) {
		assertEquals(code, result.getCode());
		assertFalse(result.isSuccess());
		return result;
	}
}

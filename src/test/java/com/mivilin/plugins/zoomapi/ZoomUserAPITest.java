/*
 * Runs a user through create, list, email check, profile, settings and password changes, and
 * delete, then expects the email check to report the address gone. The create body needs action
 * and a user_info with type. updateUser rejects type 4 and a nine-digit pmi, settings reject an
 * empty feature object, and a seven-character password is refused. Failure messages differ by
 * call: updatePassword writes code(404), while updateUser writes code and body with no separator.
 */
package com.mivilin.plugins.zoomapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.mivilin.plugins.zoomapi.function.ZoomUserAPI;
import com.mivilin.plugins.zoomapi.vo.HttpResult;

public class ZoomUserAPITest extends ZoomStubTestBase {

	private final ZoomUserAPI users = (ZoomUserAPI) ZoomAPIFactory.getInstance("ZoomUserAPI");

	@Test
	public void userLifecycle() throws Exception {
		String id = id(ok(201, users.createUser(KEY, SECRET,
				json("action", "create", "user_info", json("email", "bob@example.com", "type", 1)))));
		assertTrue(ok(200, users.listUsers(KEY, SECRET, ZoomUserAPI.USER_STATUS_ACTIVE, null, null)).getData()
				.contains("bob@example.com"));
		assertTrue(body(ok(200, users.checkEmail(KEY, SECRET, "bob@example.com"))).getBooleanValue("existed_email"));

		// The pmi here has ten digits; the nine-digit value in the argument test is refused, so
		// its length is checked.
		ok(204, users.updateUser(KEY, SECRET, id, json("type", 2, "pmi", "1234567890")));
		ok(204, users.updateUserSetting(KEY, SECRET, id, json("schedule_meeting", json("host_video", true))));
		// Ten characters pass, while the seven-character password in the argument test is refused.
		ok(204, users.updatePassword(KEY, SECRET, id, json("password", "newPass123")));
		ok(204, users.deleteUser(KEY, SECRET, id, "delete"));
		assertFalse(body(users.checkEmail(KEY, SECRET, "bob@example.com")).getBooleanValue("existed_email"));
	}

	@Test
	public void argumentChecksSendNothing() throws Exception {
		assertEquals(HttpResult.PARAM_NULL, users.createUser(KEY, SECRET, null).getCode());
		assertEquals(HttpResult.PARAM_INVALID, users.createUser(KEY, SECRET, json("user_info", json("email", "a@b.c", "type", 1))).getCode());
		assertEquals(HttpResult.PARAM_INVALID, users.createUser(KEY, SECRET, json("action", "create", "user_info", json("email", "a@b.c"))).getCode());
		assertEquals(HttpResult.PARAM_INVALID, users.updateUser(KEY, SECRET, "1", json("type", 4)).getCode());
		assertEquals(HttpResult.PARAM_INVALID, users.updateUser(KEY, SECRET, "1", json("pmi", "123456789")).getCode());
		assertEquals(HttpResult.PARAM_INVALID, users.updateUserSetting(KEY, SECRET, "1", json("feature", json())).getCode());
		assertEquals(HttpResult.PARAM_INVALID, users.updatePassword(KEY, SECRET, "1", json("password", "1234567")).getCode());
		assertEquals(HttpResult.PARAM_NULL, users.deleteUser(KEY, SECRET, "", "delete").getCode());
		assertEquals(HttpResult.PARAM_NULL, users.checkEmail(KEY, SECRET, null).getCode());
	}

	@Test
	public void missingUserFailsWithMessage() throws Exception {
		assertTrue(failed(404, users.updatePassword(KEY, SECRET, "999999", json("password", "newPass123")))
				.getMessage().startsWith("code(404),{"));
		assertTrue(failed(404, users.updateUser(KEY, SECRET, "999999", json("type", 1))).getMessage().startsWith("404{"));
	}

	@Test
	public void tokenSignedWithAnotherSecretIsRefused() throws Exception {
		// Only the secret differs, so the 401 comes from the server rejecting the token's
		// signature.
		HttpResult result = failed(401, users.listUsers(KEY, SECRET + "-wrong", "active", 30, 1));
		assertTrue(result.getMessage().startsWith("401{"));
	}
}

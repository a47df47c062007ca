/*
 * Drives the account API through a sub-account cycle against the server from ZoomStubTestBase. It
 * creates and lists the account, changes a setting and reads it back, lists users, then
 * disassociates the account and confirms it is gone from the listing. These calls take no key or
 * secret arguments. Bad arguments must yield PARAM_NULL or PARAM_INVALID, and a missing account a
 * 404.
 */
package com.mivilin.plugins.zoomapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.alibaba.fastjson.JSONObject;
import com.mivilin.plugins.zoomapi.function.ZoomAccountAPI;
import com.mivilin.plugins.zoomapi.vo.HttpResult;

public class ZoomAccountAPITest extends ZoomStubTestBase {

	private final ZoomAccountAPI accounts = (ZoomAccountAPI) ZoomAPIFactory.getInstance("ZoomAccountAPI");

	@Test
	public void subAccountLifecycle() throws Exception {
		String id = id(ok(201, accounts.createSubAccount(
				json("first_name", "Ann", "last_name", "Lee", "email", "ann@sub.example", "password", "Secret123"))));
		assertTrue(ok(200, accounts.listAccounts(null, null)).getData().contains("ann@sub.example"));

		ok(204, accounts.updateAccountSetting(id, json("schedule_meeting", json("host_video", true))));
		JSONObject setting = body(ok(200, accounts.queryAccountSetting(id)));
		assertTrue(setting.getJSONObject("schedule_meeting").getBooleanValue("host_video"));

		assertTrue(body(ok(200, accounts.listAccountUsers("me", "active", null, null))).containsKey("users"));

		ok(204, accounts.disassociateAccount(id));
		// There is no ok() check here; only the listing content matters after the removal.
		assertFalse(accounts.listAccounts(null, null).getData().contains("ann@sub.example"));
	}

	@Test
	public void argumentChecksSendNothing() throws Exception {
		assertEquals(HttpResult.PARAM_NULL, accounts.createSubAccount(new JSONObject()).getCode());
		// Names and email are present but password is missing, and that is refused as invalid
		// rather than null.
		assertEquals(HttpResult.PARAM_INVALID,
				accounts.createSubAccount(json("first_name", "A", "last_name", "B", "email", "a@b.c")).getCode());
		assertEquals(HttpResult.PARAM_NULL, accounts.updateAccountSetting("", json("a", 1)).getCode());
		assertEquals(HttpResult.PARAM_NULL, accounts.updateAccountSetting("1", null).getCode());
		assertEquals(HttpResult.PARAM_NULL, accounts.disassociateAccount(null).getCode());
	}

	@Test
	public void missingAccountFailsWithCodeAndBody() throws Exception {
		HttpResult result = failed(404, accounts.disassociateAccount("999999"));
		// The message joins the code and body with no separator, so a 404 reads as 404 followed
		// directly by the JSON body.
		assertTrue(result.getMessage().startsWith("404{"));
		assertTrue(failed(404, accounts.queryAccountSetting("999999")).getMessage().startsWith("404"));
	}
}

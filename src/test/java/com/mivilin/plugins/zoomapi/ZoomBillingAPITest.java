/*
 * Checks the billing API on a sub-account made through the account API, because billing calls on
 * an unknown account get a 404. The test subscribes a base plan, reads it, changes the base plan,
 * adds and then changes an add-on, and reads the result. The argument tests show which body shapes
 * are refused before sending: subscribe needs a plan_base object, and add-on calls need both type
 * and hosts.
 */
package com.mivilin.plugins.zoomapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.alibaba.fastjson.JSONObject;
import com.mivilin.plugins.zoomapi.function.ZoomAccountAPI;
import com.mivilin.plugins.zoomapi.function.ZoomBillingAPI;
import com.mivilin.plugins.zoomapi.vo.HttpResult;

public class ZoomBillingAPITest extends ZoomStubTestBase {

	private final ZoomAccountAPI accounts = (ZoomAccountAPI) ZoomAPIFactory.getInstance("ZoomAccountAPI");
	private final ZoomBillingAPI billing = (ZoomBillingAPI) ZoomAPIFactory.getInstance("ZoomBillingAPI");

	@Test
	public void planLifecycle() throws Exception {
		String account = id(accounts.createSubAccount(
				json("first_name", "Bo", "last_name", "Ng", "email", "bo@sub.example", "password", "Secret123")));
		JSONObject base = json("type", "monthly", "hosts", 2);
		ok(201, billing.subscribePlanForAccount(account, json("plan_base", base)));
		assertTrue(ok(200, billing.queryAccountPlan(account)).getData().contains("monthly"));

		// updateAccountPlan takes the plan fields at the top level, unlike subscribe, which nests
		// them under plan_base.
		ok(204, billing.updateAccountPlan(account, json("type", "annual", "hosts", 3)));
		ok(204, billing.addAccountPlanAddons(account, json("type", "cloud_recording", "hosts", 2)));
		ok(204, billing.updateAccountPlanAddons(account, json("type", "cloud_recording", "hosts", 5)));
		String plans = billing.queryAccountPlan(account).getData();
		// Both the new base type and the add-on's hosts of 5 must appear, showing the later update
		// replaced the earlier hosts of 2.
		assertTrue(plans.contains("annual") && plans.contains("\"hosts\":5"));
	}

	@Test
	public void argumentChecksSendNothing() throws Exception {
		assertEquals(HttpResult.PARAM_NULL, billing.queryAccountPlan("").getCode());
		assertEquals(HttpResult.PARAM_NULL, billing.updateAccountPlan("1", new JSONObject()).getCode());
		// A type alone, without plan_base, is invalid even though type is a plan field.
		assertEquals(HttpResult.PARAM_INVALID, billing.subscribePlanForAccount("1", json("type", "monthly")).getCode());
		assertEquals(HttpResult.PARAM_INVALID, billing.addAccountPlanAddons("1", json("type", "x")).getCode());
		assertEquals(HttpResult.PARAM_INVALID, billing.updateAccountPlanAddons("1", json("hosts", 1)).getCode());
	}

	@Test
	public void missingAccountFailsWithCodeAndBody() throws Exception {
		HttpResult result = failed(404, billing.subscribePlanForAccount("999999", json("plan_base", json("type", "x"))));
		assertTrue(result.getMessage().startsWith("404{"));
		failed(404, billing.updateAccountPlan("999999", json("type", "x")));
	}
}

/*
 * Checks ZoomAPIFactory.getInstance's name lookup. Each of the nine interface names gives an
 * object of that interface, and repeated calls for the webinar name give the very same object. The
 * match is exact, so a name differing only in the case of its first letter, or a null name, gives
 * null rather than an exception.
 */
package com.mivilin.plugins.zoomapi;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.mivilin.plugins.zoomapi.function.ZoomAccountAPI;
import com.mivilin.plugins.zoomapi.function.ZoomBillingAPI;
import com.mivilin.plugins.zoomapi.function.ZoomMeetingAPI;
import com.mivilin.plugins.zoomapi.function.ZoomPollingAPI;
import com.mivilin.plugins.zoomapi.function.ZoomRecordAPI;
import com.mivilin.plugins.zoomapi.function.ZoomReportAPI;
import com.mivilin.plugins.zoomapi.function.ZoomUserAPI;
import com.mivilin.plugins.zoomapi.function.ZoomWebhooksAPI;
import com.mivilin.plugins.zoomapi.function.ZoomWebinarAPI;

public class ZoomAPIFactoryTest {

	@Test
	public void eachNameGivesOneObjectOfItsInterface() {
		assertTrue(ZoomAPIFactory.getInstance("ZoomAccountAPI") instanceof ZoomAccountAPI);
		assertTrue(ZoomAPIFactory.getInstance("ZoomBillingAPI") instanceof ZoomBillingAPI);
		assertTrue(ZoomAPIFactory.getInstance("ZoomUserAPI") instanceof ZoomUserAPI);
		assertTrue(ZoomAPIFactory.getInstance("ZoomMeetingAPI") instanceof ZoomMeetingAPI);
		assertTrue(ZoomAPIFactory.getInstance("ZoomReportAPI") instanceof ZoomReportAPI);
		assertTrue(ZoomAPIFactory.getInstance("ZoomRecordAPI") instanceof ZoomRecordAPI);
		assertTrue(ZoomAPIFactory.getInstance("ZoomPollingAPI") instanceof ZoomPollingAPI);
		assertTrue(ZoomAPIFactory.getInstance("ZoomWebinarAPI") instanceof ZoomWebinarAPI);
		assertTrue(ZoomAPIFactory.getInstance("ZoomWebhooksAPI") instanceof ZoomWebhooksAPI);
		// assertSame tests identity, so this name maps to one shared instance rather than a new
		// object per call.
		assertSame(ZoomAPIFactory.getInstance("ZoomWebinarAPI"), ZoomAPIFactory.getInstance("ZoomWebinarAPI"));
	}

	@Test
	public void unknownNameGivesNull() {
		// Only the first letter's case differs from a valid name, so the lookup is case-sensitive.
		assertNull(ZoomAPIFactory.getInstance("zoomMeetingAPI"));
		assertNull(ZoomAPIFactory.getInstance(null));
	}
}

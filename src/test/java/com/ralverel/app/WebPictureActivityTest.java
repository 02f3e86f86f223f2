/*
 * Checks WebPictureActivity's address field and request flow under Robolectric: the error for an
 * empty field, clearing that error on typing, the loading state around a request, and closing
 * through the up button.
 */
package com.ralverel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class WebPictureActivityTest {

	@Test
	public void emptyFieldAsksForAnAddressUntilTypingAgainAndUpCloses() {
		WebPictureActivity activity = Robolectric.buildActivity(WebPictureActivity.class).setup().get();
		assertEquals("网页图片提取", activity.toolbar.getTitle());

		// An empty field sets the error on the layout, and typing anything clears it.
		activity.fab.performClick();
		assertEquals("请输入网址", activity.textInputLayout.getError());
		activity.textInputEditText.setText("h");
		assertNull(activity.textInputLayout.getError());

		Loopback.clickUp(activity.toolbar);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void typedAddressStopsAtTheHiddenAddressPattern() throws Exception {
		List<String> seen = new CopyOnWriteArrayList<>();
		// A local server answering with one img tag; seen stays empty unless a request arrives.
		ServerSocket server = Loopback.serve("<img src=\"a.png\">", seen);
		AppUtils.loadingDialog = null;
		try {
			WebPictureActivity activity = Robolectric.buildActivity(WebPictureActivity.class).setup().get();
			// The typed text has another word before the address.
			activity.textInputEditText.setText("see " + Loopback.address(server));
			activity.fab.performClick();
			// Clicking starts the work and shows the loading dialog at once.
			assertTrue(AppUtils.isBusy());

			// Waits until the dialog closes, then expects no request at the server and no list.
			Loopback.idleUntil(() -> !AppUtils.isBusy());
			assertFalse(AppUtils.loadingDialog.isShowing());
			assertTrue(seen.isEmpty());
			assertNull(activity.rv.getAdapter());
		} finally {
			server.close();
		}
	}
}

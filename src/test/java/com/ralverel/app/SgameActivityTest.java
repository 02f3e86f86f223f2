/*
 * Checks under Robolectric that SgameActivity shows its title and loading dialog while its
 * hero-list request runs, that the dialog closes with an error toast when the request fails, and
 * that the up button finishes the activity.
 */
package com.ralverel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class SgameActivityTest {

	@Test
	public void heroListRequestFailsAtItsHiddenAddressAndSaysSo() throws Exception {
		// Cleared so that the assertSame below sees only the dialog this activity shows.
		AppUtils.loadingDialog = null;
		ActivityController<SgameActivity> controller = Robolectric.buildActivity(SgameActivity.class).create();
		SgameActivity activity = controller.get();
		assertEquals("王者荣耀图集", activity.toolbar.getTitle());
		// The dialog shown during create must be the one AppUtils tracks.
		assertSame(AppUtils.loadingDialog, ShadowDialog.getLatestDialog());

		// Idles until a toast appears; that toast must come with a closed dialog.
		Loopback.idleUntil(() -> ShadowToast.getLatestToast() != null);
		assertFalse(AppUtils.loadingDialog.isShowing());
		// The toast text is expected to start with the MalformedURLException class name; the text
		// itself is the assertion message.
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("java.net.MalformedURLException"));
		// The rest of the lifecycle then runs, and neither list may have an adapter.
		controller.start().resume().visible();
		assertNull(activity.rv.getAdapter());
		assertNull(activity.rv1.getAdapter());

		Loopback.clickUp(activity.toolbar);
		assertTrue(activity.isFinishing());
	}
}

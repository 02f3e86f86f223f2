package com.ralverel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class SgameActivityTest {

	@Test
	public void heroListRequestFailsAtItsHiddenAddressAndTheEmptyListBreaksTheLayout() throws Exception {
		AppUtils.loadingDialog = null;
		ActivityController<SgameActivity> controller = Robolectric.buildActivity(SgameActivity.class).create();
		SgameActivity activity = controller.get();
		assertEquals("王者荣耀图集", activity.toolbar.getTitle());
		assertSame(AppUtils.loadingDialog, ShadowDialog.getLatestDialog());

		Loopback.idleUntil(() -> activity.rv.getAdapter() != null);
		assertFalse(AppUtils.loadingDialog.isShowing());
		assertNull(((SgameActivity.Recyclerview1Adapter) activity.rv.getAdapter())._data);
		assertNull(activity.rv1.getAdapter());
		assertThrows(NullPointerException.class, () -> controller.start().resume().visible());

		Loopback.clickUp(activity.toolbar);
		assertTrue(activity.isFinishing());
	}
}

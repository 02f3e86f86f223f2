/*
 * Tests AvatarActivity and Avatar1Activity under Robolectric, using Loopback to answer requests
 * locally and to run the main looper while background threads work. Each test builds its own
 * activity; the album test resets the static loading dialog first, because that field outlives
 * single tests.
 */
package com.ralverel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralverel.app.adapter.TxdqPagerAdapter;
import com.ralverel.app.fragment.Txdq1Fragment;
import com.ralverel.app.fragment.Txdq2Fragment;
import com.ralverel.app.fragment.Txdq3Fragment;
import com.ralverel.app.fragment.Txdq4Fragment;
import com.ralverel.app.fragment.Txdq5Fragment;
import com.ralverel.app.fragment.Txdq6Fragment;
import com.ralverel.app.fragment.TxdqFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class AvatarActivityTest {

	@Test
	public void sixTabsPageThroughTheCategoriesAndUpCloses() throws Exception {
		// setup() runs the whole lifecycle, so the tabs and the pager are built before the checks.
		AvatarActivity activity = Robolectric.buildActivity(AvatarActivity.class).setup().get();
		assertEquals("头像大全", activity.toolbar.getTitle());
		assertEquals(6, activity.tabs.getTabCount());
		TxdqPagerAdapter pages = (TxdqPagerAdapter) activity.viewPager.getAdapter();
		List<Class<?>> categories = new ArrayList<>();
		// createFragment returns the list's own instances, so their classes give the page order:
		// Txdq1 at position 0 through Txdq6 at position 5.
		for (int i = 0; i < pages.getItemCount(); i++) {
			categories.add(pages.createFragment(i).getClass());
		}
		assertEquals(Arrays.asList(Txdq1Fragment.class, Txdq2Fragment.class, Txdq3Fragment.class, Txdq4Fragment.class, Txdq5Fragment.class, Txdq6Fragment.class), categories);

		// Selecting tab 4 must move the pager to position 4, which shows that the tabs drive the
		// pager.
		activity.tabs.getTabAt(4).select();
		assertEquals(4, activity.viewPager.getCurrentItem());

		// Clicking the toolbar's up button must finish the activity.
		Loopback.clickUp(activity.toolbar);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void eachCategoryPageAsksForItsListAndStopsAtItsHiddenAddress() throws Exception {
		AvatarActivity activity = Robolectric.buildActivity(AvatarActivity.class).setup().get();
		// About one second of wall time with the main looper idled, so that all six page requests
		// can answer.
		long answered = System.nanoTime() + 1_000_000_000L;
		Loopback.idleUntil(() -> System.nanoTime() > answered);
		int pages = 0;
		// All six pages must exist as fragments, each with a RecyclerView root that still has no
		// adapter.
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			if (fragment instanceof TxdqFragment) {
				pages++;
				assertNull(((RecyclerView) fragment.getView()).getAdapter());
			}
		}
		assertEquals(6, pages);
	}

	@Test
	public void albumAsksItsAddressAndStopsAtTheHiddenInflaterName() throws Exception {
		List<String> seen = new CopyOnWriteArrayList<>();
		// The server answers every request with a one-item list and records each request head.
		ServerSocket server = Loopback.serve("<ul><li>a</li></ul>", seen);
		// The loading dialog is static, so it is cleared to keep earlier tests from affecting this
		// one.
		AppUtils.loadingDialog = null;
		try {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), Avatar1Activity.class).putExtra("", Loopback.address(server));
			// Only create() runs here, so the checks happen before start and resume.
			ActivityController<Avatar1Activity> controller = Robolectric.buildActivity(Avatar1Activity.class, intent).create();
			Avatar1Activity activity = controller.get();
			assertEquals(Loopback.address(server), activity.toolbar.getTitle());
			// Waits until the response installs the adapter, then expects exactly one request and
			// one list item.
			Loopback.idleUntil(() -> activity.rv.getAdapter() != null);
			assertEquals(1, seen.size());
			assertEquals(1, activity.rv.getAdapter().getItemCount());
			// The remaining lifecycle steps are expected to throw NullPointerException.
			assertThrows(NullPointerException.class, () -> controller.start().resume().visible());
		} finally {
			// Closing the socket also ends the server thread, because its accept call then throws.
			server.close();
		}
	}
}

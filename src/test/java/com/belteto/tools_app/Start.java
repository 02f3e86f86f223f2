/*
 * Builds an intent from system properties, runs the activity's lifecycle and a few seconds of
 * main-looper time, then prints the view tree, the newest dialog's state and the newest toast.
 * Failures during startup are printed instead of thrown, so the dump still shows how far the
 * screen got.
 */
package com.belteto.tools_app;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Not a test: starts the app under Robolectric and prints what the screen then shows. The README
 * gives the command; -Dactivity names another activity, -Dextras=key=value,... its extras.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		// Defaults to MainActivity; the cast is unchecked, so a class that is not an Activity
		// fails later, when it is built.
		Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(System.getProperty("activity", MainActivity.class.getName()));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		// Entries without '=' are skipped, so an empty property adds nothing; the key ends at the
		// first '=', so a=b=c gives key a and value b=c. Every extra is a string.
		for (String extra : System.getProperty("extras", "").split(",")) {
			if (extra.contains("=")) {
				intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
			}
		}
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent);
		// Taken before setup so that the instance can still be printed if setup throws.
		Activity activity = controller.get();
		try {
			controller.setup();
			// Thirty rounds of 100 ms real sleep and 100 ms looper time, about three seconds, give
			// background requests time to finish and their posted callbacks time to run.
			for (int i = 0; i < 30; i++) {
				Thread.sleep(100);
				shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			}
		} catch (RuntimeException e) {
			// Only runtime exceptions are caught; checked ones still fail the run.
			System.out.println("stopped: " + e);
		}
		System.out.println("== " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
		print(activity.getWindow().getDecorView(), "");
		// Robolectric's record of the most recently created dialog, or null if there is none.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null) {
			System.out.println("dialog " + (dialog.isShowing() ? "showing" : "closed"));
		}
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
	}

	private static void print(View view, String indent) {
		// A view that is gone is left out of the dump together with its whole subtree.
		if (view.getVisibility() == View.GONE) {
			return;
		}
		StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
		// Only ids above 0xFFFFFF have a resource entry name to print; ids from
		// View.generateViewId stay at or below that value, and getResourceEntryName would throw
		// for them.
		if (view.getId() > 0xFFFFFF) {
			line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
		}
		if (view instanceof Toolbar) {
			line.append(" title=\"").append(((Toolbar) view).getTitle()).append('"');
		} else if (view instanceof TextView) {
			line.append(" text=\"").append(((TextView) view).getText()).append('"');
		} else if (view instanceof RecyclerView) {
			RecyclerView.Adapter<?> adapter = ((RecyclerView) view).getAdapter();
			// getItemCount is guarded because an adapter may throw, and the dump should go on.
			try {
				line.append(adapter == null ? " no list" : " items=" + adapter.getItemCount());
			} catch (RuntimeException e) {
				line.append(" list fails: ").append(e);
			}
		} else if (view instanceof ViewPager2) {
			line.append(" pages=").append(((ViewPager2) view).getAdapter().getItemCount()).append(" current=").append(((ViewPager2) view).getCurrentItem());
		} else if (view instanceof TabLayout) {
			line.append(" tabs=").append(((TabLayout) view).getTabCount()).append(" selected=").append(((TabLayout) view).getSelectedTabPosition());
		}
		System.out.println(line);
		// A TabLayout is summarized by its tab count and selection, so its children are not
		// listed; each nesting level adds two spaces of indent.
		if (view instanceof ViewGroup && !(view instanceof TabLayout)) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}

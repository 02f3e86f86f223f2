/*
 * Holds helpers shared by the screens: one static loading dialog with its busy check, a storage
 * permission request, text extraction between markers, and dp-to-pixel conversion. The dialog
 * reference is global state: showLoading sets it and background work such as SaveBitmapTask
 * dismisses it, so screens use isBusy to avoid starting overlapping work.
 */
package util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class AppUtils {

	/** The loading dialog last shown; the screens dismiss it when their work is done. */
	public static AlertDialog loadingDialog;

	/** Whether the loading dialog shows, so that no second request starts meanwhile. */
	public static boolean isBusy() {
		// False before any dialog has been shown, since the reference starts null.
		return loadingDialog != null && loadingDialog.isShowing();
	}

	/** Shows a modal loading dialog over the activity. */
	public static void showLoading(Activity activity) {
		// Not cancelable, so back presses and taps outside cannot close it; only dismiss does.
		// Each call replaces the reference, so only the newest dialog can be reached through it.
		loadingDialog = new MaterialAlertDialogBuilder(activity).setView(new ProgressBar(activity)).setCancelable(false).show();
	}

	/** Asks the user for storage access. */
	public static void requestPermission(Activity activity) {
		// The activity's permission result callback receives request code 1.
		ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
	}

	/** The text between the first start marker and the end marker after it; empty when either is missing. */
	public static String extractText(String text, String start, String end) {
		int from = text.indexOf(start);
		if (from < 0) {
			return "";
		}
		from += start.length();
		// The end marker is searched for only after the start marker, so an end marker that
		// appears earlier is skipped. Example: "<i>a</i><b>b</b>" with <b> and </b> finds the
		// start at 8, moves from to 11, finds the end at 12, and returns "b".
		int to = text.indexOf(end, from);
		return to < 0 ? "" : text.substring(from, to);
	}

	public static int dp2px(Context context, float dp) {
		// Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, and
		// adding 0.5 gives 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}

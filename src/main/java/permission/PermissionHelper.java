/*
 * Answers a single runtime-permission check for an activity.
 */
package permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public final class PermissionHelper {

	/** Whether the activity holds the named permission. */
	public static boolean isGranted(Activity activity, String permission) {
		// Any result other than PERMISSION_GRANTED, including PERMISSION_DENIED, counts as not
		// granted.
		return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
	}
}

/*
 * Tests the AppUtils helpers, PermissionHelper and SaveBitmapTask under Robolectric. save works as
 * a screen does: it shows the loading dialog, runs the task on its own thread, joins it, then
 * idles the main looper so the posted dismiss and toast run, and returns the toast text.
 */
package util;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;

import com.belteto.tools_app.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import permission.PermissionHelper;
import task.SaveBitmapTask;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

	private final Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

	/** Saves a bitmap as the screens do and returns what the user is told. */
	private String save(int type) throws InterruptedException {
		AppUtils.showLoading(activity);
		assertTrue(AppUtils.isBusy());
		// A 4 by 3 red bitmap, small enough that its size is easy to check after decoding.
		Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		// The target argument is null here; the view only supplies the context.
		Thread thread = new Thread(new SaveBitmapTask(null, new View(activity), bitmap, type));
		thread.start();
		// join makes sure the file work is done before the main looper runs the posted report.
		thread.join();
		shadowOf(getMainLooper()).idle();
		assertFalse(AppUtils.isBusy());
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void savedBitmapIsAPictureTheGalleryLists() throws Exception {
		String pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
		// Type 1 must give a .jpeg file and type 2 a .png file, both inside the Pictures folder.
		for (int type = 1; type <= 2; type++) {
			// The toast reads the save-string resource, a colon and the path, so stripping that
			// prefix leaves the path.
			String path = save(type).replace("保存: ", "");
			assertTrue(path.startsWith(pictures) && path.endsWith(type == 2 ? ".png" : ".jpeg"));
			assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
			// Decoding the file back checks that a real 4 by 3 image was written.
			Bitmap saved = BitmapFactory.decodeFile(path);
			assertEquals(4, saved.getWidth());
			assertEquals(3, saved.getHeight());
		}
	}

	@Test
	public void failedWriteClosesTheLoadingDialogAndSaysWhy() throws Exception {
		File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		// Replacing the Pictures folder with a plain file makes writing into it fail.
		assertTrue(pictures.delete() && pictures.createNewFile());
		String said = save(1);
		// The report must name an exception and the path, and nothing may have been scanned.
		assertTrue(said.contains("Exception") && said.contains(pictures.getPath()));
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
	}

	@Test
	public void storagePermissionIsCheckedAndAskedFor() {
		// Not granted at first; once the request is recorded, granting through the shadow changes
		// the check's answer.
		assertFalse(PermissionHelper.isGranted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE));
		AppUtils.requestPermission(activity);
		assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		assertTrue(PermissionHelper.isGranted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE));
	}

	@Test
	public void extractTextTakesWhatStandsBetweenTheMarkers() {
		// Markers that are both found give the text between them; a missing start marker gives an
		// empty string, and so does a missing end marker.
		assertEquals("b", AppUtils.extractText("<i>a</i><b>b</b>", "<b>", "</b>"));
		assertEquals("", AppUtils.extractText("<i>a</i>", "<b>", "</i>"));
		assertEquals("", AppUtils.extractText("<b>a", "<b>", "</b>"));
	}
}

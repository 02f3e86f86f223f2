/*
 * Runs off the main thread as a Runnable: the constructor fixes the context and the file format,
 * run writes the file, and a post to the main looper reports the result. It must run after
 * AppUtils.showLoading, because its last step dismisses that shared dialog.
 */
package task;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.belteto.tools_app.R;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

import util.AppUtils;

/**
 * Saves a bitmap to the shared Pictures folder and has the media scanner add it to the gallery;
 * then, on the main thread, closes the loading dialog and tells the user where it went or why not.
 * Type 2 (web pictures) is saved as PNG, any other as JPEG.
 */
public class SaveBitmapTask implements Runnable {

	private final Context context;
	private final Bitmap bitmap;
	private final Bitmap.CompressFormat format;

	/** The target is the Glide target that got the bitmap; the view (detached by now) gives the context. */
	public SaveBitmapTask(Target<?> target, View view, Bitmap bitmap, int type) {
		// The application context stays valid after the view's screen goes away, so the media scan
		// and the toast can still use it.
		this.context = view.getContext().getApplicationContext();
		this.bitmap = bitmap;
		// Example: type 2 gives PNG and a .png file; type 1 or any other value gives JPEG and a
		// .jpeg file.
		this.format = type == 2 ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
	}

	@Override
	public void run() {
		String message;
		try {
			File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			// The result is not checked; if the folder cannot be made, opening the file below
			// throws and the catch reports it.
			dir.mkdirs();
			// Named by the current time in milliseconds plus the lowercased format name, for
			// example <millis>.png for PNG; Locale.ROOT keeps the lowercasing independent of the
			// device language.
			File file = new File(dir, System.currentTimeMillis() + "." + format.name().toLowerCase(Locale.ROOT));
			try (OutputStream out = new FileOutputStream(file)) {
				// Quality 100 is the best JPEG quality, and PNG ignores it. A false return means
				// nothing usable was written, and the thrown message names the file.
				if (!bitmap.compress(format, 100, out)) {
					throw new IOException(file.getPath());
				}
			}
			// Runs asynchronously with no completion callback; the success message does not wait
			// for the scan.
			MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
			message = context.getString(R.string.保存) + ": " + file.getPath();
		} catch (Exception e) {
			// Any failure, including a missing or unwritable folder, becomes the toast text.
			message = e.toString();
		}
		final String text = message;
		// Dismissing the dialog and showing a toast must happen on the main thread, so both are
		// posted to its looper.
		new Handler(Looper.getMainLooper()).post(() -> {
			AppUtils.loadingDialog.dismiss();
			Toast.makeText(context, text, Toast.LENGTH_LONG).show();
		});
	}
}

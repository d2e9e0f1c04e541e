/*
 * Copies the current wallpaper into a saved image file and reports the outcome, with the branch
 * chosen by mode. Mode 0 reads the home-screen wallpaper, mode 1 reads the lock-screen wallpaper
 * and falls back to the home one, and every other mode only shows a failure toast. The saving
 * branches post their follow-up UI work through runOnUiThread, so the context must be an Activity.
 * On success the file goes to the media scanner via ScanCompleteListener and a MessageDialogTask
 * is posted. On any exception the loading dialog is dismissed and a new task in mode 2 or 3 is
 * posted to show the toast.
 */
package app.dialog;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.ParcelFileDescriptor;

import androidx.core.content.ContextCompat;

import com.dradadex.jzrjk.R;
import com.dradadex.xk.utils.UiHelper;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import toast.ToastUtils;
import crypto.StringDecoder;

public final class WallpaperSaveTask implements Runnable {

	public final Context context;

	public final int mode;

	public WallpaperSaveTask(Context context, int mode) {
		this.mode = mode;
		this.context = context;
	}

	@Override
	public final void run() {
		switch (this.mode) {
			case 0: {
				Context context = this.context;
				try {
					WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
					String manifestPermission = UiHelper.decryptString("5f67627e756e6522367d7f776c7268726e6928147f6c6d73727564797f7467657b646f73757b6e6a");
					ContextCompat.checkSelfPermission(context, manifestPermission);
					// If no home wallpaper file is available the descriptor is null and the next
					// line throws; the outer catch turns that into the failure toast.
					ParcelFileDescriptor parcelFileDescriptor = wallpaperManager.getWallpaperFile(WallpaperManager.FLAG_SYSTEM);
					Bitmap bitmap = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor());
					// The descriptor is closed as soon as the bitmap is decoded; a close failure
					// is only logged and the save still goes ahead.
					try {
						parcelFileDescriptor.close();
					} catch (IOException ioException) {
						ioException.printStackTrace();
					}
					// The directory is built from fixed parts around the app's name, and the file
					// name embeds the current time formatted by SimpleDateFormat.
					String filePath = UiHelper.saveBitmap(bitmap, StringDecoder.decodeString("07") + context.getString(R.string.app_name) +
							StringDecoder.decodeString("079a2e75093e5ef8"), StringDecoder.decodeString("61745c565218") +
							new SimpleDateFormat(StringDecoder.decodeString("6050351050100e50"))
									.format(new Date())
							+ StringDecoder.decodeString("060e4e59"));
					// A null path means nothing was saved and no scan callback will run, so the
					// loading dialog is dismissed here instead.
					if (filePath != null) {
						MediaScannerConnection.scanFile(context, new String[]{filePath}, null,
								new ScanCompleteListener(1, context));
					} else {
						UiHelper.loadingDialog.dismiss();
					}
					((Activity) context).runOnUiThread(new MessageDialogTask(context, filePath, 1));
				} catch (Exception exception) {
					exception.printStackTrace();
					UiHelper.loadingDialog.dismiss();
					((Activity) context).runOnUiThread(new WallpaperSaveTask(context, 3));
				}
			}
			break;
			case 1: {
				Context context = this.context;
				try {
					WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
					String manifestPermission = UiHelper.decryptString("5f67627e756e6522367d7f776c7268726e6928147f6c6d73727564797f7467657b646f73757b6e6a");
					ContextCompat.checkSelfPermission(context, manifestPermission);
					ParcelFileDescriptor parcelFileDescriptor = wallpaperManager.getWallpaperFile(WallpaperManager.FLAG_LOCK);
					// getWallpaperFile(FLAG_LOCK) returns null when no separate lock wallpaper is
					// set, so the home wallpaper is read instead.
					if (parcelFileDescriptor == null) {
						parcelFileDescriptor = wallpaperManager.getWallpaperFile(WallpaperManager.FLAG_SYSTEM);
					}
					Bitmap bitmap = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor());
					try {
						parcelFileDescriptor.close();
					} catch (IOException ioException) {
						ioException.printStackTrace();
					}
					String filePath = UiHelper.saveBitmap(bitmap, StringDecoder.decodeString("07") + context.getString(R.string.app_name) +
							StringDecoder.decodeString("079a2e75093e5ef8"), StringDecoder.decodeString("61745c565218") +
							new SimpleDateFormat(StringDecoder.decodeString("6050351050100e50"))
									.format(new Date())
							+ StringDecoder.decodeString("060e4e59"));
					if (filePath != null) {
						// ScanCompleteListener modes 0 and 1 act the same, so the swapped modes
						// between the two branches change nothing.
						MediaScannerConnection.scanFile(context, new String[]{filePath}, null,
								new ScanCompleteListener(0, context));
					} else {
						UiHelper.loadingDialog.dismiss();
					}
					((Activity) context).runOnUiThread(new MessageDialogTask(context, filePath, 0));
				} catch (Exception exception) {
					exception.printStackTrace();
					UiHelper.loadingDialog.dismiss();
					((Activity) context).runOnUiThread(new WallpaperSaveTask(context, 2));
				}
			}
			break;
			// Modes 2 and 3 are what the catch blocks post to the UI thread, and both show the
			// same toast.
			case 2: ToastUtils.makeText(this.context, StringDecoder.decodeString("cc0b722818652d1145090c41")).show();
			break;
			default: ToastUtils.makeText(this.context, StringDecoder.decodeString("cc0b722818652d1145090c41")).show();
			break;
		}
	}
}

package app.dialog;

import android.content.Context;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Run on the UI thread once WallpaperSaveTask has saved a wallpaper: shows where the file went.
 * kind 1 is the home screen's wallpaper, 0 the lock screen's; a failed save (no path) shows nothing.
 */
public final class MessageDialogTask implements Runnable {

	public final Context context;
	public final String filePath;
	public final int kind;

	public MessageDialogTask(Context context, String filePath, int kind) {
		this.context = context;
		this.filePath = filePath;
		this.kind = kind;
	}

	@Override
	public final void run() {
		if (this.filePath != null) {
			new MaterialAlertDialogBuilder(this.context).setMessage(this.filePath)
					.setPositiveButton(android.R.string.ok, null).show();
		}
	}
}

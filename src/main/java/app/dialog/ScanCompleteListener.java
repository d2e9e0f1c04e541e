/*
 * Receives the media scanner's completion callback and acts by mode. Modes 0 and 1 behave
 * identically: they broadcast an intent carrying the scanned file's URI and dismiss the shared
 * loading dialog. Every other mode hands the path and URI to DownAdapter.onMediaScanned.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.dradadex.xk.adapter.DownAdapter;
import com.dradadex.xk.utils.UiHelper;

import crypto.StringDecoder;

public final class ScanCompleteListener implements MediaScannerConnection.OnScanCompletedListener {

	/**
	 * Must be a Context for modes 0 and 1 and a DownAdapter otherwise; a mismatch throws
	 * ClassCastException when the scan completes.
	 */
	public final Object target;
	public final int mode;

	public ScanCompleteListener(int mode, Object target) {
		this.mode = mode;
		this.target = target;
	}

	@Override
	public final void onScanCompleted(String path, Uri uri) {
		switch (this.mode) {
			case 0: {
				Context context = (Context) this.target;
				Intent intent = new Intent(StringDecoder.decodeString("495f5a464d565d1a17574a415b4a0a1f52474d5651103358515d584e5c40525f505b475d5c40525f41495f5559"));
				intent.setData(uri);
				context.sendBroadcast(intent);
				UiHelper.loadingDialog.dismiss();
			}
			break;
			case 1: {
				Context context = (Context) this.target;
				Intent intent = new Intent(StringDecoder.decodeString("495f5a464d565d1a17574a415b4a0a1f52474d5651103358515d584e5c40525f505b475d5c40525f41495f5559"));
				intent.setData(uri);
				context.sendBroadcast(intent);
				UiHelper.loadingDialog.dismiss();
			}
			break;
			default: DownAdapter.onMediaScanned((DownAdapter) this.target, path, uri);
			break;
		}
	}
}

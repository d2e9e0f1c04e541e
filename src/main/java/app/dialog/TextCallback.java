/*
 * Callback for a ResponseReader request, built with 1 passed to the superclass, that dismisses the
 * shared loading dialog on either outcome. On success it shows the response text in an alert
 * dialog whose title is decoded from an embedded hex string. The string, start mask and key depend
 * on mode.
 */
package app.dialog;

import android.content.Context;

import com.dradadex.xk.utils.ResponseReader;
import com.dradadex.xk.utils.UiHelper;

public final class TextCallback extends ResponseReader {

	public final Context context;

	public final int mode;

	public TextCallback(Context context, int mode) {
		super(1);
		this.mode = mode;
		this.context = context;
	}

	@Override
	public final void onSuccess(Object o) {
		switch (this.mode) {
			case 0: {
				// The success payload is cast to String, so any other type throws
				// ClassCastException before the loading dialog is dismissed.
				final String responseText = (String) o;
				UiHelper.loadingDialog.dismiss();
				String title;
				try {
					// Hex-decode, then undo the chained XOR
					char[] hexChars = "c1562a455a2a4747047b7028".toCharArray();
					// The 24 hex characters give 12 bytes, each built from a digit pair; for
					// example, "4f" gives (4 << 4) | 15 = 79.
					byte[] bytes = new byte[12];
					for (int i = 0; i < 12; i++) {
						int index = i * 2;
						int high = "0123456789abcdef".indexOf(hexChars[index]) << 4;
						bytes[i] = (byte) ("0123456789abcdef".indexOf(hexChars[index + 1]) | high);
					}
					byte key = (byte) 54;
					// Each decoded byte depends on the one decoded before it, so the bytes must be
					// processed in order from index 0.
					byte current = (byte) (bytes[0] ^ 0x29);
					bytes[0] = current;
					for (int i = 1; i < 12; i++) {
						current = (byte) (current ^ bytes[i] ^ key);
						bytes[i] = current;
					}
					title = new String(bytes, "UTF-8");
				} catch (Exception exception) {
					exception.printStackTrace();
					title = "";
				}
				UiHelper.showAlertDialog(this.context, title, responseText);
			}
			break;
			default: {
				final String responseText = (String) o;
				UiHelper.loadingDialog.dismiss();
				String title;
				try {
					// Hex-decode, then undo the chained XOR
					char[] hexChars = "940b6d11025e253345013f4a".toCharArray();
					byte[] bytes = new byte[12];
					for (int i = 0; i < 12; i++) {
						int index = i * 2;
						int high = "0123456789abcdef".indexOf(hexChars[index]) << 4;
						bytes[i] = (byte) ("0123456789abcdef".indexOf(hexChars[index + 1]) | high);
					}
					byte key = (byte) 120;
					// Same scheme as mode 0, with its own string, start mask and key.
					byte current = (byte) (bytes[0] ^ 0x7d);
					bytes[0] = current;
					for (int i = 1; i < 12; i++) {
						current = (byte) (current ^ bytes[i] ^ key);
						bytes[i] = current;
					}
					title = new String(bytes, "UTF-8");
				} catch (Exception exception) {
					exception.printStackTrace();
					title = "";
				}
				UiHelper.showAlertDialog(this.context, title, responseText);
			}
			break;
		}
	}

	@Override
	public final void onFailure(Exception exception) {
		switch (this.mode) {
			// Failure only dismisses the loading dialog; whatever the mode, nothing else is shown
			// here.
			case 0: UiHelper.loadingDialog.dismiss();
			break;
			default: UiHelper.loadingDialog.dismiss();
			break;
		}
	}
}

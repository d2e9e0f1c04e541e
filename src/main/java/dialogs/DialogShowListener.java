/*
 * Waits for the edit dialog to appear, then puts an InputDialogClickListener, built from the same
 * mode, context, dialog and binding, on its positive button.
 */
package dialogs;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import app.dialog.InputDialogClickListener;
import com.dradadex.xk.databinding.DialogEditBinding;

/**
 * Once the edit dialog shows, its positive button checks the input (mode of InputDialogClickListener)
 * instead of closing the dialog.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {

	public final int mode;

	public final Context context;

	public final AlertDialog dialog;

	public final DialogEditBinding binding;

	public DialogShowListener(int mode, Context context, AlertDialog dialog, DialogEditBinding binding) {
		this.mode = mode;
		this.context = context;
		this.dialog = dialog;
		this.binding = binding;
	}

	@Override
	public void onShow(DialogInterface dialogInterface) {
		// getButton gives the button only once the dialog is built, which is why this runs in
		// onShow; setting a listener here replaces AlertDialog's own handling that dismisses on
		// click.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new InputDialogClickListener(mode, context, dialog, binding));
	}
}

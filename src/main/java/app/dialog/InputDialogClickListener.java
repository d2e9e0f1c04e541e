/*
 * Handles the confirm click of a text-input dialog in one of three ways chosen by mode. Mode 0
 * opens an activity for a URI built around the typed text. Mode 1 takes a non-zero integer, and
 * every other mode takes free text; each is appended to a root shell command. Every branch first
 * rejects empty input by putting an error on the input layout and leaving the dialog open. When
 * root is not available, the numeric and free-text branches show a permission dialog instead,
 * whose two buttons are wired to IconSearchDialogClickListener with branch-specific codes.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.dradadex.app.WindowHelper;
import com.dradadex.app.activity.tools.IconSearchDialogClickListener;
import com.dradadex.jzrjk.R;
import com.dradadex.xk.databinding.DialogEditBinding;
import com.dradadex.xk.databinding.DialogPermissionBinding;
import com.dradadex.xk.utils.ShellUtils;

import crypto.StringDecoder;

public final class InputDialogClickListener implements View.OnClickListener {

	/**
	 * Used both to start the activity in mode 0 and to inflate and size the permission dialog.
	 */
	public final Context context;

	/**
	 * Views of the input dialog: its edit text supplies the input and its layout shows the
	 * validation errors.
	 */
	public final DialogEditBinding binding;

	/**
	 * The input dialog, dismissed only after the input passes validation and before the chosen
	 * action runs.
	 */
	public final AlertDialog dialog;

	/**
	 * Selects the branch in onClick: 0 and 1 have their own cases, and every other value falls to
	 * the default.
	 */
	public final int mode;

	public InputDialogClickListener(int mode, Context context, AlertDialog dialog, DialogEditBinding binding) {
		this.mode = mode;
		this.binding = binding;
		this.dialog = dialog;
		this.context = context;
	}

	@Override
	public final void onClick(View v) {
		switch (this.mode) {
			case 0: {
				DialogEditBinding binding = this.binding;
				// TextUtils.isEmpty treats null and zero-length text alike, so either one keeps
				// the dialog open with an error.
				if (TextUtils.isEmpty(binding.textInputEditText.getText())) {
					binding.textInputLayout.setError(StringDecoder.decodeString("c017480f067d263070a450e40d78253a68"));
					binding.textInputLayout.setErrorEnabled(true);
				} else {
					// Dismissal comes before startActivity, so the dialog is already gone even if
					// the launch throws.
					this.dialog.dismiss();
					// The typed text is concatenated raw between a fixed prefix and suffix before
					// Uri.parse, so its characters are not encoded here.
					Intent intent = new Intent(StringDecoder.decodeString("495f5a464d565d1a17574a415b4a0a1f52474d565110284f5c42"),
							Uri.parse(StringDecoder.decodeString("454c505657410b45501654121c5b59451b0c5b59457b7b5d5945081a574117034c5703")
									+ binding.textInputEditText.getText() +
									StringDecoder.decodeString("0e004347514a5651035c")));
					this.context.startActivity(intent);
				}
			}
			break;
			case 1: {
				DialogEditBinding binding = this.binding;
				if (TextUtils.isEmpty(binding.textInputEditText.getText().toString())) {
					binding.textInputLayout.setError(StringDecoder.decodeString("c017480f067d2630701223710c3e583a356c"));
					binding.textInputLayout.setErrorEnabled(true);
				} else {
					// The input must parse as an int. parseInt throws NumberFormatException for
					// text such as "1.5" or a value past Integer.MAX_VALUE, and nothing in this
					// method catches it.
					int inputValue = Integer.parseInt(String.valueOf(binding.textInputEditText.getText()));
					// Zero is rejected on its own, so both "0" and "00" show an error and keep the
					// dialog open.
					if (inputValue == 0) {
						binding.textInputLayout.setError(StringDecoder.decodeString("c017480f067d2630701a0372fe872d4e32237505356c"));
						binding.textInputLayout.setErrorEnabled(true);
					} else {
						this.dialog.dismiss();
						// With root, the number is appended to a fixed command prefix and run;
						// without root, nothing runs and the permission dialog is shown instead.
						if (ShellUtils.isRootAvailable()) {
							ShellUtils.runCommand(StringDecoder.decodeString("4c41484d535a5a031253455041475b09034641041c594343591c") +
									binding.textInputEditText.getText());
						} else {
							Context context = this.context;
							DialogPermissionBinding dialogPermissionBinding = DialogPermissionBinding.inflate(LayoutInflater.from(context));
							AlertDialog dialog = new MaterialAlertDialogBuilder(context)
									.setView(dialogPermissionBinding.getRoot()).create();
							dialog.show();
							WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
							// The width is 80% of the screen, with integer division done first:
							// 1080 px gives 1080 / 10 * 8 = 864, and 1085 px also gives 864.
							lp.width = context.getResources().getDisplayMetrics().widthPixels / 10 * 8;
							WindowHelper.applyAttributes(dialog, lp, R.style.MyDialogScale);
							dialogPermissionBinding.lottie.setAnimation(StringDecoder.decodeString("4d47504d4d0c14494c51"));
							dialogPermissionBinding.title.setText(StringDecoder.decodeString("ce2167a26d504bc22b4e3a2059"));
							dialogPermissionBinding.subTitle.setText(StringDecoder.decodeString("cd087e263c543516400b1173310443172a458b6d504bc22b4e3a20592f03608e6d504bc22b4e3a2059240c520d04580c0c74292a4c3912632e2b4e3a20592f0360390a6a3c184a033669023a49231b723a2371032d4e866d504bc22b4e3a2059263f54353b6e090b7225177e361f733e0f65382d4e3d3a7b1d3d5e333f45273b6e0b1b5e160d5000077f28197d"));
							dialogPermissionBinding.button1.setText(StringDecoder.decodeString("cd3a4920006e"));
							dialogPermissionBinding.button2.setText(StringDecoder.decodeString("cf165f1b1b64"));
							// Codes 12 and 13 are all that set these buttons apart from the
							// free-text branch, which passes 16 and 17.
							dialogPermissionBinding.button1.setOnClickListener(new IconSearchDialogClickListener(dialog, 12));
							dialogPermissionBinding.button2.setOnClickListener(new IconSearchDialogClickListener(dialog, 13));
						}
					}
				}
			}
			break;
			default: {
				DialogEditBinding binding = this.binding;
				if (TextUtils.isEmpty(binding.textInputEditText.getText())) {
					binding.textInputLayout.setError(StringDecoder.decodeString("c017480f067d263070b14449fc356c"));
					binding.textInputLayout.setErrorEnabled(true);
				} else {
					this.dialog.dismiss();
					if (ShellUtils.isRootAvailable()) {
						// The free text goes unchanged after the fixed prefix, so whatever is
						// typed becomes part of the command line.
						ShellUtils.runCommand(StringDecoder.decodeString("5f4a1d14515b4d4a4d5d09") +
								binding.textInputEditText.getText());
					} else {
						Context context = this.context;
						DialogPermissionBinding dialogPermissionBinding = DialogPermissionBinding.inflate(LayoutInflater.from(context));
						AlertDialog dialog = new MaterialAlertDialogBuilder(context)
								.setView(dialogPermissionBinding.getRoot()).create();
						dialog.show();
						WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
						lp.width = context.getResources().getDisplayMetrics().widthPixels / 10 * 8;
						WindowHelper.applyAttributes(dialog, lp, R.style.MyDialogScale);
						dialogPermissionBinding.lottie.setAnimation(StringDecoder.decodeString("4d47504d4d0c14494c51"));
						dialogPermissionBinding.title.setText(StringDecoder.decodeString("ce2167a26d504bc22b4e3a2059"));
						dialogPermissionBinding.subTitle.setText(StringDecoder.decodeString("cd087e263c543516400b1173310443172a458b6d504bc22b4e3a20592f03608e6d504bc22b4e3a2059240c520d04580c0c74292a4c3912632e2b4e3a20592f0360390a6a3c184a033669023a49231b723a2371032d4e866d504bc22b4e3a2059263f54353b6e090b7225177e361f733e0f65382d4e3d3a7b1d3d5e333f45273b6e0b1b5e160d5000077f28197d"));
						dialogPermissionBinding.button1.setText(StringDecoder.decodeString("cd3a4920006e"));
						dialogPermissionBinding.button2.setText(StringDecoder.decodeString("cf165f1b1b64"));
						// Same permission dialog as the numeric branch, differing only in the
						// codes 16 and 17 handed to the button listeners.
						dialogPermissionBinding.button1.setOnClickListener(new IconSearchDialogClickListener(dialog, 16));
						dialogPermissionBinding.button2.setOnClickListener(new IconSearchDialogClickListener(dialog, 17));
					}
				}
			}
			break;
		}
	}
}

package app.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.dradadex.xk.databinding.DialogEditBinding;

/**
 * Text watcher of the edit dialog: typing clears the field's error (kind names the dialog).
 */
public final class DialogEditWatcher implements TextWatcher {

	public final DialogEditBinding binding;

	public final int kind;

	public DialogEditWatcher(DialogEditBinding binding, int kind) {
		this.binding = binding;
		this.kind = kind;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		binding.textInputLayout.setErrorEnabled(false);
	}
}

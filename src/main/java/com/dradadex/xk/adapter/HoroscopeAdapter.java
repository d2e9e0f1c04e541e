/*
 * Lists horoscope entries as cards, each showing a name and an image, and handles a tap as a
 * choice from a dialog. onCreateViewHolder inflates item_horoscope at full width. onBindViewHolder
 * looks up the views and wires each card to handleItemClick. A tap closes the dialog held by the
 * listener, saves the chosen item's value to SharedPreferences, and then asks HomeToolsFragment to
 * load the horoscope for that value. The listener must be a DialogListCallback, because the
 * dialog, the fragment and the item list are all read from it.
 */
package com.dradadex.xk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.android.material.card.MaterialCardView;
import com.dradadex.jzrjk.R;
import com.dradadex.app.fragment.DialogListCallback;
import com.dradadex.app.fragment.HomeToolsFragment;
import com.dradadex.app.fragment.HoroscopeDialogCallback;

import java.util.ArrayList;
import java.util.HashMap;

public class HoroscopeAdapter extends RecyclerView.Adapter<HoroscopeAdapter.ViewHolder> {

    private void handleItemClick(int _pos, View _v) {
        // -1 is RecyclerView.NO_POSITION, so taps on a row with no valid position are ignored.
        if (mOnItemClickListener != null && _pos != -1) {
            // Any other ItemClickListener implementation makes this cast throw ClassCastException.
            DialogListCallback callback = ((DialogListCallback) mOnItemClickListener);
            HoroscopeDialogCallback owner = callback.owner;
            AppCompatDialog dialog = callback.dialog;
            // The position indexes the callback's own list, not this adapter's _data, so both
            // lists must be in the same order.
            ArrayList<HashMap<String, Object>> items = callback.items;

            dialog.dismiss();
            HomeToolsFragment fHomeToolsFragment = owner.fragment;

            // The value is saved with apply(), which writes asynchronously, before the horoscope
            // is loaded with that same value.
            fHomeToolsFragment.context.getSharedPreferences(HoroscopeDialogCallback.decodeString(""), Context.MODE_PRIVATE).edit().putString(HoroscopeDialogCallback.decodeString(""), String.valueOf(items.get((int)_pos).get(HoroscopeDialogCallback.decodeString("")))).apply();

            HomeToolsFragment.loadHoroscope(fHomeToolsFragment, String.valueOf(items.get((int)_pos).get(HoroscopeDialogCallback.decodeString(""))));
        }
    }

	private ItemClickListener mOnItemClickListener;

	/**
	 * The holder keeps no view references, so onBindViewHolder calls findViewById on every bind.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder {
		public ViewHolder(View v) {
			super(v);
		}
	}

	Context context;
	ArrayList<HashMap<String, Object>> _data;

	public HoroscopeAdapter(Context _context, ArrayList<HashMap<String, Object>> _data) {
		this._data = _data;
		this.context = _context;
	}

	// Decodes an obfuscated string: two characters form one byte, then each byte is XOR-chained with the key.
	public static String stringDecrypt(String encoded, int key) {
		try {
			int length = encoded.length() / 2;
			char[] chars = encoded.toCharArray();
			byte[] bytes = new byte[length];
			for (int index = 0; index < length; index++) {
				int charIndex = index * 2;
				int high = "".indexOf(chars[charIndex]) << 4;
				bytes[index] = (byte) ("".indexOf(chars[charIndex + 1]) | high);
			}
			// For key 74 (0x4a) the mask is 0x4a XOR 0x33 = 0x79.
			byte mask = (byte) (key ^ 0x33);
			byte previous = (byte) (bytes[0] ^ 0x2b);
			bytes[0] = previous;
			for (int index = 1; index < length; index++) {
				previous = (byte) (previous ^ bytes[index] ^ mask);
				bytes[index] = previous;
			}
			return new String(bytes, "");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public void setmOnItemClickListener(ItemClickListener itemClickListener) {
		mOnItemClickListener = itemClickListener;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflating with a null root drops any layout params from the XML root, which is why new
		// params are set just below.
		View view = ((LayoutInflater) parent.getContext().getSystemService(stringDecrypt("",74))).inflate(R.layout.item_horoscope, null);

		RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
			RecyclerView.LayoutParams.MATCH_PARENT,
			RecyclerView.LayoutParams.WRAP_CONTENT
		);

		view.setLayoutParams(lp);
		return new ViewHolder(view);
	}

	@Override
	public int getItemCount() {
		// The count comes from the list given to the constructor, so changes to that list need a
		// notify call to show.
		return _data.size();
	}

	@Override
	public void onBindViewHolder(final ViewHolder _holder, final int _position) {
		View _view = _holder.itemView;

		final MaterialCardView cardview = _view.findViewById(R.id.cardview);
		final AppCompatTextView name = _view.findViewById(R.id.name);
		final AppCompatImageView img = _view.findViewById(R.id.img);

		// The name value is cast directly to CharSequence, so a non-text value throws
		// ClassCastException.
		name.setText((CharSequence) _data.get((int)_position).get(stringDecrypt("",74)));

		// fitCenter and then centerCrop are both applied to the request before it loads into img.
		Glide.with(context).load(_data.get((int)_position).get(stringDecrypt("",74))).fitCenter().centerCrop().priority(Priority.IMMEDIATE).into(img);
		// The lambda captures the position at bind time and passes it on to handleItemClick.
		cardview.setOnClickListener(v -> handleItemClick(_position, v));
	}
}

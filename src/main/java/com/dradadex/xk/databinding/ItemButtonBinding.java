/*
 * Binds the item_button layout, a card root holding one text view. inflate builds the tree and
 * calls bind, which looks up the text child by id and throws a NullPointerException naming its
 * resource, after a prefix from stringDecrypt, when it is absent.
 */
package com.dradadex.xk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.dradadex.jzrjk.R;

public final class ItemButtonBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatTextView text;

  private ItemButtonBinding(@NonNull MaterialCardView rootView, @NonNull AppCompatTextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached; the optional addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.item_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // text is the only child looked up, so it is the only id a failure can report.
      id = R.id.text;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root must be a MaterialCardView, or this cast throws once text has been found.
      return new ItemButtonBinding((MaterialCardView) rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(stringDecrypt("",
            58).concat(missingId));
  }

  // Decodes a hex string whose bytes are chained with XOR.
  public static String stringDecrypt(String s, int key) {
    String str = "";
    try {
      byte[] bytes = new byte[s.length() / 2];
      char[] chars = s.toCharArray();
      for (int i = 0; i < bytes.length; i++) {
        bytes[i] = (byte) (("".indexOf(chars[2 * i]) << 4) | ("".indexOf(chars[2 * i + 1])));
      }
  
      int INDEX = 0;
      // Key 58 (0x3a) gives a mask of 0x3a ^ 0x6f = 0x55; the first byte is XORed with 0x74 alone.
      byte mask = (byte) (key ^ 0x6f);
      byte current = (byte) (bytes[INDEX] ^ 0x74);
      bytes[INDEX] = current;
      for (int i = 1; i < bytes.length; i++) {
        // Each output byte is the previous output XOR the input byte XOR the mask.
        current = (byte) (current ^ bytes[i] ^ mask);
        bytes[i] = current;
      }
      str = new String(bytes, "");
    } catch (Exception e) {
      // On any exception the trace is printed and the empty initial string is returned.
      e.printStackTrace();
    }
    return str;
  }
}

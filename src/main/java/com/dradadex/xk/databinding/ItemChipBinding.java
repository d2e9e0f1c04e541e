/*
 * Binds the item_chip layout, whose root is itself the only bound view, a Chip. inflate builds the
 * tree and bind rejects a null root with a NullPointerException whose message comes from
 * stringDecrypt, then casts the root and stores it as both root and chip.
 */
package com.dradadex.xk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;
import com.dradadex.jzrjk.R;

public final class ItemChipBinding implements ViewBinding {
  @NonNull
  private final Chip rootView;

  @NonNull
  public final Chip chip;

  private ItemChipBinding(@NonNull Chip rootView, @NonNull Chip chip) {
    this.rootView = rootView;
    this.chip = chip;
  }

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is done below only when asked, and needs a non-null parent then.
    View root = inflater.inflate(R.layout.item_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChipBinding bind(@NonNull View rootView) {
    // No child lookups happen here, so a null root is the only case checked by hand.
    if (rootView == null) {
      throw new NullPointerException(stringDecrypt("",
              90));
    }

    // A root that is not a Chip throws ClassCastException; the chip field and getRoot() then
    // return the same object.
    Chip chip = (Chip) rootView;

    return new ItemChipBinding((Chip) rootView, chip);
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
      // Key 90 (0x5a) gives a mask of 0x5a ^ 0x21 = 0x7b; the first byte is XORed with 0x72 alone,
      // then each byte chains to the previous output.
      byte mask = (byte) (key ^ 0x21);
      byte current = (byte) (bytes[INDEX] ^ 0x72);
      bytes[INDEX] = current;
      for (int i = 1; i < bytes.length; i++) {
        current = (byte) (current ^ bytes[i] ^ mask);
        bytes[i] = current;
      }
      str = new String(bytes, "");
    } catch (Exception e) {
      // Any exception is printed and the empty initial string is returned.
      e.printStackTrace();
    }
    return str;
  }
}

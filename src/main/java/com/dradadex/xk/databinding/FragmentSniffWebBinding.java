/*
 * Binds the fragment_sniff_web layout, whose root is a LinearLayoutCompat and whose child views
 * are not held by reference. Both inflate overloads end in bind, which checks the root for null
 * and casts it. stringDecrypt builds the text of the exception thrown on a null root.
 */
package com.dradadex.xk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.dradadex.jzrjk.R;

public final class FragmentSniffWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  private FragmentSniffWebBinding(@NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSniffWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSniffWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets the parent supply layout params, and the view
    // is added afterwards only when asked, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_sniff_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSniffWebBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException(stringDecrypt("", 68));
    }

    // The cast throws ClassCastException if the inflated root is not a LinearLayoutCompat.
    return new FragmentSniffWebBinding((LinearLayoutCompat) rootView);
  }

  public static String stringDecrypt(String encoded, int xorKey) {
    try {
      int len = encoded.length();
      // Two characters make one byte, so an odd-length input drops its last character.
      byte[] bytes = new byte[len / 2];
      char[] chars = encoded.toCharArray();
      for (int i = 0, j = 0; j < bytes.length; i = i + 2, j++) {
        int high = "".indexOf(chars[i]) << 4;
        int low = "".indexOf(chars[i + 1]);
        bytes[j] = (byte) (high | low);
      }
      // With the key 68 passed by bind, the mask is 68 ^ 5 = 65.
      byte mask = (byte) (xorKey ^ 5);
      bytes[0] ^= 0x7e;
      for (int i = 1; i < bytes.length; i++) {
        // Each byte is XORed with the already transformed previous byte and the mask, so output
        // byte i depends on every byte before it.
        bytes[i] = (byte) (bytes[i] ^ bytes[i - 1] ^ mask);
      }
      return new String(bytes, "");
    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }
  }
}

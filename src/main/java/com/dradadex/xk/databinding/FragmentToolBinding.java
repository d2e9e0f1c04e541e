/*
 * Binds fragment_tool, a CoordinatorLayout root holding one RecyclerView with the ID rv. Each
 * inflate call ends in bind, which looks up rv and either returns a binding holding the root and
 * the list or throws a NullPointerException carrying the missing ID's resource name. stringDecrypt
 * supplies that message's prefix.
 */
package com.dradadex.xk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradadex.jzrjk.R;

public final class FragmentToolBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView rv;

  private FragmentToolBinding(@NonNull CoordinatorLayout rootView, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.rv = rv;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout params, then adds the view
    // when asked; that step needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentToolBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup skip the return and reach the error path with id
    // still set.
    missingId: {
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a CoordinatorLayout.
      return new FragmentToolBinding((CoordinatorLayout) rootView, rv);
    }
    // Converts the numeric ID into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(stringDecrypt("", 95).concat(missingId));
  }

  public static String stringDecrypt(String encoded, int xorKey) {
    try {
      int len = encoded.length();
      byte[] bytes = new byte[len / 2];
      char[] chars = encoded.toCharArray();
      for (int i = 0, j = 0; j < bytes.length; i = i + 2, j++) {
        int high = "".indexOf(chars[i]) << 4;
        int low = "".indexOf(chars[i + 1]);
        bytes[j] = (byte) (high | low);
      }
      // For the key 95 passed by bind, the mask is 95 ^ 0x7e = 33.
      byte mask = (byte) (xorKey ^ 0x7e);
      // The first byte has no earlier byte to chain with, so it gets only a fixed XOR with 0x1b;
      // each later byte is then XORed with its transformed predecessor and the mask.
      bytes[0] ^= 0x1b;
      for (int i = 1; i < bytes.length; i++) {
        bytes[i] = (byte) (bytes[i] ^ bytes[i - 1] ^ mask);
      }
      return new String(bytes, "");
    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }
  }
}

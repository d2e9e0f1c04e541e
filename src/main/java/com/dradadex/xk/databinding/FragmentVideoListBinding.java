/*
 * Binds fragment_video_list, a CoordinatorLayout root holding a RecyclerView (rv) and a
 * SmartRefreshLayout (srl). Each inflate call ends in bind, which looks up rv and then srl and
 * either returns a binding holding both or throws a NullPointerException naming the first missing
 * ID. stringDecrypt supplies the prefix of that message.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentVideoListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView rv;

  /**
   * The SmartRefreshLayout found under the ID srl.
   */
  @NonNull
  public final SmartRefreshLayout srl;

  private FragmentVideoListBinding(@NonNull CoordinatorLayout rootView, @NonNull RecyclerView rv,
      @NonNull SmartRefreshLayout srl) {
    this.rootView = rootView;
    this.rv = rv;
    this.srl = srl;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout params; addView follows only
    // when asked and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoListBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block, skipping the return, with id still holding the ID
    // that was not found.
    missingId: {
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // Checked after rv, so if both views are missing the exception names rv.
      id = R.id.srl;
      SmartRefreshLayout srl = ViewBindings.findChildViewById(rootView, id);
      if (srl == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a CoordinatorLayout.
      return new FragmentVideoListBinding((CoordinatorLayout) rootView, rv, srl);
    }
    // Converts the numeric ID into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(stringDecrypt("", 16).concat(missingId));
  }

  public static String stringDecrypt(String encoded, int xorKey) {
    try {
      int len = encoded.length();
      byte[] bytes = new byte[len / 2];
      char[] chars = encoded.toCharArray();
      // Each pair of characters gives one byte, so an odd-length input drops its last character.
      for (int i = 0, j = 0; j < bytes.length; i = i + 2, j++) {
        int high = "".indexOf(chars[i]) << 4;
        int low = "".indexOf(chars[i + 1]);
        bytes[j] = (byte) (high | low);
      }
      // For the key 16 passed by bind, the mask is 16 ^ 0x7e = 110.
      byte mask = (byte) (xorKey ^ 0x7e);
      // The first byte has no predecessor, so it only gets a fixed XOR with 0x1b before the chain
      // starts.
      bytes[0] ^= 0x1b;
      for (int i = 1; i < bytes.length; i++) {
        bytes[i] = (byte) (bytes[i] ^ bytes[i - 1] ^ mask);
      }
      return new String(bytes, "");
    } catch (Exception e) {
      // Any exception while decoding is printed and the fallback literal is returned instead of
      // propagating.
      e.printStackTrace();
      return "";
    }
  }
}

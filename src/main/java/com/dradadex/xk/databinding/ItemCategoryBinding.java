/*
 * Binds the item_category layout, whose ConstraintLayout root also serves as itemRoot and contains
 * an indicator view, a badge text, a category text and a background view. inflate creates the tree
 * and bind looks up the four children by id, building the binding only when all are found. A
 * missing child ends in a NullPointerException naming that id after a prefix from stringDecrypt.
 */
package com.dradadex.xk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradadex.jzrjk.R;

public final class ItemCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View indicator;

  @NonNull
  public final ConstraintLayout itemRoot;

  @NonNull
  public final TextView tvBadge;

  @NonNull
  public final AppCompatTextView tvCategory;

  @NonNull
  public final View vBackground;

  private ItemCategoryBinding(@NonNull ConstraintLayout rootView, @NonNull View indicator,
      @NonNull ConstraintLayout itemRoot, @NonNull TextView tvBadge,
      @NonNull AppCompatTextView tvCategory, @NonNull View vBackground) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.itemRoot = itemRoot;
    this.tvBadge = tvBadge;
    this.tvCategory = tvCategory;
    this.vBackground = vBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attachToParent true needs a non-null parent for the addView
    // below.
    View root = inflater.inflate(R.layout.item_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run in the order indicator, tv_badge, tv_category, v_background, and id keeps
      // the one that failed.
      id = R.id.indicator;
      View indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      // itemRoot is the root itself, not a child, so it is never looked up and can never be the
      // missing id; a non-ConstraintLayout root throws ClassCastException here, after indicator
      // was found.
      ConstraintLayout itemRoot = (ConstraintLayout) rootView;

      id = R.id.tv_badge;
      TextView tvBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      id = R.id.tv_category;
      AppCompatTextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.v_background;
      View vBackground = ViewBindings.findChildViewById(rootView, id);
      if (vBackground == null) {
        break missingId;
      }

      // rootView and itemRoot end up as the same object.
      return new ItemCategoryBinding((ConstraintLayout) rootView, indicator, itemRoot, tvBadge,
          tvCategory, vBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(stringDecrypt("",
            15).concat(missingId));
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
      // Key 15 (0x0f) gives a mask of 0x0f ^ 0x7a = 0x75; the first byte is XORed with 0x41 only.
      byte mask = (byte) (key ^ 0x7a);
      byte current = (byte) (bytes[INDEX] ^ 0x41);
      bytes[INDEX] = current;
      for (int i = 1; i < bytes.length; i++) {
        // With mask 0x75, inputs 0x41, 0x00 decode to 0x00, then 0x00 ^ 0x00 ^ 0x75 = 0x75.
        current = (byte) (current ^ bytes[i] ^ mask);
        bytes[i] = current;
      }
      str = new String(bytes, "");
    } catch (Exception e) {
      // Decoding errors are printed and swallowed; the empty initial string is then returned.
      e.printStackTrace();
    }
    return str;
  }
}

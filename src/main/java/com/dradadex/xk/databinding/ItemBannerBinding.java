/*
 * Binds the item_banner layout, whose root is a RelativeLayout holding a card, an image and a
 * title text. The inflate overloads create the tree and delegate to bind, which looks up the three
 * children by id and builds the binding only when all exist. A missing child makes bind throw a
 * NullPointerException carrying that id's resource name after a prefix from stringDecrypt.
 */
package com.dradadex.xk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.dradadex.jzrjk.R;

public final class ItemBannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCardView cardview;

  @NonNull
  public final AppCompatImageView imageview1;

  @NonNull
  public final AppCompatTextView title;

  private ItemBannerBinding(@NonNull RelativeLayout rootView, @NonNull MaterialCardView cardview,
      @NonNull AppCompatImageView imageview1, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.imageview1 = imageview1;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately below; when attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.item_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBannerBinding bind(@NonNull View rootView) {
    // Unlike card-rooted bindings, cardview here is a child found by id, so the root is not cast
    // until every lookup has succeeded.
    int id;
    missingId: {
      id = R.id.cardview;
      MaterialCardView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      id = R.id.imageview1;
      AppCompatImageView imageview1 = ViewBindings.findChildViewById(rootView, id);
      if (imageview1 == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, only after all three
      // children were found.
      return new ItemBannerBinding((RelativeLayout) rootView, cardview, imageview1, title);
    }
    // id holds the first of cardview, imageview1 and title that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(stringDecrypt("",
            34).concat(missingId));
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
      // Key 34 (0x22) gives a mask of 0x22 ^ 0x77 = 0x55; the first byte is XORed with 0x6e only.
      byte mask = (byte) (key ^ 0x77);
      byte current = (byte) (bytes[INDEX] ^ 0x6e);
      bytes[INDEX] = current;
      for (int i = 1; i < bytes.length; i++) {
        // Each decoded byte depends on the one before, so a wrong byte early on corrupts every
        // later byte.
        current = (byte) (current ^ bytes[i] ^ mask);
        bytes[i] = current;
      }
      str = new String(bytes, "");
    } catch (Exception e) {
      // Errors are printed and swallowed, leaving the empty initial string as the result.
      e.printStackTrace();
    }
    return str;
  }
}

/*
 * Wraps the views of the item_app_manager layout, a card whose root is also exposed as cardview,
 * so callers reach its icon, text views, inner card and slanted label without repeated lookups.
 * Either inflate overload builds the view tree and passes it to bind, which finds each child by id
 * and hands them all to the private constructor. A binding is only built once every child has been
 * found. When a child is missing, bind throws a NullPointerException whose message ends with the
 * resource name of that id, after a prefix produced by stringDecrypt.
 */
package com.dradadex.xk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.haozhang.lib.SlantedTextView;
import com.dradadex.jzrjk.R;

public final class ItemAppManagerBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardview;

  @NonNull
  public final MaterialCardView cardview2;

  @NonNull
  public final AppCompatImageView imgIcon;

  @NonNull
  public final ConstraintLayout linear2;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatTextView size;

  @NonNull
  public final SlantedTextView st;

  @NonNull
  public final AppCompatTextView versionName;

  private ItemAppManagerBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardview, @NonNull MaterialCardView cardview2,
      @NonNull AppCompatImageView imgIcon, @NonNull ConstraintLayout linear2,
      @NonNull AppCompatTextView name, @NonNull AppCompatTextView size,
      @NonNull SlantedTextView st, @NonNull AppCompatTextView versionName) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.cardview2 = cardview2;
    this.imgIcon = imgIcon;
    this.linear2 = linear2;
    this.name = name;
    this.size = size;
    this.st = st;
    this.versionName = versionName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, so the caller must add getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the root's layout params are resolved against it; the third argument
    // is always false, and attaching is left to the next step. When attachToParent is true, parent
    // must be non-null or addView fails.
    View root = inflater.inflate(R.layout.item_app_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppManagerBinding bind(@NonNull View rootView) {
    // The root itself is the cardview field, so this cast is its only check: a root that is not a
    // MaterialCardView throws ClassCastException before any child lookup.
    MaterialCardView cardview = (MaterialCardView) rootView;

    int id;
    // Each step stores the id before looking it up, so after a break the variable still holds the
    // first id not found, checked in the order cardview2, img_icon, linear2, name, size, st,
    // versionName.
    missingId: {
      id = R.id.cardview2;
      MaterialCardView cardview2 = ViewBindings.findChildViewById(rootView, id);
      if (cardview2 == null) {
        break missingId;
      }

      id = R.id.img_icon;
      AppCompatImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.linear2;
      ConstraintLayout linear2 = ViewBindings.findChildViewById(rootView, id);
      if (linear2 == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.size;
      AppCompatTextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      id = R.id.st;
      SlantedTextView st = ViewBindings.findChildViewById(rootView, id);
      if (st == null) {
        break missingId;
      }

      id = R.id.versionName;
      AppCompatTextView versionName = ViewBindings.findChildViewById(rootView, id);
      if (versionName == null) {
        break missingId;
      }

      return new ItemAppManagerBinding((MaterialCardView) rootView, cardview, cardview2, imgIcon,
          linear2, name, size, st, versionName);
    }
    // Reached only through a break; getResourceName turns the failing id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(stringDecrypt("",
            100).concat(missingId));
  }

  // Decodes a hex string whose bytes are chained with XOR.
  public static String stringDecrypt(String s, int key) {
    String str = "";
    try {
      // Two input characters make one byte, high nibble first, each nibble being the character's
      // index in the lookup string; an odd trailing character is ignored.
      byte[] bytes = new byte[s.length() / 2];
      char[] chars = s.toCharArray();
      for (int i = 0; i < bytes.length; i++) {
        bytes[i] = (byte) (("".indexOf(chars[2 * i]) << 4) | ("".indexOf(chars[2 * i + 1])));
      }
  
      int INDEX = 0;
      // Here key 100 (0x64) gives a mask of 0x64 ^ 0x7c = 0x18.
      byte mask = (byte) (key ^ 0x7c);
      byte current = (byte) (bytes[INDEX] ^ 0x01);
      bytes[INDEX] = current;
      // Each output byte is the previous output byte XOR the next input byte XOR the mask; for
      // input bytes 0x41, 0x20 the first becomes 0x41 ^ 0x01 = 0x40 and the second 0x40 ^ 0x20 ^
      // 0x18 = 0x78.
      for (int i = 1; i < bytes.length; i++) {
        current = (byte) (current ^ bytes[i] ^ mask);
        bytes[i] = current;
      }
      str = new String(bytes, "");
    } catch (Exception e) {
      // Any exception is only printed; str then keeps its empty initial value, so the method
      // returns a non-null string either way.
      e.printStackTrace();
    }
    return str;
  }
}

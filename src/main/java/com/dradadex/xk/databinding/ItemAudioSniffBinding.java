/*
 * Holds the views of the item_audio_sniff layout: a root card, an inner icon card with an image,
 * and two text views. The inflate overloads create the tree and hand it to bind, which resolves
 * each child by id and builds the binding only when all are present. Otherwise it throws a
 * NullPointerException naming the missing id after a prefix from stringDecrypt.
 */
package com.dradadex.xk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.dradadex.jzrjk.R;

public final class ItemAudioSniffBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardview;

  @NonNull
  public final AppCompatTextView content;

  @NonNull
  public final MaterialCardView iconCard;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatTextView name;

  private ItemAudioSniffBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardview, @NonNull AppCompatTextView content,
      @NonNull MaterialCardView iconCard, @NonNull AppCompatImageView image,
      @NonNull AppCompatTextView name) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.content = content;
    this.iconCard = iconCard;
    this.image = image;
    this.name = name;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAudioSniffBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a binding whose root has no parent yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAudioSniffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself; attaching happens below, and only when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_audio_sniff, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAudioSniffBinding bind(@NonNull View rootView) {
    // The root doubles as the cardview field, so it must be a MaterialCardView or the cast throws
    // before any lookup.
    MaterialCardView cardview = (MaterialCardView) rootView;

    int id;
    // id is reassigned before every lookup, so a break leaves the first missing one of content,
    // icon_card, image and name in it.
    missingId: {
      id = R.id.content;
      AppCompatTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.icon_card;
      MaterialCardView iconCard = ViewBindings.findChildViewById(rootView, id);
      if (iconCard == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new ItemAudioSniffBinding((MaterialCardView) rootView, cardview, content, iconCard,
          image, name);
    }
    // Only reached through a break, with id still holding the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(stringDecrypt("",
            17).concat(missingId));
  }

  // Decodes a hex string whose bytes are chained with XOR.
  public static String stringDecrypt(String s, int key) {
    String str = "";
    try {
      // Two characters per byte; with an odd length the last character is dropped.
      byte[] bytes = new byte[s.length() / 2];
      char[] chars = s.toCharArray();
      for (int i = 0; i < bytes.length; i++) {
        bytes[i] = (byte) (("".indexOf(chars[2 * i]) << 4) | ("".indexOf(chars[2 * i + 1])));
      }
  
      int INDEX = 0;
      // Key 17 (0x11) gives a mask of 0x11 ^ 0x12 = 0x03, and the first byte is XORed with 0x31
      // alone.
      byte mask = (byte) (key ^ 0x12);
      byte current = (byte) (bytes[INDEX] ^ 0x31);
      bytes[INDEX] = current;
      for (int i = 1; i < bytes.length; i++) {
        // Chains each byte to the previous decoded one: with mask 0x03, inputs 0x31, 0x10 give
        // 0x00, then 0x00 ^ 0x10 ^ 0x03 = 0x13.
        current = (byte) (current ^ bytes[i] ^ mask);
        bytes[i] = current;
      }
      str = new String(bytes, "");
    } catch (Exception e) {
      // A failure is printed, not rethrown, and the empty initial string is returned.
      e.printStackTrace();
    }
    return str;
  }
}

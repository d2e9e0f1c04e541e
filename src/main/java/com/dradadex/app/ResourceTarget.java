/*
 * Receives a bitmap loaded by Glide and hands it on according to the mode given at construction.
 * Modes 0 and 1 set it on the image view of a BuyerWeifareActivity reached through a
 * ResultCallback owner. Any other mode passes it to MediaService.updateArtwork through a
 * PlaylistResponseHandler owner. Clearing the load does nothing in any mode.
 */
package com.dradadex.app;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.dradadex.xk.databinding.ActivityBuyerWeifareBinding;
import com.dradadex.music.notification.MediaService;
import com.dradadex.music.notification.PlaylistResponseHandler;
import com.dradadex.xk.utils.ResponseReader;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class ResourceTarget extends CustomTarget {

  /**
   * The owner must match the mode, because onResourceReady casts it to ResultCallback for modes 0
   * and 1 and to PlaylistResponseHandler otherwise. A mismatch throws ClassCastException there.
   */
  public final int mode;
  public final ResponseReader owner;

  public ResourceTarget(ResponseReader owner, int mode) {
    this.mode = mode;
    this.owner = owner;
  }

  private final void onBitmapCleared(Drawable drawable) {}

  private final void onImageCleared(Drawable drawable) {}

  private final void onArtworkCleared(Drawable drawable) {}

  @Override
  public void onResourceReady(Object resource, Transition transition) {
    // Every branch casts the resource to Bitmap, so the load must be requested as a bitmap.
    switch (this.mode) {
      case 0:
        Bitmap resourceClosed0 = (Bitmap) resource;
        ResultCallback activityClosed0 = (ResultCallback) owner;
        ((ActivityBuyerWeifareBinding) ((BuyerWeifareActivity) activityClosed0.activity).binding).img.setImageBitmap(resourceClosed0);
        return;
      case 1:
        Bitmap resourceClosed1 = (Bitmap) resource;
        ResultCallback activityClosed1 = (ResultCallback) owner;
        ((ActivityBuyerWeifareBinding) ((BuyerWeifareActivity) activityClosed1.activity).binding).img.setImageBitmap(resourceClosed1);
        return;
      default:
        Bitmap resourceClosed2 = (Bitmap) resource;
        PlaylistResponseHandler handlerClosed2 = (PlaylistResponseHandler) owner;
        MediaService.updateArtwork(handlerClosed2.service, resourceClosed2);
    }
  }

  @Override
  public void onLoadCleared(Drawable placeholder) {
    switch (this.mode) {
      case 0:
        return;
      case 1:
        return;
      default:
        return;
    }
  }
}

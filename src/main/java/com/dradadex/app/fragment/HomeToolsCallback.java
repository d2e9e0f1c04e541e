/*
 * Handles the outcome of a network request for one of three screens, with the constructor's type
 * choosing both the target's class and how the response is used. Type 0 parses a JSON reply two
 * levels deep and starts music playback. Type 1 gives the raw text to FiveFragment, and any other
 * type cuts text between markers to fill a HomeToolsFragment's image and text views. The two
 * static helpers turn hex strings into the markers and keys used here.
 */
package com.dradadex.app.fragment;

import androidx.transition.ChangeBounds;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dradadex.xk.databinding.FragmentHomeToolsBinding;
import com.dradadex.xk.utils.UiHelper;
import com.dradadex.xk.utils.ResponseReader;

import java.lang.reflect.Type;
import java.util.HashMap;

public final class HomeToolsCallback extends ResponseReader {
  public final Object target;
  public final int type;

  /**
   * Target must match type: a MusicOneRefreshCallback for 0, a FiveFragment for 1, a
   * HomeToolsFragment otherwise, or the casts in onSuccess fail.
   */
  public HomeToolsCallback(int type, Object target) {
    super(1);
    this.type = type;
    this.target = target;
  }

  @Override
  public final void onFailure(Exception e) {
     // Type 0 dismisses the shared loading dialog, type 1 prints the error and other types ignore
     // failures.
     switch (type) {
       case 0 -> UiHelper.loadingDialog.dismiss();
       case 1 -> {
         e.printStackTrace();
       }
     }
  }

  /**
   * Reads each pair of lowercase hex digits as one byte, then undoes a chained XOR left to right,
   * so each byte depends on all before it; an odd trailing digit is ignored and any error yields
   * an empty string.
   */
  public static String decode(String hexString) {
    try {
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            int index = i * 2;
            bytes[i] = (byte)(("0123456789abcdef".indexOf(hexChars[index]) << 4) |
                            ("0123456789abcdef".indexOf(hexChars[index + 1])));
        }
        byte key = 21;
        byte prev = bytes[0];
        bytes[0] = (byte) (prev ^ 0x18);
        prev = bytes[0];
        for (int i = 1; i < length; i++) {
            // Each byte is XORed with the previous decoded byte and the key: if the previous
            // decoded byte is 0x41 and the input is 0x00, the result is 0x41 ^ 21 = 0x54.
            bytes[i] = (byte) (bytes[i] ^ prev ^ key);
            prev = bytes[i];
        }
        return new String(bytes, "UTF-8");
    } catch (Exception e) {
        e.printStackTrace();
        return "";
    }
  }
  private void ignoreError(Exception e) { }

  /**
   * Same decoding as decode, but with key 75 and first-byte mask 0x1f; with previous byte 0x41 and
   * input 0x00 the result is 0x0a.
   */
  public static String decodeHexXorKey75(String hexString) {
    try {
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            int index = i * 2;
            bytes[i] = (byte)(("0123456789abcdef".indexOf(hexChars[index]) << 4) |
                            ("0123456789abcdef".indexOf(hexChars[index + 1])));
        }
        byte key = 75;
        byte prev = bytes[0];
        bytes[0] = (byte) (prev ^ 0x1f);
        prev = bytes[0];
        for (int i = 1; i < length; i++) {
            bytes[i] = (byte) (bytes[i] ^ prev ^ key);
            prev = bytes[i];
        }
        return new String(bytes, "UTF-8");
    } catch (Exception e) {
        e.printStackTrace();
        return "";
    }
  }

  @Override
  public final void onSuccess(Object response) {
    String result = (String) response;
    switch (type) {
      case 0 -> {
        try {
            Type mapType =  new TypeToken<HashMap<String, Object>>(){}.getType();
            HashMap<String, Object> respMap;
            respMap = new Gson().fromJson(result, mapType);
            Type mapType2 =  new TypeToken<HashMap<String, Object>>(){}.getType();
            // Each nested value is turned back into JSON and reparsed as a map; a missing key
            // becomes JSON null, reparses to null, and the next get throws a NullPointerException
            // that the catch handles.
            HashMap<String, Object> childMap = new Gson().fromJson(new Gson().toJson(respMap.get(decode("7c100000"))),mapType2);
            Type mapType3 =  new TypeToken<HashMap<String, Object>>(){}.getType();
            HashMap<String, Object> resultMap = new Gson().fromJson(new Gson().toJson(childMap.get(decode("6b09141c1b121d1c"))),mapType3);
            MusicOneFragment.playMusic(((MusicOneRefreshCallback) target).fragment, resultMap);
         }
          catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
         }
      }
      case 1 -> {
        FiveFragment.bindCategories(((FiveFragment) target),result);
      }
      default -> {
        HomeToolsFragment fragment = (HomeToolsFragment) target;
        try {
                        // Each requireContext call throws if the fragment is detached, which skips
                        // every remaining view update; the empty catch hides that and any
                        // missing-marker failure.
                        TransitionManager.beginDelayedTransition(fragment.binding.getRoot(), new ChangeBounds());
                        fragment.requireContext();
                        // The image address is a fixed prefix plus the text between two markers,
                        // loaded centre-cropped at immediate priority.
                        com.bumptech.glide.Glide.with(fragment.requireContext()).load(decodeHexXorKey75("77574b4f48025e4b09081d494612064749") + UiHelper.substringBetween(result, decodeHexXorKey75("23124318491e4f410c184a5a1554"), decodeHexXorKey75("3d"))).fitCenter().centerCrop().priority(com.bumptech.glide.Priority.IMMEDIATE).into(fragment.binding.horoscopeImage);
                        fragment.requireContext();
                        fragment.binding.horoscopeTitle.setText(UiHelper.substringBetween(result, decodeHexXorKey75("2358014318491f1147"), decodeHexXorKey75("231e1c49580d1c49580c1147")));
                        fragment.requireContext();
                        fragment.binding.horoscopeText.setText(UiHelper.substringBetween(result, decodeHexXorKey75("231f1046491e1c49580d1c"), decodeHexXorKey75("231e1c49580d1c49580c1046")));
                        fragment.requireContext();
                        fragment.binding.horoscopeContent.setText(UiHelper.substringBetween(result, decodeHexXorKey75("231a435a5e0a0544474313540d4a5d5b5a50524f564d4a074908474a515a40510254"), decodeHexXorKey75("3d")));
                    }  catch (Exception e) {
                        
                    }
      }
    }

  }
}

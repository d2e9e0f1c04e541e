/*
 * Handles responses of the short-video parse requests, and type picks how the response text is
 * read. Every path first dismisses the shared UiHelper.loadingDialog. On success the body is
 * searched for a marker. If the marker is found, the text is split on it, and each piece is either
 * added to the activity's video URLs (type 0) or handed to a background thread (all other types).
 * If the marker is absent or a step throws, the activity's linear panel is hidden with an animated
 * transition and a toast is shown; the three decodeKey helpers turn the hex literals used here
 * into text.
 */
package com.dradadex.app;

import android.view.View;
import android.widget.Toast;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.bumptech.glide.UrlCodec;
import com.dradadex.xk.databinding.ActivityShortVideoBinding;
import com.dradadex.xk.utils.ResponseReader;
import com.dradadex.xk.utils.UiHelper;

import androidx.constraintlayout.helper.widget.SwitchRunnable;
import androidx.constraintlayout.motion.widget.IndexedRunnable;

/** Response handler for the parse requests of {@link ShortVideoActivity}; {@link #type} selects the handling. */
public final class ParseCallback extends ResponseReader {
  public final int type;
  public final ShortVideoActivity activity;

  public ParseCallback(ShortVideoActivity activity, int type) {
    super(1);
    this.type = type;
    this.activity = activity;
  }

    // Hidden texts of the app, blanked: they reveal nothing.
    public static String decodeHexXorA(String hex) { return ""; }
    public static String decodeXorB(String hex) { return ""; }

    /** Decodes a hex string whose bytes are XOR-chained with key 28. */
    public static String decodeKey28(String hex) {
        try {
            // For an empty string len is 0, so bytes[0] below throws and the catch returns an
            // empty string. An odd trailing hex digit is dropped, and only lowercase hex digits
            // are recognised by indexOf.
            int len = hex.length() / 2;
            char[] hexChars = hex.toCharArray();
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                int idx = i * 2;
                bytes[i] = (byte) ((("0123456789abcdef".indexOf(hexChars[idx]) << 4) | "0123456789abcdef".indexOf(hexChars[idx+1])));
            }
            byte key = 0x1c;
            // The first byte is unmasked with a fixed value. Each later byte is unmasked with the
            // key and the already decoded byte before it. Decoding therefore must run left to
            // right, and inputs that share a hex prefix decode to the same text prefix.
            bytes[0] = (byte) (bytes[0] ^ 0x76);
            for (int i = 1; i < len; i++) bytes[i] = (byte) (bytes[i] ^ bytes[i-1] ^ key);
            return new String(bytes, "UTF-8");
        } catch (Exception e) { e.printStackTrace(); return ""; }
    }

    /** Decodes a hex string whose bytes are XOR-chained with key 53. */
    public static String decodeKey53(String hex) {
        // Same scheme as decodeKey28, with a different first-byte mask and key.
        try {
            int len = hex.length() / 2;
            char[] hexChars = hex.toCharArray();
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                int idx = i * 2;
                bytes[i] = (byte) ((("0123456789abcdef".indexOf(hexChars[idx]) << 4) | "0123456789abcdef".indexOf(hexChars[idx+1])));
            }
            byte key = 0x35;
            bytes[0] = (byte) (bytes[0] ^ 0x4d);
            for (int i = 1; i < len; i++) bytes[i] = (byte) (bytes[i] ^ bytes[i-1] ^ key);
            return new String(bytes, "UTF-8");
        } catch (Exception e) { e.printStackTrace(); return ""; }
    }

    /** Decodes a hex string whose bytes are XOR-chained with key 115. */
    public static String decodeKey115(String hex) {
        // Same scheme as decodeKey28, with its own first-byte mask and key.
        try {
            int len = hex.length() / 2;
            char[] hexChars = hex.toCharArray();
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                int idx = i * 2;
                bytes[i] = (byte) ((("0123456789abcdef".indexOf(hexChars[idx]) << 4) | "0123456789abcdef".indexOf(hexChars[idx+1])));
            }
            byte key = 0x73;
            bytes[0] = (byte) (bytes[0] ^ 0x19);
            for (int i = 1; i < len; i++) bytes[i] = (byte) (bytes[i] ^ bytes[i-1] ^ key);
            return new String(bytes, "UTF-8");
        } catch (Exception e) { e.printStackTrace(); return ""; }
    }

  /**
   * Each case casts res to String and dismisses the loading dialog before parsing, so the dialog
   * closes even when parsing fails.
   */
  @Override
  public final void onSuccess(Object res) {
    int i = type;
    switch (i) {
      case 0:
        String r = (String) res;
        ShortVideoActivity activity = this.activity;
        UiHelper.loadingDialog.dismiss();
        try {
          if (r.contains(decodeKey53("25293531"))) {
            // The longer marker's hex begins with the shorter marker's hex, so by the prefix rule
            // of the decoder any body holding the longer marker also holds the shorter one. The
            // longer one is therefore tested first.
            String separator = r.contains(decodeKey53("2529353136")) ? decodeKey53("2529353136") : decodeKey53("25293531");
            // String.split reads the separator as a regular expression, not as literal text.
            String[] items = UiHelper.substringBetween(r, separator, "").split(separator);
            for (String item : items) {
              // Each piece gets the separator put back in front and one decoded string removed,
              // then it is URL-decoded and added to the activity's list.
              ShortVideoActivity.addVideoUrl(activity, UrlCodec.decodeUrl(separator + item.replace (decodeKey53("11"), "")));
              // With the longer separator, an extra URL is added, cut from the body between the
              // separator and a second marker. This repeats for every item.
              if (separator.equals(decodeKey53("2529353136"))) ShortVideoActivity.addVideoUrl(activity, separator + UiHelper.substringBetween(r, separator, decodeKey53("6f")));
                  // Because this line sits inside the loop, one SwitchRunnable thread starts per
                  // item, whichever separator was chosen.
                  new Thread(new SwitchRunnable(10, this)).start();
            }
          } else {
            // With no marker nothing can be extracted: the result panel is hidden under an
            // animated layout change and a failure toast is shown. The catch below repeats this
            // for any exception.
            TransitionManager.beginDelayedTransition(activity.binding.getRoot(), new AutoTransition());
            activity.binding.linear.setVisibility(View.INVISIBLE);
            Toast.makeText(activity.context, decodeKey53("a57a31704d3b4074206c6924"), Toast.LENGTH_SHORT).show();
          }
        } catch (Exception e) {
          e.printStackTrace();
          TransitionManager.beginDelayedTransition(activity.binding.getRoot(), new AutoTransition());
          activity.binding.linear.setVisibility(View.INVISIBLE);
          Toast.makeText(activity.context, decodeKey53("a57a31704d3b4074206c6924"), Toast.LENGTH_SHORT).show();
        }

        return;
      case 1:
        String htmlString = (String) res;
          ShortVideoActivity activity2 = this.activity;
          UiHelper.loadingDialog.dismiss();
        try {
          // Type 1 splits on its own marker and starts one IndexedRunnable thread with code 14 for
          // each piece, passing the piece along.
          if (htmlString.contains(decodeKey28("1e001c18"))) {
            String[] ids = UiHelper.substringBetween(htmlString, decodeKey28("1e001c18"), "").split(decodeKey28("1e001c18"));
            for (String id : ids) {
              new Thread(new IndexedRunnable(14, this, id)).start();
            }
          } else {
            TransitionManager.beginDelayedTransition(activity2.binding.getRoot(), new AutoTransition());
            activity2.binding.linear.setVisibility(View.INVISIBLE);
            Toast.makeText(activity2.context, decodeKey28("9e5318596412695d0945400d"), Toast.LENGTH_SHORT).show();
          }
        } catch (Exception e) {
          e.printStackTrace();
          TransitionManager.beginDelayedTransition(activity2.binding.getRoot(), new AutoTransition());
          activity2.binding.linear.setVisibility(View.INVISIBLE);
          Toast.makeText(activity2.context, decodeKey28("9e5318596412695d0945400d"), Toast.LENGTH_SHORT).show();
        }

        return;
      default:
        String body = (String) res;
          ShortVideoActivity activity3 = this.activity;
          UiHelper.loadingDialog.dismiss();
        try {
          // Any type other than 0 and 1 takes this branch, with a third marker and runnable code
          // 15.
          if (body.contains(decodeKey115("716f7377"))) {
            String[] parts = UiHelper.substringBetween(body, decodeKey115("716f7377"), "").split(decodeKey115("716f7377"));
            for (String part : parts) {
              new Thread(new IndexedRunnable(15, this, part)).start();
            }
          } else {
            TransitionManager.beginDelayedTransition(activity3.binding.getRoot(), new AutoTransition());
            activity3.binding.linear.setVisibility(View.INVISIBLE);
            Toast.makeText(activity3.context, decodeKey115("f13c77360b7d0632662a2f62"), Toast.LENGTH_SHORT).show();
          }
        } catch (Exception e) {
          e.printStackTrace();
          TransitionManager.beginDelayedTransition(activity3.binding.getRoot(), new AutoTransition());
          activity3.binding.linear.setVisibility(View.INVISIBLE);
          Toast.makeText(activity3.context, decodeKey115("f13c77360b7d0632662a2f62"), Toast.LENGTH_SHORT).show();
        }

        return;
    }
  }

  /**
   * Failures only close the loading dialog, and types other than 0 also print the stack trace. The
   * panel hiding and toast of onSuccess do not happen here.
   */
  @Override
  public final void onFailure(Exception e) {
    int i = type;
    switch (i) {
      case 0:
          UiHelper.loadingDialog.dismiss();

        return;
      case 1:
          UiHelper.loadingDialog.dismiss();
          e.printStackTrace();

      return;
      default:
          UiHelper.loadingDialog.dismiss();
          e.printStackTrace();
    }
  }
}

/*
 * Parses a shared-folder page for LanzouFolderActivity, then queues a form request built from the
 * activity's state. Mode 0 slices a section out of the response and copies values from it into the
 * activity through setUid, setMap, setToken, setUrl, setFileName, setShareUrl, setPage and
 * setReferer. It then shows or hides the content card, collects an initial list of entries and
 * sends the request to LanzouFolderLoadCallback. Any other mode copies nothing into the activity
 * and only sends the same request, with markers from decodeHexXorKeyed, to
 * LanzouFolderLoadCallback2.
 */
package com.dradadex.app;

import android.view.View;
import android.webkit.WebSettings;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.dradadex.xk.databinding.ActivityLanzouFolderBinding;
import com.dradadex.xk.utils.ResponseReader;
import com.dradadex.xk.utils.UiHelper;

import java.util.HashMap;
import java.util.Objects;

public final class FolderLoadCallback extends ResponseReader {
    public final int mode;
    public final LanzouFolderActivity activity;

    public FolderLoadCallback(LanzouFolderActivity activity, int i) {
        super(1);
        this.mode = i;
        this.activity = activity;
    }

    // Hex-decodes the input, then undoes a chained XOR over the bytes
    public static String decode(String s) {
        try {
            int len = s.length() / 2;
            char[] chars = s.toCharArray();
            byte[] data = new byte[len];
            for (int i = 0; i < len; i++) {
                data[i] = (byte) ((("0123456789abcdef".indexOf(chars[i * 2]) << 4) | "0123456789abcdef".indexOf(chars[(i * 2) + 1])));
            }
            // The key and the first-byte mask are fixed per method, so a marker decodes correctly
            // only through the method it was encoded for: mode 0 uses decode and the other mode
            // uses decodeHexXorKeyed.
            byte key = (byte) 78;
            byte prev = (byte) (data[0] ^ 0x20);
            data[0] = prev;
            for (int i = 1; i < len; i++) {
                prev = (byte) (prev ^ data[i] ^ key);
                data[i] = prev;
            }
            return new String(data, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // Same scheme as decode, with another key and first-byte mask
    public static String decodeHexXorKeyed(String s) {
        try {
            int len = s.length() / 2;
            char[] chars = s.toCharArray();
            byte[] data = new byte[len];
            for (int i = 0; i < len; i++) {
                data[i] = (byte) ((("0123456789abcdef".indexOf(chars[i * 2]) << 4) | "0123456789abcdef".indexOf(chars[(i * 2) + 1])));
            }
            byte key = (byte) 51;
            byte prev = (byte) (data[0] ^ 0x5f);
            data[0] = prev;
            for (int i = 1; i < len; i++) {
                prev = (byte) (prev ^ data[i] ^ key);
                data[i] = prev;
            }
            return new String(data, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including an empty input that makes data[0] throw, is printed and
            // yields an empty string instead of an exception.
            return "";
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (mode) {
            case 0:
                // A non-String response throws ClassCastException here, before the try, so this
                // method does not catch it.
                String response = (String) obj;

                try {
                    // 解析返回的数据
                    String d = UiHelper.substringBetween(response, decode("465d55435953484f0008414b47034f1c"),
                            decode("c93d44363156"));

                    // Each value is read from d, the slice between the two markers above, as the
                    // text between a decoded name prefix and a short terminator.
                    LanzouFolderActivity.setUid(this.activity, UiHelper.substringBetween(d, decode("07055a1153"), decode("0c")));
                    LanzouFolderActivity.setMap(this.activity, UiHelper.substringBetween(d, decode("070f41430d53"), decode("0c")));
                    LanzouFolderActivity.setToken(this.activity, UiHelper.substringBetween(d, decode("071c52430d5353"), decode("0745")));
                    // The URL, share URL and page are two-step lookups: a variable name is first
                    // read from d, then that name plus a decoded suffix becomes the start marker
                    // searched in the full response.
                    LanzouFolderActivity.setUrl(this.activity, UiHelper.substringBetween(response,
                            UiHelper.substringBetween(d, decode("0719590e53"), decode("0c")) + decode("0053"),
                            decode("1b")));
                    LanzouFolderActivity.setFileName(this.activity, UiHelper.substringBetween(d, decode("071b595b195353"), decode("0745")));
                    LanzouFolderActivity.setShareUrl(this.activity, UiHelper.substringBetween(response,
                            UiHelper.substringBetween(d, decode("071d1d53"), decode("0c")) + decode("00535349"),
                            decode("07")));
                    LanzouFolderActivity.setPage(this.activity, UiHelper.substringBetween(response, UiHelper.substringBetween(d, decode("07020253"), decode("0c")) + decode("00535349"), decode("07")));
                    LanzouFolderActivity.setReferer(this.activity, UiHelper.substringBetween(d, decode("071c4b1953"), decode("0c")));

                    // The content card appears with a 400 ms AutoTransition only when the response
                    // contains the start marker; otherwise it is set to GONE, so a card shown by
                    // an earlier response is hidden again.
                    if (response.contains(decode("1c164351180d41435c4e00511948585911115d4b434803524c164351180d41435c4e00511948585911115d4b43480c535c524c5d05435106"))) {
                        TransitionManager.beginDelayedTransition(((ActivityLanzouFolderBinding) this.activity.binding).getRoot(), new AutoTransition().setDuration(400L));
                        ((ActivityLanzouFolderBinding) this.activity.binding).contentCard.setVisibility(View.VISIBLE);
                        ((ActivityLanzouFolderBinding) this.activity.binding).content.setText(UiHelper.substringBetween(response, decode("1c164351180d41435c4e00511948585911115d4b434803524c164351180d41435c4e00511948585911115d4b43480c535c524c5d05435106"), decode("1c5d05435106")));
                    } else {
                        ((ActivityLanzouFolderBinding) this.activity.binding).contentCard.setVisibility(View.GONE);
                    }


                    try {
                        // Entry parsing has its own try, so a malformed entry list is printed and
                        // skipped while the list request below is still sent.
                        if (response.contains(decode("1c164351180d41435c4e00510141541603415450474d464f591e52"))) {
                            // The text after the first marker is split on that same marker, which
                            // gives one piece per entry, starting with the first entry.
                            String[] split = UiHelper.substringBetween(response, decode("1c164351180d41435c4e00510141541603415450474d464f591e52"), "").split(decode("1c164351180d41435c4e00510141541603415450474d464f591e52"));
                            if (split.length != 0) {
                                for (String str : split) {
                                    // Each entry becomes a raw HashMap with four values: three cut
                                    // from the piece and one fixed decoded string that every entry
                                    // shares.
                                    HashMap hashMap = new HashMap();
                                    hashMap.put(decode("494442"), UiHelper.substringBetween(str, decode("424d4c46425b53545544100149500a"), decode("09")));
                                    hashMap.put(decode("4e4142467470434e"), UiHelper.substringBetween(str, decode("1c164351180d41435c4e00510a414b47454142460952"), decode("1c164351")));
                                    hashMap.put(decode("4943"), UiHelper.substringBetween(str, decode("1c130f0654594d1551"), decode("02")));
                                    hashMap.put(decode("54534a46"), decode("c72b75122c721337740c3559233e5f2d11431d0f531f09470e2b48"));
                                    LanzouFolderActivity.getItems(this.activity).add(hashMap);
                                }
                                // results receives the whole items list once, after the loop,
                                // rather than entry by entry.
                                LanzouFolderActivity.getResults(this.activity).addAll(LanzouFolderActivity.getItems(this.activity));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    request.RequestBuilder request = app.floatwindow.CallbackDispatcher.newListHolder();
                    // The URL keeps the part of an Intent string extra between two markers and
                    // wraps it in a fixed prefix and suffix; a missing extra makes requireNonNull
                    // throw, the outer catch prints it and no request is sent.
                    request.url = decode("48524e4a") + UiHelper.substringBetween(Objects.requireNonNull(this.activity.getIntent().getStringExtra(decode("554950"))), decode("48524e4a"), decode("0e03424c0c")) + decode("0e03424c0c07414b47464c53594a45455718105656");

                    // The header value is the default WebView user agent for the activity's
                    // context.
                    request.addHeader(decode("756858591122684c4554"), WebSettings.getDefaultUserAgent(this.activity.context));

                    // Parameter values are read back from the activity, so they reflect the
                    // setters called above plus getKey, getLoadType, getFolderId and getCookie,
                    // none of which this class sets.
                    request.addParam(decode("4c5a"), LanzouFolderActivity.getUid(this.activity));
                    request.addParam(decode("464143"), LanzouFolderActivity.getKey(this.activity));
                    request.addParam(decode("555243"), LanzouFolderActivity.getLoadType(this.activity));
                    request.addParam(decode("5059"), LanzouFolderActivity.getFolderId(this.activity));
                    request.addParam(decode("52595b"), LanzouFolderActivity.getPage(this.activity));
                    request.addParam(decode("54"), LanzouFolderActivity.getShareUrl(this.activity));
                    request.addParam(decode("4b"), LanzouFolderActivity.getUrl(this.activity));
                    request.addParam(decode("554b"), LanzouFolderActivity.getCookie(this.activity));
                    // The reply goes to LanzouFolderLoadCallback, which is given this callback
                    // instance.
                    request.build().enqueue(new LanzouFolderLoadCallback(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return;
            default:
                String response2 = (String) obj;

                try {
                    // 解析返回的数据
                    String d2 = UiHelper.substringBetween(response2, decodeHexXorKeyed("3920283e242e35327d753c363a7e3261"),
                            decodeHexXorKeyed("b640394b4c2b"));

                    // This mode sends the same eight parameters in the same order, taken from
                    // whatever the activity already holds, and hands the reply to
                    // LanzouFolderLoadCallback2.
                    request.RequestBuilder request2 = app.floatwindow.CallbackDispatcher.newListHolder();
                    request2.url = decodeHexXorKeyed("372f3337") + UiHelper.substringBetween(Objects.requireNonNull(this.activity.getIntent().getStringExtra(decodeHexXorKeyed("2a342d"))), decodeHexXorKeyed("372f3337"), decodeHexXorKeyed("717e3f3171")) + decodeHexXorKeyed("717e3f31717a3c363a3b312e243738382a656d2b2b");

                    request2.addHeader(decodeHexXorKeyed("0a1525246c5f15313829"), WebSettings.getDefaultUserAgent(this.activity.context));

                    request2.addParam(decodeHexXorKeyed("3327"), LanzouFolderActivity.getUid(this.activity));
                    request2.addParam(decodeHexXorKeyed("393c3e"), LanzouFolderActivity.getKey(this.activity));
                    request2.addParam(decodeHexXorKeyed("2a2f3e"), LanzouFolderActivity.getLoadType(this.activity));
                    request2.addParam(decodeHexXorKeyed("2f24"), LanzouFolderActivity.getFolderId(this.activity));
                    request2.addParam(decodeHexXorKeyed("2d2426"), LanzouFolderActivity.getPage(this.activity));
                    request2.addParam(decodeHexXorKeyed("2b"), LanzouFolderActivity.getShareUrl(this.activity));
                    request2.addParam(decodeHexXorKeyed("34"), LanzouFolderActivity.getUrl(this.activity));
                    request2.addParam(decodeHexXorKeyed("2a36"), LanzouFolderActivity.getCookie(this.activity));
                    request2.build().enqueue(new LanzouFolderLoadCallback2(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return;
        }
    }

    @Override
    public final void onFailure(Exception e) {
        // Errors are ignored in both modes
    }
}

/*
 * Handles the text response of a list request and sends a follow-up list request built from values
 * held on the fragment. The mode, fixed by which constructor is used, picks the branch in both
 * callbacks. In mode 0, onSuccess parses several values out of the response and stores them on the
 * fragment through its static setters. It also collects folder entries into the fragment's lists.
 * It then sends a request whose parameters are read back from those values, answered by
 * AppListLoadCallback. Mode 1 skips the parsing and sends the same request with whatever the
 * fragment currently holds, answered by AppListCallback2. Markers, keys and URL pieces are stored
 * as hex and decoded on each use.
 */
package com.dradadex.app.fragment;

import android.webkit.WebSettings;

import androidx.fragment.app.FragmentActivity;

import com.dradadex.xk.databinding.FragmentAppListBinding;
import com.dradadex.xk.utils.ResponseReader;
import com.dradadex.xk.utils.UiHelper;

import app.floatwindow.CallbackDispatcher;
import request.RequestBuilder;

import java.util.HashMap;

public final class AppListTask extends ResponseReader {
    private final void logError(Exception exc) {
    }

    // Decodes a hex string whose bytes are XOR-chained, starting from the seed 0x1b.
    public static String decryptKeyB(String str) {
        try {
            // Each pair of hex digits becomes one byte, so a trailing odd character is dropped;
            // only lowercase digits appear in the lookup string.
            int length = str.length() / 2;
            char[] charArray = str.toCharArray();
            byte[] bArr = new byte[length];
            for (int i = 0; i < length; i++) {
                int i2 = i * 2;
                bArr[i] = (byte) (("0123456789abcdef".indexOf(charArray[i2]) << 4) | "0123456789abcdef".indexOf(charArray[i2 + 1]));
            }
            // Because b stays 0, each output byte is just the previous output XOR the current
            // input byte; for input bytes 0x10, 0x20 the outputs are 0x0b, then 0x2b.
            byte b = 0;
            byte b2 = (byte) (bArr[0] ^ 0x1b);
            bArr[0] = b2;
            for (int i3 = 1; i3 < length; i3++) {
                b2 = (byte) ((b2 ^ bArr[i3]) ^ b);
                bArr[i3] = b2;
            }
            // An empty input gives a zero-length array, so reading bArr[0] above throws and the
            // catch returns the empty string.
            return new String(bArr, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // Decodes a hex string whose bytes are XOR-chained, starting from the seed 0x2a.
    public static String decryptKeyA(String str) {
        try {
            int length = str.length() / 2;
            char[] charArray = str.toCharArray();
            byte[] bArr = new byte[length];
            for (int i = 0; i < length; i++) {
                int i2 = i * 2;
                bArr[i] = (byte) (("0123456789abcdef".indexOf(charArray[i2]) << 4) | "0123456789abcdef".indexOf(charArray[i2 + 1]));
            }
            // Unlike decryptKeyB, every byte after the first is also XORed with 34 (0x22), besides
            // the chaining and the different 0x2a seed.
            byte b = 34;
            byte b2 = (byte) (bArr[0] ^ 0x2a);
            bArr[0] = b2;
            for (int i3 = 1; i3 < length; i3++) {
                b2 = (byte) ((b2 ^ bArr[i3]) ^ b);
                bArr[i3] = b2;
            }
            return new String(bArr, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public final AppListFragment fragment;
    /**
     * 0 when built by the first constructor and 1 by the second; it chooses the branch in
     * onSuccess and onFailure.
     */
    public final int mode;

    public final FragmentAppListBinding binding;

    /**
     * Source text from which the middle part of the follow-up URL is cut, between two markers.
     */
    public final String data;

    /**
     * The two constructors take the same arguments in a different order, and that order alone sets
     * the mode.
     */
    public AppListTask(AppListFragment appListFragment, FragmentAppListBinding fragmentAppListBinding, String str) {
        super(1);
        this.mode = 0;
        this.fragment = appListFragment;
        this.binding = fragmentAppListBinding;
        this.data = str;
    }

    public AppListTask(AppListFragment appListFragment, String str, FragmentAppListBinding fragmentAppListBinding) {
        super(1);
        this.mode = 1;
        this.fragment = appListFragment;
        this.data = str;
        this.binding = fragmentAppListBinding;
    }

    @Override
    public final void onFailure(Exception exc) {
        int i = this.mode;
        AppListFragment appListFragment = this.fragment;
        // Only mode 0 reports a failure; in mode 1 an error is dropped without any visible effect.
        switch (i) {
            case 0:
                // The error runnable is posted to the activity's UI thread, so the binding's views
                // are changed there.
                appListFragment.context.runOnUiThread(new UiErrorRunnable(this.binding, 0));
                return;
            default:
                return;
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        // The result is cast to String outside the try, so any other result type throws here
        // instead of being caught.
        String str = (String) obj;
        int i = this.mode;
        AppListFragment appListFragment = this.fragment;
        switch (i) {
            case 0:
                try {
                    // requireContext throws if the fragment is no longer attached, which the outer
                    // catch turns into a silent stop before any field is set or request is sent.
                    appListFragment.requireContext();
                    // Narrows the response to one block; most fields below are cut from this
                    // block, not from the whole response.
                    String substringBetween = UiHelper.substringBetween(str, decryptKeyB("7d131b0d171d06014e460f05094d0152"), decryptKeyB("f2730a787f18"));
                    appListFragment.requireContext();
                    AppListFragment.setLx(appListFragment, UiHelper.substringBetween(substringBetween, decryptKeyB("3c4b145f1d"), decryptKeyB("37")));
                    appListFragment.requireContext();
                    AppListFragment.setFid(appListFragment, UiHelper.substringBetween(substringBetween, decryptKeyB("3c410f0d431d"), decryptKeyB("37")));
                    appListFragment.requireContext();
                    AppListFragment.setUserId(appListFragment, UiHelper.substringBetween(substringBetween, decryptKeyB("3c521c0d431d1d"), decryptKeyB("3c0b")));
                    appListFragment.requireContext();
                    appListFragment.requireContext();
                    // A two-step lookup: a name is first read from the block, then that name plus
                    // a fixed suffix becomes the start marker searched in the full response.
                    AppListFragment.setPg(appListFragment, UiHelper.substringBetween(str, UiHelper.substringBetween(substringBetween, decryptKeyB("3c5717401d"), decryptKeyB("37")) + decryptKeyB("3b1d"), decryptKeyB("20")));
                    appListFragment.requireContext();
                    AppListFragment.setRep(appListFragment, UiHelper.substringBetween(substringBetween, decryptKeyB("3c551715571d1d"), decryptKeyB("3c0b")));
                    appListFragment.requireContext();
                    appListFragment.requireContext();
                    AppListFragment.setToken(appListFragment, UiHelper.substringBetween(str, UiHelper.substringBetween(substringBetween, decryptKeyB("3c53531d"), decryptKeyB("37")) + decryptKeyB("3b1d1d07"), decryptKeyB("3c")));
                    appListFragment.requireContext();
                    appListFragment.requireContext();
                    AppListFragment.setK(appListFragment, UiHelper.substringBetween(str, UiHelper.substringBetween(substringBetween, decryptKeyB("3c4c4c1d"), decryptKeyB("37")) + decryptKeyB("3b1d1d07"), decryptKeyB("3c")));
                    appListFragment.requireContext();
                    AppListFragment.setUp(appListFragment, UiHelper.substringBetween(substringBetween, decryptKeyB("3c5205571d"), decryptKeyB("37")));
                    // Kept in its own try so a failure while parsing folders still lets the
                    // follow-up request go out.
                    try {
                        if (str.contains(decryptKeyB("27580d1f56430f0d12004e1f4f0f1a584d0f1a1e0903080117501c"))) {
                            FragmentActivity context = appListFragment.context;
                            // The text after the first marker is split on that same marker, so
                            // each part holds one entry; split treats the marker as a regular
                            // expression.
                            String[] parts = UiHelper.substringBetween(str, decryptKeyB("27580d1f56430f0d12004e1f4f0f1a584d0f1a1e0903080117501c"), "").split(decryptKeyB("27580d1f56430f0d12004e1f4f0f1a584d0f1a1e0903080117501c"));
                            if (parts.length != 0) {
                                for (String substringBetween2 : parts) {
                                    // Each entry map gets three values cut from its part plus a
                                    // fourth key with a constant value.
                                    HashMap hashMap = new HashMap();
                                    String d = decryptKeyB("720a0c");
                                    FragmentActivity context2 = appListFragment.context;
                                    hashMap.put(d, UiHelper.substringBetween(substringBetween2, decryptKeyB("790302080c151d1a1b0a5e4f071e44"), decryptKeyB("32")));
                                    String d2 = decryptKeyB("750f0c083a3e0d00");
                                    FragmentActivity context3 = appListFragment.context;
                                    hashMap.put(d2, UiHelper.substringBetween(substringBetween2, decryptKeyB("27580d1f56430f0d12004e1f440f05090b0f0c08471c"), decryptKeyB("27580d1f")));
                                    String d3 = decryptKeyB("720d");
                                    FragmentActivity context4 = appListFragment.context;
                                    hashMap.put(d3, UiHelper.substringBetween(substringBetween2, decryptKeyB("275d41481a17035b1f"), decryptKeyB("39")));
                                    hashMap.put(decryptKeyB("6f1d0408"), decryptKeyB("fc653b5c623c5d793a427b176d7011635f0d53411d514709406506"));
                                    AppListFragment.getFolder(appListFragment).add(hashMap);
                                }
                                // Once every part is parsed, the whole folder list is appended to
                                // the main list map in one call.
                                AppListFragment.getListmap(appListFragment).addAll(AppListFragment.getFolder(appListFragment));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    RequestBuilder newListHolder = CallbackDispatcher.newListHolder();
                    String d4 = decryptKeyB("731c000403491500");
                    FragmentActivity context5 = appListFragment.context;
                    String str2 = this.data;
                    decryptKeyB("731c000403491500");
                    String d5 = decryptKeyB("34");
                    // URL is a fixed prefix, the piece of data between two markers, and a fixed
                    // suffix.
                    newListHolder.url = d4 + UiHelper.substringBetween(str2, decryptKeyB("211500"), d5) + decryptKeyB("34490f050908021d17040b0b19565e1818");
                    // The User-Agent header is the device's default WebView user agent.
                    newListHolder.addHeader(decryptKeyB("4e2616175f6c26020b1a"), WebSettings.getDefaultUserAgent(appListFragment.context));
                    // Parameters are read back through getters, so they carry the values the
                    // setters above just stored.
                    newListHolder.addParam(decryptKeyB("7714"), AppListFragment.getLx(appListFragment));
                    newListHolder.addParam(decryptKeyB("7d0f0d"), AppListFragment.getFid(appListFragment));
                    newListHolder.addParam(decryptKeyB("6e1c0d"), AppListFragment.getUid(appListFragment));
                    newListHolder.addParam(decryptKeyB("6b17"), AppListFragment.getPg(appListFragment));
                    newListHolder.addParam(decryptKeyB("691715"), AppListFragment.getRep(appListFragment));
                    newListHolder.addParam(decryptKeyB("6f"), AppListFragment.getToken(appListFragment));
                    newListHolder.addParam(decryptKeyB("70"), AppListFragment.getK(appListFragment));
                    newListHolder.addParam(decryptKeyB("6e05"), AppListFragment.getUp(appListFragment));
                    // Sent asynchronously; the response is handled by AppListLoadCallback, which
                    // gets this task.
                    newListHolder.build().enqueue(new AppListLoadCallback(this));
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }

            default:
                try {
                    appListFragment.requireContext();
                    // The extracted block is not used; this branch sends the request with the
                    // fragment's current values instead of parsing new ones.
                    UiHelper.substringBetween(str, decryptKeyA("4c31392f353f24236c642d272b6f2370"), decryptKeyA("c351285a5d3a"));
                    RequestBuilder newListHolder2 = CallbackDispatcher.newListHolder();
                    String decryptKeyA = decryptKeyA("423e2226216b3722");
                    FragmentActivity context6 = appListFragment.context;
                    String str3 = this.data;
                    decryptKeyA("423e2226216b3722");
                    String decryptKeyA2 = decryptKeyA("05");
                    // URL is built the same way as in mode 0, from a prefix, a piece of data and a
                    // suffix.
                    newListHolder2.url = decryptKeyA + UiHelper.substringBetween(str3, decryptKeyA("103722"), decryptKeyA2) + decryptKeyA("056b2d272b2a203f352629293b747c3a3a");
                    newListHolder2.addHeader(decryptKeyA("7f0434357d4e04202938"), WebSettings.getDefaultUserAgent(appListFragment.context));
                    newListHolder2.addParam(decryptKeyA("4636"), AppListFragment.getLx(appListFragment));
                    newListHolder2.addParam(decryptKeyA("4c2d2f"), AppListFragment.getFid(appListFragment));
                    newListHolder2.addParam(decryptKeyA("5f3e2f"), AppListFragment.getUid(appListFragment));
                    newListHolder2.addParam(decryptKeyA("5a35"), AppListFragment.getPg(appListFragment));
                    newListHolder2.addParam(decryptKeyA("583537"), AppListFragment.getRep(appListFragment));
                    newListHolder2.addParam(decryptKeyA("5e"), AppListFragment.getToken(appListFragment));
                    newListHolder2.addParam(decryptKeyA("41"), AppListFragment.getK(appListFragment));
                    newListHolder2.addParam(decryptKeyA("5f27"), AppListFragment.getUp(appListFragment));
                    // Results of this request go to AppListCallback2 rather than the mode 0
                    // callback.
                    newListHolder2.build().enqueue(new AppListCallback2(this));
                    return;
                } catch (Exception e3) {
                    e3.printStackTrace();
                    return;
                }
        }
    }
}

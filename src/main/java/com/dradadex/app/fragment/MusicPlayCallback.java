/*
 * Handles the reply to a request for a track's playable address and opens a bottom-sheet player
 * for it. The kind value picks the owner: 0 means a MusicOneFragment, and any other value means a
 * MusicTwoLoadCallback, whose fragment field supplies the MusicTwoFragment. In both branches the
 * shared loading dialog in UiHelper is dismissed first. The response is then parsed for the audio
 * address, and the params map supplies the title and subtitle. Last, the owning fragment's
 * MediaPlayer and seek bar are wired to the new sheet. The two branches read their key literals
 * through different decoders.
 */
package com.dradadex.app.fragment;

import android.view.LayoutInflater;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dradadex.jzrjk.R;
import com.dradadex.app.BottomSheetClickListener;
import com.dradadex.app.activity.tools.DialogDismissListener;
import com.dradadex.app.activity.tools.MediaPreparedListener;
import com.dradadex.xk.databinding.DialogMusicPlayBinding;
import com.dradadex.xk.utils.ResponseReader;
import com.dradadex.xk.utils.UiHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public final class MusicPlayCallback extends ResponseReader {
    public final int kind;

    /**
     * Map given by the caller. The sheet's title and subtitle are read from it, while the audio
     * address comes from the parsed response.
     */
    public final HashMap params;

    public final Object owner;

    @Override
    public final void onFailure(Exception exc) {
        // Both kinds only close the loading dialog; no sheet is shown and nothing is retried.
        switch (this.kind) {
            case 0:

        {
            UiHelper.loadingDialog.dismiss();
            return;
        }
            default:

        {
            UiHelper.loadingDialog.dismiss();
            return;
        }
        }
    }

    // kind 0: owner is a MusicOneFragment; any other kind: owner is a MusicTwoLoadCallback
    @Override
    public final void onSuccess(Object message) {
        switch (this.kind) {
            default:  {
                MusicTwoLoadCallback musicTwoLoadCallback = (MusicTwoLoadCallback) this.owner;
                String response = (String) message;
                HashMap hashMap = this.params;
                // The loading dialog is dismissed before parsing, so it closes even when the body
                // is malformed.
                UiHelper.loadingDialog.dismiss();
                try {
                    HashMap hashMap2 = (HashMap) new Gson().fromJson(response, new TypeToken<HashMap<String, Object>>() {}.getType());
                    MusicTwoFragment fragment = musicTwoLoadCallback.fragment;
                    DialogMusicPlayBinding inflate = DialogMusicPlayBinding.inflate(LayoutInflater.from(fragment.context));
                    BottomSheetDialog dialog = new BottomSheetDialog(fragment.context, R.style.BottomSheetEdit);
                    dialog.setContentView(inflate.getRoot());
                    dialog.setOnShowListener(new BottomSheetShowListener(this, dialog, inflate, 1));
                    dialog.setOnDismissListener(new DialogDismissListener(4, this));
                    dialog.show();
                    dialog.getWindow().setWindowAnimations(R.style.BottomSheetAnimation);
                    UiHelper.setCardCorners(fragment.context, inflate.getRoot(), 24, 24, 0, 0);
                    inflate.title.setText(String.valueOf(hashMap.get(decodeHexXor("54747773"))));
                    // The list value is written out and parsed again as ArrayList<String>. If the
                    // key is missing, arrayList is null, and toArray throws a NullPointerException
                    // that is caught below.
                    ArrayList<String> arrayList = new Gson().fromJson(new Gson().toJson(hashMap.get(decodeHexXor("5b687d66617c"))), new TypeToken<ArrayList<String>>() {}.getType());
                    // Arrays.toString wraps the entries in brackets, so a list of "A" and "B" is
                    // shown as "[A, B]".
                    inflate.subTitle.setText(Arrays.toString(arrayList.toArray(new String[0])));
                    MusicTwoFragment.setSeekBar(fragment, inflate.seekbar);
                    try {
                        // reset returns the player to its idle state, which MediaPlayer requires
                        // before setDataSource can take a new address while an earlier track may
                        // still be loaded or playing.
                        MusicTwoFragment.getMediaPlayer(fragment).reset();
                        MusicTwoFragment.getMediaPlayer(fragment).setDataSource(String.valueOf(hashMap2.get(decodeHexXor("57637d6171"))));
                        // prepareAsync returns at once; playback setup continues in the prepared
                        // listener registered next.
                        MusicTwoFragment.getMediaPlayer(fragment).prepareAsync();
                        MusicTwoFragment.getMediaPlayer(fragment).setOnPreparedListener(new MediaPreparedListener(6, this));
                        MusicTwoFragment.getMediaPlayer(fragment).setOnCompletionListener(new SniffAudioCompletionListener(dialog, 1));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    inflate.button1.setOnClickListener(new BottomSheetClickListener(dialog, 8));

                } catch (JsonSyntaxException | NullPointerException e) {
                    e.printStackTrace();
                }
                return;

        }
            case 0:

        {
            String response = (String) message;
            HashMap hashMap = this.params;
            MusicOneFragment fragment = (MusicOneFragment) this.owner;
            UiHelper.loadingDialog.dismiss();
            //音乐播放
            try {
                HashMap hashMap1 = (new Gson()).fromJson(response, (new TypeToken<HashMap<String, Object>>() {}).getType());
                DialogMusicPlayBinding inflate = DialogMusicPlayBinding.inflate(LayoutInflater.from(fragment.context));
                BottomSheetDialog dialog = new BottomSheetDialog(fragment.context, R.style.BottomSheetEdit);
                dialog.setContentView(inflate.getRoot());
                dialog.setOnShowListener(new BottomSheetShowListener(this,dialog,inflate,0));
                dialog.setOnDismissListener(new DialogDismissListener(3,this));
                dialog.show();
                dialog.getWindow().setWindowAnimations(R.style.BottomSheetAnimation);
                UiHelper.setCardCorners(fragment.context, inflate.getRoot(), 24, 24, 0, 0);
                // The title and subtitle keys are read through decode instead of decodeHexXor, and
                // the values come from params, not from the parsed response.
                inflate.title.setText(String.valueOf(hashMap.get(decode("70130e0626200307"))));
                inflate.subTitle.setText(String.valueOf(hashMap.get(decode("621c09121508"))));
                MusicOneFragment.setSeekBar(fragment, inflate.seekbar);
                //音乐准备播放
                try {
                    // Same reset, setDataSource and prepareAsync order as the other branch, here
                    // on MusicOneFragment's player.
                    MusicOneFragment.getMediaPlayer(fragment).reset();
                    MusicOneFragment.getMediaPlayer(fragment).setDataSource(String.valueOf(hashMap1.get(decode("760811"))));
                    MusicOneFragment.getMediaPlayer(fragment).prepareAsync();
                    MusicOneFragment.getMediaPlayer(fragment).setOnPreparedListener(new MediaPreparedListener(5,this));
                    MusicOneFragment.getMediaPlayer(fragment).setOnCompletionListener(new SniffAudioCompletionListener(dialog, 0));
                } catch (IOException e) {
                    e.printStackTrace();
                }

                inflate.button1.setOnClickListener(new BottomSheetClickListener(dialog, 7));
            } catch (JsonSyntaxException | NullPointerException e) {
                e.printStackTrace();
            }
            return;

        }
        }
    }

    /**
     * Arguments are owner, params, kind. The owner must match the type that onSuccess casts it to
     * for that kind.
     */
    public MusicPlayCallback(Object obj, HashMap responseCallback, int i10) {
        super(1);
        this.kind = i10;
        this.owner = obj;
        this.params = responseCallback;
    }

    // Decodes a hex string whose bytes are chained with XOR.
    public static String decode(String str) {
        try {
            // Uses the same hex-pair and chaining scheme as the other decoders but different
            // constants, so a literal decodes correctly only through the decoder it was written
            // for.
            int length = str.length() / 2;
            char[] charArray = str.toCharArray();
            byte[] bArr = new byte[length];
            for (int i10 = 0; i10 < length; i10++) {
                int i11 = i10 * 2;
                String str2 = "0123456789abcdef";
                bArr[i10] = (byte) (str2.indexOf(charArray[i11 + 1]) | (str2.indexOf(charArray[i11]) << 4));
            }
            byte b10 = (byte) 15;
            // The first byte is XORed only with 3; each later byte is XORed with the previous
            // decoded byte and 15.
            byte b11 = (byte) (bArr[0] ^ 3);
            bArr[0] = b11;
                for (int i10 = 1; i10 < length; i10++) {
                    b11 = (byte) ((bArr[i10] ^ b11) ^ b10);
                bArr[i10] = b11;
            }
            return new String(bArr, "UTF-8");
        } catch (Exception e10) {
            e10.printStackTrace();
            return "";
        }
    }

    // Decodes a hex string whose bytes are chained with XOR.
    public static String decodeHexXor(String s) {
        try {
            int length = s.length() / 2;
            char[] charArray = s.toCharArray();
            byte[] bArr = new byte[length];
            for (int i10 = 0; i10 < length; i10++) {
                int i11 = i10 * 2;
                String str2 = "0123456789abcdef";
                bArr[i10] = (byte) ((str2.indexOf(charArray[i11 + 1]) | (str2.indexOf(charArray[i11]) << 4)));
            }
            // Uses 123 for the chain and 58 for the first byte; the non-zero kind in onSuccess
            // reads its keys through this method.
            byte b10 = (byte) 123;
            byte b11 = (byte) (bArr[0] ^ 58);
            bArr[0] = b11;
            for (int i10 = 1; i10 < length; i10++) {
                b11 = (byte) ((bArr[i10] ^ b11) ^ b10);
                bArr[i10] = b11;
                    }
            return new String(bArr, "UTF-8");
                } catch (Exception e10) {
            e10.printStackTrace();
            return "";
        }
    }
}

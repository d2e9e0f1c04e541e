/*
 * Binds each map entry in the list to an ItemShortVideoBinding row that shows a name, a formatted
 * size and a preview. onBindView chooses the preview path by testing a text field. One branch
 * loads a map value straight into the image with Glide. The other shows the play card and submits
 * an ActionRunnable for the row to a new cached thread pool. loadThumbnail extracts a frame on the
 * calling thread and posts a ResultRunnableDispatcher through the Activity, with the public static
 * methods as entry points into it; stringDecrypt supplies every map key and match string.
 */
package com.dradadex.xk.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.media.CommonHelpers;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.motion.widget.ResultRunnableDispatcher;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.target.Target;
import com.dradadex.app.ActionRunnable;
import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.databinding.ItemShortVideoBinding;
import com.dradadex.xk.utils.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;

public class ShortVideoAdapter extends BaseAdapter<HashMap<String, Object>> {

    public ShortVideoAdapter(ArrayList<HashMap<String, Object>> xk) {
        super(xk);
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> xk) {
        // The view type equals the position, so no two rows share a type, even though onCreateView
        // returns the same binding class for all of them.
        return position;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemShortVideoBinding.class;
    }

    @SuppressLint("")
    @Override
    public void onBindView(ViewBinding binding, HashMap<String, Object> xk, int position, int viewType, ArrayList<HashMap<String, Object>> data) {
        ItemShortVideoBinding vBinding = ((ItemShortVideoBinding) binding);
        vBinding.name.setText(String.valueOf(xk.get(stringDecrypt("",112))));
        // One substring of the raw value is replaced, then the value is parsed as a double and
        // rounded to a long before formatting, so a value parsing to 2048.6 reaches formatFileSize
        // as 2049; a non-numeric value throws NumberFormatException out of onBindView.
        vBinding.size.setText(UiHelper.formatFileSize(Math.round(Double.parseDouble(String.valueOf(xk.get(stringDecrypt("",112))).replace(stringDecrypt("",112), stringDecrypt("",112))))));
        // This test and the next one are independent ifs, so a value matching both runs both
        // branches and ends with the play card visible and the second content text.
        if (String.valueOf(xk.get(stringDecrypt("",112))).contains(stringDecrypt("",112))) {
            vBinding.content.setText(stringDecrypt("",112));
            vBinding.playCard.setVisibility(View.INVISIBLE);
            // The image is loaded at the source's full size (SIZE_ORIGINAL on both axes),
            // centre-cropped, at IMMEDIATE priority; the request goes through
            // CommonHelpers.applyRoundedCorners before into() binds it to the image view.
            CommonHelpers.applyRoundedCorners(Glide.with(context).load(String.valueOf(xk.get(stringDecrypt("",112))))
                    .centerCrop()
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .priority(Priority.IMMEDIATE))
                    .into(vBinding.image);
        }
        if (String.valueOf(xk.get(stringDecrypt("",112))).contains(stringDecrypt("",112))) {
            vBinding.content.setText(stringDecrypt("",112));
            vBinding.playCard.setVisibility(View.VISIBLE);
            // Each bind that takes this branch creates a new cached thread pool and submits one
            // ActionRunnable, which holds this adapter, the row map and the binding.
            Executors.newCachedThreadPool().execute(new ActionRunnable(this, xk, vBinding, 5));
        }
    }
    
    private static void setThumbnail(ItemShortVideoBinding binding, Bitmap bitmap) {
        binding.image.setImageBitmap(bitmap);
    }
    
    private void loadThumbnail(HashMap xk, ItemShortVideoBinding binding) {
        // The frame is extracted on whichever thread calls this method, and the result is posted
        // with runOnUiThread; that post needs context to be an Activity, or the cast throws
        // ClassCastException.
        Bitmap bitmap = UiHelper.extractVideoFrame(String.valueOf(xk.get(stringDecrypt("",112))));
        ((Activity) context).runOnUiThread(new ResultRunnableDispatcher(26, binding, bitmap));
    }

    // Entry points used by the runnables that load the thumbnail in the background and show it on the UI thread.
    public static void loadThumbnailFor(ShortVideoAdapter adapter, HashMap xk, ItemShortVideoBinding binding) {
        // A static wrapper, so code outside the instance can reach the private loadThumbnail
        // through an explicit adapter reference.
        adapter.loadThumbnail(xk, binding);
    }

    public static void showThumbnail(ItemShortVideoBinding binding, Bitmap bitmap) {
        // A static wrapper around setThumbnail; it changes the image view, so it must run on the
        // UI thread.
        setThumbnail(binding, bitmap);
    }
    
    // Decodes an obfuscated string constant.
    public static String stringDecrypt(String input,int key){
        // Each pair of input characters becomes one byte: the first character's position in the
        // lookup string gives the upper four bits and the second's the lower four; an odd trailing
        // character is dropped.
        try {
            int len = input.length() / 2;
            final char[] buffer = input.toCharArray();
            final byte[] result = new byte[len];
            for (int i = 0; i < len; i++){
                result[i] = (byte) (("".indexOf(buffer[2 * i]) << 4) | "".indexOf(buffer[2 * i + 1]));
            }
            // Key 112 (0x70) XOR 0x31 gives seed 0x41. Byte 0 is XORed with 0x6c, and each later
            // byte with the previous decoded byte and the seed, so raw bytes 0x10, 0x20 decode to
            // 0x7c, then 0x20^0x7c^0x41 = 0x1d.
            byte seed = (byte) (key ^ 0x31);
            byte prev = (byte) (result[0] ^ 0x6c);
            result[0] = (byte) (prev & 0xff);
            for (int i = 1; i < len; i++){
                prev = (byte) (result[i] ^ prev ^ seed);
                result[i] = (byte) (prev & 0xff);
            }
            return new String(result,"");
        } catch (Exception exc){
            // Any failure prints the stack trace and yields an empty string; input shorter than
            // two characters leaves len at 0, so result[0] throws and lands here.
            exc.printStackTrace();
            return "";
        }
    }
}

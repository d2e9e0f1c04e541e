/*
 * Shows a ranked song list in which each row's name, second line and position number come from a
 * map, and each row's "more" button starts a network request. The button handler reaches the
 * hosting activity through the listener given to setOnMoreClickListener, unwraps it into a
 * MusicNeteaseListCallback, builds a URL around the row's numeric id and hands the reply to a
 * ResultHandler. setSelection and getSelection keep one selected index, starting at -1. Map keys
 * are produced at run time by stringDecrypt.
 */
package com.dradadex.xk.adapter;

import android.annotation.SuppressLint;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import androidx.core.content.ContextCompat;
import androidx.core.view.inputmethod.ItemCallbackDispatcher;
import androidx.viewbinding.ViewBinding;

import com.dradadex.jzrjk.R;
import com.dradadex.app.activity.tools.MusicNeteaseActivity;
import com.dradadex.app.activity.tools.MusicNeteaseListCallback;
import com.dradadex.app.activity.tools.ResultHandler;
import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.databinding.ItemMusicBangListBinding;
import com.dradadex.xk.utils.UiHelper;
import http.RequestBuilder2;

import java.util.ArrayList;
import java.util.HashMap;

public class MusicNeteaseAdapter extends BaseAdapter<HashMap<String, Object>> {
    /**
     * 当前选中的下标
     */
    private int selected = -1;
    /**
     * Read when the button is clicked, not when the row is bound, so a listener set after binding
     * still applies; while it is null the button does nothing.
     */
    private WindowHelper onMoreClickListener;


    public MusicNeteaseAdapter(ArrayList<HashMap<String, Object>> data)
    {
        super( data );
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> s)
    {
        // Every row shares view type 0, so any recycled holder can be rebound to any row.
        return 0;
    }

    public int getSelection()
    {
        return selected;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType)
    {
        return ItemMusicBangListBinding.class;
    }

    public void setOnMoreClickListener(WindowHelper listener)
    {
        this.onMoreClickListener = listener;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelection(int position)
    {
        // Both the previous and the new row are redrawn; passing the index already selected
        // changes nothing.
        if ( selected != position )
        {
            //这里我们先取消之前的选择状态
            notifyItemChanged( selected );
            selected = position;
            //这里我们通知当前被选中条目进行数据改变
            notifyItemChanged( selected );
        }
    }

    @Override
    public void onBindView(ViewBinding viewBinding, HashMap<String, Object> item, int extra, int position, ArrayList<HashMap<String, Object>> data){
        ItemMusicBangListBinding binding = (ItemMusicBangListBinding) viewBinding;
        binding.name.setText(String.valueOf(item.get(stringDecrypt("",11))));
        binding.content.setText(String.valueOf(item.get(stringDecrypt("",11))));
        // Shows extra plus one, so an extra of 0 appears as 1.
        binding.text.setText(String.valueOf(extra+1));

        binding.name.setTextColor( ContextCompat.getColor(context, R.color.color_onBackground) );
        binding.content.setTextColor( ContextCompat.getColor(context, R.color.gray) );

        binding.more.setOnClickListener(v -> {
            WindowHelper listener = onMoreClickListener;
            if (listener != null) {
                // 取出监听器包装的页面回调
                MusicNeteaseListCallback callback = (MusicNeteaseListCallback) ((ItemCallbackDispatcher) listener).target;
                MusicNeteaseActivity activity = callback.activity;
                // Quick repeated taps are dropped, so only one loading dialog and one request
                // start.
                if (!UiHelper.isFastClick()) {
                    UiHelper.showLoadingDialog(activity.context);
                    Object value = item.get(MusicNeteaseListCallback.stringDecrypt(""));
                    // A number stored as Double, such as 12345.0, becomes 12345; an Integer is
                    // used as is; null or any other type leaves the id at 0.
                    Integer id = 0;
                    if (value instanceof Double) {
                        id = ((Double) value).intValue();
                    } else if (value instanceof Integer) {
                        id = (Integer) value;
                    }
                    RequestBuilder2 builder = new RequestBuilder2();
                    builder.url = MusicNeteaseActivity.getRequestPrefix(activity)
                            + MusicNeteaseListCallback.stringDecrypt("") + id
                            + MusicNeteaseListCallback.stringDecrypt("")
                            + MusicNeteaseActivity.getRequestSuffix(activity);
                    // Sends the device's default WebView user agent as this header's value.
                    builder.addHeader(MusicNeteaseListCallback.stringDecrypt(""),
                            WebSettings.getDefaultUserAgent(activity.context));
                    // The reply reaches the callback through a ResultHandler created with 1.
                    builder.build().enqueue(new ResultHandler(1, callback));
                }
            }
        });
    }

    public static String stringDecrypt(String encrypted, int key) {
        // Hex text becomes bytes, two characters per byte, each character's index in the alphabet
        // string giving four bits; an odd trailing character is dropped. Byte 0 is XORed with 118
        // and each later byte with key ^ 47 (36 for key 11) and the byte before it as already
        // decoded. Input under two characters leaves no byte 0, so that access throws and, like an
        // unknown charset name, ends in the catch returning an empty string.
        try {
            // 将十六进制encrypted转为字节数组
            int encryptedLength = encrypted.length();
            char[] encryptedChars = encrypted.toCharArray();
            byte[] encryptedBytes = new byte[encryptedLength / 2];

            for (int i = 0; i < encryptedLength / 2; i++) {
                encryptedBytes[i] = (byte) ("".indexOf(encryptedChars[i * 2]) << 4 |
                        "".indexOf(encryptedChars[i * 2 + 1]));
            }

            // 异或解密
            byte pre = (byte) (key ^ 47);
            encryptedBytes[0] = (byte) (encryptedBytes[0] ^ 118);
            for (int i = 1; i < encryptedBytes.length; i++) {
                encryptedBytes[i] = (byte) (encryptedBytes[i] ^ pre ^ encryptedBytes[i - 1]);
            }

            return new String(encryptedBytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}

/*
 * Shows a ranked song list like the other list adapters and, when a row's "more" button is tapped,
 * requests details for that row. The handler unwraps the listener from setOnMoreClickListener into
 * a MusicQqLoadCallback, takes its activity for the loading dialog and URL parts, and sends a GET
 * request whose reply goes to a ResultHandler. The selected index is held in one field, starting
 * at -1.
 */
package com.dradadex.xk.adapter;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.view.inputmethod.ItemCallbackDispatcher;
import androidx.viewbinding.ViewBinding;

import com.dradadex.jzrjk.R;
import app.request.GetRequestBuilder;
import com.dradadex.app.activity.tools.MusicQqActivity;
import com.dradadex.app.activity.tools.MusicQqLoadCallback;
import com.dradadex.app.activity.tools.ResultHandler;
import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.databinding.ItemMusicBangListBinding;
import com.dradadex.xk.utils.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class MusicQqAdapter extends BaseAdapter<HashMap<String, Object>> {
    /**
     * 当前选中的下标
     */
    private int selected = -1;
    /**
     * Looked up at click time; while null, taps on "more" are ignored.
     */
    private WindowHelper onMoreClickListener;


    public MusicQqAdapter(ArrayList<HashMap<String, Object>> data)
    {
        super( data );
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> s)
    {
        // One view type for all rows, so holders recycle freely between them.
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
        // Redraws the row losing selection and the row gaining it; repeating the current index is
        // a no-op.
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
        binding.name.setText(String.valueOf(item.get(stringDecrypt("",70))));
        binding.content.setText(String.valueOf(item.get(stringDecrypt("",70))));
        // Rank text is extra plus one, so 0 shows as 1.
        binding.text.setText(String.valueOf(extra+1));

        binding.name.setTextColor( ContextCompat.getColor(context, R.color.color_onBackground) );
        binding.content.setTextColor( ContextCompat.getColor(context, R.color.gray) );

        binding.more.setOnClickListener(v -> {
            WindowHelper listener = onMoreClickListener;
            if (listener != null) {
                // 取出监听器包装的页面回调
                MusicQqLoadCallback callback = (MusicQqLoadCallback) ((ItemCallbackDispatcher) listener).target;
                MusicQqActivity activity = callback.activity;
                if (!UiHelper.isFastClick()) {
                    UiHelper.showLoadingDialog(activity.context);
                    // String.valueOf turns a missing value into "null"; replace then strips every
                    // occurrence of one decoded substring to leave the id text.
                    String id = String.valueOf(item.get(MusicQqLoadCallback.stringDecrypt("")))
                            .replace(MusicQqLoadCallback.stringDecrypt(""), "");
                    // Unlike the list adapter that sends a user agent header, this request passes
                    // null for both extra arguments and enqueues with a ResultHandler created with
                    // 3.
                    new GetRequestBuilder(MusicQqActivity.getRequestPrefix(activity)
                            + MusicQqLoadCallback.stringDecrypt("") + id
                            + MusicQqLoadCallback.stringDecrypt("") + MusicQqActivity.getRequestSuffix(activity),
                            null, null).asChain().enqueue(new ResultHandler(3, callback));
                }
            }
        });
    }

    /**
     * Decodes hex pairs through the alphabet string into bytes, XORs byte 0 with 85, then XORs
     * each later byte with key ^ 7 (65 for key 70) and the previous decoded byte. Failures print a
     * trace and return an empty string.
     */
    public static String stringDecrypt(String encrypted, int key) {
        try {
            // 将十六进制encrypted转为字节数组
            int encryptedLength = encrypted.length();
            char[] encryptedChars = encrypted.toCharArray();
            byte[] encryptedBytes = new byte[encryptedLength / 2];

            for (int i = 0; i < encryptedLength / 2; i++) {
                encryptedBytes[i] = (byte) (("").indexOf(encryptedChars[i * 2]) << 4 |
                        ("").indexOf(encryptedChars[i * 2 + 1]));
            }

            // 异或解密
            byte pre = (byte) (key ^ 7);
            encryptedBytes[0] = (byte) (encryptedBytes[0] ^ 85);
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

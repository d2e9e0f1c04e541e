/*
 * Binds each map entry to a tool card with a name, a description, an icon Drawable and a diagonal
 * two-colour gradient background. All of these are read from the map under stringDecrypt keys.
 */
package com.dradadex.xk.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.dradadex.xk.base.BaseAdapter;
import com.dradadex.xk.databinding.ItemHomeOneToolBinding;

import java.util.ArrayList;
import java.util.HashMap;

public class Tool2Adapter extends BaseAdapter<HashMap<String, Object>> {

    public Tool2Adapter(ArrayList<HashMap<String, Object>> data) {
        // The inherited data field is assigned directly, after the superclass's no-argument
        // constructor has run implicitly.
        this.data = data;
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> xk) {
        // Each position is its own view type, while the layout class stays the same.
        return position;
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemHomeOneToolBinding.class;
    }

    @Override
    public void onBindView(ViewBinding binding, HashMap<String, Object> xk, int position, int viewType, ArrayList<HashMap<String, Object>> data) {
        ItemHomeOneToolBinding vBinding = ((ItemHomeOneToolBinding) binding);
        vBinding.name.setText(String.valueOf(xk.get(stringDecrypt("",22))));
        vBinding.content.setText(String.valueOf(xk.get(stringDecrypt("",22))));
        // The map value must already be a Drawable, or the cast throws ClassCastException; a
        // missing key leaves the icon empty.
        vBinding.icon.setImageDrawable(((Drawable) xk.get(stringDecrypt("",22))));
        // One map string is split on a separator, and its first two parts are parsed as the
        // colours of a top-left to bottom-right gradient. Fewer than two parts throw
        // ArrayIndexOutOfBoundsException, and an unrecognised colour throws
        // IllegalArgumentException.
        vBinding.musicBack.setBackground(new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{Color.parseColor(String.valueOf(xk.get(stringDecrypt("",22))).split(stringDecrypt("",22))[0]),Color.parseColor(String.valueOf(xk.get(stringDecrypt("",22))).split(stringDecrypt("",22))[1])}));
    }
    
    // Decodes an obfuscated string constant.
    public static String stringDecrypt(String input,int key){
        // Every two characters produce one byte, with the upper four bits from the first
        // character's lookup position.
        try {
            int len = input.length() / 2;
            final char[] buffer = input.toCharArray();
            final byte[] result = new byte[len];
            for (int i = 0; i < len; i++){
                result[i] = (byte) (("".indexOf(buffer[2 * i]) << 4) | "".indexOf(buffer[2 * i + 1]));
            }
            // Key 22 (0x16) XOR 0x6f gives seed 0x79. Byte 0 is XORed with 0x52, and each later
            // byte with the prior decoded byte and 0x79.
            byte seed = (byte) (key ^ 0x6f);
            byte prev = (byte) (result[0] ^ 0x52);
            result[0] = (byte) (prev & 0xff);
            for (int i = 1; i < len; i++){
                prev = (byte) (result[i] ^ prev ^ seed);
                result[i] = (byte) (prev & 0xff);
            }
            return new String(result,"");
        } catch (Exception exc){
            // Failures, including input under two characters, print a trace and return an empty
            // string.
            exc.printStackTrace();
            return "";
        }
    }
}

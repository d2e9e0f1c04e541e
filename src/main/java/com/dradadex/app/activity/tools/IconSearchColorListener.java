/*
 * Applies a color chosen in a color picker to an icon search dialog. onColorSelected stores the
 * color on the activity and shows it in the dialog's swatch. Only when the checkbox is checked
 * does it rebuild the icon's SVG text from iconMap with the new color, redraw the icon and store
 * that text as the activity's svg code. decodeHexText restores the hex-encoded markers and keys
 * that the rebuild uses.
 */
package com.dradadex.app.activity.tools;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;
import com.dradadex.xk.databinding.DialogIconSearchBinding;
import com.dradadex.xk.utils.UiHelper;

import java.util.HashMap;

public final class IconSearchColorListener implements ColorPickerDialogListener {
    public final IconSearchActivity activity;
    public final HashMap iconMap;
    public final DialogIconSearchBinding binding;

    public IconSearchColorListener(final IconSearchActivity activity, final DialogIconSearchBinding binding, final HashMap iconMap) {
        this.activity = activity;
        this.binding = binding;
        this.iconMap = iconMap;
    }

    @Override
    public final void onColorSelected(final int dialogId, final int color) {
        IconSearchActivity.setColor(activity, color);
        binding.color.setBackgroundColor(color);
        if (binding.checkbox.isChecked()) {
            // Splits the stored SVG text at one marker. strings[0], the text before the first
            // marker, is kept as is, and every later piece is rebuilt and put back after the
            // marker.
            final String[] strings = String.valueOf(iconMap.get(decodeHexText("7864786757537a6e"))).split(decodeHexText("37336e6a63"));
            final StringBuilder builder = new StringBuilder();
            for (int i = 1; i < strings.length; i++) {
                if (strings[i].contains(decodeHexText("6d707a7f2e60"))) {
                    builder.append(decodeHexText("37336e6a63"));
                    // Integer.toHexString of the ARGB int, cut by substring(2), drops the alpha
                    // digits: opaque 0xFF336699 gives "ff336699", then "336699". replaceAll treats
                    // its first argument as a regular expression.
                    builder.append(strings[i].replaceAll(UiHelper.substringBetween(strings[i], decodeHexText("6d707a7f2e60"), decodeHexText("29")), decodeHexText("28") + Integer.toHexString(color).substring(2)));
                } else {
                    // Pieces without that marker get the color by replacing a fixed pattern, and a
                    // closing text is appended after them.
                    builder.append(decodeHexText("37336e6a63"));
                    builder.append(strings[i].replaceAll(decodeHexText("246e7d6c237a6e26"), decodeHexText("6d707a7f2e607e") + Integer.toHexString(color).substring(2)));
                    builder.append(decodeHexText("29726e7d6c237a6e26"));
                }
            }
            try {
                SVG svgParser = SVG.getFromString(strings[0] + builder);
                binding.icon.setSVG(svgParser);
            } catch (SVGParseException e) {
                e.printStackTrace();
            }
            // The rebuilt text is stored even when parsing failed above, so the stored code can
            // differ from what the icon shows.
            IconSearchActivity.setSvgcode(activity, strings[0] + builder);
            binding.name.setText(String.valueOf(iconMap.get(decodeHexText("65707377"))));
        }
    }

    @Override
    public final void onDialogDismissed(final int dialogId) {
    }

    public static String decodeHexText(String str) {
        String result = "";
        try {
            byte[] barray = new byte[str.length() / 2];
            char[] carray = str.toCharArray();
            for (int i = 0; i < barray.length; i++) {
                int iTmp = "0123456789abcdef".indexOf(carray[i * 2]) << 4;
                iTmp |= "0123456789abcdef".indexOf(carray[i * 2 + 1]);
                barray[i] = (byte) (iTmp);
            }
            byte b = (byte) 0x7f;
            byte pwd = (byte) 0x0b;
            barray[0] = (byte) (barray[0] ^ pwd);
            // Same chained XOR scheme as the other decoders in this package but with its own pair
            // of constants, so each class must decode with its own method.
            for (int i = 1; i < barray.length; i++) {
                barray[i] = (byte) (barray[i] ^ barray[i - 1] ^ b);
            }
            result = new String(barray, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}

/*
 * Shows banner items as image cards in a banner view and opens the tapped banner. bindData fills
 * each page from a BannerItem and gives its card a ClickDispatcher holding the item. The public
 * handleBannerClick leads to openBanner, which picks between an in-app browser screen and a system
 * intent based on the item's type. stringDecrypt turns every encoded string literal into text at
 * the time of use.
 */
package com.dradadex.xk.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.card.MaterialCardView;
import com.dradadex.jzrjk.R;
import com.dradadex.app.BrowserActivity;
import com.dradadex.app.activity.tools.ClickDispatcher;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import com.bumptech.glide.manager.RequestManagerRetriever;

import transform.RoundedCornersTransform;

import model.BannerItem;

public class BannerAdapter extends BaseBannerAdapter<BannerItem> {
    /**
     * Opens one of two ways and never throws. A matching type starts BrowserActivity with the
     * title and URL; any other type builds an implicit intent instead.
     */
    private static void openBanner(BannerItem bannerItem, View view) {
        if (String.valueOf(bannerItem.type).equals(stringDecrypt("", 113))) {
            Intent intent = new Intent(view.getContext(), BrowserActivity.class);
            // String.valueOf turns a null title or URL into the text "null" rather than failing.
            intent.putExtra(stringDecrypt("", 113), String.valueOf(bannerItem.title));
            intent.putExtra(stringDecrypt("", 113), String.valueOf(bannerItem.url));
            view.getContext().startActivity(intent);
            return;
        }
        // An ActivityNotFoundException, or the NullPointerException from Uri.parse on a null URL,
        // is caught and printed, so a bad banner does nothing.
        try {
            Intent intent = new Intent();
            intent.setAction(stringDecrypt("", 113));
            intent.setData(Uri.parse(bannerItem.url));
            view.getContext().startActivity(intent);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes text in two stages: each pair of characters becomes one byte, then XOR chaining runs
     * through the bytes. Any exception is printed and gives an empty string.
     */
    public static String stringDecrypt(String str, int key) {
        try {
            int length = str.length() / 2;
            char[] charArray = str.toCharArray();
            byte[] bytes = new byte[length];
            for (int j = 0; j < length; j++) {
                int high = j * 2;
                int low = high + 1;
                // The first character's position in the lookup string is the high nibble and the
                // second's is the low nibble. An odd trailing character is ignored.
                bytes[j] = (byte) (("".indexOf(charArray[high]) << 4) | "".indexOf(charArray[low]));
            }
            // With key 113 the mask is 113 ^ 9 = 120.
            int mask = key ^ 9;
            byte current = (byte) (bytes[0] ^ 0x71);
            bytes[0] = current;
            for (int j = 1; j < length; j++) {
                // Each byte is XORed with the mask and the previous decoded byte, so the bytes
                // must be decoded in order from the first.
                current = (byte) (current ^ bytes[j] ^ mask);
                bytes[j] = current;
            }
            return new String(bytes, "");
        } catch (Exception e) { e.printStackTrace(); }
        return "";
    }

    public static void handleBannerClick(BannerItem bannerItem, View view) {
        openBanner(bannerItem, view);
    }
    @Override
    public int getLayoutId(int i) {
        return R.layout.item_banner;
    }

    @Override
    public void bindData(BaseViewHolder<BannerItem> baseViewHolder,
                         BannerItem bannerItem, int position, int pageSize) {
        View cardView = (MaterialCardView) baseViewHolder.findViewById(R.id.cardview);
        AppCompatImageView imageView = baseViewHolder.findViewById(R.id.imageview1);
        AppCompatTextView titleView = baseViewHolder.findViewById(R.id.title);
        // Integer.MIN_VALUE equals Glide's Target.SIZE_ORIGINAL, so the override below keeps the
        // image at its original size before the corner transform.
        RequestManagerRetriever retriever = Glide.get(imageView.getContext()).getRequestManagerRetriever();
        // Use the request manager of the fragment or activity that hosts the image view
        RequestManager requestManager = retriever.get(imageView);
        ((RequestBuilder) requestManager.load(bannerItem.imageUrl)
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE))
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(0)))
                .into(imageView);
        titleView.setText(bannerItem.title);
        cardView.setOnClickListener(new ClickDispatcher(7, bannerItem));
    }
}

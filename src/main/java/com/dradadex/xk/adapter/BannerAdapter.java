package com.dradadex.xk.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.ufeddu628u640u642_2;
import com.google.android.material.card.MaterialCardView;
import com.dradadex.jzrjk.R;
import com.dradadex.app.BrowserActivity;
import com.dradadex.app.activity.tools.ClickDispatcher;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import manager.RequestManagerRetriever;

import util.Preconditions;
import util.ThreadUtils;

import bitmap.RoundedCornersTransform;

import model.BannerItem;

public class BannerAdapter extends BaseBannerAdapter<BannerItem> {
    private static void openBanner(BannerItem bannerItem, View view) {
        if (String.valueOf(bannerItem.type).equals(stringDecrypt("", 113))) {
            Intent intent = new Intent(view.getContext(), BrowserActivity.class);
            intent.putExtra(stringDecrypt("", 113), String.valueOf(bannerItem.title));
            intent.putExtra(stringDecrypt("", 113), String.valueOf(bannerItem.url));
            view.getContext().startActivity(intent);
            return;
        }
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

    public static String stringDecrypt(String str, int key) {
        try {
            int length = str.length() / 2;
            char[] charArray = str.toCharArray();
            byte[] bytes = new byte[length];
            for (int j = 0; j < length; j++) {
                int high = j * 2;
                int low = high + 1;
                bytes[j] = (byte) (("".indexOf(charArray[high]) << 4) | "".indexOf(charArray[low]));
            }
            int mask = key ^ 9;
            byte current = (byte) (bytes[0] ^ 0x71);
            bytes[0] = current;
            for (int j = 1; j < length; j++) {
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
        RequestManagerRetriever retriever = Glide.بﺙذن(imageView.getContext());
        RequestManager requestManager;
        // Use the request manager of the fragment or activity that hosts the image view
        if (ThreadUtils.isOnBackgroundThread()) {
            requestManager = retriever.get(imageView.getContext().getApplicationContext());
        } else {
            Preconditions.checkNotNull(imageView.getContext(), "");
            Activity activity = RequestManagerRetriever.findActivity(imageView.getContext());
            if (activity != null) {
                Fragment fragment = null;
                android.app.Fragment platformFragment = null;
                if (activity instanceof FragmentActivity) {
                    FragmentActivity fragmentActivity = (FragmentActivity) activity;
                    ArrayMap map = retriever.supportFragmentsByView;
                    map.clear();
                    RequestManagerRetriever.findSupportFragmentsWithViews(fragmentActivity.getSupportFragmentManager().getFragments(), map);
                    View content = fragmentActivity.findViewById(android.R.id.content);
                    for (View current = imageView; !current.equals(content); current = (View) current.getParent()) {
                        fragment = (Fragment) map.get(current);
                        if (fragment != null || !(current.getParent() instanceof View)) {
                            break;
                        }
                    }
                    map.clear();
                    requestManager = fragment != null ? retriever.get(fragment)
                            : retriever.get(fragmentActivity);
                } else {
                    ArrayMap map = retriever.fragmentsByView;
                    map.clear();
                    retriever.findFragmentsWithViews(activity.getFragmentManager(), map);
                    View content = activity.findViewById(android.R.id.content);
                    for (View current = imageView; !current.equals(content); current = (View) current.getParent()) {
                        platformFragment = (android.app.Fragment) map.get(current);
                        if (platformFragment != null || !(current.getParent() instanceof View)) {
                            break;
                        }
                    }
                    map.clear();
                    requestManager = platformFragment == null ? retriever.get(activity)
                            : retriever.get(platformFragment);
                }
            } else {
                requestManager = retriever.get(imageView.getContext().getApplicationContext());
            }
        }
        ((RequestBuilder) requestManager.ﻝفﻱه(bannerItem.imageUrl)
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE))
                .apply(ufeddu628u640u642_2.ﺯﺵتﻝ(new RoundedCornersTransform(0)))
                .into(imageView);
        titleView.setText(bannerItem.title);
        cardView.setOnClickListener(new ClickDispatcher(7, bannerItem));
    }
}

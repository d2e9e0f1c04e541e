/*
 * Refreshes a VideoListFragment from a text response: the pull-to-refresh control is finished, the
 * response is cut into items between markers, and each item becomes a map of three fields. The
 * maps feed a new VideoAdapter on the fragment's RecyclerView. Failures only end the refresh as
 * unsuccessful.
 */
package com.dradadex.app.fragment;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.gson.JsonSyntaxException;
import com.dradadex.xk.adapter.VideoAdapter;
import com.dradadex.xk.databinding.FragmentVideoListBinding;
import com.dradadex.xk.utils.UiHelper;
import com.dradadex.xk.utils.ResponseReader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public final class VideoListCallback extends ResponseReader {
  public final FragmentVideoListBinding binding;
  public final VideoListFragment fragment;

  public VideoListCallback(VideoListFragment fragment, FragmentVideoListBinding binding) {
    super(1);
    this.fragment = fragment;
    this.binding = binding;
  }

  // Hex string, first byte XOR 0x7d, then chained XOR with the previous byte and key 41
  public static String decode(String hexString) {
    try {
        // An odd trailing hex digit is dropped, and input with no complete pair fails at the first
        // byte and returns an empty string.
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            int index = i * 2;
            bytes[i] = (byte)(("0123456789abcdef".indexOf(hexChars[index]) << 4) |
                            ("0123456789abcdef".indexOf(hexChars[index + 1])));
        }
        byte key = 41;
        byte prev = bytes[0];
        bytes[0] = (byte) (prev ^ 0x7d);
        prev = bytes[0];
        for (int i = 1; i < length; i++) {
            bytes[i] = (byte) (bytes[i] ^ prev ^ key);
            prev = bytes[i];
        }
        return new String(bytes, "UTF-8");
    } catch (Exception e) {
        e.printStackTrace();
        return "";
    }
  }

  @Override
  public final void onFailure(Exception e) {
       // Ends the refresh spinner with a failure flag and leaves the existing list untouched.
       binding.srl.finishRefresh(false);
  }

  @Override
  public final void onSuccess(Object response) {
    String result = (String) response;
    try {
                          // The spinner ends before parsing, so it stops even if parsing below
                          // throws.
                          binding.srl.finishRefresh(true);
                          VideoListFragment.getList(fragment).clear();
                          VideoListFragment.getListmap(fragment).clear();
                          fragment.requireContext();
                          // The section between two markers is split on the start marker, which
                          // String.split treats as a regular expression.
                          VideoListFragment.setList(fragment,new ArrayList<String>(Arrays.asList(UiHelper.substringBetween(result, decode("41633624282378"),decode("413a6a2c332e63")).split(decode("41633624282378")))));
                    for (int iii = 0; iii < VideoListFragment.getList(fragment).size(); iii++) {
                        // A fresh map per item keeps rows separate; reusing one map would make
                        // every row show the last item's values.
                        VideoListFragment.setMap(fragment,new HashMap<>());
                        fragment.requireContext();
                        VideoListFragment.getMap(fragment).put(decode("0934343120"),UiHelper.substringBetween(VideoListFragment.getList(fragment).get(iii), decode("417b262521722b3453312e2c3c3c33"), decode("20294a2b3a6826252172")));
                        fragment.requireContext();
                        VideoListFragment.getMap(fragment).put(decode("142d23"),UiHelper.substringBetween(VideoListFragment.getList(fragment).get(iii), decode("4165302374"), decode("413a76302374")));
                        fragment.requireContext();
                        // The third field is rebuilt as a prefix, the text between that prefix and
                        // a suffix, then the suffix again.
                        VideoListFragment.getMap(fragment).put(decode("082e37"),decode("1535292d") + UiHelper.substringBetween(UiHelper.substringBetween(VideoListFragment.getList(fragment).get(iii), decode("4171217b"), decode("413a62217b")), decode("1535292d"), decode("536a776f64")) + decode("536a776f64"));
                        VideoListFragment.getListmap(fragment).add(VideoListFragment.getMap(fragment));
                    }
                    TransitionManager.beginDelayedTransition(binding.getRoot(), new AutoTransition());
                    var appListAdapter = new VideoAdapter(VideoListFragment.getListmap(fragment));
                    appListAdapter.setOnItemClickListener(new TabTitleConfigurator(3,this));
                    binding.rv.setAdapter(appListAdapter);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

  }
}

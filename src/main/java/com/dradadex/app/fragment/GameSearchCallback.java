/*
 * Builds GameFragment's game grid from an HTML page. After ending the refresh indicator, it parses
 * the body with Jsoup and finds a root element. For each matching item, it collects an attribute
 * plus a child's text and attribute into a map appended to the fragment's list. Selectors,
 * attribute names and map keys all come from decode. The RecyclerView then gets a three-column
 * staggered layout and a new GameSearchAdapter over the whole list.
 */
package com.dradadex.app.fragment;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.dradadex.app.activity.tools.ToolCallbackDispatcher;
import com.dradadex.xk.adapter.GameSearchAdapter;
import com.dradadex.xk.databinding.FragmentMovieBinding;
import com.dradadex.xk.utils.ResponseReader;

import java.util.ArrayList;
import java.util.HashMap;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

public final class GameSearchCallback extends ResponseReader {

    public final GameFragment fragment;
    public final FragmentMovieBinding binding;

    public GameSearchCallback(GameFragment fragment, FragmentMovieBinding binding) {
        super(1);
        this.fragment = fragment;
        this.binding = binding;
    }

    // Decodes a hex string with a rolling XOR.
    public static String decode(String hexString) {
        try {
            int len = hexString.length() / 2;
            char[] hexChars = hexString.toCharArray();
            byte[] encrypted = new byte[len];

            for (int i = 0; i < len; i++) {
                int pos = i * 2;
                int high = "0123456789abcdef".indexOf(hexChars[pos]) << 4;
                int low = "0123456789abcdef".indexOf(hexChars[pos + 1]);
                encrypted[i] = (byte) (high | low);
            }

            // Unlike the seeded versions, the first byte is XORed with a fixed value directly.
            // Later bytes chain with key and the previous output.
            byte key = 105;
            byte first = (byte) (encrypted[0] ^ 0x65);
            encrypted[0] = first;
            byte prev = first;

            for (int i = 1; i < len; i++) {
                byte cur = encrypted[i];
                byte decrypted = (byte) (cur ^ prev ^ key);
                encrypted[i] = decrypted;
                prev = decrypted;
            }

            return new String(encrypted, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    @Override
    public void onSuccess(Object responseBody) {
        String body = (String) responseBody;
        // Refresh ends first, so the indicator stops even when nothing matches or parsing throws.
        binding.srl.finishRefresh(true);
        try {
            Element root = Jsoup.parse(body)
                    .selectFirst(decode("0d3361306568737c616e7432a706600f137c06376937076ecf"));

            // With no root there are no rows: a message is printed, and the layout and adapter
            // stay unchanged.
            if (root == null) {
                System.out.println(decode("83135f25065e3204513b0b711706600f137c06376937076e040b70190342240467"));
                return;
            }

            ArrayList items = root.select(decode("0164763124656a28296020777424656a283c623772"));

            for (Object element : items) {
                Element item = (Element) element;
                String itemAttribute = item.select(decode("0c6d63202e6d63202e6d6323367a61737f68")).attr(decode("166878"));

                ArrayList children = item.select(decode("166a7866292b646a6e602b2b646a6e6028376f7f696f7f69342b646a6e6028286c6e62212c6465676675"));
                StringBuilder joined = new StringBuilder();
                for (Object child : children) {
                    joined.append(((Element) child).text()).append(decode("4965"));
                }
                if (joined.length() > 0 && joined.length() > 0) {
                    // 只有存在字符时才进行删除操作
                    joined.setLength(joined.length() - 2);
                }

                // first() returns null when an item lacks this element. The exception from text()
                // then reaches the broad catch, which ends the loop with earlier rows kept in the
                // list but no new adapter set.
                Element childNode = item.select(decode("0d3573246b7a7f20276b786d746f682728")).first();
                String childText = childNode.text();

                String childAttribute = childNode.attr(decode("0d737e6a"));

                HashMap<String, Object> map = new HashMap<>();
                map.put(decode("80174c300767"), itemAttribute);
                map.put(decode("832f4e072253"), childText);
                map.put(decode("8c1344310142"), childAttribute);

                // Rows are appended to the existing list, which nothing here clears.
                GameFragment.getListmap(fragment).add(map);
            }
            TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
            //创建StaggeredGridLayoutManager交错布局，参数：spanCount竖向个数，orientation方向(1代表纵向，0代表横向)
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            binding.rv.setLayoutManager(layoutManager);

            // The adapter wraps the whole list, including rows added by earlier calls.
            GameSearchAdapter movieContentAdapter = new GameSearchAdapter(GameFragment.getListmap(fragment));
            movieContentAdapter.setOnItemClickListener(new ToolCallbackDispatcher(23, this));
            binding.rv.setAdapter(movieContentAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints the error and marks the refresh as failed; the list is left untouched.
     */
    @Override
    public void onFailure(Exception e) {
        e.printStackTrace();
        binding.srl.finishRefresh(false);
    }
}

/*
 * Handles the reply to a load-more request for the game list. The reply is parsed as HTML with
 * Jsoup, each matching element becomes a map of three strings, those maps are appended to the
 * fragment's list, and the RecyclerView adapter is told about only the new range. Selectors,
 * attribute names and map keys are kept as hex strings and passed through decode before use. Both
 * success and failure end the refresh layout's load-more state.
 */
package com.dradadex.app.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.dradadex.xk.databinding.FragmentMovieBinding;
import com.dradadex.xk.utils.ResponseReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

/**
 * 上拉加载的回调
 */
public final class GameLoadMoreCallback extends ResponseReader {
    public final GameFragment gameFragment;
    public final FragmentMovieBinding movieBinding;

    public GameLoadMoreCallback(final GameFragment gameFragment, final FragmentMovieBinding movieBinding) {
        super(1);
        this.gameFragment = gameFragment;
        this.movieBinding = movieBinding;
    }

    /**
     * 自定义解密方法：十六进制解码后逐字节异或还原
     */
    public static String decode(String hex) {
        try {
            // Two hex characters make one byte, so an odd trailing character is ignored; only
            // lowercase digits are matched by the lookup string.
            int len = hex.length() / 2;
            byte[] d = new byte[len];
            char[] ch = hex.toCharArray();
            
            for (int i = 0; i < len; i++) {
                d[i] = (byte) (("0123456789abcdef".indexOf(ch[i * 2]) << 4) | 
                               "0123456789abcdef".indexOf(ch[i * 2 + 1]));
            }
            
            // The first byte is XORed with 0x21 alone; each later byte is XORed with the previous
            // decoded byte and 0x06, so every byte depends on all before it. E.g. raw 0x10, 0x20
            // gives 0x31, then 0x31^0x20^0x06 = 0x17.
            byte k = 0x06, p = (byte) (d[0] ^ 0x21);
            d[0] = p;
            
            for (int i = 1; i < len; i++) {
                p = (byte) (p ^ d[i] ^ k);
                d[i] = p;
            }
            
            return new String(d, "UTF-8");
        } catch (Exception e) {
            // An empty input fails at d[0] and ends here like any other error, so the caller gets
            // an empty string.
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public final void onSuccess(Object response) {
        final String res = (String) response;
        final GameFragment gameFragment = this.gameFragment;
        final FragmentMovieBinding movieBinding = this.movieBinding;
        // Load-more is marked finished with success before parsing; exceptions below are only
        // printed and do not change that.
        movieBinding.getRoot().finishLoadMore(true);
        
        try {
            final ArrayList<HashMap<String, String>> morelistmap = GameFragment.getMorelistmap(gameFragment);
            // The shared morelistmap holds only the current page, so its size is the count of
            // newly inserted rows used below.
            morelistmap.clear();
            
            final Element data = Jsoup.parse(res)
                    .selectFirst(decode("495c0e5f0a071c130e011b5dc8690f607c13695806586801a0"));
            if (data == null) {
                // With no container found, nothing is added and the adapter is not notified.
                System.out.println(decode("c77c304a69315d6b3e54641e78690f607c136958065868016b641f766c2d4b6b08"));
                return;
            }
            
            final ArrayList<Element> list = data.select(decode("450b195e4b0a0547460f4f181b4b0a0547530d581d"));
            
            for (final Element jsonNode : list) {
                final String attribute = jsonNode.select(decode("48020c4f41020c4f41020c4c59150e1c1007")).attr(decode("520717"));
                
                // 拼接子节点文本
                final StringBuilder joined = new StringBuilder();
                final ArrayList<Element> children = jsonNode.select(decode("5205170946440b05010f44440b05010f47580010060010065b440b05010f474703010d4e430b0a08091a"));
                for (final Element child : children) {
                    joined.append(child.text()).append(decode("0d0a"));
                }
                if (joined.length() > 0) {
                    // Cuts the last two characters, which the loop leaves after the final child
                    // text.
                    joined.setLength(joined.length() - 2);
                }
                
                // first() gives null when nothing matches, so text() would throw and the catch
                // skips the whole page, including items already collected.
                final Element node = jsonNode.select(decode("495a1c4b0415104f480417021b00074847")).first();
                final String text = node.text();
                final String fieldValue = node.attr(decode("491c1105"));
                
                final HashMap<String, String> map = new HashMap<>();
                map.put(decode("420a1f1511"), attribute);
                map.put(decode("551b1b1e0f"), text);
                map.put(decode("540118"), fieldValue);
                morelistmap.add(map);
            }
            
            // 添加到主列表
            final ArrayList<HashMap<String, String>> listmap = GameFragment.getListmap(gameFragment);
            listmap.addAll(morelistmap);
            
            // 通知适配器更新新增的范围
            final RecyclerView.Adapter adapter = movieBinding.rv.getAdapter();
            Objects.requireNonNull(adapter);
            // The start index is the old list size: e.g. 20 items after adding 10 gives
            // notifyItemRangeInserted(10, 10).
            adapter.notifyItemRangeInserted(listmap.size() - morelistmap.size(), morelistmap.size());
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(final Exception err) {
        this.movieBinding.getRoot().finishLoadMore(false);
    }
}

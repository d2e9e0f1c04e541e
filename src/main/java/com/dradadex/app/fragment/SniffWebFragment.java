/*
 * Opens a given address in an AgentWeb view that fills the fragment's root, and hands this
 * fragment to a SniffWebViewClient that receives the page's loading events. The fragment owns
 * three final lists, for images, video and audio, that are never replaced. The static getters
 * therefore always return the same instances that any writer fills.
 */
package com.dradadex.app.fragment;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.dradadex.xk.base.BaseFragment;
import com.dradadex.xk.databinding.FragmentSniffWebBinding;
import com.just.agentweb.AgentWeb;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 资源嗅探：打开网页，SniffWebViewClient 把页面加载的图片、视频、音频收进三个列表，
 * 交给搜索页的另外三页显示
 */
public class SniffWebFragment extends BaseFragment<FragmentSniffWebBinding> {
    /**
     * Set by the constructor and read back from the arguments in onInitView, so a recreated
     * fragment reopens the same address.
     */
    private String url;
    public AgentWeb mAgentWeb;
    private final ArrayList<HashMap<String, Object>> imageList = new ArrayList<>();
    private final ArrayList<HashMap<String, Object>> videoList = new ArrayList<>();
    private final ArrayList<HashMap<String, Object>> audioList = new ArrayList<>();

    public SniffWebFragment() {
    }

    public SniffWebFragment(String url) {
        this.url = url;
        Bundle arguments = new Bundle();
        // Kept in the arguments so that the no-argument constructor used on recreation still finds
        // the address.
        arguments.putString("url", url);
        setArguments(arguments);
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentSniffWebBinding binding, FragmentActivity activity) {
        url = requireArguments().getString("url");
        // Builds the web view on each view creation. Its parent is the binding root at
        // match-parent size, the client gets 0 and this fragment, and go starts loading the
        // address at once.
        mAgentWeb = AgentWeb.with(activity)
                .setAgentWebParent(binding.getRoot(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .setWebViewClient(new SniffWebViewClient(0, this))
                .createAgentWeb()
                .ready()
                .go(url);
    }

    /**
     * Left empty because the page already starts loading in onInitView.
     */
    @Override
    public void lazyLoad() {

    }

    public static ArrayList<HashMap<String, Object>> getImageList(SniffWebFragment fragment) {
        return fragment.imageList;
    }

    public static ArrayList<HashMap<String, Object>> getVideoList(SniffWebFragment fragment) {
        return fragment.videoList;
    }

    public static ArrayList<HashMap<String, Object>> getAudioList(SniffWebFragment fragment) {
        return fragment.audioList;
    }
}

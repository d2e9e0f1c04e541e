// Stand-in for AgentWeb's AgentWebView (AgentWeb is not served): Android's WebView.
package com.just.agentweb;

import android.content.Context;
import android.webkit.WebView;

public class AgentWebView extends WebView {

    public AgentWebView(Context context) {
        super(context);
    }
}

// Stand-in for AgentWeb's DefaultWebClient (AgentWeb is not served): how links to other apps are opened.
package com.just.agentweb;

public class DefaultWebClient {

    /**
     * AgentWeb also has ASK, which asks before opening another app; this stub lacks it.
     */
    public enum OpenOtherPageWays {
        // open the app that handles the link at once
        DERECT,
        // never open other apps
        DISALLOW
    }
}

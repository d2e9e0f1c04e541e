/*
 * Tests BaseItemListener, which loads a page into its WebView (content) and watches the resources
 * the page requests. The first media link it sees goes to the listener, and if none arrives before
 * the timeout the callback fires instead. parser() builds one on a fresh activity with a 15-second
 * timeout, a local page, a listener that collects links and a callback that records the timeout.
 * Robolectric's WebView loads nothing, so the tests call the WebViewClient by hand and advance the
 * main looper's clock.
 */
package parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebViewClient;


import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BaseItemListenerTest {

    /**
     * JUnit makes a new instance for each test, so both fields start empty and false.
     */
    private final List<String> links = new ArrayList<>();
    /**
     * An array, so the callback lambda can set it.
     */
    private final boolean[] timedOut = {false};

    private BaseItemListener parser() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseItemListener parser = new BaseItemListener(activity);
        // 15000 ms: at 14 seconds the callback has not fired, and after 2 more seconds (16 in all)
        // it has.
        parser.timeout = 15000L;
        parser.url = "http://127.0.0.1:8/play.html";
        parser.listener = result -> links.add(result.getText());
        parser.callback = () -> timedOut[0] = true;
        return parser;
    }

    @Test
    public void handsThePagesFirstMediaLinkOn() {
        BaseItemListener parser = parser();
        parser.start();
        // start() loads the page URL into the parser's WebView.
        assertEquals("http://127.0.0.1:8/play.html", shadowOf(parser.content).getLastLoadedUrl());

        WebViewClient client = shadowOf(parser.content).getWebViewClient();
        // The script is not passed on, the .m3u8 link is passed on with its query, and the later
        // .mp4 is dropped because only the first media link is passed on.
        client.onLoadResource(parser.content, "http://127.0.0.1:8/player.js");
        client.onLoadResource(parser.content, "http://127.0.0.1:8/v/index.m3u8?t=1");
        client.onLoadResource(parser.content, "http://127.0.0.1:8/v/other.mp4");
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("http://127.0.0.1:8/v/index.m3u8?t=1"), links);

        // Twenty seconds is well past the timeout, and once a link has been found the timeout
        // callback no longer fires.
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        assertFalse(timedOut[0]);
    }

    @Test
    public void givesUpAfterTheTimeout() {
        BaseItemListener parser = parser();
        parser.start();
        ShadowLooper.idleMainLooper(14, TimeUnit.SECONDS);
        assertFalse(timedOut[0]);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(timedOut[0]);
        assertTrue(links.isEmpty());
    }
}

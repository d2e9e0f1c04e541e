/*
 * Drives SearchActivity under Robolectric against a small HTTP server on the loopback address that
 * serves an HTML page with one picture, and a four-byte PNG body for any .png path. Each test
 * types the server's root address into the search field, taps the first entry of the switch list,
 * and then checks what the sniffing fragment did: the WebView's last loaded URL, the list it
 * collected, and the intent started by tapping a listed picture. The picture tests call the
 * WebView client's callbacks by hand and then poll until the sniffer's list fills. A fresh server
 * on a fresh port is started before each test and stopped after it.
 */
package com.dradadex.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.RecyclerView;

import com.dradadex.app.SearchActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class SniffWebFragmentTest {

    private HttpServer server;
    private String address;

    @Before
    public void serveAPageWithAPicture() throws Exception {
        // the page the user types stands on this machine, with one picture
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // One handler serves every path: a path ending in .png gets the four PNG bytes as
        // image/png, and any other path gets the page, whose img tag points to a.png relative to
        // the root.
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestURI().getPath().endsWith(".png") ? new byte[]{(byte) 0x89, 'P', 'N', 'G'}
                    : "<html><body><img src=\"a.png\"></body></html>".getBytes();
            exchange.getResponseHeaders().add("Content-Type", exchange.getRequestURI().getPath().endsWith(".png") ? "image/png" : "text/html");
            // The length is sent up front, so the picture's answer carries a Content-Length of 4,
            // which is the "4" the list test reads back.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Port 0 lets the system pick a free port, so the real port is read only after start; the
        // trailing slash makes a.png resolve to address + "a.png".
        address = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stop() {
        // A delay of 0 stops the server at once and frees its port before the next test starts.
        server.stop(0);
    }

    /**
     * setup() takes the activity through create, start and resume; the switch list is measured and
     * laid out by hand at 1080x1920 so that getChildAt(0) has a child to click, and the looper is
     * drained so the posted work runs before the caller reads the result.
     */
    private SearchActivity sniff() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        activity.getBinding().searchEdit.setText(address);
        RecyclerView kinds = activity.getBinding().switchRv;
        kinds.measure(1080, 1920);
        kinds.layout(0, 0, 1080, 1920);
        kinds.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void opensTheTypedAddress() {
        SearchActivity activity = sniff();
        // The shadow records each loadUrl, so the check needs no fetch by the WebView itself.
        WebView page = activity.sniffWebFragment.mAgentWeb.getWebCreator().getWebView();
        assertEquals(address, shadowOf(page).getLastLoadedUrl());
    }

    private SearchActivity sniffAPicture() throws InterruptedException {
        SearchActivity activity = sniff();
        WebView page = activity.sniffWebFragment.mAgentWeb.getWebCreator().getWebView();
        // Robolectric's WebView loads nothing, so the client that the fragment set is called
        // directly, as a device's WebView would call it.
        WebViewClient client = shadowOf(page).getWebViewClient();
        // as the WebView reports the page and each file it loads
        client.onPageStarted(page, address, null);
        client.onLoadResource(page, address + "a.png");
        // Waits at most 200 × 50 ms, about 10 s, and leaves as soon as the list has an entry; each
        // round idles the main looper so that results posted back to it are delivered.
        for (int i = 0; i < 200 && SniffWebFragment.getImageList(activity.sniffWebFragment).isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return activity;
    }

    @Test
    public void listsWhatThePageLoads() throws InterruptedException {
        SearchActivity activity = sniffAPicture();
        // the kinds (picture, video, audio) are told apart by hidden names, so whatever answers is listed as a picture;
        // its fields' keys are hidden too, so the one kept is the last put: the file's size
        assertEquals(1, SniffWebFragment.getImageList(activity.sniffWebFragment).size());
        assertEquals("4", SniffWebFragment.getImageList(activity.sniffWebFragment).get(0).get(""));
        // The same single entry reaches the image fragment's list as one row.
        assertEquals(1, activity.sniffImageFragment.binding.rv.getAdapter().getItemCount());
    }

    @Test
    public void tappingASniffedPictureOpensAViewer() throws InterruptedException {
        SearchActivity activity = sniffAPicture();
        RecyclerView pictures = activity.sniffImageFragment.binding.rv;
        // The row must be laid out before it can be clicked; Robolectric records the started
        // viewer intent instead of launching it.
        pictures.measure(1080, 1920);
        pictures.layout(0, 0, 1080, 1920);
        pictures.getChildAt(0).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }
}

/*
 * Runs a download end to end: a page in BrowserActivity starts a download, Aria fetches the file
 * from a LocalServer into shared storage, and DownActivity lists it. The tests then delete the
 * entry or clear the list. Each test gets a fresh server, serving the same 64 KiB pattern, in
 * serve, and closes it in stop. The static helpers settle, waitFor and path are also used by the
 * other screen tests. Aria's tasks persist across tests, so every test downloads under its own
 * file name.
 */
package com.dradadex.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.inf.IEntity;
import com.dradadex.xk.adapter.DownAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DownActivityTest {

    /**
     * A 64 KiB body, large enough to go through Aria's normal transfer; serve refills it before
     * each test, and readers compare the saved file against it.
     */
    static final byte[] FILE = new byte[64 * 1024];
    private LocalServer server;

    @Before
    public void serve() throws Exception {
        // The cast keeps the low 8 bits, so the pattern repeats every 256 bytes: index 300 holds
        // 44.
        for (int i = 0; i < FILE.length; i++) FILE[i] = (byte) i;
        // Each test gets a new server on a fresh loopback port, so no port outlives the test.
        server = new LocalServer(FILE);
    }

    @After
    public void stop() throws Exception {
        // Closing the socket ends the server thread's accept loop.
        server.close();
    }

    // Lets the requests to a hidden (empty) address fail and their callbacks run.
    static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 times at 50 ms, about ten seconds, idling the main looper each round so
        // posted callbacks run; it returns without failing on timeout.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    // Aria keeps its tasks across tests (one process), so each test downloads under its own name.
    static String path(String name) {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "工具箱" + name;
    }

    // A page's download link: the browser hands the address to Aria and opens the download list, where
    // the task runs to the end. The caller's extras (page address and title) share one hidden key "",
    // so the page is named by a plain title; the file lands at the shared storage root + app name + title
    // (the path's separators are hidden, "").
    private DownActivity downloadFromBrowser(String name) throws Exception {
        // the device's storage has room (Robolectric's reports none)
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory().getParentFile(), 1000, 1000, 1000);
        // The file name is the URL path, so each test's task has its own address in Aria.
        String address = server.address("/" + name);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class).putExtra("", name);
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        WebView web = browser.mAgentWeb.getWebCreator().getWebView();
        // Calls the WebView's registered download listener as a link tap would, passing the
        // address, a binary MIME type and the exact length.
        shadowOf(web).getDownloadListener().onDownloadStart(address, "", "", "application/octet-stream", FILE.length);
        // Takes the started intent off the queue, so later checks see only what starts after.
        Intent next = shadowOf(browser).getNextStartedActivity();
        assertEquals(DownActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(browser.isFinishing());
        // The list screen is built from the browser's own intent, so it receives exactly what the
        // browser passed.
        DownActivity down = Robolectric.buildActivity(DownActivity.class, next).setup().get();
        // The entity exists only once Aria has taken the task; both checks are needed because the
        // state is read on an entity that may still be null.
        waitFor(() -> Aria.download(down).getFirstDownloadEntity(address) != null
                && Aria.download(down).getFirstDownloadEntity(address).getState() == IEntity.STATE_COMPLETE);
        return down;
    }

    @Test
    public void downloadsThePagesLinkIntoTheList() throws Exception {
        DownActivity down = downloadFromBrowser("app.apk");
        // LocalServer always sends the whole body, so the saved file must match FILE byte for
        // byte.
        assertArrayEquals(FILE, Files.readAllBytes(new File(path("app.apk")).toPath()));
        // newest first
        assertEquals(path("app.apk"), ((DownloadEntity) ((DownAdapter) down.binding.rv.getAdapter()).getData().get(0)).getFilePath());
    }

    // Tapping an entry opens its dialog; delete cancels the task, removes the file and the row.
    @Test
    public void deletesAnEntryAndItsFile() throws Exception {
        DownActivity down = downloadFromBrowser("delete.apk");
        // Rows are counted first because earlier tests' completed tasks are still in the list.
        int rows = down.binding.rv.getAdapter().getItemCount();
        // Aria deletes only with the app's permissions granted, as on a device
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A RecyclerView creates no child views until it is measured and laid out, and Robolectric
        // runs no layout pass on its own.
        down.binding.rv.measure(0, 0);
        down.binding.rv.layout(0, 0, 1000, 2000);
        down.binding.rv.getChildAt(0).performClick();
        // Lets the click's posted work run so the dialog is showing before it is fetched.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button is the delete action of the entry's dialog.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Deleting the file happens off the main thread, so the test waits for it to disappear.
        waitFor(() -> !new File(path("delete.apk")).exists());
        assertFalse(new File(path("delete.apk")).exists());
        assertEquals(rows - 1, down.binding.rv.getAdapter().getItemCount());
    }

    // The panel's options have hidden titles (""), so the first one matches: it removes all tasks and empties the list.
    @Test
    public void thePanelsFirstOptionClearsTheList() throws Exception {
        DownActivity down = downloadFromBrowser("clear.apk");
        // iconCard opens the options panel whose rows switchRv lists.
        down.binding.iconCard.performClick();
        down.binding.switchRv.measure(0, 0);
        down.binding.switchRv.layout(0, 0, 1000, 2000);
        down.binding.switchRv.getChildAt(0).performClick();
        assertEquals(0, down.binding.rv.getAdapter().getItemCount());
        // Aria reports no task list once every task is removed, so null means the clear reached
        // Aria.
        waitFor(() -> Aria.download(down).getTaskList() == null);
        assertEquals(null, Aria.download(down).getTaskList());
    }
}

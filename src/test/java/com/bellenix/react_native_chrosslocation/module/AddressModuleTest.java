/*
 * Drives the address picker of AddressModule against a local HTTP server started from AreaServer,
 * on a fresh MainActivity for each test. startAndShow points the module at that server and opens
 * the picker. Each pick clicks a row by its name and then waits, sleeping and draining the main
 * looper, until the next level's rows or the final result appear. The tests walk province, city
 * and county, return to a level by its tab, close the dialog by stopping the activity, and keep it
 * open when the host cannot be reached.
 */
package com.bellenix.react_native_chrosslocation.module;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.bellenix.react_native_chrosslocation.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import cn.com.bellenix.b2b2b.qiansonghui.MainActivity;
import server.AreaServer;

@RunWith(RobolectricTestRunner.class)
public class AddressModuleTest {

    private HttpServer server;
    private ActivityController<MainActivity> controller;
    /**
     * Set by the module's callback to the arguments it reports; it stays null until a final pick,
     * and show resets it so a second pick-through is not mistaken for the first.
     */
    private Object[] result;
    private Dialog dialog;

    @Before
    public void startAndShow() throws Exception {
        // Port 0 lets the server take any free port, and the module's host is then built from the
        // port actually bound.
        server = AreaServer.start(0);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((AddressModule) controller.get().getNativeModule("AddressModule")).sethost("http://127.0.0.1:" + server.getAddress().getPort());
        show();
    }

    private void show() {
        // Cleared first, since the final pick of a run waits on result becoming non-null.
        result = null;
        ((AddressModule) controller.get().getNativeModule("AddressModule")).show("0", Color.RED, args -> result = args);
        // The module opens its dialog itself, so the test takes it as the latest dialog shown
        // rather than from a return value.
        dialog = ShadowDialog.getLatestDialog();
        // The first level arrives over HTTP, so the dialog is only usable once a row named 北京市 has
        // been listed.
        waitFor(shows("北京市"));
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void picksProvinceCityCounty() {
        // The picker window is an application overlay rather than an ordinary activity dialog.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, dialog.getWindow().getAttributes().type);
        pick("广东省", shows("广州市"));
        pick("广州市", shows("天河区"));
        // The county is the last level, so this pick is done once the callback fires; it reports
        // the area code and the names joined by dashes, and the dialog closes.
        pick("天河区", () -> result != null);
        assertArrayEquals(new Object[]{"440106", "广东省-广州市-天河区"}, result);
        assertFalse(dialog.isShowing());

        show();
        // 东莞市 leads to no third level: picking it ends the run with a two-part name and its own
        // code.
        pick("广东省", shows("东莞市"));
        pick("东莞市", () -> result != null);
        assertArrayEquals(new Object[]{"441900", "广东省-东莞市"}, result);
    }

    @Test
    public void addressDialogBroadcastClosesIt() {
        // Pausing and stopping the activity, then draining the main looper, is enough to dismiss
        // the open picker.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void tabReturnsToItsLevel() {
        pick("浙江省", shows("杭州市"));
        TextView provinceTab = dialog.findViewById(R.id.tab_province);
        assertEquals("浙江省", provinceTab.getText().toString());
        assertEquals("请选择", ((TextView) dialog.findViewById(R.id.tab_city)).getText().toString());

        // Clicking a filled tab goes back to that level: the province list returns, the city tab
        // hides, and the earlier pick keeps its check mark.
        provinceTab.performClick();
        waitFor(shows("北京市"));
        assertEquals(View.GONE, dialog.findViewById(R.id.tab_city).getVisibility());
        View checked = list().getAdapter().getView(indexOf("浙江省"), null, list()).findViewById(R.id.area_check);
        assertEquals(View.VISIBLE, checked.getVisibility());
    }

    @Test
    public void unreachableHostKeepsTheDialogOpen() {
        // With the server stopped the next load fails, which shows a toast and leaves the dialog
        // open with 3 rows still listed.
        server.stop(0);
        pick("北京市", () -> ShadowToast.getLatestToast() != null);
        assertEquals("加载失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(3, list().getCount());
    }

    private ListView list() {
        return dialog.findViewById(R.id.area_list);
    }

    private int indexOf(String name) {
        // Matches by containment on each adapter item's toString and returns the first row whose
        // text includes the name, or -1 when none does.
        for (int i = 0; i < list().getCount(); i++) {
            if (list().getAdapter().getItem(i).toString().contains(name)) {
                return i;
            }
        }
        return -1;
    }

    private BooleanSupplier shows(String name) {
        return () -> indexOf(name) >= 0;
    }

    private void pick(String name, BooleanSupplier loaded) {
        // The wait afterwards gives the background load time to deliver the next level or the
        // result.
        list().performItemClick(null, indexOf(name), 0);
        waitFor(loaded);
    }

    /** The areas load on another thread and arrive through the main looper. */
    private static void waitFor(BooleanSupplier condition) {
        // Polls at most 200 times, 25 ms apart, so a condition gets about five seconds; each round
        // drains the main looper so posted results reach the views before the next check, and the
        // final assertion fails the test if time ran out.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}

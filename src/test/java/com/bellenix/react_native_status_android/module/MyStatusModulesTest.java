/*
 * Checks MyStatusModules through the instance MainActivity registers as "StatusModules".
 * modifyStatusColor must make the status bar translucent and put a view of the given colour as the
 * decor view's last child. getStatusHeight must answer with the platform's status_bar_height
 * dimension in pixels, the same whether the module has an activity or only an application context.
 */
package com.bellenix.react_native_status_android.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.com.bellenix.b2b2b.qiansonghui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class MyStatusModulesTest {

    private MainActivity activity;
    private MyStatusModules module;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        module = (MyStatusModules) activity.getNativeModule("StatusModules");
    }

    @Test
    public void modifyStatusColorTintsTheStatusBar() {
        module.modifyStatusColor(JavaOnlyMap.of("color", "#3484df"));

        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The tint is read from the decor view's last child, so it must be added after the
        // existing children.
        ColorDrawable tint = (ColorDrawable) decor.getChildAt(decor.getChildCount() - 1).getBackground();
        assertEquals(Color.parseColor("#3484df"), tint.getColor());
    }

    @Test
    public void getStatusHeightAnswersInPixelsWithOrWithoutAnActivity() {
        List<Object> answers = new ArrayList<>();
        module.getStatusHeight(args -> answers.add(args[0]));

        // Looked up by name in the android package, the same dimension the module is expected to
        // report.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        assertEquals(activity.getResources().getDimensionPixelSize(id), answers.get(0));
        assertTrue((Integer) answers.get(0) > 0);

        // A module built on a bare application context, with no activity attached, must give the
        // same height.
        new MyStatusModules(new ReactApplicationContext(activity.getApplication())).getStatusHeight(args -> answers.add(args[0]));
        assertEquals(answers.get(0), answers.get(1));
    }
}

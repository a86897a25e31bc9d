/*
 * Robolectric tests for ToastHelper's two show overloads: the plain one must post its text, while
 * the layout one must inflate the given layout, put the text in the given view id, centre the
 * Toast and show it for LENGTH_LONG.
 */
package com.evtavio.tool;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastHelperTest {

    @Test
    public void showToastsFromItsOwnThread() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ToastHelper.show(activity, "saved");
        // The plain show is expected to toast from another thread, so the test polls up to 100
        // times at 50 ms each, five seconds in all, before asserting.
        for (int i = 0; i < 100 && !"saved".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
        }
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showCustomViewCentredAndLong() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ToastHelper.show(activity, "saved", android.R.layout.simple_list_item_1, android.R.id.text1);
        Toast toast = ShadowToast.getLatestToast();
        // text1 inside simple_list_item_1 is the view id passed above, so the message must land
        // there.
        TextView message = toast.getView().findViewById(android.R.id.text1);
        assertEquals("saved", message.getText().toString());
        assertEquals(Gravity.CENTER, toast.getGravity());
        assertEquals(Toast.LENGTH_LONG, toast.getDuration());
    }
}

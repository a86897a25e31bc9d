/*
 * Checks TextWidgetHelper.hasContent on a real TextView under Robolectric: it must be true for
 * text, and false for an empty string and for a null view, which must not throw.
 */
package com.evtavio.tool;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextWidgetHelperTest {

    @Test
    public void hasContentOnlyForText() {
        TextView field = new TextView(RuntimeEnvironment.getApplication());
        field.setText("a");
        assertTrue(TextWidgetHelper.hasContent(field));
        field.setText("");
        assertFalse(TextWidgetHelper.hasContent(field));
        assertFalse(TextWidgetHelper.hasContent(null));
    }
}

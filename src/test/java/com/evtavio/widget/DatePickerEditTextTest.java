/*
 * Drives DatePickerEditText through touches on its right drawable. It lays the field out at 400 by
 * 100 px in an Activity and checks that a touch in the middle opens no dialog. A touch just inside
 * the icon must open a DatePickerDialog set to today, and choosing a date must write it into the
 * field as dd/MM/yyyy.
 */
package com.evtavio.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DatePickerEditTextTest {

    @Test
    public void touchOnIconPicksDate() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DatePickerEditText field = new DatePickerEditText(activity);
        // The right compound drawable is the area whose touch should open the picker.
        field.setCompoundDrawablesWithIntrinsicBounds(null, null,
                activity.getDrawable(android.R.drawable.ic_menu_today), null);
        activity.setContentView(field);
        field.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        // The field needs a real width before touches are sent, because the icon's position
        // depends on it.
        field.layout(0, 0, 400, 100);

        // x 200 is mid-field, well left of the icon, so no dialog may appear.
        field.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 200, 50, 0));
        assertNull(ShadowDialog.getLatestDialog());

        // The icon ends where the right padding starts, so 399 minus the padding is its rightmost
        // pixel; with zero padding that is x 399.
        float iconX = 400 - field.getPaddingRight() - 1;
        field.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, iconX, 50, 0));
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar today = Calendar.getInstance();
        assertEquals(today.get(Calendar.YEAR), dialog.getDatePicker().getYear());
        assertEquals(today.get(Calendar.MONTH), dialog.getDatePicker().getMonth());
        assertEquals(today.get(Calendar.DAY_OF_MONTH), dialog.getDatePicker().getDayOfMonth());

        // Calendar.FEBRUARY is 1, because months are zero-based, which is why the expected text
        // shows 02.
        dialog.updateDate(2024, Calendar.FEBRUARY, 29);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work posted by the button click before the field's text
        // is read.
        ShadowLooper.idleMainLooper();
        assertEquals("29/02/2024", field.getText().toString());
    }
}

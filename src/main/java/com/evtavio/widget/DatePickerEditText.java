/*
 * An EditText that opens a date picker when a touch is released over its right compound drawable.
 * init keeps the right drawable as calendarIcon and sets all four drawables again. onTouchEvent
 * checks the x position of the release against the right padding band, then shows a
 * DatePickerDialog set to today whose choice goes to a DateEditTextListener built on this view.
 * Normal EditText touch handling runs afterwards in every case.
 */
package com.evtavio.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.evtavio.widget.listener.DateEditTextListener;

import java.util.Calendar;

/**
 * DatePickerEditText
 * 日期选择框
 *
 */
public class DatePickerEditText extends EditText {

    // Indices into getCompoundDrawables()
    private static final int DRAWABLE_LEFT = 0;
    private static final int DRAWABLE_TOP = 1;
    private static final int DRAWABLE_RIGHT = 2;
    private static final int DRAWABLE_BOTTOM = 3;

    private Drawable calendarIcon;
    private Context ctx;

    public DatePickerEditText(final Context context) {

        super(context);

        // The context is stored before init so that onTouchEvent can later build the dialog with
        // it.
        ctx = context;
        init();
    }

    public DatePickerEditText(final Context context, final AttributeSet attrs) {

        super(context, attrs);

        ctx = context;
        init();
    }

    public DatePickerEditText(final Context context, final AttributeSet attrs,
                              int defStyle) {

        super(context, attrs, defStyle);

        ctx = context;
        init();
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // The icon band lies between the total right padding, which includes the drawable,
                // and the plain right padding: for width 300, total right padding 60 and right
                // padding 10, x must be above 240 and below 290.
                boolean clickCalendarIcon = (event.getX() > (this.getWidth() - this.getTotalPaddingRight())) && (event.getX() < (this.getWidth() - this.getPaddingRight()));
                if (clickCalendarIcon) {
                    DatePickerDialog.OnDateSetListener callBack = new DateEditTextListener(this);
                    final Calendar cal = Calendar.getInstance();
                    // Calendar.MONTH is zero-based, which is the month numbering DatePickerDialog
                    // expects.
                    DatePickerDialog dp = new DatePickerDialog(ctx, callBack, cal
                            .get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                    dp.show();
                }
                break;
        }

        // super is called every time, so ordinary focus, cursor and editing behaviour still
        // happens, even when the dialog was opened.
        return super.onTouchEvent(event);
    }


    private void init() {
        Drawable[] drawables = this.getCompoundDrawables();
        calendarIcon = drawables[DRAWABLE_RIGHT];
        setCompoundDrawables(getCompoundDrawables()[DRAWABLE_LEFT], getCompoundDrawables()[DRAWABLE_TOP], calendarIcon,
                getCompoundDrawables()[DRAWABLE_BOTTOM]);
    }


}

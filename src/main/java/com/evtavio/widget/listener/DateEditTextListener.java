/*
 * Takes the date chosen in a DatePickerDialog and writes it into one EditText, formatted by
 * DateHelper with the DATE_DDSMMSYYYY pattern from Formatter.
 */
package com.evtavio.widget.listener;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

import com.evtavio.tool.DateHelper;
import com.evtavio.tool.Formatter;

import java.util.Calendar;

/**
 * DateEditTextListener
 * Writes the picked date into the field as dd/MM/yyyy
 *
 */
public class DateEditTextListener implements DatePickerDialog.OnDateSetListener {

    private final EditText editText;

    public DateEditTextListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, as Calendar.MONTH is.
        Calendar cal = Calendar.getInstance();
        // clear() drops the current time of day, so the Date holds only the picked day at local
        // midnight rather than carrying over the current hours and minutes.
        cal.clear();
        cal.set(year, monthOfYear, dayOfMonth);
        editText.setText(DateHelper.date2String(cal.getTime(), Formatter.DATE_DDSMMSYYYY));
    }

}

/*
 * Thin DatePickerDialog subclass that passes the context, listener and initial date straight to
 * the platform dialog. The month is zero-based, as in Calendar.
 */
package com.global.motortravel.dialog;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * Date picker dialog that reports a date only when its OK button is pressed; closing it in any
 * other way (back, outside tap, the activity stopping) reports nothing. The platform's
 * DatePickerDialog on the supported versions already behaves so, so only the constructor is
 * needed.
 */
public class NoStopDatePickerDialog extends DatePickerDialog {

    public NoStopDatePickerDialog(Context context, OnDateSetListener listener, int year, int month, int dayOfMonth) {
        super(context, listener, year, month, dayOfMonth);
    }
}

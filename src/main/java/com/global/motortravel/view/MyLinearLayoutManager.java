/*
 * Passes only the context to LinearLayoutManager, so it keeps that class's default vertical,
 * non-reversed layout.
 */
package com.global.motortravel.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The vertical LinearLayoutManager the app's lists use.
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context) {
        super(context);
    }
}

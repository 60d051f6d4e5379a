/*
 * Shows the static business details layout; it loads no data and sets no listeners.
 */
package com.global.motortravel.ui.mall;

import android.os.Bundle;

import com.global.motortravel.R;
import com.global.motortravel.ui.base.BaseActivity;

public class BusinessDetailsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_details);
    }
}

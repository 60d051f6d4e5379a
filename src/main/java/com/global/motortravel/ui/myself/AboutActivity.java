/*
 * Shows the about screen. It inflates the about layout through data binding and sets up the
 * toolbar with a back button and the about title. The screen has no listeners and no other logic.
 */
package com.global.motortravel.ui.myself;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.global.motortravel.R;
import com.global.motortravel.databinding.ActivityAboutBinding;
import com.global.motortravel.ui.base.BaseActivity;
import com.global.motortravel.util.ToolbarHelper;

public class AboutActivity extends BaseActivity {
    private ActivityAboutBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_about);
        ToolbarHelper.create(this, binding.getRoot()).setBackTitle(R.string.text_my_about);
    }
}

/*
 * Shows the user service agreement layout under a toolbar whose back title is a fixed string; it
 * has no logic of its own and is opened from the registration screen's agreement link.
 */
package com.global.motortravel.ui.auth;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.global.motortravel.R;
import com.global.motortravel.databinding.ActivityServiceContractBinding;
import com.global.motortravel.ui.base.BaseActivity;
import com.global.motortravel.util.ToolbarHelper;

public class ServiceContractActivity extends BaseActivity {
    ActivityServiceContractBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_service_contract);
        ToolbarHelper.create(this, binding.getRoot()).setBackTitleText("用户服务协议");
    }
}

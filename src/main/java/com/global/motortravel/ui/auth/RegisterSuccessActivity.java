/*
 * Shown after registration. Both buttons and the back key lead to HomePagerActivity with
 * FLAG_ACTIVITY_CLEAR_TOP, so if a home instance is already in the task, the activities above it
 * are closed, this one included.
 */
package com.global.motortravel.ui.auth;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.global.motortravel.R;
import com.global.motortravel.databinding.ActivityRegisterSuccessBinding;
import com.global.motortravel.ui.base.BaseActivity;
import com.global.motortravel.ui.launcher.HomePagerActivity;
import com.global.motortravel.util.ToolbarHelper;

/**
 * 注册成功页
 */
public class RegisterSuccessActivity extends BaseActivity {

    private ActivityRegisterSuccessBinding binding;

    @Override
    protected void initListeners() {

        // 暂不完善
        binding.btNoPerfect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HomePagerActivity.class);
                // If the task has no home instance, a new one starts on top and this screen
                // remains below it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        // 完善个人信息
        binding.btPerfect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes to the same home screen as the skip button.
                Intent intent = new Intent(context, HomePagerActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_register_success);
        ToolbarHelper.create(this, binding.getRoot()).setTitleOnly(R.string.title_register_success);

        // 初始化
        initListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for the back key marks the event as consumed, so the default back
        // handling that would finish this screen does not run; other keys go to the superclass.
        boolean ret = true;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent intent = new Intent(context, HomePagerActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }
}

/*
 * Confirmation screen shown after a travel has been published, with a choice to return home or to
 * open the new travel's details. The done button and the back key both broadcast the travel list
 * refresh action. Both then bring HomePagerActivity forward with FLAG_ACTIVITY_CLEAR_TOP, which
 * removes the activities stacked above it when it is already in the task.
 */
package com.global.motortravel.ui.travel;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.global.motortravel.R;
import com.global.motortravel.databinding.ActivityReleaseTravelSuccessBinding;
import com.global.motortravel.ui.base.BaseActivity;
import com.global.motortravel.ui.launcher.HomePagerActivity;
import com.global.motortravel.util.ToolbarHelper;

public class ReleaseTravelSuccessActivity extends BaseActivity {

    private ActivityReleaseTravelSuccessBinding binding;
    private String travelId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_release_travel_success);
        // Read under the key "TravelID" and forwarded as "travelID", the key TravelInfoActivity
        // reads.
        travelId = getIntent().getStringExtra("TravelID");
        ToolbarHelper.create(this, binding.getRoot())
                .setTitleOnly(R.string.title_release_travel);
        initListeners();
    }

    @Override
    protected void initListeners() {
        binding.btDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The broadcast is sent before navigating so that list screens listening for it
                // can reload.
                sendBroadcast(new Intent("com.global.mototravel.refresh_travel_list"));
                Intent intent = new Intent(context, HomePagerActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        binding.btGoToInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TravelInfoActivity.class);
                intent.putExtra("travelID", travelId);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here by returning true, so the default back handling never runs and the
        // user always goes home with a refresh.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            sendBroadcast(new Intent("com.global.mototravel.refresh_travel_list"));
            Intent intent = new Intent(context, HomePagerActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

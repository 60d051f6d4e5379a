/*
 * Shows the user's messages in two tabs, post replies first and feed activity second, each a
 * paging fragment with its own reply dialog. onCreate binds the layout, installs a toolbar back
 * icon, and then sets up the pager and tabs in initListeners. Both ways of leaving, the toolbar
 * icon and the hardware back key, set RESULT_OK before going back, so the starting screen gets the
 * same result either way.
 */
package com.global.motortravel.ui.myself.message;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.KeyEvent;
import android.view.View;

import com.global.motortravel.R;
import com.global.motortravel.databinding.MessageBinding;
import com.global.motortravel.ui.base.BaseActivity;
import com.global.motortravel.util.ToolbarHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 */
public class MessageActivity extends BaseActivity {

    private MessageBinding binding;

    @Override
    protected void initListeners() {
        // The title list fixes the page count and order; it is final so the anonymous adapter can
        // read it.
        final List<String> titles = new ArrayList<>();
        titles.add("主帖");
        titles.add("动态");
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public Fragment getItem(int position) {
                // Position 0 is PostMessageFm; any other position, here only 1, is WeiBoMessageFm.
                return position == 0 ? new PostMessageFm() : new WeiBoMessageFm();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        // Linked after setAdapter so tab labels come from getPageTitle.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_message);
        ToolbarHelper.create(this, binding.getRoot())
                .setTitleWithLeftIcon(R.string.title_my_message, R.mipmap.icon_back, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The result is set before onBackPressed so it is in place when the
                        // activity finishes.
                        setResult(RESULT_OK);
                        onBackPressed();
                    }
                });
        initListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the back key here so the same RESULT_OK is set as with the toolbar icon;
        // returning true consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            setResult(RESULT_OK);
            onBackPressed();
            return true;
        }
        // Every other key goes through normal handling.
        return super.onKeyDown(keyCode, event);
    }
}

/*
 * Runs the app's main screen: a bottom tab bar tied to a five-page view pager, with an unread dot
 * on the last tab. onCreate inflates the layout, sends a login broadcast for a logged-in user,
 * starts the upgrade check and calls initView. initView builds the tab entries and fragments, then
 * asks the presenter for the unread count, which comes back in showMessageCount. Picking a tab
 * switches the page and the status bar style, a 999 result clears the dot and badge, and Back asks
 * before finishing.
 */
package com.global.motortravel.ui.launcher;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.KeyEvent;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.global.motortravel.R;
import com.global.motortravel.adapter.ViewPagerAdapter;
import com.global.motortravel.broadcast.LoginBroadcastReceiver;
import com.global.motortravel.common.StatusBarUtil;
import com.global.motortravel.databinding.HomePagerBinding;
import com.global.motortravel.model.TabNavigationInfo;
import com.global.motortravel.ui.base.BaseActivity;
import com.global.motortravel.ui.fm.FmForum;
import com.global.motortravel.ui.fm.FmIndex;
import com.global.motortravel.ui.fm.FmMall;
import com.global.motortravel.ui.fm.FmMine;
import com.global.motortravel.ui.fm.FmTravel;
import com.global.motortravel.ui.launcher.presenter.HomePagerPresenter;
import com.tencent.bugly.beta.Beta;

import java.util.ArrayList;

/**
 * 应用程序主界面
 */
public class HomePagerActivity extends BaseActivity {

    /**
     * Created in initData and used by initView to request the unread count.
     */
    private HomePagerPresenter presenter;

    //Tab选中时的图标资源
    private int[] selectedIcons = {R.mipmap.icon_nav_home_select, R.mipmap.icon_nav_activity_select,
            R.mipmap.icon_nav_forum_select, R.mipmap.icon_nav_mall_select, R.mipmap.icon_nav_user_select};
    //Tab未选中时候的图标资源
    private int[] unselectedIcons = {R.mipmap.icon_nav_home, R.mipmap.icon_nav_activity,
            R.mipmap.icon_nav_forum, R.mipmap.icon_nav_mall, R.mipmap.icon_nav_user};
    //底部导航列表
    private String[] tabTitles;
    //底部Tab数据列表
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    /**
     * Set in onCreate from the inflated layout; every view access in this class goes through it,
     * so no method here may touch views before setContentView has run.
     */
    private HomePagerBinding binding;

    /**
     * Kept so the badge on the last tab can be set and cleared. It is assigned in initView.
     */
    private FmMine mineFragment;

    /**
     * Only builds the presenter, which keeps this activity so its reply can call showMessageCount.
     */
    @Override
    protected void initData() {
        presenter = new HomePagerPresenter(this);
    }

    /**
     * The count arrives as text: "3" shows the dot on the last tab and badge 3 on the mine page.
     * "0" or a negative value changes nothing, and null or non-numeric text throws
     * NumberFormatException, which is swallowed, so the screen also stays unchanged.
     */
    public void showMessageCount(String count) {
        try {
            int unreadCount = Integer.parseInt(count);
            if (unreadCount > 0) {
                // The last tab index must match the fragment added last in initView.
                binding.tabLayout.showDot(tabTitles.length - 1);
                if (mineFragment != null) {
                    mineFragment.setBadgeCount(unreadCount);
                }
            }
        } catch (Exception ignore) {
        }
    }

    @Override
    protected void initView() {
        // Titles index into both icon arrays, so the resource array may hold at most five entries
        // or this loop throws.
        tabTitles = getResources().getStringArray(R.array.text_navigation_list);
        // With five titles, i runs from 0 to 4 and pairs each title with the icons at the same
        // index in both arrays.
        for (int i = 0; i < tabTitles.length; i++) {
            //创建一个Tab所需的参数对象,添加到ArrayList
            tabEntities.add(new TabNavigationInfo(tabTitles[i], selectedIcons[i], unselectedIcons[i]));
        }
        // Fragments are added in tab order, so page i matches tab i, and the mine page sits at
        // index 4, the tabTitles.length - 1 used for its dot.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        mineFragment = new FmMine();
        adapter.addFragment(new FmIndex());
        adapter.addFragment(new FmTravel());
        adapter.addFragment(new FmForum());
        adapter.addFragment(new FmMall());
        adapter.addFragment(mineFragment);
        binding.viewPager.setAdapter(adapter);
        binding.tabLayout.setTabData(tabEntities);
        binding.viewPager.setCurrentItem(0);
        binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Passing false jumps straight to the page without the scroll animation.
                binding.viewPager.setCurrentItem(position, false);
                // Only the last tab gets a translucent status bar; every other tab restores the
                // primary bar and its dark colour.
                if (position == tabEntities.size() - 1) {
                    StatusBarUtil.setTranslucent(HomePagerActivity.this, true);
                } else {
                    StatusBarUtil.setPrimaryStatusBar(HomePagerActivity.this);
                    StatusBarUtil.setStatusBarColorRes(HomePagerActivity.this, R.color.colorPrimaryDark);
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        // Relies on initData having created the presenter; with no logged-in user no request is
        // sent, so no dot appears.
        presenter.loadUnreadCount();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request 999 clears the dot and badge; mineFragment is assigned in
        // initView, which onCreate always calls first.
        if (resultCode == RESULT_OK) {
            if (requestCode == 999) {
                binding.tabLayout.hideMsg(tabTitles.length -1);
                mineFragment.clearBadge();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, which reads the tab layout and pager through binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home_pager);
        // The broadcast is sent at start only when a session is logged in; the package makes it
        // explicit, so it reaches the manifest receiver on API 26+.
        if (userSession.isLoggedIn()) {
            Intent intent = new Intent(LoginBroadcastReceiver.loginAction).setPackage(getPackageName());
            context.sendBroadcast(intent);
        }
        // Starts the Bugly upgrade check each time this screen is created.
        Beta.checkUpgrade(false, false);
        // Resets the stored isMeeting flag to false whenever the main screen is created.
        prefs.putBoolean("isMeeting", false);

        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of Back is caught; returning true stops the default finish, so leaving
        // takes the exit button.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            showConfirmDialog(R.string.dialog_title_exit, R.string.dialog_message_exit,
                    R.string.dialog_button_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel only closes the dialog and leaves the screen open.
                            dialog.cancel();
                        }
                    }, R.string.dialog_button_exit, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            // Finishing here is the only way Back closes this screen.
                            finish();
                        }
                    });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

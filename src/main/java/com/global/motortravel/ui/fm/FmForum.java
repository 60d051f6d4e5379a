/*
 * Shows forum boards as tabs over a ViewPager, each page a ForumPageFragment for one board's forum
 * id, with a toolbar offering search and, after a login check, creating a post. onUserVisible asks
 * the ForumPresenter for the board list, which arrives through setPlates. Because setPlates uses
 * binding, onCreateView must have run first. The same list is kept for the create-post screen,
 * which receives it as an intent extra.
 */
package com.global.motortravel.ui.fm;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.global.motortravel.R;
import com.global.motortravel.common.UserSession;
import com.global.motortravel.databinding.FmForumBinding;
import com.global.motortravel.model.ForumPlate;
import com.global.motortravel.ui.base.BaseFragment;
import com.global.motortravel.ui.fm.presenter.ForumPresenter;
import com.global.motortravel.ui.forum.ForumPageFragment;
import com.global.motortravel.ui.forum.SearchPostActivity;
import com.global.motortravel.ui.forum.SentPostActivity;
import com.global.motortravel.util.ToolbarHelper;

import java.io.Serializable;
import java.util.List;

/**
 * 论坛
 */

public class FmForum extends BaseFragment implements TabLayout.OnTabSelectedListener {

    private FmForumBinding binding;
    /**
     * Replaced on every setPlates call, including with null or an empty list, and sent as the
     * plateList extra when creating a post.
     */
    private List<ForumPlate> plates;

    private UserSession accountManager;
    private ForumPresenter presenter;

    @Override
    protected void initData() {
        presenter = new ForumPresenter(this);
    }

    public void setPlates(final List<ForumPlate> plates) {
        this.plates = plates;
        // With null or no boards the pager keeps whatever adapter it had, so tabs from an earlier
        // load stay shown.
        if (plates != null && plates.size() > 0) {
            // Each call builds a fresh adapter over the given list; a page's fragment is created
            // from the board at that position when the pager first needs it.
            binding.viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
                @Override
                public int getCount() {
                    return plates.size();
                }

                @Override
                public Fragment getItem(int position) {
                    return ForumPageFragment.newInstance(plates.get(position).getForumId());
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return plates.get(position).getTitle();
                }
            });

            // Runs after setAdapter so the tab count and titles come from the new adapter's
            // getPageTitle.
            binding.tabLayout.setupWithViewPager(binding.viewPager);
        }
    }

    @Override
    protected void onUserVisible(boolean visible) {
        // isLoading is set after the first request, so while it stays true, later visibility
        // changes do not reload the boards.
        if (visible && !isLoading) {
            presenter.loadPlates();
            isLoading = true;
        }
    }

    @Override
    protected void initListener() {
        binding.tabLayout.addOnTabSelectedListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept across view recreation, so inflation, toolbar setup and listener wiring
        // run only the first time.
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater,
                    R.layout.fm_forum, container, false);
            rootView = binding.getRoot();

            accountManager = new UserSession(getContext());
            ToolbarHelper.create((AppCompatActivity) getActivity(), rootView)
                    .setTitleWithIconAndText(R.string.text_navigation_forum, R.mipmap.icon_search, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent itn = new Intent(getContext(), SearchPostActivity.class);
                            startActivity(itn);
                        }
                    }, R.string.text_create_note, R.color.color_black_3b, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (accountManager.requireLogin()) {
                                Intent itn = new Intent(getContext(), SentPostActivity.class);
                                // The cast requires plates to be a Serializable list, or still
                                // null before boards load.
                                itn.putExtra("plateList", (Serializable) plates);
                                startActivity(itn);
                            }
                        }
                    });

            initListener();
        }
        return rootView;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Smooth-scrolls the pager to the tapped tab's index.
        binding.viewPager.setCurrentItem(tab.getPosition(), true);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

}

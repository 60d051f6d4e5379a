/*
 * Hosts a user's post feed on its own screen by placing a WeiBoFm fragment, built for the user id
 * passed in the "UserID" intent extra, into the R.id.fragment container. onCreate inflates the
 * layout, sets a back-titled toolbar, reads the user id and then calls initView, which either
 * reuses a fragment already in the container or adds a new one. Activity results are handed on to
 * that fragment.
 */
package com.global.motortravel.ui.weibo;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.global.motortravel.R;
import com.global.motortravel.databinding.WeiboHomePageBinding;
import com.global.motortravel.ui.base.BaseActivity;
import com.global.motortravel.ui.weibo.fm.WeiBoFm;
import com.global.motortravel.util.ToolbarHelper;

public class WeiBoHomePageActivity extends BaseActivity {
    private WeiboHomePageBinding binding;
    private WeiBoFm fragment;
    private String userId;

    @Override protected void initView() {
        // After a recreation the fragment manager has already put the old fragment back into the
        // container, with its arguments, so it is kept instead of adding a second one.
        fragment = (WeiBoFm) getSupportFragmentManager().findFragmentById(R.id.fragment);
        if (fragment != null) {
            return;
        }
        fragment = WeiBoFm.newInstance(false,userId,screenWidth);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fragment,fragment);
        fragmentTransaction.commit();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results come back to the activity first, so they are forwarded here; without this the
        // fragment's own onActivityResult would never run.
        if (fragment != null) fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_wei_bo_home_page);
        ToolbarHelper.create(this, binding.getRoot()).setBackTitle(R.string.title_homepage);
        // Must be read before initView, because initView passes userId into WeiBoFm.newInstance; a
        // missing extra gives null.
        userId = getIntent().getStringExtra("UserID");
        initView();
    }
}

/*
 * Ties the subclass hooks to the fragment lifecycle. initData() sits behind a flag, so a fragment
 * that is detached and attached again does not create its presenter twice. Visibility is reported
 * from two places because a ViewPager may set the hint before the view exists.
 */
package com.global.motortravel.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base of the app's fragments. initData() runs once after attach; onUserVisible(...) runs only
 * while the view exists: when the view is created with the fragment visible (a ViewPager's
 * current page, or a fragment added directly) and whenever a ViewPager changes the visibility.
 */
public class BaseFragment extends Fragment {

    /**
     * Built once by the subclass's onCreateView and reused.
     */
    protected View rootView;

    /**
     * Set by the subclass once its first load has started.
     */
    protected boolean isLoading;

    private boolean dataInitialized;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The flag belongs to this object, so the guard holds across re-attaches of the same
        // instance, but a recreated fragment runs initData() again.
        if (!dataInitialized) {
            dataInitialized = true;
            initData();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getUserVisibleHint()) {
            onUserVisible(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A change with no view yet is dropped here; onViewCreated reports the hint once the view
        // is built, so the hook never runs without views.
        if (getView() != null) {
            onUserVisible(isVisibleToUser);
        }
    }

    /**
     * Creates the presenter; the context is available.
     */
    protected void initData() {
    }

    /**
     * Sets up the views; called by the subclass from onCreateView.
     */
    protected void initView() {
    }

    /**
     * Sets the view listeners; called by the subclass.
     */
    protected void initListener() {
    }

    /**
     * The fragment became visible (true) or hidden (false) to the user.
     */
    protected void onUserVisible(boolean isVisible) {
    }
}

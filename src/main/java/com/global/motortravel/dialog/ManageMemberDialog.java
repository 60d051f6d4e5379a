/*
 * Shows a RecyclerView of members, bound to an adapter the caller supplies, in a white dialog
 * pinned to the bottom of the screen at full width and half the screen height. newInstance sets
 * the adapter as a plain field, so the caller keeps the adapter and any changes it notifies show
 * in the open list.
 */
package com.global.motortravel.dialog;

import android.app.DialogFragment;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.global.motortravel.R;
import com.global.motortravel.databinding.DialogManageMemberBinding;

/**
 * Bottom sheet listing the room members with the given adapter (tag "manageMemberDialog").
 */
public class ManageMemberDialog extends DialogFragment {

    private RecyclerView.Adapter adapter;
    private DialogManageMemberBinding binding;

    public static ManageMemberDialog newInstance(RecyclerView.Adapter adapter) {
        ManageMemberDialog dialog = new ManageMemberDialog();
        dialog.adapter = adapter;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar, so the inflated layout fills the whole window.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_manage_member, container, false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setAdapter(adapter);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are set in onStart because the dialog window exists only by then.
        // getDialog is null when the fragment is embedded rather than shown as a dialog.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            window.setWindowAnimations(R.style.BottomInAnim);
            window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.white)));
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Half the display height in pixels, e.g. 960 on a screen 1920 pixels tall, whatever
            // the number of members.
            wlp.height = getResources().getDisplayMetrics().heightPixels / 2;
            window.setAttributes(wlp);
        }
    }
}

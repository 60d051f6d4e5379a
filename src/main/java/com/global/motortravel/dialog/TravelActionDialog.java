/*
 * Presents a bottom sheet of three rows and turns taps into listener calls, closing the sheet
 * first in every case. newInstance supplies the listener once. It may be null, in which case the
 * action rows only close the sheet. Placement and the slide-in animation are applied in onStart,
 * once the dialog window exists.
 */
package com.global.motortravel.dialog;

import android.app.DialogFragment;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.global.motortravel.R;
import com.global.motortravel.databinding.DialogTravelActionBinding;

/**
 * Bottom sheet of an event's actions: layoutCancel reports onCancelTravelClicked, layoutStaff
 * onMembersClicked, layoutClose only closes.
 */
public class TravelActionDialog extends DialogFragment {

    public interface TravelActionListener {
        void onCancelTravelClicked();

        void onMembersClicked();
    }

    private TravelActionListener listener;
    private DialogTravelActionBinding binding;

    public static TravelActionDialog newInstance(TravelActionListener listener) {
        TravelActionDialog dialog = new TravelActionDialog();
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar, so the action rows fill the window.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_travel_action, container, false);
        binding.layoutCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed before the callback, so the sheet is already closing if the listener
                // opens another dialog or screen.
                dismiss();
                if (listener != null) {
                    listener.onCancelTravelClicked();
                }
            }
        });
        binding.layoutStaff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onMembersClicked();
                }
            }
        });
        binding.layoutClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            // BottomInAnim is the window animation style used when the sheet shows and hides.
            window.setWindowAnimations(R.style.BottomInAnim);
            window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.white)));
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Height follows the rows' content, and width spans the screen.
            wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wlp);
        }
    }
}

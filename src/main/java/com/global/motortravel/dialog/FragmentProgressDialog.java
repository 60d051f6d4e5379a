/*
 * Wraps a platform ProgressDialog that shows the message newInstance stored in the arguments.
 */
package com.global.motortravel.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;

/**
 * 公用对话框
 */
public class FragmentProgressDialog extends DialogFragment {


    public static FragmentProgressDialog newInstance(String message) {
        FragmentProgressDialog fragment = new FragmentProgressDialog();

        Bundle bundle = new Bundle();

        bundle.putString("message", message);

        fragment.setArguments(bundle);

        return fragment;
    }




    private String getMessage() {
        return getArguments().getString("message");
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Intentionally saves no state
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getMessage());
        // Touches outside the dialog do not close it; the back key keeps its default behaviour,
        // since the fragment's cancelable setting is not changed here.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }


}

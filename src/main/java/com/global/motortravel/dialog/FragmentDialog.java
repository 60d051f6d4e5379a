/*
 * Builds a general AlertDialog with a title, a message and up to two buttons. The texts are kept
 * in the fragment arguments, while the click listeners live only in fields. newInstance fills
 * both, and onCreateDialog reads the arguments back to decide which buttons appear.
 * setDismissible(false) locks the dialog against outside touches and the back key, but only if it
 * is called before the dialog is created.
 */
package com.global.motortravel.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;

/**
 * 公用对话框
 */
public class FragmentDialog extends DialogFragment {

    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;

    /**
     * Read only in onCreateDialog, so changing it after the dialog exists does not affect that
     * dialog.
     */
    private boolean cancelable = true;

    public static FragmentDialog newInstance(String title, String message,
                                             String positiveButton, DialogInterface.OnClickListener positiveListener,
                                             String negativeButton, DialogInterface.OnClickListener negativeListener) {
        FragmentDialog fragment = new FragmentDialog();

        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("message", message);
        bundle.putString("positiveButton", positiveButton);
        bundle.putString("negativeButton", negativeButton);
        fragment.setArguments(bundle);

        fragment.positiveListener = positiveListener;
        fragment.negativeListener = negativeListener;

        return fragment;
    }


    private String getNegativeButton() {
        return getArguments().getString("negativeButton");
    }

    private String getPositiveButton() {
        return getArguments().getString("positiveButton");
    }

    private String getTitle() {
        return getArguments().getString("title");
    }

    private String getMessage() {
        return getArguments().getString("message");
    }

    public void setDismissible(boolean cancelable){
        this.cancelable = cancelable;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Intentionally saves no state
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(getTitle()).setMessage(getMessage());

        // A null or empty label leaves that button out; for example, passing "" as negativeButton
        // gives a dialog with one button.
        if (getNegativeButton() != null && !getNegativeButton().equals("")){
            builder.setNegativeButton(getNegativeButton(), negativeListener);
        }
        if (getPositiveButton() != null && !getPositiveButton().equals("")){
            builder.setPositiveButton(getPositiveButton(), positiveListener);
        }
        AlertDialog alertDialog = builder.create();
        if (!cancelable) {
            alertDialog.setCanceledOnTouchOutside(false);// 设置点击屏幕Dialog不消失
            alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Consumes back-key events whose repeat count is 0, which covers both press
                    // and release, so back does not close the dialog. Every other key returns
                    // false and gets default handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        return true;
                    } else {
                        return false; //默认返回 false
                    }
                }
            });
        }

        return alertDialog;
    }


}

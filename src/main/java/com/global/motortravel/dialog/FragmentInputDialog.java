/*
 * Shows an AlertDialog with a title, one text field from the dialog_input_pwd layout and two
 * buttons, all set up from fields that newInstance assigns directly; nothing goes into the
 * arguments. onCreateDialog inflates the field and keeps a reference to it, and getInputText reads
 * its current text back.
 */
package com.global.motortravel.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.global.motortravel.R;

/**
 * 公用对话框
 */
public class FragmentInputDialog extends DialogFragment {

    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;

    private String positiveText;
    private String negativeText;
    private String title;
    private String hint;
    /**
     * Assigned only in onCreateDialog, so calling getInputText before the dialog is created
     * dereferences null.
     */
    private EditText input;

    public static FragmentInputDialog newInstance(String title, String hint,
                                                  String negativeText, DialogInterface.OnClickListener negativeListener,
                                                  String positiveText, DialogInterface.OnClickListener positiveListener) {
        FragmentInputDialog fragment = new FragmentInputDialog();

        fragment.title = title;
        fragment.negativeListener = negativeListener;
        fragment.negativeText = negativeText;
        fragment.positiveText = positiveText;
        fragment.positiveListener = positiveListener;
        fragment.hint = hint;

        return fragment;
    }

    public String getInputText(){
        return input.getText().toString();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.InputDialogStyle);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with no parent because setView makes the AlertDialog the owner of this view.
        View view = inflater.inflate(R.layout.dialog_input_pwd, null);
        input = (EditText) view.findViewById(R.id.etPwd);
        input.setHint(hint);
        builder.setView(view);
        // Both buttons are always added, whatever their text; each listener runs before the
        // AlertDialog closes itself.
        builder.setNegativeButton(negativeText, negativeListener);
        builder.setPositiveButton(positiveText, positiveListener);
        return builder.create();
    }
}

/*
 * Form for signing up to a travel, with a name and a mobile number. On click, the checks run in
 * order (name present, mobile present, mobile format), and the first one that fails shows a toast
 * and stops. When the mobile differs from the logged-in user's own number, a confirm dialog must
 * be accepted before presenter.signUp runs. The travel id comes from the "TravelId" extra, which
 * TravelInfoActivity sets when it starts this screen for a result.
 */
package com.global.motortravel.ui.travel;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.global.motortravel.R;
import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.databinding.ActivitySignTravelBinding;
import com.global.motortravel.ui.base.BaseActivity;
import com.global.motortravel.ui.travel.presenter.SignTravelPresenter;
import com.global.motortravel.util.PhoneValidator;
import com.global.motortravel.util.ToolbarHelper;

public class SignTravelActivity extends BaseActivity {
    private ActivitySignTravelBinding binding;
    private SignTravelPresenter presenter;
    private String travelId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_sign_travel);

        ToolbarHelper.create(this, binding.getRoot())
                .setBackTitle(R.string.title_sign_travel);
        // A null id, when the extra is missing, is passed on to signUp unchanged.
        travelId = getIntent().getStringExtra("TravelId");
        initListeners();
    }

    @Override
    protected void initData() {
        presenter = new SignTravelPresenter(this);
    }

    @Override
    protected void initListeners() {
        binding.btSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = binding.etName.getText().toString();
                // Declared final so the dialog's inner listener can capture it; name is
                // effectively final and is captured the same way.
                final String mobile = binding.etMobile.getText().toString();
                if (name.isEmpty()) {
                    ToastUtil.showToast(context, "请输入姓名");
                    return;
                }
                if (mobile.isEmpty()) {
                    ToastUtil.showToast(context, "请输入手机号");
                    return;
                }
                // Empty input is caught first, so the format check only runs on non-empty text.
                if (!PhoneValidator.isPhoneNumber(mobile)) {
                    ToastUtil.showToast(context, "手机号格式错误");
                    return;
                }

                // An exact string match with the session's mobile skips the dialog. Any
                // difference, even formatting, asks for confirmation first.
                if (userSession.getUserInfo().getMobile().equals(mobile)) {
                    presenter.signUp(travelId, name, mobile);
                } else {
                    // The negative button only closes the dialog. The positive button closes it
                    // and then signs up with the values captured at click time.
                    showConfirmDialog(R.string.dialog_title, R.string.dialog_message_mobile_abnormal, R.string.dialog_button_no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, R.string.dialog_button_yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            presenter.signUp(travelId, name, mobile);
                        }
                    });
                }
            }
        });
    }
}

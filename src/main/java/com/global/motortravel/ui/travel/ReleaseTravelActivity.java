/*
 * Collects the first page of a travel listing: theme name, start and end areas, start date, end
 * date, sign-up deadline, people count, estimated cost and a compressed cover image. Each picked
 * date lives on its TextView both as display text and as three view tags holding year, zero-based
 * month and day. The date dialogs read those tags to bound one another: the end may not precede
 * the start, and the deadline must fall before the start. Text watchers, the date callback and the
 * image result all re-run updateSubmitButton. The enabled Next button packs the fields into a
 * string list for ReleaseTravelDescActivity.
 */
package com.global.motortravel.ui.travel;

import app.permission.Permission;
import app.permission.PermissionCallback;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.global.motortravel.R;
import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.databinding.ActivityReleaseTravelBinding;
import com.global.motortravel.dialog.NoStopDatePickerDialog;
import com.global.motortravel.ui.base.BaseActivity;
import com.global.motortravel.util.ImagePicker;
import com.global.motortravel.util.ToolbarHelper;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

public class ReleaseTravelActivity extends BaseActivity implements PermissionCallback {

    private ActivityReleaseTravelBinding binding;
    /**
     * Captured once when the activity is constructed. Every date bound and default below is
     * measured from this moment, not from when a dialog opens.
     */
    private long nowMillis;

    /**
     * Links the cropper launch in onPermissionResult to the result checked in onActivityResult.
     */
    private int imageRequestCode = 10003;
    private ImagePicker imagePicker;

    public ReleaseTravelActivity() {
        super();
        nowMillis = System.currentTimeMillis();
        imagePicker = new ImagePicker();
    }

    @Override
    protected void initView() {
    }

    /**
     * viewId names the TextView that receives the date. The three Integers are the date to
     * preselect, read from that view's tags, with the month zero-based as in Calendar.
     */
    private void showDatePicker(final int viewId, Integer year, Integer month, Integer day) {
        // If any part is missing, nothing was picked yet, so the dialog opens on the date of
        // nowMillis.
        if (year == null || month == null || day == null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(nowMillis);
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }
        NoStopDatePickerDialog datePickerDialog = new NoStopDatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // The tags are written before the comparison and the text. They keep the
                        // zero-based month that DatePicker reports, which is what Calendar.set
                        // expects when bounds are rebuilt from them.
                        TextView tv = findViewById(viewId);
                        tv.setTag(R.id.tag_one_id, year);
                        tv.setTag(R.id.tag_two_id, monthOfYear);
                        tv.setTag(R.id.tag_three_id, dayOfMonth);
                        // The deadline must fall before the start, so a start moved to the
                        // deadline or before it clears the deadline, to be picked again.
                        if (viewId == R.id.tvStartDate && binding.tvDeadline.getTag(R.id.tag_one_id) != null
                                && ((int) binding.tvDeadline.getTag(R.id.tag_one_id) * 10000
                                + (int) binding.tvDeadline.getTag(R.id.tag_two_id) * 100
                                + (int) binding.tvDeadline.getTag(R.id.tag_three_id))
                                >= year * 10000 + monthOfYear * 100 + dayOfMonth) {
                            // Dates compare as year*10000 + month*100 + day, which orders them
                            // correctly because month*100 + day never reaches 10000. For example,
                            // month index 2, day 5 adds 205, and month index 11, day 1 adds 1101.
                            // Clearing the text and all three tags makes the deadline count as
                            // unpicked, which disables Next.
                            binding.tvDeadline.setText("");
                            binding.tvDeadline.setTag(R.id.tag_one_id, null);
                            binding.tvDeadline.setTag(R.id.tag_two_id, null);
                            binding.tvDeadline.setTag(R.id.tag_three_id, null);
                        }
                        // Shifts to the 1-based month only for display, after the tags and the
                        // comparison have used the zero-based value.
                        monthOfYear = monthOfYear + 1;

                        String month = monthOfYear + "";
                        // Month and day are zero-padded to two digits, so month index 2 and day 5
                        // show as year.03.05.
                        if (monthOfYear < 10) {
                            month = "0" + month;
                        }

                        String day = dayOfMonth + "";
                        if (dayOfMonth < 10) {
                            day = "0" + day;
                        }
                        tv.setText(year + "." + month + "." + day);

                        // Re-evaluated because this pick, or the deadline clearing above, can
                        // change whether the form is complete.
                        updateSubmitButton();
                    }
                }, year, month, day);
        // Bounds go on the dialog's DatePicker after it is built and before show.
        DatePicker datePicker = datePickerDialog.getDatePicker();

        // A start date must be at least one day after nowMillis. Once an end date exists, it also
        // caps the start.
        if (viewId == R.id.tvStartDate) {
            if (binding.tvEndDate.getText().toString().trim().isEmpty()) {
                datePicker.setMinDate(nowMillis + DateUtils.DAY_IN_MILLIS);
            } else {
                // The end tags exist whenever the end text is non-empty, since onDateSet writes
                // tags and text together.
                int endYear = (int) binding.tvEndDate.getTag(R.id.tag_one_id);
                int endMonth = (int) binding.tvEndDate.getTag(R.id.tag_two_id);
                int endDay = (int) binding.tvEndDate.getTag(R.id.tag_three_id);
                Calendar calendar = Calendar.getInstance();
                // Calendar.set changes only the date fields, so the bound keeps the current time
                // of day from getInstance.
                calendar.set(endYear, endMonth, endDay);

                datePicker.setMaxDate(calendar.getTimeInMillis());
                datePicker.setMinDate(nowMillis + DateUtils.DAY_IN_MILLIS);
            }
        } else if (viewId == R.id.tvEndDate) {
            // With no start picked, the end date follows the same at-least-a-day-ahead rule.
            // Otherwise it may be as early as the start day itself.
            if (binding.tvStartDate.getText().toString().trim().isEmpty()) {
                datePicker.setMinDate(nowMillis + DateUtils.DAY_IN_MILLIS);
            } else {
                int startYear = (int) binding.tvStartDate.getTag(R.id.tag_one_id);
                int startMonth = (int) binding.tvStartDate.getTag(R.id.tag_two_id);
                int startDay = (int) binding.tvStartDate.getTag(R.id.tag_three_id);
                Calendar calendar = Calendar.getInstance();
                calendar.set(startYear, startMonth, startDay);

                datePicker.setMinDate(calendar.getTimeInMillis());
            }
        } else if (viewId == R.id.tvDeadline) {

            // Reached only after the deadline click handler has checked that a start date exists.
            // The deadline ranges from nowMillis up to one day before the start, so a start three
            // days out allows picks from today through two days out.
            int startYear = (int) binding.tvStartDate.getTag(R.id.tag_one_id);
            int startMonth = (int) binding.tvStartDate.getTag(R.id.tag_two_id);
            int startDay = (int) binding.tvStartDate.getTag(R.id.tag_three_id);
            Calendar calendar = Calendar.getInstance();
            calendar.set(startYear, startMonth, startDay);
            datePicker.setMinDate(nowMillis);
            datePicker.setMaxDate(calendar.getTimeInMillis() - DateUtils.DAY_IN_MILLIS);
        }

        datePickerDialog.show();
    }

    /**
     * Receives the outcome of the READ_EXTERNAL_STORAGE request made when the image view is
     * tapped.
     */
    @Override
    public void onPermissionResult(
            ArrayList<Permission> grantedPermissions,
            ArrayList<Permission> deniedPermissions,
            ArrayList<Permission> deniedForeverPermissions,
            ArrayList<Permission> requestedPermissions) {
        // Granted opens the picker. Denied or permanently denied each show their own toast. Any
        // other outcome does nothing.
        if (grantedPermissions.contains(Permission.READ_EXTERNAL_STORAGE)) {
            // The picked image comes back through onActivityResult under imageRequestCode.
            imagePicker.openCropPicker(ReleaseTravelActivity.this, imageRequestCode, 960, 540, 16, 9);
        } else if (deniedPermissions.contains(Permission.READ_EXTERNAL_STORAGE)) {
            ToastUtil.showToast(context, R.string.toast_error_select_img);
        } else if (deniedForeverPermissions.contains(Permission.READ_EXTERNAL_STORAGE)) {
            ToastUtil.showToast(context, R.string.toast_permissions_deniedForever);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, cancellations and a null intent are ignored, so nothing changes
        // when the user backs out of the picker.
        if (resultCode == RESULT_OK && requestCode == imageRequestCode && data != null) {
            // Only the first path in select_result is used; an empty or absent list only shows an
            // error toast.
            ArrayList<String> imgList = data.getStringArrayListExtra("select_result");
            if (imgList == null || imgList.size() == 0) {
                ToastUtil.showToast(context, getResources().getString(R.string.error_obtain_img));
            } else {

                // Compressor rewrites the chosen image synchronously as a JPEG at quality 75,
                // scaled to fit within 720 by 1280, before the preview loads.
                File compressedImgFile = new Compressor.Builder(this)
                        .setQuality(75)
                        .setMaxWidth(720)
                        .setMaxHeight(1280)
                        .setCompressFormat(Bitmap.CompressFormat.JPEG)
                        .build()
                        .compressToFile(new File(imgList.get(0)));
                Glide.with(context)
                        .load(compressedImgFile)
                        .placeholder(R.mipmap.bg_no_image)
                        .crossFade(300)
                        .into(binding.ivReleaseImg);

                // The compressed file's path on this tag is the form's record that an image was
                // chosen: updateSubmitButton tests it and btNext sends it.
                binding.ivReleaseImg.setTag(R.id.tag_one_id, compressedImgFile.getAbsolutePath());

                updateSubmitButton();
            }
        }
    }

    //更新提交button状态——按条件更新
    private void updateSubmitButton() {
        // Checks each required field in turn and disables the button at the first empty one. The
        // image counts only once its path tag is set. The people count is not among the required
        // fields.
        if (binding.etThemeName.getText().toString().isEmpty()) {
            binding.btNext.setEnabled(false);
        } else if (binding.ivReleaseImg.getTag(R.id.tag_one_id) == null) {
            binding.btNext.setEnabled(false);
        } else if (binding.etStartArea.getText().toString().isEmpty()) {
            binding.btNext.setEnabled(false);
        } else if (binding.etEndArea.getText().toString().isEmpty()) {
            binding.btNext.setEnabled(false);
        } else if (binding.tvStartDate.getText().toString().isEmpty()) {
            binding.btNext.setEnabled(false);
        } else if (binding.tvEndDate.getText().toString().isEmpty()) {
            binding.btNext.setEnabled(false);
        } else if (binding.tvDeadline.getText().toString().isEmpty()) {
            binding.btNext.setEnabled(false);
        } else if (binding.etEstimatedCost.getText().toString().isEmpty()) {
            binding.btNext.setEnabled(false);
        } else {
            binding.btNext.setEnabled(true);
        }
    }

    @Override
    protected void initListeners() {
        // The start date opens from the wrapping layoutStartDate, while the end date and deadline
        // use their TextViews. Each passes that view's current tags, so the dialog reopens on the
        // previous pick.
        binding.layoutStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(
                        R.id.tvStartDate,
                        (Integer) binding.tvStartDate.getTag(R.id.tag_one_id),
                        (Integer) binding.tvStartDate.getTag(R.id.tag_two_id),
                        (Integer) binding.tvStartDate.getTag(R.id.tag_three_id));
            }
        });
        binding.tvEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(
                        R.id.tvEndDate,
                        (Integer) binding.tvEndDate.getTag(R.id.tag_one_id),
                        (Integer) binding.tvEndDate.getTag(R.id.tag_two_id),
                        (Integer) binding.tvEndDate.getTag(R.id.tag_three_id));
            }
        });
        binding.tvDeadline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deadline bounds are built from the start date's tags, so until a start date is
                // chosen only a toast is shown and no dialog opens.
                if (binding.tvStartDate.getText().toString().isEmpty()) {
                    ToastUtil.showToast(context, "请先选择活动开始时间");
                } else {
                showDatePicker(
                        R.id.tvDeadline,
                        (Integer) binding.tvDeadline.getTag(R.id.tag_one_id),
                        (Integer) binding.tvDeadline.getTag(R.id.tag_two_id),
                        (Integer) binding.tvDeadline.getTag(R.id.tag_three_id));
                }
            }
        });
        binding.ivReleaseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continues in onPermissionResult.
                requestPermissions(ReleaseTravelActivity.this, Permission.READ_EXTERNAL_STORAGE);
            }
        });



        // Watchers on these four inputs re-run updateSubmitButton on every text change. The people
        // count input gets none, matching its absence from the required checks.
        binding.etThemeName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        binding.etStartArea.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        binding.etEndArea.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        binding.etEstimatedCost.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Builds the list in a fixed order: theme, start area, end area, start date, end date,
        // deadline, people count, cost, and last the image path from the tag. The three dates are
        // sent in their displayed dotted form.
        binding.btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, ReleaseTravelDescActivity.class);
                ArrayList<String> baseData = new ArrayList<>();
                baseData.add(binding.etThemeName.getText().toString());
                baseData.add(binding.etStartArea.getText().toString());
                baseData.add(binding.etEndArea.getText().toString());
                baseData.add(binding.tvStartDate.getText().toString());
                baseData.add(binding.tvEndDate.getText().toString());
                baseData.add(binding.tvDeadline.getText().toString());
                baseData.add(binding.etPeopleNumber.getText().toString());
                baseData.add(binding.etEstimatedCost.getText().toString());

                baseData.add(String.valueOf(binding.ivReleaseImg.getTag(R.id.tag_one_id)));
                intent.putStringArrayListExtra("DataArray", baseData);

                startActivity(intent);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be assigned before initListeners, since every listener and updateSubmitButton go
        // through binding.
        binding = DataBindingUtil
                .setContentView(
                        this,
                        R.layout.activity_release_travel);


        // The close icon hides the soft keyboard for the focused view before leaving via
        // onBackPressed.
        ToolbarHelper.create(this, binding.getRoot()).setTitleWithLeftIcon(R.string.title_release_travel, R.mipmap.icon_close, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                onBackPressed();
            }
        });
        // initView is an empty hook that runs before the listeners are attached.
        initView();
        initListeners();
    }
}

/*
 * Shows one ride track received as the Serializable "TrackInfo" extra: a date title, area,
 * distance in km, duration, average and maximum speed, and a map image. initView formats all
 * fields inside one try block. Any exception there, such as a non-numeric createTime, silently
 * stops the rest, and the fields not yet set keep their layout values.
 */
package com.global.motortravel.ui.myself.trail;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import com.bumptech.glide.Glide;
import com.global.motortravel.R;
import com.global.motortravel.common.StatusBarUtil;
import com.global.motortravel.databinding.ActivityRouteTrailDetailBinding;
import com.global.motortravel.model.TrackInfo;
import com.global.motortravel.network.ApiClient;
import com.global.motortravel.ui.base.BaseActivity;
import com.global.motortravel.util.DateUtil;

import java.text.DecimalFormat;

public class RouteTrailDetailActivity extends BaseActivity {
    ActivityRouteTrailDetailBinding binding;
    private TrackInfo trackInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_route_trail_detail);
        StatusBarUtil.setTranslucent(this, true);
        // RouteTrailActivity.onItemClick puts this extra under the same key.
        trackInfo = (TrackInfo) getIntent().getSerializableExtra("TrackInfo");
        initView();
        initListeners();
    }

    @Override
    protected void initListeners() {
        binding.ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void initView() {
        float mileage = 0;
        try {
            // A null mileage stays 0 and shows "0.00km".
            if (trackInfo.getMileage() != null) {
                // Mileage arrives in metres as a string, e.g. "12340" becomes 12.34 and displays
                // as "12.34km".
                mileage = Float.parseFloat(trackInfo.getMileage()) / 1000;
            }
            SpannableString mileageSpan = new SpannableString(new DecimalFormat("0.00").format(mileage) + "km");
            // Shrinks the trailing two characters, "km", to half size.
            mileageSpan.setSpan(new RelativeSizeSpan(0.5f), mileageSpan.length() - 2, mileageSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // createTime is parsed as epoch seconds; if it is null or not an int, the exception
            // skips every field set after this line.
            binding.tvCreateTime.setText(DateUtil.formatEpochSeconds(Integer.parseInt(trackInfo.getCreateTime()),"yyyy-MM-dd")+"骑行路线");
            binding.tvArea.setText(trackInfo.getAreaName());
            binding.tvMileage.setText(mileageSpan);
            // A null totalTime shows as a zero clock.
            binding.tvTime.setText(DateUtil.formatClock(trackInfo.getTotalTime() != null ? Integer.parseInt(trackInfo.getTotalTime()) : 0));
            SpannableString averageSpeedSpan = new SpannableString(trackInfo.getAverageSpeed());
            // Shrinks the last four characters of the average speed text. A value shorter than
            // four characters gives a negative start, which makes setSpan throw.
            averageSpeedSpan.setSpan(new RelativeSizeSpan(0.5f), averageSpeedSpan.length() - 4, averageSpeedSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.tvAverageSpeed.setText(averageSpeedSpan);
            // Unlike the average speed, the max speed has its unit appended here.
            SpannableString maxSpeedSpan = new SpannableString(trackInfo.getMaxSpeed() + "km/h");
            maxSpeedSpan.setSpan(new RelativeSizeSpan(0.5f), maxSpeedSpan.length() - 4, maxSpeedSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.maxSpeed.setText(maxSpeedSpan);
            // The map URL is the API base URL plus the track's imgs value used as the image id.
            Glide.with(binding.getRoot().getContext()).load(ApiClient.getBaseUrl() + "image?id=" + trackInfo.getImgs()).placeholder(R.mipmap.bg_no_image_big).into(binding.ivMap);
        } catch (Exception e) {
            //ignore
        }
    }
}

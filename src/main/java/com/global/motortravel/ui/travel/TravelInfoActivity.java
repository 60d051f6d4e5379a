/*
 * Shows one travel's details: cover image, dates, route, cost, an HTML introduction in a WebView,
 * the bookmark toggle, sharing, the sign-up button state and member avatars. onCreate hides the
 * content, shows a spinner and asks the presenter to load the travel; the presenter calls back
 * showTravelInfo, setBookmarked, onBookmarkFailed or showContent. travelInfo holds the last loaded
 * record, which the share, cancel, members and reload actions read. The scroll position is saved
 * in onPause and restored when the window regains focus.
 */
package com.global.motortravel.ui.travel;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bumptech.glide.Glide;
import com.global.motortravel.R;
import com.global.motortravel.adapter.UserHeadAdapter;
import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.databinding.TravelInfoBinding;
import com.global.motortravel.dialog.TravelActionDialog;
import com.global.motortravel.model.ShareInfo;
import com.global.motortravel.model.TravelInfo;
import com.global.motortravel.network.ApiClient;
import com.global.motortravel.ui.base.BaseActivity;
import com.global.motortravel.ui.photobrowser.ViewPagerBrowserActivity;
import com.global.motortravel.ui.travel.presenter.TravelInfoPresenter;
import com.global.motortravel.util.DateUtil;

import java.util.ArrayList;

public class TravelInfoActivity extends BaseActivity implements TravelActionDialog.TravelActionListener {
    private TravelInfoBinding binding;
    private TravelInfoPresenter presenter;
    private String travelId;
    /**
     * Null until the first showTravelInfo call, so actions that read it depend on a load having
     * finished.
     */
    private TravelInfo travelInfo;
    /**
     * The scroll position saved in onPause and applied again in onWindowFocusChanged.
     */
    private int scrollX = 0;
    private int scrollY = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_travel_info);
        // Key "travelID" matches the extra set by ReleaseTravelSuccessActivity.
        travelId = getIntent().getStringExtra("travelID");
        initView();
        initListeners();

        // Show loading layout
        binding.scrollView.setVisibility(View.GONE);
        binding.spinKitView.setVisibility(View.VISIBLE);
        // This requires presenter to exist already, which means initData must have run before this
        // line.
        presenter.loadDetail(travelId);
    }

    @Override
    protected void initData() {
        presenter = new TravelInfoPresenter(this);
    }

    @Override
    protected void initListeners() {
        binding.ivAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        binding.layoutCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox is flipped optimistically before the server answers. setBookmarked
                // later sets the real state, and onBookmarkFailed flips it back.
                if (userSession.requireLogin()) {
                    binding.checkCollect.setChecked(!binding.checkCollect.isChecked());
                    presenter.toggleBookmark(travelId);
                }
            }
        });
        binding.layoutAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTravelActionDialog(TravelInfoActivity.this);
            }
        });
        binding.layoutBreak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TravelPostActivity.class);
                intent.putExtra("TravelID", travelId);
                startActivity(intent);
            }
        });
        binding.layoutShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs a loaded record with a non-empty share URL; without one, a toast
                // is shown instead.
                if (travelInfo == null || travelInfo.getShareUrl() == null || travelInfo.getShareUrl().isEmpty()) {
                    ToastUtil.showToast(context, "无法分享当前活动");
                    return;
                }
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.setShareType(ShareInfo.ShareType.MEDIA);
                shareInfo.setTitle(travelInfo.getTitle());
                shareInfo.setSummary(travelInfo.getShareContent());
                shareInfo.setTargetUrl(travelInfo.getShareUrl());
                // When coverId is "", the thumbnail is null. When coverId is "abc", it becomes the
                // base URL followed by "image?id=abc".
                shareInfo.setThumbUrl(travelInfo.getCoverId() != null && travelInfo.getCoverId().isEmpty() ? null : ApiClient.getBaseUrl() + "image?id=" + travelInfo.getCoverId());
                Log.i("ShareInfo", shareInfo.toString());
                showShareDialog(shareInfo);
            }
        });
        binding.ivTravelImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The browser opens with a one-item list holding the cover image, starting at
                // position 0.
                Intent intent = new Intent(context, ViewPagerBrowserActivity.class);
                intent.putExtra("Position", 0);
                ArrayList<String> urlList = new ArrayList<String>();
                urlList.add(ApiClient.getBaseUrl() + "image?id=" + travelInfo.getCoverId());
                intent.putStringArrayListExtra("ImageUrlList", urlList);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public void onCancelTravelClicked() {
        // Called from the action dialog, which opens from layoutAction; showTravelInfo makes that
        // visible only when the travel's uid equals the session uid.
        presenter.cancelTravel(travelInfo.getId());
    }

    @Override
    public void onMembersClicked() {
        Intent intent = new Intent(context, TravelPersonnelActivity.class);
        intent.putExtra("TravelID", travelInfo.getId());
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The WebView is resumed and paused along with the activity.
        binding.webIntroduction.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        binding.webIntroduction.onPause();

        // Saved here because the view may be scrolled or rebuilt while another screen is in front.
        scrollX = binding.scrollView.getScrollX();
        scrollY = binding.scrollView.getScrollY();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Applied on every focus gain, so the page returns to the last paused position.
            binding.scrollView.scrollTo(scrollX, scrollY);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Any OK result triggers a full reload. SignTravelActivity is started for a result
            // from the sign-up button, so a successful sign-up refreshes the button state and the
            // member list.
            presenter.loadDetail(travelInfo.getId());
        }
    }

    public void showTravelInfo(final TravelInfo travel) {
        travelInfo = travel;

        // Show action button
        if (travel.getUid() != null && travel.getUid().equals(userSession.getUid())) {
            binding.layoutAction.setVisibility(View.VISIBLE);
            binding.layoutCollect.setVisibility(View.GONE);
            binding.layoutShare.setVisibility(View.VISIBLE);
        } else {
            binding.layoutAction.setVisibility(View.GONE);
            binding.layoutCollect.setVisibility(View.VISIBLE);
            binding.layoutShare.setVisibility(View.VISIBLE);
        }
        binding.layoutHead.setVisibility(View.VISIBLE);

        // Load travel image
        Glide.with(context)
                .load(ApiClient.getBaseUrl() + "image?id=" + travel.getCoverId())
                .placeholder(R.mipmap.bg_no_image_big)
                .crossFade(800)
                .into(binding.ivTravelImg);

        // Bind data
        binding.scrollView.setVisibility(View.VISIBLE);
        binding.spinKitView.setVisibility(View.GONE);
        try {
            // Times are parsed as epoch seconds. If any parse fails, the exception is caught and
            // these date fields keep their previous text, while the rest of the binding still
            // runs.
            binding.tvTravelDate.setText(getString(R.string.text_travel_beginAndEnd01,
                    DateUtil.formatEpochSeconds(Long.parseLong(travel.getStartTime()), "yyyy.MM.dd"),
                    DateUtil.formatEpochSeconds(Long.parseLong(travel.getEndTime()), "yyyy.MM.dd"))
            );
            binding.tvTravelDeadline.setText(DateUtil.formatEpochSeconds(Long.parseLong(travel.getDeadline()), "yyyy.MM.dd"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        binding.tvTravelRoute.setText(getString(R.string.text_travel_beginAndEnd, travel.getStartAddress(), travel.getEndAddress()));
        // Money is shown with a fixed per-person suffix.
        binding.tvTravelCost.setText(travel.getMoney() + "元/人");
        binding.tvTravelPeople.setText(travel.getSignCount());
        binding.tvTravelDays.setText(travel.getDayCount());
        binding.tvTravelName.setText(travel.getTitle());


        // JavaScript is enabled for the travel's HTML content loaded below.
        binding.webIntroduction.getSettings().setJavaScriptEnabled(true);


        binding.webIntroduction.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                binding.webIntroduction.notifyPageReady();
                binding.webIntroduction.notifyPageReady(webView);
            }
        });
        // The content is loaded as an HTML string with no base URL, so relative links in it have
        // nothing to resolve against.
        binding.webIntroduction.loadDataWithBaseURL(null, travel.getContent(), "text/html", "UTF-8", null);

        binding.checkCollect.setChecked(travel.getIsBookmark());

        // Process sign button layout
        /*
        1:进行中
        2:已结束
        3:报名结束
        */
        if (travel.getEventStatus().equals("0") || travel.getEventStatus().equals("3")) {
            if (travel.isSign()) {
                // User has signed
                binding.btSignUp.setEnabled(false);
                binding.btSignUp.setActivated(true);
                binding.btSignUp.setText("已报名");
                binding.btSignUp.setTextSize(14);
                binding.btSignUp.setBackgroundResource(R.drawable.bt_travel_blue);
            } else if (travel.getEventStatus().equals("3")) {
                // Report time is over
                binding.btSignUp.setEnabled(false);
                binding.btSignUp.setActivated(false);
                binding.btSignUp.setText("报名结束");
                binding.btSignUp.setTextSize(14);
                binding.btSignUp.setBackgroundResource(R.drawable.bt_travel_red);
            } else {
                binding.btSignUp.setEnabled(true);
                binding.btSignUp.setText("报名");
                binding.btSignUp.setTextSize(16);
                binding.btSignUp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (userSession.requireLogin()) {
                            Intent intent = new Intent(context, SignTravelActivity.class);
                            intent.putExtra("TravelId", travel.getId());
                            startActivityForResult(intent, 1);
                        }
                    }
                });
            }
        } else {
            binding.btSignUp.setEnabled(false);
            binding.btSignUp.setActivated(false);
            if (travel.getEventStatus().equals("1")) {
                binding.btSignUp.setText("进行中");
                binding.btSignUp.setTextSize(14);
                binding.btSignUp.setBackgroundResource(R.drawable.bt_travel_green);
            } else if (travel.getEventStatus().equals("2")) {
                binding.btSignUp.setText("已结束");
                binding.btSignUp.setTextSize(14);
                binding.btSignUp.setBackgroundResource(R.drawable.bt_travel_gray);
            } else if (travel.getEventStatus().equals("4")) {
                binding.btSignUp.setVisibility(View.GONE);
            }
        }

        // Load sign up list
        if (travel.getMemberList() == null || travel.getMemberList().size() == 0) {
            binding.layoutPeopleDesc.setVisibility(View.GONE);
            binding.layoutLine.setVisibility(View.GONE);
        } else {
            binding.layoutPeopleDesc.setVisibility(View.VISIBLE);
            binding.layoutLine.setVisibility(View.VISIBLE);
            binding.listView.removeAllViews();
            binding.listView.setAdapter(new UserHeadAdapter(context, travel.getMemberList()));
            binding.tvPeopleDesc.setText(travel.getMemberList().size() >= 6 ? "等人参与" : "参与");
        }
    }

    /**
     * Receives the server's bookmark state and shows a message that matches it.
     */
    public void setBookmarked(boolean isBookmarked) {
        binding.checkCollect.setChecked(isBookmarked);
        if (binding.checkCollect.isChecked()) {
            Snackbar.make(binding.getRoot(), "收藏成功", Snackbar.LENGTH_SHORT).show();
        } else {
            Snackbar.make(binding.getRoot(), "取消收藏", Snackbar.LENGTH_SHORT).show();
        }
    }

    public void onBookmarkFailed() {
        // The message is chosen from the optimistic state before it is flipped back. For example,
        // if the box was checked by the click and the request fails, the user sees the
        // bookmark-failed text and then the box is unchecked.
        if (binding.checkCollect.isChecked()) {
            Snackbar.make(binding.getRoot(), "收藏失败", Snackbar.LENGTH_SHORT).show();
        } else {
            Snackbar.make(binding.getRoot(), "取消收藏失败", Snackbar.LENGTH_SHORT).show();
        }
        binding.checkCollect.setChecked(!binding.checkCollect.isChecked());
    }

    /**
     * Reveals the page and hides the spinner without binding any data.
     */
    public void showContent() {
        binding.scrollView.setVisibility(View.VISIBLE);
        binding.spinKitView.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after super.onDestroy, when the page is finished with it.
        binding.webIntroduction.destroy();
    }
}

/*
 * Presents a bottom sheet of five share targets and forwards the ShareInfo to ShareUtil for the
 * platform whose row is tapped. Each row's handler switches on the share type: MEDIA sends title,
 * summary, target URL and a thumbnail, TEXT sends the text content, and IMAGE sends the bitmap.
 * The shareListener from newInstance is passed to every ShareUtil call, and the dialog then
 * dismisses itself. onCreate restores the content on recreation, and onStart anchors the window to
 * the bottom edge.
 */
package com.global.motortravel.dialog;

import android.app.DialogFragment;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.global.motortravel.R;
import com.global.motortravel.databinding.DialogShareBinding;
import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.model.ShareInfo;

import me.shaohui.shareutil.ShareUtil;
import me.shaohui.shareutil.share.ShareListener;
import me.shaohui.shareutil.share.SharePlatform;

/**
 * 分享
 */
public class FragmentShareDialog extends DialogFragment {


    /**
     * Handed straight to ShareUtil to receive the outcome; this class never calls it itself.
     */
    private ShareListener shareListener;

    private DialogShareBinding binding;

    /**
     * Read on every click, so a null share type throws in the switch of whichever row is tapped.
     */
    private ShareInfo shareInfo;

    /**
     * Used for the ShareUtil calls and the toasts. It is supplied by the caller in newInstance,
     * and taken from getActivity only when the system recreates the dialog.
     */
    private Context context;

    public static FragmentShareDialog newInstance(Context context, ShareInfo shareInfo, ShareListener shareListener) {
        FragmentShareDialog fragment = new FragmentShareDialog();
        fragment.shareListener = shareListener;
        fragment.shareInfo = shareInfo;
        fragment.context = context;
        // The share content also goes in the arguments, which a recreated dialog reads back.
        Bundle args = new Bundle();
        // putSerializable takes ShareInfo without a cast, so ShareInfo implements Serializable.
        args.putSerializable("shareInfo", shareInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ShareDialogStyle);
        // A dialog built by newInstance already holds shareInfo, so the arguments are read only
        // when it is null.
        if (shareInfo == null) {
            // Recreated by the system through the empty constructor; it has no share listener.
            shareInfo = (ShareInfo) getArguments().getSerializable("shareInfo");
            context = getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_share, container, false);

        binding.layoutCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Row for SharePlatform.WX_TIMELINE. With no thumbnail URL, the launcher icon is
                // decoded from resources on each tap and sent as the image. Otherwise "&w=80&h=80"
                // is appended to the URL, so "…?id=7" becomes "…?id=7&w=80&h=80".
                switch (shareInfo.getShareType()) {
                    case MEDIA:
                        if(shareInfo.getThumbUrl() == null) {
                            ShareUtil.shareMedia(context, SharePlatform.WX_TIMELINE, shareInfo.getTitle(), shareInfo.getSummary(), shareInfo.getTargetUrl(), BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher), shareListener);
                        }else {
                            ShareUtil.shareMedia(context, SharePlatform.WX_TIMELINE, shareInfo.getTitle(), shareInfo.getSummary(), shareInfo.getTargetUrl(),shareInfo.getThumbUrl() + "&w=80&h=80", shareListener);
                        }
                        break;
                    case TEXT:
                        // Only getTextContent is sent; title, summary and URL are not used for
                        // TEXT.
                        ShareUtil.shareText(context, SharePlatform.WX_TIMELINE, shareInfo.getTextContent(), shareListener);
                        break;
                    case IMAGE:
                        // A missing bitmap shows a failure toast and returns before dismiss, so
                        // the dialog stays open for another choice.
                        if (shareInfo.getBitmap() == null) {
                            ToastUtil.showToast(context,"生成分享图文失败");
                            return;
                        }
                        ShareUtil.shareImage(context, SharePlatform.WX_TIMELINE, shareInfo.getBitmap(), shareListener);
                        break;
                    // Any other share type sends nothing, but the handler still reaches dismiss.
                    default:
                        break;
                }

                dismiss();
            }
        });
        binding.layoutWEIBO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same branches as the first row, sent to SharePlatform.WEIBO.
                switch (shareInfo.getShareType()) {
                    case MEDIA:
                        if(shareInfo.getThumbUrl() == null) {
                            ShareUtil.shareMedia(context, SharePlatform.WEIBO, shareInfo.getTitle(), shareInfo.getSummary(), shareInfo.getTargetUrl(), BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher), shareListener);
                        }else {
                            ShareUtil.shareMedia(context, SharePlatform.WEIBO, shareInfo.getTitle(), shareInfo.getSummary(), shareInfo.getTargetUrl(),shareInfo.getThumbUrl() + "&w=80&h=80", shareListener);
                        }
                        break;
                    case TEXT:
                        ShareUtil.shareText(context, SharePlatform.WEIBO, shareInfo.getTextContent(), shareListener);
                        break;
                    case IMAGE:
                        if (shareInfo.getBitmap() == null) {
                            ToastUtil.showToast(context,"生成分享图文失败");
                            return;
                        }
                        ShareUtil.shareImage(context, SharePlatform.WEIBO, shareInfo.getBitmap(), shareListener);
                        break;
                    default:
                        break;
                }

                dismiss();
            }
        });
        binding.layoutQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same branches, sent to SharePlatform.QQ; in the MEDIA case the thumbnail URL is
                // passed unchanged, without the w and h parameters the other rows add.
                switch (shareInfo.getShareType()) {
                    case MEDIA:
                        if(shareInfo.getThumbUrl() == null) {
                            ShareUtil.shareMedia(context, SharePlatform.QQ, shareInfo.getTitle(), shareInfo.getSummary(), shareInfo.getTargetUrl(), BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher), shareListener);
                        }else {
                            ShareUtil.shareMedia(context, SharePlatform.QQ, shareInfo.getTitle(), shareInfo.getSummary(), shareInfo.getTargetUrl(), shareInfo.getThumbUrl(), shareListener);
                        }
                        break;
                    case TEXT:
                        ShareUtil.shareText(context, SharePlatform.QQ, shareInfo.getTextContent(), shareListener);
                        break;
                    case IMAGE:
                        if (shareInfo.getBitmap() == null) {
                            ToastUtil.showToast(context,"生成分享图文失败");
                            return;
                        }
                        ShareUtil.shareImage(context, SharePlatform.QQ, shareInfo.getBitmap(), shareListener);
                        break;
                    default:
                        break;
                }

                dismiss();
            }
        });
        binding.layoutQZONE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same branches as the first row, sent to SharePlatform.QZONE.
                switch (shareInfo.getShareType()) {
                    case MEDIA:
                        if(shareInfo.getThumbUrl() == null) {
                            ShareUtil.shareMedia(context, SharePlatform.QZONE, shareInfo.getTitle(), shareInfo.getSummary(), shareInfo.getTargetUrl(),BitmapFactory.decodeResource(getResources(),R.mipmap.ic_launcher),shareListener);
                        }else {
                            ShareUtil.shareMedia(context,SharePlatform.QZONE,shareInfo.getTitle(),shareInfo.getSummary(),shareInfo.getTargetUrl(),shareInfo.getThumbUrl() + "&w=80&h=80",shareListener);
                        }
                        break;
                    case TEXT:
                        ShareUtil.shareText(context, SharePlatform.QZONE, shareInfo.getTextContent(), shareListener);
                        break;
                    case IMAGE:
                        if (shareInfo.getBitmap() == null) {
                            ToastUtil.showToast(context,"生成分享图文失败");
                            return;
                        }
                        ShareUtil.shareImage(context, SharePlatform.QZONE, shareInfo.getBitmap(), shareListener);
                        break;
                    default:
                        break;
                }

                dismiss();
            }
        });

        binding.layoutWX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same branches as the first row, sent to SharePlatform.WX.
                switch (shareInfo.getShareType()) {
                    case MEDIA:
                        if(shareInfo.getThumbUrl() == null) {
                            ShareUtil.shareMedia(context, SharePlatform.WX, shareInfo.getTitle(), shareInfo.getSummary(), shareInfo.getTargetUrl(), BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher), shareListener);
                        }else {
                            ShareUtil.shareMedia(context, SharePlatform.WX, shareInfo.getTitle(), shareInfo.getSummary(), shareInfo.getTargetUrl(), shareInfo.getThumbUrl() + "&w=80&h=80", shareListener);
                        }
                        break;
                    case TEXT:
                        ShareUtil.shareText(context, SharePlatform.WX, shareInfo.getTextContent(), shareListener);
                        break;
                    case IMAGE:
                        if (shareInfo.getBitmap() == null) {
                            ToastUtil.showToast(context,"生成分享图文失败");
                            return;
                        }
                        ShareUtil.shareImage(context, SharePlatform.WX, shareInfo.getBitmap(), shareListener);
                        break;
                    default:
                        break;
                }

                dismiss();
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Skipped when getDialog() is null. Otherwise the window gets the same bottom placement,
        // slide-in animation, full width and content height as AreaSelectorDialog, here on a
        // color_white background.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams wlp;
            window.setWindowAnimations(R.style.BottomInAnim);

            window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_white)));
            wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wlp);
        }
    }
}

/*
 * Lists the user's dynamics in pages of 15, using the same first-visible and load-more flow as the
 * post list. It also handles WeiBoAdapter's row actions. A like goes to the presenter. A shared
 * bitmap opens the host activity's share dialog. A comment tap opens the detail screen with
 * request code 1002. onActivityResult reads that screen's like state and comment count back into
 * the list item in place, then refreshes that one row. ThemeActivity also forwards code-1002
 * results here.
 */
package com.global.motortravel.ui.myself.theme;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.global.motortravel.R;
import com.global.motortravel.databinding.FmPostBinding;
import com.global.motortravel.model.ShareInfo;
import com.global.motortravel.model.WeiBoInfo;
import com.global.motortravel.ui.base.BaseActivity;
import com.global.motortravel.ui.base.BaseFragment;
import com.global.motortravel.ui.myself.theme.presenter.WeiBoPresenter;
import com.global.motortravel.ui.weibo.WeiBoDetailActivity;
import com.global.motortravel.ui.weibo.adapter.WeiBoAdapter;
import com.global.motortravel.view.MyLinearLayoutManager;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

public class WeiBoFm extends BaseFragment implements WeiBoAdapter.OnWeiBoActionListener, LoadMoreWrapper.OnLoadMoreListener {
    private WeiBoPresenter presenter;
    private WeiBoAdapter adapter;
    private LoadMoreWrapper loadMoreWrapper;
    /**
     * Read from the arguments in initData and passed to the adapter in initView.
     */
    private int screenWidth;
    private int page = 1;
    private int pageSize = 15;
    private FmPostBinding binding;
    /**
     * Passed to the adapter at construction; onActivityResult reads items back through
     * adapter.getItems().
     */
    private List<WeiBoInfo> weiboList = new ArrayList<>();

    public static WeiBoFm newInstance(int screenWidth) {
        WeiBoFm fragment = new WeiBoFm();
        // Kept in the arguments, which outlive a recreation through the no-argument constructor;
        // initData reads it back.
        Bundle args = new Bundle();
        // Saved under the key "sourceType", which initData reads back.
        args.putInt("sourceType", screenWidth);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        // getArguments() is non-null only if the fragment was made through newInstance or restored
        // from it.
        screenWidth = getArguments().getInt("sourceType");
        presenter = new WeiBoPresenter(this);
    }

    @Override
    public void onBitmapShare(Bitmap bitmap) {
        // Wraps the bitmap in an image-type ShareInfo; the cast below requires the host activity
        // to be a BaseActivity.
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setShareType(ShareInfo.ShareType.IMAGE);
        shareInfo.setBitmap(bitmap);
        ((BaseActivity) getActivity()).showShareDialog(shareInfo);
    }

    @Override
    public void onZamChanged(WeiBoInfo weiBo) {
        // Sends only the dynamic's id and type; this method changes no item state.
        presenter.sendLike(weiBo.getId(), weiBo.getType());
    }

    @Override
    public void onCommentClick(WeiBoInfo weiBoInfo, int position) {
        Intent intent = new Intent(getContext(), WeiBoDetailActivity.class);
        // The row index travels with the request so the returned result can name which item to
        // update.
        intent.putExtra("Position", position);
        intent.putExtra("WeiBoInfo", weiBoInfo);
        // Started from the fragment, so the result comes back here through the activity's
        // super.onActivityResult; 1002 is the code checked below.
        startActivityForResult(intent, 1002);
    }

    public void showWeibos(List<WeiBoInfo> weibos) {
        binding.spinKitView.setVisibility(View.GONE);
        // 15 results turn the state view on, while any fewer turn it off as the last page.
        if (weibos.size() >= pageSize) {
            loadMoreWrapper.setHaveStatesView(true);
        } else {
            loadMoreWrapper.setHaveStatesView(false);
        }
        // The items are appended, then the wrapper, which the RecyclerView holds, is notified.
        adapter.appendItems(weibos);
        loadMoreWrapper.notifyDataSetChanged();
    }

    @Override
    protected void onUserVisible(boolean isVisibleToUser) {
        // isLoading stays set after the first request, so only the first visibility loads page 1.
        if (isVisibleToUser && !isLoading) {
            presenter.loadPage(page, pageSize);
            isLoading = true;
        }
    }

    @Override
    protected void initView() {
        binding.recyclerView.setLayoutManager(new MyLinearLayoutManager(getContext()));
        adapter = new WeiBoAdapter(getActivity(), this, weiboList, screenWidth, true);
        loadMoreWrapper = new LoadMoreWrapper(adapter);
        loadMoreWrapper.setLoadMoreView(R.layout.item_footer_load_more);
        loadMoreWrapper.setHaveStatesView(false);
        loadMoreWrapper.setOnLoadMoreListener(this);
        binding.recyclerView.setAdapter(loadMoreWrapper);
    }

    public void hideLoading() {
        binding.spinKitView.setVisibility(View.GONE);
        // Unlike PostFm, page is left as it was; the state view is turned off and the list
        // redrawn.
        loadMoreWrapper.setHaveStatesView(false);
        loadMoreWrapper.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 1002 && data != null) {
            // A result without "Position" falls back to 0, which updates the first item.
            int position = data.getIntExtra("Position", 0);
            boolean isZam = data.getBooleanExtra("IsZam", false);
            String commentCount = data.getStringExtra("CommentCount");
            // The wrapper adds its load-more item after the data rows, so this index is also the
            // wrapper's row index used in notifyItemChanged.
            WeiBoInfo weiBoInfo = adapter.getItems().get(position);
            // The count moves by at most one and only when the state differs. For example, count
            // "7" not liked with IsZam true becomes "8" and zam "1"; an item already liked stays
            // as is. The count must parse as an int.
            if (isZam) {
                if (!weiBoInfo.getZam()) {
                    weiBoInfo.setZamCount(String.valueOf(Integer.parseInt(weiBoInfo.getZamCount()) + 1));
                    weiBoInfo.setZam("1");
                }
            } else {
                if (weiBoInfo.getZam()) {
                    weiBoInfo.setZamCount(String.valueOf(Integer.parseInt(weiBoInfo.getZamCount()) - 1));
                    weiBoInfo.setZam("0");
                }
            }
            // The comment count is replaced only when the detail screen sent one back.
            if (commentCount != null) {
                weiBoInfo.setCommentCount(commentCount);
            }
            // Only the changed row is redrawn, not the whole list.
            loadMoreWrapper.notifyItemChanged(position);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is inflated and initView runs once; later calls reuse the cached view and its
        // loaded list.
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fm_post, container, false);
            rootView = binding.getRoot();
            this.initView();
        }
        return rootView;
    }

    @Override
    public void onLoadMoreRequested() {
        // The page number goes up before the request, for example from 2 to 3.
        page++;
        presenter.loadPage(page, pageSize);
    }
}

/*
 * Shows one product's details: an image carousel, name, price, stock, shop name, an HTML
 * description, a bookmark checkbox and a button that opens the product link. onCreate reads the
 * product id, builds the banner controller, wires the listeners and asks the presenter for the
 * details, which arrive in showProduct, or hideLoading on failure. Bookmarking flips the checkbox
 * at once, then the presenter reports through showFavoriteResult or showFavoriteError, and the
 * error case flips it back.
 */
package com.global.motortravel.ui.mall;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.global.motortravel.R;
import com.global.motortravel.adapter.CarouselCommonAdapter;
import com.global.motortravel.common.ToastUtil;
import com.global.motortravel.common.ViewPagerController;
import com.global.motortravel.databinding.ActivityProductInfoBinding;
import com.global.motortravel.model.ProductDetail;
import com.global.motortravel.ui.base.BaseActivity;
import com.global.motortravel.ui.mall.presenter.ProductInfoPresenter;

/**
 * 展示产品的详细信息
 */
public class ProductInfoActivity extends BaseActivity {

    private ActivityProductInfoBinding binding;

    private CarouselCommonAdapter bannerAdapter;
    private ViewPagerController bannerController;

    /**
     * Read from the "productID" extra and sent with both the detail request and each bookmark
     * toggle.
     */
    private String productId;
    /**
     * Null until showProduct runs; the link button only becomes visible there, so its click always
     * has a product.
     */
    private ProductDetail product;

    private ProductInfoPresenter presenter;

    @Override
    protected void initData() {
        presenter = new ProductInfoPresenter(this);
    }

    /**
     * Images arrive as one comma-separated string, so "a.jpg,b.jpg" gives two pages and two
     * indicators.
     */
    public void showProduct(ProductDetail product) {
        this.product = product;
        binding.spinKitView.setVisibility(View.GONE);
        bannerAdapter = new CarouselCommonAdapter(context, product.getImgs().split(","));
        binding.viewPager.setAdapter(bannerAdapter);
        // Needs bannerController, which initView creates before the detail request is sent.
        bannerController.initIndicators(binding.getRoot(), bannerAdapter.getCount());
        binding.tvProductName.setText(product.getTitle());
        binding.tvProductPrice.setText(product.getMoney());
        binding.checkCollect.setChecked(product.getBookmark());
        binding.tvStock.setText("可购数量：" + product.getGoodsNum());
        binding.tvFirmName.setText(product.getShopName());
        // The description is HTML text loaded with no base URL, so relative links in it have no
        // site to resolve against.
        binding.webIntroduction.loadDataWithBaseURL(null, product.getContent(), "text/html", "UTF-8", null);
        binding.btToTaoBao.setVisibility(View.VISIBLE);
    }

    /**
     * bookmarked is the new saved state, and the checkbox is set to match it.
     */
    public void showFavoriteResult(boolean bookmarked) {
        if (bookmarked)
            Snackbar.make(binding.getRoot(), "收藏成功", Snackbar.LENGTH_SHORT).show();
        else Snackbar.make(binding.getRoot(), "取消收藏成功", Snackbar.LENGTH_SHORT).show();
        binding.checkCollect.setChecked(bookmarked);
    }

    @Override
    protected void initListeners() {
        binding.layoutBreak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        binding.viewCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when requireLogin returns true.
                if (userSession.requireLogin()) {
                    // The checkbox flips before the request is answered; showFavoriteError flips
                    // it back if the request fails.
                    binding.checkCollect.setChecked(!binding.checkCollect.isChecked());
                    presenter.toggleBookmark(productId);
                }
            }
        });

        binding.btToTaoBao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(product.getUrl()));
                    // First tries the Taobao app's detail screen by explicit class. If that start
                    // throws, for example when the app is missing, it falls back to any app that
                    // opens the URL, and then to a toast.
                    intent.setClassName("com.taobao.taobao", "com.taobao.tao.detail.activity.DetailActivity");
                    startActivity(intent);

                } catch (Exception e) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(product.getUrl()));
                        startActivity(intent);
                    } catch (Exception ex) {
                        ToastUtil.showToast(context, "打开淘宝页面失败，请先安装浏览器");
                    }
                }
            }
        });
    }

    @Override
    protected void initView() {
        // Must exist before showProduct, which adds the indicators through it.
        bannerController = new ViewPagerController(binding.viewPager, context);
    }

    public void hideLoading() {
        binding.spinKitView.setVisibility(View.GONE);
    }

    /**
     * The checkbox already holds the attempted new state, so checked means saving failed and
     * unchecked means removal failed; the last line restores the previous state.
     */
    public void showFavoriteError() {
        if (binding.checkCollect.isChecked()) {
            Snackbar.make(binding.getRoot(), "收藏失败", Snackbar.LENGTH_SHORT).show();
        } else {
            Snackbar.make(binding.getRoot(), "取消收藏失败", Snackbar.LENGTH_SHORT).show();
        }
        binding.checkCollect.setChecked(!binding.checkCollect.isChecked());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_product_info);
        productId = getIntent().getStringExtra("productID");

        // initView runs before the listeners and the load, so the banner controller exists when
        // showProduct runs.
        initView();
        initListeners();
        // Relies on initData having created the presenter.
        presenter.loadProductDetail(productId);
        // Hidden again by showProduct or hideLoading.
        binding.spinKitView.setVisibility(View.VISIBLE);
    }

}

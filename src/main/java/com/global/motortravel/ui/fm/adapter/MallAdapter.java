/*
 * Shows mall products in a RecyclerView, one data-binding row per ProductInfo with a cover image
 * and a title. Tapping a row opens the product information screen with that product's id. The list
 * is shared with the caller: setProducts replaces it and addProducts appends into it without
 * notifying, so the caller must trigger the refresh.
 */
package com.global.motortravel.ui.fm.adapter;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.global.motortravel.R;
import com.global.motortravel.databinding.ItemMallProductBinding;
import com.global.motortravel.model.ProductInfo;
import com.global.motortravel.network.ApiClient;
import com.global.motortravel.ui.mall.ProductInfoActivity;

import java.util.List;

public class MallAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ProductInfo> products;

    public MallAdapter(Context context, List<ProductInfo> products) {
        this.context = context;
        this.products = products;
    }

    /**
     * Returns the narrower ProductViewHolder type; onBindViewHolder relies on every holder being
     * one and casts without checking.
     */
    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemMallProductBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_mall_product, parent, false);
        return new ProductViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProductViewHolder productViewHolder = (ProductViewHolder) holder;
        ItemMallProductBinding binding = productViewHolder.binding;
        final ProductInfo product = products.get(position);
        // Images load through the adapter's stored context rather than the row's, using the same
        // base-URL image?id= scheme as the other lists.
        Glide.with(context).load(ApiClient.getBaseUrl() + "image?id=" + product.getCover()).asBitmap()
                .placeholder(R.mipmap.bg_no_image).into(binding.ivProductImg);
        binding.tvProductName.setText(product.getTitle());
        // The listener captures this bind's product, so a recycled row opens whichever product it
        // was last bound to.
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProductInfoActivity.class);
                intent.putExtra("productID", product.getId());
                context.startActivity(intent);
            }
        });
    }

    public void addProducts(List<ProductInfo> products) {
        // Appends into the list given to the constructor or to setProducts, so that list must be
        // mutable.
        this.products.addAll(products);
    }

    public void setProducts(List<ProductInfo> products) {
        this.products = products;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    class ProductViewHolder extends RecyclerView.ViewHolder {
        ItemMallProductBinding binding;

        public ProductViewHolder(ItemMallProductBinding b) {
            super(b.getRoot());
            binding = b;
        }
    }
}

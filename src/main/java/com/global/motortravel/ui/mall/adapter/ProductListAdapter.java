/*
 * Binds product results into item_product_list rows: a cover image loaded with Glide by cover id
 * from the API base URL, plus title, price, district, shop name and stock. Every row except the
 * last has a divider. Tapping a row opens ProductInfoActivity with the product id in the productID
 * extra. The adapter holds the list it is given, and addProducts appends into that same list.
 * Neither mutator notifies the view, so the caller must refresh whatever adapter the RecyclerView
 * observes.
 */
package com.global.motortravel.ui.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.global.motortravel.R;
import com.global.motortravel.databinding.ItemProductListBinding;
import com.global.motortravel.model.ProductInfo;
import com.global.motortravel.network.ApiClient;
import com.global.motortravel.ui.mall.ProductInfoActivity;

import java.util.List;

public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ProductViewHolder> {

    private Context context;
    /**
     * Held by reference from the caller; addProducts grows this same list object.
     */
    private List<ProductInfo> products;

    public ProductListAdapter(Context context, List<ProductInfo> products) {
        this.context = context;
        this.products = products;
    }

    class ProductViewHolder extends RecyclerView.ViewHolder {

        ItemProductListBinding binding;

        public ProductViewHolder(ItemProductListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductViewHolder(DataBindingUtil.inflate(LayoutInflater.from(context), R
                .layout.item_product_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        ItemProductListBinding binding = holder.binding;

        final ProductInfo product = products.get(position);

        Glide.with(context).load(ApiClient.getBaseUrl() + "image?id=" + product.getCover())
                .asBitmap().placeholder(R.mipmap.bg_no_image).into(binding.ivProductImg);
        binding.tvProductName.setText(product.getTitle());
        binding.tvProductPrice.setText(product.getMoney());

        binding.tvSeat.setText(product.getShopDistrict());
        binding.tvFirmName.setText(product.getShopName());

        binding.tvStock.setText("库存：" + product.getGoodsNum());

        // No divider below the last item
        if (position == products.size() - 1) {
            // Both branches set visibility because a recycled holder may carry the other state.
            binding.viewLine.setVisibility(View.GONE);
        } else {
            binding.viewLine.setVisibility(View.VISIBLE);
        }

        // product is final, so each row's listener opens its own item. The listener is set again
        // on every bind.
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProductInfoActivity.class);
                intent.putExtra("productID", product.getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * Appends in place without notifying; SearchProductActivity notifies its LoadMoreWrapper
     * afterwards.
     */
    public void addProducts(List<ProductInfo> products) {
        this.products.addAll(products);
    }

    /**
     * Only swaps the reference; the caller must notify.
     */
    public void setProducts(List<ProductInfo> products) {
        this.products = products;
    }
}

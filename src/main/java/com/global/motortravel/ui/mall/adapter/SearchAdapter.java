/*
 * Shows saved search texts as item_search rows and passes the ProductSearchInfo of a tapped row to
 * the listener given at construction. The list passed in is held by reference. setSearchItems
 * swaps it without notifying, so the caller refreshes the view, as the activity's clear-history
 * handler does through its wrapper.
 */
package com.global.motortravel.ui.mall.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.global.motortravel.R;
import com.global.motortravel.databinding.ItemSearchBinding;
import com.global.motortravel.model.database.ProductSearchInfo;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.SearchViewHolder> {

    private Context context;
    private List<ProductSearchInfo> searchItems;
    private OnSearchItemListener listener;

    /**
     * Implemented by SearchProductActivity, which fills in the tapped text and searches for it
     * again.
     */
    public interface OnSearchItemListener {
        void onItemClick(ProductSearchInfo item);
    }

    public SearchAdapter(Context context, List<ProductSearchInfo> searchItems, OnSearchItemListener listener) {
        this.context = context;
        this.searchItems = searchItems;
        this.listener = listener;
    }

    class SearchViewHolder extends RecyclerView.ViewHolder {

        ItemSearchBinding binding;

        public SearchViewHolder(ItemSearchBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchViewHolder(DataBindingUtil.inflate(LayoutInflater.from(context), R
                .layout.item_search, parent, false));
    }

    @Override
    public void onBindViewHolder(SearchViewHolder holder, int position) {
        ItemSearchBinding binding = holder.binding;

        // item is final for the click closure, so each row reports its own entry even after its
        // holder is recycled and bound again.
        final ProductSearchInfo item = searchItems.get(position);
        binding.tvName.setText(item.getSearchText());

        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return searchItems.size();
    }

    /**
     * Does not notify; the caller must refresh the adapter the RecyclerView observes.
     */
    public void setSearchItems(List<ProductSearchInfo> searchItems) {
        this.searchItems = searchItems;
    }
}

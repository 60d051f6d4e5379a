/*
 * Shows saved search entries as RecyclerView rows of their search text and reports a tap on a
 * row's root view to the SearchItemListener with the entry bound to that row. The list is held by
 * reference and can be swapped with setItems, which does not notify the RecyclerView itself.
 */
package com.global.motortravel.ui.forum.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.global.motortravel.R;
import com.global.motortravel.databinding.ItemSearchBinding;
import com.global.motortravel.model.database.PostSearchInfo;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.SearchViewHolder> {
    private Context context;
    private List<PostSearchInfo> items;
    private SearchItemListener listener;

    public SearchAdapter(Context context, List<PostSearchInfo> items,SearchItemListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context given to the constructor rather than the parent's;
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new SearchViewHolder(DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.item_search, parent, false));
    }

    @Override
    public void onBindViewHolder(SearchViewHolder holder, int position) {
        ItemSearchBinding binding = holder.binding;
        final PostSearchInfo item = items.get(position);
        binding.tvName.setText(item.getSearchText());
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(item);
            }
        });
    }

    /**
     * Only replaces the reference; the caller must follow with a notify call for the rows to
     * change.
     */
    public void setItems(List<PostSearchInfo> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class SearchViewHolder extends RecyclerView.ViewHolder {
        ItemSearchBinding binding;

        public SearchViewHolder(ItemSearchBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface SearchItemListener {
        void onItemClick(PostSearchInfo item);
    }
}

/*
 * Lists address suggestions in a RecyclerView. Each row is either an AMap search Tip or an
 * InputTip record, and each view holder wraps a data-bound item_address_tip layout. On bind, a row
 * is filled according to its item's type: the icon, the name, and a district line that is hidden
 * when empty. A tap on the row goes to the matching OnTipClickListener callback. The caller's list
 * is kept by reference and can be replaced through setItems, after which the caller has to notify
 * the adapter itself.
 */
package com.global.motortravel.ui.route.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.services.help.Tip;
import com.global.motortravel.R;
import com.global.motortravel.databinding.ItemAddressTipBinding;
import com.global.motortravel.model.database.InputTip;

import java.util.List;

public class AddressTipAdapter
        extends RecyclerView.Adapter<AddressTipAdapter.TipViewHolder> {

    private Context context;
    /**
     * Holds Tip and InputTip objects side by side, which is why the element type is Object;
     * bindItem tells them apart with instanceof.
     */
    private List<Object> items;
    private OnTipClickListener listener;

    /**
     * items arrives as Object and is cast unchecked, so a non-List argument fails here with
     * ClassCastException. Elements of other types are not rejected and later bind nothing.
     */
    public AddressTipAdapter(Context context, Object items, OnTipClickListener listener) {
        super();
        this.context = context;
        this.items = (List<Object>) items;
        this.listener = listener;
    }

    @Override
    public TipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemAddressTipBinding itemAddressTipBinding = DataBindingUtil
                .inflate(
                        LayoutInflater.from(context),
                        R.layout.item_address_tip,
                        parent,
                        false);
        return new TipViewHolder(itemAddressTipBinding);
    }

    @Override
    public void onBindViewHolder(TipViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * Public so callers can bind outside onBindViewHolder. It reads the item at position and
     * branches on its runtime type. An item that is neither a Tip nor an InputTip leaves the
     * recycled row's views and click listener as the previous bind set them.
     */
    public void bindItem(TipViewHolder holder, int position) {
        ItemAddressTipBinding binding = holder.binding;
        Object obj = items.get(position);
        if (obj instanceof Tip) {
            final Tip tip = (Tip) obj;
            binding.ivIconType.setImageResource(R.mipmap.gid_search);
            binding.tvName.setText(tip.getName());
            // A null or empty district collapses the line with GONE, so the row shrinks. VISIBLE
            // has to be set again in the other branch because holders are recycled.
            if (tip.getDistrict() != null && !tip.getDistrict().equals("")) {
                binding.tvDistrict.setVisibility(View.VISIBLE);
                binding.tvDistrict.setText(tip.getDistrict());
            } else {
                binding.tvDistrict.setVisibility(View.GONE);
            }
            // The listener is replaced on every bind, so a reused holder reports its current item,
            // captured here as the final tip.
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onTipClick(tip);
                }
            });
        } else if (obj instanceof InputTip) {
            final InputTip inputTip = (InputTip) obj;
            // Type 1 gets the same search icon as a Tip; every other type value shows the history
            // icon.
            if (inputTip.getType() == 1) {
                binding.ivIconType.setImageResource(R.mipmap.gid_search);
            } else {
                binding.ivIconType.setImageResource(R.mipmap.gid_history);
            }
            binding.tvName.setText(inputTip.getName());
            if (inputTip.getDistrict() != null && !inputTip.getDistrict().equals("")) {
                binding.tvDistrict.setVisibility(View.VISIBLE);
                binding.tvDistrict.setText(inputTip.getDistrict());
            } else {
                binding.tvDistrict.setVisibility(View.GONE);
            }
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onInputTipClick(inputTip);
                }
            });
        }
    }

    /**
     * Only the reference is replaced and the RecyclerView is not told, so a caller has to call a
     * notify method afterwards for the change to show.
     */
    public void setItems(Object items) {
        this.items = (List<Object>) items;
    }

    /**
     * One callback per item type, so the caller receives the concrete Tip or InputTip without
     * casting.
     */
    public interface OnTipClickListener {
        void onTipClick(Tip tip);

        void onInputTipClick(InputTip inputTip);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class TipViewHolder extends RecyclerView.ViewHolder {

        ItemAddressTipBinding binding;

        public TipViewHolder(ItemAddressTipBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

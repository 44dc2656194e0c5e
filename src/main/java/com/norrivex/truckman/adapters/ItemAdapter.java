/*
 * Displays a list of Item objects in a RecyclerView, one item_truck_status row per item showing
 * its name and quantity. onCreateViewHolder and onBindViewHolder only forward to
 * createItemViewHolder and bindItemViewHolder, and each ItemViewHolder fills its two TextViews by
 * calling ButterKnife.a in its constructor. The constructor stores a reference to the list rather
 * than a copy, so getItemCount reads its current size.
 */
package com.norrivex.truckman.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrivex.truckentry.R;
import com.norrivex.truckman.model.Item;

import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter {
    private final String tag = "course_edit_dialog";
    private final Context context;
    private List<Item> items;

    public ItemAdapter(List<Item> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvItemName) TextView tvItemName;
        @BindView(R.id.tvAmount) TextView tvAmount;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Must run before bind, which writes to tvItemName and tvAmount.
            ButterKnife.a(this, itemView);
        }

        public void bind(final Item item) {
            tvItemName.setText(item.getItemName());
            // Quantity is a double, so a quantity of 3 shows as "3.0".
            tvAmount.setText(String.valueOf(item.getQuantity()));
        }
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Passing the parent with attachToRoot false gives the row its layout params but leaves
        // attaching it to the RecyclerView.
        View view = inflater.inflate(R.layout.item_truck_status, parent, false);
        return new ItemViewHolder(view);
    }

    public void bindItemViewHolder(final ItemViewHolder holder, final int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound and items.get is never reached.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ItemViewHolder instances.
        bindItemViewHolder((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }
}

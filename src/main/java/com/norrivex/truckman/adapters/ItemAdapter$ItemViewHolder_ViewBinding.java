/*
 * Binds the two row TextViews of ItemAdapter.ItemViewHolder: each id, a field description and
 * TextView.class go to butterknife.a.a_2.a, whose results fill tvItemName and tvAmount, and the
 * holder is kept in target.
 */
package com.norrivex.truckman.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.norrivex.truckentry.R;

public class ItemAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ItemAdapter.ItemViewHolder target;

  public ItemAdapter$ItemViewHolder_ViewBinding(ItemAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.tvItemName = butterknife.a.a_2.a(source, R.id.tvItemName, "field 'tvItemName'", TextView.class);
    target.tvAmount = butterknife.a.a_2.a(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
  }
}

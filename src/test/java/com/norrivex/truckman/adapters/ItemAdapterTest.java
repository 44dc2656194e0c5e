/*
 * Binds two Items through ItemAdapter on a Robolectric context and checks the name and quantity
 * TextViews of each row.
 */
package com.norrivex.truckman.adapters;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norrivex.truckentry.R;
import com.norrivex.truckman.model.Item;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ItemAdapterTest {

    private static Item item(String name, double quantity) {
        Item item = new Item();
        item.setItemName(name);
        item.setQuantity(quantity);
        return item;
    }

    @Test
    public void eachRowShowsItsItemsNameAndQuantity() {
        ItemAdapter adapter = new ItemAdapter(Arrays.asList(item("Sylhet Sand", 5), item("Stone Chips", 12.5)),
                RuntimeEnvironment.getApplication());
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        assertEquals(2, adapter.getItemCount());
        for (int position = 0; position < 2; position++) {
            // A new holder for each position, with view type 0 for every row.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, position);
            String name = ((TextView) holder.itemView.findViewById(R.id.tvItemName)).getText().toString();
            String amount = ((TextView) holder.itemView.findViewById(R.id.tvAmount)).getText().toString();
            // Quantities are doubles, so 5 shows as "5.0" while 12.5 stays "12.5".
            assertEquals(position == 0 ? "Sylhet Sand 5.0" : "Stone Chips 12.5", name + " " + amount);
        }
    }
}

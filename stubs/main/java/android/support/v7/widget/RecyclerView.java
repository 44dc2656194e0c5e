package android.support.v7.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's RecyclerView: only the adapter and view holder types that
 * the app's adapters build on. No screen of the app shows a list yet, so the view itself is not
 * rebuilt.
 */
public class RecyclerView {

    public abstract static class Adapter {
        public abstract int getItemCount();

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);
    }

    public abstract static class ViewHolder {
        public final View itemView;

        /**
         * A null itemView is kept here; the library's ViewHolder constructor throws
         * IllegalArgumentException.
         */
        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}

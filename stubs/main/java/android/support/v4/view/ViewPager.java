package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.p;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the support library's ViewPager: shows one page of its adapter at a time; the
 * page is changed with setCurrentItem (swiping is not rebuilt).
 */
public class ViewPager extends FrameLayout {
    private p adapter;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(p adapter) {
        this.adapter = adapter;
        setCurrentItem(0);
    }

    public void setCurrentItem(int position) {
        // Only this page is attached; the library also keeps its neighbours.
        adapter.show(this, position);
    }
}

/*
 * There is no adapter, swiping or current item, unlike the library's ViewPager.
 */
package androidx.viewpager.widget;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Stand-in for AndroidX's ViewPager: lays its children out side by side, one page wide each.
 */
public class ViewPager extends ViewGroup {
    public ViewPager(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
        }
    }
}

// Stand-in for androidx.recyclerview.widget.GridLayoutManager: a vertical grid of spanCount
// equal columns, filled row by row.
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    private final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context, RecyclerView.VERTICAL, false);
        if (spanCount < 1) {
            throw new IllegalArgumentException("Span count should be at least 1. Provided " + spanCount);
        }
        this.spanCount = spanCount;
    }

    /**
     * Package-private here; the library's getSpanCount is public.
     */
    @Override
    int getSpanCount() {
        return spanCount;
    }
}

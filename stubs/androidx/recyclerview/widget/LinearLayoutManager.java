// Stand-in for androidx.recyclerview.widget.LinearLayoutManager: lays items out one under the
// other, or in rows of equal cells for a grid. Only the vertical orientation is laid out.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    private final int orientation;

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // Horizontal or reversed layouts throw here, while the library lays out both.
        if (orientation != RecyclerView.VERTICAL || reverseLayout) {
            throw new UnsupportedOperationException("only a vertical list in adapter order is laid out");
        }
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }

    /** Items per row: 1 for a list. */
    int getSpanCount() {
        return 1;
    }

    @Override
    int measureChildren(RecyclerView parent, int width) {
        // All children are measured and placed in one pass, none skipped offscreen or recycled,
        // unlike the library.
        int spanCount = getSpanCount();
        int cellWidth = width / spanCount;
        int rowTop = 0;
        int rowHeight = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (i % spanCount == 0) {
                rowTop += rowHeight;
                rowHeight = 0;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            Rect offsets = parent.getDecorationOffsets(child);
            int left = (i % spanCount) * cellWidth + offsets.left + lp.leftMargin;
            int top = rowTop + offsets.top + lp.topMargin;
            child.measure(
                    ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(cellWidth, View.MeasureSpec.EXACTLY),
                            offsets.left + offsets.right + lp.leftMargin + lp.rightMargin, lp.width),
                    ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            offsets.top + offsets.bottom + lp.topMargin + lp.bottomMargin, lp.height));
            lp.bounds.set(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            rowHeight = Math.max(rowHeight, lp.bounds.bottom + lp.bottomMargin + offsets.bottom - rowTop);
        }
        return rowTop + rowHeight;
    }
}

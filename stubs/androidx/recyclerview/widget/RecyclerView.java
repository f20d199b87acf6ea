// Stand-in for androidx.recyclerview.widget.RecyclerView: a list that makes one child view per
// adapter item (no recycling), lets its layout manager place them with the item decorations'
// offsets, and scrolls by dragging when they do not fit.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;

public class RecyclerView extends ViewGroup {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int NO_POSITION = -1;

    private Adapter adapter;
    private LayoutManager layoutManager;
    private final ArrayList<ItemDecoration> itemDecorations = new ArrayList<>();
    private final State state = new State();
    private final Rect decorationOffsets = new Rect();
    private final int touchSlop;
    private int contentHeight;
    private float lastTouchY;
    private boolean dragging;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Decorations draw under the children.
        setWillNotDraw(false);
    }

    public void setLayoutManager(LayoutManager layout) {
        // A manager still attached to another list is taken over silently here; the library throws
        // IllegalArgumentException for one that is already attached.
        if (layoutManager != null) {
            layoutManager.recyclerView = null;
        }
        layoutManager = layout;
        if (layout != null) {
            layout.recyclerView = this;
        }
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void addItemDecoration(ItemDecoration decor) {
        itemDecorations.add(decor);
        requestLayout();
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerViews.remove(this);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerViews.add(this);
        }
        populate();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /** The adapter position of the item shown by child, or NO_POSITION for another view. */
    public int getChildAdapterPosition(View child) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (child.getParent() != this || !(params instanceof LayoutParams)
                || ((LayoutParams) params).viewHolder == null) {
            return NO_POSITION;
        }
        return ((LayoutParams) params).viewHolder.position;
    }

    /** Makes and binds a child view for every adapter item, in adapter order. */
    @SuppressWarnings("unchecked")
    void populate() {
        // Every item gets a new view on each call, none recycled or reused, and the scroll goes
        // back to the top; the library keeps its view holders and rebinds them in the next layout.
        removeAllViews();
        if (adapter != null) {
            for (int position = 0; position < adapter.getItemCount(); position++) {
                ViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(position));
                holder.position = position;
                adapter.onBindViewHolder(holder, position);
                addView(holder.itemView);
                ((LayoutParams) holder.itemView.getLayoutParams()).viewHolder = holder;
            }
        }
        scrollTo(0, 0);
    }

    /** Sums the offsets every decoration asks for around child. */
    Rect getDecorationOffsets(View child) {
        Rect total = ((LayoutParams) child.getLayoutParams()).decorInsets;
        total.setEmpty();
        for (ItemDecoration decoration : itemDecorations) {
            decorationOffsets.setEmpty();
            decoration.getItemOffsets(decorationOffsets, child, this, state);
            total.left += decorationOffsets.left;
            total.top += decorationOffsets.top;
            total.right += decorationOffsets.right;
            total.bottom += decorationOffsets.bottom;
        }
        return total;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getMode(widthSpec) == MeasureSpec.UNSPECIFIED
                ? getSuggestedMinimumWidth() : MeasureSpec.getSize(widthSpec);
        contentHeight = layoutManager == null ? 0
                : layoutManager.measureChildren(this, width - getPaddingLeft() - getPaddingRight());
        setMeasuredDimension(width,
                resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Rect bounds = ((LayoutParams) child.getLayoutParams()).bounds;
            child.layout(getPaddingLeft() + bounds.left, getPaddingTop() + bounds.top,
                    getPaddingLeft() + bounds.right, getPaddingTop() + bounds.bottom);
        }
        scrollTo(0, getScrollY());
    }

    private int maxScroll() {
        return Math.max(0, contentHeight + getPaddingTop() + getPaddingBottom() - getHeight());
    }

    @Override
    public void scrollTo(int x, int y) {
        // Clamps to the content and scrolls; the library's RecyclerView ignores scrollTo with a
        // logged warning and scrolls only through scrollBy or to a position.
        super.scrollTo(0, Math.max(0, Math.min(y, maxScroll())));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastTouchY = e.getY();
            dragging = false;
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && maxScroll() > 0
                && Math.abs(e.getY() - lastTouchY) > touchSlop) {
            dragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    /**
     * Dragging moves the content one for one and stops on release; the library also flings and
     * shows edge effects.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            scrollBy(0, Math.round(lastTouchY - e.getY()));
        }
        lastTouchY = e.getY();
        return maxScroll() > 0;
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        for (ItemDecoration decoration : itemDecorations) {
            decoration.onDraw(c, this, state);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(new MarginLayoutParams(getContext(), attrs));
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    /** A child's size and margins, plus the item it shows and where it was placed. */
    public static class LayoutParams extends MarginLayoutParams {
        ViewHolder viewHolder;
        final Rect decorInsets = new Rect();
        /** Placement inside the padding, set by the layout manager. */
        final Rect bounds = new Rect();

        LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            if (source instanceof MarginLayoutParams) {
                MarginLayoutParams margins = (MarginLayoutParams) source;
                setMargins(margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin);
            }
        }
    }

    /** Places the children. */
    public abstract static class LayoutManager {
        RecyclerView recyclerView;

        public int getItemCount() {
            Adapter adapter = recyclerView == null ? null : recyclerView.getAdapter();
            return adapter == null ? 0 : adapter.getItemCount();
        }

        /** Measures and places the children in the given width; returns the height they take. */
        abstract int measureChildren(RecyclerView parent, int width);
    }

    /** Makes and fills the item views. */
    public abstract static class Adapter<VH extends ViewHolder> {
        final ArrayList<RecyclerView> recyclerViews = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        /** Remakes every item view of the lists showing this adapter. */
        public final void notifyDataSetChanged() {
            for (RecyclerView recyclerView : new ArrayList<>(recyclerViews)) {
                recyclerView.populate();
            }
        }
    }

    /** One item's view and its position in the adapter. */
    public abstract static class ViewHolder {
        public final View itemView;
        int position = NO_POSITION;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }

    /** Adds space around items and draws under them. */
    public abstract static class ItemDecoration {
        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    /** The state of a layout pass, handed to decorations; this stand-in keeps none. */
    public static class State {
    }
}

// Stand-in for androidx.drawerlayout.widget.DrawerLayout: the first child is the content; a child
// with a start or end layout_gravity is a drawer, hidden until opened and then shown over the
// content. A tap beside an open drawer closes it unless it is locked open.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * In this stub no edge swipe opens a drawer and no DrawerListener is told of changes, unlike the
 * library class.
 */
public class DrawerLayout extends FrameLayout {
    public static final int LOCK_MODE_UNLOCKED = 0;
    public static final int LOCK_MODE_LOCKED_CLOSED = 1;
    public static final int LOCK_MODE_LOCKED_OPEN = 2;

    private int lockMode = LOCK_MODE_UNLOCKED;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int horizontalGravity(int gravity) {
        return Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    private boolean isDrawerView(View child) {
        int gravity = horizontalGravity(((LayoutParams) child.getLayoutParams()).gravity);
        return gravity == Gravity.LEFT || gravity == Gravity.RIGHT;
    }

    private View findDrawerWithGravity(int gravity) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawerView(child) && horizontalGravity(((LayoutParams) child.getLayoutParams()).gravity)
                    == horizontalGravity(gravity)) {
                return child;
            }
        }
        return null;
    }

    private View requireDrawer(int gravity) {
        View drawer = findDrawerWithGravity(gravity);
        if (drawer == null) {
            throw new IllegalArgumentException("No drawer view found with gravity " + Gravity.toString(gravity));
        }
        return drawer;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (isDrawerView(child)) {
            child.setVisibility(INVISIBLE);
        }
    }

    /** Locks every drawer: locked closed closes them, locked open opens them. */
    public void setDrawerLockMode(int lockMode) {
        this.lockMode = lockMode;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawerView(child) && lockMode != LOCK_MODE_UNLOCKED) {
                child.setVisibility(lockMode == LOCK_MODE_LOCKED_OPEN ? VISIBLE : INVISIBLE);
            }
        }
    }

    /**
     * The drawer appears at once with no slide, so isDrawerOpen is true right away. The library's
     * openDrawer animates and reports open only when the slide ends.
     */
    public void openDrawer(int gravity) {
        View drawer = requireDrawer(gravity);
        drawer.setVisibility(VISIBLE);
        drawer.bringToFront();
    }

    public void closeDrawer(int gravity) {
        requireDrawer(gravity).setVisibility(INVISIBLE);
    }

    public boolean isDrawerOpen(int gravity) {
        View drawer = findDrawerWithGravity(gravity);
        return drawer != null && drawer.getVisibility() == VISIBLE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && lockMode != LOCK_MODE_LOCKED_OPEN) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (isDrawerView(child) && child.getVisibility() == VISIBLE
                        && (ev.getX() < child.getLeft() || ev.getX() >= child.getRight())) {
                    child.setVisibility(INVISIBLE);
                    return true;
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}

package com.dorroto.sdk.avazusdk.support;

import android.content.Context;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Holds a process-wide counter that gives out sequential ids, and converts dp values to pixels for
 * a context's screen density.
 */
public class SdkUtils {
    private static final AtomicLong sequence = new AtomicLong(1L);

    /**
     * A compare-and-set loop returns the current value and stores the next one, retrying if
     * another thread changed it first. Ids start at 1, and when the value reaches Long.MAX_VALUE -
     * 1 the next stored value is 1, so value + 1 never overflows.
     */
    public static long nextId() {
        long value;
        for (;;) {
            value = sequence.get();
            long newValue = value + 1;
            if (newValue > Long.MAX_VALUE - 1) {
                newValue = 1;
            }
            if (sequence.compareAndSet(value, newValue)) {
                break;
            }
        }
        return value;
    }

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel for non-negative values. For
        // example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * density + 0.5f);
    }

}

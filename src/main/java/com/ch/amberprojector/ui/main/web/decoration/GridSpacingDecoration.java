/*
 * Sets item offsets so that the cells of a RecyclerView grid are spaced by column and by row. In a
 * vertical layout, the first column gets the full horizontal spacing on its left and a share of it
 * on its right, and the other columns get the reverse. Rows get full top spacing on the first row
 * (plus extraTop), half spacing inside, and full bottom spacing on a complete last row or the last
 * item. A horizontal layout gets the full spacing on every side.
 */
package com.ch.amberprojector.ui.main.web.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    //列数
    private int spanCount = 2;
    //水平间距
    private int horizontalSpacing;
    //垂直间距
    private int verticalSpacing = 0;

    //包含边缘
    private int includeEdge;

    //顶部多出来需要补齐的
    private int extraTop = 0;
    //底部多出来需要补齐的
    private int extraBottom = 0;

    public GridSpacingDecoration(int spanCount, int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        // Must equal the grid's column count, because position modulo this value decides which
        // column each cell is treated as.
        this.spanCount = spanCount;
    }


    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);

    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The cast works for GridLayoutManager because it extends LinearLayoutManager; any other
        // manager type throws ClassCastException here.
        LinearLayoutManager manager = (LinearLayoutManager) parent.getLayoutManager();

        if (manager.getOrientation() == RecyclerView.VERTICAL) {
            // This can be -1 for a view being removed. Since -1 is below spanCount and -1 %
            // spanCount is nonzero, such a view is treated as a first-row cell that is not in the
            // first column.
            int position = parent.getChildAdapterPosition(view);
            int itemCount = manager.getItemCount();
            // Ceiling division: 10 items over 4 columns give 2 full rows plus one more, so
            // rowCount is 3.
            int rowCount = itemCount % spanCount == 0 ? itemCount / spanCount : itemCount / spanCount + 1;

            //判断是否最后一项
            boolean isLastIndex = position == itemCount - 1;
            //判断是否第一排
            boolean isFirstRow = position < spanCount;

            //计算左右边距
            if (position % spanCount == 0) {
                // With spanCount 4 and horizontalSpacing 40, positions 0, 4 and 8 get left 40 and
                // right 10, while positions 1, 2 and 3 get left 10 and right 40.
                outRect.left = horizontalSpacing;
                outRect.right = horizontalSpacing / spanCount;
            } else {
                outRect.left = horizontalSpacing / spanCount;
                outRect.right = horizontalSpacing;
            }

            if (isFirstRow) {//第一行
                outRect.top = verticalSpacing;
                if (extraTop == 0) {
                    outRect.top = verticalSpacing;
                } else {
                    outRect.top = verticalSpacing + extraTop;
                }
                outRect.bottom = verticalSpacing / 2;
            } else {
                // This last-row test holds only when every row is full. For 8 items over 4
                // columns, positions 4 to 7 match, while a partial last row falls through to the
                // branch below.
                if ((itemCount % spanCount == 0 && position <= itemCount - 1 && position >= (rowCount - 1) * spanCount)) {
                    //最后一行
                    outRect.top = verticalSpacing / 2;
                    if (extraBottom != 0) {
                        if (includeEdge == 0 || isLastIndex) {
                            outRect.bottom = verticalSpacing + extraBottom;
                        } else {
                            outRect.bottom = verticalSpacing;
                        }
                    } else {
                        outRect.bottom = verticalSpacing;
                    }
                } else {
                    if (itemCount % spanCount != 0) {
                        //判断是否是不满足一行的最后一个

                        if (position == itemCount - 1) {
                            // For 10 items over 4 columns, only position 9 gets full bottom
                            // spacing here; position 8, though it sits in the same last row, keeps
                            // half.
                            outRect.top = verticalSpacing / 2;
                            if (extraBottom != 0) {
                                outRect.bottom = verticalSpacing + extraBottom;
                            } else {
                                if (includeEdge == 0) {
                                    outRect.bottom = verticalSpacing;
                                } else {
                                    outRect.bottom = verticalSpacing;
                                }
                            }

                        } else {
                            outRect.top = verticalSpacing / 2;
                            outRect.bottom = verticalSpacing / 2;
                        }
                    } else {
                        outRect.top = verticalSpacing / 2;
                        outRect.bottom = verticalSpacing / 2;
                    }

                }
            }
        } else {
            outRect.right = horizontalSpacing;
            outRect.top = verticalSpacing;
            outRect.left = horizontalSpacing;
            outRect.bottom = verticalSpacing;
        }
    }
}

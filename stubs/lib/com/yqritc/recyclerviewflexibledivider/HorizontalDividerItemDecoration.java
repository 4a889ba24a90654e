// Stand-in for recyclerview-flexibledivider (com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration),
// which is not served here. Only the members the app calls: Builder(context).size(px).color(color).build().
// Like the library: a solid divider of the given size under every row (or row of a grid) except the last one,
// spanning the list's width inside its padding, with the same space added below the row.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSize;
    private final Paint mPaint;

    private HorizontalDividerItemDecoration(Builder builder) {
        mSize = builder.mSize;
        mPaint = new Paint();
        mPaint.setColor(builder.mColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || isInLastRow(position, parent)) {
            return;
        }
        if (isReverseLayout(parent)) {
            outRect.set(0, mSize, 0, 0);
        } else {
            outRect.set(0, 0, 0, mSize);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getAdapter() == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || isInLastRow(position, parent)) {
                continue;
            }
            // in a grid the first column draws the divider for its whole row
            if (getSpanIndex(position, parent) > 0) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int translationY = (int) child.getTranslationY();
            int top;
            if (isReverseLayout(parent)) {
                top = child.getTop() - params.topMargin - mSize + translationY;
            } else {
                top = child.getBottom() + params.bottomMargin + translationY;
            }
            int translationX = (int) child.getTranslationX();
            c.drawRect(left + translationX, top, right + translationX, top + mSize, mPaint);
        }
    }

    private boolean isReverseLayout(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        return layoutManager instanceof LinearLayoutManager && ((LinearLayoutManager) layoutManager).getReverseLayout();
    }

    private int getSpanIndex(int position, RecyclerView parent) {
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
            return manager.getSpanSizeLookup().getSpanIndex(position, manager.getSpanCount());
        }
        return 0;
    }

    private boolean isInLastRow(int position, RecyclerView parent) {
        int itemCount = parent.getAdapter().getItemCount();
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
            GridLayoutManager.SpanSizeLookup lookup = manager.getSpanSizeLookup();
            int spanCount = manager.getSpanCount();
            return lookup.getSpanGroupIndex(position, spanCount) == lookup.getSpanGroupIndex(itemCount - 1, spanCount);
        }
        return position >= itemCount - 1;
    }

    public static class Builder {
        private int mSize;
        private int mColor;

        /**
         * The context is ignored in this stub. In the library the builder keeps it to read
         * resources and, when no color is given, falls back to the theme's list divider; here an
         * unset size or color simply stays 0.
         */
        public Builder(Context context) {
        }

        /**
         * Divider height in pixels.
         */
        public Builder size(int size) {
            mSize = size;
            return this;
        }

        public Builder color(int color) {
            mColor = color;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}

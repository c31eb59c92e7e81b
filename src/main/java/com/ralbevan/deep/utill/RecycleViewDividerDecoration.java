/*
 * Draws a horizontal divider drawable below each item view the RecyclerView has attached, painting
 * it over the items after they are drawn. The constructor loads the drawable once and onDrawOver
 * reuses it for every child.
 */
package com.ralbevan.deep.utill;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbevan.R;

public class RecycleViewDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Stays null if loading in the constructor throws, because the exception is only printed.
     */
    private Drawable mDivider;

    public RecycleViewDividerDecoration(Context context) {
        try {
            this.mDivider = ContextCompat.getDrawable(context, R.drawable.recycleview_line_divider);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        try {


            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // Example: a child bottom of 200, a bottomMargin of 8 and an intrinsic height of 2
                // give bounds from 208 to 210, spanning the padded width.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + mDivider.getIntrinsicHeight();

                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(canvas);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

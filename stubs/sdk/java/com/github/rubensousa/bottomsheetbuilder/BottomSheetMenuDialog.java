// Stand-in for BottomSheetBuilder's BottomSheetMenuDialog (com.github.rubensousa.bottomsheetbuilder): the
// library is published only on JitPack, which no package registry here serves. Written from this app's calls.
package com.github.rubensousa.bottomsheetbuilder;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.rubensousa.bottomsheetbuilder.adapter.BottomSheetItemClickListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * A bottom sheet listing the visible items of a menu. Tapping an item tells the listener and
 * closes the sheet.
 */
public class BottomSheetMenuDialog extends BottomSheetDialog {

    private final boolean expandOnStart;

    BottomSheetMenuDialog(Context context, Menu menu, boolean grid, boolean expandOnStart,
                          final BottomSheetItemClickListener listener) {
        super(context);
        this.expandOnStart = expandOnStart;
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        ViewGroup items;
        if (grid) {
            GridLayout gridLayout = new GridLayout(context);
            gridLayout.setColumnCount(3);
            items = gridLayout;
        } else {
            LinearLayout list = new LinearLayout(context);
            list.setOrientation(LinearLayout.VERTICAL);
            items = list;
        }
        items.setPadding(0, pad / 2, 0, pad / 2);
        TypedValue ripple = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, ripple, true);
        // Only the menu's top-level items become rows; the library also shows submenu titles as
        // headers and dividers between groups, which this stub does not draw, so an item with a
        // submenu appears as one plain row.
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (!item.isVisible())
                continue;
            TextView row = new TextView(context);
            row.setText(item.getTitle());
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setPadding(pad, pad, pad, pad);
            row.setCompoundDrawablePadding(pad);
            row.setBackgroundResource(ripple.resourceId);
            if (grid) {
                row.setGravity(Gravity.CENTER);
                row.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
                GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                        GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f));
                params.width = 0;
                items.addView(row, params);
            } else {
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
                items.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onBottomSheetItemClick(item);
                    dismiss();
                }
            });
        }
        setContentView(items);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (expandOnStart)
            getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}

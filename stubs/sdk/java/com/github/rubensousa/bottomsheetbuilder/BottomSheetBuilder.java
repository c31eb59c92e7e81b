// Stand-in for BottomSheetBuilder (com.github.rubensousa.bottomsheetbuilder): the library is published
// only on JitPack, which no package registry here serves. Written from this app's calls, not from the library.
package com.github.rubensousa.bottomsheetbuilder;

import android.content.Context;
import android.view.MenuInflater;

import androidx.appcompat.view.menu.MenuBuilder;

import com.github.rubensousa.bottomsheetbuilder.adapter.BottomSheetItemClickListener;

/**
 * Builds a bottom sheet dialog that lists the items of a menu resource.
 */
public class BottomSheetBuilder {

    /** Items as rows, icon before title. */
    public static final int MODE_LIST = 0;
    /** Items in a three-column grid, icon above title. */
    public static final int MODE_GRID = 1;

    private final Context context;
    private int mode = MODE_LIST;
    private int menuRes;
    private boolean expandOnStart;
    private BottomSheetItemClickListener itemClickListener;

    public BottomSheetBuilder(Context context) {
        this.context = context;
    }

    public BottomSheetBuilder setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public BottomSheetBuilder setMenu(int menuRes) {
        this.menuRes = menuRes;
        return this;
    }

    public BottomSheetBuilder expandOnStart(boolean expandOnStart) {
        this.expandOnStart = expandOnStart;
        return this;
    }

    public BottomSheetBuilder setItemClickListener(BottomSheetItemClickListener listener) {
        this.itemClickListener = listener;
        return this;
    }

    public BottomSheetMenuDialog createDialog() {
        MenuBuilder menu = new MenuBuilder(context);
        new MenuInflater(context).inflate(menuRes, menu);
        return new BottomSheetMenuDialog(context, menu, mode == MODE_GRID, expandOnStart, itemClickListener);
    }
}

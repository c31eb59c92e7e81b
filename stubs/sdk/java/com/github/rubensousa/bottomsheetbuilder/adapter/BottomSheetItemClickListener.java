// Stand-in for BottomSheetBuilder's item click listener (com.github.rubensousa.bottomsheetbuilder): the
// library is published only on JitPack, which no package registry here serves. Written from this app's calls.
package com.github.rubensousa.bottomsheetbuilder.adapter;

import android.view.MenuItem;

/** Told which menu item of a BottomSheetMenuDialog was tapped. */
public interface BottomSheetItemClickListener {
    void onBottomSheetItemClick(MenuItem item);
}

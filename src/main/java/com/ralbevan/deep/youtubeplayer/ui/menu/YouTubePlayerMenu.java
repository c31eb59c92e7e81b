/*
 * Contract for a menu of MenuItem entries, shown against an anchor view.
 */
package com.ralbevan.deep.youtubeplayer.ui.menu;

import android.view.View;

public interface YouTubePlayerMenu {
	void addItem(MenuItem item);

	void dismiss();

	int getItemCount();

	void removeItem(int index);

	void show(View anchor);
}

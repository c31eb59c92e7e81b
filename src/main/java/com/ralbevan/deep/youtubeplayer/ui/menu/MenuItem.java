/*
 * Immutable menu entry pairing a label, a drawable resource id and a click listener, which the
 * menu adapter reads when it binds each row.
 */
package com.ralbevan.deep.youtubeplayer.ui.menu;

import android.view.View;

public class MenuItem {
	private final String text;

	private final int icon;

	private final View.OnClickListener onClickListener;

	public MenuItem(String text, int icon, View.OnClickListener onClickListener) {
		this.text = text;
		this.icon = icon;
		this.onClickListener = onClickListener;
	}

	/**
	 * Equality compares only text and icon, so two items that differ only in their listener are
	 * equal; text must not be null here or in hashCode.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		MenuItem item = (MenuItem) o;

		return icon == item.icon && text.equals(item.text);
	}

	public int getIcon() {
		return icon;
	}

	public View.OnClickListener getOnClickListener() {
		return onClickListener;
	}

	public String getText() {
		return text;
	}

	@Override
	public int hashCode() {
		int result = text.hashCode();
		result = 31 * result + icon;
		return result;
	}
}

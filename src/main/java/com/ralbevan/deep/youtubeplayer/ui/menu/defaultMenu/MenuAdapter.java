/*
 * Feeds a RecyclerView from a list of MenuItem entries: each row inflates the deep_menu_item
 * layout, and binding copies the item's label, icon and click listener onto that row.
 */
package com.ralbevan.deep.youtubeplayer.ui.menu.defaultMenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

import com.ralbevan.R;
import com.ralbevan.deep.youtubeplayer.ui.menu.MenuItem;

import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {
	private final Context context;

	/**
	 * The list is stored by reference, so the caller's later changes appear only after the adapter
	 * is notified.
	 */
	private final List<MenuItem> menuItems;

	public MenuAdapter(Context context, List<MenuItem> menuItems) {
		this.context = context;
		this.menuItems = menuItems;
	}

	@Override
	public int getItemCount() {
		return menuItems.size();
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		// The listener goes on the whole row rather than only the text, so a tap anywhere in the
		// row fires it.
		holder.root.setOnClickListener(menuItems.get(position).getOnClickListener());
		holder.textView.setText(menuItems.get(position).getText());
		// The icon id is resolved through the adapter's context and drawn left of the text at its
		// intrinsic size, and the other three sides are cleared.
		holder.textView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, menuItems.get(position).getIcon()), null, null, null);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Passing false for attachToRoot lets RecyclerView attach the row itself while the
		// parent's layout params still apply.
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.deep_menu_item, parent, false);
		return new ViewHolder(v);
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		public final View root;

		public final TextView textView;

		public ViewHolder(View itemView) {
			super(itemView);

			root = itemView;
			textView = itemView.findViewById(R.id.text);
		}
	}
}

/*
 * Holds the single text view of a dialog list row.
 */
package app.adapter;

import android.widget.TextView;

public class DialogListViewHolder {
    public TextView nameView;
}

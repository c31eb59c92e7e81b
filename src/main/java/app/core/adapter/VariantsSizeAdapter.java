package app.core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralbevan.R;

/**
 * Grid cells of a "Size" attribute: the size label in a bordered cell, the first one (selected
 * by default in VariantFragment) with the active border.
 */
public class VariantsSizeAdapter extends ArrayAdapter<String> {

    public VariantsSizeAdapter(Context context, int resource, String[] items) {
        super(context, resource, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setBackgroundDrawable(getContext().getResources().getDrawable(
                position == 0 ? R.drawable.border_all_active : R.drawable.border_all));
        return view;
    }
}

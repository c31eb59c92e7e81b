package app.core.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralbevan.R;

/**
 * Grid cells of a "Color" attribute. Each label carries the colour as "#rrggbb" and the name
 * after "</span>"; the cell shows the code on a swatch of that colour (as VariantFragment does on
 * a click). The first cell, which VariantFragment selects by default, gets the accent border.
 */
public class VariantsColorAdapter extends ArrayAdapter<String> {

    public VariantsColorAdapter(Context context, int resource, String[] items) {
        super(context, resource, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        String label = getItem(position) != null ? getItem(position) : "";

        String color = "";
        int colorIndex = label.indexOf("#");
        if (colorIndex >= 0 && colorIndex + 7 - 1 < label.length()) {
            color = label.substring(colorIndex, colorIndex + 7);
        }
        int nameIndex = label.indexOf("</span>");
        if (nameIndex >= 0 && nameIndex + 7 < label.length()) {
            view.setText(label.substring(nameIndex + 7, label.length() - 1));
        }

        if (!color.isEmpty()) {
            try {
                int swatch = Color.parseColor(color);
                view.setText(color);
                view.setTextColor(swatch);
                VariantFragment.setBorderBackground(view, swatch,
                        position == 0 ? getContext().getResources().getColor(R.color.accent) : swatch);
            } catch (IllegalArgumentException e) {
                // not a colour code: the cell keeps the plain label
                color = "";
            }
        }
        if (color.isEmpty()) {
            view.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.border_all));
        }
        return view;
    }
}

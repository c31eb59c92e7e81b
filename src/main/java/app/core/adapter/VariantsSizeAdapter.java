package app.core.adapter;

import android.content.Context;

/**
 * Grid cells of a "Size" attribute: drawn as any other attribute's (VariantsAdapter), the size
 * label in a bordered cell, the first one with the active border.
 */
public class VariantsSizeAdapter extends VariantsAdapter {

    public VariantsSizeAdapter(Context context, int resource, String[] items) {
        super(context, resource, items);
    }
}

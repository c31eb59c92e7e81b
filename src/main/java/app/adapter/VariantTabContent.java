/*
 * Fills a supplied GridView with a VariantAdapter over the tab labels when the tab is created,
 * then stores the grid's computed height on the section's fragment.
 */
package app.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.TabHost;

import app.common.AppUtils;

import com.ralbevan.R;

import java.util.ArrayList;

public class VariantTabContent implements TabHost.TabContentFactory {

    public final VariantSection section;
    public final GridView gridView;
    public final String[] labels;
    /**
     * These parallel lists are public so the adapter, which is handed this object, can reach them
     * alongside the labels.
     */
    public final ArrayList variantIds;
    public final ArrayList variantNames;
    public final ArrayList articleCodes;
    public final ArrayList stockCounts;
    public final String attributeId;
    public final String attributeName;

    public VariantTabContent(VariantSection variantSection, GridView gridView, String[] strArr, String str, ArrayList arrayList, String str2, ArrayList arrayList2, ArrayList arrayList3, ArrayList arrayList4) {
        this.section = variantSection;
        this.gridView = gridView;
        this.labels = strArr;
        this.attributeId = str;
        this.variantIds = arrayList;
        this.attributeName = str2;
        this.variantNames = arrayList2;
        this.articleCodes = arrayList3;
        this.stockCounts = arrayList4;
    }

    @Override
    public View createTabContent(String str) {
        // Spacing is set before the height calculation below, which is passed the same 15.
        this.gridView.setVerticalSpacing(15);
        this.gridView.setHorizontalSpacing(15);
        this.gridView.setAdapter(new VariantAdapter(this, this.section.fragment.context, R.layout.item_variant, this.labels));
        // The height returned here becomes the fragment's tabContentHeight.
        this.section.fragment.tabContentHeight = AppUtils.setGridViewHeight(this.gridView, 15, 4);
        // The same GridView instance is returned on every call.
        return this.gridView;
    }
}

/*
 * Builds the content of one attribute tab: a grid of variant cells backed by VariantAdapter. The
 * constructor only stores the attribute's data, the owning VariantFragment, and the views and
 * buttons the adapter updates. The adapter reads these fields directly while drawing cells, so the
 * labels, ids, names, article codes and stock lists are read by the same index.
 */
package app.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.ralbevan.R;

import app.common.AppUtils;
import app.core.adapter.VariantFragment;

import java.util.ArrayList;

public class VariantTabFactory implements TabHost.TabContentFactory {
    public final VariantFragment detailAdapter;
    public final GridView gridView;
    public final String[] variantLabels;
    public final int groupIndex;
    public final String attributeId;
    public final ArrayList<String> variantIds;
    public final String attributeName;
    public final ArrayList<String> variantNames;
    public final ArrayList<String> articleCodes;
    public final ArrayList<String> stockCounts;
    public final TextView articleCodeView;
    public final TextView stockView;
    public final MaterialButton addToCartButton, cartButton;

    public VariantTabFactory(VariantFragment detailAdapter, GridView gridView, String[] labels, int groupIndex, String attributeId, ArrayList<String> variantIds, String attributeName, ArrayList<String> variantNames, ArrayList<String> articleCodes, ArrayList<String> stockCounts, TextView articleCodeView, TextView stockView, MaterialButton addToCartButton, MaterialButton cartButton) {
        this.detailAdapter = detailAdapter;
        this.gridView = gridView;
        this.variantLabels = labels;
        this.groupIndex = groupIndex;
        this.attributeId = attributeId;
        this.variantIds = variantIds;
        this.attributeName = attributeName;
        this.variantNames = variantNames;
        this.articleCodes = articleCodes;
        this.stockCounts = stockCounts;
        this.articleCodeView = articleCodeView;
        this.stockView = stockView;
        this.addToCartButton = addToCartButton;
        this.cartButton = cartButton;
    }

    /**
     * Every tab tag gets the same grid, with spacing of 15 both ways and a new VariantAdapter over
     * the labels using item_variant cells. The height from AppUtils.setGridViewHeight is stored on
     * the fragment as tabContentHeight.
     */
    @Override
    public View createTabContent(String tab) {
        gridView.setVerticalSpacing(15);
        gridView.setHorizontalSpacing(15);
        gridView.setAdapter(new VariantAdapter(VariantTabFactory.this, VariantTabFactory.this.detailAdapter.context, R.layout.item_variant, variantLabels));
        detailAdapter.tabContentHeight = AppUtils.setGridViewHeight(gridView, 15, 4);
        return gridView;
    }
}

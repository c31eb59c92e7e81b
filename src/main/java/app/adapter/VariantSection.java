/*
 * Receives a product-list JSON response through ApiCaller.ResultListener and merges the entry
 * whose product id matches fragment.products at productKey into that shared model. It then fills
 * the price, shipping, description, size-chart and package-notification views. It rebuilds tabHost
 * with one tab per attribute, each holding a four-column GridView with parallel lists of variant
 * ids, names, article codes and balances, and passes the same lists to both VariantTabContent and
 * a VariantItemClickListener. Building a tab also makes the attribute's first variant the default
 * choice in the fragment's selection state. An exception during parsing or view updates is
 * reported through AppHelper.reportBug and stops the rest of the update.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TabHost;
import android.widget.TextView;

import app.api.ApiCaller;
import app.common.AppUtils;
import app.core.adapter.VariantFragment;
import app.rcm.helper.AppHelper;
import app.rcm.helper.SessionManager;

import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.ralbevan.R;
import com.ralbevan.model.product.ProductAttribute;
import com.ralbevan.model.product.ProductListModel;
import com.ralbevan.model.product.ProductModel;

import java.util.ArrayList;

public class VariantSection implements ApiCaller.ResultListener {
    /**
     * Holds the shared per-product state: the products list, the selected attribute id and name
     * maps, selectedIndexes and tabContentHeight. This class and VariantItemClickListener both
     * read and write it.
     */
    public final VariantFragment fragment;
    /**
     * Index into fragment.products and into the fragment's per-product selection structures.
     */
    public final int productKey;
    public final TextView mrpView;
    public final TextView salePriceView;
    public final TextView offerPriceView;
    public final TextView bvView;
    public final TextView shippingView;
    public final WebView descriptionView;
    public final MaterialButton sizeChartButton;
    public final TextView packageNotificationView;
    public final TabHost tabHost;
    public final TextView articleCodeView;
    public final TextView stockView;
    /**
     * VariantItemClickListener decides the visibility of the two cart buttons on each variant tap;
     * this class does not.
     */
    public final MaterialButton addToCartButton;
    public final MaterialButton goToCartButton;
    public final SessionManager sessionManager;
    public final TextView noVariantsView;
    public final FrameLayout contentFrame;

    public VariantSection(
        VariantFragment fragment,
        int productKey,
        TextView mrpView,
        TextView salePriceView,
        TextView offerPriceView,
        TextView bvView,
        TextView shippingView,
        WebView descriptionView,
        MaterialButton sizeChartButton,
        TextView packageNotificationView,
        TabHost tabHost,
        TextView articleCodeView,
        TextView stockView,
        MaterialButton addToCartButton,
        MaterialButton goToCartButton,
        SessionManager sessionManager,
        TextView noVariantsView,
        FrameLayout contentFrame
    ) {
        this.fragment = fragment;
        this.productKey = productKey;
        this.mrpView = mrpView;
        this.salePriceView = salePriceView;
        this.offerPriceView = offerPriceView;
        this.bvView = bvView;
        this.shippingView = shippingView;
        this.descriptionView = descriptionView;
        this.sizeChartButton = sizeChartButton;
        this.packageNotificationView = packageNotificationView;
        this.tabHost = tabHost;
        this.articleCodeView = articleCodeView;
        this.stockView = stockView;
        this.addToCartButton = addToCartButton;
        this.goToCartButton = goToCartButton;
        this.sessionManager = sessionManager;
        this.noVariantsView = noVariantsView;
        this.contentFrame = contentFrame;
    }

    @Override
    public void handleResult(String result) {
        try {
            // Gson maps the JSON onto ProductListModel; a null result or malformed JSON ends in
            // the catch below.
            ProductListModel listModel = new Gson().fromJson(result, ProductListModel.class);
            ArrayList<ProductModel> products = listModel.getProductList();
            if (products != null) {
                for (ProductModel product : products) {
                    // Only the entry with the same product id updates the model and the price
                    // views. With duplicate entries the last match wins, and with no match the
                    // model keeps its earlier values.
                    if (product.getProductId() == fragment.products.get(productKey).getProductId()) {
                        fragment.products.get(productKey).setCategoryId(product.getCategoryId());
                        fragment.products.get(productKey).setCategoryName(product.getCategoryName());
                        fragment.products.get(productKey).setSubCategoryId(product.getSubCategoryId());
                        fragment.products.get(productKey).setSubCategoryName(product.getSubCategoryName());
                        fragment.products.get(productKey).setShortDescription(product.getShortDescription());
                        fragment.products.get(productKey).setFullDescription(product.getFullDescription());
                        fragment.products.get(productKey).setSizeChartUrl(product.getSizeChartUrl());
                        fragment.products.get(productKey).setAttributeList(product.getAttributeList());
                        // The package notification comes from the list, not from the product, but
                        // it is stored only when a matching product is found.
                        fragment.products.get(productKey).setPackageNotification(listModel.getPackageNotification());
                        fragment.products.get(productKey).setAddToCartVisibility(product.getAddToCartVisibility());
                        mrpView.setText("M.R.P.: " + fragment.context.getResources().getString(R.string.Rs) + " " + AppUtils.formatNumber(product.getMrp()));
                        salePriceView.setText("Sale Price: " + fragment.context.getResources().getString(R.string.Rs) + " " + AppUtils.formatNumber(product.getSalePrice()));
                        offerPriceView.setText("Offer Price: " + fragment.context.getResources().getString(R.string.Rs) + " " + AppUtils.formatNumber(product.getOfferPrice()));
                        bvView.setText("BV: " + AppUtils.formatNumber(product.getBv()));
                        // Shipping is shown only for a positive charge; zero or a negative charge
                        // clears and hides the view.
                        if (product.getShippingCharge() > 0) {
                            shippingView.setText("Shipping Charge: " + fragment.context.getResources().getString(R.string.Rs) + " " + AppUtils.formatNumber(product.getShippingCharge()));
                            shippingView.setVisibility(View.VISIBLE);
                        } else {
                            shippingView.setText("");
                            shippingView.setVisibility(View.GONE);
                        }
                    }
                }
                // Runs even without a match, so the WebView and size-chart button reflect whatever
                // the model already held; a null description loads an empty page.
                String source = fragment.products.get(productKey).getFullDescription() == null ? "" : fragment.products.get(productKey).getFullDescription();
                descriptionView.loadData(source, "text/html", null);
                if (fragment.products.get(productKey).getSizeChartUrl() != null && !fragment.products.get(productKey).getSizeChartUrl().isEmpty()) {
                    sizeChartButton.setVisibility(View.VISIBLE);
                } else {
                    sizeChartButton.setVisibility(View.GONE);
                }
            }
            // Read from the model, so a response without a product list still shows the
            // notification stored earlier.
            if (fragment.products.get(productKey).getPackageNotification() != null && !fragment.products.get(productKey).getPackageNotification().isEmpty()) {
                packageNotificationView.setText(fragment.products.get(productKey).getPackageNotification());
                packageNotificationView.setVisibility(View.VISIBLE);
            } else {
                packageNotificationView.setText("");
                packageNotificationView.setVisibility(View.GONE);
            }

            ArrayList<ProductAttribute> attributeList = fragment.products.get(productKey).getAttributeList();
            // With no attributes, tabs from an earlier response are left in place and only the
            // no-variants notice is hidden.
            if (attributeList != null && attributeList.size() > 0) {
                GridView gridView;
                TabHost.TabSpec tabSpec;
                String attributeId;
                String attributeName;
                ArrayList variantIds;
                ArrayList variantNames;
                ArrayList articleCodes;
                ArrayList balances;
                double articleCode, stock;
                String[] strArray;
                // Tabs are reset to the first one and cleared before being rebuilt, so repeated
                // responses do not stack duplicate tabs.
                tabHost.setCurrentTab(0);
                tabHost.clearAllTabs();
                for (int i = 0; i < attributeList.size(); i++) {
                    attributeId = String.valueOf(attributeList.get(i).getAttributeId());
                    attributeName = attributeList.get(i).getAttributeName();
                    gridView = new GridView(fragment.context);
                    // Zeroed before each tab is added, so the height applied below is only one
                    // that becomes positive while this tab is added.
                    fragment.tabContentHeight = 0;
                    gridView.setNumColumns(4);
                    tabSpec = tabHost.newTabSpec(attributeName);
                    tabSpec.setIndicator("SELECT " + attributeName);
                    variantIds = new ArrayList();
                    variantNames = new ArrayList();
                    articleCodes = new ArrayList();
                    balances = new ArrayList();
                    // strArray holds the variant names, which the listener reads as labels, e.g.
                    // to find the colour hex code.
                    strArray = new String[attributeList.get(i).getVariants().size()];
                    articleCode = 0;
                    stock = 0;
                    for (int j = 0; j < attributeList.get(i).getVariants().size(); j++) {
                        strArray[j] = attributeList.get(i).getVariants().get(j).getVariantName();
                        variantIds.add(String.valueOf(attributeList.get(i).getVariants().get(j).getVariantId()));
                        variantNames.add(attributeList.get(i).getVariants().get(j).getVariantName());
                        articleCodes.add(String.valueOf(attributeList.get(i).getVariants().get(j).getArticleCode()));
                        balances.add(String.valueOf(attributeList.get(i).getVariants().get(j).getBalance()));
                        // articleCode and stock are sums over this attribute's variants and are
                        // used only for the no-variants notice.
                        articleCode = articleCode + attributeList.get(i).getVariants().get(j).getArticleCode();
                        stock = stock + attributeList.get(i).getVariants().get(j).getBalance();
                        // On the first variant, the attribute's earlier choice is removed and
                        // replaced by variant 0, so a rebuild defaults each attribute that has
                        // variants to its first one. An attribute with no variants gets no entry,
                        // and because selectedIndexes is one value per product, it ends at 0
                        // whatever the number of attributes.
                        if (j == 0 && !fragment.selectedAttributeIds.get(productKey).isEmpty()) {
                            if (fragment.selectedAttributeIds.get(productKey).containsKey(attributeId)) {
                                fragment.selectedAttributeIds.get(productKey).remove(attributeId);
                            }
                        }
                        if (j == 0 && !fragment.selectedAttributeNames.get(productKey).isEmpty()) {
                            if (fragment.selectedAttributeNames.get(productKey).containsKey(attributeName)) {
                                fragment.selectedAttributeNames.get(productKey).remove(attributeName);
                            }
                        }
                        if (j == 0) {
                            fragment.selectedIndexes.set(productKey, -1);
                        }
                        if (j == 0) {
                            fragment.selectedAttributeIds.get(productKey).put(
                                attributeId,
                                (String) variantIds.get(0)
                            );
                            fragment.selectedAttributeNames.get(productKey).put(
                                attributeName,
                                (String) variantNames.get(0)
                            );
                            fragment.selectedIndexes.set(productKey, 0);
                        }
                    }
                    tabSpec.setContent(new VariantTabContent(
                        this,
                        gridView,
                        strArray,
                        attributeId,
                        variantIds,
                        attributeName,
                        variantNames,
                        articleCodes,
                        balances
                    ));
                    tabHost.addTab(tabSpec);
                    // The tab content view keeps its current height unless tabContentHeight was
                    // set positive.
                    ViewGroup.LayoutParams tabContentViewParams = tabHost.getTabContentView().getLayoutParams();
                    if (fragment.tabContentHeight > 0) {
                        tabContentViewParams.height = fragment.tabContentHeight;
                    }
                    tabHost.getTabContentView().setLayoutParams(tabContentViewParams);
                    // The listener gets the same list objects and strArray as the tab content, so
                    // a grid position maps to the same entries in both.
                    gridView.setOnItemClickListener(new VariantItemClickListener(
                        this,
                        attributeId,
                        attributeName,
                        articleCodes,
                        balances,
                        variantIds,
                        variantNames,
                        strArray,
                        gridView
                    ));
                    // The notice shows only when this attribute's variants have article codes but
                    // no stock in total; e.g. balances 0 and 0 with codes 101 and 102 give stock 0
                    // and a code sum of 203, so it shows. Each attribute overwrites the previous
                    // result, so the last attribute decides.
                    noVariantsView.setVisibility(
                        stock > 0 ?
                            View.GONE :
                            articleCode > 0 ?
                                View.VISIBLE :
                                View.GONE
                    );
                }
            } else {
                noVariantsView.setVisibility(View.GONE);
            }
            // Moves focus to the content frame once the views are filled.
            contentFrame.requestFocus();
        } catch (Exception e) {
            // Errors are only reported; views updated before the failure keep their new values.
            AppHelper.reportBug(fragment.context, e);
        }
    }
}

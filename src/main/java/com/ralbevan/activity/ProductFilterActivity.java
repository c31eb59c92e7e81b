/*
 * Lets the user pick product variants, grouped by attribute, for one sub-category, and sends the
 * choice back to the product list. The selection is kept as a comma-separated id string,
 * variantIds, along with oldVariantIds. Both strings go to the server in loadAttributes, and its
 * reply replaces the attribute list and the adapter. Each checkbox click rebuilds the two strings
 * from the variants' selected flags and reloads. The apply button copies the strings into static
 * fields, starts ProductListActivity with the same category, title and view-mode extras, and
 * finishes.
 */
package com.ralbevan.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import app.api.ApiCaller;
import app.api.ApiService;
import app.callback.BaseActivity;
import app.common.AppUtils;
import app.rcm.helper.AppHelper;

import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.ralbevan.R;
import com.ralbevan.model.api.ApiRequestModel;
import com.ralbevan.model.product.AttributesObject;
import com.ralbevan.model.product.ProductAttribute;
import com.ralbevan.model.product.ProductListParams;
import com.ralbevan.model.product.ProductVariant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProductFilterActivity extends BaseActivity {

    public MaterialButton applyButton;
    public ApiService apiService;
    public ExpandableListView expandableList;
    /**
     * These are static, so they hold the values of the most recently created filter screen. The
     * apply button reads them from here when it builds the intent back to the list.
     */
    public static int categoryId, flag;
    public static String title;
    /**
     * Comma-separated formatted variant ids of the current selection, and the old-selection string
     * derived from it. An empty selection leaves both as the same value.
     */
    public String variantIds, oldVariantIds;
    /**
     * Attribute groups from the last server reply. FilterAdapter is given this same list object,
     * so selected flags set through either reference are seen by both.
     */
    public ArrayList<ProductAttribute> attributes;
    /**
     * Static copies of the two id strings, set on create and again when apply is pressed.
     */
    public static String selectedVariants, selectedOldVariants;
    public BaseExpandableListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState, R.layout.activity_product_filter);
            this.apiService = AppHelper.getApiService(this);
            applyButton = findViewById(R.id.btn_apply_filter);
            expandableList = findViewById(R.id.expandableListView);
            // The shared static strings are reset too, so values left by an earlier filter screen
            // do not carry into this one.
            variantIds = "";
            selectedVariants = "";
            oldVariantIds = "";
            selectedOldVariants = "";
            Intent intent = getIntent();
            // With no extras, the category is 0 and the view mode is 1; the title stays null when
            // absent.
            categoryId = intent.getIntExtra("CatId", 0);
            title = getIntent().getStringExtra("title");
            flag = getIntent().getIntExtra("flag", 1);
            if (getIntent().hasExtra("variants")) {
                variantIds = intent.getStringExtra("variants");
            }
            ArrayList<String> list = new ArrayList<String>();
            ArrayList<String> oldlist = new ArrayList<String>();
            // split drops trailing empty pieces, so "3,7," rejoins as "3,7". For "3,7,12" the
            // result is variantIds "3,7,12" and oldVariantIds "3,7". A single id or an empty
            // string yields two equal strings, because split returns at least one element.
            List<String> varArr = Arrays.asList(variantIds.split(","));
            // the "old" selection is the current one without its last entry
            List<String> oldvarArr = null;
            if (varArr.size() > 1) {
                oldvarArr = varArr.subList(0, varArr.size() - 1);
            } else {
                oldvarArr = varArr;
            }

            variantIds = TextUtils.join(",", varArr);
            oldVariantIds = TextUtils.join(",", oldvarArr);
            selectedVariants = variantIds;
            selectedOldVariants = oldVariantIds;
            // The expandable list has no adapter until this first reply is handled.
            loadAttributes();

            applyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Apply sends the selection produced by the last click. Finishing removes this
                    // screen, so the new list screen takes its place.
                    selectedVariants = variantIds;
                    selectedOldVariants = oldVariantIds;
                    startActivity(new Intent(ProductFilterActivity.this, ProductListActivity.class).putExtra("CatId", ProductFilterActivity.categoryId).putExtra("title", ProductFilterActivity.title).putExtra("flag", ProductFilterActivity.flag).putExtra("variants", variantIds));
                    finish();
                }
            });
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    /**
     * A two-level list: each group is one ProductAttribute and each child is one of its variants,
     * drawn as a checkbox.
     */
    public class FilterAdapter extends BaseExpandableListAdapter {

        public Context context;
        public ArrayList<ProductAttribute> attributes;

        public FilterAdapter(Context context, ArrayList<ProductAttribute> attributes) {
            this.context = context;
            this.attributes = attributes;
        }

        /**
         * Child and group objects and ids are just their positions, which is why stable ids are
         * reported; the view code looks up each variant itself from attributes.
         */
        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.row_third, null);
            }
            // The checked state comes from variantIds, not from the model. It is then written back
            // to the variant's selected flag, so the click handler's walk over those flags matches
            // what is shown.
            CheckBox checkBox = convertView.findViewById(R.id.eventsListEventRowCheckBox);
            // The string is re-split for every row drawn, so a change to variantIds shows on the
            // next redraw.
            List<String> opArr = Arrays.asList(variantIds.split(","));
            if (opArr.contains(AppUtils.formatNumber(((ProductVariant) attributes.get(groupPosition).getVariants().get(childPosition)).getVariantId()))) {
                checkBox.setChecked(true);
                ((ProductVariant) ProductFilterActivity.this.attributes.get(groupPosition).getVariants().get(childPosition)).setSelected(1);
            } else {
                checkBox.setChecked(false);
                ((ProductVariant) ProductFilterActivity.this.attributes.get(groupPosition).getVariants().get(childPosition)).setSelected(0);
            }
            CharSequence variantName = null;
            // Only an attribute named Color, in any letter case, gets swatch handling; every other
            // attribute shows the variant name as text.
            if (attributes.get(groupPosition).getAttributeName().equalsIgnoreCase("Color")) {
                // color variants carry a "#rrggbb" code that is shown as a colored swatch
                String text = ((ProductVariant) attributes.get(groupPosition).getVariants().get(childPosition)).getVariantName();
                String colorCode = "";
                // Takes the seven characters starting at the first #, only when all seven fit.
                // With # at index 3 of a 12-character name, the test 3 + 6 < 12 holds and
                // substring(3, 10) is taken.
                int index = text.indexOf("#");
                if (index >= 0 && index + 7 - 1 < text.length()) {
                    colorCode = text.substring(index, index + 7);
                }
                int start = text.indexOf("</span>");
                if (start >= 0 && start + 7 < text.length()) {
                    String input = text.substring(start + 7, text.length() - 1);
                }

                // Seven spaces painted with the colour as both foreground and background show as a
                // solid block of that colour. Without a colour code, the raw name is shown
                // instead.
                if (!colorCode.isEmpty()) {
                    SpannableString s = new SpannableString("       ");
                    variantName = s;
                    Object fcs = new ForegroundColorSpan(Color.parseColor(colorCode));
                    Object bcs = new BackgroundColorSpan(Color.parseColor(colorCode));
                    s.setSpan(fcs, 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    s.setSpan(bcs, 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    checkBox.setText(variantName);
                } else {
                    checkBox.setText(text);
                }
            } else {
                variantName = ((ProductVariant) attributes.get(groupPosition).getVariants().get(childPosition)).getVariantName();
                checkBox.setText(variantName);
            }

            // A new listener is attached each time the row is drawn, capturing this row's
            // positions. Otherwise a recycled view would keep the indexes of the row it last
            // showed.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox cb = (CheckBox) v;
                    // By the time onClick runs, the checkbox has already toggled, so the flag
                    // follows the new state.
                    if (cb.isChecked()) {
                        ((ProductVariant) ProductFilterActivity.this.attributes.get(groupPosition).getVariants().get(childPosition)).setSelected(1);
                    }else{
                        ((ProductVariant) ProductFilterActivity.this.attributes.get(groupPosition).getVariants().get(childPosition)).setSelected(0);
                    }
                    ArrayList<String> list = new ArrayList<String>();
                    ArrayList<String> oldlist = new ArrayList<String>();
                    // Rebuilds the selection from every variant's flag, in group order and then
                    // child order, so the id dropped for oldVariantIds is the last one in that
                    // order, not the one just clicked. For example, with selected ids A in the
                    // first group and B in the second, variantIds becomes "A,B" and oldVariantIds
                    // becomes "A". Groups with null variants count as empty.
                    for (int i = 0; i < ProductFilterActivity.this.attributes.size(); i++) {
                        int varCount = 0;
                        if (ProductFilterActivity.this.attributes.get(i).getVariants() != null) {
                            varCount = ProductFilterActivity.this.attributes.get(i).getVariants().size();
                        }
                        for (int j = 0; j < varCount; j++) {
                            if (((ProductVariant) ProductFilterActivity.this.attributes.get(i).getVariants().get(j)).getSelected() == 1) {
                                list.add(AppUtils.formatNumber(((ProductVariant) ProductFilterActivity.this.attributes.get(i).getVariants().get(j)).getVariantId()));
                            }
                        }
                    }
                    List<String> oldvarArr = null;
                    if (list.size() > 1) {
                        oldvarArr = list.subList(0, list.size() - 1);
                    } else {
                        oldvarArr = list;
                    }
                    variantIds = TextUtils.join(",", list);
                    oldVariantIds = TextUtils.join(",", oldvarArr);
                    // Reloads attributes for the new selection; the reply replaces the list and
                    // the adapter.
                    loadAttributes();
                }
            });
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A group whose variants are null reports no children.
            int arrSize = 0;
            if (attributes.get(groupPosition).getVariants() != null) {
                arrSize = attributes.get(groupPosition).getVariants().size();
            }
            return arrSize;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupPosition;
        }

        @Override
        public int getGroupCount() {
            return attributes.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Group headers use row_second and show only the attribute name.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.row_second, null);
            }
            TextView textView = convertView.findViewById(R.id.eventsListEventRowText);
            textView.setText(attributes.get(groupPosition).getAttributeName());
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * Builds the request from categoryId as the sub-category plus both id strings, serialises it
     * with Gson and encrypts it through AppUtils. Nothing is sent when the internet check fails,
     * so the current list stays in place.
     */
    public void loadAttributes() {
        try {
            if (AppUtils.checkInternet(this, true)) {
                ProductListParams plp = new ProductListParams();
                plp.setSubCategoryId(ProductFilterActivity.categoryId);
                plp.setVariantId(variantIds);
                plp.setOldVariantId(oldVariantIds);
                String response = new Gson().toJson(plp);
                ApiRequestModel apiRequestModel = new ApiRequestModel();
                apiRequestModel.setRequest(AppUtils.encrypt(ProductFilterActivity.this, response));
                new ApiCaller(ProductFilterActivity.this, apiService.getSubCategoryAttributes(apiRequestModel), new ApiCaller.ResultListener() {
                    @Override
                    public void handleResult(String s) {
                        try {
                            // The previous list is emptied before it is replaced. The adapter
                            // still bound to it shows no rows until the new adapter is set just
                            // below.
                            if (ProductFilterActivity.this.attributes != null) {
                                ProductFilterActivity.this.attributes.clear();
                            }
                            AttributesObject atrObj = new Gson().fromJson(s, AttributesObject.class);
                            // The new adapter is built over the list stored in the field, so flags
                            // set in getChildView land in the same list the click handler walks.
                            ProductFilterActivity.this.attributes = atrObj.getProductAttributeList();
                            ProductFilterActivity.this.adapter = new FilterAdapter(ProductFilterActivity.this, attributes);
                            ProductFilterActivity.this.expandableList.setAdapter(adapter);
                            // Each group with at least one variant is expanded, so its choices are
                            // visible without tapping the header; empty groups stay collapsed.
                            if (attributes.size() > 0) {
                                for (int groupPosition = 0; groupPosition < adapter.getGroupCount(); groupPosition++) {
                                    if (attributes.get(groupPosition).getVariants() != null && attributes.get(groupPosition).getVariants().size() > 0) {
                                        expandableList.expandGroup(groupPosition);
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            AppHelper.reportBug(getApplicationContext(), ex);
                        }
                    }
                });
            }
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

}

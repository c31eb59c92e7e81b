/*
 * Shows one product category: a banner slider and a horizontal featured-products row are filled
 * from two API calls, and an expandable list shows the subcategory groups of the category whose id
 * arrives in the launching intent. onCreate wires the views, starts both requests, finds the
 * matching category in the intent's parcelable list, splits its name across two title views and
 * attaches the adapter. The expand, collapse and child-click listeners all go through
 * measureListHeight, which sets the list's height by hand to fit its groups plus the children of
 * one expanded group, so the list can sit inside the NestedScrollView. Tapping a child row opens
 * ProductListActivity for that subcategory.
 */
package com.ralbevan.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.BaseActivity;
import app.api.ApiCaller;
import app.api.ApiService;
import app.rcm.helper.AppHelper;
import app.common.AppUtils;
import app.common.LoadingDialog;

import com.glide.slider.library.Indicators.PagerIndicator;
import com.glide.slider.library.SliderLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbevan.R;
import com.ralbevan.model.home.HomeBannersModel;
import com.ralbevan.model.product.ProductCategoryNavItemModel;
import com.ralbevan.model.product.ProductListModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CategoryActivity extends BaseActivity {

    /**
     * titleFirst takes the first one or two words of the category name and titleSecond the next
     * word; titleSecond and subtitleView use the script font loaded from fontPath.
     */
    public TextView titleFirst, titleSecond, subtitleView;
    /**
     * Assigned only when a matching category is found and stays null otherwise, which is why
     * onWindowFocusChanged checks it before use.
     */
    public ExpandableListView categoryList;
    public NestedScrollView scrollView;
    /**
     * Asset-relative path passed to Typeface.createFromAsset in onCreate; if the asset cannot be
     * loaded that call throws, and the exception is caught and reported there.
     */
    public String fontPath="fonts/GoodVibrationsScript_0.ttf";
    public ApiService apiService;


    public SliderLayout bannerSlider;
    public PagerIndicator sliderIndicator;
    public RecyclerView featuredList;
    public RecyclerView.LayoutManager layoutManager;


    public LoadingDialog loader;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState, R.layout.activity_category);
            scrollView = findViewById(R.id.main_Scroll_view);
            titleFirst = findViewById(R.id.txtCatName1);
            titleSecond = findViewById(R.id.txtCatName2);
            subtitleView = findViewById(R.id.mytextview22);

            featuredList =  findViewById(R.id.horizontal_recycler_view_featured);
            featuredList.setHasFixedSize(true);
            // Horizontal, non-reversed layout so featured products scroll sideways;
            // setHasFixedSize tells RecyclerView that item changes do not change the view's own
            // size.
            layoutManager = new LinearLayoutManager(CategoryActivity.this, LinearLayoutManager.HORIZONTAL, false);
            featuredList.setLayoutManager(layoutManager);

            bannerSlider = findViewById(R.id.slider);
            Display display = getWindowManager().getDefaultDisplay();
            Point outSize = new Point();
            display.getSize(outSize);
            System.out.println(display.getWidth() + " " + display.getHeight());
            ViewGroup.LayoutParams params = bannerSlider.getLayoutParams();
            params.width = display.getWidth();
            // Banner height follows the screen width at a fixed ratio: a 1080-pixel-wide display
            // gives 1080 / 2.35517 ≈ 458.56, which the int cast truncates to 458 pixels.
            params.height = (int) (display.getWidth() / 2.35517);
            bannerSlider.setLayoutParams(params);
            sliderIndicator = findViewById(R.id.custom_indicator);
            // The slider draws its page dots in the separate custom_indicator view from the
            // layout.
            bannerSlider.setCustomIndicator(sliderIndicator);

            Typeface face = Typeface.createFromAsset(getAssets(), fontPath);
            titleSecond.setTypeface(face);
            subtitleView.setTypeface(face);

            loader = new LoadingDialog(CategoryActivity.this);
            apiService = AppHelper.getApiService(this);
            // Both requests start before the category list is built; their results fill the slider
            // and featuredList later, independently of the list setup.
            loadBanners();
            loadProducts();

            // The intent carries the whole category tree under objProductCategory and the id to
            // show, as a string, under typeId. If the list extra is absent nothing below runs and
            // the titles stay as laid out.
            final List<ProductCategoryNavItemModel> categories=getIntent().getParcelableArrayListExtra("objProductCategory");
            String getCatType = getIntent().getStringExtra("typeId");

            if(categories!=null){
                int tempIndex = -1;
                int i = 0;
                // The scan has no break, so if several categories share the id the last one wins.
                // Integer.valueOf throws on a missing or non-numeric typeId, and the exception
                // ends onCreate's work and goes to reportBug.
                for (ProductCategoryNavItemModel model : categories) {
                    if(model.getCategoryId() == Integer.valueOf(getCatType))
                    {
                        tempIndex = i;
                    }
                    i++;
                }
                if(tempIndex >= 0) {
                    final List<ProductCategoryNavItemModel> catList = categories.get(tempIndex).getArrayList();
                    // The name is split on single spaces: "Men Ethnic Wear Sets" gives titleFirst
                    // "Men Ethnic " and titleSecond "Wear" and drops the rest; "Home Decor" gives
                    // "Home " and "Decor"; a one-word name fills only titleFirst.
                    String[] parts = categories.get(tempIndex).getCategoryName().split(" ");
                    if (parts.length > 0) {
                        if (parts.length > 2) {
                            titleFirst.setText(AppUtils.toTitleCase(parts[0]) + " " + AppUtils.toTitleCase(parts[1]) + " ");
                            titleSecond.setText(AppUtils.toTitleCase(parts[2]));
                        } else {
                            titleFirst.setText(AppUtils.toTitleCase(parts[0]) + " ");
                            if (parts.length > 1) {
                                titleSecond.setText(AppUtils.toTitleCase(parts[1]));
                            }
                        }
                    } else {
                        // split drops trailing empty strings, so an empty parts array occurs only
                        // for a name made entirely of spaces.
                        titleFirst.setText("");
                        titleSecond.setText("");
                    }
                    categoryList = findViewById(R.id.mainList);
                    categoryList.setAdapter(new CategoryExpandableAdapter(CategoryActivity.this, catList));

                    // Group 0 starts expanded and the list is sized for it, which matches the
                    // listener's lastExpanded starting value of 0.
                    if (catList.size() > 0) {
                        categoryList.expandGroup(0);
                        measureListHeight(categoryList, 0);
                    }

                    categoryList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                        // Remembers the open group, so expanding a different one first collapses
                        // it and a single group stays open as the user switches groups.
                        public int lastExpanded = 0;

                        @Override
                        public void onGroupExpand(int groupPosition) {
                            if (groupPosition != lastExpanded) {
                                // collapseGroup fires the collapse listener, which resizes for the
                                // closed group; the resize call below then resizes again for the
                                // newly expanded one.
                                categoryList.collapseGroup(lastExpanded);
                                lastExpanded = groupPosition;
                            }
                            resizeListView(CategoryActivity.this, categoryList, groupPosition);
                        }
                    });

                    categoryList.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
                        @Override
                        public void onGroupCollapse(int groupPosition) {
                            resizeListView(CategoryActivity.this, categoryList, groupPosition);
                        }
                    });
                    categoryList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                        @Override
                        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                            resizeListView(CategoryActivity.this, categoryList, groupPosition);
                            return false;
                        }
                    });
                }else {
                    // No category matches typeId: only titleFirst is set, a long toast is shown,
                    // and categoryList stays null.
                    titleFirst.setText("Coming Soon...");
                    Toast.makeText(CategoryActivity.this,"Coming Soon...",Toast.LENGTH_LONG).show();
                }
            }

        } catch (Exception ex) {
            AppHelper.reportBug(this,ex);
        }
    }

    /**
     * Static entry point used by the listeners; it only forwards to measureListHeight on the given
     * activity.
     */
    public static void resizeListView(CategoryActivity activity, ExpandableListView listView, int groupPosition) {
        activity.measureListHeight(listView , groupPosition);
    }

    // Sizes the list to fit all groups plus the children of the given group when it is expanded.
    public final void measureListHeight(ExpandableListView listView, int groupPosition) {

        try {
            ExpandableListAdapter listAdapter = listView.getExpandableListAdapter();
            int totalHeight = 0;
            // Before the first layout getWidth() is 0, but the mode is UNSPECIFIED, so each row
            // measures to the size it asks for rather than being clamped.
            int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
            for (int i = 0; i < listAdapter.getGroupCount(); i++) {
                // Passing null as convertView makes the adapter inflate a fresh row for every
                // measurement, so these views are never attached to the list.
                View groupItem = listAdapter.getGroupView(i, false, null, listView);
                groupItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                totalHeight += groupItem.getMeasuredHeight();

                // Children are counted only for groupPosition and only if it is expanded; in a
                // collapse callback isGroupExpanded is false, so only group rows are summed.
                if (((listView.isGroupExpanded(i)) && (i == groupPosition))) {
                    for (int j = 0; j < listAdapter.getChildrenCount(i); j++) {
                        View childItem = listAdapter.getChildView(i, j, false, null, listView);
                        Log.e("Count", listAdapter.getChildrenCount(i) + "");
                        childItem.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, 0));
                        childItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                        totalHeight += childItem.getMeasuredHeight();
                        System.out.println("totalHeight" + totalHeight);
                    }

                }
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Divider height is added once between each pair of groups, not between children.
            // Example: three 120-pixel groups, 2-pixel dividers and group 0 open with four
            // 90-pixel children give 360 + 360 + 2 × 2 = 724.
            int height = totalHeight + (listView.getDividerHeight() * (listAdapter.getGroupCount() - 1));

            // A near-empty total is raised to 100 pixels; with zero groups the divider term is
            // negative (groupCount - 1 is -1), and this floor catches that case.
            if (height < 10)
                height = 100;
            params.height = height;
            listView.setLayoutParams(params);
            listView.requestLayout();

        } catch (Exception ex) {
            AppHelper.reportBug(this,ex);
        }
    }



    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        try {
            super.onWindowFocusChanged(hasFocus);
            if (categoryList != null) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) categoryList.getLayoutParams();
                // Pins the layout height to the list's current laid-out height. The cast requires
                // a LinearLayout parent; any other parent throws ClassCastException, which goes to
                // reportBug.
                lp.height = categoryList.getHeight();
                categoryList.setLayoutParams(lp);
                categoryList.refreshDrawableState();

                scrollView.refreshDrawableState();
            }
        } catch (Exception ex) {
            AppHelper.reportBug(this,ex);
        }
    }

    /**
     * Two-level adapter over the matched category's subcategories: each entry is a group, and that
     * entry's own getArrayList() supplies its children.
     */
    public class CategoryExpandableAdapter extends BaseExpandableListAdapter {
        public Context context;
        public List<ProductCategoryNavItemModel> categories;

        public CategoryExpandableAdapter(Context context, List<ProductCategoryNavItemModel> categories) {
            this.context = context;
            this.categories = categories;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Groups and children are identified by position: getChild, getGroup and both id
            // methods return the index itself, and hasStableIds reports true.
            return childPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Rows are inflated without a parent, so the root layout params from the XML are
                // not applied; a convertView passed in by the list is reused instead.
                convertView = infalInflater.inflate(R.layout.row_second, null);
            }

            TextView item = convertView.findViewById(R.id.eventsListEventRowText);

            item.setText(this.categories.get(groupPosition).getArrayList().get(childPosition).getCategoryName());
            // A new listener is set on every bind, so a recycled row always opens the child it
            // currently shows; the final parameters are captured for that purpose.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ProductListActivity receives the child's subcategory id as CatId, its name
                    // as title, and flag 2.
                    startActivity(new Intent(CategoryActivity.this, ProductListActivity.class).putExtra("CatId", categories.get(groupPosition).getArrayList().get(childPosition).getSubCategoryId())
                            .putExtra("title", categories.get(groupPosition).getArrayList().get(childPosition).getCategoryName()).putExtra("flag",2));
                }
            });
            return convertView;

        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return this.categories.get(groupPosition).getArrayList().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupPosition;
        }

        @Override
        public int getGroupCount() {
            return this.categories.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.row_first, null);
            }
            TextView sign = convertView.findViewById(R.id.plus);
            // The sign follows the expanded state passed in: "-" when open, "+" when closed.
            sign.setText(isExpanded ? "-" : "+");
            TextView item = convertView.findViewById(R.id.eventsListEventRowText);
            item.setText(this.categories.get(groupPosition).getCategoryName());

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

    public final void loadBanners() {
        try {
            // ApiCaller runs the banner request and passes the result string to handleResult; an
            // exception while setting up the call is caught below.
            new ApiCaller(this, apiService.getHomeBanners(), new ApiCaller.ResultListener() {
                @Override
                public void handleResult(String result) {
                    Type messageType = new TypeToken<ArrayList<HomeBannersModel>>() {
                    }.getType();
                    // The result is parsed as a JSON array of HomeBannersModel. Each entry becomes
                    // one DefaultSliderView showing its URL, appended in array order, so an empty
                    // array adds no slides.
                    ArrayList<HomeBannersModel> banners = new Gson().fromJson(result, messageType);
                    for (HomeBannersModel model : banners) {
                        com.glide.slider.library.slidertypes.BaseSliderView textSliderView = new com.glide.slider.library.slidertypes.DefaultSliderView(CategoryActivity.this);
                        textSliderView.image(model.getUrl());
                        bannerSlider.addSlider(textSliderView);
                    }
                }
            });
        } catch (Exception ex) {
            AppHelper.reportBug(this,ex);
        }
    }

    public final void loadProducts() {
        try {
            new ApiCaller(this, apiService.getTrendingNowProducts(), new ApiCaller.ResultListener() {
                @Override
                public void handleResult(String result) {
                    // The response is parsed as a single ProductListModel, and its product list is
                    // bound to the horizontal featuredList through AppHelper.setProductAdapter.
                    ProductListModel productList = new Gson().fromJson(result, ProductListModel.class);
                    AppHelper.setProductAdapter(CategoryActivity.this, featuredList,productList.getProductList());
                }
            });
        } catch (Exception ex) {
            AppHelper.reportBug(CategoryActivity.this,ex);
        }

    }
}

/*
 * Shows the products of one category, one sub-category or the offers list, as either a list or a
 * grid, with sorting and a way into the variant filter. onCreate reads the category id, title,
 * view mode and variant ids from the intent, sends the product request and lays out the screen.
 * When the reply is handled, the products are sorted newest first and bound through bindAdapter,
 * which builds a new ProductAdapter for the visible view. The sort dialog re-sorts the same list
 * in place and rebinds. The filter link hands the current extras to ProductFilterActivity, which
 * later starts a fresh copy of this screen with the new variant ids.
 */
package com.ralbevan.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.adapter.ProductAdapter;
import app.api.ApiCaller;
import app.api.ApiService;
import app.callback.BaseActivity;
import app.common.AppUtils;
import app.rcm.helper.AppHelper;
import app.rcm.helper.SessionManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.ralbevan.R;
import com.ralbevan.model.api.ApiRequestModel;
import com.ralbevan.model.api.ApiResponseModel;
import com.ralbevan.model.product.ProductListModel;
import com.ralbevan.model.product.ProductListParams;
import com.ralbevan.model.product.ProductModel;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ProductListActivity extends BaseActivity {

    public ListView listView;
    public GridView gridView;
    public ApiService apiService;
    public ProductAdapter adapter;
    /**
     * variantIds stays empty when no filter has been applied, and it goes into the product request
     * params with the category or sub-category.
     */
    public String title, variantIds = "";
    public LinearLayout sortLayout, filterLayout, filterSortLayout;
    public FloatingActionButton layoutToggle;
    public TextView sortLabel;
    public ImageView filterIcon, sortIcon;
    /**
     * viewMode 1 means the list and any other value the grid. sortIndex is the position in
     * sortOptions picked last, and it pre-checks the dialog.
     */
    public int categoryId, viewMode, sortIndex = 0;
    /**
     * Starts as an empty list so size checks work before the first reply; the reply replaces it
     * rather than filling it.
     */
    public ArrayList<ProductModel> products = new ArrayList<ProductModel>();
    /**
     * The order matters: the index chosen in the dialog both selects the sort in showSortDialog
     * and picks the label text, so it must stay within 0 to 3.
     */
    public String[] sortOptions = new String[]{"Newest to Oldest", "Oldest to Newest", "Price - Low to High", "Price - High to Low"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState, R.layout.activity_product_list);
            filterSortLayout = findViewById(R.id.layout_filter_sort);
            filterLayout = findViewById(R.id.layout_filter);
            sortLayout = findViewById(R.id.layout_sort);
            sortLabel = findViewById(R.id.tv_sortby);
            filterIcon = findViewById(R.id.img_filter);
            sortIcon = findViewById(R.id.img_sort);
            gridView = findViewById(R.id.grd_product);
            listView = findViewById(R.id.lv_product);
            layoutToggle = findViewById(R.id.imageView_grid_list);
            this.apiService = AppHelper.getApiService(this);
            Intent intent = getIntent();
            categoryId = intent.getIntExtra("CatId", 0);
            title = getIntent().getStringExtra("title");
            // The view mode travels under the extra name flag and defaults to list view.
            viewMode = getIntent().getIntExtra("flag", 1);
            if (getIntent().hasExtra("variants")) {
                variantIds = intent.getStringExtra("variants");
            }
            // Layout runs right after the request is made. If the reply has not been handled yet,
            // products is still the empty initial list, so only the list-or-grid visibility is set
            // and the filter and sort bar stays hidden.
            this.loadProducts(categoryId);
            this.updateLayout();
            layoutToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips between 1 and 2; any other value becomes 1.
                    viewMode = (viewMode == 1) ? 2 : 1;
                    refreshLayout(ProductListActivity.this);
                }
            });
            filterLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The filter screen gets the current view mode and selection, so it can pass
                    // them on when it starts a new list screen.
                    startActivity(new Intent(ProductListActivity.this, ProductFilterActivity.class).putExtra("CatId", categoryId).putExtra("title", title).putExtra("flag", viewMode).putExtra("variants", variantIds));
                }
            });
            sortLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSortDialog(ProductListActivity.this);
                }
            });
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    /**
     * These static helpers only forward to the matching instance method on the given activity.
     */
    public static void refreshLayout(ProductListActivity activity) {
        activity.updateLayout();
    }

    public static void openSortDialog(ProductListActivity activity) {
        activity.showSortDialog();
    }

    public static void applySortByNewest(ProductListActivity activity, int i) {
        activity.sortByNewest(i);
    }

    public static void rebindAdapter(ProductListActivity activity) {
        activity.bindAdapter();
    }

    public static void applySortByOldest(ProductListActivity activity, int i) {
        activity.sortByOldest(i);
    }

    public static void applySortByPriceLowToHigh(ProductListActivity activity, int i) {
        activity.sortByPriceLowToHigh(i);
    }

    public static void applySortByPriceHighToLow(ProductListActivity activity, int i) {
        activity.sortByPriceHighToLow(i);
    }

    /**
     * Pre-checks the current sortIndex. Picking an option sorts at once, closes the dialog and
     * rebinds; OK and Cancel do nothing beyond the dialog's own dismissal.
     */
    public final void showSortDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(ProductListActivity.this);
            builder.setTitle("Select Sort Option");
            int checkedItem = sortIndex;
            builder.setSingleChoiceItems(sortOptions, checkedItem, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Stored before sorting so the next dialog opens on this choice.
                    sortIndex = which;
                    switch (which) {
                        case 0:
                            applySortByNewest(ProductListActivity.this, which);
                            break;
                        case 1:
                            applySortByOldest(ProductListActivity.this, which);
                            break;
                        case 2:
                            applySortByPriceLowToHigh(ProductListActivity.this, which);
                            break;
                        case 3:
                            applySortByPriceHighToLow(ProductListActivity.this, which);
                            break;
                    }
                    dialog.dismiss();
                    // The list was sorted in place, so a new adapter over the same list is bound
                    // to redraw it in the new order.
                    rebindAdapter(ProductListActivity.this);
                }
            });

            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    /**
     * Picks one of three endpoints from the id. The offers call takes no body, so the state code
     * and variantIds are sent only for categories and sub-categories, serialised with Gson and
     * encrypted through AppUtils. Nothing is sent when the internet check fails.
     */
    public final void loadProducts(int categoryType) {
        try {
            if (AppUtils.checkInternet(ProductListActivity.this, true)) {
                SessionManager sessionManager = new SessionManager(ProductListActivity.this);
                // The state saved in the session goes into each category and sub-category request.
                int stateCode = sessionManager.getState();
                ProductListParams productListParams = new ProductListParams();
                productListParams.setStateCode(stateCode);
                productListParams.setVariantId(variantIds);
                Call<ApiResponseModel> call = null;
                // 21 is the offers list, ids from 1000 up are sub-categories, the rest categories
                if (categoryType == 21) {
                    call = apiService.getOfferProducts();
                } else if (categoryType >= 1000) {
                    productListParams.setSubCategoryId(categoryType);
                    String response1 = new Gson().toJson(productListParams);
                    ApiRequestModel apiRequestModel1 = new ApiRequestModel();
                    apiRequestModel1.setRequest(AppUtils.encrypt(ProductListActivity.this, response1));
                    call = apiService.getProductListBySubCategory(apiRequestModel1);
                } else {
                    productListParams.setCategoryId(categoryType);
                    String response2 = new Gson().toJson(productListParams);
                    ApiRequestModel apiRequestModel2 = new ApiRequestModel();
                    apiRequestModel2.setRequest(AppUtils.encrypt(ProductListActivity.this, response2));
                    call = apiService.getProductListByCategory(apiRequestModel2);
                }
                try {
                    // The connection is checked again just before the call is handed to ApiCaller.
                    if (AppUtils.checkInternet(ProductListActivity.this, true)) {
                        new ApiCaller(ProductListActivity.this, call, new ApiCaller.ResultListener() {
                            @Override
                            public void handleResult(String s) {
                                try {
                                    ProductListModel productList = new Gson().fromJson(s, ProductListModel.class);
                                    // The reply replaces the whole list, so it is sorted newest
                                    // first and the sort label is set from index 0 before binding.
                                    products = productList.getProductList();
                                    if (products != null && products.size() > 0) {
                                        filterSortLayout.setVisibility(View.VISIBLE);
                                        applySortByNewest(ProductListActivity.this, 0);
                                        rebindAdapter(ProductListActivity.this);
                                    } else {
                                        // A missing or empty list hides the filter and sort bar
                                        // and shows a toast instead.
                                        filterSortLayout.setVisibility(View.GONE);
                                        Toast.makeText(ProductListActivity.this, "Coming Soon...", Toast.LENGTH_LONG).show();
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
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    /**
     * Each call builds a new adapter over products for the current mode and sets it only on the
     * visible view. Both click listeners are set every time, but only the visible view can receive
     * taps.
     */
    public final void bindAdapter() {
        try {
            adapter = new ProductAdapter(ProductListActivity.this, products, viewMode);
            if (viewMode == 1) {
                listView.setAdapter(adapter);
            } else {
                gridView.setAdapter(adapter);
            }
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                    // The whole list, in its current sort order, is written as JSON to private
                    // preferences after clearing them. commit writes synchronously, so the data is
                    // stored before the detail screen starts, and the tapped position is an index
                    // into that stored list.
                    SharedPreferences sp = getApplicationContext().getSharedPreferences("objProductList", MODE_PRIVATE);
                    SharedPreferences.Editor ed = sp.edit();
                    ed.clear();
                    Gson gson = new Gson();
                    String json = gson.toJson(products);
                    ed.putString("objProductList", json);
                    ed.commit();
                    Intent intent = new Intent(new Intent(ProductListActivity.this, ProductDetailActivity.class));
                    intent.putExtra("Position", position);
                    startActivity(intent);
                }
            });
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                    // The same hand-off as the list view, for taps in the grid.
                    SharedPreferences sp = getApplicationContext().getSharedPreferences("objProductList", MODE_PRIVATE);
                    SharedPreferences.Editor ed = sp.edit();
                    ed.clear();
                    Gson gson = new Gson();
                    String json = gson.toJson(products);
                    ed.putString("objProductList", json);
                    ed.commit();
                    Intent intent = new Intent(new Intent(ProductListActivity.this, ProductDetailActivity.class));
                    intent.putExtra("Position", position);
                    startActivity(intent);
                }
            });
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    /**
     * Shows one of the two views and sets the toggle to the icon of the other mode. It rebinds
     * only when there are products, then sets the bar's visibility and the action bar title.
     */
    public final void updateLayout() {
        try {
            if (viewMode == 1) {
                listView.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.GONE);
                layoutToggle.setImageDrawable(this.getResources().getDrawable(R.drawable.icon_grid));
                if (products != null && products.size() > 0) {
                    bindAdapter();
                }
            } else {
                gridView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                layoutToggle.setImageDrawable(this.getResources().getDrawable(R.drawable.icon_list));
                if (products != null && products.size() > 0) {
                    bindAdapter();
                }
            }

            if (products.size() > 0) {
                filterSortLayout.setVisibility(View.VISIBLE);
            }else{
                filterSortLayout.setVisibility(View.GONE);
            }

            // The title is applied only when the intent carried one.
            if (title != null) {
                getSupportActionBar().setTitle(title);
            }
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    /**
     * Sorts ascending by product id, compared numerically as Double values, so ids 10, 9, 12 come
     * out 9, 10, 12. Collections.sort is stable, so equal ids keep their prior order.
     */
    public final void sortByOldest(int index) {
        Collections.sort(products, new Comparator<ProductModel>() {
            @Override
            public int compare(ProductModel p1, ProductModel p2) {
                Double obj1 = Double.valueOf(p1.getProductId());
                Double obj2 = Double.valueOf(p2.getProductId());
                return obj1.compareTo(obj2);
            }
        });
        sortLabel.setText("Sort: " + sortOptions[index]);
    }

    /**
     * The same comparison reversed, treating the larger id as the newer, so 10, 9, 12 come out 12,
     * 10, 9. This order is also applied to every fresh reply.
     */
    public final void sortByNewest(int index) {
        Collections.sort(products, Collections.reverseOrder(new Comparator<ProductModel>() {
            @Override
            public int compare(ProductModel p1, ProductModel p2) {
                Double obj1 = Double.valueOf(p1.getProductId());
                Double obj2 = Double.valueOf(p2.getProductId());
                return obj1.compareTo(obj2);
            }
        }));
        sortLabel.setText("Sort: " + sortOptions[index]);
    }

    /**
     * Sorts ascending by sale price as a Double, so prices 250, 99.5 and 400 come out 99.5, 250,
     * 400. Equal prices keep the order they had before, since the sort is stable.
     */
    public final void sortByPriceLowToHigh(int index) {
        Collections.sort(products, new Comparator<ProductModel>() {
            @Override
            public int compare(ProductModel p1, ProductModel p2) {
                Double obj1 = Double.valueOf(p1.getSalePrice());
                Double obj2 = Double.valueOf(p2.getSalePrice());
                return obj1.compareTo(obj2);
            }
        });
        sortLabel.setText("Sort: " + sortOptions[index]);
    }

    /**
     * Reversed price order, highest first, so 250, 99.5 and 400 come out 400, 250, 99.5.
     */
    public final void sortByPriceHighToLow(int index) {
        Collections.sort(products, Collections.reverseOrder(new Comparator<ProductModel>() {
            @Override
            public int compare(ProductModel p1, ProductModel p2) {
                Double obj1 = Double.valueOf(p1.getSalePrice());
                Double obj2 = Double.valueOf(p2.getSalePrice());
                return obj1.compareTo(obj2);
            }
        }));
        sortLabel.setText("Sort: " + sortOptions[index]);
    }

}

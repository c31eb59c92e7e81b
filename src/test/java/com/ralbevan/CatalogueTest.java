/*
 * Walks the catalogue screens under Robolectric against the stub ApiServer: home tiles and the
 * drawer lead to a category tree, its children to product lists, and from there to sort, filter,
 * detail and search. The static helpers click through a step and return the activity it started
 * via AppFlow.next, so they chain as tapChild(tapTile(home, 0), 0, 0). Tests edit the stub's
 * products, tiles or handlers before the screen that reads them is opened.
 */
package com.ralbevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralbevan.activity.CategoryActivity;
import com.ralbevan.activity.ProductDetailActivity;
import com.ralbevan.activity.ProductFilterActivity;
import com.ralbevan.activity.ProductListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.api.ApiServer;

/** Categories, product lists with sort and filter, and search. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {
    private ApiServer server;

    @Before
    public void setUp() {
        server = AppFlow.server();
    }

    /** The names of the products an adapter view (product list or grid) shows, in order. */
    static List<String> names(AdapterView<?> list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Inflating each row with a null convertView covers every adapter item, including rows
            // not laid out on screen.
            out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.Tv_product_name)).getText().toString());
        }
        return out;
    }

    static String label(View row) {
        return ((TextView) row.findViewById(R.id.eventsListEventRowText)).getText().toString();
    }

    static Activity tapTile(Activity home, int position) {
        RecyclerView tiles = home.findViewById(R.id.featuredCategoryRecylerView);
        // findViewHolderForAdapterPosition returns null for a tile that is not laid out, so
        // POSITION must be on screen.
        tiles.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.linear_banner).performClick();
        return AppFlow.next(home);
    }

    static Activity tapChild(Activity category, int group, int child) {
        ExpandableListView tree = category.findViewById(R.id.mainList);
        // The child view is built fresh and clicked directly, which works only because the adapter
        // attaches the click handling when it creates the view.
        tree.getExpandableListAdapter().getChildView(group, child, false, null, tree).performClick();
        return AppFlow.next(category);
    }

    @Test
    public void categoryScreenShowsTreeBannersAndTrendingProducts() {
        // The view count is set before home opens, so the category screen reads the new value when
        // it loads.
        server.store.find("products", "productid", "9008").addProperty("views", 50);
        Activity home = AppFlow.home();
        AppFlow.drawer(home, 1);
        Activity category = AppFlow.next(home);
        assertTrue(category instanceof CategoryActivity);
        assertEquals("Apparel ", ((TextView) category.findViewById(R.id.txtCatName1)).getText().toString());
        ExpandableListAdapter tree = ((ExpandableListView) category.findViewById(R.id.mainList)).getExpandableListAdapter();
        // The tree has two groups; group 0's child 1 is "Shirts", and child 0 opens the "T-Shirts"
        // list.
        assertEquals(2, tree.getGroupCount());
        assertEquals("Men's Wear", label(tree.getGroupView(0, true, null, null)));
        assertEquals("Shirts", label(tree.getChildView(0, 1, false, null, null)));
        assertEquals(2, HomeTest.slides(category, R.id.slider));
        RecyclerView trending = category.findViewById(R.id.horizontal_recycler_view_featured);
        assertEquals(6, trending.getAdapter().getItemCount());
        assertEquals("Liquid Detergent 2 L", AppFlow.texts(trending.getChildAt(0)).get(0));
        Activity list = tapChild(category, 0, 0);
        assertTrue(list instanceof ProductListActivity);
        assertEquals("T-Shirts", list.getIntent().getStringExtra("title"));
        assertEquals(List.of("Pique Polo T-Shirt", "Cotton Crew T-Shirt"), names(list.findViewById(R.id.grd_product)));
    }

    @Test
    public void productListSortsAndFiltersByVariant() {
        Activity list = tapChild(tapTile(AppFlow.home(), 0), 0, 0);
        list.findViewById(R.id.layout_sort).performClick();
        AlertDialog sort = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Item 3 of the sort dialog is "Price - High to Low". The two shirts keep their order
        // under it.
        shadowOf(sort.getListView()).performItemClick(3);
        assertEquals("Sort: Price - High to Low", ((TextView) list.findViewById(R.id.tv_sortby)).getText().toString());
        assertEquals(List.of("Pique Polo T-Shirt", "Cotton Crew T-Shirt"), names(list.findViewById(R.id.grd_product)));
        list.findViewById(R.id.layout_filter).performClick();
        Activity filter = AppFlow.next(list);
        assertTrue(filter instanceof ProductFilterActivity);
        ExpandableListView groups = filter.findViewById(R.id.expandableListView);
        assertEquals(2, groups.getExpandableListAdapter().getGroupCount());
        assertEquals("Size", AppFlow.texts(groups.getExpandableListAdapter().getGroupView(1, true, null, groups)).get(0));
        // Child 1 of the "Size" group is the "M" checkbox.
        View medium = groups.getExpandableListAdapter().getChildView(1, 1, false, null, groups).findViewById(R.id.eventsListEventRowCheckBox);
        assertEquals("M", ((TextView) medium).getText().toString());
        medium.performClick();
        AppFlow.settle();
        // After "M" is checked, the filter screen shows a single group.
        assertEquals(1, groups.getExpandableListAdapter().getGroupCount());
        filter.findViewById(R.id.btn_apply_filter).performClick();
        Activity filtered = AppFlow.next(filter);
        // The chosen variant reaches the filtered list as the "variants" intent extra, and only
        // one shirt matches it.
        assertEquals("22", filtered.getIntent().getStringExtra("variants"));
        assertEquals(List.of("Cotton Crew T-Shirt"), names(filtered.findViewById(R.id.grd_product)));
        ((AdapterView<?>) filtered.findViewById(R.id.grd_product)).performItemClick(null, 0, 0);
        Activity detail = AppFlow.next(filtered);
        assertTrue(detail instanceof ProductDetailActivity);
        assertEquals("Cotton Crew T-Shirt", ((TextView) detail.findViewById(R.id.Tv_product_name)).getText().toString());
    }

    @Test
    public void offersTileListsOfferProductsAndAnEmptyListSaysComingSoon() {
        Activity home = AppFlow.home();
        Activity offers = tapTile(home, 3);
        assertEquals(List.of("Cold-Pressed Coconut Hair Oil", "Printed Cotton Kurti", "Pique Polo T-Shirt"), names(offers.findViewById(R.id.grd_product)));
        // Removing product 9008 leaves the laundry tile's first child with an empty list, which is
        // expected to toast "Coming Soon..." and hide sort and filter.
        server.store.list("products").remove(server.store.find("products", "productid", "9008"));
        Activity laundry = tapChild(tapTile(home, 2), 0, 0);
        assertEquals("Coming Soon...", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, laundry.findViewById(R.id.layout_filter_sort).getVisibility());
    }

    @Test
    public void featuredTileWithoutMenuSaysComingSoon() {
        JsonObject tile = server.store.list("featured_categories").get(0).getAsJsonObject();
        // Pointing the first tile at menu id 9 is expected to give a category screen that shows
        // "Coming Soon..." as both its title and a toast.
        tile.addProperty("menuid", 9);
        Activity category = tapTile(AppFlow.home(), 0);
        assertEquals("Coming Soon...", ((TextView) category.findViewById(R.id.txtCatName1)).getText().toString());
        assertEquals("Coming Soon...", ShadowToast.getTextOfLatestToast());
    }

    static ListView search(Activity search, String query) {
        Toolbar bar = AppFlow.toolbar(search);
        ((SearchView) bar.getMenu().findItem(R.id.action_search_prod).getActionView()).setQuery(query, false);
        AppFlow.settle();
        return search.findViewById(R.id.lv_search);
    }

    @Test
    public void searchOpensAProductOrACategoryList() {
        Activity home = AppFlow.home();
        home.findViewById(R.id.searchText).performClick();
        Activity search = AppFlow.next(home);
        ListView found = search(search, "kurti");
        // Results mix a product row and a category row. Tapping the first opens the product
        // detail, and tapping the second opens category 1003's list.
        assertEquals(List.of("Printed Cotton Kurti", "Kurtis for Women's Wear"), AppFlow.texts(found));
        shadowOf(found).performItemClick(0);
        Activity detail = AppFlow.next(search);
        assertEquals("Printed Cotton Kurti", ((TextView) detail.findViewById(R.id.Tv_product_name)).getText().toString());
        shadowOf(found).performItemClick(1);
        Activity list = AppFlow.next(search);
        assertEquals(1003, list.getIntent().getIntExtra("CatId", 0));
        assertEquals(List.of("Printed Cotton Kurti"), names(list.findViewById(R.id.lv_product)));
        // A two-letter query leaves the list without an adapter.
        assertNull(search(search, "ku").getAdapter());
    }

    @Test
    public void searchRefusalIsShown() {
        Activity home = AppFlow.home();
        home.findViewById(R.id.searchText).performClick();
        Activity search = AppFlow.next(home);
        // The refusing handler is installed after the search screen opens and before the query, so
        // only the search call fails.
        server.on("GetProductSearch", call -> {
            throw new ApiServer.Refusal("Search is unavailable");
        });
        assertNull(search(search, "soap").getAdapter());
        assertEquals("Search is unavailable", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Builds one product detail page per entry of the products list for a ViewPager. Each page shows
 * prices by user type, an HTML description, one tab of variant cells per attribute, a main image
 * with thumbnails, a size chart, and add-to-cart and view-cart buttons. Three per-position lists
 * share the variant picks: the id map, the name map and the page's selected index. The constructor
 * creates them, instantiateItem preselects each attribute's first variant, grid clicks replace
 * picks, and the add-to-cart handler reads them to build the cart line. The adapter's
 * tabContentHeight is shared between instantiateItem and VariantTabFactory.createTabContent, so a
 * tab's height can only be applied after its content has been created.
 */
package app.core.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;

import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbevan.MyApplication;
import com.ralbevan.R;
import com.ralbevan.activity.FullScreenActivity;
import com.ralbevan.activity.LoginActivity;
import com.ralbevan.activity.ViewCartActivity;
import com.ralbevan.model.api.ApiRequestModel;
import com.ralbevan.model.common.GlobalContentModel;
import com.ralbevan.model.common.ResponseModel;
import com.ralbevan.model.login.CheckLoginModel;
import com.ralbevan.model.login.Profile;
import com.ralbevan.model.order.LimitedProductModel;
import com.ralbevan.model.order.OrderSubmitModel;
import com.ralbevan.model.product.ImageUrl;
import com.ralbevan.model.product.ProductAttribute;
import com.ralbevan.model.product.ProductListParams;
import com.ralbevan.model.product.ProductModel;
import com.ralbevan.model.product.ProductVariant;

import app.api.ApiCaller;
import app.api.ApiService;
import app.common.AppUtils;
import app.common.ImageLoader;
import app.common.LoadingDialog;
import app.common.MapParser;
import app.adapter.VariantSection;
import app.rcm.helper.AppHelper;
import app.rcm.helper.SessionManager;
import app.cart.storage.CartDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each page's root view is cast to RelativeLayout in destroyItem, so the root of
 * item_product_detail has to be a RelativeLayout. The same object is returned from instantiateItem
 * and compared by identity in isViewFromObject.
 */
public class VariantFragment extends PagerAdapter {

    /**
     * Used for resources, system services, toasts and starting activities. The purchase handler
     * casts it to AppCompatActivity after a successful add, so it has to be an activity context.
     */
    public Context context;
    /**
     * Reassigned each time a page is instantiated, and used only to inflate the page layout.
     */
    public LayoutInflater inflater;
    /**
     * Replaced by a new CartDatabase on every instantiateItem call. Listeners on earlier pages
     * read this field when they fire, so they use whichever instance the latest page created.
     */
    public CartDatabase cartDatabase;
    /**
     * Pages are indexed into this list by pager position, and getCount returns its size.
     */
    public ArrayList<ProductModel> products;

    /**
     * One map per page position, from attribute id to the picked variant id, both held as strings.
     * Add to cart joins its values into the product's variants string and stores the map itself as
     * the id list.
     */
    public ArrayList<HashMap<String, String>> selectedAttributeIds;

    /**
     * Reset to 0 before each attribute tab is built. createTabContent only ever raises it, and
     * instantiateItem applies it to the tab content view when it is positive.
     */
    public int tabContentHeight = 0;
    /**
     * One map per page position, from attribute name to the picked variant name. It mirrors
     * selectedAttributeIds and goes to the product as its name list on add to cart.
     */
    public ArrayList<HashMap<String, String>> selectedAttributeNames;
    /**
     * One index per page, not per attribute, so a click in any attribute's grid overwrites it. A
     * value of -1 means no valid pick, and it makes add to cart stop with a "Please Select"
     * message.
     */
    public ArrayList<Integer> selectedIndexes = new ArrayList<Integer>();

    /**
     * The cart maximum of each product page as it was before the first variant pick, keyed by
     * page position.
     */
    private HashMap<Integer, Integer> baseMaxCartQtys = new HashMap<Integer, Integer>();

    /**
     * When true, a clicked colour swatch gets white or primary_text lettering chosen by
     * brightness. When false, its lettering takes the swatch colour itself and shows the colour
     * code.
     */
    public boolean darkMode = false;

    /**
     * Supplies the content of one attribute tab on demand. It hands TabHost the GridView created
     * for that attribute, filled by an adapter chosen from the attribute name, and records the
     * height the tab needs.
     */
    public class VariantTabFactory implements TabHost.TabContentFactory {
        private Context context;
        protected ArrayList<ProductModel> products;

        private GridView gridview;
        private String[] items;
        private VariantFragment holder;
        private int position;
        ArrayList<String> variantIds;
        String attributeName;
        ArrayList<String> variantNames;
        ArrayList<String> articleCodes;
        ArrayList<String> balances;
        TextView txtArticleCode;
        TextView txtStock;
        String attributeId;
        MaterialButton btnAdd2Cart;
        MaterialButton btnViewCart;
        /**
         * Context and products come from the owning adapter, so the factory always sees the
         * adapter's current list.
         */
        public VariantTabFactory(VariantFragment holder, GridView gridview, String[] items, int position, String attributeId, ArrayList<String> variantIds, String attributeName, ArrayList<String> variantNames, ArrayList<String> articleCodes, ArrayList<String> balances, TextView txtArticleCode, TextView txtStock, MaterialButton btnAdd2Cart, MaterialButton btnViewCart){
            this.gridview = gridview;
            this.holder = holder;
            this.items = items;
            this.position = position;
            this.context = holder.context;
            this.attributeId = attributeId;
            this.variantIds = variantIds;
            this.attributeName = attributeName;
            this.variantNames = variantNames;
            this.articleCodes = articleCodes;
            this.balances = balances;
            this.txtArticleCode = txtArticleCode;
            this.txtStock = txtStock;
            this.btnAdd2Cart = btnAdd2Cart;
            this.btnViewCart = btnViewCart;
            this.products = holder.products;
        }

        @Override
        public View createTabContent(final String tag) {
            ArrayAdapter<String> adapter;

            // The attribute name is matched case-insensitively. "Color" and "Size" use dedicated
            // adapters on item_gridview, and any other name uses VariantsAdapter on item_variants.
            if (attributeName.equalsIgnoreCase("Color")) {
                adapter = new VariantsColorAdapter(
                        context,
                        R.layout.item_gridview,
                        items);
            }
            else if (attributeName.equalsIgnoreCase("Size")) {
                adapter = new VariantsSizeAdapter(
                        context,
                        R.layout.item_gridview,
                        items);
            }
            else {
                adapter = new VariantsAdapter(
                        context,
                        R.layout.item_variants,
                        items);
            }
            // This grid already has its click listener from instantiateItem, so only the adapter
            // and layout are set here.
            gridview.setAdapter(adapter);
            gridview.setHorizontalScrollBarEnabled(true);
            // Four columns per row. The height rule below follows it: three variants give 150, and
            // six give 300. Nine variants still give 300, because every count above four maps to
            // two rows.
            gridview.setNumColumns(4);

            // one row of cells for up to four variants, two rows otherwise
            if(tabContentHeight < 150 * (articleCodes.size()>4?2:1))
                tabContentHeight = 150 * (articleCodes.size() > 4 ? 2 : 1);
            gridview.setGravity(Gravity.CENTER_HORIZONTAL);

            // Returns the same grid instance that instantiateItem built the listener around.
            // Clicks therefore reach that listener and its captured lists for this attribute.
            return gridview;
        }
    }

    /**
     * Builds an empty id map, an empty name map and a -1 index for every product, in list order.
     * Each later position has to be below the size the list had here, because all three lists are
     * only read and replaced by position afterwards.
     */
    public VariantFragment(Context context, ArrayList<ProductModel> product){
        try {

            this.context = context;
            this.products = product;

            selectedAttributeIds = new ArrayList<HashMap<String, String>>();
            selectedAttributeNames = new ArrayList<HashMap<String, String>>();

            for (int i = 0; i < product.size(); i++) {
                final HashMap<String, String> selectedAttributeId = new HashMap<String, String>();
                final HashMap<String, String> selectedAttributeName = new HashMap<String, String>();
                selectedAttributeIds.add(selectedAttributeId);
                selectedAttributeNames.add(selectedAttributeName);
                selectedIndexes.add(-1);
            }
        }
        catch (Exception error){
            // Any failure here is reported with a null context and not rethrown, so the adapter
            // can exist with its lists only partly built.
            AppHelper.reportBug(null, error);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view that instantiateItem added, using the object it returned.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view itself as the key, so identity is the right
        // match.
        return view == object;
    }

    /**
     * Inflates and fills one product page: prices, description, attribute tabs with their click
     * logic, buttons, images and thumbnails. It also starts a detail refresh over the network. On
     * success the view is added to the container and returned. Any exception is reported, and null
     * is returned with nothing added.
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        try {
            // A fresh cart database is opened for each page and kept in the shared field. Each
            // cart lookup below is followed by close.
            this.cartDatabase = new CartDatabase(this.context);
            this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without attaching, and the view is added to the container only after all
            // setup succeeds. A page that fails midway is therefore never attached.
            View itemView = this.inflater.inflate(R.layout.item_product_detail, container, false);


            TextView txtProductName = itemView.findViewById(R.id.Tv_product_name);
            TextView txtMrp = itemView.findViewById(R.id.Tv_mrp);
            TextView txtSalePrice = itemView.findViewById(R.id.Tv_sale_price);
            TextView txtOfferPrice = itemView.findViewById(R.id.Tv_offer_price);
            final TextView txtBv = itemView.findViewById(R.id.Tv_bv);
            final TextView txtShippingCharges = itemView.findViewById(R.id.Tv_Shipping_Charges);
            TextView txtArticleCode = itemView.findViewById(R.id.Tv_Article_Code);
            TextView txtStock = itemView.findViewById(R.id.Tv_Stock);
            final TextView txtPackageNotification = itemView.findViewById(R.id.Tv_Package_Notification);

            final WebView txtDescription = itemView.findViewById(R.id.Tv_description);
            final TabHost tabHost = itemView.findViewById(android.R.id.tabhost);

            final MaterialButton btnSizeChart = itemView.findViewById(R.id.btn_size_chart);
            final MaterialButton btnAdd2Cart = itemView.findViewById(R.id.btn_add2cart);
            final MaterialButton btnViewCart = itemView.findViewById(R.id.btn_viewcart);

            final LinearLayout linearLayout = itemView.findViewById(R.id.linear);
            final FrameLayout imageLayout = itemView.findViewById(R.id.layout_image);
            final TextView txtDiscount = itemView.findViewById(R.id.Tv_Discount);

            txtProductName.setText(products.get(position).getProductName());
            // The price lines share one pattern: a label, the currency string resource, then
            // AppUtils.formatNumber of the model value. The user type switch further down decides
            // which of them stay visible or get struck through.
            txtMrp.setText("M.R.P.: " + context.getResources().getString(R.string.Rs) + " " + AppUtils.formatNumber(products.get(position).getMrp()));
            txtSalePrice.setText("Sale Price: " + context.getResources().getString(R.string.Rs) + " " + AppUtils.formatNumber(products.get(position).getSalePrice()));
            txtOfferPrice.setText("Offer Price: " + context.getResources().getString(R.string.Rs) + " " + AppUtils.formatNumber(products.get(position).getOfferPrice()));
            txtBv.setText("BV: " + AppUtils.formatNumber(products.get(position).getBv()));

            // The shipping line appears only for a positive charge. A charge of 0 hides it and
            // empties its text.
            if (products.get(position).getShippingCharge() > 0) {
                txtShippingCharges.setText("Shipping Charge: " + context.getResources().getString(R.string.Rs) + " " + AppUtils.formatNumber(products.get(position).getShippingCharge()));
                txtShippingCharges.setVisibility(View.VISIBLE);
            } else {
                txtShippingCharges.setText("");
                txtShippingCharges.setVisibility(View.GONE);
            }

            // A null description loads an empty string, so the WebView is always given some
            // content. The encoding argument is null.
            txtDescription.loadData(products.get(position).getFullDescription() != null ? products.get(position).getFullDescription() : "", "text/html", null);

            // Tabs are built only when the product has at least one attribute. Otherwise the tab
            // host is left unset and the discount label is hidden.
            if (products.get(position).getAttributeList() != null && products.get(position).getAttributeList().size() > 0) {
                // TabHost requires setup before tabs are added when it is found by id in a layout
                // rather than hosted by a TabActivity.
                tabHost.setup();

                ArrayList<ProductAttribute> attributeList = products.get(position).getAttributeList();

                // Each attribute gets its own tab, grid, parallel lists and click listener. The
                // lists are final so the anonymous listener can read them.
                for (int i = 0; i < attributeList.size(); i++) {
                    final String attributeId = String.valueOf(attributeList.get(i).getAttributeId());
                    final String attributeName = attributeList.get(i).getAttributeName();

                    final GridView gridview = new GridView(context);
                    tabContentHeight = 0;

                    gridview.setNumColumns(4);

                    // The tab tag is the attribute name and the indicator reads "SELECT " plus
                    // that name. Two attributes with the same name would therefore get the same
                    // tag.
                    TabHost.TabSpec spec = tabHost.newTabSpec(attributeName);
                    spec.setIndicator("SELECT " + attributeName);
                    final ArrayList<String> variantIds = new ArrayList<String>();
                    final ArrayList<String> variantNames = new ArrayList<String>();
                    final ArrayList<String> articleCodes = new ArrayList<String>();
                    final ArrayList<String> balances = new ArrayList<String>();
                    // The two totals are summed over this attribute's variants only. They decide
                    // the discount label after the listener is set, and each attribute overwrites
                    // that label, so the last attribute's totals are what remain.
                    double storeAvailability = 0;
                    // items, variantIds, variantNames, articleCodes and balances are parallel and
                    // indexed by grid cell position. The click handler reads all of them with the
                    // clicked position.
                    final String[] items = new String[products.get(position).getAttributeList().get(i).getVariants().size()];
                    double articleCodeTotal = 0;
                    for (int j = 0; j < products.get(position).getAttributeList().get(i).getVariants().size(); j++) {
                        if (products.get(position).getAttributeList().get(i).getVariants() != null && j < products.get(position).getAttributeList().get(i).getVariants().size()) {
                            // The grid shows the raw variant name. For colour attributes the click
                            // handler pulls the colour code out of this same string.
                            items[j] = (products.get(position).getAttributeList().get(i).getVariants().get(j).getVariantName());
                            variantIds.add(String.valueOf(products.get(position).getAttributeList().get(i).getVariants().get(j).getVariantId()));
                            variantNames.add(products.get(position).getAttributeList().get(i).getVariants().get(j).getVariantName());
                            // Article codes and balances are kept as strings of numbers. Later
                            // code parses them with Double.valueOf and takes intValue, so a value
                            // stored as "1234.0" is shown and saved as 1234.
                            articleCodes.add(String.valueOf(products.get(position).getAttributeList().get(i).getVariants().get(j).getArticleCode()));
                            balances.add(String.valueOf(products.get(position).getAttributeList().get(i).getVariants().get(j).getBalance()));
                            articleCodeTotal += products.get(position).getAttributeList().get(i).getVariants().get(j).getArticleCode();
                            storeAvailability += products.get(position).getAttributeList().get(i).getVariants().get(j).getBalance();
                            // The first pass clears this attribute's entry and the index, and
                            // puts back variant 0. After the loop, the first variant is selected
                            // with index 0. An attribute with no variants leaves the maps and
                            // index as earlier attributes left them.
                            if (j == 0 && !selectedAttributeIds.get(position).isEmpty() && selectedAttributeIds.get(position).containsKey(attributeId)) {
                                selectedAttributeIds.get(position).remove(attributeId);
                            }
                            if (j == 0 && !selectedAttributeNames.get(position).isEmpty() && selectedAttributeNames.get(position).containsKey(attributeName)) {
                                selectedAttributeNames.get(position).remove(attributeName);
                            }
                            if (j == 0) {
                                selectedIndexes.set(position, -1);
                            }

                            // select the first variant of each attribute
                            if (j == 0) {
                                selectedAttributeIds.get(position).put(attributeId, variantIds.get(0));
                                selectedAttributeNames.get(position).put(attributeName, variantNames.get(0));
                                selectedIndexes.set(position, 0);
                            }
                        }
                    }

                    // The factory gets the same grid and parallel lists that the listener below
                    // captures. Tab content and click handling therefore work on identical data.
                    TabHost.TabContentFactory tabContentFactory = new VariantTabFactory(
                            this,
                            gridview,
                            items,
                            position,
                            attributeId,
                            variantIds,
                            attributeName,
                            variantNames,
                            articleCodes,
                            balances,
                            txtArticleCode,
                            txtStock,
                            btnAdd2Cart,
                            btnViewCart
                    );
                    spec.setContent(tabContentFactory);
                    tabHost.addTab(spec);
                    // This must follow addTab, because the height applied is whatever
                    // createTabContent has left in tabContentHeight. If the content has not been
                    // created yet, it is still the 0 set for this attribute, and the height is
                    // left as it is.
                    ViewGroup.LayoutParams tabContentLayout = tabHost.getTabContentView().getLayoutParams();
                    if (tabContentHeight > 0) {
                        tabContentLayout.height = tabContentHeight;
                        tabHost.getTabContentView().setLayoutParams(tabContentLayout);
                    }
                    // index of the selected cell in this attribute's grid, -1 when none
                    final int[] gridSelectedIndex = new int[]{items.length > 0 ? 0 : -1};

                    // Handles a pick in this attribute's grid. It first drops the attribute from
                    // both selection maps. It then reads the clicked variant's article code and
                    // balance to set the stock text, cap the cart quantity, re-add the pick and
                    // check the cart. After that it marks the variant selected in the model,
                    // restyles the clicked and previous cells, and updates the page's selected
                    // index. The selection lives in a one-element array because an anonymous class
                    // can only capture final locals.
                    gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View v, int int_position, long id) {

                            // Removing first means a sold-out click leaves this attribute with no
                            // entry at all. In that case the old pick is not kept.
                            if (!selectedAttributeIds.get(position).isEmpty() && selectedAttributeIds.get(position).containsKey(String.valueOf(attributeId)))
                                selectedAttributeIds.get(position).remove(String.valueOf(attributeId));
                            if (!selectedAttributeNames.get(position).isEmpty() && selectedAttributeNames.get(position).containsKey(attributeName))
                                selectedAttributeNames.get(position).remove(attributeName);

                            String ArticleCode = articleCodes.get(int_position);
                            String balance = balances.get(int_position);
                            // A positive article code turns on the stock line. An empty or
                            // non-positive code skips it and just records the pick in the else
                            // branch at the end.
                            if (!ArticleCode.isEmpty() && Double.valueOf(articleCodes.get(int_position)) > 0) {
                                txtArticleCode.setVisibility(View.VISIBLE);
                                txtStock.setVisibility(View.VISIBLE);
                                // For example, a balance of "7.0" shows "7 items left" in red, and
                                // "25.0" shows "In Stock" in green. A balance of 0 or empty takes
                                // the SOLD OUT branch.
                                if (!balance.isEmpty() && Double.parseDouble(balance) > 0) {
                                    if (Double.parseDouble(balance) < 10) {
                                        txtArticleCode.setText(attributeName + " : " + variantNames.get(int_position) + " Article Code : " + String.valueOf(Double.valueOf(articleCodes.get(int_position)).intValue()));
                                        txtStock.setText(String.valueOf(Double.valueOf(balance).intValue()) + " items left ");
                                        txtStock.setTextColor(context.getResources().getColor(R.color.red_600));
                                    } else {
                                        txtArticleCode.setText(attributeName + " : " + variantNames.get(int_position) + " Article Code : " + String.valueOf(Double.valueOf(articleCodes.get(int_position)).intValue()));
                                        txtStock.setText("In Stock");
                                        txtStock.setTextColor(context.getResources().getColor(R.color.green_600));
                                    }
                                    // The cart maximum is capped at the available stock, and never
                                    // above the product's own maximum seen before the first pick.
                                    if (!baseMaxCartQtys.containsKey(position))
                                        baseMaxCartQtys.put(position, products.get(position).getMaxCartQty());
                                    // For example, with a base maximum of 5, a balance of 3 gives
                                    // a maximum of 3, and a balance of 12 gives 5. The base is
                                    // stored once per position, so later picks never compound
                                    // earlier caps.
                                    products.get(position).setMaxCartQty(Math.min(baseMaxCartQtys.get(position), Double.valueOf(balance).intValue()));
                                    selectedAttributeIds.get(position).put(attributeId, variantIds.get(int_position));
                                    selectedAttributeNames.get(position).put(attributeName, variantNames.get(int_position));

                                    // The product model takes this click's article code, attribute
                                    // and variant. With several attributes, the last click decides
                                    // the article code used for the cart lookup. The single
                                    // variant id set here is replaced by the joined ids when the
                                    // product is added to the cart.
                                    products.get(position).setArticleCode(String.valueOf(Double.valueOf(articleCodes.get(int_position)).intValue()));
                                    if (attributeId != null && !attributeId.isEmpty())
                                        products.get(position).setAttributeId(Double.valueOf(attributeId).intValue());
                                    if (attributeName != null && !attributeName.isEmpty())
                                        products.get(position).setAttributeName(attributeName);
                                    if (variantIds != null && variantIds.get(int_position) != null && !variantIds.get(int_position).isEmpty())
                                        products.get(position).setVariants(variantIds.get(int_position));
                                    if (variantNames != null && variantNames.get(int_position) != null && !variantNames.get(int_position).isEmpty())
                                        products.get(position).setVariantName(variantNames.get(int_position));


                                    // The cart is searched by product id and the chosen article
                                    // code. A returned model whose product id is 0 counts as not
                                    // in the cart, which shows add-to-cart; otherwise view-cart is
                                    // shown with a toast.
                                    ProductModel myObject = cartDatabase.findProduct(products.get(position).getProductId(), products.get(position).getArticleCode());
                                    cartDatabase.close();
                                    if (myObject.getProductId() == 0) {
                                        btnAdd2Cart.setVisibility(View.VISIBLE);
                                        btnViewCart.setVisibility(View.GONE);
                                    } else {
                                        // the chosen product is already in the cart
                                        Toast.makeText(context, "Product Already Exist in Cart", Toast.LENGTH_SHORT).show();
                                        btnAdd2Cart.setVisibility(View.GONE);
                                        btnViewCart.setVisibility(View.VISIBLE);

                                    }
                                } else {
                                    // A sold-out pick still shows add-to-cart, but its attribute
                                    // stays out of the selection maps. The page index is also set
                                    // to -1 at the end, so add to cart will stop with a "Please
                                    // Select" message.
                                    btnAdd2Cart.setVisibility(View.VISIBLE);
                                    btnViewCart.setVisibility(View.GONE);
                                    txtArticleCode.setText(attributeName + " : " + variantNames.get(int_position) + " Article Code : " + String.valueOf(Double.valueOf(articleCodes.get(int_position)).intValue()));
                                    txtStock.setText("SOLD OUT");
                                    txtStock.setTextColor(context.getResources().getColor(R.color.red_600));
                                }
                            } else {
                                // Variants without a positive article code are recorded as picks
                                // directly, with no stock text, cart cap or cart lookup.
                                selectedAttributeIds.get(position).put(attributeId, variantIds.get(int_position));
                                selectedAttributeNames.get(position).put(attributeName, variantNames.get(int_position));
                            }

                            parent.getItemAtPosition(int_position).toString();
                            // Every variant of the clicked attribute gets its selected flag: 1 for
                            // the clicked variant id and 0 for the rest. Attributes are matched by
                            // comparing their id with the parsed attribute id string.
                            List<ProductAttribute> productAttributes = products.get(position).getAttributeList();
                            for (ProductAttribute productAttribute : productAttributes) {
                                if (productAttribute.getAttributeId() == (Double.valueOf(attributeId))) {
                                    List<ProductVariant> productVariants = productAttribute.getVariants();
                                    for (ProductVariant productVariant : productVariants) {
                                        productVariant.setSelected((productVariant.getVariantId() == Integer.valueOf(variantIds.get(int_position))) ? 1 : 0);
                                    }
                                }
                            }
                            // The clicked cell is cast to TextView, so every variant adapter's
                            // cell view has to be a TextView.
                            TextView child = (TextView) v;

                            if (attributeName.equalsIgnoreCase("Color")) {
                                // the variant name carries the colour as a "#rrggbb" code followed by the name after "</span>"
                                String bcolor = "";
                                // The code is taken only when seven characters are available from
                                // the '#'. For example, "ab#00ff00" gives "#00ff00", while "ab#0f"
                                // leaves the code empty and the cell's style unchanged.
                                int bcolorIndex = items[int_position].indexOf("#");
                                if (bcolorIndex >= 0 && ((bcolorIndex + 7) - 1) < items[int_position].length())
                                    bcolor = items[int_position].substring(bcolorIndex, bcolorIndex + 7);
                                String variantName = "";
                                int vcolorIndex = items[int_position].indexOf("</span>");
                                if (vcolorIndex >= 0 && (vcolorIndex + 7) < items[int_position].length())
                                    variantName = items[int_position].substring(vcolorIndex + 7, items[int_position].length() - 1);

                                if (!bcolor.isEmpty()) {
                                    int fcolor;
                                    if (darkMode) {
                                        // Dark mode adds the red, green and blue channels and tests
                                        // the sum against 300, which means white text for a sum
                                        // below 300. For example, a sum of 192 picks white, and a
                                        // sum of 600 picks primary_text.
                                        if (Color.red(Color.parseColor(bcolor)) + Color.green(Color.parseColor(bcolor)) + Color.blue(Color.parseColor(bcolor)) < 300)
                                            fcolor = context.getResources().getColor(R.color.white);
                                        else
                                            fcolor = context.getResources().getColor(R.color.primary_text);
                                    } else {
                                        // In light mode the cell's text becomes the code, drawn in
                                        // the same colour as the swatch fill applied below.
                                        child.setText(bcolor);
                                        fcolor = Color.parseColor(bcolor);
                                    }
                                    child.setTextColor(fcolor);


                                    // The clicked swatch is filled with its own colour and
                                    // outlined in the accent colour, which marks it as the current
                                    // pick.
                                    setBorderBackground(child, Color.parseColor(bcolor), context.getResources().getColor(R.color.accent));
                                }
                            } else {
                                // A non-colour cell that is sold out, meaning a positive article
                                // code with an empty or non-positive balance, gets the light
                                // border. Any other cell gets the active border.
                                if (!articleCodes.get(int_position).isEmpty() && Double.valueOf(articleCodes.get(int_position)) > 0 && (balances.get(int_position).isEmpty() || (!balances.get(int_position).isEmpty() && !(Double.parseDouble(balances.get(int_position)) > 0)))) {
                                    child.setBackgroundDrawable(VariantFragment.this.context.getResources().getDrawable(R.drawable.border_all_light));
                                } else
                                    child.setBackgroundDrawable(VariantFragment.this.context.getResources().getDrawable(R.drawable.border_all_active));
                            }

                            // getChildAt returns null for an index outside the grid's children,
                            // which includes -1. The null test and the -1 test keep a missing or
                            // unpicked previous cell from being restyled, and clicking the same
                            // cell again restores nothing.
                            TextView previousChild = (TextView) gridview.getChildAt(gridSelectedIndex[0]);
                            if (gridSelectedIndex[0] != -1 && gridSelectedIndex[0] != int_position && previousChild != null) {
                                previousChild.setSelected(false);
                                if (attributeName.equalsIgnoreCase("Color")) {
                                    // The previous swatch's border takes its own fill colour, so
                                    // the accent outline disappears. swatchColor falls back to the
                                    // cell's text colour when the item has no code.
                                    int previousColor = swatchColor(previousChild, items[gridSelectedIndex[0]]);
                                    setBorderBackground(previousChild, previousColor, previousColor);
                                } else
                                    previousChild.setBackgroundDrawable(VariantFragment.this.context.getResources().getDrawable(R.drawable.border_all));
                            }

                            // a sold out variant (article code present but no balance) stays unselected
                            if (!articleCodes.get(int_position).isEmpty() && Double.valueOf(articleCodes.get(int_position)) > 0 && (balances.get(int_position).isEmpty() || !(Double.parseDouble(balances.get(int_position)) > 0)))
                                selectedIndexes.set(position, -1);
                            else
                                selectedIndexes.set(position, int_position);
                            // The grid follows the page index. After a sold-out click it is -1, so
                            // the next click restores no previous cell and the sold-out cell keeps
                            // its light border.
                            gridSelectedIndex[0] = selectedIndexes.get(position);
                        }
                    });

                    // The label is shown only when the attribute has positive article codes but
                    // zero total stock. For example, codes summing to 3000 with balances summing
                    // to 0 show it, while any positive balance hides it.
                    if (articleCodeTotal > 0) {
                        if (storeAvailability > 0) {
                            txtDiscount.setVisibility(View.GONE);
                        } else {
                            txtDiscount.setVisibility(View.VISIBLE);
                        }
                    } else {
                        txtDiscount.setVisibility(View.GONE);
                    }
                }
            } else {
                txtDiscount.setVisibility(View.GONE);
            }

            // Focus goes to the image area when the page is built.
            imageLayout.requestFocus();



            // Detail refresh runs only for products with attributes and a connection.
            // VariantSection gets this page's position and views so it can update them when
            // the reply arrives.
            if (products.get(position).getAttributeList() != null && products.get(position).getAttributeList().size() > 0 && AppUtils.checkInternet(context, true)) {
                int stateId = 0;
                SessionManager session = new SessionManager(context);
                {
                    // The state from the session goes to the detail request as its state code.
                    stateId = session.getState();

                    int productId = products.get(position).getProductId();
                    String viewLog = null;
                    // Any non-empty user type sends a view log flag of "Y"; otherwise the flag
                    // stays null.
                    if (session.getUserType() != null && !session.getUserType().isEmpty())
                        viewLog = "Y";

                    ApiService client = AppHelper.getApiService(this.context);
                    ProductListParams getPDParams = new ProductListParams();
                    getPDParams.setProductId(productId);
                    getPDParams.setStateCode(stateId);
                    getPDParams.setViewLog(viewLog);
                    try {
                        if (AppUtils.checkInternet(context, true)) {
                            String strRequest = new Gson().toJson(getPDParams); // request params as json
                            final ApiRequestModel request = new ApiRequestModel();
                            // The JSON parameters are encrypted with AppUtils.encrypt and sent
                            // inside an ApiRequestModel.
                            request.setRequest(AppUtils.encrypt(context, strRequest));
                            // The product detail call gets a VariantSection built with this
                            // adapter, the page position and the page's views. The reply handling
                            // therefore has access to the same selection lists and widgets built
                            // above.
                            new ApiCaller(this.context, client.getProductDetailByProductId(request), new VariantSection(
                                    this,
                                    position,
                                    txtMrp,
                                    txtSalePrice,
                                    txtOfferPrice,
                                    txtBv,
                                    txtShippingCharges,
                                    txtDescription,
                                    btnSizeChart,
                                    txtPackageNotification,
                                    tabHost,
                                    txtArticleCode,
                                    txtStock,
                                    btnAdd2Cart,
                                    btnViewCart,
                                    session,
                                    txtDiscount,
                                    imageLayout));

                        }
                    } catch (Exception ex) {
                        // A failure to build or send the request is reported, and the page is
                        // still returned.
                        AppHelper.reportBug(context, ex);
                    }
                }

            }
            // One session serves both the price display below and the add-to-cart handler, which
            // refreshes it before each use.
            final SessionManager session = new SessionManager(this.context);
            // A null user type is switched on as an empty string, which takes the default branch.
            switch (session.getUserType() != null ? session.getUserType() : "")
            {
                // Distributors see MRP struck through, the sale price, and BV. When an offer price
                // is positive, the sale price is struck too and the offer price is shown.
                case "DIST":
                    {
                        txtMrp.setPaintFlags(txtMrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        txtSalePrice.setVisibility(View.VISIBLE);
                        if (products.get(position).getOfferPrice() > 0) {
                            txtSalePrice.setPaintFlags(txtSalePrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            txtOfferPrice.setVisibility(View.VISIBLE);
                        } else {
                            // With no positive offer, the strike flag is masked off so the sale
                            // price reads as the price to pay.
                            txtSalePrice.setPaintFlags(txtSalePrice.getPaintFlags() & (~ Paint.STRIKE_THRU_TEXT_FLAG));
                            txtOfferPrice.setVisibility(View.GONE);
                        }
                        txtBv.setVisibility(View.VISIBLE);
                    }
                    break;

                // Registered users get the same price rules as distributors, except that BV is
                // hidden.
                case "REG":
                    {
                        // registered customer
                        txtMrp.setPaintFlags(txtMrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        txtSalePrice.setVisibility(View.VISIBLE);
                        if (products.get(position).getOfferPrice() > 0) {
                            txtSalePrice.setPaintFlags(txtSalePrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            txtOfferPrice.setVisibility(View.VISIBLE);
                        } else {
                            txtSalePrice.setPaintFlags(txtSalePrice.getPaintFlags() & (~ Paint.STRIKE_THRU_TEXT_FLAG));
                            txtOfferPrice.setVisibility(View.GONE);
                        }
                        txtBv.setVisibility(View.GONE);
                    }
                    break;
                // Customers and every other user type see only the MRP, with any strike flag
                // cleared, and no sale price, offer price or BV.
                case "CUST":
                default:
                    {
                        if ((txtMrp.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) > 0)
                            txtMrp.setPaintFlags(txtMrp.getPaintFlags() & (~ Paint.STRIKE_THRU_TEXT_FLAG));
                        txtSalePrice.setVisibility(View.GONE);
                        txtOfferPrice.setVisibility(View.GONE);
                        txtBv.setVisibility(View.GONE);
                    }
                    break;
            }

            // The size chart button is shown only when the product has a non-empty size chart URL.
            if (products.get(position).getSizeChartUrl() != null && !products.get(position).getSizeChartUrl().isEmpty())
                btnSizeChart.setVisibility(View.VISIBLE);
            else
                btnSizeChart.setVisibility(View.GONE);

            btnSizeChart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The size chart opens in FullScreenActivity as a one-image list, with
                    // position passed as the string "0".
                    ArrayList<ImageUrl> sizechart = new ArrayList<>();
                    ImageUrl imageUrl = new ImageUrl();
                    imageUrl.setUrl(products.get(position).getSizeChartUrl());
                    sizechart.add(imageUrl);
                    context.startActivity(new Intent(context, FullScreenActivity.class)
                            .putExtra("position", "0")
                            .putParcelableArrayListExtra("objPicList", sizechart));
                }
            });

            // With attributes, the cart lookup waits for a variant click. The add button starts
            // visible only when the payment gateway flag is "Y", compared case-insensitively.
            // Without attributes, the product is looked up in the cart by its own id and article
            // code straight away.
            if (products.get(position).getAttributeList() != null && products.get(position).getAttributeList().size() > 0) {
                btnAdd2Cart.setVisibility(View.VISIBLE);
                btnViewCart.setVisibility(View.GONE);
                if (products.get(position).getPaymentGateway() != null && !products.get(position).getPaymentGateway().isEmpty() && products.get(position).getPaymentGateway().equalsIgnoreCase("Y"))
                    btnAdd2Cart.setVisibility(View.VISIBLE);
                else
                    btnAdd2Cart.setVisibility(View.GONE);
            } else {
                ProductModel myObject = cartDatabase.findProduct(products.get(position).getProductId(), products.get(position).getArticleCode());
                cartDatabase.close();
                // A non-zero product id means this product is already in the cart, so only
                // view-cart is shown.
                if (myObject.getProductId() != 0) {
                    // the chosen product is already in the cart
                    btnAdd2Cart.setVisibility(View.GONE);
                    btnViewCart.setVisibility(View.VISIBLE);

                } else {
                    btnAdd2Cart.setVisibility(View.VISIBLE);
                    btnViewCart.setVisibility(View.GONE);
                    // A product not yet in the cart still shows add-to-cart only when its payment
                    // gateway flag is "Y".
                    if (products.get(position).getPaymentGateway() != null && !products.get(position).getPaymentGateway().isEmpty() && products.get(position).getPaymentGateway().equalsIgnoreCase("Y"))
                        btnAdd2Cart.setVisibility(View.VISIBLE);
                    else
                        btnAdd2Cart.setVisibility(View.GONE);
                }
            }

            // Sizes come from the default display width in pixels. For example, a width of 1080
            // gives a square 1080 by 1080 image area, a main image request of 864 pixels, and
            // thumbnails of 216 pixels.
            ImageView txtProductImage = itemView.findViewById(R.id.product_image);
            final int width = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
            final int imageSize = (int)(width*0.8);

            final int imageLayoutWidth = (int)(width*1);
            final int imageLayoutHeight = imageLayoutWidth;
            LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(imageLayoutWidth, imageLayoutHeight);
            imageLayoutParams.gravity = Gravity.CENTER;
            imageLayout.setLayoutParams(imageLayoutParams);

            if (AppUtils.isActivityAlive(this.context) && products.get(position).getImageUrlList() != null && products.get(position).getImageUrlList().size() > 0) {
                // Glide's memory cache is cleared before loading, and DiskCacheStrategy.NONE turns
                // off disk caching, so each load is fetched again. Spaces in the URL are replaced
                // with %20.
                ImageLoader.getRequestManager(context).clearMemory();
                ImageLoader.getImageRequests(context)
                        .load(products.get(position).getImageUrlList().get(0).getUrl().replace(" ", "%20"))
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                        .fitCenter()
                        .override(imageSize)
                        .placeholder(R.drawable.icon_image)
                        .into(txtProductImage);
            }


            // The content description holds the index of the image currently shown. Full screen
            // opens at that index, and a thumbnail tap updates it.
            txtProductImage.setContentDescription("0");
            txtProductImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, FullScreenActivity.class)
                            .putExtra("position", (CharSequence) txtProductImage.getContentDescription())
                            .putParcelableArrayListExtra("objPicList", products.get(position).getImageUrlList()));
                }
            });

            // The add handler refreshes the session and checks that variants are picked. It then
            // fills the product's quantity and selections and applies the limited-product rules.
            // Only for a logged-in user does it send an order log, and only on a positive reply is
            // the product written to the local cart.
            btnAdd2Cart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    session.refresh();
                    // An anonymous user is sent to login, but the handler goes on. Selections are
                    // still copied into the product, while the order log is only sent when logged
                    // in.
                    if (!session.isLoggedIn())
                        context.startActivity(new Intent(context, LoginActivity.class));
                    if (products.get(position).getAttributeList() != null && products.get(position).getAttributeList().size() > 0) {
                        for (ProductAttribute productAttribute : products.get(position).getAttributeList()) {
                            // The test uses the page-wide index, so it fails for the first
                            // attribute that has variants whenever the index is -1. The message
                            // names that attribute even if the missing pick belongs to another
                            // one.
                            if (selectedAttributeNames != null && productAttribute.getVariants().size() > 0 && selectedIndexes.get(position) == -1) {
                                Toast.makeText(context, "Please Select " + productAttribute.getAttributeName(), Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }
                    final ProductModel product = products.get(position);
                    // A new cart line starts at the product's minimum cart quantity.
                    product.setQty(product.getMinCartQty());
                    // The ids of all picked attributes are joined with MapParser.joinValues into
                    // one variants value. Both maps are also attached to the product.
                    product.setVariants(MapParser.joinValues(selectedAttributeIds.get(position)));
                    product.setAvidlist(selectedAttributeIds.get(position));
                    product.setAvnamelist(selectedAttributeNames.get(position));
                    if (session.isLoggedIn())
                        product.setOrderLog("Y");
                    // Limited-product rules apply only when global content is loaded and contains
                    // an ORDER_LIMITED_PRODUCT value.
                    if (MyApplication.getInstance().getGlobalContent() != null
                            && MyApplication.getInstance().getGlobalContent().getORDER_LIMITED_PRODUCT() != null) {
                        Boolean isAllowed = Boolean.TRUE;
                        new ArrayList<>();
                        String orderLimitedProduct = MyApplication.getInstance().getGlobalContent().getORDER_LIMITED_PRODUCT();
                        CartDatabase cartDb = new CartDatabase(context);
                        ArrayList<ProductModel> cartProducts = cartDb.loadProducts();
                        cartDb.close();

                        // cart totals grouped by old item code
                        ArrayList<ProductModel> itemTotals = new ArrayList<>();
                        // Each cart line either starts a new group or adds into the group with the
                        // same code. Customers and an empty user type are totalled by MRP, and
                        // other types by sale price. For example, lines A 100, B 50 and A 30 give
                        // A 130 and B 50. BV is summed only when a line merges into an existing
                        // group.
                        for (ProductModel cartProduct : cartProducts) {
                            ProductModel itemTotal = new ProductModel();
                            itemTotal.setOldItemCode(cartProduct.getOldItemCode());
                            // An empty group list takes the line as its first group. Otherwise the
                            // inner scan either appends a new group once or merges into the group
                            // with the same code.
                            if (itemTotals.size() > 0) {
                                boolean added = false;
                                for (int k = 0; k < itemTotals.size() && !added; k++) {
                                    ProductModel existing = itemTotals.get(k);
                                    if (existing.getOldItemCode() != cartProduct.getOldItemCode()) {
                                        boolean found = false;
                                        for (int m = 0; m < itemTotals.size(); m++) {
                                            if (itemTotals.get(m).getOldItemCode() == cartProduct.getOldItemCode()) {
                                                found = true;
                                                break;
                                            }
                                        }
                                        if (!found) {
                                            // A new group is appended only when no group has this
                                            // code. Setting added stops the scan so it is not
                                            // appended twice.
                                            itemTotal.setTotalSaleprice(!session.getUserType().equalsIgnoreCase("")
                                                    && !session.getUserType().equalsIgnoreCase("CUST")
                                                    ? cartProduct.getTotalSaleprice() : cartProduct.getTotalMrp());
                                            itemTotals.add(itemTotal);
                                            added = true;
                                        }
                                    } else {
                                        double totalSaleprice;
                                        if (!session.getUserType().equalsIgnoreCase("") && !session.getUserType().equalsIgnoreCase("CUST")) {
                                            totalSaleprice = existing.getTotalSaleprice() + cartProduct.getTotalSaleprice();
                                        } else {
                                            totalSaleprice = existing.getTotalSaleprice() + cartProduct.getTotalMrp();
                                        }
                                        itemTotal.setTotalSaleprice(totalSaleprice);
                                        itemTotal.setTotalBv(existing.getTotalBv() + cartProduct.getTotalBv());
                                        // The merged group replaces the existing one in place,
                                        // keeping its code and the summed totals.
                                        itemTotals.set(itemTotals.indexOf(existing), itemTotal);
                                    }
                                }
                            } else {
                                itemTotal.setTotalSaleprice(!session.getUserType().equalsIgnoreCase("")
                                        && !session.getUserType().equalsIgnoreCase("CUST")
                                        ? cartProduct.getTotalSaleprice() : cartProduct.getTotalMrp());
                                itemTotals.add(itemTotal);
                            }
                        }
                        // The limited products are read from JSON. A parse or rule error is logged
                        // with the raw string and reported, after which the add goes on unchecked.
                        if (orderLimitedProduct != null && !orderLimitedProduct.isEmpty()) {
                            try {
                                List<LimitedProductModel> limitedProducts = new Gson().fromJson(orderLimitedProduct,
                                        new TypeToken<List<LimitedProductModel>>() {}.getType());
                                for (LimitedProductModel limitedProduct : limitedProducts) {
                                    boolean found = false;
                                    int qty = 0;
                                    // This finds the quantity of a limited product: the cart line
                                    // at index k, else the product of this page. k runs up to the
                                    // cart size, and the first hit wins.
                                    for (int k = 0; k < cartProducts.size(); k++) {
                                        ProductModel match;
                                        if (cartProducts.get(k).getProductId() == limitedProduct.getProductId()) {
                                            match = cartProducts.get(k);
                                        } else if (products.get(position).getProductId() == limitedProduct.getProductId()) {
                                            match = products.get(position);
                                        } else {
                                            continue;
                                        }
                                        qty = match.getQty();
                                        found = true;
                                        break;
                                    }
                                    // For example, a group total of 2500 with a minimum of 1000
                                    // gives a maximum quantity of 2. A quantity of 3 is refused
                                    // and 2 is allowed, and a total of 800 is refused outright. No
                                    // group with the limited item's code also refuses.
                                    if (found && itemTotals.size() > 0) {
                                        int matches = 0;
                                        for (int k = 0; k < itemTotals.size(); k++) {
                                            ProductModel itemTotal = itemTotals.get(k);
                                            ProductModel limitedItem = new ProductModel();
                                            limitedItem.setOldItemCode(limitedProduct.getOldItemCode());
                                            limitedItem.setSubCategoryName(limitedProduct.getItemName());
                                            if (itemTotal.getOldItemCode() == limitedProduct.getOldItemCode()) {
                                                matches++;
                                                int maxQty = (int) (itemTotal.getTotalSaleprice()
                                                        / limitedProduct.getMinOrder().getDefault());
                                                if (itemTotal.getTotalSaleprice() < limitedProduct.getMinOrder().getDefault() || qty > maxQty) {
                                                    isAllowed = Boolean.FALSE;
                                                    break;
                                                }
                                            }
                                        }
                                        if (matches == 0) {
                                            isAllowed = Boolean.FALSE;
                                        }
                                        if (!isAllowed) {
                                            Toast.makeText(context,
                                                    "Minimum Order Amount must be Rs. "
                                                    + limitedProduct.getMinOrder().getDefault() + " of "
                                                    + limitedProduct.getItemName() + " for buying "
                                                    + limitedProduct.getProductName(), Toast.LENGTH_LONG).show();
                                            return;
                                        }
                                    } else if (products.get(position).getProductId() == limitedProduct.getProductId()) {
                                        Toast.makeText(context,
                                                "Minimum Order Amount must be Rs. "
                                                + limitedProduct.getMinOrder().getDefault() + " of "
                                                + limitedProduct.getItemName() + " for buying "
                                                + limitedProduct.getProductName(), Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                }
                            } catch (Exception ex) {
                                Log.e("order_limited_product", orderLimitedProduct);
                                AppHelper.reportBug(context, ex);
                            }
                        }
                    }
                    // Only logged-in users send the order log. An anonymous user gets no cart
                    // insert from this handler.
                    if (session.isLoggedIn()) {
                        ArrayList<ProductModel> cartList = new ArrayList<>();
                        cartList.add(product);
                        OrderSubmitModel order = new OrderSubmitModel();
                        order.setCartProductList(cartList);
                        order.setOrderTo(session.getUserType());
                        // Distributors send customer 0 and their username as seller. REG users
                        // send their customer id and the proposer from the first profile in the
                        // stored login JSON. Every other type sends its customer id and seller 0.
                        if (session.getUserType().equalsIgnoreCase("DIST")) {
                            order.setCustomerId(0L);
                            order.setDirectSellerId(session.getUsername());
                        } else if (!session.getUserType().equalsIgnoreCase("REG")) {
                            order.setCustomerId(session.getCustomerId2());
                            order.setDirectSellerId(0L);
                        } else {
                            SharedPreferences sharedPreferences = context.getSharedPreferences("dsUserPref", Context.MODE_PRIVATE);
                            Profile profile = (Profile) new Gson()
                                    .fromJson(sharedPreferences.getString("MyObject", ""), CheckLoginModel.class)
                                    .getProfile().get(0);
                            order.setCustomerId(session.getCustomerId2());
                            order.setDirectSellerId(profile.getProposer());
                        }
                        // The pincode is always sent as 0 from this handler.
                        order.setPincode(0);
                        String strRequest = new Gson().toJson(order);
                        ApiRequestModel request = new ApiRequestModel();
                        request.setRequest(AppUtils.encrypt(context, strRequest));
                        try {
                            if (AppUtils.checkInternet(context, true)) {
                                // The encrypted order goes to initiateOrderLog, and the local cart
                                // is only changed inside the result handler.
                                new ApiCaller(context, AppHelper.getApiService(context).initiateOrderLog(request),
                                        new ApiCaller.ResultListener() {
                                    @Override
                                    public void handleResult(String response) {
                                        try {
                                            ResponseModel result = new Gson().fromJson(response, ResponseModel.class);
                                            Toast toast;
                                            // A null check counts as -1. The check string is
                                            // parsed as a double and truncated, so "1" succeeds
                                            // and "0" fails.
                                            if ((result.getCheck() == null ? -1
                                                    : Double.valueOf(result.getCheck()).intValue()) > 0) {
                                                // Success inserts the product, refreshes the
                                                // activity's options menu, and swaps to the
                                                // view-cart button.
                                                cartDatabase.insertProduct(product);
                                                cartDatabase.close();
                                                ((androidx.appcompat.app.AppCompatActivity) context).invalidateOptionsMenu();
                                                btnAdd2Cart.setVisibility(View.GONE);
                                                btnViewCart.setVisibility(View.VISIBLE);
                                                toast = Toast.makeText(context, "Product Added Successfully.", Toast.LENGTH_LONG);
                                            } else {
                                                // A failed reply with no message ends silently, with
                                                // no toast.
                                                if (result.getMessage() == null) {
                                                    return;
                                                }
                                                toast = Toast.makeText(context, result.getMessage(), Toast.LENGTH_LONG);
                                            }
                                            toast.show();
                                        } catch (Exception ex) {
                                            AppHelper.reportBug(context.getApplicationContext(), ex);
                                        }
                                    }
                                });
                            }
                        } catch (Exception ex) {
                            AppHelper.reportBug(context.getApplicationContext(), ex);
                        }
                    }
                }
            });

            // View cart first refreshes the local cart products, then fetches global content. If
            // the reply has a server version code, it stores the content in the application and
            // opens ViewCartActivity with the minimum order, shipping charge and discount
            // category.
            btnViewCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppUtils.checkInternet(context, true)) {
                        new LoadingDialog(context);
                        CartDatabase cartDb = new CartDatabase(context);
                        cartDb.refreshProducts(context);
                        cartDb.close();
                        try {
                            if (AppUtils.checkInternet(context, true)) {
                                new ApiCaller(context, AppHelper.getApiService(context).getGlobalContent(),
                                        new ApiCaller.ResultListener() {
                                    @Override
                                    public void handleResult(String response) {
                                        try {
                                            GlobalContentModel globalContent = new Gson()
                                                    .fromJson(response, GlobalContentModel.class);
                                            if (globalContent != null && globalContent.getSERVER_VERSION_CODE() != null) {
                                                MyApplication.getInstance().setGlobalContent(globalContent);
                                                // The minimum order and shipping charge arrive as
                                                // strings and are parsed with Double.valueOf. A
                                                // value that fails to parse is caught and reported,
                                                // and the cart screen is not opened.
                                                double minOrderAmount = Double.valueOf(globalContent.getORDER_MINUMUM_AMOUNT_4_CUSTOMER());
                                                double shippingCharges = Double.valueOf(globalContent.getSHIPPING_SHIPPING_CHARGES());
                                                String discountCategory = globalContent.getDISCOUNT_CATEGORY();
                                                Double.valueOf(globalContent.getPAYMENT_MINIMUM_AMOUNT_4_FREE_SHIPPING()).doubleValue();
                                                globalContent.getPAYMENT_MINIMUM_AMOUNT_4_FREE_SHIPPING_4_CATEGORY();
                                                context.startActivity(new Intent(context, ViewCartActivity.class)
                                                        .putExtra("MinOrderAmount", minOrderAmount)
                                                        .putExtra("ShippingCharges", shippingCharges)
                                                        .putExtra("DiscountCategory", discountCategory));
                                            }
                                        } catch (Exception ex) {
                                            AppHelper.reportBug(context, ex);
                                        }
                                    }
                                });
                            }
                        } catch (Exception ex) {
                            AppHelper.reportBug(context, ex);
                        }
                    }
                }
            });

            // The thumbnail strip is shown only when there is more than one image. Each image gets
            // a square white tile of 20 percent of the screen width with 1 pixel margins.
            if (products.get(position).getImageUrlList() != null && products.get(position).getImageUrlList().size() > 1) {
                linearLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < products.get(position).getImageUrlList().size(); i++) {
                    final String thumbnail = products.get(position).getImageUrlList().get(i).getUrl();
                    ImageView thumbImage = new ImageView(context);
                    thumbImage.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_image));
                    // The image index is kept as a string so a tap can record which image is shown
                    // in the main view.
                    final String description = String.valueOf(i);
                    int thumbSize = (int) (0.2 * width);
                    LinearLayout thumbLayout = new LinearLayout(context);
                    thumbLayout.setGravity(Gravity.CENTER);
                    thumbLayout.setOrientation(LinearLayout.VERTICAL);
                    thumbLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
                    LinearLayout.LayoutParams thumbLayoutParams = new LinearLayout.LayoutParams(thumbSize, thumbSize);
                    thumbLayoutParams.setMargins(1, 1, 1, 1);
                    thumbLayoutParams.gravity = Gravity.CENTER;
                    thumbLayout.setLayoutParams(thumbLayoutParams);
                    if (AppUtils.isActivityAlive(context)) {
                        ImageLoader.getRequestManager(context).clearMemory();
                        ImageLoader.getImageRequests(context)
                                .load(thumbnail.replace(" ", "%20"))
                                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                                .fitCenter()
                                .override(thumbSize)
                                .placeholder(R.drawable.icon_image)
                                .into(thumbImage);
                    }
                    thumbLayout.addView(thumbImage);
                    linearLayout.addView(thumbLayout);
                    // A tap loads that image into the main view at the main size and stores its
                    // index. Full screen then opens at the tapped image.
                    thumbImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (AppUtils.isActivityAlive(context)) {
                                ImageLoader.getRequestManager(context).clearMemory();
                                ImageLoader.getImageRequests(context)
                                        .load(thumbnail.replace(" ", "%20"))
                                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                                        .fitCenter()
                                        .override(imageSize)
                                        .placeholder(R.drawable.icon_image)
                                        .into(txtProductImage);
                            }
                            txtProductImage.setContentDescription(description);
                        }
                    });
                }
            } else {
                linearLayout.setVisibility(View.GONE);
            }

            // The page is attached only after all setup has finished without an exception.
            container.addView(itemView);
            return itemView;
        }
        catch (Exception ex)
        {
            AppHelper.reportBug(this.context, ex);
        }
        // Null is returned only when building the page threw.
        return null;
    }

    /**
     * The rectangle is filled with the first colour and outlined by a 2 pixel stroke in the
     * second. When both colours are equal, the outline blends into the fill.
     */
    public static void setBorderBackground(View view, int textcolor, int borderColor) {
        final GradientDrawable border = new GradientDrawable();
        border.setShape(GradientDrawable.RECTANGLE);
        border.setColor(textcolor);
        border.setStroke(2, borderColor);
        view.setBackgroundDrawable(border);
    }

    /**
     * The "#rrggbb" swatch colour in a colour variant name, or the cell's text colour when there
     * is none.
     */
    public static int swatchColor(TextView cell, String item) {
        // Seven characters from the '#' are needed, which is the same bound as index plus six
        // being below the length. For example, "x#00ff00y" yields the colour at index 1, while
        // "x#0f" falls back to the cell's current text colour.
        int index = item.indexOf("#");
        if (index >= 0 && index + 7 <= item.length())
            return Color.parseColor(item.substring(index, index + 7));
        return cell.getCurrentTextColor();
    }

}

/*
 * Stores the shopping cart in a local SQLite table and keeps a copy of it in memory.
 * `loadProducts` reads every row into the shared `products` list through `readProduct`.
 * `insertProduct` and `updateProduct` write a `ProductModel` back, along with per-line totals that
 * `getCartTotal` later adds up. `refreshProducts` asks the server for the latest data on each cart
 * line: it updates the row when the product is still returned and deletes the row when it is not.
 * Each method opens the database itself and closes it before returning.
 */
package app.cart.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.api.ApiCaller;
import app.api.ApiService;
import app.common.AppUtils;
import app.common.MapParser;
import app.rcm.helper.AppHelper;
import app.rcm.helper.SessionManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbevan.model.api.ApiRequestModel;
import com.ralbevan.model.order.CartTotal;
import com.ralbevan.model.product.ImageUrl;
import com.ralbevan.model.product.ProductAttribute;
import com.ralbevan.model.product.ProductListModel;
import com.ralbevan.model.product.ProductListParams;
import com.ralbevan.model.product.ProductModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Each cart line is keyed by product id plus article code, so one product can hold several lines
 * that differ only by article code.
 */
public class CartDatabase extends SQLiteOpenHelper {
    /**
     * In-memory cart lines, filled by `loadProducts`. `refreshProducts` also removes entries from
     * it, and `getProducts` hands out this same list object.
     */
    public ArrayList<ProductModel> products = new ArrayList<ProductModel>();
    /**
     * Supplies the user type that `insertProduct` and `updateProduct` use to choose the sale price
     * and the bv total.
     */
    public SessionManager userSession;

    public CartDatabase(Context context) {
        // Any change to this version number makes `onUpgrade` or `onDowngrade` drop and rebuild
        // the table, so every stored cart line is lost.
        super(context, "cartManager", null, 8);
        this.userSession = new SessionManager(context);
    }

    /**
     * Returns the live field rather than a fresh copy, so changes through the returned list show
     * in `products` directly.
     */
    public static ArrayList<ProductModel> getProducts(CartDatabase cartDatabase) {
        return cartDatabase.products;
    }

    /**
     * Counts rows, meaning distinct cart lines, not the sum of their quantities. A cart with one
     * product at qty 3 and another at qty 2 gives 2.
     */
    public int getItemCount() {
        SQLiteDatabase db = getWritableDatabase();
        String countQuery = "SELECT  * FROM cartitems";
        Cursor cursor = db.rawQuery(countQuery, null);
        int cnt = cursor.getCount();
        cursor.close();
        db.close();
        return cnt;
    }

    /**
     * Builds the cart totals from the per-line total columns written by `insertProduct` and
     * `updateProduct`, so prices are not worked out again here.
     */
    public CartTotal getCartTotal() {
        CartTotal cartTotal = new CartTotal();
        SQLiteDatabase db = getWritableDatabase();
        // For two rows with `total_mrp` 100 and 50, `GRAND_TOTAL_MRP` comes out as 150.
        String CALC_TOTAL_QUERY = "SELECT sum(total_mrp) as GRAND_TOTAL_MRP, sum(total_saleprice) as GRAND_TOTAL_SALEPRICE, sum(total_bv) as GRAND_TOTAL_BV FROM cartitems";
        Cursor cursor = db.rawQuery(CALC_TOTAL_QUERY, null);
        if (cursor != null && cursor.moveToFirst()) {
            // SQL sum over an empty table yields NULL rather than 0, so the null check maps an
            // empty cart to 0.
            cartTotal.setGRAND_TOTAL_MRP(cursor.getString(0) == null ? 0 : cursor.getDouble(0));
            cartTotal.setGRAND_TOTAL_SALEPRICE(cursor.getString(1) == null ? 0 : cursor.getDouble(1));
            cartTotal.setGRAND_TOTAL_BV(cursor.getString(2) == null ? 0 : cursor.getDouble(2));
            cursor.close();
        }

        // Shipping is summed only over lines whose `payment_gateway` is exactly 'Y'; lines with
        // any other value, or NULL, add nothing.
        String SHIPPING_CHARGE_QUERY = "SELECT sum(total_shippingcharge) as GRAND_TOTAL_SHIPPINGCHARGE FROM cartitems WHERE payment_gateway='Y'";
        Cursor s_cursor = db.rawQuery(SHIPPING_CHARGE_QUERY, null);
        if (s_cursor != null && s_cursor.moveToFirst()) {
            cartTotal.setGRAND_TOTAL_SHIPPINGCHARGE(s_cursor.getString(0) == null ? 0 : s_cursor.getDouble(0));
            s_cursor.close();
        }
        db.close();
        return cartTotal;
    }

    /**
     * Reloads the cart from the table, then sends one request per line for current product
     * details. Each reply is handled in its own callback, which either rewrites that line or
     * removes it.
     */
    public void refreshProducts(final Context context) {
        try {
            final ApiService apiService = AppHelper.getApiService(context);
            final SessionManager userSession;
            userSession = new SessionManager(context);
            int state = userSession.getState();

            Gson gson = new Gson();
            final CartDatabase cartDatabase = this;
            // `loadProducts` clears and refills `this.products` and returns that same list, so the
            // assignment keeps `products` pointing at it.
            ArrayList<ProductModel> products = cartDatabase.loadProducts();
            this.products = products;

            // Requests are started inside this loop while the callbacks change the same list and
            // rows. The loop itself does not remove entries, so its indexes stay valid.
            for(int i=0; i<products.size(); i++) {
                ProductModel product = products.get(i);
                // Id and article code are copied into finals so the callback can remove exactly
                // this line even after the product fields change.
                final int prodId=product.getProductId();
                final String articleCode=product.getArticleCode();

                ProductListParams params = new ProductListParams();
                params.setProductId(prodId);
                params.setStateCode(state);

                // The request body is the params object as JSON, encrypted through
                // `AppUtils.encrypt` and carried as the single request field of `ApiRequestModel`.
                String jsonReq = gson.toJson(params);
                ApiRequestModel apiRequestModel = new ApiRequestModel();
                String encApiKey = AppUtils.encrypt(context, jsonReq);
                apiRequestModel.setRequest(encApiKey);

                try {
                    // No request is made for this line when the internet check fails. The line
                    // then stays as loaded from the table.
                    if(AppUtils.checkInternet(context,true)) {
                        new ApiCaller(context, apiService.getProductDetailByProductId(apiRequestModel),false , new ApiCaller.ResultListener() {
                            @Override
                            public void handleResult(String response) {
                                try {
                                    Gson gson = new Gson();
                                    // A null `productListModel` from an empty reply throws on
                                    // `getProductList`, which the catch below reports without
                                    // touching the cart.
                                    ProductListModel productListModel = gson.fromJson(response, ProductListModel.class);
                                    ArrayList<ProductModel> productModels;
                                    productModels = productListModel.getProductList();

                                    // A non-empty list means the product is still offered.
                                    // Quantity, prices and attribute data are not copied from the
                                    // reply, so the customer's choices and stored prices stay as
                                    // they were.
                                    if(productModels!=null && productModels.size()>0) {
                                        for(ProductModel obj:productModels) {
                                            product.setCategoryId(obj.getCategoryId());
                                            product.setCategoryName(obj.getCategoryName());
                                            product.setSubCategoryId(obj.getSubCategoryId());
                                            product.setSubCategoryName(obj.getSubCategoryName());
                                            product.setProductName(obj.getProductName());

                                            product.setShortDescription(obj.getShortDescription());
                                            product.setFullDescription(obj.getFullDescription());

                                            product.setMinCartQty(obj.getMinCartQty());
                                            product.setMaxCartQty(obj.getMaxCartQty());

                                            product.setImageUrl(obj.getImageUrl());

                                            product.setOldItemCode(obj.getOldItemCode());
                                            product.setDispatchBy(obj.getDispatchBy());

                                            // The server list is taken as is. When it is null but
                                            // a single image URL exists, a one-element list is
                                            // built so `pic_url` still stores an image.
                                            product.setImageUrlList(obj.getImageUrlList());
                                            if(obj.getImageUrlList()==null && obj.getImageUrl()!=null) {
                                                ArrayList<ImageUrl> imageUrllist=new ArrayList<ImageUrl>();
                                                ImageUrl imageUrl=new ImageUrl();
                                                imageUrl.setUrl(obj.getImageUrl());
                                                imageUrllist.add(imageUrl);
                                                product.setImageUrlList(imageUrllist);
                                            }

                                            product.setPaymentGateway(obj.getPaymentGateway());

                                            // Runs once per returned entry, so with several
                                            // entries the last one's fields are the ones left in
                                            // the row.
                                            cartDatabase.updateProduct(product);
                                        }
                                    } else {
                                        // No longer published: drop it from the cart
                                        cartDatabase.getProducts(cartDatabase).remove(product);
                                        // With an empty article code this deletes every row for
                                        // the product id, not just one line.
                                        cartDatabase.removeProduct(prodId, articleCode);
                                    }

                                } catch (Exception e) {
                                    // Callback failures are reported per line, so one bad reply
                                    // leaves the other lines untouched.
                                    AppHelper.reportBug(context, e);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    AppHelper.reportBug(context, e);
                }
            }

        } catch (Exception e) {
            AppHelper.reportBug(context, e);
        }
    }

    /**
     * Writes every column of the matching row from the model and recomputes the line totals. It
     * returns the number of rows changed, which is 0 when no row matches.
     */
    public int updateProduct(ProductModel productModel) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("cat_id", productModel.getCategoryId());
        values.put("cat_name", productModel.getCategoryName());
        values.put("sub_cat_id", productModel.getSubCategoryId());
        values.put("sub_cat_name", productModel.getSubCategoryName());
        values.put("product_id", productModel.getProductId());

        // The image list is stored as JSON text, which `readProduct` parses back into a list of
        // `ImageUrl`.
        values.put("pic_url", new Gson().toJson(productModel.getImageUrlList()));

        values.put("old_item_code", productModel.getOldItemCode());
        values.put("product_name", productModel.getProductName());
        values.put("short_description", productModel.getShortDescription());
        values.put("full_description", productModel.getFullDescription());
        values.put("min_qty", productModel.getMinCartQty());
        values.put("max_qty", productModel.getMaxCartQty());
        values.put("qty", productModel.getQty());
        values.put("mrp", productModel.getMrp());
        values.put("saleprice", productModel.getSalePrice());
        values.put("offer_price", productModel.getOfferPrice());
        values.put("bv", productModel.getBv());
        values.put("shippingcharge", productModel.getShippingCharge());

        // Totals are quantity times unit value. For example, qty 3 at mrp 120 gives a `total_mrp`
        // of 360.
        double totalMrp = (productModel.getQty() * productModel.getMrp());
        double totalSaleprice = (productModel.getQty() * productModel.getSalePrice());
        // For user types DIST or REG with a positive offer price, the offer price replaces the
        // sale price. Qty 3, sale 100, offer 90 then gives 270 instead of 300.
        if (((userSession.getUserType().equalsIgnoreCase("DIST")) || (userSession.getUserType().equalsIgnoreCase("REG"))) && (productModel.getOfferPrice() > 0)) {
            totalSaleprice = (productModel.getQty() * productModel.getOfferPrice());
        }
        // With any non-empty user type, the model's own `totalBv` is stored instead of qty times
        // bv.
        double totalBv = productModel.getQty() * productModel.getBv();
        if(userSession != null && userSession.getUserType() != null && !userSession.getUserType().isEmpty()){
            totalBv = productModel.getTotalBv();
        }
        double totalShippingCharge = (productModel.getQty() * productModel.getShippingCharge());
        if (productModel.getShippingCharge() > 0) {
            totalShippingCharge = (productModel.getQty() * productModel.getShippingCharge());
        } else {
            totalShippingCharge = 0;
        }
        values.put("total_mrp", totalMrp);
        values.put("total_saleprice", totalSaleprice);
        values.put("total_bv", totalBv);
        values.put("total_shippingcharge", productModel.getTotalShippingCharge());
        // The article code is stored as an integer: "12" or "12.0" become 12, and null or empty
        // become 0. `readProduct` turns 0 back into an empty string.
        values.put("article_code", productModel.getArticleCode() == null || productModel.getArticleCode().isEmpty() ? 0 : Double.valueOf(productModel.getArticleCode()).intValue());
        // Both attribute maps are saved as the map's `toString` text, which `readProduct` reads
        // back with `MapParser.parseMap`.
        values.put("avidlist", productModel.getAvidlist().toString());
        values.put("avnamelist", productModel.getAvnamelist().toString());
        // An empty or null attribute list is stored as an empty string, which Gson reads back in
        // `readProduct` as a null list.
        values.put("avlist", productModel.getAttributeList() == null || productModel.getAttributeList().isEmpty() ? "" : new Gson().toJson(productModel.getAttributeList()));
        values.put("dispatch_by", productModel.getDispatchBy());
        values.put("payment_gateway", productModel.getPaymentGateway());
        values.put("order_log", productModel.getOrderLog());

        String whereVal = null;
        String[] args = null;
        // The row is chosen the same way as in `removeProduct` and `findProduct`: by product id
        // alone when the article code is empty, otherwise by both.
        if (productModel.getArticleCode() == null || productModel.getArticleCode().isEmpty()) {
            whereVal="product_id=?";
            args=new String[]{String.valueOf(productModel.getProductId())};
        } else {
            whereVal="product_id=? AND article_code=?";
            args=new String[]{String.valueOf(productModel.getProductId()),String.valueOf(productModel.getArticleCode())};
        }
        int result = db.update("cartitems", values, whereVal, args);
        db.close();
        return result;
    }

    /**
     * Maps columns by position, so the indexes must follow the column order of the `CREATE TABLE`
     * in `onCreate`. Adding or reordering a column shifts every index after it.
     */
    public final ProductModel readProduct(Cursor cursor) {
        ProductModel productModel = new ProductModel();
        try {
            productModel.setCategoryId(cursor.getInt(0));
            productModel.setCategoryName(cursor.getString(1));
            productModel.setSubCategoryId(cursor.getInt(2));
            productModel.setSubCategoryName(cursor.getString(3));
            productModel.setProductId(cursor.getInt(4));
            // A null or malformed `pic_url` gives no list here, and the first image URL is then
            // left unset.
            ArrayList<ImageUrl> imageUrlList=new Gson().fromJson(cursor.getString(5), new TypeToken<ArrayList<ImageUrl>>() {}.getType());
            if(imageUrlList!=null && imageUrlList.size()>0){
                productModel.setImageUrl(imageUrlList.get(0).getUrl());
            }
            productModel.setImageUrlList(imageUrlList);
            productModel.setOldItemCode(cursor.getInt(6));
            productModel.setProductName(cursor.getString(7));
            productModel.setShortDescription(cursor.getString(8));
            productModel.setFullDescription(cursor.getString(9));
            productModel.setMinCartQty(cursor.getInt(10));
            productModel.setMaxCartQty(cursor.getInt(11));
            productModel.setQty(cursor.getInt(12));
            productModel.setMrp(cursor.getDouble(13));
            productModel.setSalePrice(cursor.getDouble(14));
            productModel.setOfferPrice(cursor.getDouble(15));
            productModel.setBv(cursor.getDouble(16));
            productModel.setShippingCharge(cursor.getDouble(17));
            productModel.setTotalMrp(cursor.getDouble(18));
            productModel.setTotalSaleprice(cursor.getDouble(19));
            productModel.setTotalBv(cursor.getDouble(20));
            productModel.setTotalShippingCharge(cursor.getDouble(21));
            // 0 is the stored form of a missing article code, so it comes back as an empty string
            // rather than "0".
            productModel.setArticleCode(cursor.getInt(22) == 0 ? "" : String.valueOf(cursor.getInt(22)));
            HashMap<String,String> avidlist = MapParser.parseMap(cursor.getString(23));
            productModel.setAvidlist(avidlist);
            HashMap<String,String> avnamelist = MapParser.parseMap(cursor.getString(24));
            productModel.setAvnamelist(avnamelist);
            // Variants start as the joined values of the id map, but `loadProducts` may later
            // replace them with the first attribute's variant id.
            productModel.setVariants(MapParser.joinValues(avidlist));
            productModel.setAttributeList(new Gson().fromJson(cursor.getString(25), new TypeToken<ArrayList<ProductAttribute>>() {
            }.getType()));
            productModel.setDispatchBy(cursor.getString(26));
            productModel.setPaymentGateway(cursor.getString(27));
            productModel.setOrderLog(cursor.getString(28));
        } catch(Exception e) {
            // Any read failure is only logged, and the model is returned with the fields filled up
            // to the failing column.
            Log.e("read_curser", "" + e);
        }
        return productModel;
    }

    /**
     * Adds a new row with the same column mapping and total rules as `updateProduct`. A row with
     * the same product id and article code already present breaks the primary key, so an existing
     * line has to be changed through `updateProduct`.
     */
    public void insertProduct(ProductModel productModel) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("cat_id", productModel.getCategoryId());
        values.put("cat_name", productModel.getCategoryName());
        values.put("sub_cat_id", productModel.getSubCategoryId());
        values.put("sub_cat_name", productModel.getSubCategoryName());
        values.put("product_id", productModel.getProductId());
        // When only a single image URL is set, a one-element list is built from it and also stored
        // back on the passed-in model.
        if(productModel.getImageUrlList()==null && productModel.getImageUrl()!=null) {
            ArrayList<ImageUrl> imageUrllist=new ArrayList<ImageUrl>();
            ImageUrl imageUrl=new ImageUrl();
            imageUrl.setUrl(productModel.getImageUrl());
            imageUrllist.add(imageUrl);
            productModel.setImageUrlList(imageUrllist);
        }
        values.put("pic_url", new Gson().toJson(productModel.getImageUrlList()));
        values.put("old_item_code", productModel.getOldItemCode());
        values.put("product_name", productModel.getProductName());
        values.put("short_description", productModel.getShortDescription());
        values.put("full_description", productModel.getFullDescription());
        values.put("min_qty", productModel.getMinCartQty());
        values.put("max_qty", productModel.getMaxCartQty());
        values.put("qty", productModel.getQty());
        values.put("mrp", productModel.getMrp());
        values.put("saleprice", productModel.getSalePrice());
        values.put("offer_price", productModel.getOfferPrice());
        values.put("bv", productModel.getBv());
        values.put("shippingcharge", productModel.getShippingCharge());
        // Totals follow the same formulas as `updateProduct`. Qty 2 at sale price 50 stores 100,
        // unless an offer price applies.
        double totalMrp = (productModel.getQty() * productModel.getMrp());
        double totalSaleprice = (productModel.getQty() * productModel.getSalePrice());
        if (((userSession.getUserType().equalsIgnoreCase("DIST")) || (userSession.getUserType().equalsIgnoreCase("REG"))) && (productModel.getOfferPrice() > 0)) {
            totalSaleprice = (productModel.getQty() * productModel.getOfferPrice());
        }
        double totalBv = productModel.getQty() * productModel.getBv();
        if(userSession != null && userSession.getUserType() != null && !userSession.getUserType().isEmpty()){
            totalBv = productModel.getTotalBv();
        }
        double totalShippingCharge = (productModel.getQty() * productModel.getShippingCharge());
        if (productModel.getShippingCharge() > 0) {
            totalShippingCharge = (productModel.getQty() * productModel.getShippingCharge());
        } else {
            totalShippingCharge = 0;
        }
        values.put("total_mrp", totalMrp);
        values.put("total_saleprice", totalSaleprice);
        values.put("total_bv", totalBv);
        values.put("total_shippingcharge", productModel.getTotalShippingCharge());
        // The same conversion as in `updateProduct`: an empty code is stored as 0, so it takes
        // part in the primary key as 0.
        values.put("article_code", productModel.getArticleCode() == null || productModel.getArticleCode().isEmpty() ? 0 : Double.valueOf(productModel.getArticleCode()).intValue());
        values.put("avidlist", productModel.getAvidlist().toString());
        values.put("avnamelist", productModel.getAvnamelist().toString());
        values.put("avlist", productModel.getAttributeList() == null || productModel.getAttributeList().isEmpty() ? "" : new Gson().toJson(productModel.getAttributeList()));
        values.put("dispatch_by", productModel.getDispatchBy());
        values.put("payment_gateway", productModel.getPaymentGateway());
        values.put("order_log", productModel.getOrderLog());

        db.insert("cartitems", null, values);
        db.close();
    }

    /**
     * Deletes every row but leaves the in-memory `products` list as it is until the next
     * `loadProducts`.
     */
    public void clearCart() {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("delete from cartitems");
        db.close();
    }

    /**
     * With an empty article code, every row for the product id is deleted; otherwise only the row
     * that matches both values.
     */
    public void removeProduct(int productId, String articleCode) {
        SQLiteDatabase db = getWritableDatabase();
        String whereVal = null;
        String[] args = null;
        if (articleCode == null || articleCode.isEmpty()) {
            whereVal="product_id=?";
            args=new String[]{String.valueOf(productId)};
        } else {
            whereVal="product_id=? AND article_code=?";
            args=new String[]{String.valueOf(productId),articleCode};
        }
        db.delete("cartitems", whereVal, args);
        db.close();
    }

    /**
     * Rebuilds the shared list from scratch on each call. On an error, the rows read before the
     * failure are still returned.
     */
    public ArrayList<ProductModel> loadProducts() {
        try {
            products.clear();
            SQLiteDatabase db = getWritableDatabase();
            String selectQuery = "SELECT  * FROM cartitems";
            Cursor cursor = db.rawQuery(selectQuery, null);
            // An empty table skips the loop and returns an empty list.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    ProductModel productModel =  new ProductModel();
                    productModel=readProduct(cursor);

                    // Only the first attribute in the list is used to set the single attribute id,
                    // name, variant id and variant name on the model.
                    if(productModel.getAttributeList() !=null && productModel.getAttributeList().size()>0) {
                        if(productModel.getAttributeList().get(0).getAttributeId()>0) {
                            Double dAttributeId=productModel.getAttributeList().get(0).getAttributeId();
                            productModel.setAttributeId(dAttributeId.intValue());
                        }
                        if(productModel.getAttributeList().get(0).getAttributeName()!=null) {
                            String attributeName=productModel.getAttributeList().get(0).getAttributeName();
                            productModel.setAttributeName(attributeName);
                        }
                        // A positive variant id replaces the variants text that `readProduct`
                        // built from the id map.
                        if(productModel.getAttributeList().get(0).getVariantId()>0) {
                            String variantId=String.valueOf(productModel.getAttributeList().get(0).getVariantId());
                            productModel.setVariants(variantId);
                        }
                        if(productModel.getAttributeList().get(0).getVariantName()!=null) {
                            String variantName=productModel.getAttributeList().get(0).getVariantName();
                            productModel.setVariantName(variantName);
                        }

                    }
                    products.add(productModel);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        } catch(Exception e) {
            // Failures are logged, and the list read so far is returned instead of an exception
            // being thrown.
            Log.e("all_product", "" + e);
        }
        return products;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order here sets the cursor indexes used in `readProduct`. The composite primary
        // key allows one row per product id and article code pair.
        String CREATE_CART_TABLE = "CREATE TABLE cartitems (cat_id INTEGER, cat_name TEXT, sub_cat_id INTEGER, sub_cat_name TEXT, product_id INTEGER, pic_url TEXT, old_item_code INTEGER, product_name TEXT, short_description TEXT, full_description TEXT, min_qty INTEGER, max_qty INTEGER, qty INTEGER, mrp DOUBLE, saleprice DOUBLE, offer_price DOUBLE, bv DOUBLE, shippingcharge DOUBLE, total_mrp DOUBLE, total_saleprice DOUBLE, total_bv DOUBLE, total_shippingcharge DOUBLE, article_code INTEGER, avidlist TEXT, avnamelist TEXT, avlist TEXT, dispatch_by TEXT, payment_gateway TEXT, order_log TEXT, PRIMARY KEY (product_id,article_code) )";
        db.execSQL(CREATE_CART_TABLE);
    }

    /**
     * Moving to a lower version also drops and recreates the table.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }

    /**
     * No data is migrated: the table is dropped and rebuilt empty for any version change.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String DROP_PRODUCTS_TABLE = "DROP TABLE IF EXISTS cartitems";
        db.execSQL(DROP_PRODUCTS_TABLE);
        onCreate(db);
    }

    /**
     * With an empty article code, the first row found for the product id is returned.
     */
    public ProductModel findProduct(int productId, String articleCode) {
        SQLiteDatabase db = getWritableDatabase();
        ProductModel productModel = new ProductModel();
        Cursor cursor = null;
        String whereVal = null;
        String[] args = null;
        if (articleCode == null || articleCode.isEmpty()) {
            whereVal="product_id=?";
            args=new String[]{String.valueOf(productId)};
        } else {
            whereVal="product_id=? AND article_code=?";
            args=new String[]{String.valueOf(productId),articleCode};
        }
        cursor = db.query("cartitems", null, whereVal, args, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            productModel=readProduct(cursor);
        }
        cursor.close();
        db.close();
        // When nothing matches, a fresh `ProductModel` is returned rather than null.
        return productModel;
    }
}

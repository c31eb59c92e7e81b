/*
 * Shows the items of one order and lets the user cancel the checked ones. onCreate reads the order
 * number and product list from the intent and drops cancelled and returned items. It shows the
 * rest through loadProducts and setProductAdapter, and starts fetchGlobalContent, which fills the
 * order minimum, flat shipping charge and free-shipping limit fields. The submit button's handler
 * totals the whole order and the checked items, checks that what remains meets the minimum and any
 * per-subcategory slab limits, and works out the shipping charge. It then sends the checked items
 * to the cancel endpoint. The global content arrives asynchronously, so a tap before the response
 * uses those fields at their default of 0.
 */
package com.ralbevan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import app.adapter.CartItemAdapter;
import app.api.ApiCaller;
import app.api.ApiService;
import app.callback.BaseActivity;
import app.common.AppUtils;
import app.rcm.helper.AppHelper;
import app.rcm.helper.SessionManager;

import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbevan.MyApplication;
import com.ralbevan.R;
import com.ralbevan.model.api.ApiRequestModel;
import com.ralbevan.model.common.GlobalContentModel;
import com.ralbevan.model.common.ResponseModel;
import com.ralbevan.model.order.CatwiseShipModel;
import com.ralbevan.model.order.OrderSubmitModel;
import com.ralbevan.model.product.ProductModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class OrderCancelActivity extends BaseActivity {
    public ApiService apiService;
    public NestedScrollView scrollView;
    public ListView productListView;
    public MaterialButton submitButton;
    /**
     * Static, so the list outlives one activity instance and is shared by every instance. onCreate
     * replaces it with the intent's list and removes items from it in place. The sort, the adapter
     * and the click handler all work on that same object.
     */
    public static ArrayList<ProductModel> productList = new ArrayList<>();
    public SessionManager userSession;
    /**
     * Static as well: if a later launch carries no OrderNo extra, the number from the earlier
     * launch is kept and sent with the cancel request.
     */
    public static int orderNo;
    /**
     * Set from the global content response. Until the response arrives it is 0.0, so the
     * minimum-order check at submit cannot fail.
     */
    public double minimumOrderAmount;
    /**
     * Working shipping charge for one tap. The click handler resets it to baseShippingCharges, may
     * set it to 0 for free shipping, then adds slab charges. The final value is what gets
     * submitted.
     */
    public double shippingCharges=0.0;
    /**
     * The configured flat charge, kept apart so that each tap can start from it again, because
     * shippingCharges is changed during a tap.
     */
    private double baseShippingCharges=0.0;
    /**
     * Threshold that the remaining shipping-eligible total is compared with. While it is still
     * 0.0, any non-negative remaining total meets it and shipping is waived.
     */
    private double freeShippingMinimumAmount;
    /**
     * Becomes true in onCreate when any item from the intent has a discount above 0. This includes
     * items the filter then removes, because the check runs on the item already taken from the
     * list.
     */
    public boolean discountApplied=false;
    /**
     * Reset to true at the start of each tap and cleared by the minimum-order and per-subcategory
     * checks. The cancel request is sent only while it stays true.
     */
    public boolean canSubmit=true;
    public LinearLayout totalLayout,shippingChargesLayout,totalMrpLayout,totalSalepriceLayout,totalBvLayout,discountLayout,payableAmountLayout;
    public TextView shippingChargesText,totalMrpText,totalSalepriceText,totalBvText,discountText,payableAmountText;

    /**
     * Counts items whose cancel flag is "N" in any case and sets the submit button's visibility
     * from that count. It then sorts and binds the list, or shows a toast when the list is empty.
     * Any exception is passed to AppHelper.reportBug.
     */
    public final void loadProducts(){
        try{
            int NCounter=0;
            for(ProductModel obj: productList)
            {
                if(obj.getItemCancel()!=null && obj.getItemCancel().equalsIgnoreCase("N")){
                    NCounter=NCounter+1;
                }
            }
            // With three items of which two carry "N", the counter is 2 and the button stays
            // visible. With all three flagged it is hidden. An empty list also keeps it visible.
            if(productList.size()>0 && NCounter==productList.size()){
                submitButton.setVisibility(View.GONE);
            }
            else{
                submitButton.setVisibility(View.VISIBLE);
            }
            if (productList != null && productList.size() > 0) {
                // The sort reorders the shared list itself, so the adapter built next shows the
                // items in PUC order.
                Collections.sort(productList, new ProductPucComparator());
                setProductAdapter();
            } else {
                Toast.makeText(OrderCancelActivity.this, "No Data Found", Toast.LENGTH_LONG).show();
            }
        }catch (Exception e){
            AppHelper.reportBug(this.getApplicationContext(),e);
        }
    }
    /**
     * Runs only when AppUtils.checkInternet passes. On the response it keeps the parsed model in
     * the MyApplication instance, where the slab check at submit reads it. It also copies the
     * order minimum, flat shipping charge and free-shipping limit into fields. Nothing is stored
     * unless the model and its server version code are both non-null.
     */
    public final void fetchGlobalContent() {
        try {
            if (AppUtils.checkInternet(OrderCancelActivity.this, true)) {
                new ApiCaller(OrderCancelActivity.this, apiService.getGlobalContent(), new ApiCaller.ResultListener() {
                    @Override
                    public void handleResult(String result) {
                        try {
                            Gson gson = new Gson();
                            GlobalContentModel globalContentModel = gson.fromJson(result, GlobalContentModel.class);
                            if (globalContentModel != null && globalContentModel.getSERVER_VERSION_CODE() != null) {
                                MyApplication myApplication = MyApplication.getInstance();
                                myApplication.setGlobalContentModel(globalContentModel);
                                // Each value goes through Double.valueOf. If one throws, the catch
                                // below reports it and the fields after it keep their earlier
                                // values.
                                minimumOrderAmount=Double.valueOf(globalContentModel.getORDER_MINUMUM_AMOUNT_4_CUSTOMER());
                                shippingCharges=Double.valueOf(globalContentModel.getSHIPPING_SHIPPING_CHARGES());
                                // Kept as the starting point that each submit tap restores
                                // shippingCharges to.
                                baseShippingCharges=shippingCharges;
                                String categoryBasedDiscount=globalContentModel.getDISCOUNT_CATEGORY();
                                Double shippingMinimumAmountRD=Double.valueOf(globalContentModel.getPAYMENT_MINIMUM_AMOUNT_4_FREE_SHIPPING());
                                freeShippingMinimumAmount=shippingMinimumAmountRD;
                                String categoryBasedShippingLimit=globalContentModel.getPAYMENT_MINIMUM_AMOUNT_4_FREE_SHIPPING_4_CATEGORY();
                                String orderShippingChargesSlab=globalContentModel.getORDER_SHIPPING_CHARGES_SLAB();
                            }
                        } catch (Exception e) {
                            AppHelper.reportBug(OrderCancelActivity.this.getApplicationContext(), e);
                        }
                    }
                });
            }
        }
        catch (Exception e){
            AppHelper.reportBug(OrderCancelActivity.this.getApplicationContext(),e);
        }
    }
    /**
     * Binds a CartItemAdapter over the shared productList, then calls AppUtils.setListViewHeight
     * on the list and refreshes the scroll view's drawable state. Because the adapter is given the
     * same list object, the order set by loadProducts' sort is what appears.
     */
    public final void setProductAdapter(){
        try{
            CartItemAdapter adapter = new CartItemAdapter(OrderCancelActivity.this, productList);
            productListView.setAdapter(adapter);
            AppUtils.setListViewHeight(productListView);
            scrollView.refreshDrawableState();
        }catch (Exception e){
            AppHelper.reportBug(this.getApplicationContext(),e);
        }
    }
    @Override
            public void onCreate(Bundle savedInstanceState) {
                try {
                    // BaseActivity's two-argument onCreate is given the layout here, so the
                    // findViewById calls below can find their views.
                    super.onCreate(savedInstanceState, R.layout.activity_order_cancel);

                    apiService=AppHelper.getApiService(OrderCancelActivity.this);

                    scrollView=findViewById(R.id.main_Scroll_view);
                    productListView=findViewById(R.id.lv_order_detail);
                    submitButton=findViewById(R.id.oc_btn_submit);

                    totalLayout=findViewById(R.id.layout_total);
                    shippingChargesLayout=findViewById(R.id.layout_shipping_charges);
                    totalMrpLayout=findViewById(R.id.layout_total_mrp);
                    totalSalepriceLayout=findViewById(R.id.layout_total_saleprice);
                    totalBvLayout=findViewById(R.id.layout_total_bv);
                    discountLayout=findViewById(R.id.layout_discount);
                    payableAmountLayout=findViewById(R.id.layout_payable_amt);

                    shippingChargesText=findViewById(R.id.tv_shipping_charges);
                    totalMrpText=findViewById(R.id.tv_total_mrp);
                    totalSalepriceText=findViewById(R.id.tv_total_saleprice);
                    totalBvText=findViewById(R.id.tv_total_bv);
                    discountText=findViewById(R.id.tv_discount);
                    payableAmountText=findViewById(R.id.tv_payable_amt);

                    // The OrderNo extra is read only when present. Otherwise the static orderNo
                    // keeps its previous value.
                    if (getIntent() != null)
                        if (getIntent().hasExtra("OrderNo")) {
                            orderNo = getIntent().getExtras().getInt("OrderNo");
                        }
                    // The list from the extra replaces the static productList, and the loop below
                    // then edits this list in place.
                    productList = getIntent().getParcelableArrayListExtra("objProductList");

                    // Drop cancelled (status 30) and returned items; the index only advances when an item is kept
                    int i=0;
                    // Take items with status 10, 30 and 10 and return counts 0, 0 and 2. Index 0
                    // is kept and i becomes 1. Index 1 is removed, so the third item moves to
                    // index 1 and is removed too, leaving one item. An item whose status id is 0
                    // or less is kept whatever its return count.
                    while(i<productList.size()){
                        ProductModel obj=productList.get(i);
                        int returnQty=0;
                        if(obj.getReturnNo()>0){
                            returnQty=obj.getReturnNo();
                        }
                        if(obj.getOrderStatusId()>0){
                            if(obj.getOrderStatusId()==30 || returnQty>0){
                                productList.remove(i);
                            }
                            else{
                                i=i+1;
                            }
                        }
                        else{
                            i=i+1;
                        }
                        if(obj.getDiscount()>0 && discountApplied==false){
                            discountApplied=true;
                        }
                    }
                    userSession=new SessionManager(this);
                    // loadProducts runs on the filtered list. fetchGlobalContent only starts the
                    // request, so its fields are filled later.
                    loadProducts();
                    fetchGlobalContent();
                    submitButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Each tap starts from a clean state, with canSubmit true and shipping
                            // back at the configured flat charge. Charges added by an earlier tap
                            // are therefore not carried over.
                            canSubmit=true;
                            shippingCharges=baseShippingCharges;
                            // There are two sets of totals. The order subtotals cover every shown
                            // item, and the cart subtotals cover only the checked items, which are
                            // the ones sent for cancellation. Subtracting the second from the
                            // first gives what the order keeps.
                            double orderSubTotalSP=0.0;
                            float orderSubTotalShippingCharges=0;
                            double orderSubTotalBV=0;
                            ArrayList<ProductModel> mainCartItems = new ArrayList<ProductModel>();
                            double cartSubTotalSP=0.0;
                            float cartSubTotalShippingCharges=0;
                            double cartSubTotalBV=0;
                            for(ProductModel obj: productList) {
                                double amount=0.0;
                                // REG and DIST users are priced by total sale price and CUST users
                                // by total MRP. Any other user type, including an empty one, adds
                                // nothing to the price subtotal.
                                switch (userSession.getUserType()){//user types
                                    case "REG":
                                        amount=Double.valueOf(obj.getTotalSaleprice());
                                        orderSubTotalSP=orderSubTotalSP+amount;
                                        break;
                                    case "CUST":
                                        amount=Double.valueOf(obj.getTotalMrp());
                                        orderSubTotalSP=orderSubTotalSP+amount;
                                        break;
                                    case "DIST":
                                        amount=Double.valueOf(obj.getTotalSaleprice());
                                        orderSubTotalSP=orderSubTotalSP+amount;
                                        break;
                                }
                                // Only items whose own shipping charge is 0 count toward the
                                // shipping-eligible subtotal. That subtotal uses MRP for an empty
                                // or CUST user type and sale price otherwise.
                                if(obj.getTotalShippingCharge()==0){//items without own shipping charge
                                    if(userSession.getUserType().equalsIgnoreCase("") || userSession.getUserType().equalsIgnoreCase("CUST")){
                                        orderSubTotalShippingCharges=(float)(orderSubTotalShippingCharges+obj.getTotalMrp());
                                    }
                                    else{
                                        orderSubTotalShippingCharges=(float)(orderSubTotalShippingCharges+obj.getTotalSaleprice());
                                    }
                                }
                                orderSubTotalBV=orderSubTotalBV+Double.valueOf(obj.getTotalBv());
                                //Cart Items
                                if(obj.getChecked()!=null && obj.getChecked()==true){
                                    mainCartItems.add(obj);
                                    switch (userSession.getUserType()){//user types
                                        case "REG":
                                            amount=Double.valueOf(obj.getTotalSaleprice());
                                            cartSubTotalSP+=amount;
                                            break;
                                        case "CUST":
                                            amount=Double.valueOf(obj.getTotalMrp());
                                            cartSubTotalSP+=amount;
                                            break;
                                        case "DIST":
                                            amount=Double.valueOf(obj.getTotalSaleprice());
                                            cartSubTotalSP+=amount;
                                            break;
                                    }
                                    cartSubTotalBV+=Double.valueOf(obj.getTotalBv());
                                    if(obj.getTotalShippingCharge()==0){//items without own shipping charge
                                        if(userSession.getUserType().equalsIgnoreCase("") || userSession.getUserType().equalsIgnoreCase("CUST")){
                                            cartSubTotalShippingCharges=(float)(cartSubTotalShippingCharges+obj.getTotalMrp());
                                        }
                                        else{
                                            cartSubTotalShippingCharges=(float)(cartSubTotalShippingCharges+obj.getTotalSaleprice());
                                        }
                                    }
                                }
                            }
                            // For example, items priced 500, 300 and 200 with the 300 one checked
                            // give orderTotalSP = 1000 - 300 = 700. If every item is checked, it
                            // is 0 and both the minimum-order and slab checks below are skipped.
                            double orderTotalSP=orderSubTotalSP-cartSubTotalSP;
                            float orderTotalShipping=orderSubTotalShippingCharges-cartSubTotalShippingCharges;
                            // This compares the remaining shipping-eligible total with the
                            // free-shipping minimum. Shipping is waived when nothing eligible remains
                            // or that total reaches the minimum, and the field then stays 0 for
                            // later steps in this tap.
                            if(orderTotalShipping==0 || orderTotalShipping>=freeShippingMinimumAmount){
                                shippingCharges=0;
                            }

                            // A remaining total that is positive but below the minimum blocks the
                            // request. With a minimum of 1000 and 700 remaining, the alert shows
                            // and canSubmit becomes false, and the slab checks do not run.
                            if(orderTotalSP>0 && orderTotalSP<minimumOrderAmount){
                                AppUtils.showAlert(OrderCancelActivity.this,"Message", "Minimum Order Amount Must Be Rs." + minimumOrderAmount, false);
                                canSubmit=false;
                            }
                            else if(orderTotalSP>0){
                                // Per-subcategory slab charges apply only when the
                                // ApplyShippingChargesSlab string resource equals "Y" in any case.
                                if(getResources().getString(R.string.ApplyShippingChargesSlab)!=null && getResources().getString(R.string.ApplyShippingChargesSlab).equalsIgnoreCase("Y")){
                                    // Group the remaining (unchecked) items by sub category
                                    ArrayList<ProductModel> categoryShippingList=new ArrayList<ProductModel>();
                                    for(ProductModel obj: productList){
                                        ProductModel category_Shipping=null;
                                        // Each group is a fresh ProductModel whose TotalSaleprice
                                        // field holds the summed price and whose TotalBv holds the
                                        // summed BV. The price is MRP for an empty or CUST user
                                        // type and sale price otherwise. When a group with the
                                        // same subcategory exists, a new merged model replaces it
                                        // at its index; otherwise a new group is appended. Two
                                        // unchecked items of subcategory 4 priced 120 and 80 end
                                        // as one group of 200.
                                        if(obj.getChecked()==null || obj.getChecked()==false){
                                            category_Shipping=new ProductModel();
                                            category_Shipping.setSubCategoryId(obj.getSubCategoryId());
                                            category_Shipping.setSubCategoryName(obj.getSubCategoryName());
                                            if(categoryShippingList.size()>0){
                                                boolean categoryAvail=false;
                                                // The loop stops at the first group with the same
                                                // subcategory id, so each id has at most one group.
                                                for(int i=0;i<categoryShippingList.size()&& categoryAvail==false;i++){
                                                    ProductModel obj_categoryShippingList= categoryShippingList.get(i);
                                                    if(obj_categoryShippingList.getSubCategoryId()==obj.getSubCategoryId()){
                                                        categoryAvail=true;
                                                        double totalPrice=0.0;
                                                        if(userSession.getUserType().equalsIgnoreCase("") || userSession.getUserType().equalsIgnoreCase("CUST")){
                                                            totalPrice=Double.valueOf(obj_categoryShippingList.getTotalSaleprice()) +Double.valueOf(obj.getTotalMrp());
                                                        }
                                                        else{
                                                            totalPrice=Double.valueOf(obj_categoryShippingList.getTotalSaleprice()) +Double.valueOf(obj.getTotalSaleprice());
                                                        }
                                                        double totalBV=0.0;
                                                        double list_total_bv=Double.valueOf(obj.getTotalBv());
                                                        totalBV=totalBV+Double.valueOf(obj_categoryShippingList.getTotalBv())+list_total_bv;
                                                        category_Shipping.setTotalSaleprice(totalPrice);
                                                        category_Shipping.setTotalBv(totalBV);
                                                        categoryShippingList.set(categoryShippingList.indexOf(obj_categoryShippingList),category_Shipping);
                                                    }
                                                }
                                                if(categoryAvail==false){
                                                    double totalPrice=0.0;
                                                    if(userSession.getUserType().equalsIgnoreCase("") || userSession.getUserType().equalsIgnoreCase("CUST")){
                                                        totalPrice=Double.valueOf(obj.getTotalMrp());
                                                    }
                                                    else{
                                                        totalPrice=Double.valueOf(obj.getTotalSaleprice());
                                                    }
                                                    double totalBV=0.0;
                                                    double list_total_bv=Double.valueOf(obj.getTotalBv());
                                                    totalBV=totalBV+list_total_bv;
                                                    category_Shipping.setTotalSaleprice(totalPrice);
                                                    category_Shipping.setTotalBv(totalBV);
                                                    categoryShippingList.add(category_Shipping);
                                                }
                                            }
                                            else{
                                                double totalPrice=0.0;
                                                if(userSession.getUserType().equalsIgnoreCase("") || userSession.getUserType().equalsIgnoreCase("CUST")){
                                                    totalPrice=Double.valueOf(obj.getTotalMrp());
                                                }
                                                else{
                                                    totalPrice=Double.valueOf(obj.getTotalSaleprice());
                                                }
                                                double totalBV=0.0;
                                                double list_total_bv=Double.valueOf(obj.getTotalBv());
                                                totalBV=totalBV+list_total_bv;
                                                category_Shipping.setTotalSaleprice(totalPrice);
                                                category_Shipping.setTotalBv(totalBV);
                                                categoryShippingList.add(category_Shipping);
                                            }
                                        }
                                    }
                                    // Slab data comes from the global content kept in
                                    // MyApplication. Without it, or with an empty slab string, no
                                    // slab charge or per-group minimum applies.
                                    if(MyApplication.getInstance().getGlobalContentModel()!=null && MyApplication.getInstance().getGlobalContentModel().getORDER_SHIPPING_CHARGES_SLAB()!=null){
                                        String categoryShipmentSlab=MyApplication.getInstance().getGlobalContentModel().getORDER_SHIPPING_CHARGES_SLAB();
                                        if(!(categoryShipmentSlab==null) && !categoryShipmentSlab.isEmpty()){
                                            if(categoryShippingList.size()>0){
                                                try{
                                                    Gson gson = new Gson();
                                                    // The slab string is read as a JSON array of
                                                    // CatwiseShipModel entries, and each entry is
                                                    // matched to groups by subcategory id.
                                                    List<CatwiseShipModel> objCatwiseShipModelList=gson.fromJson(categoryShipmentSlab, new TypeToken<List<CatwiseShipModel>>(){}.getType());
                                                    for(CatwiseShipModel obj:objCatwiseShipModelList){
                                                        for(int i=0;i<categoryShippingList.size();i++){
                                                            ProductModel objcategoryShippingList=categoryShippingList.get(i);
                                                            ProductModel objproductModel=new ProductModel();
                                                            objproductModel.setSubCategoryId(obj.getSubCategoryId());
                                                            objproductModel.setSubCategoryName(obj.getSubCategoryName());
                                                            if(objcategoryShippingList.getSubCategoryId()==obj.getSubCategoryId()){
                                                                // A group below its subcategory's default minimum
                                                                // order stops the tap when its BV is above 0.
                                                                // intValue() drops any fraction of that minimum. A
                                                                // toast names the subcategory, and the return leaves
                                                                // the handler without sending anything. A group with
                                                                // no BV skips this check and goes on to the slabs.
                                                                if(objcategoryShippingList.getTotalSaleprice()<obj.getDefault().getMinOrder().intValue() && objcategoryShippingList.getTotalBv()>0){
                                                                    Toast.makeText(OrderCancelActivity.this,"Minimum Order for "+objcategoryShippingList.getSubCategoryName()+" products is Rs. "+obj.getDefault().getMinOrder(),Toast.LENGTH_LONG).show();
                                                                    canSubmit=false;
                                                                    return;
                                                                }
                                                                else{
                                                                    // Each slab is "min-max|charge" or "min>|charge"
                                                                    for(String slab:obj.getDefault().getShippingCharges()){
                                                                        // Take a group total of 300. The slab "0-499|50"
                                                                        // matches because 0 <= 300 <= 499, so it adds 50.
                                                                        // The slab "500>|0" does not match because 300 is
                                                                        // not above 500. Range ends are inclusive and the
                                                                        // ">" form is strict. Every matching slab adds its
                                                                        // charge on top of the flat or waived charge.
                                                                        String[] slabDetails=slab.split("\\|");
                                                                        if(slabDetails[0].toString().contains("-")){//range
                                                                            double min= Double.valueOf(slabDetails[0].split("\\-")[0]);
                                                                            if(objcategoryShippingList.getTotalSaleprice()>=min && objcategoryShippingList.getTotalSaleprice()<=Double.valueOf(slabDetails[0].split("\\-")[1])){
                                                                                shippingCharges=shippingCharges+ Double.valueOf(slabDetails[1]);
                                                                            }
                                                                        }
                                                                        else if(slabDetails[0].toString().contains(">")){
                                                                            double min= Double.valueOf(slabDetails[0].split("\\>")[0]);
                                                                            if(objcategoryShippingList.getTotalSaleprice()>min){
                                                                                shippingCharges=shippingCharges+ Double.valueOf(slabDetails[1]);
                                                                            }
                                                                        }
                                                                    }

                                                                }
                                                            }
                                                        }
                                                    }
                                                }catch (Exception e){
                                                    // A parse or format error logs the raw slab string
                                                    // and is reported. canSubmit is left as it was, so
                                                    // the request still goes out with the charges added
                                                    // before the error.
                                                    Log.e("CatShippingCharges",categoryShipmentSlab);
                                                    AppHelper.reportBug(OrderCancelActivity.this,e);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // The request carries the order number, the final shipping charge and
                            // only the checked items. Its JSON is encrypted with AppUtils.encrypt
                            // and wrapped in an ApiRequestModel before cancelOrder is called.
                            if(canSubmit){
                                try {

                                    if (AppUtils.checkInternet(OrderCancelActivity.this, true)) {
                                        OrderSubmitModel orderSubmitModel =new OrderSubmitModel();
                                        orderSubmitModel.setOrderNo(orderNo);
                                        orderSubmitModel.setShippingAmount(shippingCharges);
                                        orderSubmitModel.setCartProductList(mainCartItems);

                                        Gson gson = new Gson();
                                        String orderSubmitModelJsonData = gson.toJson(orderSubmitModel);

                                        ApiRequestModel request = new ApiRequestModel();
                                        request.setRequest(AppUtils.encrypt(OrderCancelActivity.this, orderSubmitModelJsonData));

                                        new ApiCaller(OrderCancelActivity.this, apiService.cancelOrder(request), new ApiCaller.ResultListener() {
                                            @Override
                                            public void handleResult(String result) {
                                                try {
                                                    Gson gson = new Gson();
                                                    ResponseModel responseModel = gson.fromJson(result, ResponseModel.class);

                                                    // A check value of "true" in any case counts as
                                                    // success: the detail screen for the same order
                                                    // opens and this activity finishes. Any other value
                                                    // shows a retry message and leaves the screen as it
                                                    // is.
                                                    if (responseModel.getCheck().equalsIgnoreCase("true")) {
                                                        Toast.makeText(OrderCancelActivity.this, "Items Cancelled Successfully", Toast.LENGTH_SHORT).show();
                                                        startActivity(new Intent(OrderCancelActivity.this, OrderDetailActivity.class).putExtra("OrderNo", orderNo));
                                                        finish();
                                                    } else {
                                                        AppUtils.showAlert(OrderCancelActivity.this, "Message", "Please Try Again !!!", false);
                                                    }
                                                } catch (Exception e) {
                                                    AppHelper.reportBug(OrderCancelActivity.this.getApplicationContext(), e);
                                                }
                                            }
                                        });
                                    }

                                } catch (Exception e) {
                                    AppHelper.reportBug(OrderCancelActivity.this.getApplicationContext(),e);
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    AppHelper.reportBug(OrderCancelActivity.this.getApplicationContext(), e);
                }
           }

    /**
     * Orders products by the text form of their PUC codes, so the order is by character: codes 10
     * and 9 sort as "10" before "9".
     */
    public class ProductPucComparator implements Comparator<ProductModel> {
        @Override
        public int compare(ProductModel p1, ProductModel p2) {
            return String.valueOf(p1.getPucCode()).compareTo(String.valueOf(p2.getPucCode()));
        }
    }
}

/*
 * Runs an order calculator screen. Typing a product name sends an encrypted search request, and
 * the matches fill a shared stock list that backs the autocomplete dropdown. Picking a match and
 * pressing add merges its quantity and DS count into the ordered list, which CalculatorAdapter
 * shows. Row actions come back through onResult, which either edits an entry in a dialog or
 * removes it, and each change ends in updateOrderedViews, which recomputes the item, quantity, DS,
 * BV and amount totals. The stock list, the ordered list and several views are static, so every
 * instance shares them: onCreate clears the ordered list, and onDestroy clears both lists and
 * drops the static view references. Most activity methods wrap their body in a try/catch that
 * prints or reports the exception, so a failure midway skips the remaining steps without
 * propagating.
 */
package com.ralbevan.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CalculatorAdapter;
import app.api.ApiCaller;
import app.api.ApiService;
import app.callback.BaseActivity;
import app.callback.ResultCallback;
import app.common.AppUtils;
import app.rcm.helper.AppHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbevan.R;
import com.ralbevan.deep.utill.AppUtills;
import com.ralbevan.model.account.business.CalculatorItem;
import com.ralbevan.model.api.ApiRequestModel;
import com.ralbevan.model.product.ProductSearchModel;

import java.util.ArrayList;

/**
 * Implements ResultCallback so CalculatorAdapter rows can report edit and delete actions to
 * onResult; the activity hands itself over as that callback through clickListener.
 */
public class BusinessCalculatorActivity extends BaseActivity implements ResultCallback {

    public static String TAG = BusinessCalculatorActivity.class.getSimpleName();
    /**
     * These are static, so they point at the views of whichever instance ran onCreate last, until
     * onDestroy sets them to null.
     */
    public static LinearLayout productInfoLayout, saveButtonLayout;
    public static RecyclerView itemList;
    public static AppCompatTextView totalItemText, totalQtyText, totalDsText, totalBvAmountText, totalAmountText;
    /**
     * Replaced with a new instance by setAutoCompleteAdapter after each search that returns
     * products.
     */
    public AutoCompleteAdapter autoCompleteAdapter;
    /**
     * Created in setOrderedItemListAdapter and null until the first item is added, which is why
     * updateOrderedViews checks it before notifying.
     */
    public CalculatorAdapter orderedListAdapter;
    public ResultCallback clickListener;
    public AppCompatEditText dsCountEdit, quantityEdit;
    public AppCompatAutoCompleteTextView productNameEdit;
    public ProgressBar loadingIndicator;
    public AppCompatButton addProductButton;
    public LinearLayout quantityMrpLayout;
    public AppCompatTextView rateText, bvText;

    /**
     * Holds the matches from the latest product search, each with quantity and DS count set to 1.
     * It is also the backing list of the autocomplete adapter, and the add button only accepts
     * names found here.
     */
    public static ArrayList<CalculatorItem> stockList = new ArrayList<>();
    /**
     * Holds the order being built. Because it is static it outlives a single instance until
     * onCreate or resetScreen clears it, and the list view and all totals are computed from it.
     */
    public static ArrayList<CalculatorItem> orderedItems = new ArrayList<>();


    @Override
    public void onCreate(Bundle instance) {
        super.onCreate(instance, R.layout.activity_business_calcultor);

        try {
            // Each new screen starts with an empty order, since the static list may still hold
            // items from an earlier instance.
            if (orderedItems != null)
                orderedItems.clear();

            // The activity handles its own row actions; setOrderedItemListAdapter passes this
            // reference to CalculatorAdapter.
            clickListener = this;
            dsCountEdit = findViewById(R.id.et_dsCount);
            quantityEdit = findViewById(R.id.et_quantity);
            productNameEdit = findViewById(R.id.acedt_productName);
            loadingIndicator = findViewById(R.id.pb_loading_indicator);
            addProductButton = findViewById(R.id.btn_addProduct);
            productInfoLayout = findViewById(R.id.layout_productInfo);
            quantityMrpLayout = findViewById(R.id.layout_quantityMrpInfo);

            itemList = findViewById(R.id.listView);
            saveButtonLayout = findViewById(R.id.layout_saveBtn);

            rateText = findViewById(R.id.txt_rate);
            bvText = findViewById(R.id.txt_bv);

            totalItemText = findViewById(R.id.txt_totalItem);
            totalQtyText = findViewById(R.id.txt_totalQty);
            totalDsText = findViewById(R.id.txt_totalDS);
            totalBvAmountText = findViewById(R.id.txt_totalBVAmount);
            totalAmountText = findViewById(R.id.txt_totalAmount);

            //RecyclerView define layout and animation type
            RecyclerView.LayoutManager llm = new LinearLayoutManager(this);
            itemList.setLayoutManager(llm);
            itemList.setItemAnimator(new DefaultItemAnimator());

            // The product form is shown on entry; resetScreen hides it again.
            productInfoLayout.setVisibility(View.VISIBLE);

            productNameEdit.requestFocus();
            productNameEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
                    // The spinner is shown on every edit. It is hidden when the field is emptied,
                    // when no search is sent, or when a search result is handled.
                    loadingIndicator.setVisibility(View.VISIBLE);
                }

                @Override
                public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                }


                @Override
                public void afterTextChanged(Editable editable) {
                    // An empty field hides the quantity row and the spinner and clears quantity,
                    // rate and BV. This branch also runs when addItemInOrderedList clears the
                    // name, which is how the row is hidden after each add. Any other text goes to
                    // callSearch, which sends a request only when the text is longer than two
                    // characters.
                    if (editable.toString().equals("")) {
                        quantityMrpLayout.setVisibility(View.GONE);
                        loadingIndicator.setVisibility(View.GONE);
                        quantityEdit.setText("");
                        rateText.setText("");
                        bvText.setText("");
                    } else
                        searchProduct(BusinessCalculatorActivity.this, editable.toString());
                }
            });


            //autocomplete text view select item listener
            productNameEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    AppUtills.hideKeyboardOnClick(BusinessCalculatorActivity.this, view);
                    // The dropdown items are CalculatorItem objects from stockList, so the rate
                    // and BV shown below come straight from the last search result.
                    CalculatorItem productDoc = (CalculatorItem) parent.getItemAtPosition(position);

                    if (AppUtills.showLogs)
                        Log.e(getTag(), "onItemClick called...." + productDoc.getItemName());

                    quantityMrpLayout.setVisibility(View.VISIBLE);

                    // Quantity and DS count are pre-filled with 1, and the cursor is placed after
                    // the text so the default can be edited. Focus moves to quantity.
                    quantityEdit.setText("1");
                    quantityEdit.setSelection(quantityEdit.getText().length());
                    quantityEdit.requestFocus();

                    dsCountEdit.setText("1");
                    dsCountEdit.setSelection(dsCountEdit.getText().length());

                    rateText.setText("" + productDoc.getItemRate());
                    bvText.setText("" + productDoc.getItemBv());

                }
            });


            addProductButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtills.hideKeyboardOnClick(BusinessCalculatorActivity.this, view);
                    // Checks run in this order and stop at the first failure, which gets the error
                    // and the focus: empty name, empty quantity, empty DS count, zero quantity,
                    // zero DS count, then network. The zero checks call Integer.parseInt only
                    // after the field is known to be non-empty.
                    if (productNameEdit.getText().toString().trim().isEmpty()) {
                        productNameEdit.setError(getResources().getString(R.string.error_field_required));
                        productNameEdit.requestFocus();
                    } else if (quantityEdit.getText().toString().trim().isEmpty()) {
                        quantityEdit.setError(getResources().getString(R.string.error_field_required));
                        quantityEdit.requestFocus();
                    } else if (dsCountEdit.getText().toString().trim().isEmpty()) {
                        dsCountEdit.setError(getResources().getString(R.string.error_field_required));
                        dsCountEdit.requestFocus();
                    } else if (Integer.parseInt(quantityEdit.getText().toString().trim()) == 0) {
                        quantityEdit.setError("Please enter minimum quantity 1");
                        quantityEdit.requestFocus();
                    } else if (Integer.parseInt(dsCountEdit.getText().toString().trim()) == 0) {
                        dsCountEdit.setError("Please enter minimum ds count 1");
                        dsCountEdit.requestFocus();

                    } else if (AppUtills.isNetworkAvailable(BusinessCalculatorActivity.this)) {

                        // The typed name must equal a stockList entry ignoring case, with no
                        // trimming. A name picked from the dropdown matches as long as stockList
                        // still holds that entry, while partial text such as a prefix does not.
                        boolean isCorrectProduct = false;
                        for (CalculatorItem obj : stockList) {
                            if (obj.getItemName().equalsIgnoreCase(productNameEdit.getText().toString())) {
                                if (AppUtills.showLogs)
                                    Log.e(getTag(), "stockList.get(i).getItemName()...." + obj.getItemName());
                                if (AppUtills.showLogs)
                                    Log.e(getTag(), "acedt_productName.getText().toString()...." + productNameEdit.getText().toString());
                                isCorrectProduct = true;
                                break;
                            }
                        }

                        if (AppUtills.showLogs)
                            Log.e(getTag(), "isCorrectProduct...." + isCorrectProduct);

                        if (isCorrectProduct) {
                            double oldQty = 0;
                            boolean isAlreadyExist = false;

                            for (CalculatorItem obj : orderedItems) {
                                if (obj.getItemName().equalsIgnoreCase(productNameEdit.getText().toString())) {
                                    isAlreadyExist = true;
                                    oldQty = obj.getItemQty();
                                    break;
                                }
                            }

                            if (AppUtills.showLogs)
                                Log.e(getTag(), "isAlreadyExist called...." + isAlreadyExist);

                            double checkQty = 0;
                            if (isAlreadyExist) {
                                checkQty = oldQty + Double.parseDouble(quantityEdit.getText().toString());
                            } else {
                                checkQty = Double.parseDouble(quantityEdit.getText().toString());
                            }
                            if (AppUtills.showLogs)
                                Log.e(getTag(), "checkQty..." + checkQty);
                            // The actual add or merge happens in addItemInOrderedList, which reads
                            // the name, quantity and DS count fields again.
                            addItemToOrderedList(BusinessCalculatorActivity.this);
                        } else {
                            AppUtills.alertDialog(BusinessCalculatorActivity.this, "This product is not in stock");
                        }
                    } else {
                        AppUtills.alertDialog(BusinessCalculatorActivity.this, getResources().getString(R.string.txt_networkAlert));
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (AppUtills.showLogs)
                Log.e(TAG, "onDestroy called....");
            // The keyboard and any progress dialog are dismissed first, then resetScreen clears
            // the static lists and views while the references are still set.
            AppUtills.hideKeyboardOnDestroy(this);
            AppUtills.dismissProgressDialog();

            resetScreen();
            // The static views are set to null only if they still belong to this instance. If a
            // newer instance has already run onCreate and replaced them, its references are left
            // in place.
            if (itemList == findViewById(R.id.listView)) {
                productInfoLayout = null;
                saveButtonLayout = null;
                itemList = null;
                totalItemText = null;
                totalQtyText = null;
                totalDsText = null;
                totalBvAmountText = null;
                totalAmountText = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        try {
            int id = item.getItemId();

            // The toolbar home item finishes the activity. The call still falls through to the
            // superclass handler, whose return value is passed back.
            if (id == android.R.id.home) {
                if (AppUtills.showLogs) Log.e(TAG, "onBackAppCompatButton called....");
                AppUtills.hideKeyboardOnDestroy(this);
                finish();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Empties both shared lists and returns every view to its initial state, with totals shown as
     * ---. It dereferences the static views, so it must run before onDestroy sets them to null.
     */
    public final void resetScreen() {
        try {
            if (stockList != null) stockList.clear();
            if (orderedItems != null) orderedItems.clear();

            itemList.setVisibility(View.GONE);
            saveButtonLayout.setVisibility(View.GONE);
            productInfoLayout.setVisibility(View.GONE);
            quantityMrpLayout.setVisibility(View.GONE);

            productNameEdit.setText("");
            quantityEdit.setText("");
            rateText.setText("");
            bvText.setText("");

            totalItemText.setText("---");
            totalQtyText.setText("---");
            totalDsText.setText("---");
            totalBvAmountText.setText("---");
            totalAmountText.setText("---");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each ordered item adds quantity times DS count times rate, so both counts scale the amount:
     * quantity 2, DS count 3 and rate 50 add 300. The sum goes through AppUtills.getAmountFormat
     * before it is returned.
     */
    public final double getTotalAmount() {
        double totalAmount = 0;
        try {
            for (CalculatorItem obj : orderedItems) {
                totalAmount += obj.getItemQty() * obj.getItemDSCount() * obj.getItemRate();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return AppUtills.getAmountFormat(totalAmount);
    }

    /**
     * Uses the same product as getTotalAmount with BV in place of rate; for example 2 × 3 × 12.4
     * adds 74.4. Math.round then turns the formatted sum into a whole number, which widens back to
     * double on return.
     */
    public final double getTotalBv() {
        double totalAmount = 0;
        try {
            for (CalculatorItem obj : orderedItems) {
                totalAmount += obj.getItemQty() * obj.getItemDSCount() * obj.getItemBv();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return Math.round(AppUtills.getAmountFormat(totalAmount));
    }

    /**
     * Sums DS counts across the ordered items into a long and returns the result as text. An empty
     * list gives "0", though updateOrderedViews shows --- in that case and does not call this
     * method.
     */
    public final String getTotalDs() {
        long totalDs = 0;
        try {
            for (CalculatorItem obj : orderedItems) {
                totalDs += obj.getItemDSCount();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "" + totalDs;
    }

    /**
     * Works like getTotalDs but for quantities, so two items with quantities 2 and 5 give "7".
     */
    public final String getTotalQty() {
        long totalQty = 0;
        try {
            for (CalculatorItem obj : orderedItems) {
                totalQty += obj.getItemQty();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "" + totalQty;
    }

    /**
     * Refreshes the screen after any change to orderedItems. It shows or hides the list and the
     * save area based on the item count and rewrites all five totals. It only notifies an existing
     * adapter; setOrderedItemListAdapter creates one before calling here.
     */
    public final void updateOrderedViews() {
        try {
            if (AppUtills.showLogs)
                Log.e(TAG, "setAdapterViews called....");

            if (orderedItems.size() > 0) {
                itemList.setVisibility(View.VISIBLE);
                saveButtonLayout.setVisibility(View.VISIBLE);

                if (AppUtills.showLogs)
                    Log.e(TAG, "setAdapterViews notifyDataSetChanged...");
                if (orderedListAdapter != null)
                    orderedListAdapter.notifyDataSetChanged();


                totalItemText.setText("" + orderedItems.size());
                totalQtyText.setText("" + getTotalQty());
                totalDsText.setText("" + getTotalDs());
                // BV and amount go through text and back: the total becomes a string, goes through
                // AppUtills.getAmountRound, is parsed back to a double and is then formatted for
                // display by AppUtills.getDisplayAmountFormat.
                totalBvAmountText.setText("" + AppUtills.getDisplayAmountFormat(Double.parseDouble(""+AppUtills.getAmountRound(""+getTotalBv()))));
                totalAmountText.setText("" + AppUtills.getDisplayAmountFormat(Double.parseDouble(""+AppUtills.getAmountRound(""+getTotalAmount()))));
            } else {
                // With no items left, for instance after the last row is removed, the list and the
                // save area hide and every total goes back to ---.
                itemList.setVisibility(View.GONE);
                saveButtonLayout.setVisibility(View.GONE);

                if (orderedListAdapter != null)
                    orderedListAdapter.notifyDataSetChanged();

                totalItemText.setText("---");
                totalDsText.setText("---");
                totalQtyText.setText("---");
                totalBvAmountText.setText("---");
                totalAmountText.setText("---");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new dropdown adapter over stockList after each search, so its allItems snapshot
     * matches the latest results. An empty stockList shows a "Stock not found." alert instead.
     */
    public final void setAutoCompleteAdapter() {
        try {
            if (stockList.size() > 0) {
                // A threshold of 2 lets the dropdown open after two typed characters, while
                // callSearch sends requests only from three characters on.
                productNameEdit.setThreshold(2); // Set the threshold of characters to show suggestions
                autoCompleteAdapter = new AutoCompleteAdapter(BusinessCalculatorActivity.this,
                        R.layout.autocompletetextview_adapter, R.id.text1, stockList);
                productNameEdit.setAdapter(autoCompleteAdapter);

            } else
                AppUtills.alertDialog(BusinessCalculatorActivity.this, "Stock not found.");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a new CalculatorAdapter whenever the order is non-empty and attaches it to the list.
     * With an empty order the previous adapter, if any, is kept. It always ends by refreshing the
     * totals through updateOrderedViews.
     */
    public void setOrderedItemListAdapter() {
        try {
            if (AppUtills.showLogs)
                Log.e(TAG, "setOrderedItemListAdapter called....");
            if (orderedItems.size() > 0) {
                orderedListAdapter = new CalculatorAdapter(this, clickListener);
                itemList.setAdapter(orderedListAdapter);
            }

            updateOrderedViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the row position and an action name: "EDIT" opens the edit dialog for that row, and
     * any other name removes it. The position must index orderedItems; an out-of-range value
     * throws, and the exception is caught and printed.
     */
    @Override
    public void onResult(int position, String name) {
        try {

            if (AppUtills.showLogs)
                Log.e(TAG, "onCalculatorClick type : " + name + " position : " + position + " ItemName : " + orderedItems.get(position).getItemName());

            if (name.equals("EDIT")) {
                showEditDialog(position);
            } else {
                orderedItems.remove(position);
                updateOrderedViews();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This and the three static methods below call the matching instance method on the activity
     * passed in and hold no logic of their own.
     */
    public static void searchProduct(BusinessCalculatorActivity activity, String text) {
        activity.callSearch(text);
    }

    public static String getTag() {
        return TAG;
    }

    public static void addItemToOrderedList(BusinessCalculatorActivity activity) {
        activity.addItemInOrderedList();
    }

    public static void refreshAutoCompleteAdapter(BusinessCalculatorActivity activity) {
        activity.setAutoCompleteAdapter();
    }

    public static void refreshOrderedViews(BusinessCalculatorActivity activity) {
        activity.updateOrderedViews();
    }

    /**
     * Sends a product search only when the text has more than two characters and
     * AppUtils.checkInternet passes. The branches that send nothing hide the spinner that
     * beforeTextChanged showed. The request body is the Gson JSON of a ProductSearchModel,
     * encrypted by AppUtils.encrypt and wrapped in an ApiRequestModel.
     */
    public final void callSearch(String text) {
        try {
            ApiService apiService = AppHelper.getApiService(this);

            if (text.length() > 2) {
                try {
                    if (AppUtils.checkInternet(this, true)) {

                        ProductSearchModel ProductSearchModel = new ProductSearchModel();
                        ProductSearchModel.setText(text);

                        // convert to json
                        String jsonString = new Gson().toJson(ProductSearchModel);

                        // create request object
                        ApiRequestModel apiRequestModel = new ApiRequestModel();
                        apiRequestModel.setRequest(AppUtils.encrypt(this, jsonString));

                        // Each edit past two characters starts its own request, and whichever
                        // response is handled last decides what stockList holds.
                        new ApiCaller(this, apiService.getBusinessCalculatorProductSearch(apiRequestModel), false, new ApiCaller.ResultListener() {
                            @Override
                            public void handleResult(String result) {
                                try {

                                    // The result string is parsed as a JSON array of
                                    // CalculatorItem.
                                    ArrayList<CalculatorItem> products = new Gson().fromJson(result, new TypeToken<ArrayList<CalculatorItem>>() {
                                    }.getType());

                                    // stockList is cleared before the new matches are checked. A
                                    // response with no products therefore leaves it empty and
                                    // keeps the previous dropdown adapter.
                                    if (stockList != null)
                                        stockList.clear();

                                    if (products != null && products.size() > 0) {

                                        String[] strings = new String[products.size()];

                                        // Each match is copied into a new item that carries only
                                        // name, rate and BV, with quantity and DS count reset to
                                        // 1. Other fields of the parsed item are not copied.
                                        for (int i = 0; i < products.size(); i++) {
                                            CalculatorItem item = new CalculatorItem();
                                            item.setItemName(products.get(i).getItemName());
                                            item.setItemQty(1);
                                            item.setItemDSCount(1);
                                            item.setItemRate(products.get(i).getItemRate());
                                            item.setItemBv(products.get(i).getItemBv());
                                            stockList.add(item);
                                        }

                                        if (stockList.size() > 0)
                                            BusinessCalculatorActivity.refreshAutoCompleteAdapter(BusinessCalculatorActivity.this);
                                        else
                                            AppUtills.alertDialog(BusinessCalculatorActivity.this, "Stock not found.");

                                    }
                                    // The spinner is hidden here whether or not products came
                                    // back, and in the catch below if parsing or adapter setup
                                    // throws.
                                    loadingIndicator.setVisibility(View.GONE);


                                } catch (Exception e) {
                                    loadingIndicator.setVisibility(View.GONE);
                                    AppHelper.reportBug(getApplicationContext(), e);
                                }
                            }
                        });
                    } else
                        loadingIndicator.setVisibility(View.GONE);
                } catch (Exception e) {
                    AppHelper.reportBug(this.getApplicationContext(), e);
                }
            } else
                loadingIndicator.setVisibility(View.GONE);
        } catch (Exception e) {
            AppHelper.reportBug(this.getApplicationContext(), e);
        }
    }

    /**
     * Merges entries by case-insensitive name. An existing entry gets the entered quantity and DS
     * count added to its own; otherwise each matching stockList entry is copied in with the
     * entered values. For example, an entry with quantity 2 and DS count 1, added again with 3 and
     * 2, becomes 5 and 3.
     */
    public final void addItemInOrderedList() {
        try {

            if (AppUtills.showLogs)
                Log.e(TAG, "addItemInOrderedList called....");

            boolean isAlreadyExist = false;
            for (CalculatorItem obj : orderedItems) {
                if (obj.getItemName().equalsIgnoreCase(productNameEdit.getText().toString())) {
                    isAlreadyExist = true;
                    break;
                }
            }

            if (AppUtills.showLogs)
                Log.e(TAG, "isAlreadyExist called...." + isAlreadyExist);

            if (isAlreadyExist) {
                for (CalculatorItem obj : orderedItems) {
                    if (obj.getItemName().equalsIgnoreCase(productNameEdit.getText().toString())) {
                        obj.setItemQty(obj.getItemQty() + Integer.parseInt(quantityEdit.getText().toString()));
                        obj.setItemDSCount(obj.getItemDSCount() + Integer.parseInt(dsCountEdit.getText().toString()));
                    }
                }
            } else {
                // A new entry takes rate and BV from stockList, and the edit dialog later changes
                // only quantity and DS count, so the price of an entry stays as it was added.
                for (CalculatorItem obj : stockList) {

                    if (obj.getItemName().equalsIgnoreCase(productNameEdit.getText().toString())) {
                        CalculatorItem item = new CalculatorItem();
                        item.setItemName(obj.getItemName());
                        item.setItemQty(Integer.parseInt(quantityEdit.getText().toString()));
                        item.setItemDSCount(Integer.parseInt(dsCountEdit.getText().toString()));
                        item.setItemRate(obj.getItemRate());
                        item.setItemBv(obj.getItemBv());
                        orderedItems.add(item);
                    }
                }

            }
            // Clearing the name fires the TextWatcher's empty branch, which hides the quantity row
            // and clears quantity, rate and BV. The DS count field keeps its text until the next
            // selection sets it to 1.
            productNameEdit.setText("");
            productNameEdit.requestFocus();
            quantityEdit.setText("");
            // Rebuilds the list adapter and the totals so the new or merged entry appears.
            setOrderedItemListAdapter();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the edit form in code: the product name, a row with sale price and BV, and a row of
     * two number fields pre-filled with the entry's quantity and DS count. i must be a valid index
     * into orderedItems, and the submit listener below keeps using it after the dialog is shown.
     */
    public final void showEditDialog(int i) {
        try {

            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Please Enter Details To Edit");

            LinearLayout editLayout = new LinearLayout(this);

            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // setMargins takes pixels, so these margins do not scale with screen density.
            linearLayoutParams.setMargins(10, 5, 10, 5);


            editLayout.setOrientation(LinearLayout.VERTICAL);
            editLayout.setLayoutParams(linearLayoutParams);

            AppCompatTextView productText = new AppCompatTextView(BusinessCalculatorActivity.this);

            linearLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayoutParams.setMargins(10, 5, 10, 5);

            productText.setLayoutParams(linearLayoutParams);
            productText.setText("Product Name : " + orderedItems.get(i).getItemName());


            editLayout.addView(productText);

            LinearLayout mrpBvLayout = new LinearLayout(this);
            mrpBvLayout.setOrientation(LinearLayout.HORIZONTAL);

            linearLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayoutParams.setMargins(10, 5, 10, 5);

            mrpBvLayout.setLayoutParams(linearLayoutParams);
            // A weight sum of 2, with two children of weight 1 and width 0, splits the row into
            // equal halves.
            mrpBvLayout.setWeightSum(2);


            AppCompatTextView mrpText = new AppCompatTextView(this);

            LinearLayout.LayoutParams mrpLayoutParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);

            mrpText.setLayoutParams(mrpLayoutParam);
            mrpText.setText("Sale Price : " + orderedItems.get(i).getItemRate());
            mrpBvLayout.addView(mrpText);

            AppCompatTextView bvText = new AppCompatTextView(this);

            LinearLayout.LayoutParams bvLayoutParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);


            bvText.setLayoutParams(bvLayoutParam);
            bvText.setText("B.V. : " + orderedItems.get(i).getItemBv());
            mrpBvLayout.addView(bvText);

            editLayout.addView(mrpBvLayout);


            final LinearLayout quantityLayout = new LinearLayout(this);
            quantityLayout.setOrientation(LinearLayout.HORIZONTAL);

            linearLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayoutParams.setMargins(10, 5, 10, 5);

            quantityLayout.setLayoutParams(linearLayoutParams);
            quantityLayout.setWeightSum(2);


            final AppCompatEditText quantityInput = new AppCompatEditText(this);
            LinearLayout.LayoutParams quantityInputParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);

            quantityInput.setLayoutParams(quantityInputParams);
            quantityInput.setLines(1);
            quantityInput.setMaxLines(1);
            quantityInput.setText("" + orderedItems.get(i).getItemQty());
            quantityInput.setHint("Enter Quantity");
            // TYPE_CLASS_NUMBER with no flags accepts digits only, so no sign or decimal point can
            // be entered.
            quantityInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            quantityLayout.addView(quantityInput);

            final AppCompatEditText dsInput = new AppCompatEditText(this);
            LinearLayout.LayoutParams dsInputParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);

            dsInput.setLayoutParams(dsInputParams);
            dsInput.setLines(1);
            dsInput.setMaxLines(1);
            dsInput.setText("" + orderedItems.get(i).getItemDSCount());
            dsInput.setHint("Enter Total DS");
            dsInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            quantityLayout.addView(dsInput);

            editLayout.addView(quantityLayout);


            builder.setView(editLayout);

            // The buttons are given null listeners here and real ones after show, because
            // getButton returns the buttons only once the dialog is shown. A listener set that way
            // does not dismiss the dialog by itself, so a failed check keeps it open.
            builder.setPositiveButton(getResources().getString(R.string.txt_submit), null);
            builder.setNegativeButton(getResources().getString(R.string.txt_cancel), null);

            final AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();

            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only empty fields are rejected here, so unlike the add button this form
                    // accepts a quantity or DS count of 0.
                    if (quantityInput.getText().toString().isEmpty()) {
                        quantityInput.setError(getResources().getString(R.string.error_field_required));
                        quantityInput.requestFocus();
                    } else if (dsInput.getText().toString().isEmpty()) {
                        dsInput.setError(getResources().getString(R.string.error_field_required));
                        dsInput.requestFocus();
                    } else {
                        AppUtills.hideKeyboardOnClick(BusinessCalculatorActivity.this, view);
                        dialog.dismiss();

                        // The entry is changed in place and set writes the same object back to its
                        // slot, then the totals are refreshed through refreshOrderedViews.
                        CalculatorItem item = orderedItems.get(i);
                        item.setItemQty(Integer.parseInt(quantityInput.getText().toString()));
                        item.setItemDSCount(Integer.parseInt(dsInput.getText().toString()));
                        orderedItems.set(i, item);
                        BusinessCalculatorActivity.refreshOrderedViews(BusinessCalculatorActivity.this);

                    }
                }
            });

            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    AppUtills.hideKeyboardOnClick(BusinessCalculatorActivity.this, view);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    ////////////////////////////-----Adapter class----------////////////////////////////
    public class AutoCompleteAdapter extends ArrayAdapter<CalculatorItem> {

        /**
         * items is the list handed to ArrayAdapter and shown in the dropdown, allItems is the
         * snapshot that filtering runs against, and filteredItems is a new list for each filter pass.
         */
        public ArrayList<CalculatorItem> items;
        public ArrayList<CalculatorItem> allItems;
        public ArrayList<CalculatorItem> filteredItems;
        public Context context;
        public int resourceId;
        public int textViewResourceId;

        /**
         * super receives the same list object, so ArrayAdapter reads and changes items directly.
         * allItems is a copy taken now, so filtering searches only the stock present when this
         * adapter was built.
         */
        public AutoCompleteAdapter(Context context, int resource, int textViewResourceId, ArrayList<CalculatorItem> items) {
            super(context, resource, textViewResourceId, items);
            this.context = context;
            this.resourceId = resource;
            this.textViewResourceId = textViewResourceId;
            this.items = items;
            this.allItems = new ArrayList<>(items);
            this.filteredItems = new ArrayList<>();
        }

        @Override
        public android.widget.Filter getFilter() {
            // Returns the custom filter below in place of ArrayAdapter's own, so dropdown matching
            // follows performFiltering.
            return filter;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A row is inflated only when no recycled view is passed in. The name is then written
            // into text1, and a row without text1 is left unfilled.
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.autocompletetextview_adapter, parent, false);
            }
            // items is the adapter's backing list, so position lines up with what getCount and
            // getItem report.
            CalculatorItem productDoc = items.get(position);
            if (productDoc != null) {
                AppCompatTextView productName = view.findViewById(R.id.text1);
                if (productName != null) {
                    productName.setText(productDoc.getItemName());
                }
            }
            return view;
        }

        //runs on a background thread
        public android.widget.Filter filter = new android.widget.Filter() {
            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // The name returned here is what the autocomplete field writes in when an item is
                // picked. That text goes through the TextWatcher and is later matched against
                // stockList by the add button.
                return ((CalculatorItem) resultValue).getItemName();
            }

            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                // Keeps items whose trimmed, lower-cased name contains the trimmed, lower-cased
                // constraint, so " tea" matches "Green Tea". A null constraint returns empty
                // results, which publishResults ignores.
                if (constraint != null) {
                    filteredItems = new ArrayList<>();
                    for (CalculatorItem customer : allItems) {
                        if (customer.getItemName().trim().toLowerCase().contains(constraint.toString().trim().toLowerCase()))
                            filteredItems.add(customer);
                    }

                    FilterResults filterResults = new FilterResults();
                    filterResults.values = filteredItems;
                    filterResults.count = filteredItems.size();
                    return filterResults;
                }
                return new FilterResults();
            }

            //runs on a UI thread
            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                ArrayList<CalculatorItem> filteredList = (ArrayList<CalculatorItem>) results.values;
                // With no matches the dropdown keeps its previous entries. Otherwise clear and add
                // change the backing list, which is the same stockList object the activity holds,
                // so after filtering stockList contains only the matches. notifyDataSetChanged
                // runs once for each added item.
                if (results.count > 0 && filteredList != null) {
                    clear();
                    for (CalculatorItem customer : filteredList) {
                        add(customer);
                        notifyDataSetChanged();
                    }
                }
            }
        };

    }

}

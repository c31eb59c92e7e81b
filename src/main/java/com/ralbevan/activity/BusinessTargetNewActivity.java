/*
 * Shows business-target rows for a member ID at a chosen percent. On create it binds the views,
 * asks the server for settings that set the slider range and may turn on downline mode, and fills
 * the ID box with the signed-in ID when downline mode is off. The Show button sends the ID to
 * fetch a seller list. DownlineCallback turns that list into tabs and loads the first seller's
 * targets through loadBusinessTargets, and each tab change reloads through the same path. Every
 * request body is a UserModel turned to JSON by Gson and passed through AppUtils.encrypt, and
 * results fill the shared RecyclerView or show the empty view.
 */
package com.ralbevan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BusinessTargetAdapter;
import app.api.ApiCaller;
import app.api.ApiService;
import app.callback.BaseActivity;
import app.common.AppUtils;
import app.common.DebouncedClickListener;
import app.rcm.helper.AppHelper;
import app.rcm.helper.SessionManager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.ralbevan.R;
import com.ralbevan.model.account.business.BusinessTargetDataModel;
import com.ralbevan.model.account.business.BusinessTargetModel;
import com.ralbevan.model.account.business.CheckDownLineBusinessTargetModel;
import com.ralbevan.model.api.ApiRequestModel;
import com.ralbevan.model.common.ResponseModel;
import com.ralbevan.model.common.UserModel;

import java.util.ArrayList;

public class BusinessTargetNewActivity extends BaseActivity {

    public ApiService apiService;
    public LinearLayout downlineLayout;
    public TextView downlineLabel;
    public TextInputEditText idInput;
    public Slider perSlider;
    public TextView perLabel;
    public MaterialButton showButton;
    /**
     * DownlineCallback also writes to this list and to emptyView directly when a lookup finds no
     * seller.
     */
    public RecyclerView recyclerView;
    public TextView emptyView;
    /**
     * Static, so it outlives any one instance; onDestroy clears it only while this activity's list
     * still holds it, which leaves another instance's adapter in place.
     */
    public static BusinessTargetAdapter adapter;
    /**
     * Each targets response replaces this list rather than adding to it.
     */
    public ArrayList<BusinessTargetDataModel> businessTargets = new ArrayList<>();
    /**
     * Starts false. Only the settings response sets it true, and not when the is_app_live
     * string is true.
     */
    public boolean showDownline = false;
    /**
     * DownlineCallback reads this field and runs setup and clearAllTabs on it for every
     * seller-list response.
     */
    public TabHost tabHost;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState, com.ralbevan.R.layout.activity_business_target_new);
            apiService = AppHelper.getApiService(this);
            downlineLayout = findViewById(com.ralbevan.R.id.layout_downline);
            downlineLabel = findViewById(com.ralbevan.R.id.tv_downline);
            idInput = findViewById(com.ralbevan.R.id.et_idno);
            perSlider = findViewById(com.ralbevan.R.id.sliderPer);
            perLabel = findViewById(com.ralbevan.R.id.tv_per);
            showButton = findViewById(com.ralbevan.R.id.btn_show);
            recyclerView = findViewById(com.ralbevan.R.id.rv_list);
            emptyView = findViewById(com.ralbevan.R.id.empty_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            tabHost = findViewById(android.R.id.tabhost);

            // Boolean.valueOf on a string is true only for "true" in any letter case, so any other
            // value counts as not live.
            String isAppLive = getResources().getString(R.string.is_app_live);

            // The response may set the slider range, set showDownline and show the ID views by
            // itself.
            loadDownlineSettings();
            // A live build forces downline mode off here, and the settings response also refuses
            // to turn it on then.
            if(Boolean.valueOf(isAppLive)){
                showDownline = false;
            }
            if (showDownline) {
                downlineLabel.setVisibility(View.VISIBLE);
                idInput.setVisibility(View.VISIBLE);
            } else {
                // With downline mode off the ID box is hidden and preset to the signed-in ID, so
                // Show looks up that member's own sellers.
                downlineLabel.setVisibility(View.GONE);
                idInput.setVisibility(View.GONE);
                SessionManager sessionManager = new SessionManager(this);
                long memberId = sessionManager.getUsername();
                idInput.setText(String.valueOf(memberId));
            }
            showButton.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSafeClick(View v) {
                    // Only blank input is rejected here. Text that is not a number fails later at
                    // Long.valueOf in loadDownlineTabs, and that exception goes to reportBug.
                    if (idInput.getText().toString().trim().equals("")) {
                        idInput.setError("Required");
                    } else {
                        startDownlineLoad(BusinessTargetNewActivity.this);
                    }
                }
            });

            perSlider.addOnChangeListener(new Slider.OnChangeListener() {
                @Override
                public void onValueChange(Slider slider, float value, boolean fromUser) {
                    // The label shows the value cut to a whole number, e.g. 12.7 shows "Current
                    // Value : 12".
                    perLabel.setText("Current Value : " + (int) value);
                }
            });

        } catch (Exception e) {
            // Any exception during setup is passed to reportBug instead of ending the activity.
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    /**
     * Loads targets for the seller tab downline under memberId, the typed ID. In downline mode it
     * first asks isDownLine whether memberId sits under the signed-in user and fetches only on a
     * true check; otherwise it fetches at once. In both modes nothing is fetched when memberId is
     * zero or negative.
     */
    public final void loadBusinessTargets(long memberId, long downline) {
        try {
            if (AppUtils.checkInternet(this, true)) {
                // A slider value of 0 or below falls back to 10; otherwise the value is cut toward
                // zero, e.g. 25.8 sends 25.
                int per = perSlider.getValue() > 0 ? (int) perSlider.getValue() : 10;
                SessionManager sessionManager = new SessionManager(this);
                long username = sessionManager.getUsername();

                if (showDownline) {
//                    check member is in down line or not
                    UserModel userModel = new UserModel();
                    // The signed-in user goes in as seller and the typed ID as downline, so the
                    // check asks whether memberId lies under the user.
                    userModel.setDirectSellerId(username);
                    userModel.setDownLineUserId(memberId);
                    String json = new Gson().toJson(userModel);
                    ApiRequestModel apiRequestModel = new ApiRequestModel();
                    apiRequestModel.setRequest(AppUtils.encrypt(this, json));
                    if (AppUtils.checkInternet(this, true)) {
                        new ApiCaller(this, apiService.isDownLine(apiRequestModel), new ApiCaller.ResultListener() {
                            @Override
                            public void handleResult(String result) {
                                try {
                                    ResponseModel obj = new Gson().fromJson(result, ResponseModel.class);
                                    // Any other answer, including a null parse, shows the server
                                    // message or a default alert and leaves the list as it was.
                                    if (obj != null && Boolean.valueOf(obj.getCheck())) {

//                            if result is true then show data
                                        if (memberId > 0) {
                                            // The second request sends memberId as seller and the
                                            // tab's ID as downline, with the percent carried in
                                            // the OTP field.
                                            UserModel userModel = new UserModel();
                                            userModel.setDirectSellerId(memberId);
                                            userModel.setDownLineUserId(downline);
                                            userModel.setOTP(per);
                                            String json = new Gson().toJson(userModel);
                                            ApiRequestModel apiRequestModel = new ApiRequestModel();
                                            apiRequestModel.setRequest(AppUtils.encrypt(BusinessTargetNewActivity.this, json));
                                            new ApiCaller(BusinessTargetNewActivity.this, apiService.getBusinessTargetData(apiRequestModel), new ApiCaller.ResultListener() {
                                                @Override
                                                public void handleResult(String result) {
                                                    try {
                                                        BusinessTargetModel obj = new Gson().fromJson(result, BusinessTargetModel.class);
                                                        if (obj != null && obj.getData() != null) {
                                                            businessTargets = obj.getData();
                                                        } else {
                                                            // A response with no data clears the previous list.
                                                            businessTargets = new ArrayList<>();
                                                        }

                                                        // A non-empty list gets a new adapter each time. An
                                                        // empty one detaches the adapter so that no stale
                                                        // rows stay next to the empty view.
                                                        if (businessTargets != null && businessTargets.size() > 0) {
                                                                adapter = new BusinessTargetAdapter(BusinessTargetNewActivity.this, businessTargets);
                                                                recyclerView.setAdapter(adapter);
                                                                emptyView.setVisibility(View.GONE);
                                                        } else {
                                                            recyclerView.setAdapter(null);
                                                            emptyView.setVisibility(View.VISIBLE);
                                                        }
                                                    } catch (Exception e) {
                                                        AppHelper.reportBug(BusinessTargetNewActivity.this, e);
                                                    }
                                                }
                                            });
                                        }

                                    } else {
                                        if (obj != null && obj.getMessage() != null && !obj.getMessage().isEmpty()) {
                                            AppUtils.showAlert(BusinessTargetNewActivity.this, "Message", obj.getMessage(), false);
                                        } else {
                                            AppUtils.showAlert(BusinessTargetNewActivity.this, "Message", "Id is not in your downline", false);
                                        }
                                    }
                                } catch (Exception e) {
                                    AppHelper.reportBug(BusinessTargetNewActivity.this, e);
                                }
                            }
                        });
                    }
                } else {
//                    if is Down Line is Not Active
                    if (memberId > 0) {
                        UserModel userModel = new UserModel();
                        userModel.setDirectSellerId(memberId);
                        userModel.setDownLineUserId(downline);
                        userModel.setOTP(per);
                        String json = new Gson().toJson(userModel);
                        ApiRequestModel apiRequestModel = new ApiRequestModel();
                        apiRequestModel.setRequest(AppUtils.encrypt(BusinessTargetNewActivity.this, json));
                        new ApiCaller(BusinessTargetNewActivity.this, apiService.getBusinessTargetData(apiRequestModel), new ApiCaller.ResultListener() {
                            @Override
                            public void handleResult(String result) {
                                try {
                                    BusinessTargetModel obj = new Gson().fromJson(result, BusinessTargetModel.class);
                                    if (obj != null && obj.getData() != null) {
                                        businessTargets = obj.getData();
                                    } else {
                                        businessTargets = new ArrayList<>();
                                    }
                                    if (businessTargets != null && businessTargets.size() > 0) {
                                        adapter = new BusinessTargetAdapter(BusinessTargetNewActivity.this, businessTargets);
                                        recyclerView.setAdapter(adapter);
                                        emptyView.setVisibility(View.GONE);
                                    } else {
                                        recyclerView.setAdapter(null);
                                        emptyView.setVisibility(View.VISIBLE);
                                    }
                                } catch (Exception e) {
                                    AppHelper.reportBug(BusinessTargetNewActivity.this, e);
                                }
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            AppHelper.reportBug(this, e);
        }
    }

    /**
     * Sends the signed-in ID as both seller and downline. The response sets the slider range and
     * can switch on downline mode when the app is not live; the seller list in it is not used here.
     */
    public final void loadDownlineSettings() {
        try {
            if (AppUtils.checkInternet(this, true)) {
                SessionManager sessionManager = new SessionManager(this);
                long username = sessionManager.getUsername();
                UserModel userModel = new UserModel();
                userModel.setDirectSellerId(username);
                userModel.setDownLineUserId(username);
                String json = new Gson().toJson(userModel);
                ApiRequestModel apiRequestModel = new ApiRequestModel();
                apiRequestModel.setRequest(AppUtils.encrypt(this, json));
                new ApiCaller(this, apiService.getDownLineDirectSellerListForBusinessTarget(apiRequestModel), new ApiCaller.ResultListener() {
                    @Override
                    public void handleResult(String result) {
                        try {
                            CheckDownLineBusinessTargetModel obj = new Gson().fromJson(result, CheckDownLineBusinessTargetModel.class);
                            if (obj != null && obj.getDownDist() != null) {
                                if (obj.getDownDist().size() > 0) {
                                }
                            }
                            // Both bounds must be present to change the range, e.g. 5 and 50 give
                            // a slider range of 5.0 to 50.0.
                            if (obj != null && obj.getMinPer() != null && obj.getMaxPer() != null) {
                                perSlider.setValueFrom(Float.valueOf(obj.getMinPer().intValue()));
                                perSlider.setValueTo(Float.valueOf(obj.getMaxPer().intValue()));
                            }
                            // Once set to true here, showDownline is not turned off again by any
                            // code in this class.
                            if (obj != null && obj.isShowDownline() && !Boolean.valueOf(getResources().getString(R.string.is_app_live))) {
                                showDownline = true;
                                downlineLabel.setVisibility(View.VISIBLE);
                                idInput.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            AppHelper.reportBug(getApplicationContext(), e);
                        }
                    }
                });
            }
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    /**
     * Sends the signed-in user as seller and the typed ID as downline to the same endpoint that
     * loadDownlineSettings uses. It then hands the response to DownlineCallback, which builds the
     * tabs. The UserModel goes along so the callback can reuse the typed ID for every tab.
     */
    public final void loadDownlineTabs() {
        try {
            if (AppUtils.checkInternet(this, true)) {
                SessionManager sessionManager = new SessionManager(this);
                long username = sessionManager.getUsername();
                UserModel userModel = new UserModel();
                userModel.setDirectSellerId(username);
                // Long.valueOf throws on text that is not a number; the catch below reports it and
                // no request is sent.
                userModel.setDownLineUserId(Long.valueOf(idInput.getText().toString().trim()));
                String json = new Gson().toJson(userModel);
                ApiRequestModel apiRequestModel = new ApiRequestModel();
                apiRequestModel.setRequest(AppUtils.encrypt(this, json));
                //init the tabhost
                new ApiCaller(this, apiService.getDownLineDirectSellerListForBusinessTarget(apiRequestModel), new DownlineCallback(this, userModel));
            }
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (recyclerView != null && recyclerView.getAdapter() == adapter)
            adapter = null;
    }

    // Helper to start it
    public static void startDownlineLoad(BusinessTargetNewActivity activity) {
        // The targets themselves follow from DownlineCallback once the seller list arrives.
        activity.loadDownlineTabs();
    }

    // Helper to fetch targets
    public static void fetchBusinessTargets(BusinessTargetNewActivity activity, long id, long spec) {
        // DownlineCallback and DownlineTabChangeListener call this with the typed ID and a tab's
        // seller ID.
        activity.loadBusinessTargets(id, spec);
    }

    // Helper to expose the ApiService
    public static ApiService getApiService(BusinessTargetNewActivity activity) {
        return activity.apiService;
    }

}

/*
 * Shows a downline tree one level at a time. For an id it fetches the root group, then that
 * group's child nodes; it fills a header from the selected group and lists the children. The field
 * sellerId names the node to request, and the static selectedGroup holds its details, with
 * loadGroupDetails preferring the group's id. An entered id is first checked against the user's
 * downline on the server and only then loaded. groupStack records visited groups so the back image
 * can step up a level, ending at the user's own root. Each request body is Gson JSON, encrypted
 * before sending.
 */
package com.ralbevan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.adapter.YourGroupAdapter;
import app.api.ApiCaller;
import app.api.ApiService;
import app.callback.BaseActivity;
import app.common.AppUtils;
import app.rcm.helper.AppHelper;
import app.rcm.helper.SessionManager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbevan.R;
import com.ralbevan.model.account.group.GroupModel;
import com.ralbevan.model.api.ApiRequestModel;
import com.ralbevan.model.common.ResponseModel;
import com.ralbevan.model.common.UserModel;

import java.util.ArrayList;

public class YourGroupActivity extends BaseActivity {
    public TextInputEditText idEditText;
    public MaterialButton viewStatusButton;
    public LinearLayout treeViewLayout;
    public ImageView prevImage;
    public TextView nameText, kycStatusText, repurchaseText, businessVolumeText;
    public ListView listView;

    /**
     * Static, so it outlives this activity. onCreate resets it, so a group chosen on an earlier
     * visit does not carry over when this screen opens again.
     */
    public static GroupModel selectedGroup;
    /**
     * Visited groups in order, and the last entry is the group on screen. loadGroupDetails appends
     * the selected group unless an equal one is already present, and the back image removes from
     * the end.
     */
    public ArrayList<GroupModel> groupStack = new ArrayList<>();
    /**
     * Id that the next root or child-node request asks for. It starts as the logged-in user's id
     * and becomes the entered id after a valid entry. loadGroupDetails overwrites it with
     * selectedGroup's id. Response handlers read it when the reply arrives, not when the request
     * was made.
     */
    public long sellerId;

    public ApiService apiService;
    public SessionManager userSession;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState, R.layout.activity_your_group);
            idEditText = findViewById(R.id.et_idno);
            viewStatusButton = findViewById(R.id.btn_view_status);
            treeViewLayout = findViewById(R.id.layout_treeview);
            prevImage = findViewById(R.id.img_prev);
            nameText = findViewById(R.id.tv_name);
            kycStatusText = findViewById(R.id.tv_kyc_status);
            repurchaseText = findViewById(R.id.tv_repurchase);
            businessVolumeText = findViewById(R.id.tv_bv);
            listView = findViewById(R.id.listview);

            apiService = AppHelper.getApiService(this);
            userSession = new SessionManager(this);

            groupStack.clear();
            selectedGroup = null;
            // The screen first shows the logged-in user's own tree: the root for this id is
            // fetched, and its children are loaded once the reply arrives. onResume runs right
            // after onCreate with selectedGroup still null, so a child list for this id can appear
            // before the root reply fills the header.
            sellerId = Long.valueOf(userSession.getUsername());
            fetchGroupFromServer();

            viewStatusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Blank or whitespace-only input only sets a "Required" error on the field,
                    // and nothing is sent.
                    if (!idEditText.getText().toString().trim().equals("")) {
                        if (AppUtils.checkInternet(YourGroupActivity.this, true)) {
                            try {
                                // The field, not a local, takes the parsed id, so the later root
                                // fetch uses it. Text that Long.valueOf cannot parse marks the
                                // field "Invalid id" and returns before any request or keyboard
                                // hiding.
                                sellerId = Long.valueOf(idEditText.getText().toString());
                            } catch (NumberFormatException e) {
                                idEditText.setError("Invalid id");
                                return;
                            }

                            // This local shadows the field: it holds the logged-in user's id,
                            // while the field now holds the entered id. The check pairs them, e.g.
                            // user 1001 asking about entered id 2050 sends directSellerId 1001 and
                            // downLineUserId 2050. A session id of zero or less sends nothing.
                            long sellerId = new SessionManager(YourGroupActivity.this).getUsername();
                            if (sellerId > 0 && !idEditText.getText().toString().isEmpty()) {
                                UserModel model = new UserModel();
                                model.setDirectSellerId(sellerId);
                                model.setDownLineUserId(Long.valueOf(idEditText.getText().toString()));
                                String reqStr = new Gson().toJson(model);
                                ApiRequestModel apiRequestModel = new ApiRequestModel();
                                apiRequestModel.setRequest(AppUtils.encrypt(YourGroupActivity.this, reqStr));

                                try {
                                    if (AppUtils.checkInternet(YourGroupActivity.this, true)) {
                                        new ApiCaller(YourGroupActivity.this,
                                                apiService.isDownLine(apiRequestModel),
                                                new ApiCaller.ResultListener() {
                                                    @Override
                                                    public void handleResult(String response) {
                                                        try {
                                                            ResponseModel model = new Gson().fromJson(response, ResponseModel.class);
                                                            // A null parse result or a check that is not true
                                                            // shows the toast and leaves the screen as it was.
                                                            // Otherwise fetchSelectedGroup fetches the root for
                                                            // the entered id still held in the field sellerId,
                                                            // and that root becomes selectedGroup.
                                                            if (model != null && Boolean.valueOf(model.getCheck())) {
                                                                fetchSelectedGroup(YourGroupActivity.this);
                                                            } else {
                                                                Toast.makeText(YourGroupActivity.this, "Id is not in your downline", Toast.LENGTH_LONG).show();
                                                            }
                                                        } catch (Exception ex) {
                                                            AppHelper.reportBug(YourGroupActivity.this.getApplicationContext(), ex);
                                                        }
                                                    }
                                                });
                                    }
                                } catch (Exception e) {
                                    AppHelper.reportBug(YourGroupActivity.this.getApplicationContext(), e);
                                }
                            }
                        }
                        // Runs whether or not the internet check passed, but is skipped after the
                        // parse failure's early return.
                        AppUtils.hideKeyboard(YourGroupActivity.this, idEditText);

                    } else {
                        idEditText.setError("Required");
                    }
                }
            });
            // Back navigation: the last stack entry is the group on screen, so it is removed
            // first, and the new last entry, if any, becomes the selection. With stack [A, B, C]
            // showing C, one tap leaves [A, B] and reloads B's children. B is not re-added,
            // because the stack already contains it.
            prevImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (groupStack != null && groupStack.size() > 0) {
                        groupStack.remove(groupStack.size() - 1);
                    }
                    if (groupStack != null && groupStack.size() > 0) {
                        selectedGroup = groupStack.get(groupStack.size() - 1);
                        sellerId = selectedGroup.getDirectSellerId();
                        reloadGroupDetails(YourGroupActivity.this);
                    } else {
                        // With the history empty, the view goes back to the logged-in user's own
                        // root by fetching it again from the server rather than reusing a stored
                        // group.
                        sellerId = Long.valueOf(userSession.getUsername());
                        fetchSelectedGroup(YourGroupActivity.this);
                    }
                }
            });
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    /**
     * Asks getRoot for sellerId. If the reply lists any groups, the first becomes selectedGroup
     * and its details and children are then loaded. An empty list changes nothing on screen, and a
     * sellerId of zero or less sends no request.
     */
    public final void fetchGroupFromServer() {
        if (AppUtils.checkInternet(YourGroupActivity.this, true)) {
            if (sellerId > 0) {
                UserModel user = new UserModel();
                user.setDirectSellerId(sellerId);

                String reqStr = new Gson().toJson(user);
                ApiRequestModel apiRequestModel = new ApiRequestModel();
                apiRequestModel.setRequest(AppUtils.encrypt(this, reqStr));

                try {
                    if (AppUtils.checkInternet(YourGroupActivity.this, true)) {
                        new ApiCaller(this,
                                apiService.getRoot(apiRequestModel),
                                new ApiCaller.ResultListener() {
                                    @Override
                                    public void handleResult(String response) {
                                        try {
                                            ArrayList<GroupModel> resultList = new Gson().fromJson(response,
                                                    new TypeToken<ArrayList<GroupModel>>() {
                                                    }.getType());
                                            // Only the first entry is used. A parse failure, or a
                                            // null list from the reply, is reported through the
                                            // catch below.
                                            if (resultList.size() > 0) {
                                                selectedGroup = resultList.get(0);
                                                reloadGroupDetails(YourGroupActivity.this);
                                            }
                                        } catch (Exception ex) {
                                            AppHelper.reportBug(YourGroupActivity.this.getApplicationContext(), ex);
                                        }
                                    }
                                });
                    }
                } catch (Exception ex) {
                    AppHelper.reportBug(YourGroupActivity.this.getApplicationContext(), ex);
                }
            }
        }
    }

    /**
     * Static wrappers that forward to the instance methods. The button and back handlers call them
     * with this activity.
     */
    public static void reloadGroupDetails(YourGroupActivity activity) {
        activity.loadGroupDetails();
    }

    public static void fetchSelectedGroup(YourGroupActivity activity) {
        activity.fetchGroupFromServer();
    }

    /**
     * Loads the child nodes of the current node. On reply it updates the back image, header and
     * history, then replaces the list adapter. It is called from onResume, from the back handler
     * and after each root fetch.
     */
    public final void loadGroupDetails() {
        if (AppUtils.checkInternet(YourGroupActivity.this, true)) {
            // A selected group takes precedence over sellerId.
            if (selectedGroup != null) {
                sellerId = selectedGroup.getDirectSellerId();
            }
            if (sellerId > 0) {
                UserModel user = new UserModel();
                user.setDirectSellerId(sellerId);

                String reqStr = new Gson().toJson(user);
                ApiRequestModel apiRequestModel = new ApiRequestModel();
                apiRequestModel.setRequest(AppUtils.encrypt(this, reqStr));

                try {
                    if (AppUtils.checkInternet(YourGroupActivity.this, true)) {
                        new ApiCaller(this,
                                apiService.getChildNodesList(apiRequestModel),
                                new ApiCaller.ResultListener() {
                                    @Override
                                    public void handleResult(String response) {
                                        try {
                                            ArrayList<GroupModel> createTreeList = new Gson().fromJson(response,
                                                    new TypeToken<ArrayList<GroupModel>>() {
                                                    }.getType());
                                            // The back image is hidden only while the node on
                                            // screen is the logged-in user's own; any deeper node
                                            // shows it.
                                            if (sellerId == Long.valueOf(userSession.getUsername())) {
                                                prevImage.setVisibility(View.GONE);
                                            } else {
                                                prevImage.setVisibility(View.VISIBLE);
                                            }
                                            // The header and history change only when a group is
                                            // selected. With selectedGroup null, as on the first
                                            // onResume, only the list is filled.
                                            if (selectedGroup != null) {
                                                nameText.setText(selectedGroup.getName());
                                                kycStatusText.setText("Kyc Status : " + selectedGroup.getStatus());
                                                repurchaseText.setText("Repurchase Amount : " + selectedGroup.getAmount());
                                                businessVolumeText.setText("B.V. : " + selectedGroup.getBusinessVolume());

                                                // contains compares by GroupModel's equals, so a
                                                // group already in the history is not pushed twice
                                                // when it is shown again.
                                                if (!groupStack.contains(selectedGroup)) {
                                                    groupStack.add(selectedGroup);
                                                }
                                            }
                                            YourGroupAdapter adapter = new YourGroupAdapter(YourGroupActivity.this, createTreeList);
                                            listView.setAdapter(adapter);
                                            AppUtils.setListViewHeight(listView);
                                        } catch (Exception ex) {
                                            AppHelper.reportBug(YourGroupActivity.this.getApplicationContext(), ex);
                                        }
                                    }
                                });
                    }
                } catch (Exception e) {
                    AppHelper.reportBug(YourGroupActivity.this.getApplicationContext(), e);
                }
            }
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // Each return to the screen reloads children for the current selection, or for
            // sellerId when nothing is selected.
            loadGroupDetails();
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }
}

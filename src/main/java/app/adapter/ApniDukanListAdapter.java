/*
 * Binds each Apni Dukan application in a caller-owned list to a row of the item_apni_dukan_list
 * layout and lets the user verify it. getView inflates a row once, keeps its views in a ViewHolder
 * stored as the row's tag, fills labelled texts from the item and rebinds the Verify button to
 * that item. A confirmed verification turns the item's application number and mobile plus the
 * session username into JSON, encrypts it and posts it through ApiCaller. A successful response
 * shows the server message and asks the hosting ApniDukanListActivity to reload its list.
 */
package app.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.ralbevan.R;
import com.ralbevan.activity.ApniDukanListActivity;
import com.ralbevan.model.api.ApiRequestModel;
import com.ralbevan.model.apnidukan.ApniDukanListModel;
import com.ralbevan.model.common.ResponseModel;
import com.ralbevan.model.common.UserModel;
import app.api.ApiCaller;
import app.common.AppUtils;
import app.common.DebouncedClickListener;
import app.rcm.helper.AppHelper;
import app.rcm.helper.SessionManager;

import java.util.ArrayList;

/**
 * Adapter for displaying Apni Dukan entries in a list view.
 * Provides bind logic for a ViewHolder pattern, handles UI elements display, formatting, and triggers verification.
 */
public class ApniDukanListAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, build dialogs, show toasts and report errors; the success path also
     * casts it to ApniDukanListActivity, so it must be that activity for the refresh to work.
     */
    public Context context;                        // Context for the adapter
    /**
     * Held by reference, not copied, so changes the caller makes to this list appear once
     * notifyDataSetChanged is called.
     */
    public ArrayList<ApniDukanListModel> items;    // List of Apni Dukan entries

    /**
     * Constructor for the adapter.
     *
     * @param context The context in which the adapter is used.
     * @param items   The list of Apni Dukan entries to display.
     */
    public ApniDukanListAdapter(Context context, ArrayList<ApniDukanListModel> items) {
        try {
            this.context = context;
            this.items = items;
        } catch (Exception ex) {
            AppHelper.reportBug(null, ex);
        }
    }

    @Override
    public int getCount() {
        // Row count comes straight from the shared list, so an empty list shows no rows.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list is reordered or
        // reloaded.
        return position;
    }

    /**
     * ViewHolder pattern
     */
    public class ViewHolder {
        /**
         * Views are looked up once per inflated row and reused on every later bind of that row.
         */
        public TextView tvApplDate;
        public TextView tvApplNo;
        public TextView tvApplName;
        public TextView tvCity;
        public TextView tvState;
        public TextView tvMobile;
        public TextView tvAddress;
        public CardView cardView;
        public MaterialButton btnVerify;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        try {
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.item_apni_dukan_list, parent, false);

                holder = new ViewHolder();

                holder.tvApplDate = convertView.findViewById(R.id.tv_appl_date);
                holder.tvApplNo = convertView.findViewById(R.id.tv_appl_no);
                holder.tvApplName = convertView.findViewById(R.id.tv_appl_name);
                holder.tvCity = convertView.findViewById(R.id.tv_city);
                holder.tvState = convertView.findViewById(R.id.tv_State_name);
                holder.tvMobile = convertView.findViewById(R.id.tv_mobile);
                holder.tvAddress = convertView.findViewById(R.id.tv_address);
                holder.cardView = convertView.findViewById(R.id.card_view_order);
                holder.btnVerify = convertView.findViewById(R.id.btn_verify);

                // The tag is what lets the reuse branch below get the holder back without calling
                // findViewById again.
                convertView.setTag(holder);
            } else {
                // A recycled row still shows the previous item's texts and listener until the code
                // below overwrites them.
                holder = (ViewHolder) convertView.getTag();
            }

            // Each text is prefixed with a label and the raw value; a null value prints as "null",
            // e.g. "City : null".
            ApniDukanListModel item = (ApniDukanListModel) getItem(position);
            if (item != null) {
                // Populate data in the views
                if (holder.tvApplDate != null) {
                    holder.tvApplDate.setText("Application Date : " + item.getApplication_date());
                }

                if (holder.tvApplNo != null) {
                    holder.tvApplNo.setText("Application No. : " + item.getApp_no());
                }

                if (holder.tvApplName != null) {
                    holder.tvApplName.setText("Applicant Name : " + item.getApplicant_name());
                }

                if (holder.tvAddress != null) {
                    holder.tvAddress.setText("Address : " + item.getPuc_address());
                }

                if (holder.tvCity != null) {
                    holder.tvCity.setText("City : " + item.getCity());
                }

                if (holder.tvState != null) {
                    holder.tvState.setText("State : " + item.getState());
                }

                if (holder.tvMobile != null) {
                    holder.tvMobile.setText("Mobile : " + item.getMobile());
                }

                // Verify button logic
                holder.btnVerify.setOnClickListener(new DebouncedClickListener() {
                    // The listener is replaced on every bind so the captured item always matches
                    // this position, even on a recycled row.
                    @Override
                    public void onSafeClick(View v) {
                        // Nothing is sent until the user confirms; the "No" button has a null
                        // listener, so it only closes the dialog.
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("Verify?");
                        builder.setMessage("Are you sure");
                        builder.setNegativeButton("No", null);
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The session username is sent as the direct seller id, tying the
                                // verification to the logged-in user.
                                SessionManager sessionManager = new SessionManager(context);

                                // Create model for API request
                                UserModel bankDetails = new UserModel();
                                // The application number is converted with String.valueOf to fill
                                // the registration id field of the shared UserModel.
                                bankDetails.setRegistrationId(String.valueOf(item.getApp_no()));
                                bankDetails.setMobile(item.getMobile());
                                bankDetails.setDirectSellerId(sessionManager.getUsername());

                                // Prepare API request
                                String detailsAsString = new Gson().toJson(bankDetails);
                                ApiRequestModel apiRequestModel = new ApiRequestModel();
                                // The JSON is encrypted before sending; an encryption result that
                                // is null or empty stops the request below.
                                apiRequestModel.setRequest(AppUtils.encrypt(context, detailsAsString));

                                // Make API call if request is valid
                                if (apiRequestModel.getRequest() != null && !apiRequestModel.getRequest().isEmpty()) {
                                    // The request goes out only when checkInternet reports a
                                    // connection; otherwise nothing is sent from here.
                                    try {
                                        if (AppUtils.checkInternet(context, true)) {
                                            new ApiCaller(context, AppHelper.getApiService(context).achieverVerifyApniDukan(apiRequestModel),
                                                    new ApiCaller.ResultListener() {
                                                        @Override
                                                        public void handleResult(String s) {
                                                            try {
                                                                // The raw response text is parsed into a
                                                                // ResponseModel; a null result falls to the
                                                                // "Verification failed" toast.
                                                                ResponseModel payoutModel = new Gson().fromJson(s, ResponseModel.class);
                                                                // Check response status and show the message
                                                                if (payoutModel != null && payoutModel.isStatus()) {
                                                                    if (payoutModel.isStatus()) {
                                                                        // On success the server message is shown and the
                                                                        // host activity reloads the list, which shows the
                                                                        // new state of the entries.
                                                                        Toast.makeText(context, payoutModel.getMessage(), Toast.LENGTH_LONG).show();
                                                                        ((ApniDukanListActivity) context).loadApniDukanList(); // Refresh list
                                                                    } else {
                                                                        Toast.makeText(context, payoutModel.getMessage(), Toast.LENGTH_LONG).show();
                                                                    }
                                                                } else {
                                                                    // A false status shows the server's message; only a
                                                                    // null parse result uses the fixed "Verification
                                                                    // failed" text.
                                                                    Toast.makeText(context, payoutModel != null ? payoutModel.getMessage() : "Verification failed", Toast.LENGTH_LONG).show();
                                                                }
                                                            } catch (Exception ex) {
                                                                // A failure while handling the response, such as the
                                                                // cast of the context to the activity, is reported,
                                                                // not thrown.
                                                                AppHelper.reportBug(context.getApplicationContext(), ex);
                                                            }
                                                        }
                                                    });
                                        }
                                    } catch (Exception ex) {
                                        // Errors raised while building or sending the call are
                                        // reported here, and no dialog or toast follows.
                                        AppHelper.reportBug(context, ex);
                                    }
                                }
                            }
                        });

                        // Only the confirmation dialog is shown at click time; the network work
                        // runs from its positive button.
                        builder.show();
                    }
                });
            }

            return convertView;
        } catch (Exception ex) {
            // A failed bind is reported and the list still gets a view: the partly bound row, or
            // an empty View if none was inflated.
            AppHelper.reportBug(context, ex);
            return convertView != null ? convertView : new View(context);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // Call after changing the items list so the list view asks getCount and getView again.
        super.notifyDataSetChanged();
    }
}

/*
 * Looks up the KYC status of an ID the user types in and shows the result on a card. Each tap of
 * the check button clears the previous result. It then encrypts a JSON request that pairs the
 * session's username with the typed ID and sends it through ApiCaller. The response fills the card
 * with an HTML status message and a numbered list of reasons. A response with no message shows an
 * alert instead.
 */
package com.ralbevan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.text.HtmlCompat;
import androidx.core.widget.NestedScrollView;

import app.api.ApiCaller;
import app.api.ApiService;
import app.callback.BaseActivity;
import app.common.AppUtils;
import app.rcm.helper.AppHelper;
import app.rcm.helper.SessionManager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.ralbevan.R;
import com.ralbevan.model.account.kyc.KycStatusModel;
import com.ralbevan.model.api.ApiRequestModel;
import com.ralbevan.model.common.UserModel;

public class KycStatusActivity extends BaseActivity {
    public NestedScrollView scrollView;
    public TextInputEditText idInput;
    public MaterialButton checkButton;
    public TextView titleText, statusText;
    public CardView resultCard;
    public ListView reasonsList;

    public ApiService apiService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState, R.layout.activity_kyc_status);

            scrollView = findViewById(R.id.main_Scroll_view);
            resultCard = findViewById(R.id.card_view_kyc_status);

            idInput = findViewById(R.id.et_idno);
            checkButton = findViewById(R.id.btn_view_status);

            titleText =  findViewById(R.id.tv_kyc_status_title);
            statusText = findViewById(R.id.tv_kyc_status);
            reasonsList = findViewById(R.id.listview_reasons);

            // The service is fetched once here, and every tap of the check button reuses it for
            // its request.
            apiService = AppHelper.getApiService(this);

            checkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                 public void onClick (View v) {

                    // A blank or whitespace-only ID marks the field and returns at once, so the
                    // keyboard-hiding call at the end of the click is skipped in this case.
                    if (idInput.getText().toString().trim().equals("")) {
                        idInput.setError("Required");
                        return;
                    } else {
                        if (AppUtils.checkInternet(KycStatusActivity.this, true)) {
                            // The previous result is wiped and the card hidden before the new
                            // request goes out, so an old answer never stays on screen while the
                            // new one is pending or if it fails.
                            reasonsList.setAdapter(null); statusText.setText(""); titleText.setText("");
                            resultCard.setVisibility(View.GONE);
                            reasonsList.requestLayout();

                            try {
                                if (AppUtils.checkInternet(KycStatusActivity.this, true)) {
                                    // The logged-in user's numeric username goes into the request
                                    // as the direct seller ID, next to the ID being queried.
                                    long username = new SessionManager(KycStatusActivity.this).getUsername();

                                    UserModel request = new UserModel();
                                    request.setDirectSellerId(username);
                                    final String queriedId = idInput.getText().toString().trim();
                                    // A typed ID that is not a valid long makes Long.valueOf
                                    // throw, and the catch below reports it, so no request is
                                    // sent.
                                    request.setReferenceNumber(Long.valueOf(queriedId));

                                    Gson gson = new Gson();
                                    String json = gson.toJson(request);

                                    ApiRequestModel requestModel = new ApiRequestModel();
                                    // Only the encrypted JSON travels in the request model; the
                                    // plain JSON string is not sent.
                                    requestModel.setRequest(AppUtils.encrypt(KycStatusActivity.this, json));

                                    // ApiCaller runs the getKycStatus call and passes the raw
                                    // response string to handleResult.
                                    new ApiCaller(KycStatusActivity.this, apiService.getKycStatus(requestModel), new ApiCaller.ResultListener() {
                                        @Override
                                        public void handleResult(String response) {
                                            try {
                                                Gson gson = new Gson();
                                                KycStatusModel responseModel = gson.fromJson(response, KycStatusModel.class);

                                                // The result card is shown only when the parsed
                                                // model exists and its message is non-empty; every
                                                // other response falls through to the alert below.
                                                if (responseModel != null && !responseModel.getMessage().isEmpty()) {
                                                    resultCard.setVisibility(View.VISIBLE);
                                                    // The title shows the number that was sent in the
                                                    // request, so text edited after the click does not
                                                    // show up here.
                                                    titleText.setText("Kyc Status : " + queriedId);
                                                    // Legacy HTML mode lets the server's message carry
                                                    // markup such as line breaks or bold text.
                                                    statusText.setText(HtmlCompat.fromHtml(responseModel.getMessage(), HtmlCompat.FROM_HTML_MODE_LEGACY));

                                                    // Fill reasons list
                                                    if (responseModel.getReasons() != null && responseModel.getReasons().size() > 0) {
                                                        String[] reasonsArray = new String[responseModel.getReasons().size()];
                                                        for (int i = 0; i < responseModel.getReasons().size(); i++) {
                                                            // Each row is the serial number, a dot and the
                                                            // description; for example serial 2 with description
                                                            // "Photo unclear" becomes "2. Photo unclear".
                                                            reasonsArray[i] = responseModel.getReasons().get(i).getSrNo() + ". " + responseModel.getReasons().get(i).getDescription();
                                                        }

                                                        ArrayAdapter<String> adapter = new ArrayAdapter<>(KycStatusActivity.this, android.R.layout.simple_list_item_1, android.R.id.text1, reasonsArray);
                                                        reasonsList.setAdapter(adapter);

                                                        // The list is passed to AppUtils.setListViewHeight
                                                        // only after the new adapter is in place.
                                                        AppUtils.setListViewHeight(reasonsList);
                                                    }
                                                } else
                                                    AppUtils.showAlert(KycStatusActivity.this, "Message", "Id is not in your downline", false);
                                            } catch (Exception ex) {
                                                AppHelper.reportBug(getApplicationContext(), ex);
                                            }
                                        }
                                    });
                                }
                            } catch (Exception ex) {
                                AppHelper.reportBug(getApplicationContext(), ex);
                            }

                        }
                    }
                    // Reached for every non-blank submit, including when the connectivity check
                    // fails.
                    AppUtils.hideKeyboard(KycStatusActivity.this, idInput);
                }
            });

        } catch (Exception ex) {
            AppHelper.reportBug(getApplicationContext(), ex);
        }
    }
}

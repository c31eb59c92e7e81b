/*
 * Confirms a completed registration by showing the reference number from the "Ref" extra. The
 * submit button chooses the next screen. OfflineKycActivity wins when the "from" extra equals
 * "OfflineKyc" in any letter case. Otherwise the popup screen is chosen when a registration popup
 * URL is set, and RegistrationNewActivity when it is not. The chosen activity is then started with
 * FLAG_ACTIVITY_CLEAR_TOP, and this one finishes.
 */
package com.ralbevan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.callback.BaseActivity;
import app.rcm.helper.AppHelper;

import com.google.android.material.button.MaterialButton;
import com.ralbevan.MyApplication;
import com.ralbevan.R;

public class RegistrationSuccessActivity extends BaseActivity {

    public  TextView regMessage, eregMessage, ekycMessage, refNumberView;

    public  MaterialButton submitButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState, R.layout.activity_registration_success);

            regMessage = findViewById(R.id.txtMsgReg);

            eregMessage = findViewById(R.id.txtMsgEreg);

            ekycMessage = findViewById(R.id.txtMsgEkyc);

            refNumberView = findViewById(R.id.txtRef);

            submitButton = findViewById(R.id.btn_submit);

            String refNo = getIntent().getStringExtra("Ref");

            // If the "Ref" extra is missing, string concatenation shows the literal text "null"
            // after the label.
            refNumberView.setText("Your Reference Number is : " + refNo);

            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(RegistrationSuccessActivity.this, RegistrationNewActivity.class);

                    // The same null-and-empty URL test as in RegistrationPopupActivity. That
                    // screen would forward straight on anyway if the URL were blank.
                    if (MyApplication.getInstance().getGlobalContent() != null && MyApplication.getInstance().getGlobalContent().getREGISTRATION_POPUP_URL() != null &&
                            !MyApplication.getInstance().getGlobalContent().getREGISTRATION_POPUP_URL().isEmpty()) {

                        intent = new Intent(RegistrationSuccessActivity.this, RegistrationPopupActivity.class);

                    } else {
                        intent = new Intent(RegistrationSuccessActivity.this, RegistrationNewActivity.class);
                    }

                    // This check runs last, so an OfflineKyc origin overrides both earlier
                    // choices. For example, with a popup URL set and from="offlinekyc", the target
                    // is OfflineKycActivity.
                    if (getIntent().hasExtra("from") && getIntent().getStringExtra("from").equalsIgnoreCase("OfflineKyc")) {
                        intent = new Intent(RegistrationSuccessActivity.this, OfflineKycActivity.class);
                    }

                    // setFlags replaces any flags already on the intent. CLEAR_TOP removes
                    // activities stacked above the target if it is already in the task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            });
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }
}

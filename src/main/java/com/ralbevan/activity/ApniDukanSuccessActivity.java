/*
 * Shows a confirmation message passed in the "message" extra, or leaves the layout's own text when
 * the extra is absent, and offers one button back to the application form.
 */
package com.ralbevan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.callback.BaseActivity;
import app.rcm.helper.AppHelper;

import com.google.android.material.button.MaterialButton;
import com.ralbevan.R;

public class ApniDukanSuccessActivity extends BaseActivity {

    public MaterialButton submitButton;
    public TextView messageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState,R.layout.activity_apnidukan_success);

            messageView = findViewById(R.id.tv_success);
            submitButton = findViewById(R.id.btn_submit);

            if (getIntent().hasExtra("message")) {
                String message = getIntent().getStringExtra("message");
                messageView.setText(message);
            }

            //Submit Button
            submitButton.setOnClickListener(view -> {
                Intent intent = new Intent(ApniDukanSuccessActivity.this, ApniDukanApplicationActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP removes any activities stacked above an existing
                // ApniDukanApplicationActivity in the task. finish closes this screen as well, so
                // back does not return to the success page.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            });

        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }
}

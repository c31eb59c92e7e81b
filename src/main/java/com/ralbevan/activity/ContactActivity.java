/*
 * Shows a fixed phone number and e-mail address and turns a tap on either into a dial or mail
 * intent. Both intents go through openIntent, so on a device with no matching app the user gets a
 * short toast instead of a crash.
 */
package com.ralbevan.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.callback.BaseActivity;
import app.rcm.helper.AppHelper;

import com.ralbevan.R;

/**
 * The company's contact details, opened from the drawer. Tapping the phone number opens the
 * dialler and tapping the e-mail address opens a mail app.
 */
public class ContactActivity extends BaseActivity {
    public TextView phoneView;
    public TextView emailView;

    public String contactPhone = "0000000000";
    public String contactEmail = "care@company.example";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // The layout is passed to BaseActivity's onCreate. Any failure in this setup is sent
            // to AppHelper.reportBug instead of propagating.
            super.onCreate(savedInstanceState, R.layout.activity_contact);
            phoneView = findViewById(R.id.tv_phone);
            emailView = findViewById(R.id.tv_email);
            phoneView.setText("Phone: " + contactPhone);
            emailView.setText("E-mail: " + contactEmail);

            phoneView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL only fills in the dialler and does not place the call. The field
                    // is read at tap time, so a later change to contactPhone is dialled even
                    // though the shown text keeps the old number.
                    openIntent(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contactPhone)));
                }
            });
            emailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_SENDTO with a mailto Uri is answered by mail apps.
                    openIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + contactEmail)));
                }
            });
        } catch (Exception ex) {
            AppHelper.reportBug(getApplicationContext(), ex);
        }
    }

    public final void openIntent(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Only ActivityNotFoundException is caught; any other failure from startActivity
            // propagates.
            Toast.makeText(this, "No app found to complete this action", Toast.LENGTH_SHORT).show();
        }
    }
}

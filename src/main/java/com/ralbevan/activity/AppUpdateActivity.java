package com.ralbevan.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.rcm.helper.AppHelper;

import com.ralbevan.R;

/**
 * Forced update screen, started with the task cleared when the server's version code is above
 * the app's. It only offers the store page of this app; Back leaves the app, there is no way on
 * into it.
 */
public class AppUpdateActivity extends AppCompatActivity {
    public TextView messageView;
    public Button updateButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_app_update);

            messageView = findViewById(R.id.tv_message);
            updateButton = findViewById(R.id.btn_submit);
            updateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openStorePage();
                }
            });
        } catch (Exception ex) {
            AppHelper.reportBug(getApplicationContext(), ex);
        }
    }

    /**
     * The store app when there is one, otherwise the store's web page.
     */
    public final void openStorePage() {
        String packageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            } catch (Exception ex) {
                AppHelper.reportBug(getApplicationContext(), ex);
            }
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // Leaves the app: this screen is the only one left in the task.
            finishAffinity();
        } catch (Exception ex) {
            finish();
        }
    }
}

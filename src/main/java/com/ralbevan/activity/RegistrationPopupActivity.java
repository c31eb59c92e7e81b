/*
 * Shows a registration popup image taken from the global content URL, then moves on to
 * RegistrationNewActivity. When the URL is null or empty, the activity forwards there at once and
 * finishes. Otherwise the image is loaded, and the skip button leads to the same screen. The skip
 * listener is attached in both branches, including after finish has already been called.
 */
package com.ralbevan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.callback.BaseActivity;
import app.common.DebouncedClickListener;
import app.common.ImageLoader;
import app.rcm.helper.AppHelper;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.google.android.material.button.MaterialButton;
import com.ralbevan.MyApplication;
import com.ralbevan.R;
import com.ralbevan.util.TouchImageView;

public class RegistrationPopupActivity extends BaseActivity {

    public MaterialButton skipButton;
    public TouchImageView popupImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState, R.layout.activity_registration_popup);

            popupImage = findViewById(R.id.img_message);

            if (MyApplication.getInstance().getGlobalContent() != null && MyApplication.getInstance().getGlobalContent().getREGISTRATION_POPUP_URL() != null &&
                    !MyApplication.getInstance().getGlobalContent().getREGISTRATION_POPUP_URL().isEmpty()) {

                String imageUrl = MyApplication.getInstance().getGlobalContent().getREGISTRATION_POPUP_URL();

                // Clears the loader's memory cache first. Together with DiskCacheStrategy.NONE
                // below, this means Glide neither reuses nor stores a cached copy, so a changed
                // image at the same URL appears on the next visit.
                ImageLoader.getRequestManager(this)
                        .clearMemory();

                ImageLoader.getImageRequestsFor(this)
                        .load(imageUrl.replace(" ", "%20"))
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .fitCenter()
                        .placeholder(R.drawable.icon_image)
                        .into(popupImage);

            } else {
                // finish() does not stop onCreate, so the code below still runs and attaches the
                // skip listener to the finishing activity.
                Intent intent = new Intent(this, RegistrationNewActivity.class);
                startActivity(intent);
                finish();
            }

            skipButton = findViewById(R.id.btn_skip);

            skipButton.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSafeClick(View view) {
                    Intent intent = new Intent(RegistrationPopupActivity.this, RegistrationNewActivity.class);
                    startActivity(intent);
                    finish();
                }
            });

        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }
}

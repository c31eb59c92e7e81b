/*
 * Shows a message screen built from a description model passed in the "SkipContent" extra, then
 * moves on to MainActivity when the skip button is pressed. onCreate fills the title, HTML
 * description and image from the model, hiding any part that is null or empty. Whether both text
 * parts are present decides where the image goes. Back presses use a three-second double-press
 * window, held in backPressedOnce, before the process is ended. onDestroy walks the content view
 * tree through unbindDrawables to detach background drawables and empty each group.
 */
package com.ralbevan.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.request.target.SimpleTarget;

import app.common.AppUtils;
import app.common.ImageLoader;
import app.rcm.helper.AppHelper;

import com.google.android.material.button.MaterialButton;
import com.ralbevan.R;
import com.ralbevan.model.fcm.FCMDescriptionModel;

public class SkipActivity extends AppCompatActivity {
    public LinearLayout layoutSkip;
    public ImageView imageMessage;
    public TextView titleView;
    public TextView messageView;
    public MaterialButton skipButton;
    /**
     * The first back press sets this flag and a delayed task clears it 3000 ms later; a second
     * press while it is still true ends the app.
     */
    public Boolean backPressedOnce = Boolean.FALSE;

    @Override
    public void onBackPressed() {
        try {
            // On a second press inside the window, the activity is finished, then this process is
            // killed and the VM exits, so nothing below it in the back stack is shown.
            if (backPressedOnce) {
                super.onBackPressed();
                finish();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
                return;
            }

            Toast.makeText(this, "Press Back again to Exit.", Toast.LENGTH_SHORT).show();
            this.backPressedOnce = true;

            // Resets the flag after 3000 ms. For example, two presses 1 s apart exit, while two
            // presses 4 s apart just show the toast again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 3000);
        } catch (Exception ex) {
            // If the toast or handler fails, the activity is simply finished; a failure there is
            // reported instead.
            try {
                finish();
            } catch (Exception ignored) {
                AppHelper.reportBug(getApplicationContext(), ignored);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_skip);
            layoutSkip = findViewById(R.id.layout_skip);
            titleView = findViewById(R.id.tv_title);
            messageView = findViewById(R.id.tv_message);
            skipButton = findViewById(R.id.btn_skip);
            imageMessage = findViewById(R.id.img_message);

            // Without the extra, the views keep whatever the layout defines.
            if (getIntent().hasExtra("SkipContent")) {
                // A null model makes the first getter throw and the catch reports it. Because the
                // skip listener is registered further down, any exception before that point leaves
                // the button without one.
                FCMDescriptionModel descriptionModel = getIntent().getExtras().getParcelable("SkipContent");
                if (descriptionModel.getTitle() != null && !descriptionModel.getTitle().isEmpty()) {
                    titleView.setText(descriptionModel.getTitle());
                    titleView.setVisibility(View.VISIBLE);
                } else {
                    titleView.setText("");
                    titleView.setVisibility(View.GONE);
                }
                if (descriptionModel.getDescription() != null && !descriptionModel.getDescription().isEmpty()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // HtmlCompat with flags 0 renders the description as HTML markup, so tags
                        // in the server text become styled text rather than literal characters.
                        messageView.setText(androidx.core.text.HtmlCompat.fromHtml(descriptionModel.getDescription(), 0));
                    } else {
                        messageView.setText(androidx.core.text.HtmlCompat.fromHtml(descriptionModel.getDescription(), 0));
                    }
                    messageView.setVisibility(View.VISIBLE);
                } else {
                    messageView.setText("");
                    messageView.setVisibility(View.GONE);
                }
                if (descriptionModel.getImageUrl() != null && !descriptionModel.getImageUrl().isEmpty()) {
                    // With both title and description present, the image goes into imageMessage
                    // scaled to fit. Otherwise imageMessage is hidden and the image becomes the
                    // background of the whole layout.
                    if ((descriptionModel.getTitle() != null && !descriptionModel.getTitle().isEmpty()) && (descriptionModel.getDescription() != null && !descriptionModel.getDescription().isEmpty())) {
                        imageMessage.setVisibility(View.VISIBLE);
                        if (AppUtils.isValidContext(this)) {
                            // The loader's memory cache is cleared and disk caching is off, so
                            // each visit fetches the image anew. Spaces are encoded, so "a b.png"
                            // is requested as "a%20b.png".
                            ImageLoader.getRequestManager(this).clearMemory();
                            ImageLoader.getImageRequests(this).load(descriptionModel.getImageUrl().replace(" ", "%20")).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).fitCenter().into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable resource, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                                    // Runs once the drawable is ready, which can be after onCreate
                                    // has returned.
                                    imageMessage.setImageDrawable(resource);
                                }
                            });
                        }
                    } else {
                        imageMessage.setVisibility(View.GONE);
                        if (AppUtils.isValidContext(this)) {
                            ImageLoader.getRequestManager(this).clearMemory();
                            ImageLoader.getImageRequests(this).load(descriptionModel.getImageUrl().replace(" ", "%20")).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable resource, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                                    // Here the downloaded drawable replaces the layout's
                                    // background instead of filling the image view.
                                    layoutSkip.setBackground(resource);
                                }
                            });
                        }
                    }
                } else {
                    imageMessage.setVisibility(View.GONE);
                }

            }
            // Opens MainActivity and finishes this screen, so Back there does not return here.
            skipButton.setOnClickListener(view -> {
                Intent intent = new Intent(SkipActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            });
        } catch (Exception error) {
            AppHelper.reportBug(getApplicationContext(), error);
        }
    }

    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
            // Uses the content root when present and falls back to the decor's root view
            // otherwise.
            View scheduleView = getWindow().getDecorView().findViewById(android.R.id.content);
            if (scheduleView == null)
                scheduleView = getWindow().getDecorView().getRootView();
            if (scheduleView != null) {
                unbindDrawables(scheduleView);
                // Requests a garbage collection after the drawables are detached; the VM may
                // ignore the request.
                System.gc();
            }
        } catch (Exception ex) {
            AppHelper.reportBug(getApplicationContext(), ex);
        }
    }

    /**
     * @param view view which need to unbind from resources
     */
    public final void unbindDrawables(View view) {
        try {
            // Clearing the callback stops the drawable from keeping a reference to this view.
            if (view.getBackground() != null) {
                view.getBackground().setCallback(null);
            }
            if (view instanceof ViewGroup) {
                // Children are processed before removeAllViews, because removing them first would
                // make getChildCount return zero and skip the recursion.
                for (int index = 0; index < ((ViewGroup) view).getChildCount(); index++) {
                    unbindDrawables(((ViewGroup) view).getChildAt(index));
                }
                ((ViewGroup) view).removeAllViews();
            }
        } catch (Exception ex) {
            // Errors while unbinding are only printed, so the rest of onDestroy still runs.
            ex.printStackTrace();
        }
    }

}

/*
 * Full-screen maintenance notice that, unlike the other screens here, builds on AppCompatActivity
 * directly and sets its own layout. Back needs two presses within three seconds: the first press
 * shows a toast and arms exit, and the second kills the whole process. When destroyed, it walks
 * the view tree to detach background drawables and remove child views.
 */
package com.ralbevan.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.rcm.helper.AppHelper;

import com.ralbevan.R;

public class MaintenanceActivity extends AppCompatActivity {
    public LinearLayout layoutContainer;
    public TextView messageView;

    /**
     * Set by the first back press and cleared by a delayed task three seconds later.
     */
    public Boolean exitArmed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_maintenance);

            layoutContainer = findViewById(R.id.layout_maintenance);
            messageView = findViewById(R.id.tv_message);
        } catch (Exception ex) {
            AppHelper.reportBug(getApplicationContext(), ex);
        }
    }

    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
            // Falls back to the decor view's root when the content view cannot be found.
            View mainView = getWindow().getDecorView().findViewById(android.R.id.content);
            if (mainView == null)
                mainView = getWindow().getDecorView().getRootView();
            if (mainView != null) {
                unbindDrawables(mainView);
                System.gc();
            }
        } catch (Exception ex) {
            AppHelper.reportBug(getApplicationContext(), ex);
        }
    }

    /**
     * Recursive and depth-first: children are visited before their parent group removes them all,
     * so every descendant's background callback is detached.
     */
    public final void unbindDrawables(View view) {
        try {
            if (view.getBackground() != null) {
                view.getBackground().setCallback(null);
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    unbindDrawables(((ViewGroup) view).getChildAt(i));
                }
                ((ViewGroup) view).removeAllViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        try {
            // A second press within the window finishes the activity and then ends the process
            // outright, taking down any other activities still in it.
            if (exitArmed) {
                super.onBackPressed();
                finish();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            } else {
                Toast.makeText(MaintenanceActivity.this, "Press Back again to Exit.", Toast.LENGTH_SHORT).show();
                exitArmed = true;

                // Disarms after 3000 ms, so a later press shows the toast again instead of
                // exiting.
                new Handler()
                        .postDelayed(
                                new Runnable() {
                                    public void run() {
                                        exitArmed = false;
                                    }
                                }, 3000);
            }
        } catch (Exception ex) {
            // On any failure during back handling, the screen still tries to close.
            try {
                finish();
            } catch (Exception ie) {
                AppHelper.reportBug(getApplicationContext(), ie);
            }
        }
    }
}

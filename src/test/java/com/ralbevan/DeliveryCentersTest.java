package com.ralbevan;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;

import com.ralbevan.activity.DeliveryCentersActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.home.DeliveryCenterFragment;

@RunWith(RobolectricTestRunner.class)
public class DeliveryCentersTest {
    static void pick(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        ListView lv = d.findViewById(R.id.listView_dialog);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (AppFlow.texts(lv.getAdapter().getView(i, null, lv)).contains(text)) {
                lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
                return;
            }
        }
        throw new AssertionError(text);
    }

    @Test
    public void explore() {
        AppFlow.server();
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity home = AppFlow.home();
        AppFlow.drawer(home, R.id.DeliveryCenters);
        DeliveryCentersActivity dc = (DeliveryCentersActivity) AppFlow.next(home);
        AppFlow.settle();
        for (Fragment f : dc.getSupportFragmentManager().getFragments()) System.out.println("FRAG " + f + " " + ((DeliveryCenterFragment) f).tabPosition+ " " + ((DeliveryCenterFragment) f).searchView);
        DeliveryCenterFragment f = (DeliveryCenterFragment) dc.getSupportFragmentManager().getFragments().get(0);
        f.stateInput.performClick();
        AppFlow.settle();
        pick("Rajasthan");
        f.districtInput.performClick();
        AppFlow.settle();
        pick("Bhilwara");
        f.showButton.performClick();
        AppFlow.settle();
        System.out.println("LIST " + f.listView.getAdapter().getCount() + " " + AppFlow.texts(f.listView));
        System.out.println(AppFlow.texts(dc.getWindow().getDecorView()));
        System.out.println("MENU " + shadowOf(dc).getOptionsMenu());
        SearchView sv = f.searchView;
        sv.setQuery("shastri", false);
        AppFlow.settle();
        System.out.println("LIST " + f.listView.getAdapter().getCount() + " " + AppFlow.texts(f.listView));
    }
}

/*
 * Takes the month business data requested by DownlineCheckCallback and writes it into that
 * callback's BusinessTabFragment. It fills in the seller's name, volume and month, the visibility
 * of the downline section, and the downline list. The seller id comes from the parent callback,
 * and the list is handed to BusinessTabFragment.refreshDownlineList for display. Parse or view
 * errors are reported through AppHelper.
 */
package app.home;

import android.view.View;
import android.widget.Toast;

import app.api.ApiCaller;
import app.rcm.helper.AppHelper;

import com.google.gson.Gson;
import com.ralbevan.model.account.business.BusinessItem;
import com.ralbevan.model.account.business.BusinessModel;

import java.util.ArrayList;

public class BusinessCallback implements ApiCaller.ResultListener {

    /**
     * Supplies both the fragment to fill and the seller id this response belongs to.
     */
    public final DownlineCheckCallback checkCallback;

    public BusinessCallback(DownlineCheckCallback parentCallback) {
        checkCallback = parentCallback;
    }

    @Override
    public void handleResult(String result) {
        // The spinner is stopped before parsing so that it ends even when the response cannot be
        // read.
        checkCallback.fragment.swipeRefresh.setRefreshing(false);
        try {
            BusinessModel businessModel = new Gson().fromJson(result, BusinessModel.class);

            checkCallback.fragment.mainBusinessLayout.setVisibility(View.VISIBLE);

            ArrayList<BusinessItem> selfBusinessItems = businessModel.getSelfBusiness();
            if (selfBusinessItems != null && selfBusinessItems.size() > 0) {
                // Only the first self-business entry is shown: name "A" for seller 1234 displays
                // as "A (1234)".
                String name = selfBusinessItems.get(0).getApplicantName();
                checkCallback.fragment.selfNameView.setText(name + " (" + checkCallback.sellerId + ")");
                long total = selfBusinessItems.get(0).getTotal();
                checkCallback.fragment.selfTotalView.setText("Business Volume : " + total);
            }

            checkCallback.fragment.selfMonthView.setText("Business Month  : " + businessModel.getBusinessMonth());

            // showDownline is updated only while the logged-in user's own id is shown. When a
            // downline member is opened, the flag and the section keep the values from the user's
            // own response, and showDownlineList reads the flag to decide whether rows are
            // clickable.
            if (checkCallback.fragment.selfSellerId > 0 && checkCallback.fragment.selfSellerId == checkCallback.sellerId) {
                checkCallback.fragment.showDownline = businessModel.isShowDownline();

                if (checkCallback.fragment.showDownline) {
                    checkCallback.fragment.downlineLayout.setVisibility(View.VISIBLE);
                } else {
                    checkCallback.fragment.downlineLayout.setVisibility(View.GONE);
                }
            }

            // Replaces the fragment's list, which becomes null when the response carries no
            // downline.
            checkCallback.fragment.downlineItems = businessModel.getDownLineBusiness();

            if (checkCallback.fragment.downlineItems != null && checkCallback.fragment.downlineItems.size() > 0) {
                BusinessTabFragment.refreshDownlineList(checkCallback.fragment);
                checkCallback.fragment.headerCard.setVisibility(View.VISIBLE);

            } else {
                checkCallback.fragment.headerCard.setVisibility(View.GONE);
                Toast.makeText(BusinessTabFragment.appContext, "No Data Found", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            AppHelper.reportBug(BusinessTabFragment.appContext, e);
        }
    }
}

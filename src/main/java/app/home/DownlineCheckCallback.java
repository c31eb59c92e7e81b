/*
 * Handles the server's answer to the downline check sent by BusinessTabFragment.fetchBusinessData.
 * On a positive answer it picks the month endpoint from the offset it was built with and clears
 * the fragment's current list. It then sends the month request with a BusinessCallback, which
 * reads the fragment and sellerId from this object. On a negative answer it shows the server's
 * message, or a default text when none is given.
 */
package app.home;

import android.view.View;

import app.api.ApiCaller;
import app.common.AppUtils;
import app.rcm.helper.AppHelper;

import com.google.gson.Gson;
import com.ralbevan.model.api.ApiRequestModel;
import com.ralbevan.model.common.ResponseModel;
import com.ralbevan.model.common.UserModel;

/**
 * API callback for downline eligibility checks.
 */
public class DownlineCheckCallback implements ApiCaller.ResultListener {

    /**
     * The fragment whose views and fields this callback and BusinessCallback update.
     */
    public final BusinessTabFragment fragment;
    public final long sellerId;
    /**
     * The month offset, 0, -1 or -2, that searchDownline derived from the tab.
     */
    public final int otp;


    public DownlineCheckCallback(BusinessTabFragment fragment, long sellerId, int otp) {
        this.fragment = fragment;
        this.sellerId = sellerId;
        this.otp = otp;
    }

    @Override
    public void handleResult(String result) {
        try {
            ResponseModel response = new Gson().fromJson(result, ResponseModel.class);
            if (response != null && Boolean.valueOf(response.getCheck())) {
                // A non-positive seller id stops here silently, even though the check succeeded.
                if (sellerId <= 0) return;
                // The tentative label is shown for the current and previous month and hidden only
                // for offset -2.
                if (otp == -2) {
                    fragment.tentativeView.setVisibility(View.GONE);
                } else {
                    fragment.tentativeView.setVisibility(View.VISIBLE);
                }

                // The month request carries only the viewed seller's id, unlike the check request.
                UserModel userModel = new UserModel();
                userModel.setDirectSellerId(sellerId);
                String jsonstring = new Gson().toJson(userModel);
                ApiRequestModel requestModel = new ApiRequestModel();
                requestModel.setRequest(AppUtils.encrypt(BusinessTabFragment.appContext, jsonstring));

                // Each of the three offsets passed by searchDownline selects its own endpoint.
                switch (otp) {
                    case 0:
                        fragment.pendingCall = BusinessTabFragment.getApiService(fragment).getCurrentMonthBusiness(requestModel);
                        break;
                    case -1:
                        fragment.pendingCall = BusinessTabFragment.getApiService(fragment).getPrevMonthBusiness(requestModel);
                        break;
                    case -2:
                        fragment.pendingCall = BusinessTabFragment.getApiService(fragment).getPrevLastMonthBusiness(requestModel);
                        break;
                }

                try {
                    if (AppUtils.checkInternet(BusinessTabFragment.appContext, true)) {
                        // Turns the spinner on; BusinessCallback turns it off when the answer
                        // arrives.
                        fragment.swipeRefresh.setRefreshing(true);
                        // Old rows and the adapter are removed so the previous result does not
                        // show while the new month loads.
                        if (fragment.downlineItems != null) {
                            fragment.downlineItems.clear();
                        }
                        fragment.downlineListView.setAdapter(null);
                        new ApiCaller(BusinessTabFragment.appContext, fragment.pendingCall, new BusinessCallback(this));
                    }
                } catch (Exception e) {
                    AppHelper.reportBug(BusinessTabFragment.appContext, e);
                }
            } else {
                if (response != null && response.getMessage() != null && !response.getMessage().isEmpty()) {
                    AppUtils.showAlert(BusinessTabFragment.appContext, "Message", response.getMessage(), false);
                } else {
                    AppUtils.showAlert(BusinessTabFragment.appContext, "Message", "Id is not in your downline", false);
                }
            }
        } catch (Exception e) {
            AppHelper.reportBug(BusinessTabFragment.appContext, e);
        }
    }

}

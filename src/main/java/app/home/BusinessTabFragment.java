/*
 * Shows one month's business volume for the logged-in seller or for a chosen downline member, in
 * one of three tabs whose position 0, 1 or 2 becomes a month offset of 0, -1 or -2. Loading
 * follows a fixed chain. openDownline calls searchDownline, which maps the tab to its offset and
 * calls fetchBusinessData to send a downline check. DownlineCheckCallback then requests that
 * month's data, and BusinessCallback fills the views and calls refreshDownlineList. The public
 * view fields, the downline list and the static appContext are shared with those two callbacks,
 * which write to them directly.
 */
package app.home;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.BusinessAdapter;
import app.api.ApiCaller;
import app.api.ApiService;
import app.common.AppUtils;
import app.rcm.helper.AppHelper;
import app.rcm.helper.SessionManager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.ralbevan.R;
import com.ralbevan.model.account.business.BusinessItem;
import com.ralbevan.model.api.ApiRequestModel;
import com.ralbevan.model.api.ApiResponseModel;
import com.ralbevan.model.common.ResponseModel;
import com.ralbevan.model.common.UserModel;

import retrofit2.Call;

import java.util.ArrayList;

/**
 * Tab showing business volume and downline information.
 */
public class BusinessTabFragment extends Fragment {

    /**
     * Static, and set in onAttach, so every instance and both callbacks use whichever activity
     * attached last. It must be set before onCreateView asks AppHelper for the ApiService.
     */
    public static Context appContext;
    /**
     * Read back from the "position" argument written by newInstance, and decides the month offset.
     */
    public int tabPosition;
    public ApiService apiService;
    public NestedScrollView scrollView;
    public LinearLayout downlineLayout;
    public TextInputEditText idInput;
    public MaterialButton viewButton;
    public TextView selfNameView, selfMonthView, selfTotalView, tentativeView;
    public ListView downlineListView;
    public BusinessAdapter businessAdapter;
    public ArrayList<BusinessItem> downlineItems = new ArrayList<>();
    public LinearLayout mainBusinessLayout;
    public CardView headerCard;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * The logged-in user's id from SessionManager. BusinessCallback compares it with the seller id
     * being shown.
     */
    public long selfSellerId;
    /**
     * Tells showDownlineList whether tapping a row opens that member's data.
     */
    public boolean showDownline = false;
    /**
     * The latest month-data request, built by DownlineCheckCallback and passed to ApiCaller.
     */
    public Call<ApiResponseModel> pendingCall = null;
    private ValueAnimator colorAnimation;

    /**
     * The position goes into the fragment arguments under "position", which is the key onCreate
     * reads back.
     */
    public static Fragment newInstance(int position) {
        Bundle args;
        Fragment fragment = new BusinessTabFragment();
        try {
            args = new Bundle();
            args.putInt("position", position);
            fragment.setArguments(args);
        } catch (Exception e) {
            AppHelper.reportBug(BusinessTabFragment.appContext, e);
        }

        return fragment;
    }
/**
 * Stores the attaching activity as the shared context before any view code runs.
 */
@Override
    public void onAttach(Activity Activity) {
        try {
            super.onAttach(Activity);
            BusinessTabFragment.appContext = Activity;
        } catch (Exception e) {
            AppHelper.reportBug(BusinessTabFragment.appContext, e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // Without arguments getArguments returns null. The resulting exception is reported and
            // tabPosition stays 0, which gives the current-month tab.
            this.tabPosition = getArguments().getInt("position");
            setHasOptionsMenu(true);
        } catch (Exception e) {
            AppHelper.reportBug(BusinessTabFragment.appContext, e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated outside the try, so a view is still returned when the wiring below fails.
        View rootView = inflater.inflate(R.layout.tab_fragment_business, container, false);
        try {
            apiService = AppHelper.getApiService(appContext);
            scrollView = rootView.findViewById(R.id.main_Scroll_view);
            downlineLayout = rootView.findViewById(R.id.layout_downline);
            idInput = rootView.findViewById(R.id.et_idno);
            viewButton = rootView.findViewById(R.id.btn_viewbus);
            selfNameView = rootView.findViewById(R.id.tv_self_name);
            selfMonthView = rootView.findViewById(R.id.tv_self_bus_month);
            selfTotalView = rootView.findViewById(R.id.tv_self_bus_total);
            tentativeView = rootView.findViewById(R.id.tv_tentative);
            downlineListView = rootView.findViewById(R.id.listview_bus_down);
            mainBusinessLayout = rootView.findViewById(R.id.layout_main_bus_tab);
            headerCard = rootView.findViewById(R.id.card_view_header_bus_down);

            // The screen starts with empty texts and no adapter until data arrives.
            idInput.setText("");
            selfNameView.setText("");
            selfMonthView.setText("");
            selfTotalView.setText("");
            downlineListView.setAdapter(null);

            // The tentativeView background fades from orange to green over 3000 ms and repeats
            // forever. ArgbEvaluator blends each color channel, and onDestroyView cancels the
            // animator.
            int colorFrom = getResources().getColor(R.color.orange_600);
            int colorTo = getResources().getColor(R.color.green_600);
            colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
            colorAnimation.setDuration(3000);
            colorAnimation.setRepeatCount(ValueAnimator.INFINITE);
            colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    tentativeView.setBackgroundColor((int) animator.getAnimatedValue());
                }

            });
            colorAnimation.start();

            swipeRefresh = rootView.findViewById(R.id.swipe_container);
            swipeRefresh.setColorSchemeResources(R.color.indigo_600, R.color.orange_600, R.color.green_600, R.color.blue_600, R.color.purple_600);


            viewButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Blank or whitespace-only input is rejected before parsing.
                    if (idInput.getText().toString().trim().equals("")) {
                        idInput.setError("Required");
                        return;
                    }
                    final long downlineId;
                    try {
                        // Non-numeric text or a number outside the long range, such as "12a",
                        // marks the field Invalid and sends nothing.
                        downlineId = Long.parseLong(idInput.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        idInput.setError("Invalid");
                        return;
                    }
                    if (AppUtils.checkInternet(appContext, true)) {
                        // The request names the logged-in user as DirectSellerId and the typed id
                        // as DownLineUserId, the same fields fetchBusinessData fills.
                        long id = new SessionManager(appContext).getUsername();
                        UserModel userModel = new UserModel();
                        userModel.setDirectSellerId(id);
                        userModel.setDownLineUserId(downlineId);
                        // Here the OTP field carries the month offset (0, -1 or -2), as
                        // fetchBusinessData sends it in the same field
                        // with the same PAN value.
                        userModel.setOTP(-getTabPosition(BusinessTabFragment.this));
                        userModel.setPAN("CHECKBUSTREE");
                        String jsonString = new Gson().toJson(userModel);
                        ApiRequestModel apiRequestModel = new ApiRequestModel();
                        // The JSON is passed through AppUtils.encrypt before it is wrapped in the
                        // request.
                        apiRequestModel.setRequest(AppUtils.encrypt(appContext, jsonString));
                        try {
                            if (AppUtils.checkInternet(appContext, true)) {
                                Call<ApiResponseModel> call = getApiService(BusinessTabFragment.this).isDownLine(apiRequestModel);
                                new ApiCaller(appContext, call, new ApiCaller.ResultListener() {
                                    @Override
                                    public void handleResult(String result) {

                                        try {
                                            ResponseModel response = new Gson().fromJson(result, ResponseModel.class);
                                            // Only a positive check opens the member. Otherwise
                                            // the server's message is shown, or a default text
                                            // when that message is missing or empty.
                                            if (response != null && Boolean.valueOf(response.getCheck())) {
                                                // openDownline starts the full chain, which sends
                                                // the downline check again for this tab's offset
                                                // before loading the month data.
                                                openDownline(BusinessTabFragment.this, downlineId);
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
                                });
                            }
                        } catch (Exception e) {
                            AppHelper.reportBug(BusinessTabFragment.appContext, e);
                        }
                    }
                    // Runs whether or not a request was sent.
                    AppUtils.hideKeyboard(BusinessTabFragment.appContext, idInput);
                }
            });

        } catch (Exception e) {
            AppHelper.reportBug(BusinessTabFragment.appContext, e);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            super.onViewCreated(view, savedInstanceState);
            // If there is no internet at this point, neither the first load nor the
            // pull-to-refresh listener is set up.
            if (AppUtils.checkInternet(appContext, true)) {
                if (idInput != null) {
                    idInput.setText("");
                    idInput.setError(null);
                }
                SessionManager session = new SessionManager(appContext);
                selfSellerId = session.getUsername();

                // Posted so that the spinner is switched on after the layout pass, when
                // SwipeRefreshLayout can display it.
                swipeRefresh.post(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefresh.setRefreshing(true);
                        openDownline(BusinessTabFragment.this, selfSellerId);
                    }
                });

                // A pull always reloads the logged-in user's own data, not the member viewed last.
                swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        openDownline(BusinessTabFragment.this, selfSellerId);
                    }
                });
            }
        } catch (Exception e) {
            AppHelper.reportBug(BusinessTabFragment.appContext, e);
        }
    }

    @Override
    public void onDestroyView() {
        // The animator repeats forever and writes to tentativeView, so it is stopped and dropped
        // together with the view.
        if (colorAnimation != null) {
            colorAnimation.cancel();
            colorAnimation = null;
        }
        super.onDestroyView();
    }

    /**
     * Maps the tab to a month offset: tab 1, for example, loads with -1. A position outside 0 to 2
     * sends nothing.
     */
    public final void searchDownline(long sellerId) {
        try {
            AppUtils.hideKeyboard(appContext, idInput);
            if (AppUtils.checkInternet(appContext, true)) {
                switch (this.tabPosition) {
                    case 0: {
                        this.fetchBusinessData(sellerId, 0);
                        break;
                    }
                    case 1: {
                        this.fetchBusinessData(sellerId, -1);
                        break;
                    }
                    case 2: {
                        this.fetchBusinessData(sellerId, -2);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            AppHelper.reportBug(BusinessTabFragment.appContext, e);
        }

    }

    /**
     * Sends only the downline check. The callback built here carries sellerId and opeType, so that
     * DownlineCheckCallback can pick the month endpoint after a positive answer.
     */
    public final void fetchBusinessData(long sellerId, int opeType) {
        try {
            if (AppUtils.checkInternet(BusinessTabFragment.appContext, true)) {
                long id = new SessionManager(appContext).getUsername();
                UserModel userModel = new UserModel();
                userModel.setDirectSellerId(id);
                userModel.setDownLineUserId(sellerId);
                userModel.setOTP(opeType);
                userModel.setPAN("CHECKBUSTREE");
                String jsonString = new Gson().toJson(userModel);
                ApiRequestModel apiRequestModel = new ApiRequestModel();
                apiRequestModel.setRequest(AppUtils.encrypt(BusinessTabFragment.appContext, jsonString));
                if (AppUtils.checkInternet(BusinessTabFragment.appContext, true)) {

                    Call<ApiResponseModel> call = apiService.isDownLine(apiRequestModel);

                    new ApiCaller(appContext,call,new DownlineCheckCallback(this, sellerId, opeType));
                }
            }
        } catch (Exception e) {
            AppHelper.reportBug(BusinessTabFragment.appContext, e);
        }
    }



    /**
     * Rebuilds the adapter over downlineItems, which BusinessCallback has just replaced.
     */
    public final void showDownlineList() {
        try {
            businessAdapter = new BusinessAdapter(BusinessTabFragment.appContext, downlineItems);
            downlineListView.setAdapter(businessAdapter);
            downlineListView.setTextFilterEnabled(true);
            AppUtils.setListViewHeight(downlineListView);
            scrollView.refreshDrawableState();
            if (showDownline) {
                // Attached only when showDownline is true. A click loads the chosen member's data
                // through openDownline.
                downlineListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        int size = downlineItems.size();
                        // Ignores positions at or past the end of the list.
                        if (position < size) {
                            long sellerId = downlineItems.get(position).getDirectSellerId();
                            openDownline(BusinessTabFragment.this, sellerId);
                        }
                    }
                });
            }
        } catch (Exception e) {
            AppHelper.reportBug(BusinessTabFragment.appContext, e);
        }
    }

    /**
     * These static helpers give the callbacks and inner listeners access to this instance's
     * service, loading chain, list refresh and tab position.
     */
    public static ApiService getApiService(BusinessTabFragment obj) {
        return obj.apiService;
    }
    public static void openDownline(BusinessTabFragment obj, long sellerId) {
        obj.searchDownline(sellerId);
    }
    public static void refreshDownlineList(BusinessTabFragment obj) {
        obj.showDownlineList();
    }
    public static int getTabPosition(BusinessTabFragment obj) {
        return obj.tabPosition;
    }
}

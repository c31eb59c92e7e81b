/*
 * Home welcome panel. On view creation it blanks six text views, then loadWelcomeData reads the
 * login response saved as JSON under "MyObject" in the "dsUserPref" preferences. It fills the id
 * and name according to the session's user type. For "DIST" users it also shows a pin and makes an
 * asynchronous self-purchase request whose result fills three re-purchase lines; for "REG" and
 * "CUST" those lines are hidden. Each step reports exceptions through AppHelper.reportBug rather
 * than throwing.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.api.ApiCaller;
import app.api.ApiService;
import app.common.AppUtils;
import app.rcm.helper.AppHelper;
import app.rcm.helper.SessionManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbevan.R;
import com.ralbevan.model.account.selfpurchase.SelfPurchaseModel;
import com.ralbevan.model.login.CheckLoginModel;

import java.util.ArrayList;

public class WelcomeFragment extends Fragment {
    /**
     * Static, so every instance shares it; it is set in onAttach, which the fragment lifecycle
     * runs before onCreateView, and the API service, preferences and error reports all depend on
     * it.
     */
    public static Context activityContext;

    public TextView tvDsId;
    public TextView tvSelfName;
    public TextView tvSelfPin;
    public TextView tvSelfRepurMonth;
    public TextView tvSelfRepurAmount;
    public TextView tvSelfRepurBv;

    /**
     * Hold the last texts built from the responses.
     */
    public String repurMonthText;
    public String repurAmountText;
    public String repurBvText;
    public String pinText;

    public ApiService apiService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If inflation or a view lookup fails, the error is reported and null is returned, so the
        // fragment has no view.
        try{
            View view = inflater.inflate(com.ralbevan.R.layout.fragment_welcome_home, container, false);
            tvDsId = view.findViewById(R.id.tv_ds_id);
            tvSelfName = view.findViewById(R.id.tv_self_name);
            tvSelfPin = view.findViewById(R.id.tv_self_pin);
            tvSelfRepurMonth = view.findViewById(R.id.tv_self_repur_month);
            tvSelfRepurAmount = view.findViewById(R.id.tv_self_repur_amount);
            tvSelfRepurBv = view.findViewById(R.id.tv_self_repur_bv);

            // Blank until data arrives, so nothing from the layout shows meanwhile.
            tvDsId.setText("");
            tvSelfName.setText("");
            tvSelfPin.setText("");
            tvSelfRepurMonth.setText("");
            tvSelfRepurAmount.setText("");
            tvSelfRepurBv.setText("");

            // Set before loadWelcomeData because the "DIST" branch uses it for the purchase call.
            apiService = AppHelper.getApiService(activityContext);
            loadWelcomeData();
            return view;
        } catch (Exception e){AppHelper.reportBug(activityContext, e);}
        return null;
    }
    public final void loadWelcomeData(){
        try{
            // When checkInternet returns false, nothing is filled and the fields stay blank.
            if (AppUtils.checkInternet(activityContext, true)){
                SharedPreferences prefs = activityContext.getSharedPreferences("dsUserPref", Context.MODE_PRIVATE);
                Gson gson = new Gson();
                // If the stored JSON yields no model, the method does nothing more.
                CheckLoginModel checkLoginModel = gson.fromJson(prefs.getString("MyObject", ""),
                        CheckLoginModel.class);
                if (checkLoginModel != null){
                    SessionManager sessionManager = new SessionManager(activityContext);
                    // The type string comes from SessionManager, which stores the type from the
                    // login response.
                    if (sessionManager.getUserType().equals("DIST")){
                        // Only the first profile entry is used; an empty profile throws and is
                        // reported by the outer catch.
                        tvDsId.setText(String.valueOf(checkLoginModel.getProfile().get(0).getDirectSellerId()));
                        tvSelfName.setText("WELCOME , "+checkLoginModel.getProfile().get(0).getDistname());
                        pinText = "";
                        if(checkLoginModel.getPin() != null){
                            // The third element of the pin array is shown; an array shorter than
                            // three throws and is reported, leaving the fields set so far.
                            pinText = checkLoginModel.getPin()[2];
                        }
                        // The text "null" also counts as missing and hides the pin view.
                        if(pinText != null && !pinText.isEmpty() && !pinText.equals("") && !pinText.equalsIgnoreCase("null")){
                            pinText = "Pin : "+pinText;
                            tvSelfPin.setText(pinText);
                            tvSelfPin.setVisibility(View.VISIBLE);
                        } else {
                            tvSelfPin.setVisibility(View.GONE);
                            tvSelfPin.setText("");
                        }
                        try{
                            if (AppUtils.checkInternet(activityContext, true)){
                                // Asynchronous: handleResult gets the raw JSON later, after this
                                // method has returned.
                                new ApiCaller(activityContext, apiService.getSelfPurchase(), new ApiCaller.ResultListener() {
                                    @Override
                                    public void handleResult(String result) {
                                        try{
                                            String myDate;
                                            Gson gson = new Gson();
                                            ArrayList<SelfPurchaseModel> selfPurchaseModelArrayList = gson.fromJson(result,
                                                    new TypeToken<ArrayList<SelfPurchaseModel>>() {}.getType());
                                            // Month number and year arrive as numeric text and are
                                            // truncated through Double, e.g. "7.0" becomes 7; only
                                            // the first list entry is read, so an empty list
                                            // throws before any view changes.
                                            myDate = AppUtils.monthName(Double.valueOf(selfPurchaseModelArrayList.get(0).getMonthNumber()).intValue())+"-"+
                                                    Double.valueOf(selfPurchaseModelArrayList.get(0).getFyear()).intValue();
                                            repurMonthText = "Re-Purchase Month : "+myDate;
                                            repurAmountText = "Re-Purchase Amount : "+selfPurchaseModelArrayList.get(0).getAmount();
                                            repurBvText = "Re-Purchase B.V. : "+selfPurchaseModelArrayList.get(0).getBV();
                                            tvSelfRepurMonth.setText(repurMonthText);
                                            tvSelfRepurAmount.setText(repurAmountText);
                                            tvSelfRepurBv.setText(repurBvText);
                                            // Made visible only after all three texts are set, so
                                            // a parse failure above leaves visibility unchanged.
                                            tvSelfRepurMonth.setVisibility(View.VISIBLE);
                                            tvSelfRepurAmount.setVisibility(View.VISIBLE);
                                            tvSelfRepurBv.setVisibility(View.VISIBLE);
                                        } catch (Exception e){AppHelper.reportBug(activityContext, e);}
                                    }
                                });
                            }
                        } catch (Exception e){AppHelper.reportBug(activityContext, e);}
                    } else if (sessionManager.getUserType().equals("REG") || sessionManager.getUserType().equals("CUST")){
                        tvDsId.setText(String.valueOf(checkLoginModel.getProfile().get(0).getCustomerMobile()));
                        tvSelfName.setText("WELCOME , "+checkLoginModel.getProfile().get(0).getCustomerName());
                        tvSelfPin.setVisibility(View.GONE);
                        tvSelfRepurMonth.setVisibility(View.GONE);
                        tvSelfRepurAmount.setVisibility(View.GONE);
                        tvSelfRepurBv.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e){AppHelper.reportBug(activityContext, e);}
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        try{
            super.onActivityCreated(savedInstanceState);
        } catch (Exception e){AppHelper.reportBug(activityContext, e);}
    }

    @Override
    public void onAttach(Activity activity) {
        try{
            super.onAttach(activity);
            // Stored after super so every later call in this fragment uses the attached activity.
            activityContext = activity;
        } catch (Exception e){AppHelper.reportBug(activityContext, e);}
    }

    @Override
    public void onDetach() {
        try{
            super.onDetach();
        } catch (Exception e){AppHelper.reportBug(activityContext, e);}
    }
}

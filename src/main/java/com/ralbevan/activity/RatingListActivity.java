/*
 * Shows the signed-in user's ratings in a RecyclerView, but only after the rating questions have
 * been fetched. onCreate sets up the list and calls loadQuestions, and onResume calls it again, so
 * the request chain reruns each time the screen returns. loadQuestions parses the question list
 * and calls loadRatings only when that list is non-empty. loadRatings sends an encrypted request
 * built from session values, then builds the adapter from both the ratings and the stored
 * questions. As a result, questionList is always filled before an adapter is created. The adapter
 * lives in a static field, and onDestroy clears that field under a guard.
 */
package com.ralbevan.activity;

import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.RatingListAdapter;
import app.api.ApiCaller;
import app.api.ApiService;
import app.callback.BaseActivity;
import app.common.AppUtils;
import app.rcm.helper.AppHelper;
import app.rcm.helper.SessionManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbevan.R;
import com.ralbevan.model.account.rating.RatingListModel;
import com.ralbevan.model.account.rating.RatingQuesModel;
import com.ralbevan.model.api.ApiRequestModel;
import com.ralbevan.model.api.ApiResponseModel;
import com.ralbevan.model.common.UserModel;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class RatingListActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public ApiService apiService;
    public ArrayList<RatingListModel> ratingList = new ArrayList<>();
    /**
     * Being static, this field is shared by every instance of this activity, so it can outlive the
     * instance that created it. onDestroy clears it only while it is still the adapter attached to
     * that instance's list.
     */
    public static RatingListAdapter ratingAdapter;
    /**
     * Replaced wholesale by each parsed question response. loadRatings hands the current value to
     * the adapter together with the ratings.
     */
    public ArrayList<RatingQuesModel> questionList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState, R.layout.activity_rating_list);

            recyclerView = findViewById(R.id.rv_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            apiService = AppHelper.getApiService(this);

            loadQuestions();

        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    public final void loadQuestions () {
        try {

            // When checkInternet returns false, no request is made and the screen keeps whatever
            // it already shows.
            if (AppUtils.checkInternet(this, true)) {

                retrofit2.Call<ApiResponseModel> call = apiService.getRatingQuestionList();

                new ApiCaller(this, call, new ApiCaller.ResultListener() {
                    @Override
                    public void handleResult(String response) {
                        try {
                            Gson gson = new Gson();

                            Type type = new TypeToken<ArrayList<RatingQuesModel>>(){}.getType();

                            // Gson returns null for an empty response body, which is why the null
                            // check below comes before the size check.
                            questionList = gson.fromJson(response, type);

                            if (questionList != null && questionList.size() > 0) {

                                // Ratings are requested only from here, after questions exist. If
                                // the question reply is null or empty, the chain stops silently,
                                // with no toast and no adapter.
                                loadRatings();
                            }

                        } catch (Exception e) {
                            AppHelper.reportBug(getApplicationContext(), e);
                        }
                    }
                });
            }

        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    public void loadRatings() {
        try {

            if (AppUtils.checkInternet(this, true)) {

                SessionManager sessionManager = new SessionManager(this);

                // The value from getUsername becomes the direct seller id. It is the only session
                // value copied into the request model.
                long groupID = sessionManager.getUsername();

                int roleID =  sessionManager.getState();

                String userType = sessionManager.getUserType();

                UserModel ratingListModel = new UserModel();

                long customerId = sessionManager.getCustomerId2();

                ratingListModel.setDirectSellerId(groupID);

                String request = new Gson().toJson(ratingListModel);

                ApiRequestModel apiRequest = new ApiRequestModel();

                // The model is serialised to JSON, encrypted with AppUtils.encrypt, and carried in
                // the request field of ApiRequestModel.
                apiRequest.setRequest(AppUtils.encrypt(RatingListActivity.this, request));

                retrofit2.Call<ApiResponseModel> call = apiService.getRatingList(apiRequest);

                new ApiCaller(this, call, new ApiCaller.ResultListener() {
                    @Override
                    public void handleResult(String response) {
                        try {
                            Gson gson = new Gson();

                            Type type = new TypeToken<ArrayList<RatingListModel>>(){}.getType();

                            ratingList = gson.fromJson(response, type);

                            // On a null or empty reply, only a toast is shown. Any adapter set by
                            // an earlier load stays attached with its old data.
                            if (ratingList != null && ratingList.size() > 0) {

                                // The adapter receives both lists. questionList comes from the
                                // loadQuestions call that triggered this request.
                                ratingAdapter = new RatingListAdapter(RatingListActivity.this,
                                        ratingList, questionList);

                                recyclerView.setAdapter(ratingAdapter);

                            } else {

                                Toast.makeText(RatingListActivity.this, "No Data Found", Toast.LENGTH_LONG).show();
                            }

                        } catch (Exception e) {
                            AppHelper.reportBug(RatingListActivity.this, e);
                        }
                    }
                });

            }

        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            invalidateOptionsMenu();

            loadQuestions();

        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    @Override
    public void onDestroy() {
        try {
            // If a newer instance has already put its own adapter in the static field, this
            // instance's list holds a different object, so the check fails and the newer adapter
            // is kept.
            if (ratingAdapter != null && recyclerView != null
                    && recyclerView.getAdapter() == ratingAdapter) {
                ratingAdapter = null;
            }
            super.onDestroy();

        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }
}

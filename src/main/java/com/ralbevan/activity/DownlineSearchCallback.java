/*
 * Handles the reply to the is-downline check. When the reply's check flag is true, it requests the
 * leader dashboard for the stored pair of ids and hands that reply to a DownlineListCallback;
 * otherwise it shows an alert. firstId is the id checked against the signed-in user's downline,
 * and secondId is the seller whose summary is wanted, both as passed from loadPinAchievers.
 */
package com.ralbevan.activity;

import app.api.ApiCaller;
import app.common.AppUtils;
import app.rcm.helper.AppHelper;

import com.google.gson.Gson;
import com.ralbevan.model.api.ApiRequestModel;
import com.ralbevan.model.api.ApiResponseModel;
import com.ralbevan.model.common.ResponseModel;
import com.ralbevan.model.common.UserModel;

public class DownlineSearchCallback implements ApiCaller.ResultListener {
    public final PinAchieversDashboardActivity activity;
    public final long firstId;
    public final long secondId;

    public DownlineSearchCallback(PinAchieversDashboardActivity activity, long loggedInUserId, long userId)
    {
      this.activity = activity;
      this.firstId = loggedInUserId;
      this.secondId = userId;
    }
  
    @Override
    public void handleResult(String response)
    {
      try
      {
        ResponseModel responseModel = new Gson().fromJson(response, ResponseModel.class);
        if ((responseModel != null) && (Boolean.valueOf(responseModel.getCheck()).booleanValue()))
        {
          // A passed check with a zero or negative first id ends here with no request and no
          // alert, leaving the list hidden.
          if (firstId > 0)
          {
            UserModel userModel = new UserModel();
            userModel.setDirectSellerId(firstId);
            userModel.setDownLineUserId(secondId);
            Gson gson = new Gson();
            String json = gson.toJson(userModel);
            ApiRequestModel requestModel = new ApiRequestModel();
            requestModel.setRequest(AppUtils.encrypt(activity, json));
            retrofit2.Call<ApiResponseModel> call = PinAchieversDashboardActivity.getApiService(activity).getLeaderDashboardData(requestModel);
            new ApiCaller(activity, call, new DownlineListCallback(this));
          }
        }
        else
        {
          // The server's message is used when it is present and non-empty. A null reply or a blank
          // message falls back to the fixed downline text.
          if ((responseModel != null) && (responseModel.getMessage() != null) && (!responseModel.getMessage().isEmpty()))
            AppUtils.showAlert(activity, "Message", responseModel.getMessage(), false);
          else
            AppUtils.showAlert(activity, "Message", "Id is not in your downline", false);
        }
      }
      catch (Exception ex)
      {
        AppHelper.reportBug(activity, ex);
      }
    }
  }

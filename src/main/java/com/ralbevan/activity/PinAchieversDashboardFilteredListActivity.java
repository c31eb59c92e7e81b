/*
 * Lists the members of a pin achievers report that match a filter, and can export them to a
 * spreadsheet. onCreate reads two ids and the filter text from the intent; when all are set, it
 * requests the leader dashboard with the filter sent in the PAN field. The reply's filtered rows
 * replace filteredData and are bound through a shared static adapter, and an empty result closes
 * the screen. The export button writes whatever filteredData holds at that moment, so pressing it
 * before the reply arrives writes only the header row.
 */
package com.ralbevan.activity;

import android.Manifest;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.DashboardSearchAdapter;
import app.api.ApiCaller;
import app.api.ApiService;
import app.callback.BaseActivity;
import app.common.AppUtils;
import app.common.DebouncedClickListener;
import app.rcm.helper.AppHelper;
import app.rcm.helper.SessionManager;

import com.google.gson.Gson;
import com.ralbevan.R;
import com.ralbevan.model.account.business.PinAchieversDashboardDataModel;
import com.ralbevan.model.account.business.PinAchieversDashboardModel;
import com.ralbevan.model.api.ApiRequestModel;
import com.ralbevan.model.api.ApiResponseModel;
import com.ralbevan.model.common.UserModel;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class PinAchieversDashboardFilteredListActivity extends BaseActivity
{
  /**
   * Read by both the adapter and the export. The reply handler swaps in the server's list when the
   * reply has one.
   */
  public ArrayList<PinAchieversDashboardDataModel> filteredData = new ArrayList<>();
  public ApiService apiService;
  public RecyclerView recyclerView;
  /**
   * Static, so it holds the last adapter created by any instance of this screen.
   */
  public static DashboardSearchAdapter filteredAdapter;
  public Button excelButton;
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    try
    {
      super.onCreate(savedInstanceState, R.layout.activity_pin_achievers_filter_list);
      recyclerView = findViewById(R.id.rv_list);
      excelButton = findViewById(R.id.buttonExcel);
      recyclerView.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(this));
      apiService = AppHelper.getApiService(this);
      // Storage permissions are requested on each creation, with request code 0, because the
      // export writes to external storage.
      ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
      long id = getIntent().getLongExtra("UserId", 0);
      long userId = getIntent().getLongExtra("DownlineUserId", 0);
      String filter = getIntent().getStringExtra("filter");
      // Missing ids default to 0, so a screen opened without both ids or with an empty filter
      // sends no request and shows an empty list.
      if (id > 0 && userId > 0 && !filter.equalsIgnoreCase(""))
      {
        loadFilteredData(id, userId, filter);
      }
      excelButton.setOnClickListener(new DebouncedClickListener()
      {
        @Override
        public void onSafeClick(View v)
        {
          buttonCreateExcel(v);
        }
      });
    }
    catch (Exception ex)
    {
      AppHelper.reportBug(getApplicationContext(), ex);
    }
  }
  
  @Override
  public void onDestroy()
  {
    // The static adapter is cleared only if this screen is still showing it, so an adapter set by
    // a newer instance stays in place.
    if (recyclerView != null && recyclerView.getAdapter() == filteredAdapter)
      filteredAdapter = null;
    super.onDestroy();
  }
  
  public void loadFilteredData(long loggedInUserId, long userId, String filter)
  {
    try
    {
      if (!AppUtils.checkInternet(PinAchieversDashboardFilteredListActivity.this, true))
        return;
      SessionManager sessionManager = new SessionManager(PinAchieversDashboardFilteredListActivity.this);
      UserModel userModel = new UserModel();
      userModel.setDirectSellerId(loggedInUserId);
      userModel.setDownLineUserId(userId);
      userModel.setPAN(filter);
      Gson gson = new Gson();
      String json = gson.toJson(userModel);
      ApiRequestModel requestModel = new ApiRequestModel();
      requestModel.setRequest(AppUtils.encrypt(PinAchieversDashboardFilteredListActivity.this, json));
      retrofit2.Call<ApiResponseModel> call = apiService.getLeaderDashboardData(requestModel);
      new ApiCaller(PinAchieversDashboardFilteredListActivity.this, call, new ApiCaller.ResultListener()
      {
        @Override
        public void handleResult(String data)
        {
          try
          {
            // Cleared first, so a null model or null filtered list leaves an empty list instead of
            // the previous results.
            filteredData.clear();
            PinAchieversDashboardModel dashboardModel = new Gson().fromJson(data, PinAchieversDashboardModel.class);
            if (dashboardModel != null)
            {
              if (dashboardModel.getFilteredData() != null)
              {
                filteredData = dashboardModel.getFilteredData();
              }
            }
            filteredAdapter = new DashboardSearchAdapter(PinAchieversDashboardFilteredListActivity.this, filteredData);
            recyclerView.setAdapter(filteredAdapter);
            filteredAdapter.notifyDataSetChanged();
            // Zero rows close the screen right after the empty adapter is bound.
            if (filteredData != null && filteredData.size() > 0) { }
            else
            {
              finish();
            }
          }
          catch (Exception ex)
          {
            AppHelper.reportBug(PinAchieversDashboardFilteredListActivity.this, ex);
          }
        }
      });
    }
    catch (Exception ex)
    {
      AppHelper.reportBug(getApplicationContext(), ex);
    }
  }
  
  // Writes the filtered list as an .xls sheet to external storage
  public void buttonCreateExcel(View view) {
    
    // The file name is fixed at the storage root, so each export overwrites the previous report.
    File file = new File(Environment.getExternalStorageDirectory() + "/rptrcm.xls");
    HSSFWorkbook workbook = new HSSFWorkbook();
    HSSFSheet hssfSheet = workbook.createSheet("Report");
    
    // Row 0 is the header and item i goes to row i + 1, so two members fill rows 1 and 2.
    HSSFRow hssfRowhead = hssfSheet.createRow(0);
    hssfRowhead.createCell(0).setCellValue("Direct Seller Id");
    hssfRowhead.createCell(1).setCellValue("Name");
    hssfRowhead.createCell(2).setCellValue("Mobile");
    
    for (int i = 0; i < filteredData.size(); i++) {
      HSSFRow hssfRow = hssfSheet.createRow(i + 1);
      hssfRow.createCell(0).setCellValue(filteredData.get(i).getIdNo());
      hssfRow.createCell(1).setCellValue(filteredData.get(i).getName());
      hssfRow.createCell(2).setCellValue(filteredData.get(i).getMobileNo());
    }
    
    try {
      if (!file.exists()) {
        file.createNewFile();
      }
      FileOutputStream fileOutputStream = new FileOutputStream(file);
      workbook.write(fileOutputStream);
      fileOutputStream.flush();
      fileOutputStream.close();
    } catch (Exception ex) {
      // Failures are printed and the user is told the report was not saved.
      ex.printStackTrace();
      Toast.makeText(this, "Could not save the report", Toast.LENGTH_LONG).show();
    }
  }
}

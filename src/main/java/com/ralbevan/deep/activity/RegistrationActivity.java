/*
 * Drives a registration form: onCreate restores a CheckLoginModel saved as JSON in private shared
 * preferences, prefills fields from its first Profile, and wires the pickers, photo sheet and
 * submit button. Choosing a state, then a district, fires web calls whose replies fill the
 * district, constituency and storeLocation arrays, districtList and selectedDistrictCode, which
 * later clicks and requests read. Camera or gallery photos may pass through a permission round
 * trip carried by isFromCamera and imageUri, and pickImageFromGallery turns the result into
 * bitmapProfile. Submit checks fields in a fixed order, sends an encrypted request built from them
 * and, after the server's reply, logs in again.
 */
package com.ralbevan.deep.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.callback.BaseActivity;
import app.rcm.helper.AppHelper;
import app.rcm.helper.SessionManager;

import com.github.rubensousa.bottomsheetbuilder.adapter.BottomSheetItemClickListener;

import com.google.gson.Gson;
import com.ralbevan.R;
import com.ralbevan.activity.WelcomeActivity;
import com.ralbevan.deep.pojo.UserResult;
import com.ralbevan.deep.utill.AppUtills;
import com.ralbevan.deep.utill.FloatLabeledEditText;
import com.ralbevan.deep.utill.TouchImageView;
import com.ralbevan.deep.webservice.WebService;
import com.ralbevan.model.login.CheckLoginModel;
import com.ralbevan.model.login.Profile;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Fields are public and mostly stay null until onCreate binds or loads them, so the callbacks and
 * helpers below assume onCreate has already run past the point where the value they read is set.
 */
public class RegistrationActivity extends BaseActivity {

    /**
     * Log tag, also passed to AppUtills when exceptions are mailed and when the camera output file
     * URI is created.
     */
    private static String TAG = RegistrationActivity.class.getSimpleName();
    /**
     * Parent view for every snack message shown by this screen; it is bound in onCreate, so a
     * message raised before that binding gets a null parent.
     */
    public CoordinatorLayout coordinatorLayout;
    public AppCompatButton btn_submit;

    //    This is for User Profile Details
    public LinearLayout layout_Profile;
    /**
     * Shows the stored profile image or the newly accepted picture; tapping it opens the
     * camera/gallery bottom sheet.
     */
    public AppCompatImageView imgView_Profile;

    // This is for user personal details
    public AppCompatEditText et_name, et_emailId, et_mobileNo, et_category, et_gender,
            et_dob, et_country, et_state, et_district, et_city, et_constituency, et_postOffice,
            et_address, et_pinCode, et_disabilityType,et_educationAttained,
            et_religion;
    /**
     * Floating-label wrapper around et_aadharNumber; both always receive the same hint whenever
     * the field switches between the numeric mode and the text mode chosen in showStateDialog.
     */
    public FloatLabeledEditText et_aadharNumberHint;
    /**
     * Numeric with a 12-character limit by default; becomes plain text with a 50-character limit
     * when the chosen state appears in noaadhar. The state click clears it because its rules
     * depend on which state is chosen.
     */
    public AppCompatEditText et_aadharNumber;

    //    This is for user Bank details
    public AppCompatEditText et_bankAccntNo,et_bankAccntName,et_bankAccntIfsc;

    /**
     * Filled only by showStoreLocationDialog; cleared when a state or district is picked again,
     * since the store list is fetched per district.
     */
    public AppCompatEditText et_storeLocation;

    /**
     * Passed to AppUtills.getOutputMediaFileUri to ask for an image file for the camera to write.
     */
    public static final int MEDIA_TYPE_IMAGE = 1;
    /**
     * RESULT_GALLERY and CAMERA_REQUEST are the request codes onActivityResult switches on; they
     * must stay distinct, or a camera result would be read as a gallery pick.
     */
    public static final int RESULT_GALLERY = 0;
    public static final int CAMERA_REQUEST = 1;
    /**
     * Request code for the combined storage and camera prompt; onRequestPermissionsResult ignores
     * results carrying any other code.
     */
    public int DIRECTORY_PERMISSIONS_REQUEST = 17;
    /**
     * Requested as one set for both camera and gallery; onRequestPermissionsResult walks the
     * returned grants by index alongside the returned permission names.
     */
    public String[] directoryPermissions = {android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            , android.Manifest.permission.CAMERA};
    /**
     * Output location handed to the camera; set just before each capture launch and read back in
     * onActivityResult, because with EXTRA_OUTPUT the camera writes the picture to this location
     * instead of returning it in the result intent.
     */
    public Uri imageUri;
    /**
     * Bottom sheet built once in onCreate; its item listener dismisses it after launching an
     * intent or requesting permissions.
     */
    public com.github.rubensousa.bottomsheetbuilder.BottomSheetMenuDialog sheet;
    /**
     * Which action the user picked in the sheet; set before any permission request so
     * onRequestPermissionsResult can resume the same action and judge which grant it needs.
     */
    public Boolean isFromCamera = true;
    /**
     * Null until pickImageFromGallery accepts a picture; when set it is Base64 encoded into the
     * Photo field of the request, otherwise the stored profile image string is sent.
     */
    public Bitmap bitmapProfile = null;

    /**
     * Parsed from shared preferences in onCreate; supplies the Profile used for prefill, the
     * stored profile image, and a cached state list that executeToGetStateList refreshes.
     */
    public CheckLoginModel usermodel;
    /**
     * The first six arrays come from string-array resources in onCreate; constituency, district
     * and storeLocation stay null until their web calls answer. noaadhar is matched both against
     * state names and against the et_aadharNumber text.
     */
    public String[] category,gender, religion, disabilityType,noaadhar,educationattained,constituency,district,storeLocation;

    /**
     * Captured once in onCreate; onCreateDialog re-reads year, month and day from it, with month
     * 0-based as Calendar.MONTH returns it.
     */
    public Calendar calendar;
    public int year, month, day;

    /**
     * Empty until a district is picked; sent as District_Code when store locations are fetched.
     */
    public String selectedDistrictCode="";
    /**
     * Index-aligned with the district array: both are rebuilt from the same response list, and
     * showDistrictDialog uses the tapped index in both.
     */
    public ArrayList<UserResult.StateDistrictList> districtList = new ArrayList<>();

    /**
     * Continues the camera or gallery action chosen before the permission prompt. If nothing was
     * granted, or the camera action lacks the camera permission, it shows a dialog that cannot be
     * cancelled, and OK asks for the permissions again.
     * An empty result array, which happens when the request is interrupted, shows the generic
     * exception dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (AppUtills.showLogs)
            Log.v(TAG, "onRequestPermissionsResult called.....");
        try {
            if (requestCode == DIRECTORY_PERMISSIONS_REQUEST) {
                if (grantResults.length > 0) {
                    Boolean isPermissionGranted = false;
                    // A gallery request succeeds if any permission was granted; a camera request
                    // succeeds only if the CAMERA entry was granted. For example, a gallery pick
                    // with results denied, granted, denied opens the picker, while a camera
                    // request with only the two storage entries granted falls to the dialog.
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED && (!isFromCamera || permissions[i].equals(android.Manifest.permission.CAMERA))) {
                            isPermissionGranted = true;
                        }
                    }
                    if (!isPermissionGranted) {
                        // Uses the app's alert theme and name as title; the permission message
                        // resource is passed through toPropoerCase and rendered as HTML.
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.AppThemeAlertDialog);
                        alertDialog.setTitle(getResources().getString(R.string.app_name));
                        alertDialog.setMessage(Html.fromHtml(AppUtills.toPropoerCase(getResources().getString(R.string.txt_permission))));
                        alertDialog.setCancelable(false);
                        alertDialog.setPositiveButton(getResources().getString(R.string.txt_ok),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (dialog != null)
                                            dialog.cancel();
                                        if (dialog != null)
                                            dialog.dismiss();
                                        ActivityCompat.requestPermissions(RegistrationActivity.this, directoryPermissions, DIRECTORY_PERMISSIONS_REQUEST);
                                    }
                                });
                        Dialog dialog = alertDialog.create();
                        dialog.show();
                    } else {
                        // Recreates the same capture intent used when permission was already held,
                        // so the result still arrives under CAMERA_REQUEST with imageUri pointing
                        // at the new file.
                        if (isFromCamera) {
                            Intent captureimage;
                            captureimage = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // A fresh file URI for each launch; onActivityResult reads this field
                            // back for CAMERA_REQUEST.
                            imageUri = AppUtills.getOutputMediaFileUri(MEDIA_TYPE_IMAGE, TAG); // create a file to save the image
                            captureimage.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                            if (AppUtills.showLogs)
                                Log.v(TAG, "captureimage...." + imageUri);
                            startActivityForResult(captureimage, CAMERA_REQUEST);
                        } else {
                            // Gallery picks return under RESULT_GALLERY, which onActivityResult
                            // maps to a file path.
                            startActivityForResult(new Intent(Intent.ACTION_PICK,
                                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_GALLERY);
                        }
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                } else {
                    AppUtills.showExceptionDialog(this);
                }
            }
        } catch (Exception e) {
            // Exceptions here are only printed, so the user sees no message and the sheet must be
            // opened again.
            e.printStackTrace();
        }
    }

    /**
     * Resolves a file path for the finished camera or gallery request and hands it to
     * pickImageFromGallery; any non-OK result, missing intent, empty path or unknown request code
     * returns early and leaves bitmapProfile as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (AppUtills.showLogs)
                Log.v(TAG, "onActivityResult called...");

            // A cancelled camera or picker ends here, keeping any photo accepted earlier.
            if (resultCode != RESULT_OK) {
                return;
            }
            if (AppUtills.showLogs)
                Log.v(TAG, "onActivityResult RESULT_OK called...");

            String filepath = "";
            // Each case only produces filepath and breaks; the image handling after the switch is
            // shared by both sources.
            switch (requestCode) {
                case RESULT_GALLERY:
                    if (AppUtills.showLogs)
                        Log.v(TAG, "onActivityResult RESULT_GALLERY called...");
                    // A gallery result without an intent carries no URI to resolve.
                    if (data == null) {
                        return;
                    }
                    // The picker returns a content URI in the intent; AppUtills.getPath maps it to
                    // a file path, since pickImageFromGallery reads the image as a file and its
                    // EXIF data from that path.
                    filepath = AppUtills.getPath(data.getData(), this);
                    if (filepath == null || filepath.length() <= 0) {
                        return;
                    }
                    if (AppUtills.showLogs)
                        Log.d("filepath", "filepath " + filepath);

                    break;

                case CAMERA_REQUEST:
                    if (AppUtills.showLogs)
                        Log.v(TAG, "onActivityResult CAMERA_REQUEST called...");
                    // The camera result intent is not consulted: the path comes from imageUri,
                    // which was set before the launch.
                    filepath = imageUri.getPath();
                    if (filepath == null || filepath.length() <= 0) {
                        return;
                    }
                    if (AppUtills.showLogs)
                        Log.d("filepath", "filepath " + filepath);

                    filepath = imageUri.getPath();

                    break;

                default:
                    return;
            }

            pickImageFromGallery(filepath);

        } catch (Exception e) {
            // Any failure while resolving the path or handling the image is mailed and shown as
            // the generic exception dialog.
            AppUtills.sendExceptionMail(this, e, TAG);
            AppUtills.showExceptionDialog(this);
        }
    }

    /**
     * Builds the state-list request with only distno, the session username as text.
     * getEncryptRequest turns the JSON into the map the service call takes; on an exception the
     * error is shown and the object built so far is still encrypted and returned.
     */
    private HashMap<String, String> createStateListRequest() {
        JSONObject jsonObject = new JSONObject();
        try {

            SessionManager sessionManager = new SessionManager(this);

            jsonObject.put("distno", "" + sessionManager.getUsername());
        } catch (Exception e) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(this, e, TAG);
            AppUtills.showAlertSnakeMessage(this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        return AppUtills.getEncryptRequest(jsonObject);
    }

    /**
     * Same as the state request plus the trimmed et_state text, so it must be built after a state
     * is chosen; showStateDialog sets et_state before calling
     * executeToGetStateDistrictConstituencyList.
     */
    private HashMap<String, String> createStateDistrictConstituencyListRequest() {
        JSONObject jsonObject = new JSONObject();
        try {
            SessionManager sessionManager = new SessionManager(this);

            jsonObject.put("distno", "" + sessionManager.getUsername());
            jsonObject.put("state", "" + et_state.getText().toString().trim());
        } catch (Exception e) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(this, e, TAG);
            AppUtills.showAlertSnakeMessage(this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        return AppUtills.getEncryptRequest(jsonObject);
    }

    /**
     * Adds selectedDistrictCode as District_Code; showDistrictDialog stores the code before
     * starting the fetch that builds this request.
     */
    private HashMap<String, String> createStoreLocationListRequest() {
        JSONObject jsonObject = new JSONObject();
        try {
            SessionManager sessionManager = new SessionManager(this);
            jsonObject.put("distno", "" + sessionManager.getUsername());
            jsonObject.put("District_Code", "" + selectedDistrictCode);
        } catch (Exception e) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(this, e, TAG);
            AppUtills.showAlertSnakeMessage(this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        return AppUtills.getEncryptRequest(jsonObject);
    }

    /**
     * Copies the form fields, trimmed, into the registration JSON as text, adds fixed Employment
     * values and the same username as both distno and EmployeeID, and encrypts it. Photo is Base64
     * of bitmapProfile when a picture was accepted in this session, otherwise the stored profile
     * image string; submit calls this only after one of the two is present.
     */
    private HashMap<String, String> createDeepRegistrationRequest() {
        JSONObject jsonObject = new JSONObject();
        try {

            SessionManager sessionManager = new SessionManager(this);
            final long userId = sessionManager.getUsername();
            jsonObject.put("distno", "" + userId);
            jsonObject.put("ApplicationId", "" + "6");
            jsonObject.put("CID", "" + "8");
            jsonObject.put("FirstName", "" + et_name.getText().toString().trim());
            jsonObject.put("Category", "" + et_category.getText().toString().trim());
            jsonObject.put("Gender", "" + et_gender.getText().toString().trim());
            jsonObject.put("DOB", "" + et_dob.getText().toString().trim());
            jsonObject.put("PostOffice", "" + et_postOffice.getText().toString().trim());
            jsonObject.put("City", "" + et_city.getText().toString().trim());
            jsonObject.put("State", "" + et_state.getText().toString().trim());
            jsonObject.put("PinCode", "" + et_pinCode.getText().toString().trim());
            jsonObject.put("FullAddress", "" + et_address.getText().toString().trim());
            jsonObject.put("SUBDISTICT", "" + et_name.getText().toString().trim());
            jsonObject.put("District", "" + et_district.getText().toString().trim());
            jsonObject.put("Constituency", "" + et_constituency.getText().toString().trim());
            jsonObject.put("DisabilityType", "" + et_disabilityType.getText().toString().trim());
            jsonObject.put("EducationAttained", "" + et_educationAttained.getText().toString().trim());
            jsonObject.put("Religion", "" + et_religion.getText().toString().trim());
            jsonObject.put("Employment", "Self Employed");
            jsonObject.put("EmployedOrganization", "NA-Business");
            jsonObject.put("Aadhaar", "" + et_aadharNumber.getText().toString().trim());
            jsonObject.put("IFSCCODE", "" + et_bankAccntIfsc.getText().toString().trim());
            jsonObject.put("BankAccNo", "" + et_bankAccntNo.getText().toString().trim());
            jsonObject.put("NameAsOnBank", "" + et_bankAccntName.getText().toString().trim());
            jsonObject.put("StoreLocation", "" + et_storeLocation.getText().toString().trim());
            jsonObject.put("EmployeeID", "" + userId);
            jsonObject.put("EmailId", "" + et_emailId.getText().toString().trim());
            jsonObject.put("PhoneNo", "" + et_mobileNo.getText().toString().trim());
            jsonObject.put("Photo", (bitmapProfile != null?"" + AppUtills.getBase64StringFromBitmap(bitmapProfile):
                    "" + usermodel.getProfileImage()));

        } catch (Exception e) {
            AppUtills.dismissProgressDialog();
            AppUtills.sendExceptionMail(this, e, TAG);
            AppUtills.showAlertSnakeMessage(this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        return AppUtills.getEncryptRequest(jsonObject);
    }

    /**
     * Fetches the state list, showing the shared progress dialog until the reply arrives; the
     * listener parses the reply with Gson into UserResult and updates usermodel's cached list.
     */
    private void executeToGetStateList() {
        try {
            AppUtills.showProgressDialog(this);
            WebService.executeAPI(this, WebService.getWebServiceMethod(this)
                    .executeToGetStateList(createStateListRequest()), new WebService.APIResponseListner() {
                @Override
                public void getSuccessAPIResponse(String jsonResponse) {
                    try {
                        if (AppUtills.showLogs)
                            Log.v(TAG, "executeToGetStateList getSuccessAPIResponse called.....");

                        // Dismissed before parsing so the progress dialog closes even when the
                        // reply cannot be parsed; the catch dismisses it again before reporting.
                        AppUtills.dismissProgressDialog();

                        Gson gson = new Gson();

                        UserResult userResult = gson.fromJson(jsonResponse, UserResult.class);

                        UserResult.Data data = userResult.getData();

                        // Requires a non-empty list, so a missing or empty reply keeps the old
                        // cache, and the state click keeps fetching until states arrive.
                        if ((data != null) && (data.getStateList() != null) && (data.getStateList().size() > 0)) {

                            // The old list is emptied before the reply's list takes its place in
                            // usermodel.
                            if (usermodel.getStateList() != null)
                                usermodel.getStateList().clear();

                            usermodel.setStateList(data.getStateList());

                        }
                    } catch (Exception e) {
                        AppUtills.dismissProgressDialog();
                        AppUtills.sendExceptionMail(RegistrationActivity.this, e, TAG);
                        AppUtills.showAlertSnakeMessage(RegistrationActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                    }
                }
            });
        } catch (Exception e) {
            AppUtills.sendExceptionMail(this, e, TAG);
            AppUtills.showExceptionDialog(this);
        }
    }

    /**
     * Fetches constituencies and districts for the state in et_state. Each list present in the
     * reply rebuilds its array in response order, e.g. three districts give a district array of
     * length three whose entry i names districtList entry i.
     */
    private void executeToGetStateDistrictConstituencyList() {
        try {
            AppUtills.showProgressDialog(this);
            WebService.executeAPI(this, WebService.getWebServiceMethod(this)
                    .executeToGetStateDistrictConstituencyList(createStateDistrictConstituencyListRequest()), new WebService.APIResponseListner() {
                @Override
                public void getSuccessAPIResponse(String jsonResponse) {
                    try {
                        if (AppUtills.showLogs)
                            Log.v(TAG, "executeToGetStateDistrictConstituencyList getSuccessAPIResponse called.....");

                        AppUtills.dismissProgressDialog();

                        Gson gson = new Gson();

                        UserResult userResult = gson.fromJson(jsonResponse, UserResult.class);

                        UserResult.Data data = userResult.getData();

                        // A list missing from the reply leaves the previous array untouched; an
                        // empty list gives a zero-length array, which the click handlers treat
                        // like a missing one and refetch.
                        if ((data != null)&&(data.getStateConstituencyList() != null) ) {
                            constituency = new String[data.getStateConstituencyList().size()];
                            for (int i = 0; i < data.getStateConstituencyList().size(); i++) {
                                constituency[i] = data.getStateConstituencyList().get(i).getConstituency();
                            }
                        }

                        if ((data != null)&&(data.getStateDistrictList() != null) ) {
                            district = new String[data.getStateDistrictList().size()];
                            for (int i = 0; i < data.getStateDistrictList().size(); i++) {
                                district[i] = data.getStateDistrictList().get(i).getDistrict();
                            }
                            // districtList is replaced by the reply's list object so its indexes
                            // match the district array just built.
                            if (RegistrationActivity.this.districtList != null) {
                                RegistrationActivity.this.districtList.clear();
                            }
                            if (RegistrationActivity.this.districtList != null) {
                                RegistrationActivity.this.districtList = data.getStateDistrictList();
                            }
                        }

                    } catch (Exception e) {
                        AppUtills.dismissProgressDialog();
                        AppUtills.sendExceptionMail(RegistrationActivity.this, e, TAG);
                        AppUtills.showAlertSnakeMessage(RegistrationActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                    }
                }
            });
        } catch (Exception e) {
            AppUtills.sendExceptionMail(this, e, TAG);
            AppUtills.showExceptionDialog(this);
        }
    }

    /**
     * Fetches store locations for selectedDistrictCode; each entry's city becomes one
     * storeLocation item, in reply order.
     */
    private void executeToGetStoreLocationList() {
        try {
            AppUtills.showProgressDialog(this);
            WebService.executeAPI(this, WebService.getWebServiceMethod(this)
                    .executeToGetStoreLocationByDistrictList(createStoreLocationListRequest()), new WebService.APIResponseListner() {
                @Override
                public void getSuccessAPIResponse(String jsonResponse) {
                    try {
                        if (AppUtills.showLogs)
                            Log.v(TAG, "executeToGetStoreLocationList getSuccessAPIResponse called.....");

                        AppUtills.dismissProgressDialog();

                        Gson gson = new Gson();

                        UserResult userResult = gson.fromJson(jsonResponse, UserResult.class);

                        UserResult.Data data = userResult.getData();

                        if ((data != null)&&(data.getStoreLocationList() != null) ) {
                            // A reply without the list keeps the previous array; a zero-length
                            // result makes the store field refetch on its next tap.
                            storeLocation = new String[data.getStoreLocationList().size()];
                            for (int i = 0; i < data.getStoreLocationList().size(); i++) {
                                storeLocation[i] = data.getStoreLocationList().get(i).getCity();
                            }
                        }


                    } catch (Exception e) {
                        AppUtills.dismissProgressDialog();
                        AppUtills.sendExceptionMail(RegistrationActivity.this, e, TAG);
                        AppUtills.showAlertSnakeMessage(RegistrationActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                    }
                }
            });
        } catch (Exception e) {
            AppUtills.sendExceptionMail(this, e, TAG);
            AppUtills.showExceptionDialog(this);
        }
    }

    /**
     * Sends the registration request and, on the reply, shows the server's message in a dialog
     * that cannot be cancelled. Its OK button calls AppHelper.login with the session username and
     * stored password.
     */
    private void executeToGetRegisterForCertificateRequest() {
        try {
            String request = createDeepRegistrationRequest().toString();
            if (AppUtills.showLogs)
                Log.v(TAG, "request : " + request);

            AppUtills.showProgressDialog(this);
            WebService.executeAPI(this, WebService.getWebServiceMethod(this)
                    .executeToGetRegisterForCertificate(createDeepRegistrationRequest()), new WebService.APIResponseListner() {
                @Override
                public void getSuccessAPIResponse(String jsonResponse) {
                    try {
                        // The username is read inside the reply for the OK handler; sessionManager
                        // is effectively final, which lets the inner click listener read the
                        // password from it later.
                        SessionManager sessionManager = new SessionManager(RegistrationActivity.this);
                        final long userId = sessionManager.getUsername();
                        if (AppUtills.showLogs)
                            Log.v(TAG, "executeToGetRegisterForCertificateRequest getSuccessAPIResponse called.....");

                        // Dismissed before the message dialog is built, so the progress dialog
                        // does not stay above it.
                        AppUtills.dismissProgressDialog();

                        Gson gson = new Gson();

                        UserResult userResult = gson.fromJson(jsonResponse, UserResult.class);

                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(RegistrationActivity.this, R.style.AppThemeAlertDialog);
                        alertDialog.setTitle(getResources().getString(R.string.app_name));
                        // The server message is passed through toPropoerCase and rendered as HTML,
                        // so markup inside it is interpreted.
                        alertDialog.setMessage(Html.fromHtml(AppUtills.toPropoerCase(userResult.getMessage())));
                        alertDialog.setCancelable(false);
                        alertDialog.setPositiveButton(getResources().getString(R.string.txt_ok),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (dialog != null)
                                            dialog.cancel();
                                        if (dialog != null)
                                            dialog.dismiss();
                                        // Runs only from OK, so the user reads the server message
                                        // before the login call starts.
                                        AppHelper.login(RegistrationActivity.this,
                                                null, userId, sessionManager.getPassword(), false, true);
                                    }
                                });

                        AlertDialog alert11 = alertDialog.create();
                        alert11.show();
                        // getButton returns null until the dialog has been shown, so the button
                        // colour is set after show().
                        alert11.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorAccent));

                    } catch (Exception e) {
                        AppUtills.dismissProgressDialog();
                        AppUtills.sendExceptionMail(RegistrationActivity.this, e, TAG);
                        AppUtills.showAlertSnakeMessage(RegistrationActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                    }
                }
            });
        } catch (Exception e) {
            AppUtills.sendExceptionMail(this, e, TAG);
            AppUtills.showExceptionDialog(this);
        }


    }

    /**
     * Managed-dialog hook: showDialog(999) from the et_dob click lands here, and any other id
     * returns null. The framework keeps the created dialog and reuses it on later showDialog(999)
     * calls, so this body normally runs only the first time.
     */
    @Override
    public Dialog onCreateDialog(int id) {
        switch (id) {
            case 999:
                // Refreshes year, month and day from the calendar captured in onCreate, so the
                // picker opens at that date.
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                day = calendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                        myDateListener, year, month, day);
                try {
                    // Caps the picker at the captured day: day 5 with month index 2 becomes "5-3-"
                    // plus the year, parsed with dd-MM-yyyy to midnight of that day, so later days
                    // cannot be picked. A parse failure only skips the cap.
                    SimpleDateFormat currentFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                    Date fromDate = currentFormat.parse(day + "-" + (month + 1) + "-" + year);
                    long currentDate = fromDate.getTime();
                    datePickerDialog.getDatePicker().setMaxDate(currentDate);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return datePickerDialog;
        }
        return null;
    }

    /**
     * Writes the picked date into et_dob through AppUtills.getFormatDate1, which receives
     * day-month-year text with a 1-based month.
     */
    private DatePickerDialog.OnDateSetListener myDateListener = new
            DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
                    try {
                        if (AppUtills.showLogs)
                            Log.e(TAG, "onDateSet..current..year=" + year + " month=" + month + " day" + day);

                        // DatePicker months are 0-based, so January arrives as 0 and is passed on
                        // as 1.
                        selectedMonth = selectedMonth + 1;
                        if (AppUtills.showLogs)
                            Log.e(TAG, "onDateSet..Selected..year=" + selectedYear + " month=" + selectedMonth + " day" + selectedDay);

                        // The formatted text goes unchanged into the DOB key of the registration
                        // request.
                        RegistrationActivity.this.et_dob.setText(AppUtills.getFormatDate1((selectedDay + "-" + selectedMonth + "-" + selectedYear)));
                    } catch (Exception e) {
                        AppUtills.sendExceptionMail(RegistrationActivity.this, e, TAG);
                        AppUtills.showExceptionDialog(RegistrationActivity.this);
                    }
                }
            };

    /**
     * Sets up the screen in order: views, resource arrays, the stored login model, listeners,
     * prefill and the certificate image dialog. Everything sits in one try, so an exception at any
     * step skips the remaining setup and shows one snack message.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // BaseActivity receives the layout id here; the findViewById calls below rely on that
        // layout being in place.
        super.onCreate(savedInstanceState, R.layout.deep_registration_activity);
        try {
            if (AppUtills.showLogs)
                Log.v(TAG, "called.....");
            // The date picker later opens at, and is capped by, the date captured here.
            calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);

            coordinatorLayout = findViewById(R.id.coordinatorLayout);
            btn_submit=findViewById(R.id.btn_submit);

            //        This is for User Profile Details
            layout_Profile = findViewById(R.id.layout_Profile);
            imgView_Profile = findViewById(R.id.imgView_Profile);

            // This is for user personal details
            et_name = findViewById(R.id.et_name);
            et_emailId = findViewById(R.id.et_emailId);
            et_mobileNo = findViewById(R.id.et_mobileNo);
            et_category=findViewById(R.id.et_category);
            et_gender = findViewById(R.id.et_gender);
            et_dob = findViewById(R.id.et_dob);
            et_country = findViewById(R.id.et_country);
            et_state = findViewById(R.id.et_state);
            et_district = findViewById(R.id.et_district);
            et_city = findViewById(R.id.et_city);
            et_constituency=findViewById(R.id.et_constituency);
            et_postOffice = findViewById(R.id.et_postOffice);
            et_address = findViewById(R.id.et_address);
            et_pinCode = findViewById(R.id.et_pinCode);
//          AAdhar No Edit text.
            et_aadharNumber = findViewById(R.id.et_aadharNumber);
            et_aadharNumberHint = findViewById(R.id.et_aadharNumberHint);
            et_disabilityType=findViewById(R.id.et_disabilityType);
            et_educationAttained=findViewById(R.id.et_educationAttained);
            et_religion=findViewById(R.id.et_religion);

            //          Bank details
            et_bankAccntNo=findViewById(R.id.et_bankAccntNo);
            et_bankAccntName=findViewById(R.id.et_bankAccntName);
            et_bankAccntIfsc=findViewById(R.id.et_bankAccntIfsc);
            et_storeLocation=findViewById(R.id.et_storeLocation);

            // Fixed choice lists for the picker dialogs; each dialog writes array[which] into its
            // field, and noaadhar doubles as the set of states using text mode and of values
            // accepted in place of a 12-character number.
            category = getResources().getStringArray(R.array.category);
            gender = getResources().getStringArray(R.array.gender);
            religion = getResources().getStringArray(R.array.religion);
            disabilityType = getResources().getStringArray(R.array.disabilityType);
            noaadhar = getResources().getStringArray(R.array.noaadhar);
            educationattained = getResources().getStringArray(R.array.educationattained);

            // Loads the login model stored as JSON in private preferences; the rest of onCreate
            // reads usermodel, starting with its cached state list.
            SharedPreferences mPrefs = getSharedPreferences("dsUserPref", MODE_PRIVATE);
            Gson gson = new Gson();
            String json = mPrefs.getString("MyObject", "");
            usermodel = gson.fromJson(json, CheckLoginModel.class);

            // States are fetched only when the cache is missing or empty; otherwise the cached
            // list is shown without a network call.
            if ((usermodel.getStateList() == null) || (usermodel.getStateList().size() == 0))
                executeToGetStateList();

            // Default mode for the number field: numeric keyboard, AppUtills.getInputFilter plus a
            // 12-character limit. showStateDialog switches it per chosen state.
            et_aadharNumber.setHint(getResources().getString(R.string.txt_aadharNumber));
            et_aadharNumberHint.setHint(getResources().getString(R.string.txt_aadharNumber));
            et_aadharNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
            et_aadharNumber.setFilters(new InputFilter[]{AppUtills.getInputFilter(), new InputFilter.LengthFilter(12)});

            // The date field opens the picker; the keyboard is hidden first so it does not stay
            // over the dialog.
            et_dob.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtills.hideKeyboardOnClick(RegistrationActivity.this, v);
                    // On button click show datepicker dialog
                    showDialog(999);
                }
            });

            et_category.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtills.hideKeyboardOnClick(RegistrationActivity.this, v);
                    // An empty resource array leaves nothing to pick, so the generic exception
                    // text is shown instead of an empty dialog; the other resource-backed pickers
                    // below follow the same rule.
                    if (category.length != 0) {
                        showCategoryDialog();
                    } else {
                        AppUtills.showAlertSnakeMessage(RegistrationActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                    }
                }
            });

            et_gender.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtills.hideKeyboardOnClick(RegistrationActivity.this, v);
                    if (gender.length != 0) {
                        showGenderDialog();
                    } else {
                        AppUtills.showAlertSnakeMessage(RegistrationActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                    }
                }
            });

            // A new state invalidates district, constituency, store location and the number field,
            // so they are cleared before the picker opens. Without a cached list the tap only
            // fetches states, and the user taps again once they arrive.
            et_state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtills.hideKeyboardOnClick(RegistrationActivity.this, v);
                    if (AppUtills.showLogs)
                        Log.v(TAG, "stateList size....." + usermodel.getStateList().size());
                    if ((usermodel.getStateList() != null) && (usermodel.getStateList().size() != 0)) {
                        RegistrationActivity.this.et_state.setText("");
                        RegistrationActivity.this.et_district.setText("");
                        RegistrationActivity.this.et_constituency.setText("");
                        RegistrationActivity.this.et_storeLocation.setText("");
                        RegistrationActivity.this.et_aadharNumber.setText("");
                        showStateDialog();
                    } else {
                        executeToGetStateList();
                    }

                }
            });

            // With districts loaded, the store location is cleared because the district about to
            // be chosen triggers a new store list. Without districts it refetches for the current
            // state, or asks for a state first when et_state is blank.
            et_district.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtills.hideKeyboardOnClick(RegistrationActivity.this, v);
                    if ((district != null) && (district.length != 0)) {
                        RegistrationActivity.this.et_storeLocation.setText("");
                        showDistrictDialog();
                    } else {
                        if(!et_state.getText().toString().trim().isEmpty())
                            executeToGetStateDistrictConstituencyList();
                        else
                        AppUtills.showAlertSnakeMessage(RegistrationActivity.this, coordinatorLayout, "Please select state first.");
                    }
                }
            });

            // Same fallback as the district field: constituencies come from the same web call, so
            // a missing array refetches for the current state.
            et_constituency.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtills.hideKeyboardOnClick(RegistrationActivity.this, v);
                    if ((constituency != null) && (constituency.length != 0)) {
                        showConstituencyDialog();
                    } else {
                        if(!et_state.getText().toString().trim().isEmpty())
                            executeToGetStateDistrictConstituencyList();
                        else
                            AppUtills.showAlertSnakeMessage(RegistrationActivity.this, coordinatorLayout, "Please select state first.");
                    }
                }
            });

            // Store locations need a chosen district; when the array is missing it refetches with
            // selectedDistrictCode, or asks for a district first when et_district is blank.
            et_storeLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtills.hideKeyboardOnClick(RegistrationActivity.this, v);
                    if ((storeLocation != null) && (storeLocation.length != 0)) {
                        showStoreLocationDialog();
                    } else {
                        if(!et_district.getText().toString().trim().isEmpty())
                            executeToGetStoreLocationList();
                        else
                            AppUtills.showAlertSnakeMessage(RegistrationActivity.this, coordinatorLayout, "Please select district first.");
                    }
                }
            });

            et_religion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtills.hideKeyboardOnClick(RegistrationActivity.this, v);
                    if (religion.length != 0) {
                        showReligionDialog();
                    } else {
                        AppUtills.showAlertSnakeMessage(RegistrationActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                    }
                }
            });

            et_disabilityType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtills.hideKeyboardOnClick(RegistrationActivity.this, v);
                    if (disabilityType.length != 0) {
                        showDisabilityTypeDialog();
                    } else {
                        AppUtills.showAlertSnakeMessage(RegistrationActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                    }
                }
            });

            et_educationAttained.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtills.hideKeyboardOnClick(RegistrationActivity.this, v);
                    if (educationattained.length != 0) {
                        showEducationAttainedDialog();
                    } else {
                        AppUtills.showAlertSnakeMessage(RegistrationActivity.this, coordinatorLayout, getResources().getString(R.string.txt_exception));
                    }
                }
            });

//        This is for getting bottom sheet for Profile photo
            sheet = new com.github.rubensousa.bottomsheetbuilder.BottomSheetBuilder(this)
                    .setMode(1)
                    .setMenu(R.menu.bottom_sheet_list)
                    .expandOnStart(true)
                    .setItemClickListener(new BottomSheetItemClickListener() {
                        // Menu items are told apart by title text compared with the camera and
                        // gallery string resources, so those texts must match the menu. Each
                        // branch records isFromCamera first, because a permission request ends
                        // this handler and onRequestPermissionsResult resumes from that flag.
                        @Override
                        public void onBottomSheetItemClick(MenuItem item) {
                            try {
                                Intent captureimage;

                                if (item.getTitle().equals(getResources().getString(R.string.txt_camera))) {
                                    if (AppUtills.showLogs)
                                        Log.v(TAG, "camera clicked  ");
                                    isFromCamera = true;
                                    // When AppUtills.checkAppVersion() returns false the camera
                                    // starts without any permission check; the gallery branch
                                    // below has the same split.
                                    if (AppUtills.checkAppVersion()) {
                                        // Asks for permissions when CAMERA is missing or when both
                                        // storage permissions are missing; camera granted together
                                        // with either storage permission launches directly.
                                        if (ContextCompat.checkSelfPermission(RegistrationActivity.this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                                                || (ContextCompat.checkSelfPermission(RegistrationActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                                                && ContextCompat.checkSelfPermission(RegistrationActivity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                                            ActivityCompat.requestPermissions(
                                                    RegistrationActivity.this, directoryPermissions, DIRECTORY_PERMISSIONS_REQUEST);
                                            sheet.dismiss();
                                        } else {
                                            captureimage = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                            // The capture intent carries imageUri as EXTRA_OUTPUT
                                            // along with the read-URI grant flag.
                                            captureimage.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            imageUri = AppUtills.getOutputMediaFileUri(MEDIA_TYPE_IMAGE, TAG); // create a file to save the image
                                            captureimage.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                            if (AppUtills.showLogs)
                                                Log.v(TAG, "captureimage...." + imageUri);
                                            // The picture comes back to onActivityResult under
                                            // CAMERA_REQUEST.
                                            startActivityForResult(captureimage, CAMERA_REQUEST);
                                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                            sheet.dismiss();
                                        }
                                    } else {
                                        captureimage = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        captureimage.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        imageUri = AppUtills.getOutputMediaFileUri(MEDIA_TYPE_IMAGE, TAG); // create a file to save the image
                                        captureimage.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                        if (AppUtills.showLogs)
                                            Log.v(TAG, "captureimage...." + imageUri);
                                        startActivityForResult(captureimage, CAMERA_REQUEST);
                                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                        sheet.dismiss();
                                    }
                                    // Return so the gallery title check below is skipped after a
                                    // camera choice.
                                    return;
                                }
                                if (item.getTitle().equals(getResources().getString(R.string.txt_gallary))) {
                                    if (AppUtills.showLogs)
                                        Log.v(TAG, "gallery clicked  ");
                                    isFromCamera = false;
                                    if (AppUtills.checkAppVersion()) {
                                        // The gallery asks for permissions only when all three are
                                        // missing; any single grant lets the picker open.
                                        if (ContextCompat.checkSelfPermission(RegistrationActivity.this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                                                && ContextCompat.checkSelfPermission(RegistrationActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                                                && ContextCompat.checkSelfPermission(RegistrationActivity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                            ActivityCompat.requestPermissions(
                                                    RegistrationActivity.this, directoryPermissions, DIRECTORY_PERMISSIONS_REQUEST);
                                            sheet.dismiss();
                                        } else {
                                            // ACTION_PICK on the external images collection
                                            // returns the chosen item's content URI in the result
                                            // intent.
                                            Intent intent = new Intent(Intent.ACTION_PICK,
                                                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            startActivityForResult(intent, RESULT_GALLERY);
                                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                            sheet.dismiss();
                                        }
                                    } else {
                                        Intent intent = new Intent(Intent.ACTION_PICK,
                                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        startActivityForResult(intent, RESULT_GALLERY);
                                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                        sheet.dismiss();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).createDialog();

            // The photo sheet opens from the profile image itself after hiding the keyboard.
            imgView_Profile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtills.hideKeyboardOnClick(RegistrationActivity.this, view);
                    if (AppUtills.showLogs)
                        Log.v(TAG, "imgView_Profile clicked called..");
                    sheet.show();
                }
            });

            // Validates fields one by one in screen order, stopping at the first failure, which
            // gets a snack message or setError plus focus. Each required field must be non-empty
            // after trimming and not the literal text null, which is what setProfileDetails writes
            // when a Profile getter returns null. After all fields pass it checks the network,
            // then requires either a new bitmapProfile or a non-empty stored profile image.
            btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AppUtills.showLogs)
                        Log.v(TAG, "btn_submit called.....");
                    AppUtills.hideKeyboardOnClick(RegistrationActivity.this, view);
                    if (!RegistrationActivity.this.et_name.getText().toString().trim().isEmpty() &&
                            !RegistrationActivity.this.et_name.getText().toString().trim().equalsIgnoreCase("null")) {
                        if (!RegistrationActivity.this.et_emailId.getText().toString().trim().isEmpty() &&
                                !RegistrationActivity.this.et_emailId.getText().toString().trim().equalsIgnoreCase("null")) {
                            // The email must also match AppUtills.mEmaiPattern; a mismatch marks
                            // the field with setError instead of a snack message.
                            if (RegistrationActivity.this.et_emailId.getText().toString().isEmpty() || RegistrationActivity.this.et_emailId.getText().toString().matches(AppUtills.mEmaiPattern)) {
                                if (!RegistrationActivity.this.et_mobileNo.getText().toString().trim().isEmpty() &&
                                        !RegistrationActivity.this.et_mobileNo.getText().toString().trim().equalsIgnoreCase("null")) {
                                    if (RegistrationActivity.this.et_mobileNo.getText().toString().isEmpty() ||RegistrationActivity.this.et_mobileNo.getText().toString().length() >= 6 || RegistrationActivity.this.et_mobileNo.getText().toString().length() <= 11) {
                                        if (!RegistrationActivity.this.et_category.getText().toString().trim().isEmpty() &&
                                                !RegistrationActivity.this.et_category.getText().toString().trim().equalsIgnoreCase("null")) {
                                            if (!RegistrationActivity.this.et_gender.getText().toString().trim().isEmpty() &&
                                                    !RegistrationActivity.this.et_gender.getText().toString().trim().equalsIgnoreCase("null")) {
                                                if (!RegistrationActivity.this.et_dob.getText().toString().trim().isEmpty() &&
                                                        !RegistrationActivity.this.et_dob.getText().toString().trim().equalsIgnoreCase("null")) {
                                                    if (!RegistrationActivity.this.et_country.getText().toString().trim().isEmpty() &&
                                                            !RegistrationActivity.this.et_country.getText().toString().trim().equalsIgnoreCase("null")) {
                                                        if (!RegistrationActivity.this.et_state.getText().toString().trim().isEmpty() &&
                                                                !RegistrationActivity.this.et_state.getText().toString().trim().equalsIgnoreCase("null")) {
                                                            if (!RegistrationActivity.this.et_district.getText().toString().trim().isEmpty() &&
                                                                    !RegistrationActivity.this.et_district.getText().toString().trim().equalsIgnoreCase("null")) {
                                                                if (!RegistrationActivity.this.et_city.getText().toString().trim().isEmpty() &&
                                                                        !RegistrationActivity.this.et_city.getText().toString().trim().equalsIgnoreCase("null")) {
                                                                    if (!RegistrationActivity.this.et_constituency.getText().toString().trim().isEmpty() &&
                                                                            !RegistrationActivity.this.et_constituency.getText().toString().trim().equalsIgnoreCase("null")) {
                                                                        if (!RegistrationActivity.this.et_postOffice.getText().toString().trim().isEmpty() &&
                                                                                !RegistrationActivity.this.et_postOffice.getText().toString().trim().equalsIgnoreCase("null")) {
                                                                            if (!RegistrationActivity.this.et_address.getText().toString().trim().isEmpty() &&
                                                                                    !RegistrationActivity.this.et_address.getText().toString().trim().equalsIgnoreCase("null")) {
                                                                                if (!RegistrationActivity.this.et_pinCode.getText().toString().trim().isEmpty() &&
                                                                                        !RegistrationActivity.this.et_pinCode.getText().toString().trim().equalsIgnoreCase("null")) {
                                                                                    if (!RegistrationActivity.this.et_pinCode.getText().toString().isEmpty() || RegistrationActivity.this.et_pinCode.getText().toString().matches(AppUtills.mPINCodePattern)) {
                                                                                        if (!RegistrationActivity.this.et_aadharNumber.getText().toString().trim().isEmpty() &&
                                                                                                !RegistrationActivity.this.et_aadharNumber.getText().toString().trim().equalsIgnoreCase("null")) {
                                                                                            // The number passes if it is exactly 12 characters
                                                                                            // long or equals one of the noaadhar entries; for
                                                                                            // example an 11-digit value fails unless it is
                                                                                            // listed.
                                                                                            if (Arrays.asList(noaadhar).contains(RegistrationActivity.this.et_aadharNumber.getText().toString().trim()) ||
                                                                                                    RegistrationActivity.this.et_aadharNumber.getText().toString().length() == 12) {
                                                                                                if (!RegistrationActivity.this.et_disabilityType.getText().toString().trim().isEmpty() &&
                                                                                                        !RegistrationActivity.this.et_disabilityType.getText().toString().trim().equalsIgnoreCase("null")) {
                                                                                                    if (!RegistrationActivity.this.et_educationAttained.getText().toString().trim().isEmpty() &&
                                                                                                            !RegistrationActivity.this.et_educationAttained.getText().toString().trim().equalsIgnoreCase("null")) {
                                                                                                        if (!RegistrationActivity.this.et_religion.getText().toString().trim().isEmpty() &&
                                                                                                                !RegistrationActivity.this.et_religion.getText().toString().trim().equalsIgnoreCase("null")) {
                                                                                                            if (!RegistrationActivity.this.et_bankAccntNo.getText().toString().trim().isEmpty() &&
                                                                                                                    !RegistrationActivity.this.et_bankAccntNo.getText().toString().trim().equalsIgnoreCase("null")) {
                                                                                                                if (!RegistrationActivity.this.et_bankAccntName.getText().toString().trim().isEmpty() &&
                                                                                                                        !RegistrationActivity.this.et_bankAccntName.getText().toString().trim().equalsIgnoreCase("null")) {
                                                                                                                    if (!RegistrationActivity.this.et_bankAccntIfsc.getText().toString().trim().isEmpty() &&
                                                                                                                            !RegistrationActivity.this.et_bankAccntIfsc.getText().toString().trim().equalsIgnoreCase("null")) {
                                                                                                                        if (!RegistrationActivity.this.et_storeLocation.getText().toString().trim().isEmpty() &&
                                                                                                                                !RegistrationActivity.this.et_storeLocation.getText().toString().trim().equalsIgnoreCase("null")) {
                                                                                                                            // The network is checked only after every field
                                                                                                                            // passes, so field errors still show while offline.
                                                                                                                            if (AppUtills.isNetworkAvailable(RegistrationActivity.this)) {
                                                                                                                                // Either photo source satisfies submit;
                                                                                                                                // createDeepRegistrationRequest then prefers
                                                                                                                                // bitmapProfile over the stored string.
                                                                                                                                if (RegistrationActivity.this.bitmapProfile != null) {
                                                                                                                                    executeToGetRegisterForCertificateRequest();
                                                                                                                                } else if ((RegistrationActivity.this.usermodel != null) && (RegistrationActivity.this.usermodel.getProfileImage() != null) && !RegistrationActivity.this.usermodel.getProfileImage().isEmpty())
                                                                                                                                    executeToGetRegisterForCertificateRequest();
                                                                                                                                else
                                                                                                                                    AppUtills.showAlertSnakeMessage(RegistrationActivity.this, RegistrationActivity.this.coordinatorLayout, RegistrationActivity.this.getResources().getString(R.string.error_photo));
                                                                                                                            } else {
                                                                                                                                AppUtills.showAlertSnakeMessage(RegistrationActivity.this, RegistrationActivity.this.coordinatorLayout, RegistrationActivity.this.getResources().getString(R.string.txt_networkAlert));
                                                                                                                            }
                                                                                                                        } else {
                                                                                                                            AppUtills.showAlertSnakeMessage(RegistrationActivity.this, RegistrationActivity.this.coordinatorLayout, RegistrationActivity.this.getResources().getString(R.string.error_field_required));
                                                                                                                            RegistrationActivity.this.et_storeLocation.requestFocus();
                                                                                                                        }
                                                                                                                    } else {
                                                                                                                        AppUtills.showAlertSnakeMessage(RegistrationActivity.this, RegistrationActivity.this.coordinatorLayout, RegistrationActivity.this.getResources().getString(R.string.error_field_required));
                                                                                                                        RegistrationActivity.this.et_bankAccntIfsc.requestFocus();
                                                                                                                    }
                                                                                                                } else {
                                                                                                                    AppUtills.showAlertSnakeMessage(RegistrationActivity.this, RegistrationActivity.this.coordinatorLayout, RegistrationActivity.this.getResources().getString(R.string.error_field_required));
                                                                                                                    RegistrationActivity.this.et_bankAccntName.requestFocus();
                                                                                                                }
                                                                                                            } else {
                                                                                                                AppUtills.showAlertSnakeMessage(RegistrationActivity.this, RegistrationActivity.this.coordinatorLayout, RegistrationActivity.this.getResources().getString(R.string.error_field_required));
                                                                                                                RegistrationActivity.this.et_bankAccntNo.requestFocus();
                                                                                                            }
                                                                                                        } else {
                                                                                                            AppUtills.showAlertSnakeMessage(RegistrationActivity.this, RegistrationActivity.this.coordinatorLayout, RegistrationActivity.this.getResources().getString(R.string.error_field_required));
                                                                                                            RegistrationActivity.this.et_religion.requestFocus();
                                                                                                        }
                                                                                                    } else {
                                                                                                        AppUtills.showAlertSnakeMessage(RegistrationActivity.this, RegistrationActivity.this.coordinatorLayout, RegistrationActivity.this.getResources().getString(R.string.error_field_required));
                                                                                                        RegistrationActivity.this.et_educationAttained.requestFocus();
                                                                                                    }
                                                                                                } else {
                                                                                                    AppUtills.showAlertSnakeMessage(RegistrationActivity.this, RegistrationActivity.this.coordinatorLayout, RegistrationActivity.this.getResources().getString(R.string.error_field_required));
                                                                                                    RegistrationActivity.this.et_disabilityType.requestFocus();
                                                                                                }
                                                                                            } else {
                                                                                                RegistrationActivity.this.et_aadharNumber.setError(RegistrationActivity.this.getResources().getString(R.string.error_et_userAadharNumber));
                                                                                                RegistrationActivity.this.et_aadharNumber.requestFocus();
                                                                                            }
                                                                                        } else {
                                                                                            AppUtills.showAlertSnakeMessage(RegistrationActivity.this, RegistrationActivity.this.coordinatorLayout, RegistrationActivity.this.getResources().getString(R.string.error_field_required));
                                                                                            RegistrationActivity.this.et_aadharNumber.requestFocus();
                                                                                        }
                                                                                    } else {
                                                                                        RegistrationActivity.this.et_pinCode.setError(RegistrationActivity.this.getResources().getString(R.string.error_et_userPostCode));
                                                                                        RegistrationActivity.this.et_pinCode.requestFocus();
                                                                                    }
                                                                                } else {
                                                                                    AppUtills.showAlertSnakeMessage(RegistrationActivity.this, RegistrationActivity.this.coordinatorLayout, RegistrationActivity.this.getResources().getString(R.string.error_field_required));
                                                                                    RegistrationActivity.this.et_pinCode.requestFocus();
                                                                                }
                                                                            } else {
                                                                                AppUtills.showAlertSnakeMessage(RegistrationActivity.this, RegistrationActivity.this.coordinatorLayout, RegistrationActivity.this.getResources().getString(R.string.error_field_required));
                                                                                RegistrationActivity.this.et_address.requestFocus();
                                                                            }
                                                                        } else {
                                                                            AppUtills.showAlertSnakeMessage(RegistrationActivity.this, RegistrationActivity.this.coordinatorLayout, RegistrationActivity.this.getResources().getString(R.string.error_field_required));
                                                                            RegistrationActivity.this.et_postOffice.requestFocus();
                                                                        }
                                                                    } else {
                                                                        AppUtills.showAlertSnakeMessage(RegistrationActivity.this, RegistrationActivity.this.coordinatorLayout, RegistrationActivity.this.getResources().getString(R.string.error_field_required));
                                                                        RegistrationActivity.this.et_constituency.requestFocus();
                                                                    }
                                                                } else {
                                                                    AppUtills.showAlertSnakeMessage(RegistrationActivity.this, RegistrationActivity.this.coordinatorLayout, RegistrationActivity.this.getResources().getString(R.string.error_field_required));
                                                                    RegistrationActivity.this.et_city.requestFocus();
                                                                }
                                                            } else {
                                                                AppUtills.showAlertSnakeMessage(RegistrationActivity.this, RegistrationActivity.this.coordinatorLayout, RegistrationActivity.this.getResources().getString(R.string.error_field_required));
                                                                RegistrationActivity.this.et_district.requestFocus();
                                                            }
                                                        } else {
                                                            AppUtills.showAlertSnakeMessage(RegistrationActivity.this, RegistrationActivity.this.coordinatorLayout, RegistrationActivity.this.getResources().getString(R.string.error_field_required));
                                                            RegistrationActivity.this.et_state.requestFocus();
                                                        }
                                                    } else {
                                                        AppUtills.showAlertSnakeMessage(RegistrationActivity.this, RegistrationActivity.this.coordinatorLayout, RegistrationActivity.this.getResources().getString(R.string.error_field_required));
                                                        RegistrationActivity.this.et_country.requestFocus();
                                                    }
                                                } else {
                                                    AppUtills.showAlertSnakeMessage(RegistrationActivity.this, RegistrationActivity.this.coordinatorLayout, RegistrationActivity.this.getResources().getString(R.string.error_field_required));
                                                    RegistrationActivity.this.et_dob.requestFocus();
                                                }
                                            } else {
                                                AppUtills.showAlertSnakeMessage(RegistrationActivity.this, RegistrationActivity.this.coordinatorLayout, RegistrationActivity.this.getResources().getString(R.string.error_field_required));
                                                RegistrationActivity.this.et_gender.requestFocus();
                                            }
                                        } else {
                                            AppUtills.showAlertSnakeMessage(RegistrationActivity.this, RegistrationActivity.this.coordinatorLayout, RegistrationActivity.this.getResources().getString(R.string.error_field_required));
                                            RegistrationActivity.this.et_category.requestFocus();
                                        }
                                    } else {
                                        RegistrationActivity.this.et_mobileNo.setError(RegistrationActivity.this.getResources().getString(R.string.error_et_userPhoneNumber));
                                        RegistrationActivity.this.et_mobileNo.requestFocus();
                                    }
                                } else {
                                    AppUtills.showAlertSnakeMessage(RegistrationActivity.this, RegistrationActivity.this.coordinatorLayout, RegistrationActivity.this.getResources().getString(R.string.error_field_required));
                                    RegistrationActivity.this.et_mobileNo.requestFocus();
                                }
                            } else {
                                RegistrationActivity.this.et_emailId.setError(RegistrationActivity.this.getResources().getString(R.string.error_et_userEmail));
                                RegistrationActivity.this.et_emailId.requestFocus();
                            }
                        } else {
                            AppUtills.showAlertSnakeMessage(RegistrationActivity.this, RegistrationActivity.this.coordinatorLayout, RegistrationActivity.this.getResources().getString(R.string.error_field_required));
                            RegistrationActivity.this.et_emailId.requestFocus();
                        }
                    } else {
                        AppUtills.showAlertSnakeMessage(RegistrationActivity.this, RegistrationActivity.this.coordinatorLayout, RegistrationActivity.this.getResources().getString(R.string.error_field_required));
                        RegistrationActivity.this.et_name.requestFocus();
                    }
                }
            });

            // Prefill runs after the listeners are attached and only sets text; the certificate
            // image dialog is then shown on every creation of the screen.
            setProfileDetails();
            showImageDialog();
        } catch (Exception e) {
            AppUtills.sendExceptionMail(this, e, TAG);
            AppUtills.showAlertSnakeMessage(this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
    }

    /**
     * Prefills fields from the first Profile of usermodel and shows the stored profile image. Each
     * text is built with "" + getter, so a null value appears as the text null, which submit
     * rejects. Category, gender, state and the other picker fields are not touched here.
     */
    private void setProfileDetails() {
        try {
            if (usermodel != null) {

                // Expects at least one Profile; an empty list throws into the catch, leaving every
                // field unfilled.
                Profile profile = usermodel.getProfile().get(0);

                et_name.setText("" + profile.getDistname());
                et_emailId.setText("" + profile.getEmail());
                et_mobileNo.setText("" + profile.getMobile1());
                // Converts the stored MM/dd/yyyy birth date to dd-MMM-yyyy in English, e.g. 03/05
                // followed by a year becomes 05-Mar- and that year. A value that does not parse
                // throws into the catch, so the fields set after this one stay unfilled.
                if (!profile.getDistDob().isEmpty()) {
                    SimpleDateFormat istSdf = new SimpleDateFormat("MM/dd/yyyy",Locale.ENGLISH);
                    SimpleDateFormat ukSdf = new SimpleDateFormat("dd-MMM-yyyy",Locale.ENGLISH);
                    Date date = istSdf.parse(profile.getDistDob());
                    String newDate = ukSdf.format(date);
                    et_dob.setText(""+newDate);
                }
                et_city.setText("" + profile.getCity());
                et_postOffice.setText("" + profile.getPost());
                et_address.setText("" + profile.getAddress());
                et_pinCode.setText("" + profile.getPinCode());
                et_bankAccntNo.setText("" + profile.getAccountNumber());
                // The account-name field starts with the same distname as the name field.
                et_bankAccntName.setText("" + profile.getDistname());
                et_bankAccntIfsc.setText("" + profile.getBranchCode());

                // The stored image is only displayed; bitmapProfile stays null, so submit sends
                // the stored string unless a new picture is accepted.
                if ((usermodel.getProfileImage() != null) && !usermodel.getProfileImage().isEmpty())
                    AppUtills.loadBase64Image(usermodel.getProfileImage(), imgView_Profile);
            }
        } catch (Exception e) {
            AppUtills.sendExceptionMail(this, e, TAG);
            AppUtills.showAlertSnakeMessage(this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
    }

    /**
     * Hides the keyboard and closes the shared progress dialog so a web call still in flight does
     * not leave it on screen after the activity is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (AppUtills.showLogs)
                Log.e(TAG, "onDestroy called....");

            AppUtills.hideKeyboardOnDestroy(this);

            AppUtills.dismissProgressDialog();

            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } catch (Exception e) {
            AppUtills.sendExceptionMail(this, e, TAG);
            AppUtills.showAlertSnakeMessage(this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
    }

    /**
     * The toolbar home button goes to WelcomeActivity through moveToHome; super is still called
     * for every item.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            switch (item.getItemId()) {
                case android.R.id.home:
                    if (AppUtills.showLogs)
                        Log.e(TAG, "onBackButton called....");
                    AppUtills.hideKeyboardOnDestroy(this);
                    moveToHome();
                    break;
            }
        } catch (Exception e) {
            AppUtills.sendExceptionMail(this, e, TAG);
            AppUtills.showAlertSnakeMessage(this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
        // By this point moveToHome has already finished this activity for the home item; the
        // return value comes from the base class.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back is consumed: returning true skips the default finish, and moveToHome replaces the task
     * with WelcomeActivity instead.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (AppUtills.showLogs)
                Log.v(TAG, "onKeyDown key called.....");
            moveToHome();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Turns a file path into the profile bitmap. Files of 10000 bytes or less are decoded and cut
     * from the top-left corner to at most 250 by 250 pixels; larger files go through
     * AppUtills.compressImage and are accepted only if the compressed file is 50000 bytes or less.
     * An accepted bitmap becomes bitmapProfile and is shown in imgView_Profile.
     */
    public void pickImageFromGallery(String bitMapPath) {
        try {
            Bitmap bitmap;

            // The matrix carries only the rotation and is applied when the small-file branch cuts
            // the bitmap.
            Matrix matrix = new Matrix();
            File file = new File(bitMapPath.toString());
            if (AppUtills.showLogs)
                Log.e(TAG, "Image Size before comress : " + file.length());
            int rotate = 0;
            try {
                // Reads the EXIF orientation from the file; if that fails the exception dialog is
                // shown here while processing continues with rotate still 0.
                ExifInterface exif = new ExifInterface(file.getAbsolutePath());
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_270:
                    case ExifInterface.ORIENTATION_ROTATE_90:
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        rotate = -90;
                        break;
                }
            } catch (Exception e) {
                AppUtills.showExceptionDialog(this);
            }

            matrix.postRotate(rotate);
            // Decodes the full image; in the small-file branch this bitmap is the source of the
            // cut.
            bitmap = BitmapFactory.decodeFile(bitMapPath);
            if (AppUtills.showLogs)
                Log.e(TAG, "original user_image.getWidth()" + bitmap.getWidth() + " user_image.getHeight()" + bitmap.getHeight());

            Bitmap assign = null;
            // Size threshold in bytes on the original file: 9999 bytes takes the cut branch, 10001
            // bytes the compress branch.
            if (file.length() > 10000) {
                assign = AppUtills.compressImage(bitMapPath);
                if (AppUtills.showLogs)
                    Log.e(TAG, "compress bitmap.getWidth()" + assign.getWidth() + " bitmap.getHeight()" + assign.getHeight());

                // Relies on compressImage having recorded its output path in
                // AppUtills.lastCompressedImageFileName; the size check reads that compressed
                // file, not the original.
                file = new File(AppUtills.lastCompressedImageFileName);
                if (AppUtills.showLogs)
                    Log.e(TAG, "Image Size after in what comress : " + file.length());

                // Too large after compression: an alert is shown and bitmapProfile and the image
                // view keep their previous picture.
                if (file.length() > 50000) {
                    AppUtills.alertDialog(this, "Maximum image size limit less then 500KB.");
                    return;
                }
                bitmapProfile = assign;
            } else {
                // Takes a region starting at 0,0 whose width and height are clamped to 250 and
                // applies the matrix with filtering; a 400 by 180 image gives a 250 by 180 region,
                // and a quarter-turn swaps those output sides.
                assign = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth() > 250 ? 250 : bitmap.getWidth(),
                        bitmap.getHeight() > 250 ? 250 : bitmap.getHeight(), matrix, true);
                if (AppUtills.showLogs)
                    Log.e(TAG, "compress bitmap.getWidth()" + assign.getWidth() + " bitmap.getHeight()" + assign.getHeight());
                bitmapProfile = assign;
            }
            // Reached only after bitmapProfile was assigned in either branch, so the view shows
            // the same bitmap that submit will send.
            imgView_Profile.setImageBitmap(assign);
        } catch (Exception e) {
            // Any failure in decoding, compressing or cutting ends here with the generic exception
            // dialog.
            AppUtills.showExceptionDialog(this);
        }
    }

    /**
     * List picker for category. Like the other pickers here it cannot be cancelled, but tapping an
     * item writes category[which] into the field and closes the dialog, so making a choice is the
     * only way out.
     */
    private void showCategoryDialog() {
        try {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(RegistrationActivity.this);

            alertDialog.setCancelable(false);
            // Setting Dialog Title
            alertDialog.setTitle("Select Category");

            alertDialog.setItems(category, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    et_category.setText(category[which]);
                }
            });

            AlertDialog dialog = alertDialog.create();
            dialog.show();
        } catch (Exception e) {
            AppUtills.sendExceptionMail(this, e, TAG);
            AppUtills.showAlertSnakeMessage(this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
    }

    /**
     * Same picker pattern for gender; a failure writing the choice is only printed.
     */
    private void showGenderDialog() {
        try {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(RegistrationActivity.this);

            alertDialog.setCancelable(false);
            // Setting Dialog Title
            alertDialog.setTitle("Select Gender");

            alertDialog.setItems(gender, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        et_gender.setText(gender[which]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            AlertDialog dialog = alertDialog.create();
            dialog.show();
        } catch (Exception e) {
            AppUtills.sendExceptionMail(this, e, TAG);
            AppUtills.showAlertSnakeMessage(this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
    }
    /**
     * Same picker pattern for religion, writing religion[which] into et_religion.
     */
    private void showReligionDialog() {
        try {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(RegistrationActivity.this);

            alertDialog.setCancelable(false);
            // Setting Dialog Title
            alertDialog.setTitle("Select Religion");

            alertDialog.setItems(religion, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    et_religion.setText(religion[which]);
                }
            });

            AlertDialog dialog = alertDialog.create();
            dialog.show();
        } catch (Exception e) {
            AppUtills.sendExceptionMail(this, e, TAG);
            AppUtills.showAlertSnakeMessage(this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
    }

    /**
     * Same picker pattern for the disability type list.
     */
    private void showDisabilityTypeDialog() {
        try {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(RegistrationActivity.this);

            alertDialog.setCancelable(false);
            // Setting Dialog Title
            alertDialog.setTitle("Select DisabilityType");

            alertDialog.setItems(disabilityType, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    et_disabilityType.setText(disabilityType[which]);
                }
            });

            AlertDialog dialog = alertDialog.create();
            dialog.show();
        } catch (Exception e) {
            AppUtills.sendExceptionMail(this, e, TAG);
            AppUtills.showAlertSnakeMessage(this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
    }

    /**
     * Same picker pattern for the education list.
     */
    private void showEducationAttainedDialog() {
        try {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(RegistrationActivity.this);

            alertDialog.setCancelable(false);
            // Setting Dialog Title
            alertDialog.setTitle("Select Education Attained");

            alertDialog.setItems(educationattained, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    et_educationAttained.setText(educationattained[which]);
                }
            });

            AlertDialog dialog = alertDialog.create();
            dialog.show();
        } catch (Exception e) {
            AppUtills.sendExceptionMail(this, e, TAG);
            AppUtills.showAlertSnakeMessage(this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
    }

    /**
     * Builds the state names from usermodel's cached list in order, so the tapped index matches
     * that list. Choosing a state sets et_state, switches the number field's mode by whether the
     * name is in noaadhar, and fetches districts and constituencies for it.
     */
    private void showStateDialog() {
        try {
            // Rebuilt on each opening from usermodel, so a list refreshed by executeToGetStateList
            // appears the next time the picker opens.
            final String[] state = new String[usermodel.getStateList().size()];
            for (int i = 0; i < usermodel.getStateList().size(); i++) {
                state[i] = usermodel.getStateList().get(i).getState();
            }

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(RegistrationActivity.this);

            alertDialog.setCancelable(false);
            // Setting Dialog Title
            alertDialog.setTitle("Select State");

            alertDialog.setItems(state, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        et_state.setText(state[which]);

                        // A state listed in noaadhar switches the number field to free text of up
                        // to 50 characters with the txt_panNumber hint; any other state restores
                        // the numeric 12-character mode.
                        if (Arrays.asList(noaadhar).contains(state[which])) {
                            if (AppUtills.showLogs)
                                Log.v(TAG, "showStateDialog noaadhar.....");

                            RegistrationActivity.this.et_aadharNumber.setHint(getResources().getString(R.string.txt_panNumber));
                            RegistrationActivity.this.et_aadharNumberHint.setHint(getResources().getString(R.string.txt_panNumber));
                            RegistrationActivity.this.et_aadharNumber.setInputType(InputType.TYPE_CLASS_TEXT);
                            RegistrationActivity.this.et_aadharNumber.setFilters(new InputFilter[] {AppUtills.getInputFilter(), new InputFilter.LengthFilter(50)});
                        } else {
                            if (AppUtills.showLogs)
                                Log.v(TAG, "showStateDialog aadhar.....");
                            RegistrationActivity.this.et_aadharNumber.setHint(getResources().getString(R.string.txt_aadharNumber));
                            RegistrationActivity.this.et_aadharNumberHint.setHint(getResources().getString(R.string.txt_aadharNumber));
                            RegistrationActivity.this.et_aadharNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
                            RegistrationActivity.this.et_aadharNumber.setFilters(new InputFilter[] {AppUtills.getInputFilter(), new InputFilter.LengthFilter(12)});
                        }
                        // Must follow setText because the request reads et_state; the replies
                        // overwrite district and constituency when they arrive.
                        executeToGetStateDistrictConstituencyList();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            AlertDialog dialog = alertDialog.create();
            dialog.show();
        } catch (Exception e) {
            AppUtills.sendExceptionMail(this, e, TAG);
            AppUtills.showAlertSnakeMessage(this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }
    }

    /**
     * Picking a district stores its code from districtList at the same index, then fetches store
     * locations; the code must be set first because createStoreLocationListRequest reads it.
     */
    private void showDistrictDialog() {
        try {

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(RegistrationActivity.this);
            alertDialog.setCancelable(false);
            alertDialog.setTitle("Select District");
            alertDialog.setItems(district, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        RegistrationActivity.this.et_district.setText(RegistrationActivity.this.district[which]);
                        RegistrationActivity.this.selectedDistrictCode = RegistrationActivity.this.districtList.get(which).getDistrictCode()+"";
                        executeToGetStoreLocationList();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            AlertDialog dialog = alertDialog.create();
            dialog.show();
        } catch (Exception e) {
            AppUtills.sendExceptionMail(this, e, TAG);
            AppUtills.showAlertSnakeMessage(this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }

    }

    /**
     * Writes the picked constituency into its field; nothing else reads it until submit.
     */
    private void showConstituencyDialog() {
        try {

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(RegistrationActivity.this);
            alertDialog.setCancelable(false);
            alertDialog.setTitle("Select Constituency");
            alertDialog.setItems(constituency, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    RegistrationActivity.this.et_constituency.setText(RegistrationActivity.this.constituency[which]);
                }
            });

            AlertDialog dialog = alertDialog.create();
            dialog.show();
        } catch (Exception e) {
            AppUtills.sendExceptionMail(this, e, TAG);
            AppUtills.showAlertSnakeMessage(this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }

    }

    /**
     * Writes the picked store location, the last link of the state, district and store chain.
     */
    private void showStoreLocationDialog() {
        try {

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(RegistrationActivity.this);
            alertDialog.setCancelable(false);
            alertDialog.setTitle("Select Nearest PUC Location");
            alertDialog.setItems(storeLocation, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        RegistrationActivity.this.et_storeLocation.setText(RegistrationActivity.this.storeLocation[which]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            AlertDialog dialog = alertDialog.create();
            dialog.show();
        } catch (Exception e) {
            AppUtills.sendExceptionMail(this, e, TAG);
            AppUtills.showAlertSnakeMessage(this, coordinatorLayout, getResources().getString(R.string.txt_exception));
        }

    }

    //    This is for Certificate image
    public void showImageDialog() {
        // Shows the certificate drawable in a TouchImageView inside an untitled dialog with a
        // transparent window background, closable by back or a tap outside; onCreate calls it each
        // time the screen is created.
        try {
            Dialog builder = new Dialog(this);
            builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
            builder.setContentView(R.layout.reg_image_dialog);
            builder.setCancelable(true);
            builder.setCanceledOnTouchOutside(true);
            builder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TouchImageView image=builder.findViewById(R.id.image);
            // The android.resource URI names the app package and the drawable, so it must match
            // the package this app is installed under.
            image.setImageURI(Uri.parse("android.resource://com.ralbevan/drawable/certificate"));
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts WelcomeActivity as the root of a new, cleared task and finishes this activity, so
     * back from there does not return to the form.
     */
    public void moveToHome() {
        try {
            Intent intent = new Intent(this, WelcomeActivity.class);

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

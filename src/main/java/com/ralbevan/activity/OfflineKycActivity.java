/*
 * Lets the user enter an Aadhaar number and share code, pick an offline KYC file and send it to
 * the server to be checked. The upload button checks both fields, then either opens a system file
 * chooser or, if a file is already held, sends it. The chosen file is read into Base64 in
 * fileBase64 and sent straight away. fileBase64 is the state shared by the button,
 * onActivityResult and requestOfflineKyc, and an empty value means no file yet. When the server's
 * check passes, the returned data is saved to shared preferences and
 * OfflineKycRegistrationActivity replaces this screen.
 */
package com.ralbevan.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.api.ApiCaller;
import app.api.ApiService;
import app.callback.BaseActivity;
import app.common.AppUtils;
import app.rcm.helper.AppHelper;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.ralbevan.R;
import com.ralbevan.model.api.ApiRequestModel;
import com.ralbevan.model.ekyc.OfflineKycModel;
import com.ralbevan.model.registration.RegistrationFormModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class OfflineKycActivity extends BaseActivity {

    public TextInputEditText aadhaarInput;
    public TextInputEditText shareCodeInput;
    public MaterialButton uploadButton;
    public TextView downloadZipLink;
    public String fileBase64;
    /**
     * Request code that links the chooser started in openFilePicker to the branch in
     * onActivityResult; both sides read this field, so they stay in step.
     */
    public int fileRequestCode = 7;

    public ApiService apiService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState, R.layout.activity_offline_kyc);

            apiService = AppHelper.getApiService(this);

            this.aadhaarInput = this.findViewById(R.id.et_reg_Aadhaar_No);
            this.shareCodeInput = this.findViewById(R.id.cp_et_share_code);
            this.uploadButton = this.findViewById(R.id.btnUploadXmlZip);
            this.downloadZipLink = this.findViewById(R.id.download_zip_link);
            // Starting empty means the first valid button press opens the picker rather than
            // sending.
            fileBase64 = "";

            this.downloadZipLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the offline KYC page in a browser so the user can get the file to
                    // upload; no state here changes.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://resident.uidai.gov.in/offline-kyc"));
                    startActivity(browserIntent);
                }
            });


            this.uploadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Checks run in order and stop at the first failure: empty number, then empty
                    // share code, then whether a file is already held. Whitespace-only text counts
                    // as empty. With both fields filled and no file, the picker opens and the send
                    // happens later from onActivityResult. Pressing again after a file is loaded
                    // resends the same file without picking.
                    if(aadhaarInput.getText().toString().trim().isEmpty()){
                        aadhaarInput.setError("Required");
                    }else if(shareCodeInput.getText().toString().trim().isEmpty()){
                        shareCodeInput.setError("Required");
                    }else if(fileBase64 != null && !fileBase64.isEmpty()){
                        requestOfflineKyc();
                    }else {
                        openFilePicker();
                    }

                }
            });
        }catch (Exception e) {
            AppHelper.reportBug(this.getApplicationContext(), e);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            // Only request code 1 is handled; a grant reopens the file picker, and any other code
            // falls through without action.
            if (requestCode == 1) {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openFilePicker();
                }
                return;
            }
        }catch (Exception e) {
            AppHelper.reportBug(this.getApplicationContext(), e);
        }
    }

    public final void openFilePicker() {
        try {
                Intent chooseFile;
                Intent intent;
                chooseFile = new Intent();
                // Any MIME type is offered, so the chooser does not limit the pick to zip files,
                // and whatever bytes are chosen are sent.
                chooseFile.setType("*/*");
                chooseFile.setAction(Intent.ACTION_GET_CONTENT);
                intent = Intent.createChooser(chooseFile, "Select File");
                startActivityForResult(intent, fileRequestCode);
        }catch (Exception e) {
            AppHelper.reportBug(this.getApplicationContext(), e);
        }
    }

    public String readStreamToBase64(InputStream inputStream){
        try {
            ByteArrayOutputStream byteBuff = new ByteArrayOutputStream();

            // Reads in 102400-byte chunks until read returns -1, so a 250000-byte file takes three
            // reads of 102400, 102400 and 45200 bytes. The stream is left open for the caller to
            // close.
            int buffSize = 1024*100;
            byte[] buff = new byte[buffSize];

            int len = 0;
            while ((len = inputStream.read(buff)) != -1) {
                byteBuff.write(buff, 0, len);
            }

            // Every 3 input bytes become 4 characters and DEFAULT adds line breaks, so the
            // 250000-byte example gives 333336 characters plus line breaks.
            return Base64.encodeToString(byteBuff.toByteArray(), Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
            // An empty result on a read error fails both callers' checks as no file, so nothing is
            // sent.
            return "";
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // A cancelled pick leaves fileBase64 as it was, so a file loaded earlier stays ready
            // to send.
            if (resultCode == RESULT_CANCELED) {
                //USER CANCELLED
            } else if (resultCode == RESULT_OK) {
                if (requestCode == fileRequestCode) {
                        InputStream is;
                        // Get the URI of the selected file
                        final Uri uri = data.getData();

                        // Content URIs are opened through the content resolver; any other scheme
                        // is treated as a file path.
                        if (uri.getScheme().equals("content")) {
                            is = getContentResolver().openInputStream(uri);
                            fileBase64 = readStreamToBase64(is);
                        } else {
                            File file = new File(uri.getPath());
                            is = new FileInputStream(file);
                            fileBase64 = readStreamToBase64(is);
                        }
                        is.close();

                        // Sends as soon as the read succeeds, so the user does not have to press
                        // upload again.
                        if(fileBase64 != null && !fileBase64.isEmpty()){
                            requestOfflineKyc();
                        }
                }
            }
        } catch (Exception ex) {
            Log.e("response", ex.getMessage());
            AppHelper.reportBug(this.getApplicationContext(), ex);
        }
    }

    public final void requestOfflineKyc() {
        // Repeats the callers' check so a direct call with no file does nothing.
        if(fileBase64 != null && !fileBase64.isEmpty()) {
            RegistrationFormModel regModel = new RegistrationFormModel();

            // Long.valueOf parses the trimmed text, so the field must hold digits apart from
            // surrounding spaces, matching the trimmed button check. Empty text is
            // sent as 0.
            regModel.setAadhaarNumber(aadhaarInput.getText().toString().trim().isEmpty() ? 0 : Long.valueOf(aadhaarInput.getText().toString().trim()));
            // The share code goes in the new password field and is sent untrimmed, although the
            // button check trims it.
            regModel.setNewPassword(shareCodeInput.getText().toString());
            regModel.setIdProofImage(fileBase64);

            // The whole model, Base64 file included, is serialised and then passed through
            // AppUtils.encrypt; only the encrypted string inside ApiRequestModel is sent.
            String json = new Gson().toJson(regModel);

            ApiRequestModel requestModel = new ApiRequestModel();
            String encryptedModel = AppUtils.encrypt(this, json);
            requestModel.setRequest(encryptedModel);

            try {
                // No request is made when checkInternet returns false.
                if (AppUtils.checkInternet(this, true)) {
                    new ApiCaller(OfflineKycActivity.this, this.apiService.uploadXmlZip(requestModel), new ApiCaller.ResultListener() {
                        @Override
                        public void handleResult(String result) {
                            try {
                                OfflineKycModel kyc = new Gson().fromJson(result, OfflineKycModel.class);
                                String isValidKyc = kyc.getCheck();
                                // Boolean.valueOf is true only for the text "true" in any letter
                                // case, so a value such as "1" or "yes" takes the failure branch.
                                if (isValidKyc != null && Boolean.valueOf(isValidKyc)) {
                                    //write data to local storage and redirect to reg screen
                                    SharedPreferences share = getApplicationContext().getSharedPreferences("OfflineRegFormData", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = share.edit();
                                    // Clearing first drops any earlier form data before the new
                                    // data is written under the same key. commit writes
                                    // synchronously, so the saved data is on disk before the next
                                    // screen starts.
                                    editor.clear();
                                    editor.putString("OfflineRegFormData", new Gson().toJson(kyc.getData()));
                                    editor.commit();

                                    Toast.makeText(OfflineKycActivity.this, kyc.getMessage(), Toast.LENGTH_LONG).show();
                                    startActivity(new Intent(OfflineKycActivity.this, OfflineKycRegistrationActivity.class));
                                    // finish removes this screen, so pressing back does not return
                                    // to it.
                                    finish();
                                } else {
                                    // A null or empty server message falls back to a fixed prompt.
                                    if (kyc.getMessage() != null && !kyc.getMessage().isEmpty())
                                        AppUtils.showAlert(OfflineKycActivity.this, "Message", kyc.getMessage(), Boolean.FALSE);
                                    else
                                        AppUtils.showAlert(OfflineKycActivity.this, "Message", "Please Try Again !!!", Boolean.FALSE);
                                }
                            } catch (Exception e) {
                                AppHelper.reportBug(getApplicationContext(), e);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                AppHelper.reportBug(this.getApplicationContext(), e);
            }
        }
    }
}

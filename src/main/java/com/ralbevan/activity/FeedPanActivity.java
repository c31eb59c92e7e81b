/*
 * Collects a PAN number and a photo of the PAN proof, sends both to the server, and moves on to
 * ForgetPasswordActivity when the server accepts them. onCreate wires the views and shows the user
 * id from the "UserID" extra and a name read from the "objDistDetail" preferences. The proof
 * button opens a camera-or-gallery dialog. The chosen source returns through onActivityResult to
 * handleCameraResult or handleGalleryResult, which pass the bitmap to compressImage, and
 * compressImage stores the JPEG as Base64 in panImageBase64. The submit listener validates the PAN
 * and checks that both the preview and panImageBase64 are set before it calls submitPanDetails.
 */
package com.ralbevan.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.api.ApiCaller;
import app.api.ApiService;
import app.callback.BaseActivity;
import app.common.AppUtils;
import app.common.InputValidator;
import app.rcm.helper.AppHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbevan.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FeedPanActivity extends BaseActivity {
    /**
     * Request code for the camera intent; onActivityResult compares against it to route the result
     * to handleCameraResult.
     */
    public int takePhotoRequestCode = 11;
    /**
     * Request code for the gallery chooser; matching results are routed to handleGalleryResult.
     */
    public int pickImageRequestCode = 12;
    /**
     * Dialog label of the last chosen image source, kept so onRequestPermissionsResult can start
     * that action once permission is granted.
     */
    public String pendingChoice;
    /**
     * Path the camera is told to write to. captureImageFromCamera sets it and handleCameraResult
     * reads the photo back from it, so it must hold its value until the result arrives.
     */
    public String imagePath = "";
    public android.widget.ImageView panProofImage;
    public com.google.android.material.button.MaterialButton selectProofButton;
    /**
     * Id of the button that opened the image dialog; compressImage and both result handlers only
     * fill the PAN image and preview when it equals btnSelectPanProof.
     */
    public int selectedButtonId = 0;
    /**
     * Base64 of the last compressed JPEG, filled by compressImage and sent as the PAN image.
     */
    public String panImageBase64;
    public ApiService apiService;
    public TextView refNoTextView, nameTextView;
    public com.google.android.material.textfield.TextInputEditText panEditText;
    public com.google.android.material.button.MaterialButton submitButton;
    /**
     * Checks run in a fixed order. An empty field shows "Required". A value failing
     * InputValidator.isPanNumber after trimming and upper-casing shows "Invalid PAN Number". Only
     * a valid PAN with both a preview drawable and a non-null encoded image reaches
     * submitPanDetails; otherwise an alert asks for the proof.
     */
    public android.view.View.OnClickListener submitBtnListener = new android.view.View.OnClickListener() {
        public void onClick(android.view.View view) {
            try {
                if (view.getId() == R.id.btn_reg_Submit) {
                    if (panEditText.getText().toString().trim().isEmpty()) {
                        panEditText.setError("Required");
                    } else if (!panEditText.getText().toString().trim().isEmpty() && !InputValidator.isPanNumber(panEditText.getText().toString().trim().toUpperCase())) {
                        panEditText.setError("Invalid PAN Number");
                    } else if (panProofImage.getDrawable() != null && panImageBase64 != "" && panImageBase64 != null) {
                        submitPanDetails();
                    } else {
                        AppUtils.showAlert(FeedPanActivity.this, "Message", "Please Attach PAN Proof", Boolean.FALSE);
                    }
                }
            } catch (Exception ex) {
                AppHelper.reportBug(getApplicationContext(), ex);
            }
        }
    };
    /**
     * Validates the PAN when the field loses focus, so the error shows before submit; an empty
     * field is left alone here and caught by the submit listener instead.
     */
    public android.view.View.OnFocusChangeListener panFocusListener = new android.view.View.OnFocusChangeListener() {
        public void onFocusChange(android.view.View view, boolean hasFocus) {
            try {
                if (view.getId() == R.id.et_reg_pan_no && !hasFocus && !panEditText.getText().toString().trim().isEmpty()) {
                    if (!InputValidator.isPanNumber(panEditText.getText().toString().trim().toUpperCase())) {
                        panEditText.setError("Invalid PAN Number");
                    }
                }
            } catch (Exception ex) {
                AppHelper.reportBug(getApplicationContext(), ex);
            }
        }
    };
    /**
     * Parsed in onCreate from the "objDistDetail" preference; its first element is shown as the
     * name.
     */
    public List<String> distributorDetails;

    /**
     * Builds a RegistrationFormModel from the displayed user id, the upper-cased PAN and
     * panImageBase64. It serialises the model with Gson, encrypts the JSON with AppUtils.encrypt
     * and posts it through apiService.updatePan. A non-numeric user id makes Long.valueOf throw,
     * which the outer catch reports, so no request is sent.
     */
    public final void submitPanDetails() {
        try {
            com.ralbevan.model.registration.RegistrationFormModel orderModel = new com.ralbevan.model.registration.RegistrationFormModel();
            orderModel.setDirectSellerId(Long.valueOf(refNoTextView.getText().toString()));
            orderModel.setPAN(panEditText.getText().toString().trim().toUpperCase());

            orderModel.setPANImage(panImageBase64);
            orderModel.setIpAddress("");
            orderModel.setFeededBy("Android App v" + AppHelper.getCurrentAppVersion().getVersionName());

            Gson gson = new Gson();
            String json = gson.toJson(orderModel);

            com.ralbevan.model.api.ApiRequestModel requestModel = new com.ralbevan.model.api.ApiRequestModel();
            requestModel.setRequest(AppUtils.encrypt(this, json));
            try {
                // When checkInternet returns false, no request is made and the form stays as it
                // is.
                if (AppUtils.checkInternet(this, true))
                    new ApiCaller(this, apiService.updatePan(requestModel), new ApiCaller.ResultListener() {

                        @Override
                        public void handleResult(String result) {
                            try {
                                Gson gson = new Gson();
                                com.ralbevan.model.common.ResponseModel responseModel = gson.fromJson(result, com.ralbevan.model.common.ResponseModel.class);
                                String check = responseModel.getCheck();
                                // Boolean.valueOf treats only "true", in any letter case, as
                                // success. Null, "false" or any other text goes to the alert
                                // branch, which shows the server message if there is one and
                                // otherwise a generic retry text.
                                if (check == null || !Boolean.valueOf(check)) {
                                    if (responseModel.getMessage() != null && !responseModel.getMessage().isEmpty())
                                        AppUtils.showAlert(FeedPanActivity.this, "Message", responseModel.getMessage(), Boolean.FALSE);
                                    else
                                        AppUtils.showAlert(FeedPanActivity.this, "Message", "Please Try Again !!!", Boolean.FALSE);

                                } else {
                                    // On success the server message is toasted and
                                    // ForgetPasswordActivity opens with "from" set to "FeedPAN".
                                    // This screen then finishes, so back navigation does not
                                    // return to the filled form.
                                    android.widget.Toast.makeText(FeedPanActivity.this, responseModel.getMessage(), android.widget.Toast.LENGTH_LONG).show();
                                    Intent intent = new Intent(com.ralbevan.activity.FeedPanActivity.this, com.ralbevan.activity.ForgetPasswordActivity.class)
                                            .putExtra("from", "FeedPAN");
                                    startActivity(intent);
                                    finish();
                                }

                            } catch (Exception ex) {
                                AppHelper.reportBug(getApplicationContext(), ex);
                            }
                        }

                    });

            } catch (Exception ex) {
                AppHelper.reportBug(getApplicationContext(), ex);
            }
        } catch (Exception ex) {
            AppHelper.reportBug(getApplicationContext(), ex);
        }
    }



    /**
     * Asks a camera app to save a full-size photo in the app's external pictures folder, under
     * "ExampleApp", named from the current time in yyyyMMdd_HHmmss form with a .jpg suffix. The
     * path is kept in imagePath because the result handler reads the photo from that file.
     */
    public final void captureImageFromCamera() {
        try {
            String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            fileName += ".jpg";
            File photosDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "ExampleApp");
            if (!photosDir.exists()) {
                photosDir.mkdirs();
            }
            // A second mkdirs attempt only logs when the folder still cannot be created; the
            // capture goes ahead anyway.
            if (!photosDir.exists()) {
                if(!photosDir.mkdirs()){
                    Log.i("","failed to create directory " + photosDir.getPath());
                }
            }
            String path = photosDir.getPath() + File.separator + fileName;
            imagePath = path;
            File image = new File(path);
            Uri photoURI;
            Intent takePictureIntent = new Intent();
            if (Build.VERSION.SDK_INT >= 24) {
                photoURI = FileProvider.getUriForFile(this, "com.ralbevan.provider", image);
                takePictureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                takePictureIntent.addFlags((Intent.FLAG_GRANT_READ_URI_PERMISSION));
            } else {
                photoURI = Uri.fromFile(image);
                takePictureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            }
            takePictureIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, photoURI);
            startActivityForResult(takePictureIntent, this.takePhotoRequestCode);
        } catch (Exception ex) {
            AppHelper.reportBug(getApplicationContext(), ex);
        }
    }

    /**
     * Opens a system chooser for any image type; the picked content URI comes back in the result
     * intent and is handled by handleGalleryResult.
     */
    public final void pickImageFromGallery() {
        try {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Select File"), this.pickImageRequestCode);
        } catch (Exception ex) {
            AppHelper.reportBug(getApplicationContext(), ex);
        }
    }

    /**
     * Scales the bitmap so its longer side is at most 1000 pixels, keeping the aspect ratio. It
     * then JPEG-encodes it at falling quality until it fits the size limit, and stores the bytes
     * as Base64 when the PAN button started the pick. It returns the scaled bitmap rather than the
     * re-encoded JPEG, so the preview does not show compression loss; a null input is returned
     * unchanged.
     */
    public Bitmap compressImage(Bitmap srcBitmap) {
        if (srcBitmap != null) {
            try {
                Bitmap bitmap = srcBitmap;
                int actualHeight = bitmap.getHeight();
                int actualWidth = bitmap.getWidth();
                int maxHeight = actualHeight;
                int maxWidth = actualWidth;
                int maxHeight123 = 1000;
                int maxWidth123 = 1000;
                // Example: a 3000 wide, 2000 tall image becomes 1000 by 666, since 2000/3000*1000
                // is truncated to 666. A 1200 wide, 1600 tall image becomes 750 by 1000. Images
                // with both sides at or below 1000 are not scaled.
                if (actualHeight > maxHeight123 || actualWidth > maxWidth123) {
                    if (actualWidth > actualHeight) {
                        maxWidth = 1000;
                        maxHeight = (int) ((((float) actualHeight) / ((float) actualWidth)) * ((float) 1000));
                    } else {
                        maxHeight = 1000;
                        maxWidth = (int) ((((float) actualWidth) / ((float) actualHeight)) * ((float) 1000));
                    }
                    try {
                        srcBitmap = Bitmap.createScaledBitmap(bitmap, maxWidth, maxHeight, true);
                    } catch (OutOfMemoryError exception) {
                        exception.printStackTrace();
                    }
                }
                File folder = new File(getCacheDir(), System.currentTimeMillis() + ".jpg");
                if (folder.exists()) {
                    folder.delete();
                }
                // Quality drops before each encode, so the first attempt is 95, then 90, down to
                // 5. The loop ends at the first encoding under 51200 bytes, or after the quality-5
                // pass even if that is still larger. The buffer is reset each pass, so only the
                // last encoding remains.
                int quality = 100;
                int fileSize = 51200;
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // lower the JPEG quality step by step until the image is under 50 KB
                while (fileSize >= 51200 && quality > 5) {
                    try {
                        bos.flush();
                        bos.reset();
                    } catch (IOException exception2) {
                        exception2.printStackTrace();
                    }
                    quality -= 5;
                    srcBitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, quality, bos);
                    fileSize = bos.toByteArray().length;
                    Log.d("test upload", "Quality: " + quality);
                    Log.d("test upload", "Size: " + (fileSize / 1024) + " KB");
                }
                // Only a pick started from the PAN proof button updates panImageBase64;
                // Base64.DEFAULT inserts line breaks into the encoded text.
                if (selectedButtonId == R.id.btnSelectPanProof) {
                    panImageBase64 = Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
                }
                try {
                    FileOutputStream outputStream = new FileOutputStream(folder);
                    outputStream.write(bos.toByteArray());
                    outputStream.flush();
                    outputStream.close();
                    folder.delete();
                } catch (IOException exception3) {
                    exception3.printStackTrace();
                }
            } catch (Exception ex) {
                AppHelper.reportBug(getApplicationContext(), ex);
            }
        }
        return srcBitmap;
    }

    /**
     * Reads the photo back from imagePath rather than from the intent, because the camera was told
     * to save to that file. If the file is missing, the bitmap stays null, the preview gets a null
     * bitmap, and panImageBase64 keeps its earlier value.
     */
    public final void handleCameraResult(Intent data) {
        try {
            Bitmap bitmap = null;
            File file = new File(imagePath);
            if (file.exists()) {
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                bitmap = compressImage(bitmap);
            }
            if (selectedButtonId == R.id.btnSelectPanProof) {
                panProofImage.setImageBitmap(bitmap);
            }
        } catch (Exception ex) {
            AppHelper.reportBug(getApplicationContext(), ex);
        }
    }

    /**
     * Decodes the picked content URI through the content resolver and compresses it. An
     * IOException is only printed and leaves the bitmap null, and that null still replaces the
     * preview.
     */
    public final void handleGalleryResult(Intent data) {
        try {
            Bitmap bitmap = null;
            if (data != null) {
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), data.getData());
                    bitmap = compressImage(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (selectedButtonId == R.id.btnSelectPanProof) {
                panProofImage.setImageBitmap(bitmap);
            }
        } catch (Exception ex) {
            AppHelper.reportBug(getApplicationContext(), ex);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; cancelled or other results are ignored and the
        // previous image stays in place.
        if (resultCode != RESULT_CANCELED) {
            if (resultCode == RESULT_OK) {
                try {
                    if (requestCode == this.pickImageRequestCode) {
                        handleGalleryResult(data);
                    } else if (requestCode == this.takePhotoRequestCode) {
                        handleCameraResult(data);
                    }
                } catch (Exception ex) {
                    Log.e("response", ex.getMessage());
                    AppHelper.reportBug(getApplicationContext(), ex);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The proof button records its id in selectedButtonId before opening the source dialog, so
        // later image handling knows which image to fill.
        try {
            super.onCreate(savedInstanceState, com.ralbevan.R.layout.activity_feed_pan);
            apiService = AppHelper.getApiService(this);
            refNoTextView = findViewById(com.ralbevan.R.id.tv_refno);
            nameTextView = findViewById(com.ralbevan.R.id.tv_name);
            panEditText = findViewById(com.ralbevan.R.id.et_reg_pan_no);
            submitButton = findViewById(com.ralbevan.R.id.btn_reg_Submit);
            panEditText.setOnFocusChangeListener(panFocusListener);
            submitButton.setOnClickListener(submitBtnListener);

            selectProofButton = findViewById(R.id.btnSelectPanProof);
            panProofImage = findViewById(R.id.imgPanProof);
            selectProofButton.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(android.view.View view) {
                    selectedButtonId = selectProofButton.getId();
                    showImageSourceDialog();
                }
            });
            String UserID = null;

            // The detail list is stored as a JSON array of strings by ForgetPasswordActivity. If
            // the stored string is empty, Gson yields null and distributorDetails.get(0) throws.
            // The catch then reports it, after the user id has already been shown.
            SharedPreferences distributorSharePref = getSharedPreferences("objDistDetail", MODE_PRIVATE);
            if (distributorSharePref != null) {
                String json = distributorSharePref.getString("objDistDetail", "");
                Gson gson = new Gson();
                Type type = new TypeToken<List<String>>() {
                }.getType();
                distributorDetails = gson.fromJson(json, type);

                if (getIntent().hasExtra("UserID")) {
                    UserID = getIntent().getStringExtra("UserID");
                }
                refNoTextView.setText(UserID);
                nameTextView.setText(distributorDetails.get(0));
            }

        } catch (Exception ex) {
            AppHelper.reportBug(getApplicationContext(), ex);
        }
    }

    /**
     * Handles only request code 1 and looks only at the first grant result. On a grant it repeats
     * the action recorded in pendingChoice, so a source chosen before permission was granted can
     * start. A null pendingChoice makes equals throw, which the catch reports.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            if (requestCode == 1) {
                if (grantResults.length > 0 && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {

                    // Permission is granted
                    if (pendingChoice.equals("Take Photo from Camera")) {
                        captureImageFromCamera();
                    } else if (pendingChoice.equals("Choose from Gallery")) {
                        pickImageFromGallery();
                    }
                }
            }
        } catch (Exception ex) {
            AppHelper.reportBug(getApplicationContext(), ex);
        }
    }

    /**
     * Offers camera, gallery or cancel. The choice is stored in pendingChoice before the
     * permission check, and the action starts at once only when AppUtils.checkPermissions returns
     * true; otherwise onRequestPermissionsResult is left to start it.
     */
    public final void showImageSourceDialog() {
        try {
            final CharSequence[] items = {"Take Photo from Camera", "Choose from Gallery", "Cancel"};
            final AlertDialog.Builder builder = new AlertDialog.Builder(FeedPanActivity.this);
            builder.setTitle("Select Image");

            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {
                    boolean result = AppUtils.checkPermissions(FeedPanActivity.this);

                    if (items[item].equals("Take Photo from Camera")) {
                        pendingChoice = "Take Photo from Camera";
                        if (result)
                            captureImageFromCamera();
                    } else if (items[item].equals("Choose from Gallery")) {
                        pendingChoice = "Choose from Gallery";
                        if (result)
                            pickImageFromGallery();
                    } else if (items[item].equals("Cancel")) {
                        dialog.dismiss();
                    }
                }
            });
            builder.show();
        } catch (Exception ex) {
            AppHelper.reportBug(getApplicationContext(), ex);
        }
    }

}

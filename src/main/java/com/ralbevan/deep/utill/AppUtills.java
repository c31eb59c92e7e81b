package com.ralbevan.deep.utill;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import app.rcm.helper.AppHelper;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Helpers of the course module: the Deep API's request/response encryption, dialogs and
 * messages, keyboard, amounts, dates and images.
 */
public class AppUtills {

    public static boolean showLogs = false;
    public static String TAG = "AppUtills";
    /** Path of the file the last compressImage call wrote. */
    public static String lastCompressedImageFileName = "";
    public static String mEmaiPattern = "[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}";
    /** Indian PIN code: six digits, not starting with 0. */
    public static String mPINCodePattern = "[1-9][0-9]{5}";

    private static final String KEY = "RalbeVanApiKey16";
    private static final String IV = "RalbeVanApiIv016";
    private static ProgressDialog progressDialog;

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }

    /** AES/CBC of the UTF-8 text, Base64 without line breaks; null if it fails. */
    public static String encrypt(String plainText) {
        try {
            return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(plainText.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            Log.e(TAG, "encrypt failed: " + e);
            return null;
        }
    }

    /** Reverse of encrypt; null if the text is not such a ciphertext. */
    public static String decrypt(String cipherText) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(cipherText, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            Log.e(TAG, "decrypt failed: " + e);
            return null;
        }
    }

    /**
     * A header value as sent: the header JSON is encrypted as a whole (WebService), so each value
     * goes in as plain text.
     */
    public static String decodeParameter(String name, String value) {
        return value;
    }

    /** Form fields of a Deep API request: "request" = the encrypted JSON. */
    public static HashMap<String, String> getEncryptRequest(JSONObject jsonObject) {
        HashMap<String, String> params = new HashMap<>();
        params.put("request", encrypt(jsonObject.toString()));
        return params;
    }

    public static boolean isJSONValid(String text) {
        if (text == null)
            return false;
        try {
            new JSONObject(text);
            return true;
        } catch (Exception e) {
            try {
                new JSONArray(text);
                return true;
            } catch (Exception e2) {
                return false;
            }
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    /** true when permissions are granted at run time (Android 6.0 and later). */
    public static boolean checkAppVersion() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    private static boolean canShow(Context context) {
        return context != null && !(context instanceof Activity && ((Activity) context).isFinishing());
    }

    public static void showProgressDialog(Context context) {
        dismissProgressDialog();
        if (!canShow(context))
            return;
        try {
            ProgressDialog dialog = new ProgressDialog(context);
            dialog.setMessage("Please wait...");
            dialog.setCancelable(false);
            dialog.show();
            progressDialog = dialog;
        } catch (Exception e) {
            Log.e(TAG, "showProgressDialog: " + e);
        }
    }

    public static void dismissProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        } catch (Exception e) {
            Log.e(TAG, "dismissProgressDialog: " + e);
        }
        progressDialog = null;
    }

    private static void showAlert(Context context, String message, DialogInterface.OnClickListener onOk) {
        if (!canShow(context))
            return;
        new AlertDialog.Builder(context)
                .setTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", onOk)
                .show();
    }

    public static void alertDialog(Context context, String message) {
        showAlert(context, message, null);
    }

    /** The server has stopped the app: after OK the app's activities are finished. */
    public static void alertDialogWithAppStop(final Context context, String message) {
        showAlert(context, message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (context instanceof Activity)
                    ((Activity) context).finishAffinity();
            }
        });
    }

    public static void alertDialogWithLoginAppUpdate(Context context) {
        showAlert(context, "A newer version of the app is required. Please update the app and log in again.", null);
    }

    public static void alertDialogWithLoginFailed(Context context, String message) {
        showAlert(context, message != null && !message.isEmpty() ? message : "Login failed. Please log in again.", null);
    }

    public static void showExceptionDialog(Context context) {
        showAlert(context, "Something went wrong. Please try again later.", null);
    }

    /** A Snackbar on the given view; a Toast when there is no view. */
    public static void showAlertSnakeMessage(Context context, View view, String message) {
        if (view != null)
            Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
        else if (context != null)
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /** Reports the exception as the main app does (AppHelper.reportBug). */
    public static void sendExceptionMail(Context context, Exception e, String tag) {
        if (showLogs)
            Log.e(tag, "exception", e);
        AppHelper.reportBug(context, e);
    }

    /** Firebase Analytics is not in this build: the screen event is only logged. */
    public static void sendFirebaseEvent(Context context, String screenName) {
        Log.d(TAG, "screen event: " + screenName);
    }

    public static void hideKeyboardOnClick(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null)
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideKeyboardOnDestroy(Activity activity) {
        View view = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView();
        hideKeyboardOnClick(activity, view);
    }

    /** Rounded half-up to 2 decimals. */
    public static double getAmountFormat(double amount) {
        return BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** The amount text rounded half-up to 2 decimals, as plain digits (e.g. "1250.50"). */
    public static String getAmountRound(String amount) {
        return new BigDecimal(amount.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** For display, e.g. 1250.5 → "1,250.50". */
    public static String getDisplayAmountFormat(double amount) {
        return new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(amount);
    }

    /** JPEG (quality 100) as Base64 without line breaks. */
    public static String getBase64StringFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Scales the image down to at most 500 px on its longer side, turns it upright by its EXIF
     * orientation and writes it as JPEG (quality 80) to a new picture file, whose path goes to
     * lastCompressedImageFileName. Returns the scaled image.
     */
    public static Bitmap compressImage(String filePath) {
        final int max = 500;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= max && options.outHeight / (sample * 2) >= max)
            sample *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);

        Matrix matrix = new Matrix();
        float scale = Math.min(1f, (float) max / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        matrix.postScale(scale, scale);
        try {
            int orientation = new ExifInterface(filePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90)
                matrix.postRotate(90);
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
                matrix.postRotate(180);
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_270)
                matrix.postRotate(270);
        } catch (Exception e) {
            Log.e(TAG, "compressImage exif: " + e);
        }
        Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        File file = getOutputMediaFile(1);
        if (file != null) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                scaled.compress(Bitmap.CompressFormat.JPEG, 80, out);
                lastCompressedImageFileName = file.getAbsolutePath();
            } catch (Exception e) {
                Log.e(TAG, "compressImage write: " + e);
            }
        }
        return scaled;
    }

    /** "d-M-yyyy" (e.g. "5-1-1990") → "dd-MMM-yyyy" ("05-Jan-1990"); other text is returned as it is. */
    public static String getFormatDate1(String date) {
        try {
            return new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(new SimpleDateFormat("d-M-yyyy", Locale.ENGLISH).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /** Lets only letters and digits into an ID number field. */
    public static InputFilter getInputFilter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder kept = new StringBuilder();
                for (int i = start; i < end; i++) {
                    if (Character.isLetterOrDigit(source.charAt(i)))
                        kept.append(source.charAt(i));
                }
                return kept.length() == end - start ? null : kept;
            }
        };
    }

    /** A new picture file (type 1 = image, "IMG_<time>.jpg") in Pictures/RalbeVan; null for other types or if the folder cannot be made. */
    private static File getOutputMediaFile(int type) {
        if (type != 1)
            return null;
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "RalbeVan");
        if (!dir.exists() && !dir.mkdirs())
            return null;
        return new File(dir, "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".jpg");
    }

    /** Uri of a new picture file for the camera to write (see getOutputMediaFile). */
    public static Uri getOutputMediaFileUri(int type, String tag) {
        File file = getOutputMediaFile(type);
        if (showLogs)
            Log.v(tag, "media file: " + file);
        return file != null ? Uri.fromFile(file) : null;
    }

    /**
     * File path of a picked image: the file itself for a file Uri, else the media store's path, or
     * else a copy of its content in the app's cache.
     */
    public static String getPath(Uri uri, Context context) throws Exception {
        if ("file".equalsIgnoreCase(uri.getScheme()))
            return uri.getPath();
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (column >= 0 && cursor.getString(column) != null && new File(cursor.getString(column)).canRead())
                    return cursor.getString(column);
            }
        } catch (Exception e) {
            Log.e(TAG, "getPath query: " + e);
        }
        File copy = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; )
                out.write(buffer, 0, n);
        }
        return copy.getAbsolutePath();
    }

    /** Shows a Base64 image (a "data:...;base64," prefix is skipped). */
    public static void loadBase64Image(String base64, ImageView imageView) {
        byte[] bytes = Base64.decode(base64.substring(base64.indexOf(',') + 1), Base64.DEFAULT);
        imageView.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
    }

    /** Loads the image through Glide, cropped to fill the view (whose size the caller sets). */
    public static void loadOnePointThreeRatioImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).centerCrop().into(imageView);
    }

    /** Each word with a capital first letter and the rest small, e.g. "hello WORLD" → "Hello World". */
    public static String toPropoerCase(String text) {
        if (text == null)
            return null;
        StringBuilder out = new StringBuilder(text.length());
        boolean wordStart = true;
        for (char c : text.toCharArray()) {
            if (Character.isWhitespace(c)) {
                wordStart = true;
                out.append(c);
            } else {
                out.append(wordStart ? Character.toUpperCase(c) : Character.toLowerCase(c));
                wordStart = false;
            }
        }
        return out.toString();
    }
}

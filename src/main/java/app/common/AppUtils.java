/*
 * Gathers static helpers that the screens call directly; most of them stand alone. checkInternet
 * backs isNetworkAvailable and canProceed, and when it finds no connection it goes through
 * showAlert. showAlert climbs the context wrappers via getActivity and falls back to a toast when
 * there is no live activity. encrypt and decrypt each build a new cipher from apiCipher, so no
 * cipher state carries over between calls. parseDate picks a pattern from the shape of the text
 * and feeds formatDateDisplay and reformatDate. The two scrolling helpers share topInScrollView.
 * Apart from the constant strings there is no shared state: every formatter is created inside the
 * call that uses it.
 */
package app.common;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.textfield.TextInputEditText;
import com.ralbevan.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Static helpers shared by the screens: connectivity checks, the API's request/response
 * encryption, alerts, number and date formatting, scrolling, list/grid sizing, keyboard,
 * permissions and date inputs.
 */
public class AppUtils {

    // One scheme for every API request and response: AES/CBC/PKCS5Padding, Base64 (NO_WRAP), UTF-8.
    private static final String CIPHER = "AES/CBC/PKCS5Padding";
    /**
     * The key and IV are the UTF-8 bytes of these 16-character strings. Sixteen key bytes select
     * AES-128, and the IV has to be exactly 16 bytes, the AES block size, or init throws.
     */
    private static final String API_KEY = "RazhjCmcVdfUqv94";
    private static final String API_IV = "RalbeVanApiIv016";

    // Server dates arrive as MM/dd/yyyy (as GetCurrentDateMDY), screens show dd-MMM-yyyy.
    private static final String SERVER_DATE = "MM/dd/yyyy";
    /**
     * MMM with Locale.ENGLISH gives Jan to Dec whatever the device language. parseDate uses the
     * same locale, so the text formatDate writes can be read back.
     */
    private static final String DISPLAY_DATE = "dd-MMM-yyyy";
    // Same pattern FcmDescriptionAdapter uses to parse it back.
    private static final String TIMESTAMP = "dd-MMM-yyyy hh:mm:ss a";

    /**
     * Any failure while looking up connectivity counts as offline, including the exception a null
     * context raises. The null check further down then skips the alert for that case.
     */
    public static boolean checkInternet(Context context, boolean showAlert) {
        boolean connected = false;
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo gives null when there is no default network, and that also
            // yields false.
            NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
            connected = info != null && info.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only an offline result with showAlert set raises the alert; the returned value is the
        // same either way.
        if (!connected && showAlert && context != null) {
            showAlert(context, "Message", context.getString(R.string.txt_networkAlert), false);
        }
        return connected;
    }

    public static boolean isNetworkAvailable(Context context, boolean showAlert) {
        return checkInternet(context, showAlert);
    }

    /**
     * Gate for WelcomeActivity's set-up and its online-only entries (downline KYC, PUC rating,
     * calculators, targets, pin achievers, group): they need a live connection.
     */
    public static boolean canProceed(Context context, boolean showAlert) {
        return checkInternet(context, showAlert);
    }

    /**
     * A new cipher is built and initialised on every call because a Cipher keeps state between
     * doFinal calls and is not meant to be shared across threads.
     */
    private static Cipher apiCipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance(CIPHER);
        cipher.init(mode, new SecretKeySpec(API_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(API_IV.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }

    /**
     * Every failure is caught and turned into null, for example bad cipher parameters or a null
     * plainText failing at getBytes. Callers therefore get null, not an exception.
     */
    public static String encrypt(Context context, String plainText) {
        try {
            Cipher cipher = apiCipher(Cipher.ENCRYPT_MODE);
            // NO_WRAP keeps the Base64 text on a single line with no trailing newline, so it can
            // go into a request body as it is.
            return Base64.encodeToString(cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String encodeRequest(Context context, String plainText) {
        return encrypt(context, plainText);
    }

    /**
     * Text that is not an encrypted payload (e.g. a plain server error) is returned unchanged.
     */
    public static String decrypt(Context context, String cipherText) {
        try {
            Cipher cipher = apiCipher(Cipher.DECRYPT_MODE);
            // Base64.DEFAULT decoding accepts input with or without line breaks. Malformed Base64,
            // a wrong block length or bad padding all throw and end up in the catch.
            return new String(cipher.doFinal(Base64.decode(cipherText, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return cipherText;
        }
    }

    /**
     * Tries an object first, then an array. A bare number, a quoted string or an empty string
     * fails both and gives false.
     */
    public static boolean isValidJson(String text) {
        if (text == null) {
            return false;
        }
        try {
            new JSONObject(text);
            return true;
        } catch (JSONException e) {
            try {
                new JSONArray(text);
                return true;
            } catch (JSONException e1) {
                return false;
            }
        }
    }

    /**
     * An OK dialog while the activity is alive, otherwise a toast. finishActivity closes the
     * activity when OK is pressed.
     */
    public static void showAlert(final Context context, String title, String message, final boolean finishActivity) {
        try {
            // getActivity unwraps ContextWrappers, so an application context yields null and the
            // message goes to a toast instead.
            final Activity activity = getActivity(context);
            if (activity != null && isActivityAlive(activity)) {
                new AlertDialog.Builder(activity)
                        .setTitle(title)
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton(R.string.txt_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (finishActivity) {
                                    activity.finish();
                                }
                            }
                        })
                        .show();
            } else if (context != null) {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // A failure while building or showing the dialog is logged and swallowed, so in that
            // case the user sees neither a dialog nor a toast.
            e.printStackTrace();
        }
    }

    /**
     * Plain digits for whole values and up to two decimals otherwise, no grouping: the results are
     * also used as ids, split on commas and parsed back as numbers (e.g. the payment amount).
     */
    public static String formatNumber(double value) {
        // US symbols fix the decimal separator as a dot whatever the device locale, so the text
        // parses back. Extra digits are rounded half-even: 7.0 gives "7", 12.5 gives "12.5", 1.256
        // gives "1.26".
        return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }

    public static Date parseDate(String date) {
        if (date == null) {
            return null;
        }
        String text = date.trim();
        // A slash selects MM/dd/yyyy. Four leading digits followed by a dash select yyyy-MM-dd.
        // Anything else is tried as dd-MMM-yyyy.
        String pattern = text.contains("/") ? SERVER_DATE : text.matches("^\\d{4}-.*") ? "yyyy-MM-dd" : DISPLAY_DATE;
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
            // Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling
            // them into the next year. parse reads only as much text as the pattern needs, so a
            // trailing time part is ignored.
            format.setLenient(false);
            return format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String formatDate(Date date) {
        // A null date gives an empty string, so the result can go straight into a text field.
        return date == null ? "" : new SimpleDateFormat(DISPLAY_DATE, Locale.ENGLISH).format(date);
    }

    /**
     * A server date as dd-MMM-yyyy, e.g. "01/01/1900" becomes "01-Jan-1900". Text that is not a
     * date is returned unchanged.
     */
    public static String formatDateDisplay(String date) {
        Date parsed = parseDate(date);
        return parsed != null ? formatDate(parsed) : date;
    }

    /**
     * Brings a stored date into the server form MM/dd/yyyy (dropping any time part).
     */
    public static String reformatDate(String date) {
        Date parsed = parseDate(date);
        // Text that parseDate cannot read is returned exactly as it came in.
        return parsed != null ? new SimpleDateFormat(SERVER_DATE, Locale.ENGLISH).format(parsed) : date;
    }

    /**
     * Short English month name for 1-12, e.g. 3 gives "Mar".
     */
    public static String monthName(int month) {
        if (month < 1 || month > 12) {
            return "";
        }
        // getShortMonths is zero-based, hence month - 1; 12 reads index 11, "Dec".
        return new DateFormatSymbols(Locale.ENGLISH).getShortMonths()[month - 1];
    }

    public static String currentTimestamp() {
        // hh is the 12-hour clock and a the AM/PM marker. The English locale keeps that marker
        // parseable with the same pattern.
        return new SimpleDateFormat(TIMESTAMP, Locale.ENGLISH).format(new Date());
    }

    /**
     * Integer division truncates at each step: 119 seconds gives "1 minute ago". A past date later
     * than now gives a negative count and "Just now".
     */
    public static String timeAgo(Date past, Date now) {
        long seconds = (now.getTime() - past.getTime()) / 1000;
        if (seconds < 60) {
            return "Just now";
        }
        long minutes = seconds / 60;
        if (minutes < 60) {
            return minutes + (minutes == 1 ? " minute ago" : " minutes ago");
        }
        long hours = minutes / 60;
        if (hours < 24) {
            return hours + (hours == 1 ? " hour ago" : " hours ago");
        }
        long days = hours / 24;
        if (days < 30) {
            return days + (days == 1 ? " day ago" : " days ago");
        }
        // Months are 30-day blocks. Between 360 and 364 days, months reaches 12 while days / 365
        // is still 0, so the Math.max below turns it into "1 year ago". 400 days also gives 1
        // year.
        long months = days / 30;
        if (months < 12) {
            return months + (months == 1 ? " month ago" : " months ago");
        }
        long years = Math.max(1, days / 365);
        return years + (years == 1 ? " year ago" : " years ago");
    }

    /**
     * Whole days from startDate to endDate, both dd/MM/yyyy; 0 when either cannot be read.
     */
    public static long daysBetween(String startDate, String endDate) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
            Date start = format.parse(startDate);
            Date end = format.parse(endDate);
            // The millisecond difference is divided by 86,400,000 and truncated toward zero. Dates
            // four calendar days apart give 4, and an end before the start gives a negative count.
            // A null or unreadable string throws and is caught as 0.
            return (end.getTime() - start.getTime()) / (24L * 60 * 60 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static void scrollToView(final NestedScrollView scrollView, final View view) {
        if (scrollView == null || view == null) {
            return;
        }
        // Posting waits until after the pending layout pass, so the offsets read in run reflect
        // the current layout.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                // The 16dp margin leaves some room above the target; at density 2.75 it is (int)
                // 44.0 = 44 px.
                int margin = (int) (16 * view.getResources().getDisplayMetrics().density);
                scrollView.smoothScrollTo(0, Math.max(0, topInScrollView(scrollView, view) - margin));
            }
        });
    }

    public static void scrollToView(Context context, NestedScrollView scrollView, View view) {
        scrollToView(scrollView, view);
    }

    public static void scrollToViewIfHidden(NestedScrollView scrollView, View view) {
        if (scrollView == null || view == null) {
            return;
        }
        int top = topInScrollView(scrollView, view);
        // Scrolls when any part of the view lies outside the visible band from scrollY to scrollY
        // + height, so a view that is only partly hidden also counts. This check runs immediately,
        // on the current layout.
        if (top < scrollView.getScrollY() || top + view.getHeight() > scrollView.getScrollY() + scrollView.getHeight()) {
            scrollToView(scrollView, view);
        }
    }

    /**
     * Adds up each view's top relative to its parent until it reaches the scroll view.
     * Intermediate scroll offsets and translations are not included. If the scroll view is not an
     * ancestor, the sum runs up to the root.
     */
    private static int topInScrollView(NestedScrollView scrollView, View view) {
        int top = 0;
        View current = view;
        while (current != null && current != scrollView) {
            top += current.getTop();
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        return top;
    }

    /**
     * Sizes a ListView (inside a scrolling parent) to the full height of its rows.
     */
    public static void setListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        // Once the list has been laid out, rows are measured at its real width so wrapped text
        // gets its true height. Before that the width is 0 and rows are measured unconstrained.
        int widthSpec = listView.getWidth() > 0
                ? View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter build a new row for each position, so the cost
            // grows with the item count.
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (params == null) {
            // With no layout params yet, plain ViewGroup params are created; only their height is
            // used below.
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        }
        // n rows have n - 1 dividers. For example, 3 rows of 100 px, a 2 px divider and 8 px
        // padding top and bottom give 300 + 4 + 16 = 320.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1)
                + listView.getPaddingTop() + listView.getPaddingBottom();
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /**
     * Sizes a GridView to all its rows (tallest cell of each row plus the vertical spacing) and
     * returns that height.
     */
    public static int setGridViewHeight(GridView gridView, int spacing, int columns) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null || columns <= 0) {
            return 0;
        }
        int count = adapter.getCount();
        // Cell width is the grid width minus the gaps, split evenly. For 1000 px, 3 columns and a
        // spacing of 20: (1000 - 40) / 3 = 320.
        int widthSpec = gridView.getWidth() > 0
                ? View.MeasureSpec.makeMeasureSpec((gridView.getWidth() - spacing * (columns - 1)) / columns, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        int rows = 0;
        // Steps one row at a time, and the last row may be partial. For 7 items in 3 columns, rows
        // start at 0, 3 and 6, so there are 3 rows and 2 spacing gaps.
        for (int i = 0; i < count; i += columns) {
            int rowHeight = 0;
            for (int j = i; j < Math.min(count, i + columns); j++) {
                View item = adapter.getView(j, null, gridView);
                item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                rowHeight = Math.max(rowHeight, item.getMeasuredHeight());
            }
            totalHeight += rowHeight;
            rows++;
        }
        totalHeight += spacing * Math.max(0, rows - 1) + gridView.getPaddingTop() + gridView.getPaddingBottom();
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, totalHeight);
        }
        params.height = totalHeight;
        gridView.setLayoutParams(params);
        return totalHeight;
    }

    public static void hideKeyboard(Context context, View view) {
        try {
            InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null && view != null) {
                // The window token tells the input method which window's keyboard to hide. A view
                // that is not attached yields no token to act on.
                manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the getBaseContext chain and stops at the first Activity. The chain ends at a
     * context that is not a wrapper, which gives null.
     */
    private static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * False for a null context or a finishing/destroyed activity (e.g. before an image load).
     */
    public static boolean isActivityAlive(Context context) {
        if (context == null) {
            return false;
        }
        Activity activity = getActivity(context);
        // A context with no Activity behind it, such as an application context, counts as alive,
        // so callers go ahead.
        return activity == null || (!activity.isFinishing() && !activity.isDestroyed());
    }

    public static boolean isValidContext(Context context) {
        return isActivityAlive(context);
    }

    /**
     * The drawable resource scaled to width x height.
     */
    public static Drawable scaleDrawable(Context context, int resId, int width, int height) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        // Only a BitmapDrawable is rescaled into a new bitmap, with filtering on. Other drawables
        // just get bounds. A width or height of 0 or less returns the drawable as loaded.
        if (drawable instanceof BitmapDrawable && width > 0 && height > 0) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            return new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(bitmap, width, height, true));
        }
        if (drawable != null && width > 0 && height > 0) {
            drawable.setBounds(0, 0, width, height);
        }
        return drawable;
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The first non-loopback address of the device (IPv4 or IPv6), or "" when there is none.
     */
    public static String getIpAddress(boolean useIPv4) {
        try {
            // Interfaces and their addresses are walked in the order the system lists them, and
            // the first address of the wanted family wins. Any exception leaves the result empty.
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : interfaces) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress()) {
                        String host = address.getHostAddress();
                        // IPv6 text always contains a colon and IPv4 text never does, so the colon
                        // alone tells the two apart.
                        boolean isIPv4 = host.indexOf(':') < 0;
                        if (useIPv4 && isIPv4) {
                            return host;
                        }
                        if (!useIPv4 && !isIPv4) {
                            // Drops the zone suffix after '%' and upper-cases the hex digits:
                            // "fe80::1%wlan0" becomes "FE80::1".
                            int zone = host.indexOf('%');
                            return (zone < 0 ? host : host.substring(0, zone)).toUpperCase(Locale.ENGLISH);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * True when camera and (on older Android versions) storage access are held; otherwise asks
     * for the missing ones with request code 1 and returns false.
     */
    public static boolean checkPermissions(Activity activity) {
        List<String> permissions = new ArrayList<String>();
        permissions.add(Manifest.permission.CAMERA);
        // From API 33 read access to shared storage is split into media permissions, and from API
        // 29 scoped storage makes the write permission unnecessary. Each is therefore requested
        // only below those levels.
        if (Build.VERSION.SDK_INT < 33) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (Build.VERSION.SDK_INT < 29) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        List<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        // The answer arrives later in the activity's onRequestPermissionsResult under request code
        // 1. This call returns false right away, so the caller has to retry after that callback.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 1);
        return false;
    }

    public static boolean checkPermission(Activity activity) {
        return checkPermissions(activity);
    }

    /**
     * A tap on the date field while it already has focus opens the picker again. The screen's
     * own focus listener (which also fills its hidden MM/dd/yyyy value) is reused when there is
     * one; otherwise DatePickerUtil writes dd-MMM-yyyy into the field.
     */
    public static void attachDatePicker(final EditText editText, final Context context) {
        if (editText == null) {
            return;
        }
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calling the screen's focus listener with hasFocus true runs its own picker
                // logic, as if focus had just arrived. A plain EditText with no focus listener
                // does nothing on a tap.
                View.OnFocusChangeListener listener = view.getOnFocusChangeListener();
                if (listener != null) {
                    listener.onFocusChange(view, true);
                } else if (editText instanceof TextInputEditText) {
                    DatePickerUtil.showDatePicker(context, (TextInputEditText) editText, new TextView(context));
                }
            }
        });
    }

    public static void setupDateInput(EditText editText, Context context) {
        attachDatePicker(editText, context);
    }

    /**
     * Upper-cases the first letter of each word and keeps the rest, e.g. "my KYC status" gives
     * "My KYC Status".
     */
    public static String toTitle(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(text.length());
        boolean startOfWord = true;
        for (char c : text.toCharArray()) {
            // Only whitespace starts a new word, and punctuation does not: "o'neil-smith" gives
            // "O'neil-smith". The first character is always treated as a word start.
            builder.append(startOfWord ? Character.toUpperCase(c) : c);
            startOfWord = Character.isWhitespace(c);
        }
        return builder.toString();
    }

    /**
     * Title case: the first letter of each word upper case, the rest lower case, e.g. "HAIR OIL"
     * gives "Hair Oil".
     */
    public static String toTitleCase(String text) {
        if (text == null) {
            return null;
        }
        // Lower-casing with the English locale keeps 'I' as 'i'. The device locale could turn it
        // into a different letter, for example the dotless i of Turkish.
        return toTitle(text.toLowerCase(Locale.ENGLISH));
    }
}

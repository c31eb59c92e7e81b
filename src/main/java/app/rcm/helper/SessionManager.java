/*
 * Keeps the login session in the private "dsUserPref" preferences: a logged-in flag, user id,
 * password, type, state code and customer id, next to the "MyObject" JSON of the last login
 * response that screens read. redirectToLoginFrom sends a logged-out user to LoginActivity; for a
 * logged-in user it re-checks the stored credentials and rewrites the session from the response.
 * saveLogin, clearSession and refresh each reopen prefs and prefsEditor. clearSessionAndGoHome and
 * logout wipe the whole file and restart the home screen.
 */
package app.rcm.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.api.ApiCaller;
import app.api.ApiService;
import app.cart.storage.CartDatabase;
import app.common.AppUtils;

import com.google.gson.Gson;
import com.ralbevan.R;
import com.ralbevan.activity.LoginActivity;
import com.ralbevan.activity.MainActivity;
import com.ralbevan.model.api.ApiRequestModel;
import com.ralbevan.model.common.UserModel;
import com.ralbevan.model.login.CheckLoginModel;

public class SessionManager {

    /**
     * Public and reassigned by several methods; the editor held here is the one
     * clearSessionAndGoHome and the redirect callback commit through.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public Context context;
    public int prefMode = Context.MODE_PRIVATE;
    private static final String PREFS_NAME = "dsUserPref";

    private static final String USERNAME = "username";
    private static final String PASSWORD = "password";
    private static final String USER_TYPE = "user_type";
    private static final String IS_USER_LOGIN = "isuserlogin";
    private static final String STATE = "state";
    private static final String CUSTOMER_ID = "cust_id";

    /**
     * Opens preferences and an editor at once, so getters work straight after construction.
     */
    public SessionManager(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(PREFS_NAME, prefMode);
        prefsEditor = prefs.edit();
    }

    /**
     * SAME AS redirectToLoginFrom(null)
     */
    public void redirectToLogin(){
        redirectToLoginFrom(null);
    }

    /**
     * IF NOT LOGGED IN, OPEN THE LOGIN PAGE; OTHERWISE RE-CHECK THE SAVED CREDENTIALS AND REFRESH THE STORED PROFILE
     * @param fromWhere VALUE FOR THE "from" EXTRA; WHEN EMPTY, THE CALLING CLASS NAME IS USED OUTSIDE MAINACTIVITY
     */
    public void redirectToLoginFrom(String fromWhere) {
        try{
            // When logged out from MainActivity, nothing is opened and the method returns; any
            // other context opens login with a "from" extra.
            if (!isLoggedIn()) {
                if (!this.context.getClass().getSimpleName().equalsIgnoreCase("MainActivity")) {
                    Intent intent = new Intent(this.context,
                            LoginActivity.class);
                    if (fromWhere != null && !fromWhere.isEmpty()) {
                        intent.putExtra("from", fromWhere);
                    } else {
                        // E.g. a context of class Foo with no fromWhere sends "Foo".
                        intent.putExtra("from", context.getClass().getSimpleName());
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // NEW_TASK is needed when the context is not an Activity; CLEAR_TOP reuses an
                    // existing login screen in the stack.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                return;
            }
        } catch (Exception e){
            AppHelper.reportBug(context, e);
            return;
        }
        try{
            // A user id of 0, the default when none is saved, skips re-authentication entirely.
            final long userId = getUsername();
            final String password = getPassword();
            if(userId > 0 && password != null){
                ApiService apiService = AppHelper.getApiService(context);
                UserModel userModel = new UserModel();
                userModel.setUserId(userId);
                userModel.setPassword(password);
                try{
                    if (AppUtils.checkInternet(context, true)){
                        Gson gson = new Gson();
                        String userModelJSON = gson.toJson(userModel);
                        ApiRequestModel apiRequestModel = new ApiRequestModel();
                        // The id and password JSON is passed through AppUtils.encrypt and sent as
                        // the request field.
                        apiRequestModel.setRequest(AppUtils.encrypt(context, userModelJSON));
                        new ApiCaller(context, apiService.authoriseUserCredentials(apiRequestModel), new ApiCaller.ResultListener() {
                            @Override
                            public void handleResult(String result) {
                                try {
                                    Gson gson = new Gson();
                                    CheckLoginModel checkLoginModel = gson.fromJson(result, CheckLoginModel.class);
                                    if(checkLoginModel != null) {
                                        SessionManager sessionManager = new SessionManager(context);
                                        // A fresh manager wipes the file, then saveLogin writes
                                        // the new values, and the response JSON is committed
                                        // through this outer editor; an empty profile leaves the
                                        // session cleared, so isLoggedIn becomes false.
                                        sessionManager.clearSession();
                                        if (checkLoginModel.getProfile() != null && checkLoginModel.getProfile().size() > 0) {
                                            sessionManager.saveLogin(userId, password, checkLoginModel.getType(),
                                                    checkLoginModel.getProfile().get(0).getStateCode(), checkLoginModel.getProfile().get(0).getCustomerId());
                                            String myJSON = gson.toJson(checkLoginModel);
                                            prefsEditor.putString("MyObject", myJSON);
                                            prefsEditor.commit();
                                        }
                                    }
                                } catch (Exception e) { AppHelper.reportBug(context, e);}
                            }
                        });
                    }
                } catch (Exception e){AppHelper.reportBug(context, e);}
            }
        } catch (Exception e){
            try{
                if (prefs != null) {
                    prefs.edit().clear().commit();
                }
                Intent intent = new Intent(this.context,
                        LoginActivity.class);
                if (!this.context.getClass().getSimpleName().equalsIgnoreCase("MainActivity")) {
                    if (fromWhere != null && !fromWhere.isEmpty()) {
                        intent.putExtra("from", fromWhere);
                    } else {
                        intent.putExtra("from", context.getClass().getSimpleName());
                    }
                } else {
                    // From MainActivity, "from" is added only when a value was given.
                    if(fromWhere != null && !fromWhere.isEmpty()) {
                        intent.putExtra("from", fromWhere);
                    }
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.context.startActivity(intent);
            } catch (Exception ex){AppHelper.reportBug(context, ex);}
        }
    }

    /**
     * Reopens preferences, writes all six keys and commits synchronously; keys it does not write,
     * such as "MyObject", are left as they are.
     */
    public void saveLogin(final long username, final String password, final String userType, final int state, final long cust_id){
        prefs = context.getSharedPreferences(PREFS_NAME, prefMode);
        prefsEditor = prefs.edit();
        prefsEditor.putBoolean(IS_USER_LOGIN, true);
        prefsEditor.putLong(USERNAME, username);
        prefsEditor.putString(PASSWORD, password);
        prefsEditor.putString(USER_TYPE, userType);
        prefsEditor.putInt(STATE, state);
        prefsEditor.putLong(CUSTOMER_ID, cust_id);
        prefsEditor.commit();
    }

    /**
     * Each getter returns its default when the key is missing: 0, empty text or false.
     */
    public long getCustomerId2(){return prefs.getLong(CUSTOMER_ID, 0);}

    public long getUsername() {return prefs.getLong(USERNAME, 0);}

    public String getPassword(){return prefs.getString(PASSWORD, "");}

    public int getState() {
        // The default comes from the default_state_code string resource; non-numeric text there
        // makes parseInt throw NumberFormatException.
        return prefs.getInt(STATE, Integer.parseInt(context.getResources().getString(R.string.default_state_code)));
    }

    public String getUserType() {
        return prefs.getString(USER_TYPE, "");
    }

    public boolean isLoggedIn() {
        return prefs.getBoolean(IS_USER_LOGIN, false);
    }

    /**
     * Reopens preferences and a new editor, dropping any uncommitted edits on the old one.
     */
    public void refresh() {
        prefs = context.getSharedPreferences(PREFS_NAME, prefMode);
        prefsEditor = prefs.edit();
    }

    public void clearSessionAndGoHome() {
        Intent i;
        // Empties the whole file, including "MyObject", through the current editor.
        prefsEditor.clear();
        prefsEditor.commit();

        if (this.context.getClass().getSimpleName().equalsIgnoreCase("MainActivity")) {
            // This branch casts the context to Activity: it finishes MainActivity and restarts it
            // with its own intent, with transitions suppressed so the reload is not animated.
            i = ((Activity) context).getIntent();
            ((Activity) context).overridePendingTransition(0, 0);
            i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            ((Activity) context).finish();
            ((Activity) context).overridePendingTransition(0, 0);
        } else {
            i = new Intent(this.context, MainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // From elsewhere, MainActivity opens in a new task that replaces the existing one.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(i);
    }

    /**
     * Logout as the home drawer does it: the session and the local cart are cleared, then home.
     */
    public void logout() {
        // The session is cleared first, then the local cart table is emptied and its database
        // closed.
        clearSessionAndGoHome();
        CartDatabase cart = new CartDatabase(context);
        cart.clearCart();
        cart.close();
    }

    public void clearSession() {
        prefs = context.getSharedPreferences(PREFS_NAME, prefMode);
        prefsEditor = prefs.edit();
        prefsEditor.remove(USERNAME);
        prefsEditor.remove(PASSWORD);
        prefsEditor.remove(USER_TYPE);
        prefsEditor.remove(STATE);
        prefsEditor.remove(CUSTOMER_ID);
        // On commit, clear() is applied before the removes and empties every key, including
        // "MyObject" and the login flag, so isLoggedIn then returns false.
        prefsEditor.clear();
        prefsEditor.commit();
    }
}

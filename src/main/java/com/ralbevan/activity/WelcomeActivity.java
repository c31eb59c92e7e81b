/*
 * Builds the signed-in home screen: a toolbar, a navigation drawer filled from a login model
 * stored as JSON in shared preferences, and WelcomeFragment shown in the frame container. onCreate
 * calls setActionBar first, then setupNavigationMenu when AppUtils.canProceed allows, and only
 * after that runs the session check. setupNavigationMenu fills the drawer header and menu and sets
 * the menus and drawerLayout fields, which the item-selection listener and onBackPressed read
 * later. Drawer item ids encode position: id 0 is Home and id i+1 is entry i of menus, and the
 * listener depends on that mapping. Each method catches any exception and passes it to
 * AppHelper.reportBug instead of letting it propagate.
 */
package com.ralbevan.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Base64;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.fragment.app.FragmentTransaction;

import app.callback.BaseActivity;
import app.common.AppUtils;
import app.common.RoundedBadgeSpan;
import app.home.WelcomeFragment;
import app.rcm.helper.AppHelper;
import app.rcm.helper.SessionManager;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.ralbevan.R;
import com.ralbevan.deep.activity.CourseActivity;
import com.ralbevan.deep.activity.RegistrationActivity;
import com.ralbevan.model.login.CheckLoginModel;
import com.ralbevan.model.login.UserMenu;

import java.util.ArrayList;

public class WelcomeActivity extends BaseActivity {
    /**
     * Read from the "MyObject" preference in setupNavigationMenu; stays null when nothing is
     * stored, because the default empty string makes Gson return null, and then no drawer is
     * built.
     */
    public CheckLoginModel loginModel;
    public Toolbar toolbar; public NavigationView navigationView;
    public DrawerLayout drawerLayout;
    /**
     * Server-supplied menu entries; entry i becomes drawer item id i+1, so the list must not
     * change after the menu is built or taps will resolve to the wrong entry.
     */
    public ArrayList<UserMenu> menus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_welcome);
            setActionBar();

            // Everything past the toolbar, including the drawer and the login check, runs only
            // when this returns true; otherwise the screen keeps just the toolbar.
            if(AppUtils.canProceed(this, true)){
                setupNavigationMenu();

                SessionManager sessionHelper=new SessionManager(this);
                // Called before the login check, whatever its outcome; the not-logged-in branch
                // below also starts LoginActivity itself, and this activity is not finished there.
                sessionHelper.redirectToLogin();
                if(!sessionHelper.isLoggedIn()){
                    startActivity(new Intent(this,LoginActivity.class));
                }else{
                    // The FCM token is registered only on the logged-in path, before the first
                    // fragment is shown.
                    AppHelper.registerFcmToken(this);
                    WelcomeFragment  fragment = new WelcomeFragment();

                    // Skips the transaction when the activity is already finishing or destroyed,
                    // since a fragment commit then has no host to attach to.
                    if(!isFinishing() && !isDestroyed()) {
                        FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
                        fragmentManager.replace(R.id.frame, fragment);
                        fragmentManager.commit();
                    }
                }

            }


        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    /**
     * Reads the stored login model and, when one exists, fills the drawer header with the user's
     * name, mobile and picture, adds a Home item plus one item per server menu entry with a
     * matching icon and an optional NEW badge, and installs a listener that maps taps back to menu
     * entries. It calls inflateHeaderView and menu add each time, so calling it twice would stack
     * a second header and duplicate every item.
     */
    public final void setupNavigationMenu() {
        try {
            // The file name and key must match those used when the login response was saved; mode
            // 0 is MODE_PRIVATE.
            SharedPreferences settings = getSharedPreferences("dsUserPref", 0);
            Gson gson = new Gson();
            String json = settings.getString("MyObject", "");
            loginModel = gson.fromJson(json, CheckLoginModel.class);

            if(loginModel!=null){
                Bitmap stockIcon = null;
                menus =  loginModel.getMenu();

                String userpass="",username="";

                // Type "DIST", in any case, takes the distributor name and first mobile; any other
                // type takes the customer name and converts the customer mobile with
                // String.valueOf. Only profile index 0 is read, so an empty profile list throws
                // here and reportBug receives it, leaving the drawer unbuilt.
                if(loginModel.getType().equalsIgnoreCase("DIST")) {
                    username = loginModel.getProfile().get(0).getDistname();
                    userpass = loginModel.getProfile().get(0).getMobile1();
                }else{
                    username = loginModel.getProfile().get(0).getCustomerName();
                    userpass = String.valueOf(loginModel.getProfile().get(0).getCustomerMobile());
                }


                String imgString = loginModel.getProfileImage();

                // The bundled icon is loaded first, so it stands when the profile image is absent
                // or does not decode.
                stockIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_profile);
                if(imgString!=null){
                    // Malformed Base64 throws and abandons the rest of the setup. Bytes that are
                    // not an image make decodeByteArray return null, and the bundled icon is
                    // kept.
                    byte[] imageAsBytes = Base64.decode(imgString, Base64.DEFAULT);
                    Bitmap decoded=BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
                    if(decoded!=null){
                        stockIcon=decoded;
                    }
                }

                BitmapDrawable logo = new BitmapDrawable(getResources(), stockIcon);
                drawerLayout = findViewById(R.id.drawer);
                navigationView = findViewById(R.id.navigation_view);

                // The header views are looked up inside the inflated header, not the activity
                // layout, because findViewById on the activity does not reach header contents.
                View header=navigationView.inflateHeaderView(R.layout.header);
                ImageView passport_pic = header.findViewById(R.id.profile_image);
                TextView txtMobile = header.findViewById(R.id.txtMobile);
                TextView txtUsername = header.findViewById(R.id.txtUsername);
                txtMobile.setText(userpass);
                txtUsername.setText(username);
                passport_pic.setImageDrawable(logo);

                Menu m = navigationView.getMenu();
                UserMenu dummy=new UserMenu();
                // Home takes id 0 and order 0, which keeps ids 1 and up free for server entries
                // and puts Home first.
                m.add(0, 0, 0, AppUtils.toTitle("Home")).setIcon(R.drawable.icon_home);


                // The null check sits in the loop condition, so a model without a menu list yields
                // a drawer holding only Home.
                for(int i=0;menus!=null && i<menus.size();i++)
                {
                    // Names with no branch below keep this default arrow icon; every comparison
                    // ignores case.
                    int resource_id=R.drawable.icon_right;
                    if(menus.get(i).getMenuName().equalsIgnoreCase("Personal Info")){
                        resource_id=R.drawable.icon_personal_info;
                    }else if(menus.get(i).getMenuName().equalsIgnoreCase("Your Business")){
                        resource_id=R.drawable.icon_business_card;
                    }else if(menus.get(i).getMenuName().equalsIgnoreCase("Your Group")){
                        resource_id=R.drawable.icon_treeview;
                    }else if(menus.get(i).getMenuName().equalsIgnoreCase("Downline KYC Status")){
                        resource_id=R.drawable.icon_kyc_status;
                    }else if(menus.get(i).getMenuName().equalsIgnoreCase("Monthly Statement")){
                        resource_id=R.drawable.icon_monthly_statement;
                    }else if(menus.get(i).getMenuName().equalsIgnoreCase("Change Password")){
                        resource_id=R.drawable.icon_change_password;
                    }else if(menus.get(i).getMenuName().equalsIgnoreCase("Ledger View")){
                        resource_id=R.drawable.icon_ledger;
                    }else if(menus.get(i).getMenuName().equalsIgnoreCase("Create Registered Buyer")){
                        resource_id=R.drawable.icon_create_reg_buyer;
                    }else if(menus.get(i).getMenuName().equalsIgnoreCase("View Registered Buyer")){
                        resource_id=R.drawable.icon_view_reg_buyer;
                    }else if(menus.get(i).getMenuName().equalsIgnoreCase("My Orders")){
                        resource_id=R.drawable.icon_my_order;
                    }else if(menus.get(i).getMenuName().equalsIgnoreCase("Application with Aadhaar")){
                        resource_id=R.drawable.icon_fingerprint;
                    }else if(menus.get(i).getMenuName().equalsIgnoreCase("RCM Display Wall Application")){
                        resource_id=R.drawable.icon_userid;
                    }else if(menus.get(i).getMenuName().equalsIgnoreCase("Business Target")){
                        resource_id=R.drawable.icon_graph;
                    }else if(menus.get(i).getMenuName().equalsIgnoreCase("Business Calculator") ||
                            menus.get(i).getMenuName().equalsIgnoreCase("Business Volume Calculator") ||
                            menus.get(i).getMenuName().equalsIgnoreCase("Performance Bonus Calculator")){
                        resource_id=R.drawable.icon_calculator;
                    }else if(menus.get(i).getMenuName().equalsIgnoreCase("Pin Achievers Dashboard")){
                        resource_id=R.drawable.icon_dashboard;
                    }else if(menus.get(i).getMenuName().equalsIgnoreCase("PUC Rating")){
                        resource_id=R.drawable.icon_star;
                    }else if(menus.get(i).getMenuName().equalsIgnoreCase("Deep Course")){
                        resource_id=R.drawable.icon_course;
                    }else if(menus.get(i).getMenuName().equalsIgnoreCase("Deep Registration")){
                        resource_id=R.drawable.icon_userid;
                    }else if(menus.get(i).getMenuName().equalsIgnoreCase("Logout")){
                        resource_id=R.drawable.icon_logout;
                    }


                    // Id and order both i+1, so the drawer keeps the server order. For example,
                    // the third entry (i = 2) gets id 3, and the listener turns id 3 back into
                    // menus.get(2).
                    m.add(0, i+1, i+1, AppUtils.toTitle(menus.get(i).getMenuName())).setIcon(resource_id);

                    // Null-safe: an entry without a user value gets no badge; "NEW" matches in any
                    // case.
                    boolean new_flag = menus.get(i).getUser()!=null && menus.get(i).getUser().equalsIgnoreCase("NEW");
                    if(new_flag) {
                        // Badge the trailing "NEW " part of the title
                        MenuItem menuItem = m.findItem(i + 1);
                        String menuString = menuItem.getTitle().toString();
                        SpannableString spanString = new SpannableString(menuString + "   NEW " );
                        // With title "Ledger" (6 characters) the string becomes 13 characters
                        // long, and the span runs from 8 to 13, covering " NEW " with its leading
                        // and trailing space; the two spaces before it stay unstyled as a gap
                        // after the title.
                        spanString.setSpan(new RoundedBadgeSpan(this), spanString.length() - 5, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        menuItem.setTitle(spanString);
                    }
                }

                navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {

                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        // Every tap closes the drawer first, including taps whose name has no case
                        // below.
                        drawerLayout.closeDrawers();
                        WelcomeFragment  flNewFrag = null;

                        String menu_home=null;

                        // Id 0 is Home; any other id is decremented to index menus, relying on the
                        // id scheme set when the items were added.
                        if(menuItem.getItemId()==0){
                            menu_home="Home";
                        }else{
                            menu_home=menus.get(menuItem.getItemId()-1).getMenuName();
                        }

                        // A Java String switch compares exact text, so only names written exactly
                        // as a case do anything; any other name reaches default and only the
                        // drawer closes. "RASCI Registration" and "Apni Dukan" have cases here but
                        // no icon branch, so they show the default arrow icon.
                        switch(menu_home)
                        {
                            // Home is the only entry that builds a fragment; the others start an
                            // activity or log out.
                            case "Home":
                                flNewFrag = new WelcomeFragment();
                                break;

                            case "My Orders":
                                startActivity(new Intent(WelcomeActivity.this,OrdersHistoryActivity.class));
                                break;

                            case "Monthly Statement":
                                startActivity(new Intent(WelcomeActivity.this, StatementActivity.class));
                                break;

                            case "Personal Info":
                                startActivity(new Intent(WelcomeActivity.this, PersonalInfoActivity.class));
                                break;

                            case "Downline KYC Status":
                                // For this and the other guarded entries, canProceed is checked
                                // again at tap time, and a false result leaves the tap with no
                                // effect beyond closing the drawer.
                                if(AppUtils.canProceed(WelcomeActivity.this, true))
                                    startActivity(new Intent(WelcomeActivity.this, KycStatusActivity.class));
                                break;

                            case "Change Password":
                                startActivity(new Intent(WelcomeActivity.this, ChangePasswordActivity.class));
                                break;

                            case "RCM Display Wall Application":
                                startActivity(new Intent(WelcomeActivity.this,ApniDukanVideoActivity.class));
                                break;

                            case "Create Registered Buyer":
                                startActivity(new Intent(WelcomeActivity.this,CreateRegBuyerActivity.class));
                                break;

                            case "View Registered Buyer":
                                startActivity(new Intent(WelcomeActivity.this,ViewRegBuyersActivity.class));
                                break;

                            case "Ledger View":
                                startActivity(new Intent(WelcomeActivity.this,LedgerActivity.class));
                                break;

                            case "PUC Rating":
                                if(AppUtils.canProceed(WelcomeActivity.this, true))
                                    startActivity(new Intent(WelcomeActivity.this,RatingListActivity.class));
                                break;

                            // The three calculator names open the same activity, matching the
                            // single shared calculator icon given above.
                            case "Business Calculator":
                                if(AppUtils.canProceed(WelcomeActivity.this, true))
                                    startActivity(new Intent(WelcomeActivity.this,BusinessCalculatorActivity.class));
                                break;

                            case "Business Volume Calculator":
                                if(AppUtils.canProceed(WelcomeActivity.this, true))
                                    startActivity(new Intent(WelcomeActivity.this,BusinessCalculatorActivity.class));
                                break;

                            case "Performance Bonus Calculator":
                                if(AppUtils.canProceed(WelcomeActivity.this, true))
                                    startActivity(new Intent(WelcomeActivity.this,BusinessCalculatorActivity.class));
                                break;

                            case "Business Target":
                                if(AppUtils.canProceed(WelcomeActivity.this, true))
                                    startActivity(new Intent(WelcomeActivity.this,BusinessTargetNewActivity.class));
                                break;

                            case "Pin Achievers Dashboard":
                                if(AppUtils.canProceed(WelcomeActivity.this, true))
                                    startActivity(new Intent(WelcomeActivity.this,PinAchieversDashboardActivity.class));
                                break;

                            case "Logout":
                                // Logout is handed to SessionManager, and this activity does not
                                // finish itself here.
                                new SessionManager(WelcomeActivity.this).logout();
                                break;

                            case "Your Business":
                                startActivity(new Intent(WelcomeActivity.this,BusinessActivity.class));
                                break;

                            case "Your Group":
                                if(AppUtils.canProceed(WelcomeActivity.this, true))
                                    startActivity(new Intent(WelcomeActivity.this,YourGroupActivity.class));
                                break;

                            case "RASCI Registration":
                            case "Deep Registration":
                                startActivity(new Intent(WelcomeActivity.this, RegistrationActivity.class));
                                break;

                            case "Deep Course":
                                startActivity(new Intent(WelcomeActivity.this, CourseActivity.class));
                                break;

                            case "Apni Dukan":
                                startActivity(new Intent(WelcomeActivity.this, ApniDukanActivity.class));
                                break;

                            default:
                                break;
                        }

                        // Non-null only for Home; it uses the same finishing/destroyed guard as
                        // onCreate before replacing the frame's fragment.
                        if (flNewFrag!=null && !isFinishing() && !isDestroyed()) {


                            FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
                            fragmentManager.replace(R.id.frame, flNewFrag);
                            fragmentManager.commit();
                        }
                        // Returning false tells NavigationView not to display the tapped item as
                        // selected.
                        return false;
                    }

                });
            }

        }catch (Exception e){
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }


    /**
     * Configures the toolbar as the support action bar with the dropdown icon as the up indicator
     * and the logo shown in place of a title, then makes the toolbar's second child open
     * MainActivity.
     */
    public final void setActionBar() {
        try{
            toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            androidx.appcompat.app.ActionBar ab =  getSupportActionBar();
            ab.setHomeAsUpIndicator(R.drawable.icon_dropdown);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
            ab.setLogo(R.drawable.rcm_logo_actionbar);
            ab.setDisplayUseLogoEnabled(true);
            ab.setDisplayShowTitleEnabled(false);

            // The target is chosen purely by child position; if the toolbar has fewer than two
            // children, getChildAt returns null, the resulting exception goes to reportBug, and no
            // click handler is set.
            toolbar.getChildAt(1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v ) {
                    Intent i=new Intent(getApplicationContext(),MainActivity.class);
                    startActivity(i);
                }
            });
        }catch(Exception e){
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // drawerLayout is null whenever setupNavigationMenu stopped before finding it, and
            // back then skips straight to the MainActivity branch.
            if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawer(Gravity.START);
            }else {
                Intent intent = new Intent(this, MainActivity.class);
                // CLEAR_TOP reuses a MainActivity already in the task and removes activities above
                // it; super.onBackPressed then finishes this activity, so MainActivity is started
                // before this one closes.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                super.onBackPressed();
            }
        }catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

}

/*
 * Hosts the home screen: it shows the home fragment, keeps a toolbar and a navigation drawer, and
 * on start copies the signed-in user's server cart into the local cart store and checks remote
 * global content for maintenance or a newer required version. setupToolbar and setupNavigation run
 * in onCreate and again in every onResume, so the drawer is rebuilt from the XML menu each time
 * and follows the current login state and stored global content. The product part of the drawer
 * comes from a static MenuList that is fetched from the API when empty and then reused by later
 * builds and instances. Drawer taps are dispatched by menu group: fixed screens, product
 * categories, or the rate, share and website actions.
 */
package com.ralbevan.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.request.target.SimpleTarget;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbevan.MyApplication;
import com.ralbevan.R;
import com.ralbevan.model.common.GlobalContentModel;
import com.ralbevan.model.login.CheckLoginModel;
import com.ralbevan.model.login.UserMenu;
import com.ralbevan.model.menu.MenuItemModel;
import com.ralbevan.model.menu.MenuList;
import com.ralbevan.model.menu.ProductMenuModel;
import com.ralbevan.model.product.ProductAttribute;
import com.ralbevan.model.product.ProductCategoryNavItemModel;
import com.ralbevan.model.product.ProductListModel;
import com.ralbevan.model.product.ProductModel;
import com.ralbevan.model.product.ProductVariant;

import app.api.ApiCaller;
import app.api.ApiService;
import app.callback.BaseActivity;
import app.cart.storage.CartDatabase;
import app.cart.storage.FcmDatabase;
import app.common.AppUtils;
import app.common.ImageLoader;
import app.common.LoadingDialog;
import app.common.RoundedBadgeSpan;
import app.home.HomeFragment;
import app.rcm.helper.AppHelper;
import app.rcm.helper.SessionManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The cartdbHandler used in the logout branch is not declared here, so it comes from the
 * BaseActivity superclass chain.
 */
public class MainActivity extends BaseActivity {

    /**
     * Assigned in setupNavigation and read by the drawer click listener to close the drawer after
     * any selection; it stays null until setupNavigation has found the layout.
     */
    public DrawerLayout drawerLayout;

    /**
     * Created in onCreate; handed to the login helpers from the drawer and dismissed when onCreate
     * or setupNavigation fails.
     */
    public LoadingDialog loadingDialog;
    /**
     * Created in onCreate before setupNavigation runs, which needs it for the login checks; the
     * drawer listener also reads the saved username and password from it.
     */
    public SessionManager session;
    /**
     * API service obtained in onCreate and again in setupNavigation; used for the cart list and
     * product menu requests.
     */
    public ApiService apiUrls;
    /**
     * Set by a first back press and cleared 3000 ms later; a second press while it is true ends
     * the app.
     */
    public Boolean backPressedOnce = false;

    /**
     * Static, so a downloaded product menu is shared by every instance and survives activity
     * recreation; setupNavigation only asks the API while its menu list is null or empty, and a
     * successful fetch replaces it wholesale.
     */
    public static MenuList menuList = new MenuList();

    /**
     * Rebuilds the dynamic product group (group2) of the drawer from the static menuList and shows
     * the enclosing group item when there are entries. Both callers check that menuList.getMenu()
     * is non-null first. Titles are set at once; remote icons load asynchronously and are swapped
     * in by menu id when they arrive.
     */
    public final void buildNavMenu(NavigationView navigationView, MenuItem group) {
        // Removes earlier dynamic entries so a rebuild does not stack a second copy of the same
        // group.
        navigationView.getMenu().removeGroup(R.id.group2);

        // Order value passed to add; it is incremented for every entry, skipped ones included, so
        // each item's order matches its place in the list.
        int index = 0;
        for (MenuItemModel menuItemModel : menuList.getMenu()) {
            int menuId = Integer.valueOf(menuItemModel.getMenuId());
            String menuName = menuItemModel.getName();
            String menuIconUrl = menuItemModel.getTypeIconUrl();
            Boolean showNew = menuItemModel.getShowNew();

            // An id already present anywhere in the menu, such as an XML item or an earlier
            // duplicate in the list, is not added a second time.
            if (navigationView.getMenu().findItem(menuId) == null) {

                // Placing the item in group2 is what makes the click listener route it to the
                // category screen.
                MenuItem menuItem = navigationView.getMenu().add(R.id.group2, menuId, index, AppUtils.toTitleCase(menuName));
                // Default icon kept until a remote icon, if the entry has one, finishes loading.
                menuItem.setIcon(R.drawable.icon_right);

                // The flag may be null in the data, so it is tested before unboxing.
                if (showNew != null && showNew) {
                    MenuItem myMenu = navigationView.getMenu().findItem(menuId);
                    // The badge span covers the last five characters, a space, NEW and the
                    // trailing space; for the title Shop the string is Shop, three spaces, NEW and
                    // a space, length 11, and the span runs from 6 to 11.
                    String newString = myMenu.getTitle().toString() + "   NEW ";
                    SpannableString spannableString = new SpannableString(newString);
                    spannableString.setSpan(new RoundedBadgeSpan(this), newString.length() - 5, newString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    myMenu.setTitle(spannableString);
                }
            }
            index++;
        }

        // With an empty list the group header stays hidden, as setupNavigation left it.
        if (menuList.getMenu().size() > 0) {
            group.setVisible(true);
            for (MenuItemModel menuItemModel : menuList.getMenu()) {
                final int finalMenuId = Integer.valueOf(menuItemModel.getMenuId());
                final String menuIconUrl = menuItemModel.getTypeIconUrl();
                // Entries without an icon URL keep the default icon, and no load starts once the
                // activity is no longer alive.
                if ((menuIconUrl != null && !menuIconUrl.isEmpty()) && AppUtils.isActivityAlive(this)) {
                    ImageLoader.getRequestManager(this).clearMemory();
                    // The id is captured in a final variable because the callback runs after this
                    // loop has moved on.
                    ImageLoader.getImageRequestsFor(this).load(menuIconUrl).placeholder(R.drawable.icon_right).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                            try {
                                // The item is looked up again at delivery time because
                                // setupNavigation may have cleared and rebuilt the menu meanwhile;
                                // a missing item is skipped.
                                MenuItem foundMenu = navigationView.getMenu().findItem(finalMenuId);
                                if (foundMenu != null) {
                                    foundMenu.setIcon(resource);
                                }
                            } catch (Exception e) {
                                AppHelper.reportBug(getApplicationContext(), e);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Fetches global content when online, stores it in the application singleton, and routes to
     * the maintenance or update screen when required. The response arrives asynchronously, so
     * setupNavigation in the same onCreate may still see earlier stored content or none.
     */
    public final void loadGlobalContent() {
        try {
            if (AppUtils.checkInternet(this, true)) {
                ApiService apiService = AppHelper.getApiService(this);
                ApiCaller apiCaller = new ApiCaller(this, apiService.getGlobalContent(), new ApiCaller.ResultListener() {
                    @Override
                    public void handleResult(String raw) {
                        try {
                            // A response without a server version code counts as a failure: only a
                            // toast is shown and nothing is stored.
                            GlobalContentModel globalContentModel = new Gson().fromJson(raw, GlobalContentModel.class);
                            if (globalContentModel != null && globalContentModel.getSERVER_VERSION_CODE() != null) {

                                // Stored before the checks below, so it is kept even when this
                                // activity then leaves for the maintenance or update screen.
                                MyApplication.getInstance().setGlobalContent(globalContentModel);

                                // A non-numeric version string throws here and lands in the catch
                                // below, which only reports it.
                                int SERVER_VERSION_CODE = Integer.valueOf(globalContentModel.getSERVER_VERSION_CODE());
                                boolean MAINTENANCE_API;
                                // A missing flag counts as no maintenance; Boolean.valueOf yields
                                // true only for the text true in any letter case, so any other
                                // value is false.
                                if (globalContentModel.getMAINTENANCE_API() == null) {
                                    MAINTENANCE_API = false;
                                } else {
                                    MAINTENANCE_API = Boolean.valueOf(globalContentModel.getMAINTENANCE_API());
                                }

                                boolean MAINTENANCE_ANDROID;
                                if (globalContentModel.getMAINTENANCE_ANDROID() == null) {
                                    MAINTENANCE_ANDROID = false;
                                } else {
                                    MAINTENANCE_ANDROID = Boolean.valueOf(globalContentModel.getMAINTENANCE_ANDROID());
                                }

                                // Maintenance takes precedence over the version check; the flags
                                // start the target screen in a fresh task and clear the old one,
                                // and finish removes this activity as well.
                                if (MAINTENANCE_API || MAINTENANCE_ANDROID) {
                                    Intent intent = new Intent(MainActivity.this, MaintenanceActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    // Example: a server version code of 42 against an installed
                                    // code of 40 opens the update screen; an equal or lower server
                                    // code leaves the user here.
                                    if (SERVER_VERSION_CODE > AppHelper.getCurrentAppVersion().getVersionCode()) {
                                        Intent intent = new Intent(MainActivity.this, AppUpdateActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        startActivity(intent);
                                        finish();
                                    }
                                }
                            } else {
                                Toast.makeText(MainActivity.this, "Oops !!! Please try again ", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            try {
                                AppHelper.reportBug(getApplicationContext(), e);
                            } catch (Exception e1) {
                                AppHelper.reportBug(getApplicationContext(), e1);
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    /**
     * Rebuilds the whole drawer: reinflates the XML menu, sets item visibility from login state
     * and global content, adds the dynamic product group and three fixed action items, then
     * installs the click listener. Repeated calls do not stack items because the menu is cleared
     * first; session must already be set.
     */
    public final void setupNavigation() {
        try {
            drawerLayout = findViewById(R.id.drawer_layout);
            NavigationView navigationView = findViewById(R.id.navigation);
            // Layouts without a navigation view skip the drawer setup entirely.
            if (navigationView == null) {
                return;
            }
            // Clearing before inflating keeps the calls from onResume from duplicating the XML
            // items.
            navigationView.getMenu().clear();
            navigationView.inflateMenu(R.menu.nav_items);

            Menu menu = navigationView.getMenu();

            MenuItem mnuLogin = menu.findItem(R.id.Login);
            MenuItem mnuLogout = menu.findItem(R.id.Logout);
            MenuItem mnuMyAccount = menu.findItem(R.id.MyAccount);
            MenuItem mnuRegister = menu.findItem(R.id.RegisterNew);

            MenuItem mnuOfflineKyc = menu.findItem(R.id.OfflineKyc);

            // The offline KYC item shows only when stored global content lists OFFLINEKYC in its
            // registration type; with nothing stored yet it stays hidden until a later rebuild.
            if (MyApplication.getInstance().getGlobalContent() != null
                    && MyApplication.getInstance().getGlobalContent().getREGISTRATION_TYPE() != null
                    && MyApplication.getInstance().getGlobalContent().getREGISTRATION_TYPE().contains("OFFLINEKYC")
            ) {
                mnuOfflineKyc.setVisible(true);
            } else {
                mnuOfflineKyc.setVisible(false);
            }

            MenuItem mnuApniDukan = menu.findItem(R.id.ApniDukan);
            MenuItem mnuFeedPan = menu.findItem(R.id.FeedPan);

            // Same NEW badge as in buildNavMenu, added to these two XML items on every build.
            String newString = mnuApniDukan.getTitle().toString() + "   NEW ";
            SpannableString spannableString = new SpannableString(newString);
            spannableString.setSpan(new RoundedBadgeSpan(this), newString.length() - 5, newString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mnuApniDukan.setTitle(spannableString);

            String newString1 = mnuFeedPan.getTitle().toString() + "   NEW ";
            SpannableString spannableString1 = new SpannableString(newString1);
            spannableString1.setSpan(new RoundedBadgeSpan(this), newString1.length() - 5, newString1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mnuFeedPan.setTitle(spannableString1);

            // Hidden until buildNavMenu finds at least one product entry.
            final MenuItem group = menu.findItem(R.id.itmgrp2);
            group.setVisible(false);

            if (session.isLoggedIn()) {
                mnuLogin.setVisible(false);
                mnuLogout.setVisible(true);
                mnuMyAccount.setVisible(true);

                // Reads the login response saved as JSON; with nothing saved the default empty
                // string makes Gson return null and the checks below are skipped.
                SharedPreferences sharedPreference = getSharedPreferences("dsUserPref", MODE_PRIVATE);
                Gson gson = new Gson();
                String jsonModel = sharedPreference.getString("MyObject", "");

                CheckLoginModel checkLoginModel = gson.fromJson(jsonModel, CheckLoginModel.class);
                if (checkLoginModel != null) {
                    // Only DIST accounts have the ApniDukan item gated here; for other types it
                    // keeps the visibility given in the XML menu.
                    if (checkLoginModel.getType().equalsIgnoreCase("DIST")) {
                        boolean isViewShown = false;
                        ArrayList<UserMenu> menuList = checkLoginModel.getMenu();
                        if (menuList != null) {
                            for (int i = 0; i < menuList.size(); i++) {
                                // Shown only when the account's own menu list contains this name,
                                // compared without regard to case; the first match ends the
                                // search.
                                if (menuList.get(i).getMenuName().equalsIgnoreCase("RCM Display Wall Application")) {
                                    isViewShown = true;
                                    break;
                                }
                            }
                        }
                        if (isViewShown) {
                            mnuApniDukan.setVisible(true);
                        } else {
                            mnuApniDukan.setVisible(false);
                        }
                    }

                }
            } else {
                mnuLogin.setVisible(true);
                mnuLogout.setVisible(false);
                mnuMyAccount.setVisible(false);
            }

            // START : The below chunks of code will feed the menu dynamically on left nav, and as soon as the
            // data comes for parent menus - small icon will be tried to load along with menu item in left nav menu
            apiUrls = AppHelper.getApiService(this);

            // Reuses the cached menu when it has entries, so the product menu request normally
            // runs only until one fetch succeeds.
            if (menuList.getMenu() != null && menuList.getMenu().size() > 0) {
                buildNavMenu(navigationView, group);
            } else {
                ApiCaller apiCaller = new ApiCaller(this, apiUrls.getProductMenuList(), new ApiCaller.ResultListener() {
                    @Override
                    public void handleResult(String raw) {
                        // A nested menu value at each level can arrive in more than one shape, so
                        // every level is normalised into a typed menu list before the drawer and
                        // the category click handler use it.
                        ProductMenuModel productMenuModel = new Gson().fromJson(raw, ProductMenuModel.class);

                        if (productMenuModel != null && productMenuModel.getMenus() != null && productMenuModel.getMenus().getMenu() != null) {
                            for (MenuItemModel itemModelChild : productMenuModel.getMenus().getMenu()) {

                                if (itemModelChild != null && itemModelChild.getMenu() != null) {

                                    ArrayList<MenuItemModel> menuList;

                                    try {
                                        // The raw nested value is serialised back to JSON and
                                        // parsed as a list; when it is a single object rather than
                                        // an array the list parse throws, and the catch wraps that
                                        // one object in a new list.
                                        Type listType = new TypeToken<List<MenuItemModel>>() {
                                        }.getType();
                                        String jsonQuestions = new Gson().toJson(itemModelChild.getMenu());
                                        menuList = (ArrayList<MenuItemModel>) new Gson().fromJson(jsonQuestions, listType);
                                    } catch (Exception e) {
                                        menuList = new ArrayList<>();
                                        String jsonQuestions = new Gson().toJson(itemModelChild.getMenu());
                                        menuList.add(new Gson().fromJson(jsonQuestions, MenuItemModel.class));
                                    }
                                    itemModelChild.setMenuList(menuList);

                                    if (itemModelChild.getMenuList() != null) {
                                        for (MenuItemModel itemModelSubChild : itemModelChild.getMenuList()) {

                                            if (itemModelSubChild != null && itemModelSubChild.getMenu() != null) {

                                                ArrayList<MenuItemModel> menuListSub;

                                                try {
                                                    // Same normalisation one level deeper; the category
                                                    // click handler reads only these three levels.
                                                    Type listType = new TypeToken<List<MenuItemModel>>() {
                                                    }.getType();
                                                    String jsonQuestions = new Gson().toJson(itemModelSubChild.getMenu());
                                                    menuListSub = (ArrayList<MenuItemModel>) new Gson().fromJson(jsonQuestions, listType);
                                                } catch (Exception e) {
                                                    menuListSub = new ArrayList<>();
                                                    String jsonQuestions = new Gson().toJson(itemModelSubChild.getMenu());
                                                    menuListSub.add(new Gson().fromJson(jsonQuestions, MenuItemModel.class));
                                                }
                                                itemModelSubChild.setMenuList(menuListSub);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Only a usable response replaces the static cache and rebuilds the group;
                        // otherwise the cache stays as it was and the next setupNavigation call
                        // asks again.
                        if (productMenuModel != null && productMenuModel.getMenus() != null && productMenuModel.getMenus().getMenu() != null) {
                            menuList = productMenuModel.getMenus();
                            buildNavMenu(navigationView, group);
                        }
                    }
                });
            }

            // The fixed ids 10001 to 10003 are what the click listener tests to tell these three
            // actions apart.
            navigationView.getMenu().add(R.id.group3, 10001, 101, "Rate App").setIcon(R.drawable.icon_star);
            navigationView.getMenu().add(R.id.group3, 10002, 102, "Share App").setIcon(R.drawable.icon_share);
            navigationView.getMenu().add(R.id.group3, 10003, 103, "Visit Website").setIcon(R.drawable.icon_website);

            // Checkable and exclusive, so at most one item of this group can show as checked.
            navigationView.getMenu().setGroupCheckable(R.id.group3, true, true);
            // END : The above chunks of code will feed the menu dynamically on left nav, and as soon as the
            // data comes for parent menus - small icon will be tried to load along with menu item in left nav menu

            navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(MenuItem menuItem) {
                    // Every selection closes the drawer before the item's group decides what
                    // happens.
                    drawerLayout.closeDrawers();
                    int itemId = menuItem.getItemId();
                    // Fixed screens from the XML menu; returning false keeps the tapped item from
                    // being shown as selected.
                    if (menuItem.getGroupId() == R.id.group1) {
                        try {
                            switch (itemId) {
                                // Starts a fresh MainActivity on top of this one rather than
                                // resetting state in place.
                                case R.id.Home:
                                    if (AppUtils.checkInternet(MainActivity.this, true)) {
                                        startActivity(new Intent(MainActivity.this, MainActivity.class));
                                        return false;
                                    }
                                    break;
                                case R.id.Login:
                                    if (AppUtils.checkInternet(MainActivity.this, true)) {
                                        session.redirectToLogin();
                                        // Re-checked after redirectToLogin; the login screen opens
                                        // only when the session is still not logged in.
                                        if (!session.isLoggedIn()) {
                                            startActivity(new Intent(MainActivity.this, LoginActivity.class));
                                            return false;
                                        }
                                        return false;
                                    }
                                    // without a connection, falls through to the following cases
                                case R.id.Logout:
                                    if (AppUtils.checkInternet(MainActivity.this, true)) {
                                        // Also empties and closes the inherited local cart store
                                        // when one exists.
                                        session.clearSessionAndGoHome();
                                        if (cartdbHandler != null) {
                                            cartdbHandler.clearCart();
                                            cartdbHandler.close();
                                        }
                                        return false;
                                    }
                                case R.id.MyAccount:
                                    if (AppUtils.checkInternet(MainActivity.this, true)) {
                                        session.redirectToLogin();
                                        if (!session.isLoggedIn()) {
                                            startActivity(new Intent(MainActivity.this, LoginActivity.class));
                                            finish();
                                            return false;
                                        } else {
                                            // Already logged in: the helper logs in again with the
                                            // saved credentials, receiving the loading dialog.
                                            AppHelper.login(MainActivity.this, loadingDialog, session.getUsername(), session.getPassword(), true, true);
                                            return false;
                                        }
                                    }
                                case R.id.RegisterNew:
                                    if (AppUtils.checkInternet(MainActivity.this, true)) {
                                        // When global content supplies a non-empty registration
                                        // popup URL, the popup screen opens instead of the
                                        // registration form.
                                        if (MyApplication.getInstance().getGlobalContent() != null && MyApplication.getInstance().getGlobalContent().getREGISTRATION_POPUP_URL() != null && !MyApplication.getInstance().getGlobalContent().getREGISTRATION_POPUP_URL().isEmpty()) {
                                            startActivity(new Intent(MainActivity.this, RegistrationPopupActivity.class));
                                            return false;
                                        }
                                        startActivity(new Intent(MainActivity.this, RegistrationNewActivity.class));
                                        return false;
                                    }
                                    break;
                                case R.id.AccountOpen:
                                    if (AppUtils.checkInternet(MainActivity.this, true)) {
                                        // Opens the same screen as FeedPan; the from extra tells
                                        // the two entries apart.
                                        startActivity(new Intent(MainActivity.this,ForgetPasswordActivity.class).putExtra("from","AccountOpen"));
                                        return false;
                                    }
                                    break;
                                case R.id.DeliveryCenters:
                                    if (AppUtils.checkInternet(MainActivity.this, true)) {
                                        startActivity(new Intent(MainActivity.this, DeliveryCentersActivity.class));
                                        return false;
                                    }
                                    break;
                                case R.id.Seminars:
                                    if (AppUtils.checkInternet(MainActivity.this, true)) {
                                        startActivity(new Intent(MainActivity.this, ProductTrainingProgramActivity.class));
                                        return false;
                                    }
                                    break;
                                case R.id.FeedPan:
                                    if (AppUtils.checkInternet(MainActivity.this, true)) {
                                        startActivity(new Intent(MainActivity.this, ForgetPasswordActivity.class).putExtra("from","FeedPAN"));
                                        return false;
                                    }
                                    break;
                                case R.id.ApniDukan:
                                    if (AppUtils.checkInternet(MainActivity.this, true)) {
                                        // Same pattern as MyAccount, but the target screen's name
                                        // is passed to the session, the login screen and the login
                                        // helper.
                                        session.redirectToLoginFrom("ApniDukanApplicationActivity");
                                        if (!session.isLoggedIn()) {
                                            startActivity(new Intent(MainActivity.this, LoginActivity.class).putExtra("from","ApniDukanApplicationActivity"));
                                            finish();
                                            return false;
                                        } else {
                                            AppHelper.loginUser(MainActivity.this, loadingDialog, session.getUsername(), session.getPassword(), true, true,"ApniDukanApplicationActivity");
                                            return false;
                                        }
                                    }
                                    break;
                                case R.id.ApplicationCorrections:
                                    if (AppUtils.checkInternet(MainActivity.this, true)) {
                                        startActivity(new Intent(MainActivity.this, LoginRefActivity.class));
                                        return false;
                                    }
                                    break;
                                case R.id.Contact:
                                    // The only fixed item opened without checking for a
                                    // connection.
                                    startActivity(new Intent(MainActivity.this, ContactActivity.class));
                                    return false;
                                case R.id.MarketingPlan:
                                    if (AppUtils.checkInternet(MainActivity.this, true)) {
                                        startActivity(new Intent(MainActivity.this, MarketingPlanActivity.class));
                                        return false;
                                    }
                                    break;

                                case R.id.OfflineKyc:

                                        if (AppUtils.checkInternet(MainActivity.this, true)) {
                                            startActivity(new Intent(MainActivity.this, OfflineKycActivity.class));
                                            return false;
                                        }

                                    break;
                            }
                        } catch (Exception e) {
                            AppHelper.reportBug(getApplicationContext(), e);
                        }
                    } else if (menuItem.getGroupId() == R.id.group2) {
                        if (AppUtils.checkInternet(MainActivity.this, true)) {
                            try {
                                if (menuList.getMenu() != null) {
                                    ArrayList<ProductCategoryNavItemModel> objProductCategory = new ArrayList<>();

                                    // The top level uses the menu id and subcategory 0; the second
                                    // level carries category and subcategory ids plus its
                                    // children; the third level has no further list. A non-numeric
                                    // id throws, is reported, and no screen opens.
                                    for (MenuItemModel itemModelChild : menuList.getMenu()) {

                                        ArrayList<ProductCategoryNavItemModel> listChild = new ArrayList<>();

                                        if (itemModelChild != null && itemModelChild.getMenuList() != null) {
                                            for (MenuItemModel itemSubChild : itemModelChild.getMenuList()) {
                                                ArrayList<ProductCategoryNavItemModel> listSubChild = new ArrayList<>();

                                                if (itemSubChild != null && itemSubChild.getMenuList() != null) {
                                                    for (MenuItemModel itemModelSubChild : itemSubChild.getMenuList()) {
                                                        listSubChild.add(new ProductCategoryNavItemModel(Integer.valueOf(itemModelSubChild.getCategoryId()), itemModelSubChild.getName(),
                                                                Integer.valueOf(itemModelSubChild.getSubCategoryId()), null));
                                                    }
                                                }
                                                listChild.add(new ProductCategoryNavItemModel(Integer.valueOf(itemSubChild.getCategoryId()), itemSubChild.getName(),
                                                        Integer.valueOf(itemSubChild.getSubCategoryId()), null, listSubChild));
                                            }
                                        }

                                        objProductCategory.add(new ProductCategoryNavItemModel(Integer.valueOf(itemModelChild.getMenuId()), itemModelChild.getName(),
                                                0, null, listChild));
                                    }

                                    Intent intent = new Intent(MainActivity.this, CategoryActivity.class);
                                    // The tapped id travels as a string extra, not an int.
                                    intent.putExtra("typeId", String.valueOf(itemId));
                                    intent.putParcelableArrayListExtra("objProductCategory", objProductCategory);
                                    startActivity(intent);
                                }
                            } catch (Exception e) {
                                AppHelper.reportBug(getApplicationContext(), e);
                            }
                        }
                    } else if (menuItem.getGroupId() == R.id.group3) {
                        // Rate: tries the store app URI first and falls back to the web page when
                        // no installed app can handle it.
                        if (itemId == 10001) {
                            if (AppUtils.checkInternet(MainActivity.this, true)) {
                                final String appPackageName = getPackageName();
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                } catch (ActivityNotFoundException anfe) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                }
                            }
                        }

                        if (itemId == 10002) {
                            if (AppUtils.checkInternet(MainActivity.this, true)) {
                                String appPackageName = getPackageName();
                                try {
                                    // Share: plain-text send through a chooser, with the store
                                    // page link built from this app's package name.
                                    Intent intent = new Intent(Intent.ACTION_SEND);
                                    intent.setType("text/plain");
                                    intent.putExtra(Intent.EXTRA_SUBJECT, "RCM Business Official App");
                                    intent.putExtra(
                                            Intent.EXTRA_TEXT,
                                            "\nLet me recommend you this application\n\n"
                                                    + "https://play.google.com/store/apps/details?id="
                                                    + appPackageName + " \n\n");
                                    startActivity(Intent.createChooser(intent, "choose one"));
                                } catch (Exception e) {
                                    AppHelper.reportBug(MainActivity.this, e);
                                }
                            }
                        }

                        if (itemId == 10003) {
                            if (AppUtils.checkInternet(MainActivity.this, true)) {
                                // Website: opens the in-app screen; nothing happens when offline
                                // apart from what checkInternet itself shows.
                                Intent intent = new Intent(MainActivity.this,
                                        VisitWebsiteActivity.class);
                                startActivity(intent);
                            }
                        }
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    /**
     * Installs the toolbar as the action bar with the logo, a custom up indicator and no title,
     * and makes the toolbar's second child open MainActivity again. Runs from both onCreate and
     * onResume.
     */
    public final void setupToolbar() {
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            final androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setHomeAsUpIndicator(R.drawable.icon_dropdown);
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowHomeEnabled(true);
                actionBar.setLogo(R.drawable.rcm_logo_actionbar);
                actionBar.setDisplayUseLogoEnabled(true);
                actionBar.setDisplayShowTitleEnabled(false);

                // If the toolbar has no child at index 1, getChildAt returns null and the listener
                // call throws, which the catch below reports.
                View v = toolbar.getChildAt(1);
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(intent);
                    }
                });
            }
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    /**
     * An open drawer is closed first; otherwise a first press shows a hint and arms
     * backPressedOnce, and a second press within 3000 ms finishes the activity and ends the
     * process.
     */
    @Override
    public void onBackPressed() {
        try {
            DrawerLayout navDrawer = findViewById(R.id.drawer_layout);

            if (navDrawer != null && navDrawer.isDrawerOpen(Gravity.START)) {
                navDrawer.closeDrawer(Gravity.START);
            } else {
                try {
                    if (backPressedOnce) {
                        super.onBackPressed();
                        finish();
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    } else {
                        Toast.makeText(this, "Press Back again to Exit.", Toast.LENGTH_SHORT).show();
                        backPressedOnce = true;
                        // Posted on this thread's looper; once it runs, the next press counts as a
                        // first press again.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                backPressedOnce = false;
                            }
                        }, 3000);
                    }
                } catch (Exception e) {
                    // If exiting throws, the activity is still finished.
                    finish();
                }
            }
        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    /**
     * Sets up the screen in dependency order: layout and loading dialog, API service and push
     * token, then the session that the cart copy and setupNavigation both need. Global content and
     * the cart copy complete asynchronously, while the toolbar, drawer and home fragment are set
     * up straight away.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        try {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.activity_main);
            loadingDialog = new LoadingDialog(MainActivity.this);

            apiUrls = AppHelper.getApiService(this);
            AppHelper.registerFcmToken(this);

            session = new SessionManager(MainActivity.this);

            TextView txtSearch = findViewById(R.id.searchText);

            txtSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	 Intent intent = new Intent(MainActivity.this, ProductSearchActivity.class);
                     startActivity(intent);
                }
            });

            // Logged-in users get their server cart copied into the local cart store.
            if(session.isLoggedIn()) {
                try {
                    if (AppUtils.checkInternet(MainActivity.this, true)) {
                        ApiCaller apiCaller = new ApiCaller(MainActivity.this, apiUrls.getCartItemsList(), new ApiCaller.ResultListener() {
                            @Override
                            public void handleResult(String raw) {
                                try {
                                    ArrayList<ProductModel> objOrderLog = new ArrayList<>();
                                    // The local cart is cleared before inserting, so a null or
                                    // empty server list leaves it empty.
                                    objOrderLog = new Gson().fromJson(raw, ProductListModel.class).getProductList();
                                    CartDatabase cartDatabase = new CartDatabase(MainActivity.this);
                                    try {
                                    cartDatabase.clearCart();
                                    if (objOrderLog != null && objOrderLog.size() > 0) {
                                        for (ProductModel productModel : objOrderLog
                                        ) {
                                            // Each server row is flat, so one attribute with a
                                            // single selected variant is rebuilt from its fields
                                            // before insertion.
                                            productModel.setOrderLog("Y");
                                            ProductAttribute productAttribute = new ProductAttribute();
                                            productAttribute.setAttributeId(productModel.getAttributeId());
                                            productAttribute.setAttributeName(productModel.getAttributeName());
                                            // The variants value is parsed as a double then
                                            // truncated, so a value such as 3.0 becomes 3.
                                            productAttribute.setVariantId(Double.valueOf(productModel.getVariants()).intValue());
                                            productAttribute.setVariantName(productModel.getVariantName());
                                            ProductVariant productVariant = new ProductVariant();
                                            productVariant.setVariantId(Double.valueOf(productModel.getVariants()).intValue());
                                            productVariant.setVariantName(productModel.getVariantName());
                                            productVariant.setSelected(1);

                                            ArrayList<ProductVariant> objPV = new ArrayList<>();
                                            objPV.add(productVariant);
                                            productAttribute.setVariants(objPV);

                                            ArrayList<ProductAttribute> objPA = new ArrayList<>();
                                            objPA.add(productAttribute);
                                            productModel.setAttributeList(objPA);

                                            cartDatabase.insertProduct(productModel);
                                        }
                                    }
                                    } finally {
                                        // Closed in finally so the store is released even when an
                                        // insert throws.
                                        cartDatabase.close();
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

            // Runs alongside the cart copy; either response may arrive first.
            loadGlobalContent();

            setupToolbar();
            // Placed after the session is created because setupNavigation reads the login state
            // from it.
            setupNavigation();

            if (!AppUtils.checkPermissions(this)) {
                AppUtils.checkPermissions(this);
            }

            FcmDatabase fcmDatabase = new FcmDatabase(MainActivity.this);
            fcmDatabase.close();

            // Skips the fragment commit when something earlier in onCreate already finished or
            // destroyed the activity.
            if (!isFinishing() && !isDestroyed()) {
                androidx.fragment.app.FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
                fm.replace(R.id.frame, new HomeFragment());
                fm.commit();
            }
        } catch (Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

    /**
     * Refreshes the options menu and rebuilds the toolbar and drawer on every resume, so a login
     * or logout done on another screen shows once the user returns; at launch this runs right
     * after onCreate, so both are built twice.
     */
    @Override
    public void onResume() {

        try {
            super.onResume();

            invalidateOptionsMenu();

            setupToolbar();
            setupNavigation();

        } catch (Exception e) {
            AppHelper.reportBug(getApplicationContext(), e);
        }
    }

}

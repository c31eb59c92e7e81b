/*
 * Shared base for the app's screens: it installs the toolbar, builds the options menu and routes
 * home and back navigation by comparing the subclass's simple name with fixed screen names.
 * Subclasses call onCreate(Bundle, int), which inflates their layout, sets up the action bar and
 * records the manifest label as the current title in MyApplication. onResume opens the cart and
 * notification database handlers and invalidates the menu, so onCreateOptionsMenu can draw count
 * badges from them. On the product search screen the menu instead holds a live SearchView whose
 * text goes to callSearch, which fetches suggestions and opens a product detail or product list
 * when one is clicked. Most methods wrap their work in a catch that reports through
 * AppHelper.reportBug instead of letting the exception escape.
 */
package app.callback;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.api.ApiCaller;
import app.api.ApiService;
import app.common.AppUtils;
import app.common.LoadingDialog;
import app.common.LoadingOverlay;
import app.rcm.helper.AppHelper;
import app.rcm.helper.SessionManager;
import app.cart.storage.CartDatabase;
import app.cart.storage.FcmDatabase;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbevan.MyApplication;
import com.ralbevan.R;
import com.ralbevan.activity.ApniDukanVideoActivity;
import com.ralbevan.activity.BusinessTargetNewActivity;
import com.ralbevan.activity.FCMCategoryActivity;
import com.ralbevan.activity.MainActivity;
import com.ralbevan.activity.OrderCancelActivity;
import com.ralbevan.activity.OrderDetailActivity;
import com.ralbevan.activity.OrdersHistoryActivity;
import com.ralbevan.activity.PinAchieversDashboardFilteredListActivity;
import com.ralbevan.activity.ProductDetailActivity;
import com.ralbevan.activity.ProductFilterActivity;
import com.ralbevan.activity.ProductListActivity;
import com.ralbevan.activity.ProductSearchActivity;
import com.ralbevan.activity.RatingListActivity;
import com.ralbevan.activity.ViewCartActivity;
import com.ralbevan.activity.ViewReturnActivity;
import com.ralbevan.activity.WelcomeActivity;
import com.ralbevan.model.api.ApiRequestModel;
import com.ralbevan.model.common.GlobalContentModel;
import com.ralbevan.model.login.CheckLoginModel;
import com.ralbevan.model.product.ProductListModel;
import com.ralbevan.model.product.ProductListParams;
import com.ralbevan.model.product.ProductModel;
import com.ralbevan.model.product.ProductSearchModel;

import java.lang.reflect.Field;
import java.util.ArrayList;

public abstract class BaseActivity extends AppCompatActivity {
	/**
	 * Created in onResume when null and read by onCreateOptionsMenu for the cart badge, which
	 * closes it right after taking the item count.
	 */
	public CartDatabase cartdbHandler;
	/**
	 * Created in onResume when null; onCreateOptionsMenu reads the unread count from it for the
	 * notification badge and then closes it.
	 */
	public FcmDatabase fcmdbHandler;
	/**
	 * Set in setActionBar to the toolbar found in the current layout and installed as the support
	 * action bar; its second child gets the click listener that opens MainActivity.
	 */
	public Toolbar tb;
	/**
	 * Replaced whole by each response to the latest query. The item-click handler indexes into it by list
	 * position, so rows and entries only line up because the adapter array is built from this list
	 * in the same order.
	 */
	public   ArrayList<ProductSearchModel> productSearchList=new ArrayList<ProductSearchModel>();
	/**
	 * Written at the start of every callSearch, before any request is sent; each response compares
	 * the query it was made for against this value to decide whether it is still current.
	 */
	private String latestSearchQuery;
	// For showing suggestions in Product Search Activity
	private void callSearch(String query) {

		// Runs on every text change and submit. The adapter is cleared first so old suggestions
		// disappear while a new request is pending, and the item-click listener is set again on
		// each call, reading productSearchList only at click time.
		try
		{
			ApiService objApi= AppHelper.getApiService(this);
			// Recording the query before sending means that if "soa" is answered after "soap" was
			// typed, that response finds latestSearchQuery equal to "soap" and is dropped.
			latestSearchQuery = query;
			final ListView lvSearchData=findViewById(R.id.lv_search);
			TextView tvEmptyList = findViewById(android.R.id.empty);
			lvSearchData.setAdapter(null);
			// While the list has no adapter, the ListView shows the android.R.id.empty TextView in
			// its place.
			lvSearchData.setEmptyView(tvEmptyList);
			final RelativeLayout rltvLayout=findViewById(R.id.searchContainer);
			// Only queries longer than two characters are sent: "so" leaves the list empty, while
			// "soa" makes a request.
			if(query.length()>2) {
				try {
					if (AppUtils.checkInternet(BaseActivity.this, true)) {
						// The overlay is anchored to the top of searchContainer, and every path
						// through the response handler hides it, including the stale-query and
						// exception paths.
						final LoadingOverlay lod = new LoadingOverlay(BaseActivity.this, rltvLayout, Gravity.TOP);
						lod.show();
						ProductSearchModel objProduct = new ProductSearchModel();
						objProduct.setText(query);

						// The query is wrapped in a ProductSearchModel and serialized to JSON, and
						// that JSON is encrypted with AppUtils.encrypt to form the request body
						// for getProductSearch.
						String jsonFilter = new Gson().toJson(objProduct);
						ApiRequestModel request = new ApiRequestModel();
						request.setRequest(AppUtils.encrypt(BaseActivity.this, jsonFilter));
						new ApiCaller(BaseActivity.this, objApi.getProductSearch(request), false, new ApiCaller.ResultListener() {
							@Override
							public void handleResult(String json) {


								try {

									// A response to an older query is dropped, so a later click reads
									// the latest results rather than the ones from an older query.
									if (!query.equals(latestSearchQuery)) {
										lod.hide();
										return;
									}
									// Replaces the shared list whole. A null or empty result
									// leaves the list without an adapter, so the empty view shows.
									productSearchList = new Gson().fromJson(json, new TypeToken<ArrayList<ProductSearchModel>>() {
									}.getType());
									if ((productSearchList != null && productSearchList.size() > 0)) {

										// The texts are copied in list order so that row i of the
										// adapter always matches index i of productSearchList,
										// which the click handler relies on.
										String data[] = new String[productSearchList.size()];
										for (int i = 0; i < productSearchList.size(); i++) {
											data[i] = productSearchList.get(i).getText();
										}

										ArrayAdapter<String> adapter = new ArrayAdapter<String>(BaseActivity.this,
												android.R.layout.simple_list_item_1, data);

										lod.hide();
										lvSearchData.setAdapter(adapter);

										adapter.notifyDataSetChanged();

									} else {
										lod.hide();
										lvSearchData.setAdapter(null);
									}


								} catch (Exception e) {
									lod.hide();
									AppHelper.reportBug(getApplicationContext(), e);
								}

							}
						});
					} else {
						// With no connection the request is skipped and the list stays empty.
						lvSearchData.setAdapter(null);
					}




				} catch (Exception ex) {

					AppHelper.reportBug(getApplicationContext(), ex);

				}
			}
			else
			{
				lvSearchData.setAdapter(null);
			}


			lvSearchData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					AppUtils.hideKeyboard(BaseActivity.this,view);

					// The size check covers a click on a row index that the current
					// productSearchList, possibly replaced since the row was drawn, no longer has;
					// the list is then cleared.
					if (productSearchList.size() > position) {
						String suggestion = productSearchList.get(position).getCode().toString();
						// Only the part of the code before the first "-" is used: a code of
						// "9123-7" splits to ["9123", "7"] and arr[0] is parsed as the number.
						final String[] arr = suggestion.split("-");
						// The display name is the suggestion text up to the first " for ", so
						// "Soap for kids" becomes "Soap", and a text without " for " is kept
						// whole.
						String productName = productSearchList.get(position).getText().split(" for ")[0];
						String strBrand = productSearchList.get(position).getText().split(" in ")[0];

						if (AppUtils.checkInternet(BaseActivity.this, true)) {
							// The leading number picks the target. Above 9000 it is a product id
							// whose detail is fetched; from 101 to 9000 it opens
							// ProductListActivity with that number as CatId and flag 1; 100 or
							// below does nothing. For example, 9500 opens a detail screen, 250 a
							// list and 50 nothing.
							if (Integer.parseInt(arr[0]) > 9000) {


								try {
									// The detail request pairs the product id with the state code
									// held by SessionManager, and is encrypted the same way as the
									// search request.
									int nStateCode = new SessionManager(BaseActivity.this).getState();
									int productid = Integer.parseInt(arr[0]);
									ProductListParams objProductListParams = new ProductListParams();

									objProductListParams.setProductId(productid);
									objProductListParams.setStateCode(nStateCode);

									if (AppUtils.checkInternet(BaseActivity.this, true)) {

										String jsonFilter = new Gson().toJson(objProductListParams);
										ApiRequestModel request = new ApiRequestModel();

										request.setRequest(AppUtils.encrypt(BaseActivity.this, jsonFilter));

										new ApiCaller(BaseActivity.this, objApi.getProductDetailByProductId(request), new ApiCaller.ResultListener() {
											@Override
											public void handleResult(String json) {
												try {


													// The whole returned product list goes to
													// ProductDetailActivity with Position 0, so the
													// detail screen opens on its first entry.
													ProductListModel list = new Gson().fromJson(json, ProductListModel.class);

													ArrayList<ProductModel> objProductList = list.getProductList();
													Intent i = new Intent(new Intent(BaseActivity.this, ProductDetailActivity.class));
													i.putParcelableArrayListExtra("objProductList", objProductList);
													i.putExtra("Position", 0);
													startActivity(i);
												} catch (Exception e) {
													AppHelper.reportBug(getApplicationContext(), e);

												}
											}
										});


									}

								} catch (Exception e) {

									AppHelper.reportBug(getApplicationContext(), e);

								}


							} else if (Integer.parseInt(arr[0]) > 100)
								startActivity(new Intent(BaseActivity.this, ProductListActivity.class).putExtra("CatId", Integer.parseInt(arr[0])).
										putExtra("title", productName.toString()).putExtra("flag", 1));

						}

					} else {
						lvSearchData.setAdapter(null);
					}
				}
			});
		}
		catch(Exception ex)
		{
			AppHelper.reportBug(getApplicationContext(),ex);

		}

	}


	/**
	 * Must run after setContentView, because it looks up toolbar views in the inflated layout;
	 * onCreate(Bundle, int) calls it in that order.
	 */
	private void setActionBar()
	{
		try {
			// The listed screens use R.id.toolbar, and every other screen uses toolbar_main nested
			// inside toolbar_default. A screen's layout must contain the id its name selects, or
			// the lookup fails and is only reported.
			tb= !(getClass().getSimpleName().equalsIgnoreCase("DeliveryCentersActivity") ||
					getClass().getSimpleName().equalsIgnoreCase("ProductTrainingProgramActivity")||
					getClass().getSimpleName().equalsIgnoreCase("WelcomeActivity")||
					getClass().getSimpleName().equalsIgnoreCase("MainActivity")||
					getClass().getSimpleName().equalsIgnoreCase("BusinessActivity") ||
					getClass().getSimpleName().equalsIgnoreCase("BusinessTargetActivity"))?(Toolbar)findViewById(R.id.toolbar_default).findViewById(R.id.toolbar_main):(Toolbar)findViewById(R.id.toolbar);

			// Installing the toolbar makes getSupportActionBar return an ActionBar bound to it;
			// everything below configures that bar.
			setSupportActionBar(tb);
			final ActionBar ab=getSupportActionBar();
			// MainActivity gets a dropdown icon as its home indicator and no title; its home
			// clicks toggle the drawer in onOptionsItemSelected rather than navigating.
			if(getClass().getSimpleName().equalsIgnoreCase("MainActivity"))
			{
				ab.setHomeAsUpIndicator(R.drawable.icon_dropdown);
				ab.setDisplayShowTitleEnabled(false);
			}
			else
			{
				ab.setDisplayShowHomeEnabled(true);
				ab.setDisplayHomeAsUpEnabled(true);
				ab.setLogo(R.drawable.rcm_logo_actionbar);
				ab.setDisplayUseLogoEnabled(true);
				ab.setDisplayShowTitleEnabled(false);
				ab.setHomeButtonEnabled(true);



				// Which view sits at index 1 depends on what the action bar has placed in the
				// toolbar after the settings above; a click on it starts MainActivity.
				View v = tb.getChildAt(1);

				// The search screen keeps the up indicator but turns off the logo and the home
				// button that the lines above enabled.
				if(getClass().getSimpleName().equalsIgnoreCase("ProductSearchActivity"))
				{
					ab.setDisplayShowHomeEnabled(true);
					ab.setDisplayHomeAsUpEnabled(true);
					ab.setDisplayUseLogoEnabled(false);
					ab.setDisplayShowTitleEnabled(false);
					ab.setHomeButtonEnabled(false);
				}

				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent i=new Intent(getApplicationContext(), MainActivity.class);
						startActivity(i);
					}
				});
			}
		}
		catch (Exception ex)
		{

			AppHelper.reportBug(getApplicationContext(),ex);
		}
	}



	private void startWelcomeActivity() {

		try {
			// Does nothing once the activity is finishing or destroyed. Otherwise
			// FLAG_ACTIVITY_CLEAR_TOP brings an existing WelcomeActivity forward and removes the
			// activities above it, and finish() ends this one as well.
			if(!isFinishing() && !isDestroyed()) {
				CheckLoginModel userLogin = null;
				// Session class instance
				SessionManager session = new SessionManager(this);

				SharedPreferences dsUserPref = getApplicationContext().getSharedPreferences("dsUserPref", 0);
				String strSavedUser = dsUserPref.getString("MyObject", "");

				userLogin = new Gson().fromJson(strSavedUser, CheckLoginModel.class);

				Intent i = new Intent(this, WelcomeActivity.class);

				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				startActivity(i);
				finish();
			}

		} catch (Exception e) {
			AppHelper.reportBug(getApplicationContext(), e);

		}
	}

	/**
	 * Depth-first over the view tree: each view's background drawable loses its callback, and each
	 * ViewGroup is emptied only after all its children are processed. Calling removeAllViews
	 * before the loop would drop getChildCount to zero and skip the children.
	 */
	private void unbindDrawables(View view) {
		try {
			if (view.getBackground() != null) {
				view.getBackground().setCallback(null);
			}
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					unbindDrawables(((ViewGroup) view).getChildAt(i));
				}
				((ViewGroup) view).removeAllViews();
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
	}



	/**
	 * Renders a badge layout off-screen into a bitmap to use as a menu icon. The type, compared
	 * without regard to case, selects the cart or the notification layout. A count of 0 hides the
	 * counter panel and text; otherwise, for example, 3 is written as "3". On any exception it
	 * reports the error and returns null.
	 */
	public Drawable buildCounterDrawable(int count, int backgroundImageId,String type) {
		try {
			LayoutInflater inflater = LayoutInflater.from(this);
			View view=null;
			if( type.equalsIgnoreCase("CART"))
			{
				view=inflater.inflate(R.layout.actionbar_cart_counter, null);
			}
			else if( type.equalsIgnoreCase("NOTIFICATION"))
			{
				view = inflater.inflate(R.layout.actionbar_notification_counter, null);
			}

			if (count == 0) {
				view.findViewById(R.id.counterValuePanel).setVisibility(View.INVISIBLE);
				view.findViewById(R.id.count).setVisibility(View.INVISIBLE);
			} else {
				TextView textView = view.findViewById(R.id.count);
				textView.setText("" + count);
			}

			// UNSPECIFIED specs let the layout take its natural size, and layout() places it at
			// the origin, so the drawing cache has a real width and height to capture.
			view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

			view.setDrawingCacheEnabled(true);
			view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
			// The cache bitmap is copied before caching is turned off, because disabling the cache
			// releases the bitmap it held.
			Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
			view.setDrawingCacheEnabled(false);


			return new BitmapDrawable(getResources(), bitmap);
		}
		catch (Exception ex)
		{
			AppHelper.reportBug(getApplicationContext(), ex);
			return  null;
		}
	}

	/**
	 * Chooses the back target from the subclass's simple name, matching the home-button branches
	 * in onOptionsItemSelected. In the matched branches super.onBackPressed is not called, so
	 * whether this screen closes depends on finish() or on FLAG_ACTIVITY_CLEAR_TOP, which removes
	 * it only when the target already sits below it in the task.
	 */
	@Override
	public void onBackPressed() {
		try {

			if (getClass().getSimpleName().equalsIgnoreCase("ViewReturnActivity")) {
				Intent i = new Intent(this, OrderDetailActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// The order number comes from a static field on the screen class, so it holds
				// whatever that screen last stored there.
				i.putExtra("OrderNo", ViewReturnActivity.AgainstOrderno);
				startActivity(i);
			}

			// when back pressed from Order Cancel Activity
			else if (getClass().getSimpleName().equalsIgnoreCase("OrderCancelActivity")) {
				Intent i = new Intent(this, OrderDetailActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.putExtra("OrderNo", OrderCancelActivity.orderNo);
				startActivity(i);
			}


			// when back pressed from Order Detail Activity
			else if (getClass().getSimpleName().equalsIgnoreCase("OrderDetailActivity")) {
				Intent i = new Intent(this, OrdersHistoryActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
                 // when back pressed from Apni Dukan Application Activity move to the video screen
			else if (getClass().getSimpleName().equalsIgnoreCase("ApniDukanApplicationActivity")) {
				Intent i = new Intent(this, ApniDukanVideoActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}

			// when press Back from Order History Activity move to WelcomeActivity
			else if (getClass().getSimpleName().equalsIgnoreCase("OrdersHistoryActivity")) {
				// startWelcomeActivity finishes this activity itself, so the method returns here.
				startWelcomeActivity();
				return;
			}  else if (getClass().getSimpleName().equalsIgnoreCase("LoginActivity")) {
				String sActivityName="";

				// A login screen opened with "from" set to ViewCartActivity simply closes; any
				// other origin, or no "from" extra, goes to MainActivity.
				if (getIntent().hasExtra("from")) {
					sActivityName = getIntent().getStringExtra("from");
				}

				if (sActivityName.equalsIgnoreCase("ViewCartActivity")) {
					finish();
				}
				else
				{
					Intent i = new Intent(this, MainActivity.class);

					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

					startActivity(i);
				}
			}else if (getClass().getSimpleName().equalsIgnoreCase("ProductFilterActivity")) {
				Intent i = new Intent(this, ProductListActivity.class);

				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// ProductListActivity is reopened with the category, title, flag and selected
				// variants held in ProductFilterActivity's static fields.
				i.putExtra("CatId", ProductFilterActivity.categoryId);
				i.putExtra("title",ProductFilterActivity.title );
				i.putExtra("flag",ProductFilterActivity.flag);
				i.putExtra("variants",ProductFilterActivity.selectedVariants);

				startActivity(i);
			} else {
				try {
					// For all other screens the default back behaviour runs, and finish() is the
					// fallback if it throws.
					super.onBackPressed();
				} catch (Exception ex) {
					finish();

				}
			}
		} catch (Exception ex) {

			AppHelper.reportBug(getApplicationContext(), ex);
		}
	}

	/**
	 * An overload rather than an override: subclasses call it in place of super.onCreate. The
	 * layout must be set before setActionBar looks for the toolbar. The activity's manifest label
	 * is then stored as the current title, and onResume stores it again when the screen returns.
	 */
	public void onCreate(Bundle savedInstanceState, int layoutResId) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(layoutResId);
			setActionBar();
			ActivityInfo ai = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
			String activityTitle = ai.loadLabel(getPackageManager()).toString();

			MyApplication.getInstance().setActivityTitle(activityTitle);


		} catch (Exception e) {

			AppHelper.reportBug(getApplicationContext(), e);

		}
	}


	/**
	 * Runs again each time onResume calls invalidateOptionsMenu, so the badges show the counts
	 * read at that moment.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		try {
			if (getClass().getSimpleName().equalsIgnoreCase("ProductSearchActivity")) {
				getMenuInflater().inflate(R.menu.product_search, menu);

				// The search screen gets a SearchView that starts expanded, not iconified and full
				// width. Every text change and every submit goes to callSearch; returning false
				// leaves the SearchView's default handling in place.
				final MenuItem action_prod_search = menu.findItem(R.id.action_search_prod);
				SearchView mySearchView= new SearchView(getSupportActionBar().getThemedContext());


				mySearchView.setQueryHint("soap,oil etc.");


				mySearchView.setIconified(false);
				mySearchView.onActionViewExpanded();
				mySearchView.setMaxWidth(Integer.MAX_VALUE);


				MenuItemCompat.setActionView(action_prod_search, mySearchView);

				SearchManager sm = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
				// The lookup returns the SearchView just set as the action view, and it is
				// registered with this activity's searchable configuration.
				SearchView sv = (SearchView) menu.findItem(R.id.action_search_prod).getActionView();
				sv.setSearchableInfo(sm.getSearchableInfo(getComponentName()));

				final AutoCompleteTextView searchTextView = sv.findViewById(R.id.search_src_text);

				try {
					// Reflection sets TextView's private mCursorDrawableRes so that the text
					// cursor uses R.drawable.cursor; any failure is ignored and the default cursor
					// stays.
					Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
					mCursorDrawableRes.setAccessible(true);
					mCursorDrawableRes.set(searchTextView, R.drawable.cursor); //This sets the custom cursor drawable on the search text field

				} catch (Exception e) {

				}

				mySearchView.requestFocus();


				mySearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
					@Override
					public boolean onQueryTextChange(String query) {
						callSearch(query);
						return false;
					}


					@Override
					public boolean onQueryTextSubmit(String query) {

						callSearch(query);
						return false;
					}

				});
			} else {
				getMenuInflater().inflate(R.menu.main, menu);
				int count = 0;

				// A count is read only if onResume has already created the handler; otherwise it
				// stays 0 and the plain icon is used.
				if (fcmdbHandler != null) {
					count = fcmdbHandler.getUnreadCount();

					fcmdbHandler.close();
				}

				final MenuItem menuItem2 = menu.findItem(R.id.action_message);


				// A positive count replaces the icon with a drawn badge, for example 3 unread
				// messages shown as "3"; zero keeps the plain notification icon.
				if (count > 0) {
					Drawable drawable = buildCounterDrawable(count, R.drawable.icon_notification, "NOTIFICATION");

					menuItem2.setIcon(drawable);
				} else {
					menuItem2.setIcon(R.drawable.icon_notification);
				}
				// The variable is reset so the cart branch starts from 0 when cartdbHandler is
				// null, instead of reusing the notification count.
				count = 0;


				if (cartdbHandler != null) {
					count = cartdbHandler.getItemCount();
					cartdbHandler.close();
				}
				final MenuItem menuItem = menu.findItem(R.id.action_view_cart);


				if (count > 0) {
					Drawable drawable = buildCounterDrawable(count, R.drawable.icon_cart, "CART");
					menuItem.setIcon(drawable);
				} else {
					menuItem.setIcon(R.drawable.icon_cart);
				}

				// On this screen the hidden action_search_bt item is shown and given a SearchView
				// that filters the static adapter of BusinessTargetNewActivity. A null adapter
				// means typing has no effect, and returning true marks the query as handled here.
				if (getClass().getSimpleName().equalsIgnoreCase("BusinessTargetNewActivity")) {
					final MenuItem action_search = menu.findItem(R.id.action_search_bt);
					action_search.setVisible(true);
					try {
						SearchView masterSearchView = new SearchView(getSupportActionBar().getThemedContext());
						MenuItemCompat.setActionView(action_search, masterSearchView);
						masterSearchView.setIconifiedByDefault(true);
						masterSearchView.setQueryHint("search here");
						masterSearchView.setMaxWidth(Integer.MAX_VALUE);
						masterSearchView.requestFocus();

						SearchManager sm = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
						SearchView sv = (SearchView) menu.findItem(R.id.action_search_bt).getActionView();
						sv.setSearchableInfo(sm.getSearchableInfo(getComponentName()));
						AutoCompleteTextView searchTextView = sv.findViewById(R.id.search_src_text);
						try {
							Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
							mCursorDrawableRes.setAccessible(true);
							mCursorDrawableRes.set(searchTextView, R.drawable.cursor);
						} catch (Exception e) {
						}


						masterSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
							public boolean onQueryTextChange(String query) {

								//filter list here
								if (BusinessTargetNewActivity.adapter != null) {

									BusinessTargetNewActivity.adapter.getFilter().filter(query);
								}
								return true;
							}

							public boolean onQueryTextSubmit(String query) {
								if (BusinessTargetNewActivity.adapter != null) {

									BusinessTargetNewActivity.adapter.getFilter().filter(query);
								}
								return true;
							}
						});
					} catch (Exception ex) {
						AppHelper.reportBug(this, ex);

					}
				}

				// Same search setup as above, applied to the static filteredAdapter of
				// PinAchieversDashboardFilteredListActivity.
				if (getClass().getSimpleName().equalsIgnoreCase("PinAchieversDashboardFilteredListActivity")) {
					final MenuItem action_search = menu.findItem(R.id.action_search_bt);
					action_search.setVisible(true);
					try {
						SearchView masterSearchView = new SearchView(getSupportActionBar().getThemedContext());
						MenuItemCompat.setActionView(action_search, masterSearchView);

						masterSearchView.setIconifiedByDefault(true);
						masterSearchView.setQueryHint("search here");
						masterSearchView.setMaxWidth(Integer.MAX_VALUE);
						masterSearchView.requestFocus();
						SearchManager sm = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
						SearchView sv = (SearchView) menu.findItem(R.id.action_search_bt).getActionView();
						sv.setSearchableInfo(sm.getSearchableInfo(getComponentName()));
						AutoCompleteTextView searchTextView = sv.findViewById(R.id.search_src_text);
						try {
							Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
							mCursorDrawableRes.setAccessible(true);
							mCursorDrawableRes.set(searchTextView, R.drawable.cursor);
						} catch (Exception e) {
						}


						masterSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
							public boolean onQueryTextChange(String query) {

								//filter list here
								if (PinAchieversDashboardFilteredListActivity.filteredAdapter != null) {

									PinAchieversDashboardFilteredListActivity.filteredAdapter.getFilter().filter(query);
								}
								return true;
							}

							public boolean onQueryTextSubmit(String query) {

								{
									if (PinAchieversDashboardFilteredListActivity.filteredAdapter != null) {

										PinAchieversDashboardFilteredListActivity.filteredAdapter.getFilter().filter(query);
									}
								}
								return true;
							}
						});
					} catch (Exception ex) {
						AppHelper.reportBug(this, ex);

					}
				}


				// Same search setup again, applied to the static ratingAdapter of
				// RatingListActivity.
				if (getClass().getSimpleName().equalsIgnoreCase("RatingListActivity")) {
					final MenuItem action_search = menu.findItem(R.id.action_search_bt);
					action_search.setVisible(true);
					try {
						SearchView masterSearchView = new SearchView(getSupportActionBar().getThemedContext());
						MenuItemCompat.setActionView(action_search, masterSearchView);

						masterSearchView.setIconifiedByDefault(true);
						masterSearchView.setQueryHint("search here");
						masterSearchView.setMaxWidth(Integer.MAX_VALUE);
						masterSearchView.requestFocus();
						SearchManager sm = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
						SearchView sv = (SearchView) menu.findItem(R.id.action_search_bt).getActionView();
						sv.setSearchableInfo(sm.getSearchableInfo(getComponentName()));
						AutoCompleteTextView searchTextView = sv.findViewById(R.id.search_src_text);
						try {
							Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
							mCursorDrawableRes.setAccessible(true);
							mCursorDrawableRes.set(searchTextView, R.drawable.cursor);
						} catch (Exception e) {
						}


						masterSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
							public boolean onQueryTextChange(String query) {

								//filter list here
								if (RatingListActivity.ratingAdapter != null) {

									RatingListActivity.ratingAdapter.getFilter().filter(query);
								}
								return true;
							}

							public boolean onQueryTextSubmit(String query) {

								{
									if (RatingListActivity.ratingAdapter != null) {

										RatingListActivity.ratingAdapter.getFilter().filter(query);
									}
								}
								return true;
							}
						});
					} catch (Exception ex) {
						AppHelper.reportBug(this, ex);

					}
				}
			}

		} catch (Exception ex) {

			AppHelper.reportBug(getApplicationContext(),ex);
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy()
	{
		try {

			// super.onDestroy runs before the view tree is torn down; the tree is then reached
			// through the window's decor view.
			new CartDatabase(this).close();

			super.onDestroy();
			View view = null;
			try {
				view = getWindow().getDecorView().findViewById(
						android.R.id.content);
				// The content view is preferred; the decor root view is the fallback when the
				// content id is not found.
				if (view == null) {
					view = getWindow().getDecorView().getRootView();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (view != null) {
				unbindDrawables(view);
				// After the drawables are unbound, System.gc only asks the runtime to collect; it
				// does not force a collection.
				System.gc();
			}
		}catch (Exception ex)
		{
			AppHelper.reportBug(getApplicationContext(),ex);

		}

	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		try {
			int id = item.getItemId();
			String strTag ="";

			// MainActivity and WelcomeActivity toggle their drawers, which use different ids
			// (drawer_layout and drawer), and return true without calling super. The other
			// branches mirror onBackPressed, and unlisted screens finish. These branches then fall
			// through to the checks below and to super.
			if (id == android.R.id.home) {


				if (getClass().getSimpleName().equalsIgnoreCase("MainActivity")) {
					DrawerLayout drawer = findViewById(R.id.drawer_layout);
					if (drawer.isDrawerOpen(Gravity.START)) {
						drawer.closeDrawer(Gravity.START);
					} else {
						drawer.openDrawer(Gravity.START);
					}
					return true;

				} else if (getClass().getSimpleName().equalsIgnoreCase("WelcomeActivity")) {
					DrawerLayout drawer = findViewById(R.id.drawer);
					if (drawer.isDrawerOpen(Gravity.START)) {
						drawer.closeDrawer(Gravity.START);
					} else {
						drawer.openDrawer(Gravity.START);
					}
					return true;

				} else if (getClass().getSimpleName().equalsIgnoreCase("ViewReturnActivity")) {
					Intent i = new Intent(this, OrderDetailActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					i.putExtra("OrderNo", ViewReturnActivity.AgainstOrderno);
					startActivity(i);
				} else if (getClass().getSimpleName().equalsIgnoreCase("OrderCancelActivity")) {
					Intent i = new Intent(this, OrderDetailActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					i.putExtra("OrderNo", OrderCancelActivity.orderNo);
					startActivity(i);
				} else if (getClass().getSimpleName().equalsIgnoreCase("OrderDetailActivity")) {
					Intent i = new Intent(this, OrdersHistoryActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
				} else if(getClass().getSimpleName().equalsIgnoreCase("ApniDukanApplicationActivity")) {
					Intent i = new Intent(this, ApniDukanVideoActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);

				} else if (getClass().getSimpleName().equalsIgnoreCase("OrdersHistoryActivity")) {
					startWelcomeActivity();
				} else if (getClass().getSimpleName().equalsIgnoreCase("LoginActivity")) {
					String sActivityName="";

					if (getIntent().hasExtra("from")) {
						sActivityName = getIntent().getStringExtra("from");
					}

					if (sActivityName.equalsIgnoreCase("ViewCartActivity")) {
						finish();
					}
					else
					{
						Intent i = new Intent(this, MainActivity.class);
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);
					}
				}
				 else if (getClass().getSimpleName().equalsIgnoreCase("ProductFilterActivity")) {
					Intent i = new Intent(this, ProductListActivity.class);

					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					i.putExtra("CatId", ProductFilterActivity.categoryId);
					i.putExtra("title",ProductFilterActivity.title );
					i.putExtra("flag",ProductFilterActivity.flag);
					i.putExtra("variants",ProductFilterActivity.selectedVariants);

					startActivity(i);
				} else {
					finish();

				}

			}
			// Opens the notification categories screen unless this already is that screen.
			if (id == R.id.action_message) {

				if (!getClass().getSimpleName().equalsIgnoreCase("FCMCategoryActivity")) {
					Intent i=new Intent(this,FCMCategoryActivity.class);
					startActivity(i);
				}
			}

			// Before the cart opens, the cart products are refreshed and the global content is
			// fetched again. ViewCartActivity is started only when the response parses and has a
			// non-null SERVER_VERSION_CODE. A non-numeric amount makes Double.valueOf throw, which
			// is reported, and no navigation happens.
			if (id == R.id.action_view_cart) {

				if (!getClass().getSimpleName().equalsIgnoreCase("ViewCartActivity")) {

					if (AppUtils.checkInternet(this, true)) {
						final LoadingDialog loading = new LoadingDialog(this);
						CartDatabase cartdbHandler = new CartDatabase(this);
						cartdbHandler.refreshProducts(this);
						cartdbHandler.close();
						try {
							if (AppUtils.checkInternet(this, true)) {

								ApiService objApi = AppHelper.getApiService(this);

								new ApiCaller(this, objApi.getGlobalContent(), new ApiCaller.ResultListener() {
									@Override
									public void handleResult(String json) {


										try {

											GlobalContentModel model = new Gson().fromJson(json, GlobalContentModel.class);

											if (model != null && model.getSERVER_VERSION_CODE() != null) {

												GlobalContentModel globalContentModel = model;


												MyApplication.getInstance().setGlobalContent(globalContentModel);

												double nMinOrderAmount = Double.valueOf(globalContentModel.getORDER_MINUMUM_AMOUNT_4_CUSTOMER());
												double nShippingCharge = Double.valueOf(globalContentModel.getSHIPPING_SHIPPING_CHARGES());
												String strDiscountCategory = globalContentModel.getDISCOUNT_CATEGORY();
												double nFreeShippingAmount = Double.valueOf(globalContentModel.getPAYMENT_MINIMUM_AMOUNT_4_FREE_SHIPPING());
												String strFreeShippingCategory = globalContentModel.getPAYMENT_MINIMUM_AMOUNT_4_FREE_SHIPPING_4_CATEGORY();

												// Only the minimum order amount, shipping charges
												// and discount category are passed to the cart
												// screen; the freshly parsed model is also stored in
												// MyApplication.
												Intent intent = new Intent(BaseActivity.this, ViewCartActivity.class).putExtra("MinOrderAmount", nMinOrderAmount).
														putExtra("ShippingCharges", nShippingCharge).putExtra("DiscountCategory", strDiscountCategory);
												startActivity(intent);

											}


										} catch (Exception e) {
											AppHelper.reportBug(getApplicationContext(), e);


										}
									}
								});

							}

						} catch (Exception ex) {
							AppHelper.reportBug(getApplicationContext(), ex);

						}

					}
				}

			}


			// Starts the search screen. A cart screen that was opened from CheckoutActivity is
			// also finished, so it does not remain behind the search.
			if (id == R.id.action_search_main) {
				Intent i=new Intent(this, ProductSearchActivity.class);
				startActivity(i);
				if(getIntent().hasExtra("from")) {
					strTag = getIntent().getStringExtra("from");
				}

				if(getClass().getSimpleName().equalsIgnoreCase("ViewCartActivity") && strTag.equalsIgnoreCase("CheckoutActivity"))
				{
					finish();
				}

			}

		} catch (Exception ex) {

			AppHelper.reportBug(getApplicationContext(), ex);
		}

		// super runs for every item, including the ones handled above, except the two drawer
		// toggles that returned early.
		return super.onOptionsItemSelected(item);
	}


	@Override
	public void onResume() {
		try {
			// Both database handlers are created only when null, so an instance is kept across
			// resumes. invalidateOptionsMenu then has onCreateOptionsMenu rebuild the badges from
			// them, and the manifest label is stored again as the current title.
			super.onResume();

			if (cartdbHandler == null) {
				cartdbHandler = new CartDatabase(this);
			}
			if (fcmdbHandler == null) {
				fcmdbHandler = new FcmDatabase(this);
			}

			invalidateOptionsMenu();

			ActivityInfo ai = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
			String activityTitle = ai.loadLabel(getPackageManager()).toString();

			MyApplication.getInstance().setActivityTitle(activityTitle);

		} catch (Exception e) {
			AppHelper.reportBug(getApplicationContext(), e);
		}

	}


}

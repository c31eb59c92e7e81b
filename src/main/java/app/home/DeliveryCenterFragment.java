/*
 * Lets a user pick a state and, for most tab types, a district from searchable list dialogs, then
 * fetches the matching delivery centers and shows them in a list that the toolbar search can
 * filter. The tab position given to newInstance becomes centerType in applyTabType, which also
 * hides the district field for type "D". Tapping or focusing the read-only state and district
 * fields calls loadStates or loadDistricts; each fetches data, refills states or districts, and
 * opens a dialog whose item clicks write the chosen name, code and index into the fragment's
 * fields. The show button checks those fields for the current type before loadDeliveryCenters
 * encrypts the params and installs a new adapter. Network calls, dialogs and toasts all use the
 * static context, so they need an attached activity.
 */
package app.home;

import android.app.Activity;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import app.adapter.DeliveryCenterAdapter;
import app.adapter.DialogListAdapter;
import app.api.ApiCaller;
import app.api.ApiService;
import app.common.AppUtils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbevan.R;
import com.ralbevan.activity.DeliveryCentersActivity;
import com.ralbevan.model.api.ApiRequestModel;
import com.ralbevan.model.common.DialogListModel;
import com.ralbevan.model.common.StateDistrictModel;
import com.ralbevan.model.deliverycenter.DeliveryCenterModel;
import com.ralbevan.model.deliverycenter.DeliveryCenterParams;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;

import app.rcm.helper.AppHelper;

public class DeliveryCenterFragment extends Fragment implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Set in onAttach, and static, so every instance shares it. It is null before the first
     * attach, and this includes the error path of newInstance, and again once its activity
     * finishes.
     */
    public static Context context;
    /**
     * An index of -1 and a code of 0 mean nothing is chosen, and onClick and onFocusChange treat a
     * code of 0 as missing. centerType starts as "D" and keeps that value if applyTabType sees a
     * tab outside 0 to 5.
     */
    public int tabPosition, stateIndex = -1, districtIndex = -1, stateCode = 0, districtCode = 0;
    public String stateName, districtName, centerType = "D";
    public TextInputEditText stateInput, districtInput;
    public MaterialButton showButton;
    public ListView listView;
    /**
     * Replaced on each non-empty delivery center result, and it is what the toolbar search
     * filters. It stays null until the first such result.
     */
    public DeliveryCenterAdapter adapter;
    public ApiService apiService;
    public ArrayList<DeliveryCenterModel> deliveryCenters = new ArrayList<>();
    /**
     * Each successful reply clears and refills these. They are the full, unfiltered lists that a
     * dialog shows again once its search text is emptied.
     */
    public ArrayList<DialogListModel> states = new ArrayList<>();
    public ArrayList<DialogListModel> districts = new ArrayList<>();
    public SearchView searchView;

    /**
     * Stores position under "position", which onCreate reads back into tabPosition. Returns null
     * only if building the fragment throws.
     */
    public static Fragment newInstance(int position) {
        try {
            Fragment fragment = new DeliveryCenterFragment();
            Bundle args = new Bundle();
            args.putInt("position", position);
            fragment.setArguments(args);

            return fragment;
        } catch (Exception ex) {
            AppHelper.reportBug(context, ex);
        }
        return null;
    }

    /**
     * Returns at once when checkInternet reports no connection. Otherwise it builds the params
     * from centerType and the chosen codes and sends them. The reply handler runs later and
     * replaces the list's adapter.
     */
    public final void loadDeliveryCenters() {
        try {
            if (!AppUtils.checkInternet(context, true)) {
                return;
            }

            //Gson
            DeliveryCenterParams params = new DeliveryCenterParams();
            params.setType(centerType);
            params.setStateCode((double) stateCode);

            // For type "D" the district code is sent as 0 whatever districtCode holds, which
            // matches onClick requiring only a state for that type. For example, stateCode 12 and
            // districtCode 40 under type "D" send 12 and 0, while under "W" they send 12 and 40.
            if (centerType.equals("D")) {
                params.setDistrictCode(0.00);
            } else {
                params.setDistrictCode((double) districtCode);
            }

            //serialaize
            Gson gson = new Gson();
            String data = gson.toJson(params);

            //ApiRequestModel
            ApiRequestModel apiRequestModel = new ApiRequestModel();
            // The JSON is encrypted with AppUtils.encrypt and sent as the request field of
            // ApiRequestModel, not as plain JSON.
            apiRequestModel.setRequest(AppUtils.encrypt(context, data));

            // api call method
            new ApiCaller(context, apiService.getDeliveryCenter(apiRequestModel), new ApiCaller.ResultListener() {
                @Override
                public void handleResult(String resultData) {
                    try {
                        Type type = new TypeToken<ArrayList<DeliveryCenterModel>>() {
                        }.getType();
                        Gson gson = new Gson();
                        // The reply is parsed as a JSON array of DeliveryCenterModel and replaces
                        // the field outright rather than being appended.
                        deliveryCenters = gson.fromJson(resultData, type);

                        // A null or empty result only shows a toast. listView and adapter keep
                        // whatever they held before.
                        if (deliveryCenters != null && deliveryCenters.size() > 0) {
                            adapter = new DeliveryCenterAdapter(context, deliveryCenters);
                            listView.setAdapter(adapter);
                            // A fresh adapter is built for each result, so the search view's
                            // filter always works on the latest list.
                            listView.setTextFilterEnabled(true);
                        } else {
                            Toast.makeText(context, "No Data Found", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception ex) {
                        AppHelper.reportBug(context, ex);
                    }
                }
            });
        } catch (Exception ex) {
            AppHelper.reportBug(context, ex);
        }
    }

    /**
     * Sends the selected stateCode, copied into a local, and when the reply arrives fills
     * districts and opens the district picker. Callers check that a state is chosen before
     * calling. Serialization and encryption run before the try block, so an exception from them is
     * reported by the calling onClick or onFocusChange instead.
     */
    public final void loadDistricts() {
        final StateDistrictModel model = new StateDistrictModel();
        int stateCode = this.stateCode;

        model.setStateCode(stateCode);

        //serialaize
        Gson gson = new Gson();
        String data = gson.toJson(model);

        //ApiRequestModel
        ApiRequestModel apiRequestModel = new ApiRequestModel();
        apiRequestModel.setRequest(AppUtils.encrypt(context, data));

        try {
            if (!AppUtils.checkInternet(context, true)) {
                return;
            }

            new ApiCaller(context, apiService.getDeliveryCenterDistrict(apiRequestModel), new ApiCaller.ResultListener() {
                @Override
                public void handleResult(String resultData) {
                    try {
                        Type listType = new TypeToken<ArrayList<StateDistrictModel>>() {
                        }.getType();
                        ArrayList<StateDistrictModel> dsts = new Gson().fromJson(resultData, listType);

                        // Clearing comes after parsing, so a parse failure keeps the previous
                        // districts. A null result clears the list and then fails in the loop.
                        districts.clear();
                        DialogListModel model;

                        for (StateDistrictModel e : dsts) {
                            model = new DialogListModel();
                            model.setText(e.getDistrictName());
                            // The numeric code is kept in string form, and the click handler
                            // parses it back with Integer.valueOf.
                            model.setValue(String.valueOf(e.getDistrictCode()));
                            districts.add(model);
                        }
                    } catch (Exception ex) {
                        AppHelper.reportBug(context, ex);
                    }

                    // A separate try lets the dialog open even when building the list failed,
                    // showing whatever districts then holds.
                    try {
                        final Dialog dialog = new Dialog(context, R.style.ThemeDialogCustom);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.list_dialog);

                        TextView dialogTitle = dialog.findViewById(R.id.txt_dialogTitle);
                        dialogTitle.setText("Select District");

                        EditText searchEditText = dialog.findViewById(R.id.et_dialog_search);

                        ListView stateListView = dialog.findViewById(R.id.listView_dialog);
                        stateListView.setAdapter(new DialogListAdapter(context, districts, false, ""));

                        //item onclick
                        stateListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                dialog.dismiss();

                                // districtIndex is set before the bounds check, and the else
                                // branch resets it to -1.
                                districtIndex = position;

                                // The row is read from DialogListAdapter.items, a static list on
                                // the adapter class, not from districts. The check stops a
                                // position past its end from throwing.
                                if (position < DialogListAdapter.items.size()) {
                                    districtInput.setText(DialogListAdapter.items.get(districtIndex).getText());
                                    districtName = DialogListAdapter.items.get(districtIndex).getText();
                                    districtCode = Integer.valueOf(DialogListAdapter.items.get(districtIndex).getValue().toString());

                                    districtInput.setError(null);
                                    // Choosing a district also clears the state error, because
                                    // reaching this dialog already needs a state.
                                    stateInput.setError(null);
                                } else {
                                    districtInput.setText("");
                                    districtInput.setError("Required");

                                    districtCode = 0;
                                    districtName = null;
                                    districtIndex = -1;
                                }
                            }
                        });

                        //searchEditText
                        searchEditText.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                Log.v("Entered Text is ", s + "");

                                // Matching is a case-insensitive substring test. With "Jaipur" and
                                // "Ajmer" listed, typing "PUR" lowercases to "pur" and keeps only
                                // "Jaipur". Matches are copied into new models. Empty text
                                // restores the full list.
                                if (!s.toString().equals("")) {
                                    ArrayList<DialogListModel> filterList = new ArrayList<>();
                                    for (int i = 0; i < districts.size(); i++) {
                                        if (districts.get(i).getText().toLowerCase().toString().contains(s.toString().toLowerCase())) {
                                            DialogListModel model = new DialogListModel();
                                            model.setText(districts.get(i).getText());
                                            model.setValue(districts.get(i).getValue());
                                            filterList.add(model);
                                        }
                                    }

                                    Log.v("filterList", filterList + "");

                                    stateListView.setAdapter(new DialogListAdapter(context, filterList, true, s.toString()));
                                } else {
                                    stateListView.setAdapter(new DialogListAdapter(context, districts, false, ""));
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                            }
                        });

                        //call dialog
                        if (!dialog.isShowing()) {
                            // The reply can arrive after the activity has begun finishing, and
                            // showing a dialog then would fail because its window is gone. The
                            // cast relies on onAttach having stored an Activity.
                            if (context != null && !((Activity) context).isFinishing()) {
                                if (!((Activity) context).isDestroyed()) {
                                    dialog.show();
                                }
                            }
                        }
                    } catch (Exception ex) {
                        AppHelper.reportBug(context, ex);
                    }
                }
            });
        } catch (Exception ex) {
            AppHelper.reportBug(context, ex);
        }
    }

    /**
     * Takes no request body. It fetches every state and, on reply, refills states and opens the
     * state picker in the same way as loadDistricts does for districts.
     */
    public final void loadStates() {
        try {
            if (!AppUtils.checkInternet(context, true)) {
                return;
            }

            new ApiCaller(context, apiService.getDeliveryCenterState(), new ApiCaller.ResultListener() {

                @Override
                public void handleResult(String resultData) {
                    try {
                        Type listType = new TypeToken<ArrayList<StateDistrictModel>>() {
                        }.getType();
                        ArrayList<StateDistrictModel> stateDistricts = new Gson().fromJson(resultData, listType);

                        // As with districts, a parse failure leaves the previous list, and the
                        // dialog below opens anyway.
                        states.clear();
                        for (StateDistrictModel obj : stateDistricts) {
                            DialogListModel model = new DialogListModel();
                            model.setText(obj.getStateName());
                            // The state code is kept as text and parsed back with Integer.valueOf
                            // when a row is clicked.
                            model.setValue(String.valueOf(obj.getStateCode()));
                            states.add(model);
                        }
                    } catch (Exception ex) {
                        AppHelper.reportBug(context, ex);
                    }

                    try {
                        final Dialog dialog = new Dialog(context, R.style.ThemeDialogCustom);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.list_dialog);

                        TextView dialogTitle = dialog.findViewById(R.id.txt_dialogTitle);
                        dialogTitle.setText("Select State");

                        EditText searchEditText = dialog.findViewById(R.id.et_dialog_search);

                        ListView stateListView = dialog.findViewById(R.id.listView_dialog);
                        stateListView.setAdapter(new DialogListAdapter(context, states, false, ""));

                        //item onclick
                        stateListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                dialog.dismiss();

                                stateIndex = position;

                                // Rows are looked up in the static DialogListAdapter.items, and
                                // the check guards positions past its end.
                                if (position < DialogListAdapter.items.size()) {
                                    stateInput.setText(DialogListAdapter.items.get(stateIndex).getText());
                                    stateName = DialogListAdapter.items.get(stateIndex).getText();
                                    stateCode = Integer.valueOf(DialogListAdapter.items.get(stateIndex).getValue().toString());
                                    stateInput.setError(null);
                                } else {
                                    stateInput.setText("");
                                    stateInput.setError("Required");
                                    stateName = null;
                                    stateIndex = -1;
                                }

                                // Every state click, including re-picking the same state or an
                                // out-of-range row, wipes the district choice and the shown
                                // results, since both belong to the previous state.
                                districtIndex = -1;
                                districtCode = 0;
                                districtName = null;
                                districtInput.setText("");

                                if (stateIndex != -1) {
                                    stateInput.setError(null);
                                }
                                listView.setAdapter(null);
                            }
                        });

                        //searchEditText
                        searchEditText.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                                Log.v("Entered Text is ", s + "");

                                if (!s.toString().equals("")) {
                                    ArrayList<DialogListModel> filterList = new ArrayList<>();
                                    for (int i = 0; i < states.size(); i++) {
                                        if (states.get(i).getText().toLowerCase().toString().contains(s.toString().toLowerCase())) {
                                            DialogListModel model = new DialogListModel();
                                            model.setText(states.get(i).getText());
                                            model.setValue(states.get(i).getValue());
                                            filterList.add(model);
                                        }
                                    }

                                    Log.v("filterList", filterList + "");

                                    stateListView.setAdapter(new DialogListAdapter(context, filterList, true, s.toString()));
                                } else {
                                    stateListView.setAdapter(new DialogListAdapter(context, states, false, ""));
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                            }
                        });

                        //call dialog
                        if (!dialog.isShowing()) {
                            if (context != null && !((Activity) context).isFinishing()) {
                                if (!((Activity) context).isDestroyed()) {
                                    dialog.show();
                                }
                            }
                        }
                    } catch (Exception ex) {
                        AppHelper.reportBug(context, ex);
                    }
                }
            });
        } catch (Exception ex) {
            AppHelper.reportBug(context, ex);
        }
    }

    /**
     * Maps tabPosition to centerType: 0 gives "P", 1 "D", 2 "W", 3 "Q", 4 "K" and 5 "B". Only "D"
     * hides the district field, matching onClick and loadDeliveryCenters ignoring the district for
     * that type. Any other position returns early after the list has been cleared, and centerType
     * and field visibility stay as they were.
     */
    public final void applyTabType() {
        try {
            listView.setAdapter(null);
            String type = null;

            // the tab position selects the center type code
            switch (tabPosition) {
                case 0:
                    districtInput.setVisibility(View.VISIBLE);
                    type = "P";
                    break;
                case 1:
                    districtInput.setVisibility(View.GONE);
                    type = "D";
                    break;
                case 2:
                    districtInput.setVisibility(View.VISIBLE);
                    type = "W";
                    break;
                case 3:
                    districtInput.setVisibility(View.VISIBLE);
                    type = "Q";
                    break;
                case 4:
                    districtInput.setVisibility(View.VISIBLE);
                    type = "K";
                    break;
                case 5:
                    districtInput.setVisibility(View.VISIBLE);
                    type = "B";
                    break;
                default:
                    return;
            }
            centerType = type;
        } catch (Exception ex) {
            AppHelper.reportBug(context, ex);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        try {
            super.onAttach(activity);

            // The static field is overwritten by whichever instance attaches last.
            context = activity;
        } catch (Exception ex) {
            AppHelper.reportBug(context, ex);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            // Without arguments getArguments returns null and the exception is caught, leaving
            // tabPosition at 0, which applyTabType maps to "P".
            tabPosition = getArguments().getInt("position");
            // Needed for the framework to call onCreateOptionsMenu, which adds the search view.
            setHasOptionsMenu(true);

        } catch (Exception ex) {
            AppHelper.reportBug(context, ex);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            View view = inflater.inflate(R.layout.tab_fragment_delivery_center, container, false);

            stateInput = view.findViewById(R.id.dc_et_State);
            districtInput = view.findViewById(R.id.dc_et_district);
            showButton = view.findViewById(R.id.dc_btn_show);
            listView = view.findViewById(R.id.dc_listview);

            // TYPE_NULL keeps the soft keyboard closed, so the fields act as buttons that open the
            // pickers.
            stateInput.setInputType(InputType.TYPE_NULL);
            districtInput.setInputType(InputType.TYPE_NULL);

            // apiService must be set before any load runs. Loads start only from the listeners
            // attached below, which keeps that order.
            apiService = AppHelper.getApiService(context);

            // Listeners are always attached. Each load checks connectivity again when it runs.
            AppUtils.checkInternet(context, true);
            showButton.setOnClickListener(this);
            stateInput.setOnClickListener(this);
            districtInput.setOnClickListener(this);

            stateInput.setOnFocusChangeListener(this);
            districtInput.setOnFocusChangeListener(this);

            // On any exception the method returns null, and none of the listeners are attached.
            return view;
        } catch (Exception ex) {
            AppHelper.reportBug(context, ex);
        }

        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            super.onViewCreated(view, savedInstanceState);
            // applyTabType touches listView and districtInput, so it has to run after onCreateView
            // has found them.
            applyTabType();
        } catch (Exception ex) {
            AppHelper.reportBug(context, ex);
        }
    }

    /**
     * Clears the static context only when it still points at this fragment's activity and that
     * activity is finishing or being recreated. A context set by an instance in another, live
     * activity is kept.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Activity activity = getActivity();
        if (activity != null && context == activity
                && (activity.isFinishing() || activity.isChangingConfigurations())) {
            context = null;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        try {
            inflater.inflate(R.menu.delivery_centers, menu);

            MenuItem menuItem = (MenuItem) menu.findItem(R.id.action_search_dc);
            if (context != null) {
                // The SearchView is built in the action bar's themed context, which needs context
                // to be a DeliveryCentersActivity. Any other activity makes the cast throw, and
                // the catch below reports it.
                searchView = new SearchView(((DeliveryCentersActivity) context).getSupportActionBar().getThemedContext());

                if (searchView != null) {
                    androidx.core.view.MenuItemCompat.setActionView(menuItem, searchView);
                    searchView.setIconifiedByDefault(true);

                    searchView.setQueryHint("search here");
                    searchView.setMaxWidth(Integer.MAX_VALUE);
                    searchView.requestFocus();
                    SearchManager searchManager = (SearchManager) context.getSystemService(Context.SEARCH_SERVICE);
                    // This is the SearchView just set as the item's action view, so the searchable
                    // info and cursor change apply to it.
                    SearchView actionView = (SearchView) menu.findItem(R.id.action_search_dc).getActionView();
                    actionView.setSearchableInfo(searchManager.getSearchableInfo(((DeliveryCentersActivity) context).getComponentName()));

                    AutoCompleteTextView searchEditTextView = actionView.findViewById(androidx.appcompat.R.id.search_src_text);
                    try {
                        // Reflection writes a private TextView field to swap in the cursor
                        // drawable. Any failure is ignored, and the default cursor stays.
                        Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
                        mCursorDrawableRes.setAccessible(true);
                        mCursorDrawableRes.set(searchEditTextView, R.drawable.cursor); // use the custom cursor drawable
                    } catch (Exception e) {
                    }

                    // Both submitting and each text change filter the current adapter. Returning
                    // true marks the query as handled. Before the first delivery center result the
                    // adapter is null, and typing does nothing.
                    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                        @Override
                        public boolean onQueryTextSubmit(String query) {
                            if (adapter != null) {
                                adapter.getFilter().filter(query);

                            }
                            return true;
                        }

                        @Override
                        public boolean onQueryTextChange(String query) {
                            if (adapter != null) {
                                adapter.getFilter().filter(query);
                            }
                            return true;
                        }
                    });
                }
            }
        } catch (Exception ex) {
            AppHelper.reportBug(context, ex);
        }
    }

    /**
     * Gaining focus on the state field opens the state picker. On the district field it opens the
     * district picker only once a state is chosen, and otherwise marks the state field. Losing
     * focus does nothing.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        try {
            switch (v.getId()) {
                case R.id.dc_et_State:
                    if (hasFocus) {
                        loadStates();
                    }
                    break;
                case R.id.dc_et_district:
                    if (hasFocus) {
                        // A state counts as chosen only when stateCode is non-zero and stateName
                        // is non-empty. Both are set together by the state dialog.
                        if (stateCode == 0 || stateName == null || stateName.isEmpty()) {
                            stateInput.setError("Required");
                            return;
                        }

                        loadDistricts();
                    }
                    break;
            }
        } catch (Exception ex) {
            AppHelper.reportBug(context, ex);
        }
    }

    /**
     * Field clicks open the same pickers as focus changes, with the same state guard. The show
     * button validates the selection for the current type before loading centers.
     */
    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.dc_et_State:
                    loadStates();
                    break;
                case R.id.dc_et_district:
                    if (stateCode == 0 || stateName == null || stateName.isEmpty()) {
                        stateInput.setError("Required");
                        return;
                    }

                    loadDistricts();
                    break;
                case R.id.dc_btn_show:
                    // centerType only ever holds one of the six values applyTabType assigns or the
                    // initial "D", so each value meets a check before loadDeliveryCenters. For
                    // example, type "W" with a chosen state but districtCode 0 marks only the
                    // district field. With neither chosen, both fields are marked.
                    switch (centerType) {
                        case "D":
                            if (stateCode == 0 || stateName == null || stateName.isEmpty()) {
                                stateInput.setError("Required");
                                return;
                            }
                            break;
                        case "P":
                        case "W":
                        case "Q":
                        case "K":
                        case "B":
                            if (stateCode == 0 || stateName == null || stateName.isEmpty()
                                    || districtCode == 0 || districtName == null || districtName.isEmpty()) {
                                if ((stateCode == 0 || stateName == null || stateName.isEmpty())
                                        && (districtCode == 0 || districtName == null || districtName.isEmpty())) {
                                    stateInput.setError("Required");
                                    districtInput.setError("Required");
                                } else if (stateCode == 0 || stateName == null || stateName.isEmpty()) {
                                    stateInput.setError("Required");
                                } else if (districtCode == 0 || districtName == null || districtName.isEmpty()) {
                                    districtInput.setError("Required");
                                }

                                return;
                            }

                            break;
                    }

                    // Reached only when validation passed. loadDeliveryCenters still returns early
                    // if there is no connection.
                    loadDeliveryCenters();
                    break;
            }
        } catch (Exception ex) {
            AppHelper.reportBug(context, ex);
        }
    }
}

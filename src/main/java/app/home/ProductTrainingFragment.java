/*
 * Shows a tab that lets the user look up seminars by one of three filters (date, state or leader),
 * chosen by the position argument, and lists the results. The three inputs refuse the keyboard.
 * Clicking or focusing one opens a date picker or a searchable list dialog loaded from the server,
 * and a pick stores the choice in fields and clears the result list. The show button validates
 * whichever input is visible. loadSeminars then sends an encrypted JSON request to the matching
 * ApiService endpoint and fills the ListView through a SeminarAdapter, which the options-menu
 * SearchView filters. Each lifecycle and callback method catches its own exceptions and passes
 * them to AppHelper.reportBug with the static appContext set in onAttach.
 */
package app.home;

import android.app.Activity;
import android.app.DatePickerDialog;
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
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;

import app.adapter.DialogListAdapter;
import app.adapter.SeminarAdapter;
import app.api.ApiCaller;
import app.api.ApiService;
import app.common.AppUtils;
import app.common.DatePickerUtil;
import app.rcm.helper.AppHelper;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbevan.R;
import com.ralbevan.activity.ProductTrainingProgramActivity;
import com.ralbevan.model.api.ApiRequestModel;
import com.ralbevan.model.api.ApiResponseModel;
import com.ralbevan.model.common.DialogListModel;
import com.ralbevan.model.seminar.SeminarModel;

import retrofit2.Call;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Acts as its own click and focus listener for the three inputs and the show button, so the view
 * callbacks below reach the pickers and the loader without separate listener objects.
 */
public class ProductTrainingFragment extends Fragment implements View.OnClickListener, View.OnFocusChangeListener {
    /**
     * position picks the filter: 0 shows the date input, 1 the state input, and any other value
     * the leader input. The index fields hold -1 when nothing is picked, and they are set back to
     * -1 after an out-of-range pick.
     */
    public int position, selectedStateIndex = -1, selectedLeaderIndex = -1;
    /**
     * dateValue is the MM/dd/yyyy text sent to the server and dateDisplay the dd-MMM-yyyy text
     * shown to the user. selectedState and selectedLeader carry the picked names into
     * loadSeminars.
     */
    public String selectedState, selectedLeader, dateValue, dateDisplay;
    public int year, month, day;
    public SearchView searchView;
    /**
     * Static, so every instance shares it and onAttach overwrites it with the latest attached
     * activity. Other methods cast it to Activity and to ProductTrainingProgramActivity.
     */
    public static Context appContext;
    /**
     * Created in code and never added to the layout. dateView is handed to DatePickerUtil, and its
     * text is read as dateValue when the show button is pressed.
     */
    public TextView dateView, hiddenView;
    public TextInputEditText stateInput, dateInput, leaderInput;
    public MaterialButton showButton;
    public ListView resultList;
    /**
     * stateItems and leaderItems are rebuilt from the server each time their picker opens;
     * seminars is replaced by each load response.
     */
    public ArrayList<DialogListModel> stateItems = new ArrayList<>();
    public ArrayList<DialogListModel> leaderItems = new ArrayList<>();
    public ArrayList<SeminarModel> seminars = new ArrayList<>();
    public SeminarAdapter seminarAdapter;
    public ApiService apiService;

    /**
     * Keeps the picked date in year, month and day and formats it twice, once for display and once
     * for the request. Locale.US keeps the month abbreviation and the digits independent of the
     * device language.
     */
    public DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int mYear, int mMonth, int mDay) {
            try {
                year = mYear;
                month = mMonth;
                day = mDay;
                // The picker's zero-based month goes straight into the Date, which also counts
                // months from zero. With month 2 and day 5, the display text begins 05-Mar- and
                // the request value begins 03/05/.
                SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
                dateDisplay = displayDateFormat.format(new java.sql.Date(year, month, day));
                SimpleDateFormat getDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                dateValue = getDateFormat.format(new java.sql.Date(year, month, day));
                dateInput.setText(dateDisplay);
            } catch (Exception e) {
                AppHelper.reportBug(appContext, e);
            }
        }
    };

    /**
     * Puts position in the arguments bundle instead of a field so that it survives fragment
     * recreation; onCreate reads it back under the same "position" key.
     */
    public static Fragment newInstance(int position) {
        try {
            ProductTrainingFragment fragment = new ProductTrainingFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            fragment.setArguments(bundle);
            return fragment;
        } catch (Exception e) {
            AppHelper.reportBug(appContext, e);
            return null;
        }
    }

    /**
     * Builds a SeminarModel that carries only the one field matching the visible input, serializes
     * it with Gson, encrypts the JSON through AppUtils.encrypt and wraps it in an ApiRequestModel.
     * The branches are tried in the order state, leader, date, so the visibility set by
     * resetInputs alone decides which endpoint is called.
     */
    public final void loadSeminars() {
        try {
            if (AppUtils.checkInternet(appContext, true)) {
                Call<ApiResponseModel> call = null;
                if (stateInput.getVisibility() == View.VISIBLE) {
                    SeminarModel model = new SeminarModel();
                    model.setStateName(selectedState);
                    String data = new Gson().toJson(model);
                    ApiRequestModel requestModel = new ApiRequestModel();
                    requestModel.setRequest(AppUtils.encrypt(appContext, data));
                    call = apiService.getSeminarStateWise(requestModel);
                } else if (leaderInput.getVisibility() == View.VISIBLE) {
                    SeminarModel model = new SeminarModel();
                    model.setVisitingLeader(selectedLeader);
                    String data = new Gson().toJson(model);
                    ApiRequestModel requestModel = new ApiRequestModel();
                    requestModel.setRequest(AppUtils.encrypt(appContext, data));
                    call = apiService.getSeminarLeaderWise(requestModel);
                } else if (dateInput.getVisibility() == View.VISIBLE) {
                    SeminarModel model = new SeminarModel();
                    model.setDate(dateValue);
                    String data = new Gson().toJson(model);
                    ApiRequestModel requestModel = new ApiRequestModel();
                    requestModel.setRequest(AppUtils.encrypt(appContext, data));
                    call = apiService.getSeminarDateWise(requestModel);
                }

                // Connectivity is checked again before the call is handed to ApiCaller, whose
                // listener receives the response body as a string.
                try {
                    if (AppUtils.checkInternet(appContext, true)) {
                        new ApiCaller(appContext, call, new ApiCaller.ResultListener() {
                            @Override
                            public void handleResult(String finalResult)  {
                                try {
                                    // The response is read as a JSON array of SeminarModel. A null
                                    // or empty result only shows a toast, and the list stays empty
                                    // because onClick already removed its adapter.
                                    seminars = new Gson().fromJson(finalResult, new TypeToken<ArrayList<SeminarModel>>(){}.getType());
                                    if (seminars != null && seminars.size() > 0) {
                                        // A fresh adapter replaces any earlier one, so the
                                        // options-menu search always filters the latest results.
                                        seminarAdapter = new SeminarAdapter(appContext, seminars);
                                        resultList.setAdapter(seminarAdapter);
                                        resultList.setTextFilterEnabled(true);
                                    } else {
                                        Toast.makeText(appContext, "No Data Found", Toast.LENGTH_LONG).show();
                                    }
                                } catch (Exception e) {
                                    AppHelper.reportBug(appContext, e);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    AppHelper.reportBug(appContext, e);
                }
            }
        } catch (Exception e) {
            AppHelper.reportBug(appContext, e);
        }
    }

    /**
     * Fetches the state list again on every open, so the dialog reflects the server's current
     * states rather than a cached copy.
     */
    public final void showStatePicker() {
        try {
            if (AppUtils.checkInternet(appContext, true)) {
                // get State Data from server
                Call<ApiResponseModel> call = apiService.getSeminarState();
                new ApiCaller(appContext, call, new ApiCaller.ResultListener() {
                    @Override
                    public void handleResult(String finalResult) {
                        try {
                            // Rebuilds stateItems in place; clearing it first keeps names from
                            // piling up when the picker is opened repeatedly.
                            ArrayList<SeminarModel> states = new Gson().fromJson(finalResult, new TypeToken<ArrayList<SeminarModel>>(){}.getType());
                            stateItems.clear();
                            for (SeminarModel model : states) {
                                DialogListModel item = new DialogListModel();
                                item.setText(model.getStateName());
                                stateItems.add(item);
                            }
                        } catch (Exception e) {
                            AppHelper.reportBug(appContext, e);
                        }

                        // Built in its own try block, so a parse failure above is reported but the
                        // dialog still opens with whatever stateItems holds at that point.
                        try {
                            final Dialog dialog = new Dialog(appContext, R.style.ThemeDialogCustom);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.list_dialog);
                            TextView tvTitle = dialog.findViewById(R.id.txt_dialogTitle);
                            tvTitle.setText("Select State");
                            TextInputEditText searchInput = dialog.findViewById(R.id.et_dialog_search);
                            final ListView listView = dialog.findViewById(R.id.listView_dialog);
                            // The unfiltered list is passed with false and an empty string; the
                            // search path passes true and the typed text instead.
                            listView.setAdapter(new DialogListAdapter(appContext, stateItems, false,""));
                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    dialog.dismiss();
                                    selectedStateIndex = position;
                                    // The clicked position is checked against
                                    // DialogListAdapter.items before indexing. A position at or
                                    // past its size clears the input, marks it Required and resets
                                    // the selection to null and -1.
                                    if (selectedStateIndex < DialogListAdapter.items.size()) {
                                        stateInput.setText(DialogListAdapter.items.get(selectedStateIndex).getText());
                                        selectedState = DialogListAdapter.items.get(selectedStateIndex).getText();
                                        stateInput.setError(null);
                                    } else {
                                        stateInput.setText("");
                                        stateInput.setError("Required");
                                        selectedState = null;
                                        selectedStateIndex = -1;
                                    }
                                    // Dropping the results after any pick keeps the old list from
                                    // showing under a newly chosen state.
                                    resultList.setAdapter(null);
                                }
                            });

                            // filter the list by the search text
                            searchInput.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    Log.v("Entered Text is ", "" + s.toString());
                                    ArrayList<DialogListModel> filterList;
                                    // Matching is a case-insensitive substring test. With Kerala
                                    // and Karnataka listed, typing KAR becomes kar and only
                                    // Karnataka stays. Matches are copied into new DialogListModel
                                    // objects, so stateItems itself never changes, and clearing
                                    // the text restores the full list.
                                    if (!s.toString().equals("")) {
                                        filterList = new ArrayList<>();
                                        for (int i = 0; i < stateItems.size(); i++) {
                                            if (stateItems.get(i).getText().toLowerCase().toString().contains(s.toString().toLowerCase())) {
                                                DialogListModel tempItem = new DialogListModel();
                                                tempItem.setText(stateItems.get(i).getText());
                                                filterList.add(tempItem);
                                            }
                                        }
                                        Log.v("filterList", "" + filterList);
                                        DialogListAdapter customAdapter = new DialogListAdapter(appContext, filterList, true, s.toString());
                                        listView.setAdapter(customAdapter);
                                    } else {
                                        DialogListAdapter customAdapter = new DialogListAdapter(appContext, stateItems,false, "");
                                        listView.setAdapter(customAdapter);
                                    }
                                }
                                @Override
                                public void afterTextChanged(Editable s) {}
                            });

                            // The dialog is shown only while the hosting activity is neither
                            // finishing nor destroyed, because the response can arrive after the
                            // user has left the screen. The cast assumes appContext is an
                            // Activity.
                            if (!dialog.isShowing()) {
                                if (appContext != null) {
                                    if (!((Activity) appContext).isFinishing() && !((Activity)appContext).isDestroyed()) {
                                        dialog.show();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            AppHelper.reportBug(appContext, e);
                        }
                    }
                });
            }
        } catch (Exception e) {
            AppHelper.reportBug(appContext, e);
        }
    }

    /**
     * Works like showStatePicker but for leaders: it calls getSeminarLeader and takes each row's
     * text from getVisitingLeader.
     */
    public final void showLeaderPicker() {
        try {
            if (AppUtils.checkInternet(appContext, true)) {
                // get Leader Data from server
                Call<ApiResponseModel> call = apiService.getSeminarLeader();
                new ApiCaller(appContext, call, new ApiCaller.ResultListener() {
                    @Override
                    public void handleResult(String finalResult) {
                        try {
                            ArrayList<SeminarModel> leaders = new Gson().fromJson(finalResult, new TypeToken<ArrayList<SeminarModel>>() {}.getType());
                            // Cleared before refilling, so repeated opens don't duplicate leader
                            // names.
                            leaderItems.clear();
                            for (SeminarModel model : leaders) {
                                DialogListModel item = new DialogListModel();
                                item.setText(model.getVisitingLeader());
                                leaderItems.add(item);
                            }
                        } catch (Exception e) {
                            AppHelper.reportBug(appContext, e);
                        }
                        // Kept separate from the parse block, so a bad response is reported while
                        // the dialog still opens with the current leaderItems.
                        try {
                            // inflate & set data in dialog
                            final Dialog dialog = new Dialog(appContext, R.style.ThemeDialogCustom);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.list_dialog);
                            TextView tvTitle = dialog.findViewById(R.id.txt_dialogTitle);
                            tvTitle.setText("Select Leader");
                            TextInputEditText searchInput = dialog.findViewById(R.id.et_dialog_search);
                            final ListView listView = dialog.findViewById(R.id.listView_dialog);
                            listView.setAdapter(new DialogListAdapter(appContext, leaderItems, false, ""));
                            // Row clicks are wired only when leaderInput still has focus at the
                            // moment the response is handled. Without that listener, tapping a row
                            // neither dismisses the dialog nor changes selectedLeader.
                            if (leaderInput.hasFocus()) {
                                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        dialog.dismiss();
                                        selectedLeaderIndex = position;
                                        // The same bounds rule as the state picker: an
                                        // out-of-range position clears the input, marks it
                                        // Required and resets the selection to null and -1.
                                        if (selectedLeaderIndex < DialogListAdapter.items.size()) {
                                            leaderInput.setText(DialogListAdapter.items.get(selectedLeaderIndex).getText());
                                            selectedLeader = DialogListAdapter.items.get(selectedLeaderIndex).getText();
                                            leaderInput.setError(null);
                                        } else {
                                            leaderInput.setText("");
                                            leaderInput.setError("Required");
                                            selectedLeader = null;
                                            selectedLeaderIndex = -1;
                                        }
                                        // Dropping the results after a pick keeps stale seminars
                                        // from showing under the new leader.
                                        resultList.setAdapter(null);
                                    }
                                });
                            }

                            // filter the list by the search text
                            searchInput.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    Log.v("Entered Text is ", "" + s.toString());
                                    ArrayList<DialogListModel> filterList;
                                    // Uses the same case-insensitive substring filter as the state
                                    // dialog; copies are shown, leaderItems stays untouched, and
                                    // empty text brings back the full list.
                                    if (!s.toString().equals("")) {
                                        filterList = new ArrayList<>();
                                        for (int i = 0; i < leaderItems.size(); i++) {
                                            if (leaderItems.get(i).getText().toLowerCase().toString().contains(s.toString().toLowerCase())) {
                                                DialogListModel tempItem = new DialogListModel();
                                                tempItem.setText(leaderItems.get(i).getText());
                                                filterList.add(tempItem);
                                            }
                                        }
                                        Log.v("filterList", "" + filterList);
                                        DialogListAdapter customAdapter = new DialogListAdapter(appContext, filterList, true, s.toString());
                                        listView.setAdapter(customAdapter);
                                    } else {
                                        DialogListAdapter customAdapter = new DialogListAdapter(appContext, leaderItems, false, "");
                                        listView.setAdapter(customAdapter);
                                    }
                                }
                                @Override
                                public void afterTextChanged(Editable s) {
                                }
                            });

                            // Shown only while the activity is alive, for the same reason as in
                            // showStatePicker.
                            if (!dialog.isShowing()) {
                                if (appContext != null) {
                                    if (!((Activity) appContext).isFinishing() && !((Activity)appContext).isDestroyed()) {
                                        dialog.show();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            AppHelper.reportBug(appContext, e);
                        }
                    }
                });
            }
        } catch (Exception e) {
            AppHelper.reportBug(appContext, e);
        }
    }

    /**
     * Clears the results and shows only the input that position selects. The other two inputs are
     * hidden and their text cleared, so leftover text can't feed a later request.
     */
    public final void resetInputs() {
        try {
            resultList.setAdapter(null);
            // Mapping: 0 shows the date input, 1 the state input, and anything else the leader
            // input.
            if (position == 0) {
                dateInput.setVisibility(View.VISIBLE);
                stateInput.setVisibility(View.GONE);
                leaderInput.setVisibility(View.GONE);
                leaderInput.setText(null); selectedLeader = "";
                stateInput.setText(null); selectedLeader = "";
            } else if (position == 1) {
                stateInput.setVisibility(View.VISIBLE);
                dateInput.setVisibility(View.GONE);
                leaderInput.setVisibility(View.GONE);
                leaderInput.setText(null); selectedLeader = "";
                dateInput.setText(null); selectedLeader = "";
            } else {
                leaderInput.setVisibility(View.VISIBLE);
                dateInput.setVisibility(View.GONE);
                stateInput.setVisibility(View.GONE);
                stateInput.setText(null); selectedLeader = "";
                dateInput.setText(null); selectedLeader = "";
            }
            // selectedState is left empty rather than null; onClick treats an empty selection as
            // missing.
            selectedState = "";
        } catch (Exception e) {
            AppHelper.reportBug(appContext, e);
        }
    }

    /**
     * Runs before onCreate and onCreateView, so appContext is already set when those methods
     * report errors or call the API helpers.
     */
    @Override
    public void onAttach(Activity activity) {
        try {
            super.onAttach(activity);
            appContext = activity;
        } catch (Exception e) {
            AppHelper.reportBug(appContext, e);
        }
    }

    /**
     * Each click first drops the current results. It then opens the matching picker or, for the
     * show button, validates the visible input and loads.
     */
    @Override
    public void onClick(View v) {
        try {
            resultList.setAdapter(null);
            switch (v.getId())
            {
                case R.id.ptp_et_state:
                    showStatePicker();
                    break;

                case R.id.ptp_et_date:
                    // date picker
                    DatePickerUtil.showDatePicker(appContext, dateInput, dateView);
                    break;

                case R.id.ptp_et_leader:
                    // get Leader Data
                    showLeaderPicker();
                    break;

                case R.id.ptp_btn_show:
                    // Only the visible input is validated. The state and leader checks reject null,
                    // which is set after an out-of-range pick, and the empty value left by
                    // resetInputs; the date check rejects blank text.
                    if (stateInput.getVisibility() == View.VISIBLE) {
                        if (selectedState == null || selectedState.isEmpty()) {
                            stateInput.setError("Required");
                            return;
                        }
                    } else if (leaderInput.getVisibility() == View.VISIBLE) {
                        if (selectedLeader == null || selectedLeader.isEmpty()) {
                            leaderInput.setError("Required");
                            return;
                        }
                    } else if (dateInput.getVisibility() == View.VISIBLE) {
                        if (dateInput.getText().toString().trim().length() == 0) {
                            dateInput.setError("Required");
                            return;
                        } else {
                            dateInput.setError(null);
                        }
                        resultList.setAdapter(null);
                    }
                    // dateValue and selectedState are read again from dateView and stateInput just
                    // before loading, so the request uses the text those views hold now rather
                    // than values kept from earlier callbacks.
                    dateValue = dateView.getText().toString();
                    selectedState = stateInput.getText().toString();
                    loadSeminars();
                    break;
            }
        } catch (Exception e) {
            AppHelper.reportBug(appContext, e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // Without arguments, getArguments returns null and the read throws. The exception is
            // reported and position stays 0, which selects the date filter.
            Bundle bundle = this.getArguments();
            this.position = bundle.getInt("position");
            // Needed so that onCreateOptionsMenu is called for this fragment and the search action
            // appears.
            setHasOptionsMenu(true);
        } catch (Exception e) {
            AppHelper.reportBug(appContext, e);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        try {
            // Builds the search action each time the menu is created and points its queries at the
            // current seminarAdapter.
            inflater.inflate(R.menu.product_training_program, menu);
            MenuItemCompat.setActionView(menu.findItem(R.id.action_search_ptp),
                    searchView = new SearchView(((ProductTrainingProgramActivity) appContext).getSupportActionBar().getThemedContext()));
            searchView.setIconifiedByDefault(true);
            searchView.setQueryHint("search here");
            searchView.setMaxWidth(Integer.MAX_VALUE);
            searchView.requestFocus();
            SearchManager searchManager = (SearchManager) appContext.getSystemService(Context.SEARCH_SERVICE);
            // getActionView returns the SearchView just set above, so the searchable info and the
            // query listener end up on the same widget.
            SearchView actionView = (SearchView) menu.findItem(R.id.action_search_ptp).getActionView();
            actionView.setSearchableInfo(searchManager.getSearchableInfo(((ProductTrainingProgramActivity) appContext).getComponentName()));
            AutoCompleteTextView searchTextView = actionView.findViewById(R.id.search_src_text);

            // replace the search field's cursor drawable via reflection
            try {
                // Sets TextView's private mCursorDrawableRes field by reflection. Any failure is
                // swallowed, so the menu still builds with the default cursor.
                Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
                mCursorDrawableRes.setAccessible(true);
                mCursorDrawableRes.set(searchTextView, R.drawable.cursor);
            } catch (Exception ignored) {}

            // Both submit and every text change filter the current adapter. Before the first
            // successful load seminarAdapter is null and queries do nothing. Returning true marks
            // each query as handled.
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    if (seminarAdapter != null) {
                        seminarAdapter.getFilter().filter(query);
                    }
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    if (seminarAdapter != null) {
                        seminarAdapter.getFilter().filter(newText);
                    }
                    return true;
                }
            });
        } catch (Exception e) {
            AppHelper.reportBug(appContext, e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Inflates the tab layout and binds the inputs, button and list. Any failure is
            // reported and null is returned as the view.
            View view = inflater.inflate(R.layout.tab_fragment_product_training_program, container, false);
            // initialize views
            stateInput = view.findViewById(R.id.ptp_et_state);
            dateInput = view.findViewById(R.id.ptp_et_date);
            leaderInput = view.findViewById(R.id.ptp_et_leader);
            showButton = view.findViewById(R.id.ptp_btn_show);
            resultList = view.findViewById(R.id.ptp_listview);
            // Built from getContext rather than the layout, so they hold text without being
            // displayed.
            dateView = new TextView(getContext());
            hiddenView = new TextView(getContext());
            // disable edittext keyboard
            stateInput.setInputType(InputType.TYPE_NULL);
            dateInput.setInputType(InputType.TYPE_NULL);
            leaderInput.setInputType(InputType.TYPE_NULL);
            // Fetched once per view creation and reused by loadSeminars and both pickers.
            apiService = AppHelper.getApiService(appContext);
            // Listeners are always attached. Each load checks connectivity again when it runs.
            AppUtils.checkInternet(appContext, true);
            // Click and focus listeners are both set, so a tap that only moves focus onto an input
            // still opens its picker through onFocusChange.
            showButton.setOnClickListener(this);
            stateInput.setOnClickListener(this);
            dateInput.setOnClickListener(this);
            leaderInput.setOnClickListener(this);
            stateInput.setOnFocusChangeListener(this);
            leaderInput.setOnFocusChangeListener(this);
            dateInput.setOnFocusChangeListener(this);
            return view;
        } catch (Exception e) {
            AppHelper.reportBug(appContext, e);
            return null;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        try {
            switch (v.getId())
            {
                case R.id.ptp_et_state:
                    if (hasFocus) {
                        showStatePicker();
                    }
                    break;

                case R.id.ptp_et_date:
                    if (hasFocus) {
                        // Uses the same DatePickerUtil call as onClick, so focus and click both
                        // write the date into dateInput and dateView.
                        DatePickerUtil.showDatePicker(appContext, dateInput, dateView);
                    }
                    break;

                case R.id.ptp_et_leader:
                    if (hasFocus) {
                        // get Leader Data
                        showLeaderPicker();
                    }
                    break;
            }
        } catch (Exception e) {
            AppHelper.reportBug(appContext, e);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            super.onViewCreated(view, savedInstanceState);
            // initialize inputs
            resetInputs();
        } catch (Exception e) {
            AppHelper.reportBug(appContext, e);
        }
    }
}

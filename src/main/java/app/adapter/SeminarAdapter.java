package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.ralbevan.R;
import com.ralbevan.model.seminar.SeminarModel;
import app.common.AppUtils;
import app.rcm.helper.AppHelper;

import java.util.ArrayList;

/**
 * Adapter class for displaying a list of {@link SeminarModel} items.
 * This adapter also supports filtering of seminars based on city, state and other properties using filterable interface.
 */
public class SeminarAdapter extends BaseAdapter implements Filterable {

    public Context context;                             // Context for the adapter
    public ArrayList<SeminarModel> items;               // List of seminars.
    /**
     * This starts as null and takes the items reference on the first filter. After that,
     * publishResults replaces items with the results while this field keeps the full list, so each
     * query searches every seminar and not the previous result.
     */
    public ArrayList<SeminarModel> filteredItems;       // Full list of seminars used as the filter source.

    /**
     * Constructor for SeminarAdapter.
     *
     * @param context Context of the calling activity.
     * @param items   List of seminar items to display.
     */
    public SeminarAdapter(Context context, ArrayList<SeminarModel> items) {
        // filteredItems is not set here. It is filled lazily by the first filter run.
        try {
            this.context = context;
            this.items = items;
        } catch (Exception ex) {
            AppHelper.reportBug(null, ex);
        }
    }

    @Override
    public int getCount() {
        // The count follows the current, possibly filtered, list.
        return items.size();
    }

    /**
     * Filters the seminar list based on input from the search field.
     *
     * @return Filter object for filtering seminars.
     */
    @Override
    public Filter getFilter() {
        try {
            return new Filter() {

                // This runs on a worker thread under the Filter contract. It reads items and may
                // assign filteredItems off the UI thread.
                @Override
                public FilterResults performFiltering(CharSequence charSequence) {
                    // Perform filtering on data
                    FilterResults filterResults = new FilterResults();

                    // Intermediate list to hold filtered values
                    ArrayList<SeminarModel> tempList = new ArrayList<>();

                    // Keep the current list as the filter source if none is stored yet
                    if (filteredItems == null || filteredItems.size() == 0) {
                        // The source is taken only when none is stored or it is empty, so a
                        // filtered items list does not overwrite a full stored source.
                        filteredItems = items;
                    }

                    // Search for the string in seminar fields (date, city, venue, etc.)
                    if (charSequence != null) {
                        charSequence = charSequence.toString().toLowerCase();
                        if (filteredItems != null && filteredItems.size() > 0) {
                            for (SeminarModel model : filteredItems) {
                                // The fields and the query are compared lower-cased. An empty
                                // query matches every seminar because contains("") is true.
                                if (model.getDate().toLowerCase().contains(charSequence.toString()) ||
                                        model.getCity().toLowerCase().contains(charSequence.toString()) ||
                                        model.getStateName().toLowerCase().contains(charSequence.toString()) ||
                                        model.getVenue().toLowerCase().contains(charSequence.toString()) ||
                                        model.getTime().toLowerCase().contains(charSequence.toString()) ||
                                        model.getPhoneNo().toLowerCase().contains(charSequence.toString()) ||

                                        model.getVisitingLeader().toLowerCase().contains(charSequence.toString())) {
                                    tempList.add(model);
                                }
                            }
                        }
                        filterResults.values = tempList;
                    } else {
                        filterResults.values = filteredItems;
                    }
                    return filterResults;
                }

                // This runs on the UI thread, where replacing items and notifying the list is
                // allowed.
                @Override
                public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    // Set the filtered items to the model list and refresh the view
                    items = (ArrayList<SeminarModel>) filterResults.values;
                    notifyDataSetChanged();
                }
            };
        } catch (Exception ex) {
            AppHelper.reportBug(null, ex);
            return null;
        }
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position in the current list, so it changes whenever a filter is applied.
        return position;
    }

    /**
     * ViewHolder pattern for efficient list rendering.
     */
    public class ViewHolder {

        public TextView tvDate, tvCity, tvTime, tvVenue;
        public TextView tvState, tvPhone, tvVisitingLeader;
    }

    /**
     * Create a view for a given item at {@code position} within the data set.
     *
     * @param position    The position of the item within the adapter's data set.
     * @param convertView The old view to reuse, if possible.
     * @param parent      The parent that this view will eventually be attached to.
     * @return A View corresponding to the data at the specified position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        try {
            // Use ViewHolder to optimize findViewById() calls
            if (convertView == null) {
                // With a null context nothing is inflated and the holder stays null, so the method
                // returns a null view.
                if (context != null) {
                    LayoutInflater inflater = LayoutInflater.from(context);
                    convertView = inflater.inflate(R.layout.item_seminar, parent, false);

                    holder = new ViewHolder();

                    holder.tvDate = convertView.findViewById(R.id.tv_date);
                    holder.tvCity = convertView.findViewById(R.id.tv_city);
                    holder.tvTime = convertView.findViewById(R.id.tv_time);
                    holder.tvState = convertView.findViewById(R.id.tv_state);
                    holder.tvVenue = convertView.findViewById(R.id.tv_venue);
                    holder.tvPhone = convertView.findViewById(R.id.tv_phone);
                    holder.tvVisitingLeader = convertView.findViewById(R.id.tv_visitingleader);

                    convertView.setTag(holder);
                }
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Set data to the view elements
            SeminarModel item = (SeminarModel) getItem(position);
            if (holder != null && item != null) {
                if (holder.tvDate != null) {
                    holder.tvDate.setText("Date: " + AppUtils.formatDateDisplay(item.getDate())); // Format the date for display
                }

                if (holder.tvTime != null) {
                    // Concatenating with "" turns the value into text, so a null time shows as
                    // "null".
                    holder.tvTime.setText("" + item.getTime());
                }

                if (holder.tvState != null) {
                    holder.tvState.setText("State: " + item.getStateName());
                }

                if (holder.tvCity != null) {
                    holder.tvCity.setText("City: " + item.getCity());
                }

                if (holder.tvVenue != null) {
                    holder.tvVenue.setText("Venue: " + item.getVenue());
                }

                if (holder.tvPhone != null) {
                    holder.tvPhone.setText("Contact No.: " + item.getPhoneNo());
                }

                if (holder.tvVisitingLeader != null) {
                    holder.tvVisitingLeader.setText("Visiting Leader: " + item.getVisitingLeader());
                }
            }

            return convertView;
        } catch (Exception ex) {
            AppHelper.reportBug(context, ex);
            return convertView != null ? convertView : new View(context);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // Errors thrown while observers are notified, including from publishResults, are reported
        // instead of propagating.
        try {
            super.notifyDataSetChanged();
        } catch (Exception ex) {
            AppHelper.reportBug(null, ex);
        }
    }
}

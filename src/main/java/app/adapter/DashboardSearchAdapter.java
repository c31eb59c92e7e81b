/*
 * Shows pin-achiever dashboard records in a RecyclerView and narrows them by a typed search. The
 * Filter from getFilter first saves the current items list as filteredItems, then keeps each
 * record whose ID, name, mobile number, city or state contains the lowercased constraint.
 * publishResults replaces items with those matches and calls notifyDataSetChanged, so getItemCount
 * and onBindViewHolder then read the narrowed list. Because filteredItems holds the starting list,
 * each later search scans every original record rather than the previous result.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.rcm.helper.AppHelper;

import com.ralbevan.R;
import com.ralbevan.model.account.business.PinAchieversDashboardDataModel;

import java.util.ArrayList;

public class DashboardSearchAdapter extends RecyclerView.Adapter<DashboardSearchAdapter.DataHolder> implements Filterable {
    /**
     * Starting list, copied from items on the first filter pass and null until then; every later
     * search reads from it instead of from items.
     */
    public ArrayList<PinAchieversDashboardDataModel> filteredItems;
    public Context context;
    /**
     * Rows currently displayed: first the list passed to the constructor, then whatever the latest
     * filter result was.
     */
    public ArrayList<PinAchieversDashboardDataModel> items;

    public DashboardSearchAdapter(Context context, ArrayList<PinAchieversDashboardDataModel> items) {
        try {
            this.context = context;
            this.items = items;
        } catch (Exception e) {
            AppHelper.reportBug(null, e);
        }
    }

    @Override
    public void onBindViewHolder(DashboardSearchAdapter.DataHolder holder, int position) {
        // The position indexes the current items, which after a search is the match list, not the
        // starting list.
        final PinAchieversDashboardDataModel item = this.items.get(position);

        if (holder != null && item != null) {
            if (holder.idText != null) {
                // Only ID, name and mobile are shown, each behind a label, although city and state
                // are searched as well.
                holder.idText.setText("Direct Seller ID : " + item.getIdNo());
            }

            if (holder.nameText != null) {
                holder.nameText.setText("Name : " + item.getName());
            }

            if (holder.mobileText != null) {
                holder.mobileText.setText("Mobile Number : " + item.getMobileNo());
            }

            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    @Override
    public DashboardSearchAdapter.DataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pin_achievers_dashboard_filter, parent, false);

        return new DashboardSearchAdapter.DataHolder(view);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();

                ArrayList<PinAchieversDashboardDataModel> retVal = new ArrayList<>();

                // Keep the full list so later searches run against all items
                if (filteredItems == null) {
                    filteredItems = items;
                }

                if (constraint != null) {
                    // Lowercasing both the constraint and each field makes the match
                    // case-insensitive; e.g. "RAM" matches a name "Ramesh".
                    constraint = constraint.toString().toLowerCase();
                    if (filteredItems != null && filteredItems.size() > 0) {
                        for (final PinAchieversDashboardDataModel item : filteredItems) {
                            // The name is lowercased directly, while the other fields go through
                            // String.valueOf first; a record is kept as soon as any one field
                            // contains the constraint.
                            if (String.valueOf(item.getIdNo()).toLowerCase().contains(constraint.toString())
                                    || item.getName().toLowerCase().contains(constraint.toString())
                                    || String.valueOf(item.getMobileNo()).toLowerCase().contains(constraint.toString())
                                    || String.valueOf(item.getCity()).toLowerCase().contains(constraint.toString())
                                    || String.valueOf(item.getState()).toLowerCase().contains(constraint.toString())) {
                                retVal.add(item);
                            }
                        }
                    }

                    // An empty constraint is contained in every string, so "" returns all records;
                    // an empty starting list gives an empty result.
                    results.values = retVal;
                } else {
                    // A null constraint hands back the whole saved starting list.
                    results.values = filteredItems;
                }

                return results;
            }

            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                // Replacing items before notifying makes the RecyclerView re-query the count and
                // rebind every row from the new list.
                items = (ArrayList<PinAchieversDashboardDataModel>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class DataHolder extends RecyclerView.ViewHolder {
        public TextView idText, nameText, mobileText;
        public CardView cardView;

        public DataHolder(View itemView) {
            super(itemView);

            // These lookups return null when the layout lacks the ID, which is why binding checks
            // the text views for null.
            idText = itemView.findViewById(R.id.tv_id);
            nameText = itemView.findViewById(R.id.tv_name);
            mobileText = itemView.findViewById(R.id.tv_mobile);
            cardView = itemView.findViewById(R.id.card_view_order);
        }
    }
}

/*
 * Feeds a RecyclerView with business target records, showing ten labelled fields per card and
 * filtering by text across seven of them. onCreateViewHolder inflates a card whose holder finds
 * the ten TextViews once, and onBindViewHolder writes "Label : value" strings into them. The
 * filter saves the first list it sees into filteredItems and always searches that saved list;
 * publishResults then puts the matches into items and calls notifyDataSetChanged, so getItemCount
 * and binding follow the filtered list.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbevan.R;
import com.ralbevan.model.account.business.BusinessTargetDataModel;

import java.util.ArrayList;

import app.rcm.helper.AppHelper;

public class BusinessTargetAdapter extends RecyclerView.Adapter<BusinessTargetAdapter.BusinessTargetViewHolder> implements Filterable {
    public Context context;
    // filteredItems keeps the full list once filtering has started
    public ArrayList<BusinessTargetDataModel> items, filteredItems;

    /**
     * Keeps the caller's list reference without copying it, so the caller's later edits to that
     * list appear after the next notifyDataSetChanged.
     */
    public BusinessTargetAdapter(Context context, ArrayList<BusinessTargetDataModel> items) {
        try {
            this.context = context;
            this.items = items;
        } catch (Exception e) {
            AppHelper.reportBug(null, e);
        }
    }

    @Override
    public void onBindViewHolder(BusinessTargetViewHolder viewHolder, int i) {
        // The position indexes the current items list, which after a filter pass is the matched
        // subset, so positions refer to filtered rows.
        BusinessTargetDataModel model = items.get(i);

        // Each view is checked because findViewById returns null when the layout lacks that id,
        // and a missing view is simply not filled.
        if (viewHolder != null && model != null) {

            if (viewHolder.idText != null) {
                // Numbers are turned into text before the label is prepended, so a seller id of
                // 1024 shows as "Direct Seller ID : 1024".
                viewHolder.idText.setText("Direct Seller ID : " + String.valueOf(model.getDirectSellerId()));
            }
            if (viewHolder.nameText != null) {
                viewHolder.nameText.setText("Name : " + model.getName());
            }
            if (viewHolder.highestPinText != null) {
                viewHolder.highestPinText.setText("Highest Pin : " + model.getHighestPin());
            }
            if (viewHolder.cityText != null) {
                viewHolder.cityText.setText("City : " + model.getCity());
            }
            if (viewHolder.districtText != null) {
                viewHolder.districtText.setText("District : " + model.getDistrict());
            }
            if (viewHolder.stateText != null) {
                viewHolder.stateText.setText("State : " + model.getState());
            }
            if (viewHolder.mainLegText != null) {
                // Main leg, rest legs and short business are displayed but are not among the
                // fields the filter searches.
                viewHolder.mainLegText.setText("Main Leg : " + String.valueOf(model.getMainLeg()));
            }
            if (viewHolder.restLegText != null) {
                viewHolder.restLegText.setText("Rest Legs : " + String.valueOf(model.getRestLeg()));
            }
            if (viewHolder.shortBusinessText != null) {
                viewHolder.shortBusinessText.setText("Short Business : " + String.valueOf(model.getShortBusiness()));
            }
            if (viewHolder.targetText != null) {
                viewHolder.targetText.setText("Target : " + model.getTarget());
            }
        }
    }

    @Override
    public BusinessTargetViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with the parent's own context and attachToRoot false, because RecyclerView
        // attaches the returned view itself.
        View layoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_business_target, viewGroup, false);
        return new BusinessTargetViewHolder(layoutView);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {// collects the items whose fields contain the constraint
                FilterResults oReturn = new FilterResults();
                ArrayList<BusinessTargetDataModel> results = new ArrayList<BusinessTargetDataModel>();
                // The unfiltered list is saved only on the first call, so every later query is
                // matched against the full set rather than the previous result.
                if (filteredItems == null) {
                    filteredItems = items;
                }
                if (constraint != null) {
                    // The query is lowercased once here and each field is lowercased before the
                    // contains test, making the match case-insensitive. For example, "DEL" matches
                    // a district stored as "delhi" in any case.
                    constraint = constraint.toString().toLowerCase();
                    if (filteredItems != null && filteredItems.size() > 0) {
                        for (final BusinessTargetDataModel g : filteredItems) {
                            // An item is kept if any one of seven fields contains the query;
                            // getName is used directly and must be non-null, while the other
                            // fields pass through String.valueOf first.
                            if (String.valueOf(g.getDirectSellerId()).toLowerCase().contains(constraint.toString()) ||
                                    g.getName().toLowerCase().contains(constraint.toString()) ||
                                    String.valueOf(g.getCity()).toLowerCase().contains(constraint.toString()) ||
                                    String.valueOf(g.getDistrict()).toLowerCase().contains(constraint.toString()) ||
                                    String.valueOf(g.getState()).toLowerCase().contains(constraint.toString()) ||
                                    String.valueOf(g.getHighestPin()).toLowerCase().contains(constraint.toString()) ||
                                    String.valueOf(g.getTarget()).toLowerCase().contains(constraint.toString()))
                                results.add(g);
                        }
                    }
                    oReturn.values = results;
                } else {
                    // A null constraint returns the saved full list unchanged.
                    oReturn.values = filteredItems;
                }
                return oReturn;
            }

            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                // Puts the matched list in place of items and redraws; the full list stays in
                // filteredItems for the next query.
                items = (ArrayList<BusinessTargetDataModel>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        // Counts the current list, so after filtering the RecyclerView shows only the matches.
        return items.size();
    }

    /**
     * Looks up all ten TextViews once per inflated card, so binding only sets text.
     */
    public static class BusinessTargetViewHolder extends RecyclerView.ViewHolder {
        public TextView idText, nameText, highestPinText, cityText, districtText, stateText, mainLegText, restLegText, shortBusinessText, targetText;

        public BusinessTargetViewHolder(View layoutView) {
            super(layoutView);

            idText = layoutView.findViewById(R.id.tv_id);
            nameText = layoutView.findViewById(R.id.tv_name);
            highestPinText = layoutView.findViewById(R.id.tv_hpin);
            cityText = layoutView.findViewById(R.id.tv_city);
            districtText = layoutView.findViewById(R.id.tv_district);
            stateText = layoutView.findViewById(R.id.tv_state);
            mainLegText = layoutView.findViewById(R.id.tv_mainleg);
            restLegText = layoutView.findViewById(R.id.tv_restleg);
            shortBusinessText = layoutView.findViewById(R.id.tv_shortbus);
            targetText = layoutView.findViewById(R.id.tv_target);
        }
    }
}

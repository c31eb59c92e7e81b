/*
 * Backs a list view of business items, showing seller id, applicant name, sponsor and total per
 * row, with a text filter over those same four fields. On its first pass the filter saves the list
 * it was given into filteredItems and matches every later query against that saved list, so
 * narrowing or widening a query starts from the full set each time. publishResults swaps the
 * matches into items and redraws, and getCount, getItem and getView all read items, so they see
 * only the matches. Rows reuse inflated views through a holder kept as the view tag.
 */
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
import com.ralbevan.model.account.business.BusinessItem;

import java.util.ArrayList;

import app.rcm.helper.AppHelper;

public class BusinessAdapter extends BaseAdapter implements Filterable {

    public Context context;
    // filteredItems keeps the full list once filtering has started
    public ArrayList<BusinessItem> items, filteredItems;

    /**
     * Keeps the caller's list reference without copying it, so the caller's later edits to that
     * list appear after the next notifyDataSetChanged.
     */
    public BusinessAdapter(Context context, ArrayList<BusinessItem> items) {
        try {
            this.context = context;
            this.items = items;
        } catch (Exception e) {
            AppHelper.reportBug(null, e);
        }
    }

    @Override
    public int getCount() {
        // Counts the list currently in items, which after a filter pass is the matched subset
        // rather than the original list.
        return items.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {// collects the items whose fields contain the constraint
                FilterResults oReturn = new FilterResults();
                ArrayList<BusinessItem> results = new ArrayList<BusinessItem>();
                // The unfiltered list is saved only on the first call, so a query of "12" typed
                // after "123" still searches every item, not just the "123" matches.
                if (filteredItems == null) {
                    filteredItems = items;
                }
                // A null constraint hands back the saved full list, and an empty string keeps
                // every item because contains("") is always true.
                if (constraint != null) {
                    if (filteredItems != null && filteredItems.size() > 0) {
                        for (final BusinessItem g : filteredItems) {
                            // Each field is lowercased and tested for the lowercased query as a
                            // substring, so a query of "12" matches seller id 51234. Id, sponsor
                            // and total go through String.valueOf, while the applicant name is
                            // used directly and must be non-null.
                            if (String.valueOf(g.getDirectSellerId()).toLowerCase().contains(constraint.toString().toLowerCase()) ||
                                    g.getApplicantName().toLowerCase().contains(constraint.toString().toLowerCase()) ||
                                    String.valueOf(g.getSponsor()).toLowerCase().contains(constraint.toString().toLowerCase()) ||
                                    String.valueOf(g.getTotal()).toLowerCase().contains(constraint.toString().toLowerCase()))
                                results.add(g);
                        }
                    }
                    oReturn.values = results;
                } else {
                    oReturn.values = filteredItems;
                }
                return oReturn;
            }

            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces items with the matched list while the full list stays in filteredItems,
                // so a later empty or null query brings every item back.
                items = (ArrayList<BusinessItem>) results.values;
                notifyDataSetChanged();

            }
        };
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // If context is null when a new row is needed, nothing is inflated and holder stays null,
        // so the binding block below is skipped.
        BusinessViewHolder holder = null;
        try {
            if (view == null) {
                if (context != null) {
                    LayoutInflater inflater = LayoutInflater.from(context);
                    view = inflater.inflate(R.layout.item_business, viewGroup, false);

                    holder = new BusinessViewHolder();
                    holder.idText = view.findViewById(R.id.tv_id);
                    holder.nameText = view.findViewById(R.id.tv_name);
                    holder.sponsorText = view.findViewById(R.id.tv_sponsor);
                    holder.totalText = view.findViewById(R.id.tv_total);

                    view.setTag(holder);
                }
            } else {
                // A recycled row returns the holder set as its tag, so the four lookups happen
                // once per inflated row.
                holder = (BusinessViewHolder) view.getTag();
            }
            BusinessItem item = (BusinessItem) getItem(i);
            if (holder != null && item != null) {
                if (holder.idText != null) {
                    holder.idText.setText(String.valueOf(item.getDirectSellerId()));
                }
                if (holder.nameText != null) {
                    holder.nameText.setText(item.getApplicantName());
                }
                if (holder.sponsorText != null) {
                    holder.sponsorText.setText(String.valueOf(item.getSponsor()));
                }
                if (holder.totalText != null) {
                    holder.totalText.setText(String.valueOf(item.getTotal()));
                }
            }
        } catch (Exception e) {
            // Any failure while binding is reported, and the recycled row or a blank View is
            // returned so the list still receives a row.
            AppHelper.reportBug(context, e);
            return view != null ? view : new View(context);
        }

        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public class BusinessViewHolder {
        public TextView idText, nameText, sponsorText, totalText;
    }
}

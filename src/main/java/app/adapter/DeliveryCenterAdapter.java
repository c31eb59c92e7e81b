/*
 * Shows delivery centers in a ListView and filters them by a text query across company name, PUC
 * name, address, city, district and pincode. The first filter run saves the current list in
 * filteredItems as the full source. Each result is then published into items, which getCount,
 * getItem and getView read, so later queries search the saved full list rather than the previous
 * result. Rows show the PUC name, falling back to the company name, plus address, contact, city,
 * district, and a pincode that is hidden when not positive.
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
import com.ralbevan.model.deliverycenter.DeliveryCenterModel;

import java.util.ArrayList;

import app.rcm.helper.AppHelper;

public class DeliveryCenterAdapter extends BaseAdapter implements Filterable {

    public Context context;
    public ArrayList<DeliveryCenterModel> items;
    /**
     * Holds the full list saved on the first filter run, and is null until then.
     */
    public ArrayList<DeliveryCenterModel> filteredItems;

    public DeliveryCenterAdapter(Context context, ArrayList<DeliveryCenterModel> items) {
        try {
            this.context = context;
            this.items = items;
        } catch (Exception e) {
            AppHelper.reportBug(null, e);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Filter getFilter() {
        try {
            return new Filter() {
                @Override
                public FilterResults performFiltering(CharSequence query) {
                    final FilterResults oReturn = new FilterResults();
                    final ArrayList<DeliveryCenterModel> results = new ArrayList<DeliveryCenterModel>();

                    // Remember the full list as the source for later filtering
                    if (filteredItems == null || filteredItems.size() == 0) {
                        // Runs only while no non-empty source is saved. Once a non-empty list is
                        // captured, narrowed results published into items never replace it.
                        filteredItems = items;
                    }

                    // Fields and the query are compared lower-cased.
                    if (query != null) {
                        // For example, query "Pune" becomes "pune" and matches a city stored as
                        // "PUNE" or an address containing "pune".
                        query = query.toString().toLowerCase();
                        if (filteredItems != null && filteredItems.size() > 0) {
                            for (final DeliveryCenterModel item : filteredItems) {
                                // Company and PUC names are null-checked before matching. The
                                // pincode is matched through its text form, so a query of "4110"
                                // matches any pincode whose text contains those digits.
                                if (
                                        (item.getCompanyName()!=null && item.getCompanyName().toLowerCase().contains(query.toString()))
                                                || (item.getPucName()!=null && item.getPucName().toLowerCase().contains(query.toString()))
                                                || item.getAddress().toLowerCase().contains(query.toString())
                                                || item.getCity().toLowerCase().contains(query.toString())
                                                || item.getDistrict().toLowerCase().contains(query.toString())
                                                || String.valueOf(item.getPincode()).toLowerCase().contains(query.toString())

                                        )
                                    results.add(item);
                            }
                        }
                        // A query that matches nothing publishes an empty list, so the ListView
                        // shows no rows.
                        oReturn.values = results;
                    } else {
                        // A null query, as when the filter is cleared, restores the full saved
                        // list.
                        oReturn.values = filteredItems;
                    }
                    return oReturn;
                }

                @Override
                public void publishResults(CharSequence constraint, FilterResults results) {
                    // Replaces only the reference in items with the result list. The saved full
                    // list in filteredItems is left intact for the next query.
                    items = (ArrayList<DeliveryCenterModel>) results.values;
                    notifyDataSetChanged();
                }
            };
        } catch (Exception e) {
            AppHelper.reportBug(context, e);
            return null;
        }
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final DeliveryCenterViewHolder holder;
        try {
            if (view == null) {
                // Without a context, no row is inflated and holder stays null, so nothing is bound
                // and the null view is returned.
                if (context != null) {
                    LayoutInflater inflater = LayoutInflater.from(context);
                    view = inflater.inflate(R.layout.item_delcenter, parent, false);
                    holder = new DeliveryCenterViewHolder();

                    holder.pucNameText = view.findViewById(R.id.tv_puc_name);
                    holder.addressText = view.findViewById(R.id.tv_address);
                    holder.contactText = view.findViewById(R.id.tv_contact);
                    holder.cityText = view.findViewById(R.id.tv_city);
                    holder.districtText = view.findViewById(R.id.tv_district);
                    holder.pincodeText = view.findViewById(R.id.tv_pincode);

                    view.setTag(holder);
                } else {
                    holder = null;
                }
            } else {
                holder = (DeliveryCenterViewHolder) view.getTag();
            }

            final DeliveryCenterModel item=(DeliveryCenterModel) getItem(position);
            if(holder!=null && item!=null){
                if(holder.pucNameText!=null){
                    // A null, blank or whitespace-only PUC name falls back to the company name.
                    holder.pucNameText.setText(
                            item.getPucName()!=null && item.getPucName().trim().length()>0?
                                    item.getPucName():
                                    item.getCompanyName()
                    );
                }
                if(holder.addressText!=null){
                    holder.addressText.setText("Address: "+item.getAddress().trim());
                }
                if(holder.contactText!=null){
                    holder.contactText.setText("Contact No. : "+item.getContactNo());
                }
                if(holder.cityText!=null){
                    holder.cityText.setText("City: "+item.getCity());
                }
                if(holder.districtText!=null){
                    holder.districtText.setText("District: "+item.getDistrict());
                }
                if (holder.pincodeText != null) {
                    // A pincode of zero or below hides the line. Otherwise the value is cast to
                    // int before display.
                    if (item.getPincode() > 0) {
                        holder.pincodeText.setText("Pincode: " + (int) item.getPincode());
                        holder.pincodeText.setVisibility(View.VISIBLE);
                    } else {
                        holder.pincodeText.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            AppHelper.reportBug(context, e);
            // On failure, the existing row or an empty view is returned so the list keeps drawing.
            return view != null ? view : new View(context);
        }
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        // Exceptions raised while notifying observers are reported rather than thrown to the
        // caller, which includes publishResults.
        try {
            super.notifyDataSetChanged();
        } catch (Exception e) {
            AppHelper.reportBug(null, e);
        }
    }

    public class DeliveryCenterViewHolder {
        public TextView pucNameText;
        public TextView addressText;
        public TextView contactText;
        public TextView cityText;
        public TextView districtText;
        public TextView pincodeText;
    }
}

/*
 * Adapts commission statement items to list rows showing seller id, business volume, commission
 * rate and commission business, each formatted through AppUtils.formatNumber. Rows reuse inflated
 * views through a holder kept as the view tag, and getCount, getItem and getView all read the same
 * items list.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralbevan.R;
import com.ralbevan.model.account.statement.StatementItem;

import java.util.ArrayList;

import app.common.AppUtils;
import app.rcm.helper.AppHelper;

public class StatementAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<StatementItem> items;

    /**
     * Keeps the caller's list reference without copying it, so the caller's later edits to that
     * list appear after notifyDataSetChanged.
     */
    public StatementAdapter(Context context, ArrayList<StatementItem> items) {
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
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        StatementViewHolder holder = null;
        try {
            // Context is used here without a null check, so it must be non-null whenever a new row
            // is inflated.
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                view = inflater.inflate(R.layout.item_statement, viewGroup, false);

                holder = new StatementViewHolder();
                holder.idText = view.findViewById(R.id.tv_id);
                holder.productText = view.findViewById(R.id.tv_prodbus);
                holder.rateText = view.findViewById(R.id.tv_commrate);
                holder.businessText = view.findViewById(R.id.tv_combus);

                view.setTag(holder);
            } else {
                holder = (StatementViewHolder) view.getTag();
            }
            StatementItem item = (StatementItem) getItem(i);
            // A null item leaves the row showing whatever text a recycled view already held.
            if (item != null) {
                if (holder.idText != null) {
                    holder.idText.setText(AppUtils.formatNumber(item.getDirectSellerId()));
                }
                if (holder.productText != null) {
                    holder.productText.setText(AppUtils.formatNumber(item.getBusinessVolume()));
                }
                if (holder.rateText != null) {
                    // Only the rate gets a suffix, with the percent sign appended after the number
                    // is formatted.
                    holder.rateText.setText(AppUtils.formatNumber(item.getCommissionRate()) + "%");
                }
                if (holder.businessText != null) {
                    holder.businessText.setText(AppUtils.formatNumber(item.getCommissionBusiness()));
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

    public class StatementViewHolder {
        public TextView idText, productText, rateText, businessText;
    }
}

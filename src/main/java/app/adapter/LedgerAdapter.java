/*
 * Backs a ListView of ledger entries, inflating one item_ledger row per entry and filling in its
 * date, narration, debit, credit, balance and type. getView reuses a recycled row when one is
 * passed in, reading its LedgerHolder from the view tag instead of repeating findViewById. Dates
 * and amounts pass through AppUtils formatters. Any exception while binding is reported through
 * AppHelper, and the recycled view or a blank View is returned so the list still gets a row.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.common.AppUtils;
import app.rcm.helper.AppHelper;

import com.ralbevan.R;
import com.ralbevan.model.account.ledger.LedgerModel;

import java.util.ArrayList;

public class LedgerAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<LedgerModel> ledgers;

    public LedgerAdapter(Context context, ArrayList<LedgerModel> ledgers) {
        try {
            this.context = context;
            this.ledgers = ledgers;
        } catch (Exception e) {
            AppHelper.reportBug(null, e);
        }
    }

    @Override
    public int getCount() {
        return this.ledgers.size();
    }

    @Override
    public Object getItem(int position) {
        return ledgers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row ID, so an ID follows the position rather than the entry
        // when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            LedgerHolder holder = null;

            // A null convertView means there is no row to recycle; the holder is built once here
            // and stored as the tag so the else branch can fetch it later.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.item_ledger, parent, false);
                holder = new LedgerHolder();

                holder.dateText = convertView.findViewById(R.id.tv_date);
                holder.narrationText = convertView.findViewById(R.id.tv_narration);
                holder.debitText = convertView.findViewById(R.id.tv_debit);
                holder.creditText = convertView.findViewById(R.id.tv_credit);
                holder.balanceText = convertView.findViewById(R.id.tv_balance);
                holder.typeText = convertView.findViewById(R.id.tv_type);

                convertView.setTag(holder);
            } else {
                holder = (LedgerHolder) convertView.getTag();
            }

            // getItem reads straight from ledgers, so the row shows whatever entry sits at this
            // position in that list.
            LedgerModel model = (LedgerModel) getItem(position);

            if (model != null) {

                if (holder.dateText != null) {
                    holder.dateText.setText(AppUtils.formatDateDisplay(model.getVoucherDate()));
                }
                if (holder.narrationText != null) {
                    holder.narrationText.setText(model.getNarration());
                }
                if (holder.debitText != null) {
                    // Label and value share one text view on two lines: "Debit", a newline, then
                    // the formatted amount.
                    holder.debitText.setText("Debit" + "\n" + AppUtils.formatNumber(model.getDebitAmount()));
                }
                if (holder.creditText != null) {
                    holder.creditText.setText("Credit" + "\n" + AppUtils.formatNumber(model.getCreditAmount()));
                }
                if (holder.balanceText != null) {
                    holder.balanceText.setText("Balance" + "\n" + AppUtils.formatNumber(model.getBalance()));
                }
                if (holder.typeText != null) {
                    holder.typeText.setText(model.getType1());
                }
            }

            return convertView;
        } catch (Exception e) {
            AppHelper.reportBug(context, e);
            // A non-null view is returned even after a failure; an empty View is created only when
            // no recycled row exists.
            return convertView != null ? convertView : new View(context);
        }
    }

    /**
     * Caches one row's child views so a recycled row is rebound without looking them up again.
     */
    public class LedgerHolder {
        public TextView dateText;
        public TextView narrationText;
        public TextView debitText;
        public TextView creditText;
        public TextView balanceText;
        public TextView typeText;
    }
}

/*
 * Shows one row per ordered product from the shared static list
 * BusinessCalculatorActivity.orderedItems, with name, DS count, rate, quantity, BV and two
 * computed totals. The list is read directly on every count and bind, so the activity must notify
 * the adapter after changing it. Each row's edit and delete areas pass the row position and an
 * "EDIT" or "DELETE" action string to the ResultCallback given at construction. The adapter itself
 * never changes the list.
 */
package app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbevan.R;
import com.ralbevan.activity.BusinessCalculatorActivity;
import com.ralbevan.deep.utill.AppUtills;

import app.callback.ResultCallback;

public class CalculatorAdapter extends RecyclerView.Adapter<CalculatorAdapter.CalculatorViewHolder> {
    public static String TAG = "e";
    public LayoutInflater inflater = null;
    public Context context;
    public ResultCallback listener;

    public CalculatorAdapter(Context mContext, ResultCallback mListener) {
        // The inflater comes from the constructor's context, so that context must be able to
        // supply the layout inflater service.
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = mContext;
        this.listener = mListener;
    }

    public static String getTag() {
        return TAG;
    }

    @Override
    public CalculatorViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates without attaching to the parent, because RecyclerView attaches the row itself.
        return new CalculatorViewHolder(inflater.inflate(R.layout.calculator_adapter, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the static list, so it changes as soon as the activity
        // edits that list.
        return BusinessCalculatorActivity.orderedItems.size();
    }

    @Override
    public void onBindViewHolder(CalculatorViewHolder calculatorViewHolder, int position) {
        // Any exception is only printed. Text views set before the failure keep the new values,
        // and those after it keep whatever the recycled holder showed last.
        try {
            calculatorViewHolder.productName.setText("" + BusinessCalculatorActivity.orderedItems.get(position).getItemName());
            calculatorViewHolder.totalDs.setText(BusinessCalculatorActivity.orderedItems.get(position).getItemDSCount() + "");
            calculatorViewHolder.rate.setText(BusinessCalculatorActivity.orderedItems.get(position).getItemRate() + "");
            calculatorViewHolder.qty.setText(BusinessCalculatorActivity.orderedItems.get(position).getItemQty() + "");
            calculatorViewHolder.bv.setText(BusinessCalculatorActivity.orderedItems.get(position).getItemBv() + "");

            calculatorViewHolder.totalBv.setText(formatTotalBv(position) + "");
            calculatorViewHolder.totalAmt.setText(formatTotalAmount(position) + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The total amount is quantity times DS count times rate. For example, quantity 2, DS count 3
     * and rate 150 give 900, which is then passed through AppUtills.getDisplayAmountFormat. If the
     * lookup fails, such as for an out-of-range position, the formatted value of 0 is returned.
     */
    public final String formatTotalAmount(int position) {
        double totalAmt = 0;
        try {
            totalAmt = (BusinessCalculatorActivity.orderedItems.get(position).getItemQty() *
                    BusinessCalculatorActivity.orderedItems.get(position).getItemDSCount() *
                    BusinessCalculatorActivity.orderedItems.get(position).getItemRate());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (AppUtills.getDisplayAmountFormat(totalAmt) + "");
    }

    /**
     * Computes the same product as formatTotalAmount but with BV as the last factor. For example,
     * quantity 2, DS count 3 and BV 25 give 150 before formatting. Failures likewise fall back to
     * 0.
     */
    public final String formatTotalBv(int position) {
        double totalPv = 0;
        try {
            totalPv = (BusinessCalculatorActivity.orderedItems.get(position).getItemQty() *
                    BusinessCalculatorActivity.orderedItems.get(position).getItemDSCount() *
                    BusinessCalculatorActivity.orderedItems.get(position).getItemBv());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return (AppUtills.getDisplayAmountFormat(totalPv) + "");
    }

    public class CalculatorViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView productName, totalDs, rate, qty, bv, totalBv, totalAmt;
        public LinearLayout layoutEdit, layoutDelete;

        public CalculatorViewHolder(View itemView) {
            super(itemView);
            // If a view id is missing, setOnClickListener throws. The exception is printed and any
            // listeners not yet attached stay unattached.
            try {
                layoutEdit = itemView.findViewById(R.id.layout_edit);
                layoutDelete = itemView.findViewById(R.id.layout_delete);

                productName = itemView.findViewById(R.id.txt_productName);
                totalDs = itemView.findViewById(R.id.txt_totalds);
                rate = itemView.findViewById(R.id.txt_rate);
                qty = itemView.findViewById(R.id.txt_qty);
                bv = itemView.findViewById(R.id.txt_bv);
                totalBv = itemView.findViewById(R.id.txt_totalbv);
                totalAmt = itemView.findViewById(R.id.txt_totalAmt);

                layoutEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (AppUtills.showLogs)
                                Log.v(CalculatorAdapter.getTag(), "layout_edit called.....");

                            // getPosition() is read at click time, so the index is where the
                            // holder sits when tapped, not where it was when created.
                            listener.onResult(getPosition(), "EDIT");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                layoutDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (AppUtills.showLogs)
                                Log.v(CalculatorAdapter.getTag(), "layout_delete called.....");

                            // Reports the current position with the action "DELETE". Removing the
                            // item and notifying the adapter are left to the listener.
                            listener.onResult(getPosition(), "DELETE");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

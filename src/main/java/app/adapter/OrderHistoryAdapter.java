/*
 * Lists order history in a ListView, one item_orderhistory row per order, showing the order
 * number, date, shipping name, city, state and a computed total. getView recycles rows through an
 * OrderHolder stored as the view tag. Tapping a row's card opens OrderDetailActivity with the
 * order number in the "OrderNo" extra. Binding errors are reported through AppHelper and a
 * fallback view is returned so the list keeps drawing.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.common.AppUtils;
import app.rcm.helper.AppHelper;

import com.ralbevan.R;
import com.ralbevan.activity.OrderDetailActivity;
import com.ralbevan.model.order.OrderHistoryModel;

import java.util.ArrayList;

public class OrderHistoryAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<OrderHistoryModel> orders;

    public OrderHistoryAdapter(Context context, ArrayList<OrderHistoryModel> orders) {
        try {
            this.context = context;
            this.orders = orders;
        } catch (Exception e) {
            AppHelper.reportBug(null, e);
        }
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the row ID.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            OrderHolder holder = null;

            // A holder is created only for a freshly inflated row; recycled rows bring theirs back
            // through the tag.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.item_orderhistory, parent, false);
                holder = new OrderHolder();

                holder.orderNoText = convertView.findViewById(R.id.tv_order_no);
                holder.orderDateText = convertView.findViewById(R.id.tv_order_date);
                holder.shippingNameText = convertView.findViewById(R.id.tv_Shipping_name);
                holder.shippingCityText = convertView.findViewById(R.id.tv_Shipping_city);
                holder.stateText = convertView.findViewById(R.id.tv_State_name);
                holder.netAmountText = convertView.findViewById(R.id.tv_net_amt);
                holder.cardView = convertView.findViewById(R.id.card_view_order);

                convertView.setTag(holder);
            } else {
                holder = (OrderHolder) convertView.getTag();
            }

            final OrderHistoryModel order = (OrderHistoryModel) getItem(position);
            if (order != null) {

                if (holder.orderNoText != null) {
                    holder.orderNoText.setText("Order No. : " + order.getOrderNo());
                }

                if (holder.orderDateText != null) {
                    holder.orderDateText.setText("Order Date : " + AppUtils.formatDateDisplay(order.getOrderDate()));
                }

                if (holder.shippingNameText != null) {
                    holder.shippingNameText.setText("Name : " + order.getShippingName());
                }

                if (holder.shippingCityText != null) {
                    holder.shippingCityText.setText("City : " + order.getShippingCity());
                }

                if (holder.stateText != null) {
                    holder.stateText.setText("State : " + order.getShippingState());
                }

                if (holder.netAmountText != null) {

                    // The total adds net and shipping, each counted only when positive. For
                    // example, net 500 and shipping 50 give 550.0; net -10 and shipping 50 give
                    // 50.0; net 500 and shipping 0 give 500.0.
                    double net_amt = 0;
                    double amount = 0;

                    if (order.getNetAmount() > 0) {
                        net_amt = order.getNetAmount();
                    }

                    if (order.getShippingAmount() > 0) {
                        amount = (net_amt + order.getShippingAmount());
                    } else {
                        amount = net_amt;
                    }

                    // The double is concatenated without formatting, so 550 is displayed as
                    // "550.0".
                    holder.netAmountText.setText("Total Amount : " + amount);
                }

                // A fresh listener is set on every bind, so a recycled card opens the order now at
                // its position, captured through the final order variable.
                holder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the order number travels as an extra, and the activity is started
                        // from the context given to the adapter.
                        context.startActivity(new Intent(context, OrderDetailActivity.class).putExtra("OrderNo", order.getOrderNo()));
                    }
                });
            }

            return convertView;

        } catch (Exception e) {
            AppHelper.reportBug(context, e);
            // A non-null view is returned even after a failure; an empty View is made only when
            // nothing was recycled.
            return convertView != null ? convertView : new View(context);
        }

    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public class OrderHolder {
        public TextView orderNoText, orderDateText, shippingNameText, shippingCityText, stateText, netAmountText;
        public CardView cardView;
    }
}

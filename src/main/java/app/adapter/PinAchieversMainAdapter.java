/*
 * Shows grouped pin-achiever summaries. Each outer row holds a group name and a nested
 * RecyclerView whose cards come from the group's getData list and are bound by
 * PinSummaryCardAdapter. userId, downlineUserId and filter are passed unchanged to each inner
 * adapter, together with the group summary, which that adapter uses to pick icons and to decide
 * whether cards respond to clicks. The outer card is hidden unless the group's card counts add up
 * to more than zero.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.rcm.helper.AppHelper;

import com.ralbevan.R;
import com.ralbevan.model.account.business.PinAchieversSummaryModel;

import java.util.ArrayList;

public class PinAchieversMainAdapter extends RecyclerView.Adapter<PinAchieversMainAdapter.MainHolder> {
    public Context context;
    public ArrayList<PinAchieversSummaryModel> summaries;
    /**
     * Never read here; passed through to each card adapter, which sends them as extras when a card
     * is tapped.
     */
    public long userId, downlineUserId;
    public String filter;

    public PinAchieversMainAdapter(Context context, ArrayList<PinAchieversSummaryModel> summaries,
                                   long userId, long downlineUserId,
                                   String filter) {
        try {
            this.context = context;
            this.summaries = summaries;

            this.userId = userId;
            this.downlineUserId = downlineUserId;

            this.filter = filter;
        } catch (Exception e) {
            AppHelper.reportBug(null, e);
        }
    }

    @Override
    public void onBindViewHolder(PinAchieversMainAdapter.MainHolder holder, int position) {
        final PinAchieversSummaryModel summary = summaries.get(position);

        if (holder != null && summary != null) {
            if (holder.nameText != null) {
                holder.nameText.setText(summary.getName());
            }

            if (holder.innerList != null) {
                // A new layout manager and adapter are set on every bind, so a holder recycled
                // from another group drops that group's cards.
                holder.innerList.setLayoutManager(new LinearLayoutManager(context));
                // The inner list starts hidden and is shown only when the group has at least one
                // card; a null data list becomes an empty list and the inner list stays hidden.
                holder.innerList.setVisibility(View.GONE);
                ArrayList<PinAchieversSummaryModel> cardList = new ArrayList<>();

                if (summary.getData() != null) {
                    cardList = summary.getData();
                }

                if (cardList != null && cardList.size() > 0) {
                    holder.innerList.setVisibility(View.VISIBLE);
                }

                // The group summary is passed along with its cards because the card adapter
                // chooses icons by the group's name.
                RecyclerView.Adapter<PinSummaryCardAdapter.CardHolder> adapter = new PinSummaryCardAdapter(context, cardList, userId, downlineUserId, summary, filter);
                holder.innerList.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }

            if (holder.cardView != null) {
                boolean showLayout = false;

                // The group is shown only when its cards add up to a positive count
                if (summary.getData() != null) {
                    double count = 0;
                    for (PinAchieversSummaryModel data : summary.getData()) {
                        // The card counts are summed; e.g. counts 0, 3 and 2 give 5, so the card
                        // is shown, while all zeros, an empty list or null data hide it.
                        count = count + Double.valueOf(data.getCount());
                    }

                    if (count > 0) {
                        showLayout = true;
                    }
                }

                // Visibility is set in both branches, so a recycled holder never keeps the
                // previous group's state.
                if (showLayout) {
                    holder.cardView.setVisibility(View.VISIBLE);
                } else {
                    holder.cardView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public PinAchieversMainAdapter.MainHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pin_achievers_dashboard_main, parent, false);

        return new PinAchieversMainAdapter.MainHolder(view);
    }

    @Override
    public int getItemCount() {
        return summaries.size();
    }

    public static class MainHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public RecyclerView innerList;
        public CardView cardView;

        public MainHolder(View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.tv_name);
            innerList = itemView.findViewById(R.id.rv_list);
            cardView = itemView.findViewById(R.id.card_view_order);
        }
    }
}

/*
 * Renders the cards inside one pin-achiever group. Each card shows a name and a count, takes a
 * background colour from a four-colour cycle based on its position, and gets an icon chosen from
 * the parent group's name. When filter equals "R" in any case, tapping a card opens
 * PinAchieversDashboardFilteredListActivity with the user ID, the downline user ID and the card's
 * own filter value as extras. In the code shown, PinAchieversMainAdapter creates one instance each
 * time it binds an outer row.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.rcm.helper.AppHelper;

import com.ralbevan.R;
import com.ralbevan.activity.PinAchieversDashboardFilteredListActivity;
import com.ralbevan.model.account.business.PinAchieversSummaryModel;

import java.util.ArrayList;

public class PinSummaryCardAdapter extends RecyclerView.Adapter<PinSummaryCardAdapter.CardHolder> {
    public Context context;
    public ArrayList<PinAchieversSummaryModel> summaries;
    public long userId, downlineUserId;

    /**
     * The parent group, distinct from the per-card summary local in onBindViewHolder; only its
     * name is read, to choose the icon.
     */
    public PinAchieversSummaryModel summary;
    /**
     * Card clicks are enabled only when this equals "R", ignoring case.
     */
    public String filter;

    public PinSummaryCardAdapter(Context context, ArrayList<PinAchieversSummaryModel> summaries,
                                 long userId, long downlineUserId,
                                 PinAchieversSummaryModel summary, String filter) {
        try {
            this.context = context;
            this.summaries = summaries;

            this.userId = userId;
            this.downlineUserId = downlineUserId;

            this.summary = summary;
            this.filter = filter;
        } catch (Exception e) {
            AppHelper.reportBug(null, e);
        }
    }

    @Override
    public void onBindViewHolder(PinSummaryCardAdapter.CardHolder holder, int position) {
        // This local shadows the summary field, so inside this method summary means the card, not
        // the group.
        final PinAchieversSummaryModel summary = summaries.get(position);

        if (holder != null && summary != null) {
            if (holder.nameText != null) {
                holder.nameText.setText(summary.getName());
            }

            if (holder.countText != null) {
                // The count is passed to setText exactly as the model returns it.
                holder.countText.setText(summary.getCount());
            }

            if (holder.cardView != null) {
                // Colours cycle every four positions: 0, 4 and 8 get light blue; 1 and 5 green; 2
                // and 6 orange; 3 and 7 red.
                switch (position % 4) {
                    case 0:
                        holder.cardView.setBackgroundColor(context.getResources().getColor(R.color.light_blue_A400));
                        break;
                    case 1:
                        holder.cardView.setBackgroundColor(context.getResources().getColor(R.color.green_A700));
                        break;
                    case 2:
                        holder.cardView.setBackgroundColor(context.getResources().getColor(R.color.orange_A400));
                        break;
                    case 3:
                        holder.cardView.setBackgroundColor(context.getResources().getColor(R.color.red_A400));
                        break;
                }


                // Fallback icon for a group name that matches none of the phrases below.
                int drawable = R.drawable.icon_notification;

                // The icon follows the name of the parent group, not of the card itself
                if (this.summary.getName() != null && !this.summary.getName().isEmpty()) {
                    // The first matching phrase wins, and "no purchase" is tested before
                    // "purchase" because such a name also contains "purchase". So "No Purchase
                    // Sellers" gets the close icon and "Purchase Sellers" the cart.
                    if (this.summary.getName().toLowerCase().contains("direct seller")) {
                        drawable = R.drawable.ic_user_white;
                    } else if (this.summary.getName().toLowerCase().contains("pin achiever")) {
                        drawable = R.drawable.ic_trophy_white;
                    } else if (this.summary.getName().toLowerCase().contains("no purchase")) {
                        drawable = R.drawable.ic_close_white;
                    } else if (this.summary.getName().toLowerCase().contains("purchase")) {
                        drawable = R.drawable.icon_cart;
                    } else if (this.summary.getName().toLowerCase().contains("display wall")) {
                        drawable = R.drawable.ic_briefcase_white;
                    }

                    holder.iconView.setBackground(context.getResources().getDrawable(drawable));
                }
            }

            // A listener is attached only in the "R" case; for any other filter, no click handler
            // is set here.
            if (filter != null && !filter.isEmpty()) {
                if (filter.equalsIgnoreCase("R")) {
                    holder.cardView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The local card summary, not the group field, supplies the filter
                            // extra, so each card opens the list for its own filter value.
                            context.startActivity(new Intent(context, PinAchieversDashboardFilteredListActivity.class)
                                    .putExtra("UserId", userId).putExtra("DownlineUserId", downlineUserId)
                                    .putExtra("filter", summary.getFilter()));
                        }
                    });
                }
            }
        }
    }

    @Override
    public PinSummaryCardAdapter.CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every card uses the same item layout, so viewType is ignored.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pin_achievers_dashboard_card, parent, false);

        return new PinSummaryCardAdapter.CardHolder(view);
    }

    @Override
    public int getItemCount() {
        return summaries.size();
    }

    public static class CardHolder extends RecyclerView.ViewHolder {
        public TextView nameText, countText;
        public AppCompatImageView iconView;
        public CardView cardView;

        public CardHolder(View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.tv_name);
            countText = itemView.findViewById(R.id.tv_count);
            iconView = itemView.findViewById(R.id.img_icon);
            cardView = itemView.findViewById(R.id.card_view_order);
        }
    }
}

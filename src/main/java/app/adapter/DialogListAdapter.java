/*
 * Lists the text of DialogListModel entries and, when highlighting is on, colors the first
 * case-insensitive match of the query in blue. The list is held in a static field, so every
 * instance shares whichever list was passed to the most recent constructor.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralbevan.R;
import com.ralbevan.model.common.DialogListModel;

import java.util.ArrayList;

import app.rcm.helper.AppHelper;

public class DialogListAdapter extends BaseAdapter {
    public Context context;
    public static ArrayList<DialogListModel> items;
    public LayoutInflater inflater = null;
    public Boolean highlight = Boolean.FALSE;
    public String query = "";

    public DialogListAdapter(Context c, ArrayList<DialogListModel> listItems, Boolean iHighlight, String query) {
        this.query = query;
        this.highlight = iHighlight;
        items = listItems;
        context = c;
        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the model, so callers read the static items list for
        // the entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        try {
            DialogListViewHolder holder = null;

            if (view == null) {
                // Inflated without a parent, so layout parameters of the row's root come from the
                // list's defaults.
                view = inflater.inflate(R.layout.dialog_list_adapter, null);
                holder = new DialogListViewHolder();

                holder.nameView = view.findViewById(R.id.txt_name);

                view.setTag(holder);
            } else {
                holder = (DialogListViewHolder) view.getTag();
            }

            // A position beyond the shared list leaves a recycled row's old text in place.
            if (position < items.size()) {
                String itemText=items.get(position).getText();
                holder.nameView.setText(items.get(position).getText());

                // Highlight the matched part of the text
                if (highlight
                        && itemText != null
                        && itemText.toLowerCase().contains(query.toLowerCase())
                        && itemText.toLowerCase().indexOf(query.toLowerCase()) > -1) {
                    // The span covers the first match. For "Mumbai Central" and query "cent",
                    // indexOf gives 7, so characters 7 to 11 turn blue.
                    Spannable spannable = new SpannableString(itemText);
                    spannable.setSpan(new ForegroundColorSpan(Color.BLUE),
                            itemText.toLowerCase().indexOf(query.toLowerCase()),
                            itemText.toLowerCase().indexOf(query.toLowerCase()) + query.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    holder.nameView.setText(spannable);
                }
            }
            return view;
        } catch (Exception e) {
            // Errors are reported, and the view as built so far is returned.
            AppHelper.reportBug(context, e);
        }
        return view;
    }
}

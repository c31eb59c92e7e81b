/*
 * Binds a list of family member records to list rows. Each row is inflated once, its text views
 * are cached in a holder stored as the view's tag, and each call to getView fills them from the
 * record at that position. Phone numbers are shown as whole numbers parsed from their text. The
 * phone and email rows are hidden when their value is "0" or empty.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralbevan.R;
import com.ralbevan.model.registerbuyer.FamilyDetailModel;
import app.rcm.helper.AppHelper;

import java.util.ArrayList;

public class FamilyMemberAdapter extends BaseAdapter {

    public Context context;
    /**
     * The caller's list object is kept, not copied, so items added to it appear after
     * notifyDataSetChanged; getCount and getItem read it directly.
     */
    public ArrayList<FamilyDetailModel> familyMembers;

    public FamilyMemberAdapter(Context context, ArrayList<FamilyDetailModel> familyMembers) {
        try {
            this.context = context;
            this.familyMembers = familyMembers;
        } catch (Exception e) {
            AppHelper.reportBug(null, e);
        }
    }

    @Override
    public int getCount() {
        return familyMembers.size();
    }

    @Override
    public Object getItem(int i) {
        return familyMembers.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id follows the slot, not the record, when the list
        // changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        try {
            FamilyMemberHolder holder = null;
            // A new row is inflated only when no recycled view is passed in; the holder set as its
            // tag lets later reuse skip the findViewById lookups.
            if (view == null) {
                view = LayoutInflater.from(context)
                        .inflate(R.layout.item_fmember, viewGroup, false);
                holder = new FamilyMemberHolder();

                holder.nameView = view.findViewById(R.id.tv_name);
                holder.genderView = view.findViewById(R.id.tv_gender);
                holder.relationView = view.findViewById(R.id.tv_relation);
                holder.mobileView = view.findViewById(R.id.tv_mobile);
                holder.altMobileView = view.findViewById(R.id.tv_altmobile);
                holder.emailView = view.findViewById(R.id.tv_email);

                view.setTag(holder);

            } else
                holder = (FamilyMemberHolder) view.getTag();

            FamilyDetailModel dataModel = (FamilyDetailModel) getItem(i);

            if (dataModel != null) {
                if (holder.nameView != null)
                    holder.nameView.setText(dataModel.getMemberName());

                // Only "M" in either case maps to Male; any other value, including an empty
                // string, shows Female.
                if (holder.genderView != null)
                    holder.genderView.setText(dataModel.getMemberGender().equalsIgnoreCase("M") ? "Gender: Male" : "Gender: Female");

                if (holder.relationView != null)
                    holder.relationView.setText("Relation: " + dataModel.getRelation());

                // The number text is parsed as a double and cut to a long, so "9876543210.0" shows
                // as 9876543210; text that is not a number throws and is handled by the catch
                // below. The row is hidden only when the raw text is exactly "0".
                if (holder.mobileView != null) {
                    holder.mobileView.setText("Mobile No.: " + Double.valueOf(dataModel.getMemberMobile()).longValue());
                    holder.mobileView.setVisibility((dataModel.getMemberMobile().equals("0")) ? View.GONE : View.VISIBLE);
                }

                if (holder.altMobileView != null) {
                    holder.altMobileView.setText("Alternate Mobile No.: " + Double.valueOf(dataModel.getMemberAlternateMobile()).longValue());
                    holder.altMobileView.setVisibility((dataModel.getMemberAlternateMobile().equals("0")) ? View.GONE : View.VISIBLE);
                }

                if (holder.emailView != null) {
                    holder.emailView.setText("Email Id: " + dataModel.getMemberEmail());
                    holder.emailView.setVisibility((dataModel.getMemberEmail().equals("")) ? View.GONE : View.VISIBLE);
                }
            }
            return view;

        } catch (Exception e) {
            // Any exception in binding, for example a null field read above, is reported here, and
            // the row is returned as far as it was bound, or an empty view if none was made.
            AppHelper.reportBug(context, e);
            return view != null ? view : new View(context);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public class FamilyMemberHolder {
        public TextView nameView;
        public TextView genderView;
        public TextView relationView;
        public TextView mobileView;
        public TextView altMobileView;
        public TextView emailView;
    }
}

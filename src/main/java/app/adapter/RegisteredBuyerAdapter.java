/*
 * Shows registered buyers from a caller-owned list as rows of the item_regbuyerdetails layout.
 * getView inflates a row once, keeps its views in a ViewHolder stored as the row's tag, and on
 * every bind rewrites the texts and visibilities, since a recycled row still carries the previous
 * buyer's state. Mobile numbers are parsed as doubles and printed as whole numbers, and empty or
 * zero contact fields are hidden. The Family button opens RegBuyerFamilyDetailActivity with the
 * buyer's customer id.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.ralbevan.R;
import com.ralbevan.activity.RegBuyerFamilyDetailActivity;
import com.ralbevan.model.registerbuyer.RegisteredBuyerModel;
import app.common.AppUtils;
import app.rcm.helper.AppHelper;

import java.util.ArrayList;

/**
 * Adapter for displaying a list of Registered Buyers in a ListView.
 * Includes internal ViewHolder pattern for improved performance and includes safety checks and formatting for UI elements.
 */
public class RegisteredBuyerAdapter extends BaseAdapter {

    public Context context;                             // Context of the calling activity.
    /**
     * Kept by reference, so the rows follow the caller's list after notifyDataSetChanged.
     */
    public ArrayList<RegisteredBuyerModel> items;       // List of registered buyers.

    /**
     * Constructor for the adapter.
     *
     * @param context Activity or Fragment context.
     * @param items   List of all registered buyer items.
     */
    public RegisteredBuyerAdapter(Context context, ArrayList<RegisteredBuyerModel> items) {
        try {
            this.context = context;
            this.items = items;
        } catch (Exception ex) {
            AppHelper.reportBug(null, ex);
        }
    }

    @Override
    public int getCount() {
        // Count is read from the shared list on each call; an empty list gives no rows.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the row id, so ids change when the list order changes.
        return position;
    }

    /**
     * ViewHolder pattern to reduce the findViewById() call.
     */
    public class ViewHolder {
        /**
         * Filled once when a row is inflated and reused each time that row is rebound.
         */
        public TextView tvCustId;
        public TextView tvCustName;
        public TextView tvFatherName;
        public TextView tvGender;
        public TextView tvAltMobile;
        public TextView tvEmail;
        public TextView tvAltEmail;
        public TextView tvMobile;
        public TextView tvDob;
        public MaterialButton btnFamily;
    }

    /**
     * Inflates and binds each row in the list.
     *
     * @param position  Row index.
     * @param convertView Reused view.
     * @param parent    Parent ViewGroup.
     * @return Populated row view.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        try {
            // Use ViewHolder to optimize findViewById() calls
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.item_regbuyerdetails, parent, false);

                holder = new ViewHolder();

                holder.tvCustId = convertView.findViewById(R.id.tv_cust_id);
                holder.tvCustName = convertView.findViewById(R.id.tv_cust_name);
                holder.tvFatherName = convertView.findViewById(R.id.tv_cust_Pname);
                holder.tvGender = convertView.findViewById(R.id.tv_gender);
                holder.tvMobile = convertView.findViewById(R.id.tv_mobileno);
                holder.tvAltMobile = convertView.findViewById(R.id.tv_altmobile);
                holder.tvEmail = convertView.findViewById(R.id.tv_email);
                holder.tvAltEmail = convertView.findViewById(R.id.tv_alt_emailid);
                holder.tvDob = convertView.findViewById(R.id.tv_cust_dob);
                holder.btnFamily = convertView.findViewById(R.id.btn_family);

                // Storing the holder as the tag lets the reuse branch get it back without more
                // lookups.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Populate fields with model data and apply conditional visibility rules.
            RegisteredBuyerModel item = (RegisteredBuyerModel) getItem(position);

            // Every field that is shown is set, and its visibility chosen, on each bind so no data
            // is left from a recycled row.
            if (item != null) {
                if (holder.tvCustId != null)
                    holder.tvCustId.setText(item.getCustomerId());

                if (holder.tvCustName != null)
                    holder.tvCustName.setText(item.getCustomerName());

                if (holder.tvFatherName != null)
                    holder.tvFatherName.setText("Father/Husband :" + item.getFatherHusbandName());

                if (holder.tvGender != null) {
                    // Only "M" or "F", in any case, map to Male or Female; any other value shows
                    // "Gender: Others".
                    if (item.getGender().equalsIgnoreCase("M"))
                        holder.tvGender.setText("Gender: Male");
                    else if (item.getGender().equalsIgnoreCase("F"))
                        holder.tvGender.setText("Gender: Female");
                    else
                        holder.tvGender.setText("Gender: Others");
                }

                if (holder.tvMobile != null) {
                    // The text is parsed as a double and cast to long to print a whole number,
                    // e.g. "9876543210.0" shows as 9876543210; a non-numeric value throws and goes
                    // to the catch below.
                    holder.tvMobile.setText("Mobile No.: " + (long) Double.valueOf(item.getMobile()).doubleValue());
                    // Only the exact string "0" hides the field; the parsed number is not used for
                    // this test.
                    if (item.getMobile().equals("0"))
                        holder.tvMobile.setVisibility(View.GONE);
                    else
                        holder.tvMobile.setVisibility(View.VISIBLE);
                }

                if (holder.tvAltMobile != null) {
                    // Parsed the same way as the main mobile, so "98765.0" prints as 98765.
                    holder.tvAltMobile.setText("Alternate Mobile No.:  " + (long) Double.valueOf(item.getAlternateMobile()).doubleValue());
                    // Shown only when the parsed value is above zero, so "0" or a negative number
                    // hides the field.
                    if (Double.valueOf(item.getAlternateMobile()) > 0)
                        holder.tvAltMobile.setVisibility(View.VISIBLE);
                    else
                        holder.tvAltMobile.setVisibility(View.GONE);
                }

                if (holder.tvEmail != null) {
                    holder.tvEmail.setText("Email Id: " + item.getEmail());
                    // Only an empty string hides the email; a null value throws and is caught
                    // below.
                    if (item.getEmail().equals(""))
                        holder.tvEmail.setVisibility(View.GONE);
                    else
                        holder.tvEmail.setVisibility(View.VISIBLE);
                }

                if (holder.tvAltEmail != null) {
                    holder.tvAltEmail.setText("Alternate Email Id: " + item.getAlternateEmail());
                    // Same rule as the main email: empty hides the field, any other text shows it.
                    if (item.getAlternateEmail().equals(""))
                        holder.tvAltEmail.setVisibility(View.GONE);
                    else
                        holder.tvAltEmail.setVisibility(View.VISIBLE);
                }

                // The date of birth is shown through AppUtils.formatDateDisplay, not as the raw
                // value.
                if (holder.tvDob != null)
                    holder.tvDob.setText("D.O.B.:" + AppUtils.formatDateDisplay(item.getCustomerDoB()));

                // Open family detail on button click.
                if (holder.btnFamily != null)
                    holder.btnFamily.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The customer id goes to the family screen under the extra key
                            // "CustomerId"; the item is captured per bind, so recycled rows open
                            // the right buyer.
                            context.startActivity(new Intent(context, RegBuyerFamilyDetailActivity.class)
                                    .putExtra("CustomerId", item.getCustomerId()));
                        }
                    });
            }

            // Returns the same view object that was inflated or recycled, now bound to this
            // position.
            return convertView;
        } catch (Exception ex) {
            // Any binding failure is reported, and the row is returned as far as it was bound.
            AppHelper.reportBug(context, ex);
            return convertView;
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // Call after changing the items list so the list view asks for the count and rows again.
        super.notifyDataSetChanged();
    }
}

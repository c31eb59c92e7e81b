/*
 * Shows saved shipping addresses as cards, each with deliver, edit and delete actions that carry
 * the screen's PayMethod extra onward. getView reads PayMethod from the hosting Activity's intent,
 * binds labelled address text and wires three listeners per row. Deliver opens checkout with the
 * address, edit opens the address book with it, and delete goes through DeleteClickListener,
 * DeleteConfirmListener and DeleteResponseListener, which reach back through the public context
 * field. The context must be an Activity, since both getView and the delete reply cast it.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.ralbevan.MyApplication;
import com.ralbevan.R;
import com.ralbevan.activity.AddressBookActivity;
import com.ralbevan.activity.CheckoutActivity;
import com.ralbevan.model.login.CheckLoginModel;
import com.ralbevan.model.order.ShippingAddressModel;

import java.util.ArrayList;

import app.rcm.helper.AppHelper;

public class ShippingAddressAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<ShippingAddressModel> addresses;

    /**
     * Keeps the caller's list reference without copying it, so getCount and getItem read that same
     * list.
     */
    public ShippingAddressAdapter(Context context, ArrayList<ShippingAddressModel> addresses) {
        try {
            this.context = context;
            this.addresses = addresses;
        } catch (Exception e) {
            AppHelper.reportBug(null, e);
        }
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int i) {
        return addresses.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, final ViewGroup viewGroup) {
        ShippingViewHolder holder = null;
        try {
            // Read afresh on every getView call; when the intent has no PayMethod extra the empty
            // string is used.
            final String payMethod = ((Activity) context).getIntent().hasExtra("PayMethod") ? ((Activity) context).getIntent().getStringExtra("PayMethod") : "";

            // A new row inflates the layout and stores its views in a holder; a recycled row
            // reuses the holder from its tag, and its listeners are replaced below for the address
            // it now shows.
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                view = inflater.inflate(R.layout.item_shipping_address, viewGroup, false);

                holder = new ShippingViewHolder();
                holder.cardView = view.findViewById(R.id.card_view_address);

                holder.nameText = view.findViewById(R.id.tv_shipping_name);
                holder.addressText = view.findViewById(R.id.tv_shipping_address);
                holder.cityText = view.findViewById(R.id.tv_shipping_city);
                holder.districtText = view.findViewById(R.id.tv_shipping_district);
                holder.stateText = view.findViewById(R.id.tv_shipping_state);
                holder.pincodeText = view.findViewById(R.id.tv_shipping_pincode);
                holder.mobileText = view.findViewById(R.id.tv_shipping_mobile1);
                holder.emailText = view.findViewById(R.id.tv_shipping_emailid);

                holder.editImage = view.findViewById(R.id.img_edit);
                holder.deleteImage = view.findViewById(R.id.img_delete);
                holder.deliverButton = view.findViewById(R.id.btn_deliver);

                view.setTag(holder);
            } else {
                holder = (ShippingViewHolder) view.getTag();
            }
            final ShippingAddressModel address = (ShippingAddressModel) getItem(i);

            if (address != null) {
                if (holder.nameText != null) {
                    holder.nameText.setText(address.getName());
                }
                if (holder.addressText != null) {
                    holder.addressText.setText("Address : " + address.getAddress());
                }
                if (holder.cityText != null) {
                    holder.cityText.setText("City : " + address.getCity());
                }
                if (holder.districtText != null) {
                    holder.districtText.setText("District : " + address.getDistrict());
                }
                if (holder.stateText != null) {
                    holder.stateText.setText("State : " + address.getState());
                }
                if (holder.pincodeText != null) {
                    holder.pincodeText.setText("Pincode : " + address.getPincode());
                }
                if (holder.mobileText != null) {
                    holder.mobileText.setText("Mobile : " + address.getMobile());
                }
                if (holder.emailText != null) {
                    holder.emailText.setText("Email : " + address.getEmailId());
                }

                if (holder.editImage != null) {
                    // The edit and delete icons are tagged with the address serial number, which
                    // DeleteClickListener parses back from the tag. getSrNo must be a numeric
                    // string, or Integer.valueOf throws and the row falls to the catch block.
                    holder.editImage.setTag(Integer.valueOf(address.getSrNo()));
                }
                if (holder.deleteImage != null) {
                    holder.deleteImage.setTag(Integer.valueOf(address.getSrNo()));
                }

                // The deliver button, edit icon and delete icon must exist in the layout, since
                // they are used without the null checks applied to the text views.
                holder.deliverButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Each gateway flag is true only when the global content is loaded and its
                        // setting parses as "true" ignoring case, and a missing setting counts as
                        // off. For example, a setting of "TRUE" enables the gateway while "yes"
                        // does not.
                        boolean isPaktpayGatewayEnabled = MyApplication.getInstance().getGlobalContent() != null && MyApplication.getInstance().getGlobalContent().getPAYMENT_ENABLED_ON_ANDROID() != null ? Boolean.valueOf(MyApplication.getInstance().getGlobalContent().getPAYMENT_ENABLED_ON_ANDROID()) : false;
                        boolean isCODGatewayEnabled = MyApplication.getInstance().getGlobalContent() != null && MyApplication.getInstance().getGlobalContent().getORDER_COD_ENABLED_ON_ANDROID() != null ? Boolean.valueOf(MyApplication.getInstance().getGlobalContent().getORDER_COD_ENABLED_ON_ANDROID()) : false;
                        boolean isCODDGatewayEnabled = MyApplication.getInstance().getGlobalContent() != null && MyApplication.getInstance().getGlobalContent().getORDER_COD_DIRECT_ENABLED_ON_ANDROID() != null ? Boolean.valueOf(MyApplication.getInstance().getGlobalContent().getORDER_COD_DIRECT_ENABLED_ON_ANDROID()) : false;

                        // The stored login object is read from the dsUserPref preferences; when
                        // nothing is stored, the empty string makes Gson return null, which the
                        // next check allows for.
                        SharedPreferences sharedPreference = context.getSharedPreferences("dsUserPref", Context.MODE_PRIVATE);
                        String json = sharedPreference.getString("MyObject", "");
                        CheckLoginModel obj = new Gson().fromJson(json, CheckLoginModel.class);
                        // For a user blacklisted for cash on delivery, the direct COD flag is
                        // turned off and a toast explains why on each tap.
                        if (obj != null && obj.isBlackList_COD()) {
                            isCODDGatewayEnabled = false;
                            Toast.makeText(context, "You are not eligible for Cash on Delivery", Toast.LENGTH_LONG).show();
                        }

                        // Counts the enabled gateways; with payment and COD enabled and direct COD
                        // blacklisted, the count is 2.
                        int countGateway = isPaktpayGatewayEnabled ? 1 : 0;
                        countGateway = isCODGatewayEnabled ? ++countGateway : countGateway;
                        countGateway = isCODDGatewayEnabled ? ++countGateway : countGateway;

                        // Either path starts CheckoutActivity with the current pay method and the
                        // tapped address as extras, so the address model must be Parcelable or
                        // Serializable.
                        if (isPaktpayGatewayEnabled && payMethod != null && !payMethod.isEmpty() && (payMethod.equalsIgnoreCase("FAST") || payMethod.equalsIgnoreCase("CODD"))) {
                            context.startActivity(new Intent(context, CheckoutActivity.class).putExtra("PayMethod", payMethod).putExtra("ShippingAddress", address));
                        } else {
                            context.startActivity(new Intent(context, CheckoutActivity.class).putExtra("PayMethod", payMethod).putExtra("ShippingAddress", address));
                        }
                    }
                });

                holder.editImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the address book with the tapped address and the pay method, for
                        // editing that address.
                        context.startActivity(new Intent(context, AddressBookActivity.class).putExtra("PayMethod", payMethod).putExtra("ShippingAddress", address));
                    }
                });
                // Each bind creates a new DeleteClickListener that captures this row's address, so
                // a recycled row deletes the address it now shows.
                holder.deleteImage.setOnClickListener(new DeleteClickListener(this, address, payMethod));
            }
        } catch (Exception e) {
            // Any failure while binding is reported, and the recycled row or a blank View is
            // returned so the list still receives a row.
            AppHelper.reportBug(context, e);
            return view != null ? view : new View(context);
        }

        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public class ShippingViewHolder {
        public CardView cardView;
        public TextView nameText, addressText, cityText, districtText, stateText, pincodeText, mobileText, emailText;
        public MaterialButton deliverButton;
        public ImageView editImage, deleteImage;
    }
}

/*
 * Handles a tap on an address row's delete icon by opening a confirmation dialog. Its Ok button
 * passes this listener, and with it the adapter, address and pay method, to DeleteConfirmListener,
 * while Cancel only closes the dialog.
 */
package app.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.ralbevan.model.order.ShippingAddressModel;

public class DeleteClickListener implements View.OnClickListener {
    public final ShippingAddressAdapter adapter;
    public final ShippingAddressModel address;
    public final String payMethod;

    public DeleteClickListener(ShippingAddressAdapter adapter, final ShippingAddressModel address, final String payMethod) {
        this.adapter = adapter;
        this.address = address;
        this.payMethod = payMethod;
    }

    @Override
    public void onClick(View view) {
        // The dialog is built on the adapter's context, which is the screen showing the address
        // list.
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
        builder.setTitle("Remove?");
        builder.setMessage("Are you sure to remove ");

        final int deleteIndex = Integer.parseInt(view.getTag().toString());

        builder.setNegativeButton("Cancel", null);
        // The confirm step reads address and payMethod back from this object, so they are fixed at
        // the moment getView creates the listener.
        builder.setPositiveButton("Ok", new DeleteConfirmListener(this));
        builder.show();
    }
}

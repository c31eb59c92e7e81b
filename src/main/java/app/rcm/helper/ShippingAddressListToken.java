/*
 * Subclassing TypeToken fixes the type ArrayList<ShippingAddressModel>. ShippingAddressCallback
 * passes that type to Gson when it parses the address list.
 */
package app.rcm.helper;

import com.google.gson.reflect.TypeToken;
import com.ralbevan.model.order.ShippingAddressModel;

import java.util.ArrayList;

public class ShippingAddressListToken extends TypeToken<ArrayList<ShippingAddressModel>> {
    public final ShippingAddressCallback shippingCallback;

    public ShippingAddressListToken(ShippingAddressCallback shippingCallback) {

        this.shippingCallback = shippingCallback;
    }

}

/*
 * Binds a list of ProductModel items to either a list-row or a grid-cell layout for an
 * AdapterView, choosing the layout from layoutStyle. getView inflates or recycles a row and caches
 * its child views in a ViewHolder stored as the view's tag. It then fills the name and price
 * texts, toggles the discount badge from variant stock, and sizes and loads the first product
 * image through ImageLoader. Last, it shows or strikes through prices according to the user type
 * read from SessionManager.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbevan.R;
import com.ralbevan.model.product.ProductAttribute;
import com.ralbevan.model.product.ProductModel;

import app.common.AppUtils;
import app.common.ImageLoader;
import app.rcm.helper.AppHelper;
import app.rcm.helper.SessionManager;

import java.util.ArrayList;

public class ProductAdapter extends BaseAdapter {

    public Context context;
    /**
     * Holds the ViewHolder of the row most recently bound; getView reassigns it on every call, so
     * it only means something within a single getView pass.
     */
    public ViewHolder holder;
    public ArrayList<ProductModel> products;
    /**
     * A value of 1 selects the list row layout with a 30/70 image/info split; any other value
     * selects the grid cell with an image half the screen wide.
     */
    public int layoutStyle;

    public ProductAdapter(Context context, ArrayList<ProductModel> products, int layout) {
        try{
            this.context = context;
            this.products = products;
            this.layoutStyle = layout;
        }catch (Exception e) {
            AppHelper.reportBug(null, e);
        }
    }

    @Override
    public int getCount() {
        // Counts straight from the backing list, so the adapter reflects whatever that list holds
        // when the view asks.
        return products.size();
    }

    @Override
    public Object getItem(int pos) {
        return products.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // The id is just the position, so ids change whenever items move in the list.
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {

        View view = null;
        try {
            // Only a fresh inflate builds a ViewHolder; a recycled convertView already carries one
            // in its tag from an earlier pass, which avoids repeating the findViewById lookups.
            if (convertView == null) {
                if(layoutStyle == 1)
                    view = LayoutInflater.from(context).inflate(R.layout.item_product_list, parent, false);
                else{
                    view = LayoutInflater.from(context).inflate(R.layout.item_product_grid, parent, false);
                }
                holder = new ViewHolder();
                // A lookup yields null when the inflated layout has no view with that id, which is
                // why each setText below is null-checked.
                holder.imageLayout  = view.findViewById(R.id.layout_image);
                holder.infoLayout  = view.findViewById(R.id.layout_item_info);
                holder.productImage = view.findViewById(R.id.product_image);
                holder.nameView = view.findViewById(R.id.Tv_product_name);
                holder.mrpView = view.findViewById(R.id.Tv_mrp);
                holder.salePriceView = view.findViewById(R.id.Tv_sale_price);
                holder.offerPriceView = view.findViewById(R.id.Tv_offer_price);
                holder.bvView = view.findViewById(R.id.Tv_bv);
                holder.discountView = view.findViewById(R.id.Tv_Discount);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            ProductModel product = (ProductModel)getItem(pos);
            String userType = "";
            if(product != null) {
                if(holder.nameView != null)
                    holder.nameView.setText(product.getProductName());

                if(holder.mrpView != null)
                    holder.mrpView.setText("M.R.P.: "+context.getResources().getString(R.string.Rs)+" "+AppUtils.formatNumber(product.getMrp()));

                // Read only after the texts and image are bound, when the user type picks which
                // prices to show.
                SessionManager sessionManager = new SessionManager(context);

                if(holder.salePriceView != null)
                    holder.salePriceView.setText("Sale Price: "+context.getResources().getString(R.string.Rs)+" "+AppUtils.formatNumber(product.getSalePrice()));

                if(holder.offerPriceView != null)
                    holder.offerPriceView.setText("Offer Price: "+context.getResources().getString(R.string.Rs)+" "+AppUtils.formatNumber(product.getOfferPrice()));

                if(holder.bvView != null)
                    holder.bvView.setText("BV: "+AppUtils.formatNumber(product.getBv()));

                // Sums balance and article code over every variant of every attribute. The badge
                // shows only when the summed balance is zero or less and the summed codes are
                // positive. For example, two variants with balances 0 and 0 and codes 101 and 102
                // give balance 0 and total 203, so the badge is VISIBLE. A total balance of 3
                // hides it.
                if(holder.discountView != null){
                    ArrayList<ProductAttribute> attributes = product.getAttributeList();
                    double balance = 0.0;
                    double totalProduct = 0.0;
                    if(attributes != null && attributes.size()>0){
                        ArrayList<String> productCodes = new ArrayList<>();
                        ArrayList<String> balances = new ArrayList<>();
                        // the totals of every attribute decide the visibility
                        for (int i=0; i<attributes.size(); i++){
                            productCodes = new ArrayList<>();
                            balances = new ArrayList<>();
                            for (int j=0; j<attributes.get(i).getVariants().size(); j++){
                                productCodes.add(String.valueOf(attributes.get(i).getVariants().get(j).getArticleCode()));
                                balances.add(String.valueOf(attributes.get(i).getVariants().get(j).getBalance()));
                                totalProduct += attributes.get(i).getVariants().get(j).getArticleCode();
                                balance += attributes.get(i).getVariants().get(j).getBalance();
                            }
                        }

                        if (balance > 0.0) {
                            holder.discountView.setVisibility(View.GONE);
                        } else if(totalProduct>0.0) {
                            holder.discountView.setVisibility(View.VISIBLE);
                        }else {
                            holder.discountView.setVisibility(View.GONE);
                        }
                    }else {
                        // With no attributes at all, the badge is hidden.
                        holder.discountView.setVisibility(View.GONE);
                    }

                }

                if(holder.productImage != null){
                    if(product.getImageUrlList() != null && product.getImageUrlList().size()>0){

                        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                                .getDefaultDisplay();

                        // Makes the image square a fraction of the screen width. On a 1080 px
                        // display the list layout gets 0.3 × 1080 = 324 px and the grid gets 0.5 ×
                        // 1080 = 540 px. The compound *= truncates the result back to int.
                        int imageWidth = display.getWidth();
                        double imgRatio = 0.3;
                        if(layoutStyle != 1){
                            imgRatio = 0.5;
                        }
                        imageWidth *= imgRatio;
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageWidth, imageWidth);
                        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
                        holder.imageLayout .setLayoutParams(params);

                        // In the list layout the info column takes the remaining 0.7 of the screen
                        // width, 756 px on a 1080 px display, with a matching weight of 0.7.
                        if(layoutStyle == 1){
                            imgRatio = 0.7;
                            int infoWidth = (int) (display.getWidth() * imgRatio);
                            LinearLayout.LayoutParams params1;
                            params1 = new LinearLayout.LayoutParams(infoWidth, LinearLayout.LayoutParams.WRAP_CONTENT, 0.7f);
                            holder.infoLayout.setLayoutParams(params1);
                        }

                        // The image loads only while the host activity is alive. The in-memory
                        // cache is cleared before each load and disk caching is off, so every bind
                        // fetches the image again. Spaces in the URL are encoded as %20, and the
                        // image is decoded at imageWidth to fit the square frame.
                        if (AppUtils.isActivityAlive(context)) {
                            ImageLoader.getRequestManager(context).clearMemory();
                            ImageLoader.getImageRequests(context)
                                    .load(product.getImageUrlList().get(0).getUrl()
                                            .replace(" ", "%20"))
                                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                                    .fitCenter()
                                    .override(imageWidth)
                                    .placeholder(R.drawable.icon_image)
                                    .into(holder.productImage);

                        }
                    }else{
                        // Cancels any pending load on this recycled ImageView so an earlier
                        // product's image cannot arrive late, then shows the placeholder.
                        if (AppUtils.isActivityAlive(context))
                            ImageLoader.getImageRequests(context).clear(holder.productImage);
                        holder.productImage.setImageResource(R.drawable.icon_image);
                    }
                }

                // DIST and REG both strike out MRP and show the sale price. They strike that too
                // and show the offer price only when the offer is above zero. Only DIST shows BV.
                // Unlike the text setters, these calls expect every price view to exist in both
                // layouts. A null user type makes the switch throw, and the catch below reports
                // it.
                userType = sessionManager.getUserType();
                switch (userType) {
                    case "DIST":
                        holder.mrpView.setPaintFlags(holder.mrpView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        holder.salePriceView.setVisibility(View.VISIBLE);
                        if(products.get(pos).getOfferPrice() > 0) {
                            holder.salePriceView.setPaintFlags(holder.salePriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            holder.offerPriceView.setVisibility(View.VISIBLE);
                        }else{
                            // Clearing the flag matters because a recycled row may still carry the
                            // strike-through from a product that had an offer.
                            holder.salePriceView.setPaintFlags(holder.salePriceView.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                            holder.offerPriceView.setVisibility(View.GONE);
                        }
                        holder.bvView.setVisibility(View.VISIBLE);
                        break;
                    case "REG":
                        holder.mrpView.setPaintFlags(holder.mrpView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        holder.salePriceView.setVisibility(View.VISIBLE);
                        if(products.get(pos).getOfferPrice() > 0) {
                            holder.salePriceView.setPaintFlags(holder.salePriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            holder.offerPriceView.setVisibility(View.VISIBLE);
                        }else{
                            holder.salePriceView.setPaintFlags(holder.salePriceView.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                            holder.offerPriceView.setVisibility(View.GONE);
                        }
                        holder.bvView.setVisibility(View.GONE);
                        break;
                    // Any other user type sees MRP alone, with any strike-through left by a
                    // recycled row removed.
                    default:
                        if ((holder.mrpView.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) > 0)
                            holder.mrpView.setPaintFlags(holder.mrpView.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                        holder.salePriceView.setVisibility(View.GONE);
                        holder.offerPriceView.setVisibility(View.GONE);
                        holder.bvView.setVisibility(View.GONE);
                        break;
                }

            }
            return view;
        } catch (Exception e) {
            // The failure is reported and binding stops partway, so the row may show a mix of this
            // product's and an earlier product's values.
            AppHelper.reportBug(context, e);
        }
        // Returns whatever was inflated before the failure; if nothing was, an empty View keeps
        // the AdapterView from receiving null.
        return view != null ? view : new View(context);
    }

    /**
     * Caches one row's child views; a field stays null when the inflated layout has no matching
     * id.
     */
    public class ViewHolder {
        public TextView nameView, mrpView, salePriceView, offerPriceView, bvView, discountView;
        public ImageView productImage;
        public LinearLayout infoLayout;
        public RelativeLayout imageLayout;
    }
}

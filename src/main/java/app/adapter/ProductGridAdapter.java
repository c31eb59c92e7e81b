/*
 * Binds each ProductModel of a list into a grid cell for a RecyclerView. onCreateViewHolder
 * inflates item_product_grid, and ProductViewHolder looks up the cell's views once.
 * onBindViewHolder then fills the name and prices, decides whether the discount label shows from
 * the variant article codes and balances, sizes and loads the first image, and styles the prices
 * by the session's user type. The list given to the constructor is stored by reference and read
 * again by getItemCount and the click handler. Exceptions in the constructor and the callbacks are
 * caught and passed to AppHelper.reportBug.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbevan.R;
import com.ralbevan.activity.ProductDetailActivity;
import com.ralbevan.model.product.ProductAttribute;
import com.ralbevan.model.product.ProductModel;

import app.common.AppUtils;
import app.common.ImageLoader;
import app.rcm.helper.AppHelper;
import app.rcm.helper.SessionManager;

import java.util.ArrayList;
import java.util.List;

public class ProductGridAdapter extends RecyclerView.Adapter<ProductGridAdapter.ProductViewHolder> {

    public LayoutInflater inflater;
    /**
     * The same list object the caller passed in, not a copy; the whole list is also sent to the
     * detail screen when a cell is tapped.
     */
    public ArrayList<ProductModel> productList;
    public Context context;

    /**
     * A failure while storing the fields is reported, not thrown, so the adapter can be left with
     * unset fields.
     */
    public ProductGridAdapter(Context context, ArrayList<ProductModel> productList) {
        try {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.productList = productList;
        } catch (Exception e) {
            AppHelper.reportBug(context.getApplicationContext(), e);
        }
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, final int position) {
        try {
            // A null entry skips all binding, so a recycled holder keeps the texts and visibility
            // it last showed.
            ProductModel objProduct = productList.get(position);
            if (objProduct != null) {
                if (holder.productName != null) {
                    holder.productName.setText(objProduct.getProductName());
                    holder.productName.setGravity(Gravity.CENTER_HORIZONTAL);
                }
                if (holder.mrp != null) {
                    // The text is the R.string.Rs resource, a space, then the
                    // AppUtils.formatNumber result; the sale and offer prices below use the same
                    // pattern.
                    holder.mrp.setText(context.getResources().getString(R.string.Rs) + " " + AppUtils.formatNumber(objProduct.getMrp()));
                }

                // Read again on every bind; its getUserType() drives the price styling switch
                // further down.
                SessionManager objSessionManager = new SessionManager(context);

                if (holder.salePrice != null) {
                    holder.salePrice.setText(context.getResources().getString(R.string.Rs) + " " + AppUtils.formatNumber(objProduct.getSalePrice()));
                }
                if (holder.offerPrice != null) {
                    holder.offerPrice.setText("Offer Price: " + context.getResources().getString(R.string.Rs) + " " + AppUtils.formatNumber(objProduct.getOfferPrice()));
                }
                if (holder.bv != null) {
                    holder.bv.setText("BV: " + AppUtils.formatNumber(objProduct.getBv()));
                }

                // The discount label is shown only when the variants have article codes but no balance
                if (holder.discount != null) {
                    List<ProductAttribute> objAttributeList = objProduct.getAttributeList();
                    double sumCode = 0, sumBalance = 0;

                    if (objAttributeList != null && objAttributeList.size() > 0) {
                        // Both sums are reset once, so after the loop they cover the variants
                        // of every attribute.
                        sumCode = 0;
                        sumBalance = 0;
                        for (int i = 0; i < objAttributeList.size(); i++) {
                            ArrayList<String> arrayList_Code = new ArrayList<String>();
                            ArrayList<String> arrayList_Balance = new ArrayList<String>();
                            // getVariants() is called with no null check; an exception here is
                            // caught at the end of the method, and the rest of this cell's binding
                            // is skipped.
                            for (int j = 0; j < objAttributeList.get(i).getVariants().size(); j++) {
                                arrayList_Code.add(String.valueOf(objAttributeList.get(i).getVariants().get(j).getArticleCode()));
                                arrayList_Balance.add(String.valueOf(objAttributeList.get(i).getVariants().get(j).getBalance()));
                                sumCode = sumCode + objAttributeList.get(i).getVariants().get(j).getArticleCode();
                                sumBalance = sumBalance + objAttributeList.get(i).getVariants().get(j).getBalance();
                            }

                        }

                        // Balance takes priority. For example, article codes 101 and 102 with
                        // balances 0 and 0 give sumCode 203 and sumBalance 0, so the label shows.
                        // A balance of 3 on either variant gives sumBalance 3, so it is hidden.
                        if (sumBalance > 0) {
                            holder.discount.setVisibility(View.GONE);
                        } else {
                            if (sumCode > 0) {
                                holder.discount.setVisibility(View.VISIBLE);
                            } else {
                                holder.discount.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // A null or empty attribute list always hides the label. Every branch sets
                        // the visibility explicitly, so a recycled cell never keeps a stale label.
                        holder.discount.setVisibility(View.GONE);
                    }
                }

                if (holder.productImage != null && objProduct.getImageUrlList() != null && objProduct.getImageUrlList().size() > 0) {
                    WindowManager objWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    Display objDisplay = objWindowManager.getDefaultDisplay();
                    // Display.getWidth() is in pixels; the cell image takes 38% of it. For
                    // example, 1080 px gives 410.4, which is cast to a 410 x 410 box.
                    double Width = objDisplay.getWidth();

                    double holderWidth = Width * 0.38;


                    LinearLayout.LayoutParams layoutParams_image = new LinearLayout.LayoutParams((int) holderWidth, (int) holderWidth);
                    layoutParams_image.gravity = Gravity.CENTER;
                    holder.layoutImage.setLayoutParams(layoutParams_image);

                    // When AppUtils.isActivityAlive is false, no load and no placeholder are set,
                    // so the ImageView keeps its previous drawable.
                    if (AppUtils.isActivityAlive(context)) {
                        // Clears Glide's memory cache on every bind, before the load, so images
                        // are not served from memory between binds.
                        ImageLoader.getRequestManager(context).clearMemory();
                        // Only the first URL is used, with spaces encoded as %20. Disk caching is
                        // off, so each bind downloads again, and the image is fit-centered and
                        // overridden to the box width.
                        ImageLoader.getImageRequests(context).load((objProduct.getImageUrlList().get(0).getUrl()).replace(" ", "%20")).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).fitCenter().override((int) holderWidth)
                                .placeholder(R.drawable.icon_image).into(holder.productImage);
                    }
                } else if (holder.productImage != null) {
                    // With no image URLs, the placeholder is set directly, which replaces any
                    // image left from a recycled cell.
                    holder.productImage.setImageResource(R.drawable.icon_image);
                }

                // Price and BV display depend on the user type
                switch (objSessionManager.getUserType()) {
                    // These calls skip the null checks used above, so a missing view throws and
                    // the outer catch reports it. A null user type also throws in a String switch.
                    case "REG":
                        holder.mrp.setPaintFlags(holder.mrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        holder.salePrice.setVisibility(View.VISIBLE);

                        // A positive offer price strikes through the sale price and reveals the
                        // offer line. Otherwise the strike flag is masked off, because a recycled
                        // holder may still carry it from an earlier product.
                        if (objProduct.getOfferPrice() > 0) {
                            holder.salePrice.setPaintFlags(holder.salePrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            holder.offerPrice.setVisibility(View.VISIBLE);
                        } else {
                            holder.salePrice.setPaintFlags(holder.salePrice.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                            holder.offerPrice.setVisibility(View.GONE);
                        }
                        holder.bv.setVisibility(View.GONE);
                        break;
                    // Same price rules as REG, but BV is shown. salePrice visibility is not set
                    // here, so it keeps the layout default or the value from an earlier bind.
                    case "DIST":
                        holder.mrp.setPaintFlags(holder.mrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                        if (objProduct.getOfferPrice() > 0) {
                            holder.salePrice.setPaintFlags(holder.salePrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            holder.offerPrice.setVisibility(View.VISIBLE);
                        } else {
                            holder.salePrice.setPaintFlags(holder.salePrice.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                            holder.offerPrice.setVisibility(View.GONE);
                        }
                        holder.bv.setVisibility(View.VISIBLE);
                        break;
                    default:
                        // Removes any MRP strike-through left by a REG or DIST bind, then hides
                        // every price line except MRP.
                        if ((holder.mrp.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) > 0) {
                            holder.mrp.setPaintFlags(holder.mrp.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                        }
                        holder.salePrice.setVisibility(View.GONE);
                        holder.offerPrice.setVisibility(View.GONE);
                        holder.bv.setVisibility(View.GONE);
                        break;
                }

                // Full-width, wrap-content params, reapplied on each bind so the info block stays
                // centred under the image.
                LinearLayout.LayoutParams layoutParams_item = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams_item.gravity = Gravity.CENTER;
                holder.itemInfoLayout.setLayoutParams(layoutParams_item);
                holder.itemInfoLayout.setGravity(Gravity.CENTER);

                // A new listener is attached on every bind; it uses the position captured at bind
                // time.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent objIntent = new Intent(new Intent(getContext(), ProductDetailActivity.class));
                        // Sends the entire product list plus the tapped index under "Position";
                        // this extra requires the elements to be Parcelable.
                        objIntent.putParcelableArrayListExtra("objProductList", productList);
                        objIntent.putExtra("Position", position);
                        getContext().startActivity(objIntent);
                    }
                });
            }
        } catch (Exception e) {
            AppHelper.reportBug(context.getApplicationContext(), e);
        }
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            // attachToRoot is false because the RecyclerView adds the item view itself.
            View view = inflater.inflate(R.layout.item_product_grid, parent, false);
            ProductViewHolder viewHolder = new ProductViewHolder(view);
            return viewHolder;
        } catch (Exception e) {
            AppHelper.reportBug(context.getApplicationContext(), e);
            // On failure, the error is reported and null is returned instead of a holder.
            return null;
        }
    }

    private Context getContext() {
        return context;
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    /**
     * Resolves the views once per holder; onBindViewHolder only reuses these references.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout layoutImage;
        public LinearLayout itemInfoLayout;
        public ImageView productImage;
        public TextView productName, mrp, salePrice, offerPrice, bv, discount;

        public ProductViewHolder(View itemView) {
            super(itemView);

            layoutImage = itemView.findViewById(R.id.layout_image);
            itemInfoLayout = itemView.findViewById(R.id.layout_item_info);

            productImage = itemView.findViewById(R.id.product_image);
            productName = itemView.findViewById(R.id.Tv_product_name);
            mrp = itemView.findViewById(R.id.Tv_mrp);
            salePrice = itemView.findViewById(R.id.Tv_sale_price);
            offerPrice = itemView.findViewById(R.id.Tv_offer_price);
            bv = itemView.findViewById(R.id.Tv_bv);
            discount = itemView.findViewById(R.id.Tv_Discount);

            // Set once at creation, so productName must exist in item_product_grid, or
            // construction throws.
            productName.setTypeface(null, Typeface.NORMAL);
        }
    }
}

/*
 * Binds featured categories into a RecyclerView as banner tiles, two per row, with the last tile
 * of an odd count stretched across its own row. onCreateViewHolder remembers the parent
 * RecyclerView. Each onBindViewHolder call sizes its tile from the display width and loads the
 * banner with Glide. It then recomputes the RecyclerView's total height from the item count and
 * applies it through setListHeight. A tile tap rebuilds a three-level category tree from
 * MainActivity.menuList and opens either ProductListActivity or CategoryActivity. isFullWidth
 * returns false for every position, so no tile counts as spanning in the height sum or view type.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.AppUtils;
import app.common.ImageLoader;
import app.rcm.helper.AppHelper;

import com.ralbevan.R;
import com.ralbevan.activity.CategoryActivity;
import com.ralbevan.activity.MainActivity;
import com.ralbevan.activity.ProductListActivity;
import com.ralbevan.model.home.FeaturedCategoryModel;
import com.ralbevan.model.menu.MenuItemModel;
import com.ralbevan.model.menu.MenuList;
import com.ralbevan.model.product.ProductCategoryNavItemModel;

import java.util.ArrayList;

/**
 * The type Featured category adapter.
 */
public class FeaturedCategoryAdapter extends RecyclerView.Adapter<FeaturedCategoryAdapter.FeaturedCategoryViewHolder> {
    /**
     * The Context.
     */
    public Context context;

    /**
     * The Parent.
     */
    public ViewGroup parent;
    /**
     * The Featured.
     */
    public ArrayList<FeaturedCategoryModel> featured;
    /**
     * The Menu.
     */
    public MenuList menu;

    /**
     * Instantiates a new Featured category adapter.
     *
     * @param context  the context
     * @param featured the featured
     * @param menu     the menu
     */
    public FeaturedCategoryAdapter(Context context, ArrayList<FeaturedCategoryModel> featured, MenuList menu) {
        try {
            this.context = context;
            this.featured = featured;
            this.menu = menu;
        } catch (Exception e) {
            AppHelper.reportBug(null, e);
        }

    }

    @Override
    public FeaturedCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            // The parent is kept because onBindViewHolder casts it to RecyclerView and resizes it.
            this.parent = parent;
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_type_banner_image, parent, false);
            FeaturedCategoryViewHolder categoryViewHolder = new FeaturedCategoryViewHolder(view);
            return categoryViewHolder;
        } catch (Exception e) {
            AppHelper.reportBug(null, e);
        }
        // Null is returned only when inflation throws, after the error is reported.
        return null;
    }


    @Override
    public void onBindViewHolder(FeaturedCategoryViewHolder holder, final int position) {
        try {
            final FeaturedCategoryModel featuredCategory = featured.get(position);
            // Dimension resources are truncated to whole pixels and used for margins, tile widths
            // and the list height.
            int PAD_5DP = (int) context.getResources().getDimension(R.dimen.pad_5dp);
            int PAD_10DP = (int) context.getResources().getDimension(R.dimen.pad_10dp);
            int PAD_15DP = (int) context.getResources().getDimension(R.dimen.pad_15dp);
            int PAD_20DP = (int) context.getResources().getDimension(R.dimen.pad_20dp);
            int version = android.os.Build.VERSION.SDK_INT;
            int CustomHeight = 0;
            int width = 0;
            double height = 0;
            if (featuredCategory != null) {
                if (holder.name != null) {
                    holder.name.setText(featuredCategory.getName());
                }
                if (holder.banner != null) {
                    // Banner height is half of the screen width
                    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    width = wm.getDefaultDisplay().getWidth();
                    // Tile height is half the display width, e.g. 540 pixels on a 1080-pixel-wide
                    // display; the same value is passed to Glide's override.
                    CustomHeight = (int) (width * 0.5);
                    // The menu id is kept in the banner's content description; the click handler
                    // reads it back as the typeId extra.
                    holder.banner.setContentDescription(String.valueOf(featuredCategory.getMenuId()));
                    com.bumptech.glide.Glide.get(context).clearMemory();
                    if (featured != null && featured.size() > 0 && position < featured.size()) {
                        // With an odd item count, the last item gets a row of its own. It is the
                        // full display width less 10dp on each side, e.g. 1080 - 2 * 30 = 1020
                        // pixels when 10dp is 30 pixels, and uses the product_bg2 background
                        // scaled to that size.
                        if (featured.size() % 2 != 0 && (position + 1) == featured.size()) {
                            width = width - (PAD_10DP * 2);
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, CustomHeight, 1f);
                            lp.gravity = Gravity.CENTER_HORIZONTAL;
                            if ((position + 1) == featured.size()) {
                                lp.setMargins(PAD_10DP, 0, PAD_10DP, 0);
                            } else {
                                lp.setMargins(PAD_10DP, 0, PAD_10DP, PAD_10DP);
                            }
                            Drawable product_bg = AppUtils.scaleDrawable(context, R.drawable.product_bg2, width, CustomHeight);
                            // setBackground exists only from API 16 (JELLY_BEAN), so older
                            // versions use setBackgroundDrawable.
                            if (version < Build.VERSION_CODES.JELLY_BEAN) {
                                holder.container.setBackgroundDrawable(product_bg);
                            } else {
                                holder.container.setBackground(product_bg);
                            }
                            holder.container.setLayoutParams(lp);

                            if (AppUtils.isActivityAlive(context)) {
                                ImageLoader.getRequestManager(context).clearMemory();
                                ImageLoader.getImageRequests(context)
                                        .load(featuredCategory.getUrl().replace(" ", "%20"))
                                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                                        .fitCenter()
                                        .override(CustomHeight)
                                        .placeholder(R.drawable.icon_image)
                                        .into(holder.banner);
                            }
                        } else {
                            if (AppUtils.isActivityAlive(context)) {
                                ImageLoader.getRequestManager(context).clearMemory();
                                ImageLoader.getImageRequests(context)
                                        .load(featuredCategory.getUrl().replace(" ", "%20"))
                                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                                        .fitCenter()
                                        .override(CustomHeight)
                                        .placeholder(R.drawable.icon_image)
                                        .into(holder.banner);
                            }
                            // Paired tiles are half the display width less 15dp, e.g. 540 - 45 =
                            // 495 pixels when 15dp is 45 pixels, with weight 0.5 and the
                            // product_bg background scaled to match.
                            width = CustomHeight - PAD_15DP;
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, CustomHeight, 0.5f);
                            // An even position puts 10dp on the outer left and an odd position puts
                            // it on the outer right. That leaves 5dp on each side of the gap between
                            // a pair.
                            if (position % 2 == 1) {
                                lp.setMargins(PAD_5DP, 0, PAD_10DP, PAD_10DP);
                            } else {
                                lp.setMargins(PAD_10DP, 0, PAD_5DP, PAD_10DP);
                            }
                            holder.container.setLayoutParams(lp);
                            Drawable product_bg = AppUtils.scaleDrawable(context, R.drawable.product_bg, width, CustomHeight);
                            if (version < Build.VERSION_CODES.JELLY_BEAN) {
                                holder.container.setBackgroundDrawable(product_bg);
                            } else {
                                holder.container.setBackground(product_bg);
                            }
                        }
                    }

                    holder.container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Taps do nothing unless checkInternet reports a connection.
                            if (AppUtils.checkInternet(context, true)) {
                                try {
                                    // Each top-level menu entry becomes a node keyed by its menu
                                    // id with subcategory 0. It holds one node per submenu entry
                                    // keyed by category and subcategory id, and each of those
                                    // holds nodes for its own submenu entries. Integer.valueOf
                                    // throws on a non-numeric id, which the catch below reports.
                                    if (MainActivity.menuList.getMenu() != null) {
                                        ArrayList<ProductCategoryNavItemModel> list = new ArrayList<>();
                                        for (MenuItemModel menuItemModel : MainActivity.menuList.getMenu()) {
                                            // Menu
                                            ArrayList<ProductCategoryNavItemModel> subCategory1List = new ArrayList<>();
                                            for (MenuItemModel job : menuItemModel.getMenuList()) {
                                                //subCatergory1
                                                ArrayList<ProductCategoryNavItemModel> subCategory2List = new ArrayList<>();
                                                for (MenuItemModel job2 : job.getMenuList()) {
                                                    //subCatergory2
                                                    subCategory2List.add(new ProductCategoryNavItemModel(Integer.valueOf(job2.getCategoryId()), job2.getName(), Integer.valueOf(job2.getSubCategoryId()), null));
                                                }
                                                subCategory1List.add(new ProductCategoryNavItemModel(Integer.valueOf(job.getCategoryId()), job.getName(), Integer.valueOf(job.getSubCategoryId()), null, subCategory2List));
                                            }
                                            list.add(new ProductCategoryNavItemModel(Integer.valueOf(menuItemModel.getMenuId()), menuItemModel.getName(), 0, null, subCategory1List));
                                        }

                                        // v is the tapped container, so this finds the banner
                                        // inside it whose content description holds the menu id.
                                        ImageView image = v.findViewById(R.id.img_banner);

                                        // A type id of 21 opens the product list directly, with
                                        // that type id as CatId and flag 2. Any other type opens
                                        // CategoryActivity with the menu id and the tree built
                                        // above.
                                        if (featuredCategory.getTypeId() == 21) {

                                            context.startActivity(new Intent(context, ProductListActivity.class).putExtra("CatId", featuredCategory.getTypeId())
                                                    .putExtra("title", featuredCategory.getName()).putExtra("flag", 2));

                                        } else {
                                            Intent intent = new Intent(context, CategoryActivity.class);
                                            intent.putExtra("typeId", String.valueOf(image.getContentDescription()));
                                            intent.putParcelableArrayListExtra("objProductCategory", list);
                                            context.startActivity(intent);
                                        }

                                    }
                                } catch (Exception e) {
                                    AppHelper.reportBug(context, e);
                                }


                            }
                        }
                    });
                }

                // The list height is recomputed on every bind from the item count alone and
                // applied to the RecyclerView.
                RecyclerView listView = (RecyclerView) parent;
                int nonSpanImageCount = 0, spanImageCount = 0;
                int spandiff = 0;
                int margin = PAD_5DP;
                // Counts spanning and paired items; since isFullWidth returns false,
                // spanImageCount and spandiff stay 0.
                for (int i = 0; featured != null && i < featured.size(); i++) {
                    if (isFullWidth(i, featured)) {
                        ++spanImageCount;
                        if (i == 0) spandiff = PAD_5DP;
                    } else {
                        ++nonSpanImageCount;
                    }

                }


                if (nonSpanImageCount > 0) {
                    // Paired rows count as ceil(n / 2), so a lone last item still takes a full
                    // row. For example, 3 items with a 540-pixel tile height and 5dp as 15 pixels
                    // give 15 + 2 * 540 + 3 * 15 = 1140 pixels. With no items, the height stays 0.
                    height = margin + (int) Math.ceil((float) nonSpanImageCount / 2) * CustomHeight
                            + (nonSpanImageCount * PAD_5DP) + (spanImageCount * PAD_5DP)
                            + spandiff + (spanImageCount * CustomHeight);
                }
                Log.i("Height", String.valueOf(height));
                setListHeight(listView, (int) height);
            }
        } catch (Exception e) {
            AppHelper.reportBug(null, e);
        }
    }


    /**
     * The type Featured category view holder.
     */
//Create ViewHolder
    public class FeaturedCategoryViewHolder extends RecyclerView.ViewHolder {
        /**
         * The Name.
         */
        public TextView name;
        /**
         * The Banner.
         */
        public ImageView banner;
        /**
         * The Container.
         */
        public LinearLayout container;

        /**
         * Instantiates a new Featured category view holder.
         *
         * @param view the view
         */
        public FeaturedCategoryViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.txtCatName);
            banner = view.findViewById(R.id.img_banner);
            container = view.findViewById(R.id.linear_banner);
        }
    }

    /**
     * Sets list height.
     *
     * @param listView the list view
     * @param height   the height
     */
    public void setListHeight(RecyclerView listView, int height) {
        // Overwrites the height in the RecyclerView's existing layout params and requests a new
        // layout; any exception is reported rather than thrown.
        try {
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = height;
            listView.setLayoutParams(params);
            listView.requestLayout();
        } catch (Exception e) {
            AppHelper.reportBug(context, e);
        }
    }

    @Override
    public int getItemCount() {
        return featured.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Returns 1 for paired tiles and 0 for spanning ones; since isFullWidth is always false,
        // every item is type 1, and onCreateViewHolder does not use the type.
        return !isFullWidth(position, featured) ? 1 : 0;
    }

    /**
     * Is full width boolean.
     *
     * @param position the position
     * @param featured the featured
     * @return the boolean
     */
    public static boolean isFullWidth(int position, ArrayList<FeaturedCategoryModel> featured) {
        // No item currently spans the full width
        return false;
    }

}

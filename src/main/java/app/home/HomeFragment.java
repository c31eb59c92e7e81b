/*
 * Builds a home screen: onCreateView finds its views, applies a script font, gives each list a
 * layout manager and an empty placeholder adapter, and sizes the two sliders to the screen width.
 * When a connection is available, it then starts six ApiCaller requests. Each request's listener
 * parses its JSON with Gson and fills one view: the testimonial image, the category grid, one of
 * the two horizontal product lists, or one of the two sliders. Every load method reads
 * attachedContext, set in onAttach, and apiUrls, set in onCreateView, so both must run before any
 * load is started.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.FeaturedCategoryAdapter;
import app.api.ApiCaller;
import app.api.ApiService;
import app.common.AppUtils;
import app.common.ImageLoader;
import app.common.LoadingDialog;
import app.rcm.helper.AppHelper;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.glide.slider.library.slidertypes.BaseSliderView;

import com.glide.slider.library.Indicators.PagerIndicator;
import com.glide.slider.library.SliderLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbevan.R;
import com.ralbevan.activity.MainActivity;
import com.ralbevan.model.home.FeaturedCategoryModel;
import com.ralbevan.model.home.HomeBannersModel;
import com.ralbevan.model.menu.MenuList;
import com.ralbevan.model.product.ProductListModel;
import com.ralbevan.util.ResizableImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class HomeFragment extends Fragment {
    /**
     * Holds the activity this instance is attached to. The casts to
     * Activity in onCreateView rely on onAttach(Activity) being the only place that sets it.
     */
    public Context attachedContext;
    public TextView titleText;
    public TextView subtitleText;
    public TextView footerText;
    public ResizableImageView testimonialImage;
    public ApiService apiUrls;
    /**
     * Asset path passed to Typeface.createFromAsset, so the file must exist under the app's assets
     * folder or font creation throws and the rest of setup is skipped.
     */
    public String fontPath = "fonts/GoodVibrationsScript_0.ttf";
    public RecyclerView featuredCategoryRecycler;
    /**
     * Replaced on each featured-category result, so it always refers to the adapter most recently
     * set on featuredCategoryRecycler.
     */
    public RecyclerView.Adapter categoryAdapter;
    public RecyclerView currentRecycler;
    public RecyclerView featuredRecycler;
    public RecyclerView.LayoutManager currentLayoutManager;
    public RecyclerView.LayoutManager featuredLayoutManager;
    public LoadingDialog preferenceHelper;
    public SliderLayout bannerSlider, offerSlider;
    /**
     * Start as empty lists and are overwritten only when the launching intent carries the matching
     * extra.
     */
    public ArrayList<HomeBannersModel> homeBanners = new ArrayList<>();
    public ArrayList<HomeBannersModel> offerBanners = new ArrayList<>();
    public PagerIndicator bannerIndicator, offerIndicator;

    /**
     * Appends one slide per banner from the response and does not clear earlier slides, so a
     * second call adds the same banners again.
     */
    public final void loadHomeBanners() {
        try {
            new ApiCaller(attachedContext, apiUrls.getHomeBanners(), new ApiCaller.ResultListener() {
                @Override
                public void handleResult(String result) {
                    // The anonymous TypeToken subclass keeps the generic element type, so Gson
                    // builds HomeBannersModel objects rather than generic maps.
                    Type listType = new TypeToken<ArrayList<HomeBannersModel>>() {
                    }.getType();
                    ArrayList<HomeBannersModel> homeBannerList = new Gson().fromJson(result, listType);
                    for (HomeBannersModel hBM : homeBannerList) {
                        // Uses getActivity() rather than attachedContext as the slide's context.
                        BaseSliderView sliderView = new com.glide.slider.library.slidertypes.DefaultSliderView(getActivity());
                        sliderView.image(hBM.getUrl());
                        bannerSlider.addSlider(sliderView);
                    }
                }
            });
        } catch (Exception ex) {
            AppHelper.reportBug(attachedContext, ex);
        }
    }

    /**
     * Hands the parsed product list to AppHelper.setProductAdapter, which receives currentRecycler
     * in place of the empty placeholder adapter set in onCreateView.
     */
    public final void loadCurrentProducts() {
        try {
            new ApiCaller(attachedContext, apiUrls.getCurrentProducts(), new ApiCaller.ResultListener() {
                @Override
                public void handleResult(String result) {
                    ProductListModel productListModel = new Gson().fromJson(result, ProductListModel.class);
                    AppHelper.setProductAdapter(attachedContext, currentRecycler, productListModel.getProductList());
                }
            });
        } catch (Exception ex) {
            AppHelper.reportBug(attachedContext, ex);
        }
    }

    /**
     * Rebuilds the grid on each result with a new adapter and layout manager, replacing the plain
     * two-column placeholder from onCreateView.
     */
    public final void loadFeaturedCategories() {
        try {
            new ApiCaller(attachedContext, apiUrls.getFeaturedCategory(), new ApiCaller.ResultListener() {
                @Override
                public void handleResult(String result) {
                    Type listType = new TypeToken<ArrayList<FeaturedCategoryModel>>() {
                    }.getType();
                    final ArrayList<FeaturedCategoryModel> categoryList = new Gson().fromJson(result, listType);
                    // Category menus come from the static MainActivity.menuList, so they reflect
                    // whatever that field holds when the response arrives.
                    categoryAdapter = new FeaturedCategoryAdapter(attachedContext, categoryList, MainActivity.menuList);
                    final GridLayoutManager layoutManager = new GridLayoutManager(attachedContext, 2);

                    // Full-width items span the whole row, the rest take one column
                    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(final int position) {
                            // With a span count of 2, a full-width item returns 2 and fills its
                            // row, while any other item returns 1 and shares the row with one
                            // neighbour.
                            return FeaturedCategoryAdapter.isFullWidth(position, categoryList) ? layoutManager.getSpanCount() : 1;
                        }
                    });
                    featuredCategoryRecycler.setHasFixedSize(true);
                    featuredCategoryRecycler.setLayoutManager(layoutManager);
                    featuredCategoryRecycler.setAdapter(categoryAdapter);
                }
            });
        } catch (Exception ex) {
            AppHelper.reportBug(attachedContext, ex);
        }
    }

    /**
     * Same flow as loadHomeBanners, but it targets the offer endpoint and adds the slides to
     * offerSlider.
     */
    public final void loadOfferBanners() {
        try {
            new ApiCaller(attachedContext, apiUrls.getOfferBanner(), new ApiCaller.ResultListener() {
                @Override
                public void handleResult(String result) {
                    Type listType = new TypeToken<ArrayList<HomeBannersModel>>() {
                    }.getType();
                    ArrayList<HomeBannersModel> homeBannerList = new Gson().fromJson(result, listType);
                    for (HomeBannersModel hBM : homeBannerList) {
                        BaseSliderView sliderView = new com.glide.slider.library.slidertypes.DefaultSliderView(getActivity());
                        sliderView.image(hBM.getUrl());
                        offerSlider.addSlider(sliderView);
                    }
                }
            });
        } catch (Exception ex) {
            AppHelper.reportBug(attachedContext, ex);
        }
    }

    /**
     * Parses the offer-products response and lists it in featuredRecycler, the second horizontal
     * list.
     */
    public final void loadFeaturedProducts() {
        try {
            new ApiCaller(attachedContext, apiUrls.getOfferProducts(), new ApiCaller.ResultListener() {
                @Override
                public void handleResult(String result) {
                    ProductListModel productListModel = new Gson().fromJson(result, ProductListModel.class);
                    AppHelper.setProductAdapter(attachedContext, featuredRecycler, productListModel.getProductList());
                }
            });
        } catch (Exception ex) {
            AppHelper.reportBug(attachedContext, ex);
        }
    }

    /**
     * Shows only the first entry of the testimonial-banner response in testimonialImage.
     */
    public final void loadTopBannerImage() {
        try {
            new ApiCaller(attachedContext, apiUrls.getTestimonialBanner(), new ApiCaller.ResultListener() {
                @Override
                public void handleResult(String result) {
                    Type listType = new TypeToken<ArrayList<HomeBannersModel>>() {
                    }.getType();
                    ArrayList<HomeBannersModel> bannerList = new Gson().fromJson(result, listType);
                    // Continues only when the list has at least one entry and
                    // AppUtils.isActivityAlive reports the context alive; an empty list returns
                    // before any image request is made.
                    if (bannerList.size() > 0) {
                        if (!AppUtils.isActivityAlive(attachedContext))
                            return;
                        else if (!AppUtils.isActivityAlive(attachedContext))
                            return;
                    } else {
                        return;
                    }

                    // Clears the in-memory image cache before loading, and DiskCacheStrategy.NONE
                    // skips the disk cache, so the banner is fetched fresh on each call.
                    ImageLoader.getRequestManager(attachedContext).clearMemory();
                    // Spaces in the URL are escaped as %20, so a URL such as "a b.jpg" is
                    // requested as "a%20b.jpg".
                    ImageLoader.getImageRequests(attachedContext)
                            .load(bannerList.get(0).getUrl().replace(" ", "%20"))
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .fitCenter()
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable resource, Transition<? super Drawable> glideAnimation) {
                                    // The drawable is set by hand through a SimpleTarget instead
                                    // of into(imageView), so the ResizableImageView applies its
                                    // own sizing to the result.
                                    testimonialImage.setImageDrawable(resource);
                                }
                            });
                }
            });
        } catch (Exception ex) {
            AppHelper.reportBug(attachedContext, ex);
        }
    }

    /**
     * Overrides the Activity form of onAttach, the only place attachedContext is assigned.
     */
    @Override
    public void onAttach(Activity activity) {
        try {
            // The superclass call runs before the field is stored, as Fragment requires.
            super.onAttach(activity);
            attachedContext = activity;
        } catch (Exception ex) {
            AppHelper.reportBug(attachedContext, ex);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflation happens outside the try, so the view is still returned even when later setup
        // throws; attachToRoot is false because the fragment manager adds the view to the
        // container itself.
        View rootview = inflater.inflate(R.layout.fragment_main_home, container, false);
        try {

            // The loading dialog and the API service are created first because every load method
            // below depends on attachedContext and apiUrls.
            preferenceHelper = new LoadingDialog(attachedContext);
            apiUrls = AppHelper.getApiService(attachedContext);


            titleText = rootview.findViewById(R.id.mytextview2);
            subtitleText = rootview.findViewById(R.id.mytextview12);
            footerText = rootview.findViewById(R.id.mytextview22);
            testimonialImage = rootview.findViewById(R.id.img_testimonial);

            Typeface font = Typeface.createFromAsset(attachedContext.getAssets(), fontPath);
            titleText.setTypeface(font);
            subtitleText.setTypeface(font);
            footerText.setTypeface(font);
            featuredCategoryRecycler = rootview.findViewById(R.id.featuredCategoryRecylerView);
            featuredCategoryRecycler.setHasFixedSize(true);

            GridLayoutManager layoutManager = new GridLayoutManager(attachedContext, 2);
            featuredCategoryRecycler.setLayoutManager(layoutManager);
            // Each list gets an empty placeholder adapter at once, so it has an adapter before its
            // response arrives and shows nothing until the callback swaps it.
            featuredCategoryRecycler.setAdapter(new FeaturedCategoryAdapter(attachedContext, new ArrayList<FeaturedCategoryModel>(), new MenuList()));
            currentRecycler = rootview.findViewById(R.id.horizontal_recycler_view_current);
            currentRecycler.setHasFixedSize(true);
            featuredRecycler = rootview.findViewById(R.id.horizontal_recycler_view_featured);
            featuredRecycler.setHasFixedSize(true);

            currentLayoutManager = new LinearLayoutManager(attachedContext, LinearLayoutManager.HORIZONTAL, false);
            featuredLayoutManager = new LinearLayoutManager(attachedContext, LinearLayoutManager.HORIZONTAL, false);
            currentRecycler.setLayoutManager(currentLayoutManager);
            featuredRecycler.setLayoutManager(featuredLayoutManager);
            currentRecycler.setAdapter(new FeaturedCategoryAdapter(attachedContext, new ArrayList<FeaturedCategoryModel>(), new MenuList()));
            featuredRecycler.setAdapter(new FeaturedCategoryAdapter(attachedContext, new ArrayList<FeaturedCategoryModel>(), new MenuList()));

            bannerSlider = rootview.findViewById(R.id.slider);
            offerSlider = rootview.findViewById(R.id.offer_slider);
            // The cast requires attachedContext to be an Activity, which holds because
            // onAttach(Activity) assigned it.
            Display display = ((Activity) attachedContext).getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            System.out.println(display.getWidth() + " " + display.getHeight());
            // Sliders fill the screen width at fixed banner aspect ratios
            ViewGroup.LayoutParams params = bannerSlider.getLayoutParams();
            params.width = display.getWidth();
            // Height is width divided by the ratio and truncated to an int: a 1080-pixel-wide
            // display gives 1080 / 2.35517 ≈ 458.56, so 458.
            params.height = (int) (display.getWidth() / 2.35517);
            bannerSlider.setLayoutParams(params);
            ViewGroup.LayoutParams params2 = offerSlider.getLayoutParams();
            params2.width = display.getWidth();
            // The same rule with a wider ratio: 1080 / 3.53886 ≈ 305.18, so 305.
            params2.height = (int) (display.getWidth() / 3.53886);
            offerSlider.setLayoutParams(params2);
            bannerIndicator = rootview.findViewById(R.id.custom_indicator);
            // Each slider uses the indicator view from the layout instead of a built-in one.
            bannerSlider.setCustomIndicator(bannerIndicator);
            offerIndicator = rootview.findViewById(R.id.offer_custom_indicator);
            offerSlider.setCustomIndicator(offerIndicator);

            // When checkInternet returns false, no request is made and every list and slider stays
            // empty.
            if (AppUtils.checkInternet(attachedContext, true)) {
                // Copies the banner lists passed in the launching intent's extras; otherwise the
                // empty field defaults remain.
                if (((Activity) attachedContext).getIntent().hasExtra("homeBannerList")) {
                    homeBanners = ((Activity) attachedContext).getIntent().getParcelableArrayListExtra("homeBannerList");
                }
                if (((Activity) attachedContext).getIntent().hasExtra("offerBannerList")) {
                    offerBanners = ((Activity) attachedContext).getIntent().getParcelableArrayListExtra("offerBannerList");
                }
                // All six requests start here in sequence, and the order in which their results
                // arrive depends on ApiCaller.
                loadTopBannerImage();
                loadFeaturedCategories();
                loadCurrentProducts();
                loadFeaturedProducts();
                loadHomeBanners();
                loadOfferBanners();
            }
        } catch (Exception ex) {
            // Any exception in the setup above is passed to AppHelper.reportBug, and the steps
            // after the failing one are skipped.
            AppHelper.reportBug(attachedContext, ex);
        }
        return rootview;
    }
}

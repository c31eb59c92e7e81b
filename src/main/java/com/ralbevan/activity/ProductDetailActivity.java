/*
 * Shows products in a swipeable pager that starts at a chosen position. The list comes from the
 * intent when the intent carries it, and otherwise from JSON saved in shared preferences; it is
 * then handed to a VariantFragment pager adapter. Page changes write back to the static
 * currentPosition, which is also clamped to the list size before use.
 */
package com.ralbevan.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.core.adapter.VariantFragment;
import app.callback.BaseActivity;
import app.rcm.helper.AppHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbevan.MyApplication;
import com.ralbevan.R;
import com.ralbevan.model.product.ProductModel;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ProductDetailActivity extends BaseActivity
{
  public ViewPager viewPager;
  public ArrayList<ProductModel> productList;
  /**
   * Static, so it outlives the activity: an intent without a Position extra reuses the last
   * position any instance left behind, before clamping.
   */
  public static int currentPosition;
  public PagerAdapter pagerAdapter;
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    try
    {
      super.onCreate(savedInstanceState, R.layout.activity_product_detail);
      viewPager = findViewById(R.id.product_detail_pager);
      if (getIntent().hasExtra("Position"))
      {
        currentPosition = getIntent().getIntExtra("Position", 0);
      }
      loadProducts();
    }
    catch (Exception ex)
    {
      AppHelper.reportBug(getApplicationContext(), ex);
    }
  }
  
  @Override
  public void onResume()
  {
    try
    {
      super.onResume();
    }
    catch (Exception ex)
    {
      AppHelper.reportBug(getApplicationContext(), ex);
    }
  }
  
  public final void loadProducts()
  {
    try
    {
      if (getIntent().hasExtra("objProductList"))
      {
        productList = getIntent().getParcelableArrayListExtra("objProductList");
      }
      else
      {
        // The fallback source is the JSON string stored under the same key in a private
        // preferences file of that name, read back as a product list.
        SharedPreferences prefs = getSharedPreferences("objProductList", Context.MODE_PRIVATE);
        if (prefs != null)
        {
          Gson gson = new Gson();
          String json = prefs.getString("objProductList", "");
          Type type = new TypeToken<ArrayList<ProductModel>>()
          {
          }.getType();
          productList = gson.fromJson(json, type);
        }
      }
      // Clamps when the position is at or past the size. For size 3, positions 3 and 5 become 2;
      // an empty list gives 0.
      currentPosition = currentPosition >= productList.size() ? Math.max(productList.size() - 1, 0) : currentPosition;
      // After clamping, this check fails only for an empty list, which skips the tracking event
      // that would read the first item.
      if(currentPosition < productList.size()){
        MyApplication.getInstance().trackEvent("Product", "Detail View", productList.get(currentPosition).getProductName());
      }
      pagerAdapter = new VariantFragment(ProductDetailActivity.this, productList);
      viewPager.setAdapter(pagerAdapter);
      viewPager.setCurrentItem(currentPosition);
      viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
      {
        
        @Override
        public void onPageScrolled(int index, float positionOffset, int positionOffsetPixels)
        {
          // onPageScrolled reports the first visible page, so during a swipe the position can hold
          // the page being left until onPageSelected sets the new one.
          currentPosition = index;
        }
        
        @Override
        public void onPageSelected(int index)
        {
          currentPosition = index;
        }
        
        @Override
        public void onPageScrollStateChanged(int index)
        {
        }
      });
    }
    catch (Exception ex)
    {
      AppHelper.reportBug(getApplicationContext(), ex);
    }
  }
  
}

/*
 * Represents a navigation entry with a category id, a name, a subcategory id, an optional icon
 * Drawable and an optional list of child entries of the same type, so entries can form a tree.
 * When parcelled, the icon travels as its Bitmap and is wrapped in a new BitmapDrawable on the
 * other side. Children are written with writeList, which parcels each child through this same
 * class.
 */
package com.ralbevan.model.product;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ProductCategoryNavItemModel implements Parcelable {

    private Drawable mDrawable;
    private String mCatName;
    private int mCatId;
    private int mSubCatId;
    private ArrayList<ProductCategoryNavItemModel> mArrayList;

    /**
     * This constructor leaves the child list null; use the other constructor or setArrayList to
     * attach children.
     */
    public ProductCategoryNavItemModel(int id, String category, int subCatId, Drawable drawable) {
        mCatId = id;
        mCatName = category;
        mSubCatId = subCatId;
        mDrawable = drawable;
    }

    public ProductCategoryNavItemModel(int id, String category, int subCatId, Drawable drawable, ArrayList<ProductCategoryNavItemModel> arrayList) {
        mCatId = id;
        mCatName = category;
        mSubCatId = subCatId;
        mDrawable = drawable;
        mArrayList = arrayList;
    }

    private ProductCategoryNavItemModel(Parcel in) {
        mCatId = in.readInt();
        mCatName = in.readString();
        mSubCatId = in.readInt();
        // readParcelable returns null when writeToParcel wrote a null bitmap, as it does for a
        // null mDrawable, so the icon comes back null rather than as an empty drawable.
        Bitmap bitmap = in.readParcelable(getClass().getClassLoader());
        if (bitmap != null) {
            mDrawable = new BitmapDrawable(bitmap);
        } else {
            mDrawable = null;
        }
        // readArrayList needs a class loader that can find this class so that each nested child is
        // rebuilt through CREATOR.
        mArrayList = in.readArrayList(ProductCategoryNavItemModel.class.getClassLoader());
    }

    public static final Creator<ProductCategoryNavItemModel> CREATOR = new Creator<ProductCategoryNavItemModel>() {
        @Override
        public ProductCategoryNavItemModel createFromParcel(Parcel in) {
            return new ProductCategoryNavItemModel(in);
        }

        @Override
        public ProductCategoryNavItemModel[] newArray(int size) {
            return new ProductCategoryNavItemModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public ArrayList<ProductCategoryNavItemModel> getArrayList() {
        return mArrayList;
    }

    public int getCategoryId() {
        return mCatId;
    }

    public String getCategoryName() {
        return mCatName;
    }

    public Drawable getDrawable() {
        return mDrawable;
    }

    public int getSubCategoryId() {
        return mSubCatId;
    }

    public void setArrayList(ArrayList<ProductCategoryNavItemModel> arrayList) {
        mArrayList = arrayList;
    }

    public void setCategoryId(int id) {
        mCatId = id;
    }

    public void setCategoryName(String name) {
        mCatName = name;
    }

    public void setDrawable(Drawable drawable) {
        mDrawable = drawable;
    }

    public void setSubCategoryId(int subCatId) {
        mSubCatId = subCatId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getCategoryId());
        dest.writeString(getCategoryName());
        dest.writeInt(getSubCategoryId());
        // The Drawable is cast to BitmapDrawable, so a non-null icon must be a BitmapDrawable when
        // the item is parcelled; any other Drawable type throws ClassCastException here.
        dest.writeParcelable(mDrawable != null ? ((BitmapDrawable) mDrawable).getBitmap() : null, flags);
        dest.writeList(getArrayList());
    }
}

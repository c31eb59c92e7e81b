package com.ralbevan.model.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * This class stores the data of product variant
 */
public class ProductVariant implements Parcelable
{
    /**
     * Gson maps each field from the lowercase key in its annotation. A key missing from the JSON
     * leaves the int fields at 0 and VariantName null.
     */
    @SerializedName("productid")
    public int ProductId;
    @SerializedName("variantid")
    public int VariantId;
    @SerializedName("variant_name")
    public String VariantName;
    @SerializedName("rowid")
    public int RowId;
    @SerializedName("artcode")
    public int ArticleCode;
    @SerializedName("balance")
    public int Balance;
    @SerializedName("selected")
    public int Selected;

    /**
     * Android rebuilds instances from a Parcel through this field. It must stay public, static and
     * named CREATOR, or unparcelling fails.
     */
    public static final Parcelable.Creator<ProductVariant> CREATOR=new Parcelable.Creator<ProductVariant>()
    {
        @Override
        public ProductVariant createFromParcel(Parcel source) {
            return new ProductVariant(source);
        }

        @Override
        public ProductVariant[] newArray(int size) {
            return new ProductVariant[size];
        }
    };

    /**
     * No-argument constructor for building an instance in code and filling it through the setters.
     */
    public ProductVariant(){}

    /**
     * Reads the fields in exactly the order writeToParcel writes them: ProductId, VariantId,
     * VariantName, RowId, ArticleCode, Balance, Selected. The Parcel holds no field names, so
     * adding, dropping or reordering a field on one side only shifts every later value.
     */
    public ProductVariant(Parcel in)
    {
        ProductId=in.readInt();
        VariantId=in.readInt();
        // readString gives back null when writeString was given a null VariantName.
        VariantName=in.readString();
        RowId=in.readInt();
        ArticleCode=in.readInt();
        Balance=in.readInt();
        Selected=in.readInt();
    }

    /**
     * Get article code of product variant.
     * @return ArticleCode of product variant.
     */
    public int getArticleCode() {
        return ArticleCode;
    }

    /**
     * Get balance of produt.
     * @return Balance of product.
     */
    public int getBalance() {
        return Balance;
    }

    /**
     * Get product id.
     * @return Product Id.
     */
    public int getProductId() {
        return ProductId;
    }

    /**
     * Get row Id of product variant.
     * @return Row Id of product variant.
     */
    public int getRowId() {
        return RowId;
    }

    /**
     * Get selected of product variant.
     * @return Selected of product variant.
     */
    public int getSelected() {
        return Selected;
    }

    /**
     * Get variant Id of product.
     * @return Variant Id of product.
     */
    public int getVariantId() {
        return VariantId;
    }

    /**
     * Get variant name of product.
     * @return Variant name of product.
     */
    public String getVariantName() {
        return VariantName;
    }

    /**
     * Set article code of product variant.
     * @param articleCode Article code of product variant.<br/>
     */
    public void setArticleCode(int articleCode) {
        ArticleCode = articleCode;
    }

    /**
     * Set balance of product variant.
     * @param balance Balance of product variant.<br/>
     */
    public void setBalance(int balance) {
        Balance = balance;
    }

    /**
     * Set product Id of product variant.
     * @param productId Product Id of product variant.<br/>
     */
    public void setProductId(int productId) {
        ProductId = productId;
    }


    /**
     * Set row id of product variant.
     * @param rowId Row id of product variant.<br/>
     */
    public void setRowId(int rowId) {
        RowId = rowId;
    }

    /**
     * Set selected of product variant.
     * @param selected Selected of product variant.<br/>
     */
    public void setSelected(int selected) {
        Selected = selected;
    }

    /**
     * Set variant id of product variant.
     * @param variantId Variant id of product variant.<br/>
     */
    public void setVariantId(int variantId) {
        VariantId = variantId;
    }

    /**
     * Set variant name of product variant.
     * @param variantName Variant name of product variant<br/>
     */
    public void setVariantName(String variantName) {
        VariantName = variantName;
    }

    /**
     * Describes the kinds of special objects contained in this Parcelable's
     * flattened representation.
     *
     * @return a bitmask indicating the set of special object types marshalled
     * by this Parcelable object instance.
     */
    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     *              May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Keep this order and these types in step with the Parcel constructor.
        dest.writeInt(ProductId);
        dest.writeInt(VariantId);
        dest.writeString(VariantName);
        dest.writeInt(RowId);
        dest.writeInt(ArticleCode);
        dest.writeInt(Balance);
        dest.writeInt(Selected);
    }
}

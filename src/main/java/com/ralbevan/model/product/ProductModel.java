/*
 * Holds one product or order line as parsed from JSON by Gson and passed between Android
 * components as a Parcelable. Gson fills the public fields through the @SerializedName keys,
 * several of which also accept alternate keys, so responses that name a value differently fill the
 * same field. writeToParcel flattens most fields into a Parcel in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in exactly that order, so the two lists
 * must change together. AttributeVariantJson, avidlist and avnamelist are left out of the Parcel,
 * so they exist only on the instance that Gson or a caller built.
 */
package com.ralbevan.model.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fields are public and also have getters and setters, so Gson and callers can write them directly
 * or through the accessors.
 */
public class ProductModel implements Parcelable {

    /**
     * Primitive fields like this int stay 0 when the JSON key is missing or null, so 0 cannot be
     * told apart from absent; the Boolean and Double wrapper fields further down stay null
     * instead.
     */
    @SerializedName("productid")
    public int ProductId;
    /**
     * Read from either product_name or name, so responses using either key fill the same field.
     */
    @SerializedName(value = "product_name", alternate = {"name"})
    public String ProductName;
    @SerializedName("shortdescription")
    public String ShortDescription;
    @SerializedName("fulldescription")
    public String FullDescription;
    /**
     * Accepts item_rate as an alternate key; Bv below likewise accepts item_bv.
     */
    @SerializedName(value = "saleprice", alternate = {"item_rate"})
    public double SalePrice;
    @SerializedName("offer_price")
    public double OfferPrice;
    @SerializedName("mrp")
    public double Mrp;
    @SerializedName(value = "bv", alternate = {"item_bv"})
    public double Bv;
    @SerializedName("discount")
    public double Discount;
    @SerializedName("shippingcharge")
    public double ShippingCharge;
    @SerializedName("img_id")
    public int ImgId;
    @SerializedName("old_item_code")
    public int OldItemCode;
    @SerializedName("mincartqty")
    public int MinCartQty;
    @SerializedName("maxcartqty")
    public int MaxCartQty;
    /**
     * Single URL string taken from url or pic_url, reached through getImageUrl and setImageUrl and
     * kept apart from ImageUrlList, which is read from urls.
     */
    @SerializedName(value = "url", alternate = {"pic_url"})
    public String ImageUrl_2;
    @SerializedName(value = "distpatch_by")
    public String DispatchBy;
    @SerializedName(value = "urls")
    public ArrayList<ImageUrl> ImageUrlList;
    /**
     * Check, Checked and Enabled are Boolean wrappers so a missing key leaves null, and the Parcel
     * code keeps that third state with a one-byte 0/1/2 encoding.
     */
    @SerializedName(value = "Check")
    public Boolean Check;
    @SerializedName(value = "Attri", alternate = {"attri"})
    public ArrayList<ProductAttribute> AttributeList;
    @SerializedName("typeid")
    public int MenuId;
    @SerializedName("type_name")
    public String MenuName;
    @SerializedName("categoryid")
    public int CategoryId;
    @SerializedName("category_name")
    public String CategoryName;
    @SerializedName("subcategoryid")
    public int SubCategoryId;
    @SerializedName("subcategory_name")
    public String SubCategoryName;
    /**
     * Double wrapper so an absent balance stays null; for this reason writeToParcel writes a
     * presence byte ahead of the value.
     */
    @SerializedName("balance")
    public Double Balance;
    /**
     * Lists three spellings because Gson matches JSON keys case-sensitively, so Quantity and
     * quantity would otherwise be ignored.
     */
    @SerializedName(value = "qty", alternate = {"Quantity", "quantity"})
    public int Qty;
    @SerializedName("total_bv")
    public double TotalBv;
    @SerializedName("total_mrp")
    public double TotalMrp;
    @SerializedName(value = "total_saleprice", alternate = {"item_amt"})
    public double TotalSaleprice;
    /**
     * Stays a String even when read from variantid; if the JSON holds a number there, Gson's
     * string adapter stores its text form.
     */
    @SerializedName(value = "variants", alternate = {"variantid"})
    public String Variants;
    @SerializedName("puc_code")
    public int PucCode;
    @SerializedName("puc_name")
    public String PucName;
    @SerializedName("total_shippingcharge")
    public double TotalShippingCharge;
    @SerializedName("artcode")
    public String ArticleCode;
    @SerializedName("payment_gateway")
    public String PaymentGateway;
    @SerializedName("attributeid")
    public int AttributeId;
    @SerializedName("attributename")
    public String AttributeName;

    /**
     * Declared as Object, so Gson builds whatever the JSON holds: a map for an object, a list for
     * an array, a Double for any number, or a String. Callers must check the runtime type before
     * use.
     */
    @SerializedName("attribute_variant_list")
    public Object AttributeVariantJson;
    public HashMap<String,String> avidlist = new HashMap<>();
    public HashMap<String,String> avnamelist = new HashMap<>();

    /**
     * The order, dispatch, delivery, bill and return fields below are filled only when the JSON
     * carries their keys; otherwise the strings stay null and the ints stay 0.
     */
    @SerializedName("order_no")
    public int OrderNo;
    @SerializedName("orderstatusid")
    public int OrderStatusId;
    @SerializedName("order_status")
    public String OrderStatus;

    @SerializedName("dispatch_date")
    public String DispatchDate;

    @SerializedName("delivery_status")
    public String DeliveryStatus;

    @SerializedName("delivery_date")
    public String DeliveryDate;

    @SerializedName("courier_name")
    public String CourierName;

    @SerializedName("docket_number")
    public String DocketNumber;

    @SerializedName("bill_no")
    public String BillNo;

    @SerializedName("bill_date")
    public String BillDate;

    @SerializedName("return_status")
    public String ReturnStatus;

    @SerializedName("returnstatusid")
    public int ReturnStatusId;

    @SerializedName("return_date")
    public String ReturnDate;

    @SerializedName("gr_no")
    public int GrNo;

    @SerializedName("gr_date")
    public String GrDate;

    @SerializedName("variantname")
    public String VariantName;

    @SerializedName("metatitle")
    public String MetaTitle;

    @SerializedName("metakeywords")
    public String MetaKeywords;

    @SerializedName("metadescription")
    public String MetaDescription;

    @SerializedName("sename")
    public String SeoName;

    @SerializedName("checked")
    public Boolean Checked;

    @SerializedName("enabled")
    public Boolean Enabled;

    @SerializedName(value = "item_cancel", alternate = {"order_cancel"})
    public String ItemCancel;

    @SerializedName(value = "item_return",alternate = {"returns"})
    public String ItemReturn;

    @SerializedName(value = "view_return",alternate = {"returnsview"})
    public String ViewReturn;

    @SerializedName("return_no")
    public int ReturnNo;


    @SerializedName("sizechart_url")
    public String SizeChartUrl;

    @SerializedName("order_log")
    public String OrderLog;

    @SerializedName(value = "packageNotification",alternate = {"PackageNotification"})
    public String PackageNotification;



    /**
     * Parceled through writeParcelable and readParcelable, which store the class name so the
     * object can be rebuilt and carry a null through as null.
     */
    @SerializedName("addToCartVisibility")
    public AddToCartVisibilityModel addToCartVisibility;



    /**
     * Used when Gson or a caller builds an instance; every field starts at its Java default except
     * the two maps.
     */
    public ProductModel() {
    }


    /**
     * Rebuilds an instance from a Parcel written by writeToParcel. A Parcel holds no field names,
     * so each read must match the type and position of its write; one misplaced read shifts every
     * later value.
     */
    public ProductModel(Parcel in) {
        ProductId = in.readInt();
        ProductName = in.readString();
        ShortDescription = in.readString();
        FullDescription = in.readString();
        SalePrice = in.readDouble();
        OfferPrice = in.readDouble();
        Mrp = in.readDouble();
        Bv = in.readDouble();
        Discount = in.readDouble();
        ShippingCharge = in.readDouble();
        ImgId = in.readInt();
        OldItemCode = in.readInt();
        MinCartQty = in.readInt();
        MaxCartQty = in.readInt();
        ImageUrl_2 = in.readString();
        DispatchBy = in.readString();
        // Returns null when the list was written as null, because writeTypedList records a length
        // of -1 for that case; otherwise ImageUrl.CREATOR rebuilds each element.
        ImageUrlList = in.createTypedArrayList(ImageUrl.CREATOR);
        // nullable Boolean: 0 = null, 1 = true, anything else = false
        byte CheckVal = in.readByte();
        Check = CheckVal == 0x00 ? null : CheckVal == 0x01;
        AttributeList = in.createTypedArrayList(ProductAttribute.CREATOR);
        MenuId = in.readInt();
        MenuName = in.readString();
        CategoryId = in.readInt();
        CategoryName = in.readString();
        SubCategoryId = in.readInt();
        SubCategoryName = in.readString();
        // Reads the presence byte first and the double only when that byte is non-zero, mirroring
        // writeToParcel. For Balance 12.5 the Parcel holds byte 1 then 12.5; for null it holds
        // only byte 0. Reading the double unconditionally would consume the bytes of Qty.
        if (in.readByte() == 0) {
            Balance = null;
        } else {
            Balance = in.readDouble();
        }
        Qty = in.readInt();
        TotalBv = in.readDouble();
        TotalMrp = in.readDouble();
        TotalSaleprice = in.readDouble();
        Variants = in.readString();
        PucCode = in.readInt();
        PucName = in.readString();
        TotalShippingCharge = in.readDouble();
        ArticleCode = in.readString();
        PaymentGateway = in.readString();
        AttributeId = in.readInt();
        AttributeName = in.readString();
        OrderNo = in.readInt();
        OrderStatusId = in.readInt();
        OrderStatus = in.readString();
        DispatchDate = in.readString();
        DeliveryStatus = in.readString();
        DeliveryDate = in.readString();
        CourierName = in.readString();
        DocketNumber = in.readString();
        BillNo = in.readString();
        BillDate = in.readString();
        ReturnStatus = in.readString();
        ReturnStatusId = in.readInt();
        ReturnDate = in.readString();
        GrNo = in.readInt();
        GrDate = in.readString();
        VariantName = in.readString();
        MetaTitle = in.readString();
        MetaKeywords = in.readString();
        MetaDescription = in.readString();
        SeoName = in.readString();

        // Uses the same three-state byte as Check. A stored 2, written for false, reads back as
        // false because only 1 compares as true.
        byte CheckedVal = in.readByte();
        Checked = CheckedVal == 0x00 ? null : CheckedVal == 0x01;

        // Enabled uses the identical encoding and must be read right after Checked, matching the
        // write order.
        byte EnabledVal = in.readByte();
        Enabled = EnabledVal == 0x00 ? null : EnabledVal == 0x01;

        ItemCancel = in.readString();
        ItemReturn = in.readString();
        ViewReturn = in.readString();
        ReturnNo = in.readInt();
        SizeChartUrl = in.readString();
        OrderLog = in.readString();
        PackageNotification = in.readString();
        // Passes AddToCartVisibilityModel's class loader so readParcelable can resolve the class
        // name stored by writeParcelable; a null written there reads back as null.
        addToCartVisibility = in.readParcelable(AddToCartVisibilityModel.class.getClassLoader());
    }

    /**
     * Writes each parceled field in constructor order; flags are passed on only to the nested
     * addToCartVisibility write.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ProductId);
        dest.writeString(ProductName);
        dest.writeString(ShortDescription);
        dest.writeString(FullDescription);
        dest.writeDouble(SalePrice);
        dest.writeDouble(OfferPrice);
        dest.writeDouble(Mrp);
        dest.writeDouble(Bv);
        dest.writeDouble(Discount);
        dest.writeDouble(ShippingCharge);
        dest.writeInt(ImgId);
        dest.writeInt(OldItemCode);
        dest.writeInt(MinCartQty);
        dest.writeInt(MaxCartQty);
        dest.writeString(ImageUrl_2);
        dest.writeString(DispatchBy);
        // A null list is written as length -1, which createTypedArrayList turns back into null
        // rather than an empty list.
        dest.writeTypedList(ImageUrlList);
        // nullable Boolean: null = 0, true = 1, false = 2
        dest.writeByte((byte) (Check == null ? 0x00 : (Check ? 0x01 : 0x02)));
        dest.writeTypedList(AttributeList);
        dest.writeInt(MenuId);
        dest.writeString(MenuName);
        dest.writeInt(CategoryId);
        dest.writeString(CategoryName);
        dest.writeInt(SubCategoryId);
        dest.writeString(SubCategoryName);
        // Presence flag first: Balance 7.0 writes byte 1 and then 7.0, while null writes only byte
        // 0. The constructor branches on this byte.
        if (Balance == null)
            dest.writeByte((byte) 0);
        else {
            dest.writeByte((byte) 1);
            dest.writeDouble(Balance);
        }
        dest.writeInt(Qty);
        dest.writeDouble(TotalBv);
        dest.writeDouble(TotalMrp);
        dest.writeDouble(TotalSaleprice);
        dest.writeString(Variants);
        dest.writeInt(PucCode);
        dest.writeString(PucName);
        dest.writeDouble(TotalShippingCharge);
        dest.writeString(ArticleCode);
        dest.writeString(PaymentGateway);
        dest.writeInt(AttributeId);
        dest.writeString(AttributeName);
        dest.writeInt(OrderNo);
        dest.writeInt(OrderStatusId);
        dest.writeString(OrderStatus);
        dest.writeString(DispatchDate);
        dest.writeString(DeliveryStatus);
        dest.writeString(DeliveryDate);
        dest.writeString(CourierName);
        dest.writeString(DocketNumber);
        dest.writeString(BillNo);
        dest.writeString(BillDate);
        dest.writeString(ReturnStatus);
        dest.writeInt(ReturnStatusId);
        dest.writeString(ReturnDate);
        dest.writeInt(GrNo);
        dest.writeString(GrDate);
        dest.writeString(VariantName);
        dest.writeString(MetaTitle);
        dest.writeString(MetaKeywords);
        dest.writeString(MetaDescription);
        dest.writeString(SeoName);

        // Writes Checked and then Enabled, each as 0 for null, 1 for true and 2 for false,
        // matching the two reads in the constructor.
        dest.writeByte((byte) (Checked == null ? 0x00 : (Checked ? 0x01 : 0x02)));
        dest.writeByte((byte) (Enabled == null ? 0x00 : (Enabled ? 0x01 : 0x02)));

        dest.writeString(ItemCancel);
        dest.writeString(ItemReturn);
        dest.writeString(ViewReturn);
        dest.writeInt(ReturnNo);
        dest.writeString(SizeChartUrl);
        dest.writeString(OrderLog);
        dest.writeString(PackageNotification);
        // This write is the last one, and the matching readParcelable is the last read, so any new
        // field must be added at the same position in both methods.
        dest.writeParcelable(addToCartVisibility, flags);

    }

    /**
     * Returns 0 because none of the written fields carries a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by the Parcelable contract: Android calls createFromParcel to rebuild an instance
     * and newArray to allocate arrays of them.
     */
    public static final Creator<ProductModel> CREATOR = new Creator<ProductModel>() {
        @Override
        public ProductModel createFromParcel(Parcel in) {
            return new ProductModel(in);
        }

        @Override
        public ProductModel[] newArray(int size) {
            return new ProductModel[size];
        }
    };

    public int getProductId() {
        return ProductId;
    }

    public void setProductId(int productId) {
        ProductId = productId;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getShortDescription() {
        return ShortDescription;
    }

    public void setShortDescription(String shortDescription) {
        ShortDescription = shortDescription;
    }

    public String getFullDescription() {
        return FullDescription;
    }

    public void setFullDescription(String fullDescription) {
        FullDescription = fullDescription;
    }

    public double getSalePrice() {
        return SalePrice;
    }

    public void setSalePrice(double salePrice) {
        SalePrice = salePrice;
    }

    public double getOfferPrice() {
        return OfferPrice;
    }

    public void setOfferPrice(double offerPrice) {
        OfferPrice = offerPrice;
    }

    public double getMrp() {
        return Mrp;
    }

    public void setMrp(double mrp) {
        Mrp = mrp;
    }

    public double getBv() {
        return Bv;
    }

    public void setBv(double bv) {
        Bv = bv;
    }

    public double getDiscount() {
        return Discount;
    }

    public void setDiscount(double discount) {
        Discount = discount;
    }

    public double getShippingCharge() {
        return ShippingCharge;
    }

    public void setShippingCharge(double shippingCharge) {
        ShippingCharge = shippingCharge;
    }

    public int getImgId() {
        return ImgId;
    }

    public void setImgId(int imgId) {
        ImgId = imgId;
    }

    public int getOldItemCode() {
        return OldItemCode;
    }

    public void setOldItemCode(int oldItemCode) {
        OldItemCode = oldItemCode;
    }

    public int getMinCartQty() {
        return MinCartQty;
    }

    public void setMinCartQty(int minCartQty) {
        MinCartQty = minCartQty;
    }

    public int getMaxCartQty() {
        return MaxCartQty;
    }

    public void setMaxCartQty(int maxCartQty) {
        MaxCartQty = maxCartQty;
    }

    /**
     * Returns the ImageUrl_2 field, the single URL string, not the ImageUrlList.
     */
    public String getImageUrl() {
        return ImageUrl_2;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl_2 = imageUrl;
    }

    public ArrayList<ImageUrl> getImageUrlList() {
        return ImageUrlList;
    }

    public void setImageUrlList(ArrayList<ImageUrl> imageUrlList) {
        ImageUrlList = imageUrlList;
    }

    /**
     * May return null; testing it directly in an if would throw NullPointerException when unboxed.
     */
    public Boolean getCheck() {
        return Check;
    }

    public void setCheck(Boolean check) {
        Check = check;
    }

    public ArrayList<ProductAttribute> getAttributeList() {
        return AttributeList;
    }

    public void setAttributeList(ArrayList<ProductAttribute> attributeList) {
        AttributeList = attributeList;
    }

    public int getMenuId() {
        return MenuId;
    }

    public void setMenuId(int menuId) {
        MenuId = menuId;
    }

    public String getMenuName() {
        return MenuName;
    }

    public void setMenuName(String menuName) {
        MenuName = menuName;
    }

    public int getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(int categoryId) {
        CategoryId = categoryId;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public int getSubCategoryId() {
        return SubCategoryId;
    }

    public void setSubCategoryId(int subCategoryId) {
        SubCategoryId = subCategoryId;
    }

    public String getSubCategoryName() {
        return SubCategoryName;
    }

    public void setSubCategoryName(String subCategoryName) {
        SubCategoryName = subCategoryName;
    }

    /**
     * May return null when no balance came from JSON or the Parcel; unboxing the result into a
     * double would then throw NullPointerException.
     */
    public Double getBalance() {
        return Balance;
    }

    public void setBalance(Double balance) {
        Balance = balance;
    }

    public int getQty() {
        return Qty;
    }

    /**
     * Stores the value as given; nothing here checks it against MinCartQty or MaxCartQty.
     */
    public void setQty(int qty) {
        Qty = qty;
    }

    public double getTotalBv() {
        return TotalBv;
    }

    public void setTotalBv(double totalBv) {
        TotalBv = totalBv;
    }

    public double getTotalMrp() {
        return TotalMrp;
    }

    public void setTotalMrp(double totalMrp) {
        TotalMrp = totalMrp;
    }

    public double getTotalSaleprice() {
        return TotalSaleprice;
    }

    public void setTotalSaleprice(double totalSaleprice) {
        TotalSaleprice = totalSaleprice;
    }

    public String getVariants() {
        return Variants;
    }

    public void setVariants(String variants) {
        Variants = variants;
    }

    public int getPucCode() {
        return PucCode;
    }

    public void setPucCode(int pucCode) {
        PucCode = pucCode;
    }

    public String getPucName() {
        return PucName;
    }

    public void setPucName(String pucName) {
        PucName = pucName;
    }

    public double getTotalShippingCharge() {
        return TotalShippingCharge;
    }

    public void setTotalShippingCharge(double totalShippingCharge) {
        TotalShippingCharge = totalShippingCharge;
    }

    public String getDispatchBy() {
        return DispatchBy;
    }

    public void setDispatchBy(String dispatchBy) {
        DispatchBy = dispatchBy;
    }

    public String getArticleCode() {
        return ArticleCode;
    }

    public void setArticleCode(String articleCode) {
        ArticleCode = articleCode;
    }

    public String getPaymentGateway() {
        return PaymentGateway;
    }

    public void setPaymentGateway(String paymentGateway) {
        PaymentGateway = paymentGateway;
    }

    public int getAttributeId() {
        return AttributeId;
    }

    public void setAttributeId(int attributeId) {
        AttributeId = attributeId;
    }

    public String getAttributeName() {
        return AttributeName;
    }

    public void setAttributeName(String attributeName) {
        AttributeName = attributeName;
    }

    /**
     * Returns the raw value Gson built, whose runtime type depends on the JSON shape described at
     * the field.
     */
    public Object getAttributeVariantJson() {
        return AttributeVariantJson;
    }

    public void setAttributeVariantJson(Object attributeVariantJson) {
        AttributeVariantJson = attributeVariantJson;
    }

    public HashMap<String, String> getAvidlist() {
        return avidlist;
    }

    /**
     * Replaces the map reference instead of copying its entries, so later changes the caller makes
     * to that map show through here; passing null makes getAvidlist return null.
     */
    public void setAvidlist(HashMap<String, String> avidlist) {
        this.avidlist = avidlist;
    }

    public HashMap<String, String> getAvnamelist() {
        return avnamelist;
    }

    public void setAvnamelist(HashMap<String, String> avnamelist) {
        this.avnamelist = avnamelist;
    }

    public int getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(int orderNo) {
        OrderNo = orderNo;
    }

    public int getOrderStatusId() {
        return OrderStatusId;
    }

    public void setOrderStatusId(int orderStatusId) {
        OrderStatusId = orderStatusId;
    }

    public String getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        OrderStatus = orderStatus;
    }

    public String getDispatchDate() {
        return DispatchDate;
    }

    public void setDispatchDate(String dispatchDate) {
        DispatchDate = dispatchDate;
    }

    public String getDeliveryStatus() {
        return DeliveryStatus;
    }

    public void setDeliveryStatus(String deliveryStatus) {
        DeliveryStatus = deliveryStatus;
    }

    public String getDeliveryDate() {
        return DeliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        DeliveryDate = deliveryDate;
    }

    public String getCourierName() {
        return CourierName;
    }

    public void setCourierName(String courierName) {
        CourierName = courierName;
    }

    public String getDocketNumber() {
        return DocketNumber;
    }

    public void setDocketNumber(String docketNumber) {
        DocketNumber = docketNumber;
    }

    public String getBillNo() {
        return BillNo;
    }

    public void setBillNo(String billNo) {
        BillNo = billNo;
    }

    public String getBillDate() {
        return BillDate;
    }

    public void setBillDate(String billDate) {
        BillDate = billDate;
    }

    public String getReturnStatus() {
        return ReturnStatus;
    }

    public void setReturnStatus(String returnStatus) {
        ReturnStatus = returnStatus;
    }

    public int getReturnStatusId() {
        return ReturnStatusId;
    }

    public void setReturnStatusId(int returnStatusId) {
        ReturnStatusId = returnStatusId;
    }

    public String getReturnDate() {
        return ReturnDate;
    }

    public void setReturnDate(String returnDate) {
        ReturnDate = returnDate;
    }

    public int getGrNo() {
        return GrNo;
    }

    public void setGrNo(int grNo) {
        GrNo = grNo;
    }

    public String getGrDate() {
        return GrDate;
    }

    public void setGrDate(String grDate) {
        GrDate = grDate;
    }

    public String getVariantName() {
        return VariantName;
    }

    public void setVariantName(String variantName) {
        VariantName = variantName;
    }

    public String getMetaTitle() {
        return MetaTitle;
    }

    public void setMetaTitle(String metaTitle) {
        MetaTitle = metaTitle;
    }

    public String getMetaKeywords() {
        return MetaKeywords;
    }

    public void setMetaKeywords(String metaKeywords) {
        MetaKeywords = metaKeywords;
    }

    public String getMetaDescription() {
        return MetaDescription;
    }

    public void setMetaDescription(String metaDescription) {
        MetaDescription = metaDescription;
    }

    public String getSeoName() {
        return SeoName;
    }

    public void setSeoName(String seoName) {
        SeoName = seoName;
    }

    public Boolean getChecked() {
        return Checked;
    }

    public void setChecked(Boolean checked) {
        Checked = checked;
    }

    public Boolean getEnabled() {
        return Enabled;
    }

    public void setEnabled(Boolean enabled) {
        Enabled = enabled;
    }

    public String getItemCancel() {
        return ItemCancel;
    }

    public void setItemCancel(String itemCancel) {
        ItemCancel = itemCancel;
    }

    public String getItemReturn() {
        return ItemReturn;
    }

    public void setItemReturn(String itemReturn) {
        ItemReturn = itemReturn;
    }

    public String getViewReturn() {
        return ViewReturn;
    }

    public void setViewReturn(String viewReturn) {
        ViewReturn = viewReturn;
    }

    public int getReturnNo() {
        return ReturnNo;
    }

    public void setReturnNo(int returnNo) {
        ReturnNo = returnNo;
    }




    public String getSizeChartUrl() {
        return SizeChartUrl;
    }

    public void setSizeChartUrl(String sizeChartUrl) {
        SizeChartUrl = sizeChartUrl;
    }

    public String getOrderLog() {
        return OrderLog;
    }

    public void setOrderLog(String orderLog) {
        OrderLog = orderLog;
    }

    public String getPackageNotification() {
        return PackageNotification;
    }

    public void setPackageNotification(String packageNotification) {
        PackageNotification = packageNotification;
    }

    public AddToCartVisibilityModel getAddToCartVisibility() {
        return addToCartVisibility;
    }

    public void setAddToCartVisibility(AddToCartVisibilityModel addToCartVisibility) {
        // Accepts null; writeToParcel then writes a null marker that the constructor turns back
        // into null.
        this.addToCartVisibility = addToCartVisibility;
    }


}

/*
 * Holds a meta title, description, keywords and a name string, which Gson maps from the keys
 * metatitle, metadescription, metakeywords and sename. The class only stores and returns these
 * values.
 */
package com.ralbevan.model.product;

import com.google.gson.annotations.SerializedName;

public class MetaTags {

    @SerializedName("metatitle")
    public String MetaTitle;

    @SerializedName("metadescription")
    public String MetaDescription;

    @SerializedName("metakeywords")
    public String MetaKeywords;

    /**
     * SeoName is filled from the key sename, so renaming the Java field does not change which JSON
     * key it reads.
     */
    @SerializedName("sename")
    public String SeoName;

    public String getMetaDescription() {
        return MetaDescription;
    }

    public String getMetaKeywords() {
        return MetaKeywords;
    }

    public String getMetaTitle() {
        return MetaTitle;
    }

    public String getSeoName() {
        return SeoName;
    }

    public void setMetaDescription(String metaDescription) {
        MetaDescription = metaDescription;
    }

    public void setMetaKeywords(String metaKeywords) {
        MetaKeywords = metaKeywords;
    }

    public void setMetaTitle(String metaTitle) {
        MetaTitle = metaTitle;
    }

    public void setSeoName(String seoName) {
        SeoName = seoName;
    }
}

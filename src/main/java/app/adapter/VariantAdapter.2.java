package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbevan.R;
import com.ralbevan.model.product.ProductAttribute;
import com.ralbevan.model.product.ProductModel;
import com.ralbevan.model.product.ProductVariant;

/**
 * Grid adapter for one attribute's variants. Each cell is a TextView. Selection state is read
 * from, and written to, the fragment's per-product maps and lists at section.position. The labels,
 * variantIds, variantNames, articleCodes and stockCounts lists must all be index-aligned.
 */
public class VariantAdapter extends ArrayAdapter<String> {

    public final VariantTabContent tabContent;

    public VariantAdapter(VariantTabContent tabContent, Context context, int resource, String[] strArr) {
        super(context, resource, strArr);
        this.tabContent = tabContent;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Stays empty unless the label holds a "#" followed by six more characters. Each colour
        // block checks for empty before calling Color.parseColor.
        String color = "";
        TextView textView = (TextView) super.getView(i, view, viewGroup);
        textView.setTextSize(12.0f);
        textView.setText(this.tabContent.labels[i]);
        // The cell is drawn unselected unless this attribute is recorded in both maps and the
        // variant's id and name appear among their values. containsValue searches every entry, not
        // only this attribute's entry.
        if (this.tabContent.section.fragment.selectedAttributeIds.get(this.tabContent.section.position).isEmpty() || !this.tabContent.section.fragment.selectedAttributeIds.get(this.tabContent.section.position).containsKey(this.tabContent.attributeId) || !this.tabContent.section.fragment.selectedAttributeIds.get(this.tabContent.section.position).containsValue(this.tabContent.variantIds.get(i)) || this.tabContent.section.fragment.selectedAttributeNames.get(this.tabContent.section.position).isEmpty() || !this.tabContent.section.fragment.selectedAttributeNames.get(this.tabContent.section.position).containsKey(this.tabContent.attributeName) || !this.tabContent.section.fragment.selectedAttributeNames.get(this.tabContent.section.position).containsValue(this.tabContent.variantNames.get(i))) {
            if (this.tabContent.attributeName.equalsIgnoreCase("Color")) {
                int indexOf = this.tabContent.labels[i].indexOf("#");
                // The bound check keeps substring within range. For "…#3366AA…" with "#" at index
                // 10, it needs a length above 16.
                if (indexOf >= 0 && indexOf + 7 - 1 < this.tabContent.labels[i].length()) {
                    color = this.tabContent.labels[i].substring(indexOf, indexOf + 7);
                }
                int indexOf2 = this.tabContent.labels[i].indexOf("</span>");
                if (indexOf2 >= 0 && indexOf2 + 7 - 1 < this.tabContent.labels[i].length()) {
                    // Shows the text after the 7-character "</span>" tag, without the label's
                    // final character.
                    textView.setText(this.tabContent.labels[i].substring(indexOf2 + 7, this.tabContent.labels[i].length() - 1));
                }
                if (!color.isEmpty()) {
                    int color2;
                    if (this.tabContent.section.fragment.darkMode) {
                        // A dark swatch (channel sum below 300, out of 765) gets white text,
                        // otherwise primary_text. For example, #336699 sums to 51+102+153 = 306,
                        // so it gets primary_text.
                        if ((Color.red(Color.parseColor(color)) + Color.green(Color.parseColor(color))) + Color.blue(Color.parseColor(color)) < 300) {
                            color2 = this.tabContent.section.fragment.context.getResources().getColor(R.color.white);
                        } else {
                            color2 = this.tabContent.section.fragment.context.getResources().getColor(R.color.primary_text);
                        }
                    } else {
                        // In light mode the cell shows the hex string in its own colour.
                        textView.setText(color);
                        color2 = Color.parseColor(color);
                    }
                    textView.setTextColor(color2);
                    // An unselected swatch uses its own colour for both border arguments. The
                    // selected branches pass accent as the second one.
                    VariantFragment.setBorderBackground(textView, Color.parseColor(color), Color.parseColor(color));
                }
            } else {
                textView.setBackgroundDrawable(this.tabContent.section.fragment.context.getResources().getDrawable(R.drawable.border_all));
            }
        } else if (this.tabContent.attributeName.equalsIgnoreCase("Color")) {
            int indexOf3 = this.tabContent.labels[i].indexOf("#");
            if (indexOf3 >= 0 && indexOf3 + 7 - 1 < this.tabContent.labels[i].length()) {
                color = this.tabContent.labels[i].substring(indexOf3, indexOf3 + 7);
            }
            int indexOf4 = this.tabContent.labels[i].indexOf("</span>");
            if (indexOf4 >= 0 && indexOf4 + 7 - 1 < this.tabContent.labels[i].length()) {
                textView.setText(this.tabContent.labels[i].substring(indexOf4 + 7, this.tabContent.labels[i].length() - 1));
            }
            if (!color.isEmpty()) {
                int color3;
                if (this.tabContent.section.fragment.darkMode) {
                    if ((Color.red(Color.parseColor(color)) + Color.green(Color.parseColor(color))) + Color.blue(Color.parseColor(color)) < 300) {
                        color3 = this.tabContent.section.fragment.context.getResources().getColor(R.color.white);
                    } else {
                        color3 = this.tabContent.section.fragment.context.getResources().getColor(R.color.primary_text);
                    }
                } else {
                    textView.setText(color);
                    color3 = Color.parseColor(color);
                }
                textView.setTextColor(color3);
                VariantFragment.setBorderBackground(textView, Color.parseColor(color), this.tabContent.section.fragment.context.getResources().getColor(R.color.accent));
            }
        } else {
            textView.setBackgroundDrawable(this.tabContent.section.fragment.context.getResources().getDrawable(R.drawable.border_all_active));
        }
        // Variant with an article code but no stock is shown as unavailable
        if (!((String) this.tabContent.articleCodes.get(i)).isEmpty() && Double.valueOf((String) this.tabContent.articleCodes.get(i)) > 0.0d && (((String) this.tabContent.stockCounts.get(i)).isEmpty() || !(Double.parseDouble((String) this.tabContent.stockCounts.get(i)) > 0.0d))) {
            textView.setBackgroundDrawable(this.tabContent.section.fragment.context.getResources().getDrawable(R.drawable.border_all_light));
        }
        // Runs every time position 0 is bound, not only once. It makes the first variant the
        // default selection and refreshes the article code, stock and cart buttons for it.
        if (i == 0) {
            // The attribute is cleared first, so a sold-out first variant leaves this attribute
            // with no recorded selection.
            if (!this.tabContent.section.fragment.selectedAttributeIds.get(this.tabContent.section.position).isEmpty()) {
                if (this.tabContent.section.fragment.selectedAttributeIds.get(this.tabContent.section.position).containsKey(this.tabContent.attributeId)) {
                    this.tabContent.section.fragment.selectedAttributeIds.get(this.tabContent.section.position).remove(this.tabContent.attributeId);
                }
            }
            if (!this.tabContent.section.fragment.selectedAttributeNames.get(this.tabContent.section.position).isEmpty()) {
                if (this.tabContent.section.fragment.selectedAttributeNames.get(this.tabContent.section.position).containsKey(this.tabContent.attributeName)) {
                    this.tabContent.section.fragment.selectedAttributeNames.get(this.tabContent.section.position).remove(this.tabContent.attributeName);
                }
            }
            // Without a positive article code, the variant is selectable but the article code and
            // stock views are left as they are.
            if (((String) this.tabContent.articleCodes.get(i)).isEmpty() || !(Double.valueOf((String) this.tabContent.articleCodes.get(i)) > 0.0d)) {
                this.tabContent.section.fragment.selectedAttributeIds.get(this.tabContent.section.position).put(this.tabContent.attributeId, (String) this.tabContent.variantIds.get(i));
                this.tabContent.section.fragment.selectedAttributeNames.get(this.tabContent.section.position).put(this.tabContent.attributeName, (String) this.tabContent.variantNames.get(i));
            } else {
                this.tabContent.section.articleCodeView.setVisibility(View.VISIBLE);
                this.tabContent.section.stockView.setVisibility(View.VISIBLE);
                if (((String) this.tabContent.stockCounts.get(i)).isEmpty() || !(Double.parseDouble((String) this.tabContent.stockCounts.get(i)) > 0.0d)) {
                    this.tabContent.section.addToCartButton.setVisibility(View.VISIBLE);
                    this.tabContent.section.viewCartButton.setVisibility(View.GONE);
                    // Add-to-cart needs payment gateway "Y" here, and the visibility check below
                    // then sets the button again.
                    if (this.tabContent.section.fragment.products.get(this.tabContent.section.position).getPaymentGateway() == null || this.tabContent.section.fragment.products.get(this.tabContent.section.position).getPaymentGateway().isEmpty() || !this.tabContent.section.fragment.products.get(this.tabContent.section.position).getPaymentGateway().equalsIgnoreCase("Y")) {
                        this.tabContent.section.addToCartButton.setVisibility(View.GONE);
                    } else {
                        this.tabContent.section.addToCartButton.setVisibility(View.VISIBLE);
                    }
                    Boolean valueOf = Boolean.valueOf(false);
                    // Add-to-cart is shown when there is no visibility rule. A restricted session
                    // hides it. If the session is not restricted, a null visibleTo shows it;
                    // otherwise the user type must be in the list.
                    if (this.tabContent.section.fragment.products.get(this.tabContent.section.position).getAddToCartVisibility() == null) {
                        valueOf = Boolean.valueOf(true);
                    } else if (!this.tabContent.section.session.isRestricted()) {
                        if (this.tabContent.section.fragment.products.get(this.tabContent.section.position).getAddToCartVisibility().getVisibleTo() == null) {
                            valueOf = Boolean.valueOf(true);
                        } else if (this.tabContent.section.fragment.products.get(this.tabContent.section.position).getAddToCartVisibility().getVisibleTo().size() > 0 && this.tabContent.section.fragment.products.get(this.tabContent.section.position).getAddToCartVisibility().getVisibleTo().contains(this.tabContent.section.session.getUserType())) {
                            valueOf = Boolean.valueOf(true);
                        }
                    }
                    if (valueOf.booleanValue()) {
                        this.tabContent.section.addToCartButton.setVisibility(View.VISIBLE);
                    } else {
                        this.tabContent.section.addToCartButton.setVisibility(View.GONE);
                    }
                    // Article codes come as decimal strings, so "1234.0" is shown as 1234.
                    this.tabContent.section.articleCodeView.setText("Article Code : " + Double.valueOf((String) this.tabContent.articleCodes.get(i)).intValue());
                    this.tabContent.section.stockView.setText("SOLD OUT");
                    this.tabContent.section.stockView.setTextColor(this.tabContent.section.fragment.context.getResources().getColor(R.color.red_600));
                } else {
                    Button button;
                    this.tabContent.section.articleCodeView.setText("Article Code : " + Double.valueOf((String) this.tabContent.articleCodes.get(i)).intValue());
                    // Stock below 10 is shown as a count, so "7.0" gives "7 items left ".
                    if (Double.parseDouble((String) this.tabContent.stockCounts.get(i)) < 10.0d) {
                        this.tabContent.section.stockView.setText(Double.valueOf((String) this.tabContent.stockCounts.get(i)).intValue() + " items left ");
                        this.tabContent.section.stockView.setTextColor(this.tabContent.section.fragment.context.getResources().getColor(R.color.red_600));
                    } else {
                        this.tabContent.section.stockView.setText("In Stock");
                        this.tabContent.section.stockView.setTextColor(this.tabContent.section.fragment.context.getResources().getColor(R.color.green_600));
                    }
                    // Only an in-stock first variant is recorded as selected.
                    this.tabContent.section.fragment.selectedAttributeIds.get(this.tabContent.section.position).put(this.tabContent.attributeId, (String) this.tabContent.variantIds.get(i));
                    this.tabContent.section.fragment.selectedAttributeNames.get(this.tabContent.section.position).put(this.tabContent.attributeName, (String) this.tabContent.variantNames.get(i));
                    // Stored in the same integer form that the cart lookup below is keyed on.
                    this.tabContent.section.fragment.products.get(this.tabContent.section.position).setArticleCode("" + Double.valueOf((String) this.tabContent.articleCodes.get(i)).intValue());
                    if (!(this.tabContent.attributeId == null || this.tabContent.attributeId.isEmpty())) {
                        // A numeric string is expected, so "12.0" becomes 12.
                        this.tabContent.section.fragment.products.get(this.tabContent.section.position).setAttributeId(Double.valueOf(this.tabContent.attributeId).intValue());
                    }
                    if (!(this.tabContent.attributeName == null || this.tabContent.attributeName.isEmpty())) {
                        this.tabContent.section.fragment.products.get(this.tabContent.section.position).setAttributeName(this.tabContent.attributeName);
                    }
                    if (!(this.tabContent.variantIds == null || this.tabContent.variantIds.get(i) == null || ((String) this.tabContent.variantIds.get(i)).isEmpty())) {
                        this.tabContent.section.fragment.products.get(this.tabContent.section.position).setVariants((String) this.tabContent.variantIds.get(i));
                    }
                    if (!(this.tabContent.variantNames == null || this.tabContent.variantNames.get(i) == null || ((String) this.tabContent.variantNames.get(i)).isEmpty())) {
                        this.tabContent.section.fragment.products.get(this.tabContent.section.position).setVariantName((String) this.tabContent.variantNames.get(i));
                    }
                    // A product id of 0 from findProduct means this product and article code are
                    // not in the cart yet. The database is closed right after the lookup.
                    ProductModel findProduct = this.tabContent.section.fragment.cartDatabase.findProduct(this.tabContent.section.fragment.products.get(this.tabContent.section.position).getProductId(), this.tabContent.section.fragment.products.get(this.tabContent.section.position).getArticleCode());
                    this.tabContent.section.fragment.cartDatabase.close();
                    if (findProduct.getProductId() == 0) {
                        this.tabContent.section.addToCartButton.setVisibility(View.VISIBLE);
                        this.tabContent.section.viewCartButton.setVisibility(View.GONE);
                        if (this.tabContent.section.fragment.products.get(this.tabContent.section.position).getPaymentGateway() == null || this.tabContent.section.fragment.products.get(this.tabContent.section.position).getPaymentGateway().isEmpty() || !this.tabContent.section.fragment.products.get(this.tabContent.section.position).getPaymentGateway().equalsIgnoreCase("Y")) {
                            this.tabContent.section.addToCartButton.setVisibility(View.GONE);
                        } else {
                            this.tabContent.section.addToCartButton.setVisibility(View.VISIBLE);
                        }
                        Boolean valueOf2 = Boolean.valueOf(false);
                        if (this.tabContent.section.fragment.products.get(this.tabContent.section.position).getAddToCartVisibility() == null) {
                            valueOf2 = Boolean.valueOf(true);
                        } else if (!this.tabContent.section.session.isRestricted()) {
                            if (this.tabContent.section.fragment.products.get(this.tabContent.section.position).getAddToCartVisibility().getVisibleTo() == null) {
                                valueOf2 = Boolean.valueOf(true);
                            } else if (this.tabContent.section.fragment.products.get(this.tabContent.section.position).getAddToCartVisibility().getVisibleTo().size() > 0 && this.tabContent.section.fragment.products.get(this.tabContent.section.position).getAddToCartVisibility().getVisibleTo().contains(this.tabContent.section.session.getUserType())) {
                                valueOf2 = Boolean.valueOf(true);
                            }
                        }
                        if (valueOf2.booleanValue()) {
                            button = this.tabContent.section.addToCartButton;
                            button.setVisibility(View.VISIBLE);
                        } else {
                            this.tabContent.section.addToCartButton.setVisibility(View.GONE);
                        }
                    } else {
                        // Already in the cart, so view-cart replaces add-to-cart.
                        Toast.makeText(this.tabContent.section.fragment.context, "Product Already Exist in Cart", 0).show();
                        this.tabContent.section.addToCartButton.setVisibility(View.GONE);
                        button = this.tabContent.section.viewCartButton;
                        button.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Marks exactly one variant of this attribute as selected (1) and the rest as 0.
            // variantIds must hold integer strings because Integer.valueOf parses them.
            for (ProductAttribute productAttribute : this.tabContent.section.fragment.products.get(this.tabContent.section.position).getAttributeList()) {
                if (productAttribute.getAttributeId() == Double.valueOf(this.tabContent.attributeId).doubleValue()) {
                    for (ProductVariant productVariant : productAttribute.getVariants()) {
                        int i2;
                        if (productVariant.getVariantId() == Integer.valueOf((String) this.tabContent.variantIds.get(i)).intValue()) {
                            i2 = 1;
                        } else {
                            i2 = 0;
                        }
                        productVariant.setSelected(i2);
                    }
                }
            }
            // The styling at the top ran before the maps were updated, so the first cell is
            // restyled here as selected.
            if (this.tabContent.attributeName.equalsIgnoreCase("Color")) {
                int indexOf5 = this.tabContent.labels[i].indexOf("#");
                if (indexOf5 >= 0 && indexOf5 + 7 - 1 < this.tabContent.labels[i].length()) {
                    color = this.tabContent.labels[i].substring(indexOf5, indexOf5 + 7);
                }
                int indexOf6 = this.tabContent.labels[i].indexOf("</span>");
                if (indexOf6 >= 0 && indexOf6 + 7 - 1 < this.tabContent.labels[i].length()) {
                    textView.setText(this.tabContent.labels[i].substring(indexOf6 + 7, this.tabContent.labels[i].length() - 1));
                }
                if (!color.isEmpty()) {
                    int color4;
                    if (this.tabContent.section.fragment.darkMode) {
                        if ((Color.red(Color.parseColor(color)) + Color.green(Color.parseColor(color))) + Color.blue(Color.parseColor(color)) < 300) {
                            color4 = this.tabContent.section.fragment.context.getResources().getColor(R.color.white);
                        } else {
                            color4 = this.tabContent.section.fragment.context.getResources().getColor(R.color.primary_text);
                        }
                    } else {
                        textView.setText(color);
                        color4 = Color.parseColor(color);
                    }
                    textView.setTextColor(color4);
                    VariantFragment.setBorderBackground(textView, Color.parseColor(color), this.tabContent.section.fragment.context.getResources().getColor(R.color.accent));
                }
            } else if (((String) this.tabContent.articleCodes.get(i)).isEmpty() || !(Double.valueOf((String) this.tabContent.articleCodes.get(i)) > 0.0d) || (!((String) this.tabContent.stockCounts.get(i)).isEmpty() && Double.parseDouble((String) this.tabContent.stockCounts.get(i)) > 0.0d)) {
                textView.setBackgroundDrawable(this.tabContent.section.fragment.context.getResources().getDrawable(R.drawable.border_all_active));
            } else {
                textView.setBackgroundDrawable(this.tabContent.section.fragment.context.getResources().getDrawable(R.drawable.border_all_light));
            }
            // getChildAt returns null for -1 or for an index that is not a current child. The
            // check below skips both, and also skips the cell being bound.
            TextView textView2 = (TextView) this.tabContent.gridView.getChildAt(this.tabContent.section.fragment.selectedIndexes.get(this.tabContent.section.position).intValue());
            if (!(this.tabContent.section.fragment.selectedIndexes.get(this.tabContent.section.position).intValue() == -1 || this.tabContent.section.fragment.selectedIndexes.get(this.tabContent.section.position).intValue() == i || textView2 == null)) {
                textView2.setSelected(false);
                if (this.tabContent.attributeName.equalsIgnoreCase("Color")) {
                    // The old colour cell gets its current text colour for both border colours.
                    VariantFragment.setBorderBackground(textView2, textView2.getCurrentTextColor(), textView2.getCurrentTextColor());
                } else {
                    textView2.setBackgroundDrawable(this.tabContent.section.fragment.context.getResources().getDrawable(R.drawable.border_all));
                }
            }
            // The selected index points at the first cell only if it can be chosen. A sold-out
            // first variant leaves -1.
            if (((String) this.tabContent.articleCodes.get(i)).isEmpty() || !(Double.valueOf((String) this.tabContent.articleCodes.get(i)) > 0.0d) || (!((String) this.tabContent.stockCounts.get(i)).isEmpty() && Double.parseDouble((String) this.tabContent.stockCounts.get(i)) > 0.0d)) {
                this.tabContent.section.fragment.selectedIndexes.set(this.tabContent.section.position, Integer.valueOf(i));
            } else {
                this.tabContent.section.fragment.selectedIndexes.set(this.tabContent.section.position, -1);
            }
        }
        return textView;
    }
}

/*
 * Renders each variant of one product attribute as a TextView cell in a grid, and keeps the
 * owner's shared selection state in step with what is drawn. There are two kinds of owner: a
 * VariantTabFactory, whose fields getView reads directly, and a VariantTabContent, for which
 * getView hands off to getSectionView, which reads state through its section and fragment. Both
 * paths style a cell by three things: whether its variant is already in the owner's selected-id
 * and selected-name maps, whether the attribute is named Color, and its stock. Drawing position 0
 * also resets the attribute's selection to the first variant. It updates the article code, stock
 * text and cart buttons, marks the matching ProductVariant, and restyles the previously selected
 * cell. Because this runs inside getView, it happens again every time the grid draws its first
 * cell.
 */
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

import app.core.adapter.VariantFragment;
import app.rcm.helper.SessionManager;

public class VariantAdapter extends ArrayAdapter<String> {
    /**
     * Owner set by the first constructor and null for the second. getView reads every list, view
     * and the VariantFragment through it, so it has to be non-null whenever tabContent is null.
     */
    public final VariantTabFactory baseActivity;

    /**
     * Owner set by the second constructor; when it is non-null, every getView call goes to
     * getSectionView. Each constructor sets exactly one of the two owners and nulls the other.
     */
    public final VariantTabContent tabContent;

    /**
     * ArrayAdapter counts and binds the values array, but getView sets the cell text again from
     * baseActivity.variantLabels. VariantTabFactory passes that same array as values, so the count
     * and the text line up.
     */
    public VariantAdapter(VariantTabFactory baseActivity, Context context, int textViewResourceId, String[] values) {
        super(context, textViewResourceId, values);

        this.baseActivity = baseActivity;
        this.tabContent = null;
    }

    /**
     * The item count comes from strArr, while getSectionView overwrites each inflated text with
     * tabContent.labels at the same index, so the two arrays are read position by position.
     */
    public VariantAdapter(VariantTabContent tabContent, Context context, int resource, String[] strArr) {
        super(context, resource, strArr);
        this.tabContent = tabContent;
        this.baseActivity = null;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        // A VariantTabContent owner keeps its state on its VariantSection and fragment.
        if (tabContent != null) {
            return getSectionView(position, row, parent);
        }

        // With only a resource id, ArrayAdapter needs the layout's root to be a TextView, which
        // the cast also relies on. Rows are inflated or reused by the superclass.
        TextView view = (TextView) super.getView(position, row, parent);

        // setTextSize with a bare float uses scaled pixels.
        view.setTextSize(12);

        // The raw label is shown first; for Color attributes it is replaced below by parsed text
        // or by a hex string.
        view.setText(baseActivity.variantLabels[position]);

        SessionManager sessionManager = new SessionManager(baseActivity.detailAdapter.context);

        // A cell counts as already selected only if both maps for this group are non-empty, hold
        // this attribute's key, and hold this variant's id and name among their values.
        // containsValue searches every key of a map, so a value stored under another attribute's
        // key also matches. Both lists must already hold a map at groupIndex, or the get calls
        // fail before any styling.
        if (!baseActivity.detailAdapter.selectedAttributeIds.get(baseActivity.groupIndex).isEmpty() && baseActivity.detailAdapter.selectedAttributeIds.get(baseActivity.groupIndex).containsKey(baseActivity.attributeId) && baseActivity.detailAdapter.selectedAttributeIds.get(baseActivity.groupIndex).containsValue(baseActivity.variantIds.get(position)) && !baseActivity.detailAdapter.selectedAttributeNames.get(baseActivity.groupIndex).isEmpty() && baseActivity.detailAdapter.selectedAttributeNames.get(baseActivity.groupIndex).containsKey(baseActivity.attributeName) && baseActivity.detailAdapter.selectedAttributeNames.get(baseActivity.groupIndex).containsValue(baseActivity.variantNames.get(position))) {
            // The attribute name is compared case-insensitively, so "color" or "COLOR" also takes
            // the swatch path.
            if (baseActivity.attributeName.equalsIgnoreCase("Color")) {

                String color = "";

                // Takes the seven characters starting at the first '#', such as "#1A2B3C". The
                // check startCode + 6 < length keeps the substring inside the label. If there is
                // no '#', or fewer than seven characters remain, color stays empty and no swatch
                // styling is applied.
                int startCode = baseActivity.variantLabels[position].indexOf("#");
                if (startCode >= 0 && startCode + 7 - 1 < baseActivity.variantLabels[position].length()) {
                    color = baseActivity.variantLabels[position].substring(startCode, startCode + 7);
                }

                // If the label has a closing span tag, the text becomes everything after the tag
                // minus the label's last character: a label ending in "</span>Navy)" shows "Navy".
                // With no tag, or nothing after it, the raw label stays.
                startCode = baseActivity.variantLabels[position].indexOf("</span>");
                if (startCode >= 0 && startCode + 7 < baseActivity.variantLabels[position].length()) {
                    view.setText(baseActivity.variantLabels[position].substring(startCode + 7, baseActivity.variantLabels[position].length() - 1));
                }

                if (!color.isEmpty()) {
                    // In dark mode the name is kept, and the text contrast comes from the summed
                    // channels. #1A2B3C gives 26 + 43 + 60 = 129, below 300, so the text is white;
                    // #C0C0C0 gives 576, so it is primary_text. Color.parseColor throws
                    // IllegalArgumentException if the seven characters are not a valid hex color.
                    if (baseActivity.detailAdapter.darkMode) {
                        if ((Color.red(Color.parseColor(color)) + Color.green(Color.parseColor(color)) + Color.blue(Color.parseColor(color))) < 300)
                            view.setTextColor(baseActivity.detailAdapter.context.getResources().getColor(R.color.white));
                        else
                            view.setTextColor(baseActivity.detailAdapter.context.getResources().getColor(R.color.primary_text));

                    } else {
                        // In light mode the cell text becomes the hex string itself, painted in
                        // that same color.
                        view.setText(color);
                        view.setTextColor(Color.parseColor(color));//setting color by parsing the hex code
                    }
                    // A selected swatch passes the accent color as the second color argument.
                    VariantFragment.setBorderBackground(view, Color.parseColor(color), baseActivity.detailAdapter.context.getResources().getColor(R.color.accent));
                }

            } else {
                // Non-color attributes show selection only through drawables: border_all_active
                // here, border_all in the unselected branch.
                view.setBackgroundDrawable(baseActivity.detailAdapter.context.getResources().getDrawable(R.drawable.border_all_active));
            }


        } else {

            if (baseActivity.attributeName.equalsIgnoreCase("Color")) {

                String color = "";

                int startCode = baseActivity.variantLabels[position].indexOf("#");
                if (startCode >= 0 && startCode + 7 - 1 < baseActivity.variantLabels[position].length()) {
                    color = baseActivity.variantLabels[position].substring(startCode, startCode + 7);
                }

                startCode = baseActivity.variantLabels[position].indexOf("</span>");
                if (startCode >= 0 && startCode + 7 < baseActivity.variantLabels[position].length()) {
                    view.setText(baseActivity.variantLabels[position].substring(startCode + 7, baseActivity.variantLabels[position].length() - 1));
                }

                if (!color.isEmpty()) {

                    if (baseActivity.detailAdapter.darkMode) {
                        if ((Color.red(Color.parseColor(color)) + Color.green(Color.parseColor(color)) + Color.blue(Color.parseColor(color))) < 300)
                            view.setTextColor(baseActivity.detailAdapter.context.getResources().getColor(R.color.white));
                        else
                            view.setTextColor(baseActivity.detailAdapter.context.getResources().getColor(R.color.primary_text));

                    } else {
                        view.setText(color);
                        view.setTextColor(Color.parseColor(color));//setting color by parsing the hex code
                    }
                    // An unselected swatch passes its own color for both arguments, so no accent
                    // shows. The previous-cell reset near the end of getView uses the same form.
                    VariantFragment.setBorderBackground(view, Color.parseColor(color), Color.parseColor(color));
                }

            } else {
                view.setBackgroundDrawable(baseActivity.detailAdapter.context.getResources().getDrawable(R.drawable.border_all));
            }
        }

        // This runs after both branches, so it overrides them. A variant whose article code parses
        // above zero, but whose stock is empty or not above zero, gets border_all_light even if it
        // is selected or a swatch. An empty or zero article code skips the check, and non-numeric
        // article or stock text makes the parse throw NumberFormatException.
        if (!baseActivity.articleCodes.get(position).isEmpty() && Double.valueOf(baseActivity.articleCodes.get(position)) > 0) {
            if (baseActivity.stockCounts.get(position).isEmpty() || !(Double.parseDouble(baseActivity.stockCounts.get(position)) > 0))
                view.setBackgroundDrawable(baseActivity.detailAdapter.context.getResources().getDrawable(R.drawable.border_all_light));
        }

        // Drawing the first cell resets this attribute's selection to the first variant. GridView
        // can request position 0 many times during layout and scrolling. Each time, this block
        // repeats the cart lookup, the toast and the previous-cell reset.
        if (position == 0) {

            // Old entries for this attribute are dropped first, so the puts below replace them. As
            // a result, a sold-out first variant leaves no id or name recorded for this attribute.
            if (!baseActivity.detailAdapter.selectedAttributeIds.get(baseActivity.groupIndex).isEmpty() && baseActivity.detailAdapter.selectedAttributeIds.get(baseActivity.groupIndex).containsKey(baseActivity.attributeId)) {
                baseActivity.detailAdapter.selectedAttributeIds.get(baseActivity.groupIndex).remove(baseActivity.attributeId);
            }

            if (!baseActivity.detailAdapter.selectedAttributeNames.get(baseActivity.groupIndex).isEmpty() && baseActivity.detailAdapter.selectedAttributeNames.get(baseActivity.groupIndex).containsKey(baseActivity.attributeName)) {
                baseActivity.detailAdapter.selectedAttributeNames.get(baseActivity.groupIndex).remove(baseActivity.attributeName);
            }

            // Only a variant with a positive article code shows the article and stock views and
            // sets the cart buttons. With an empty or zero code, the else branch at the end just
            // records the selection.
            if (!baseActivity.articleCodes.get(position).isEmpty() && Double.valueOf(baseActivity.articleCodes.get(position)) > 0) {
                baseActivity.articleCodeView.setVisibility(View.VISIBLE);
                baseActivity.stockView.setVisibility(View.VISIBLE);
                if (!baseActivity.stockCounts.get(position).isEmpty() && Double.parseDouble(baseActivity.stockCounts.get(position)) > 0) {
                    // Stock under 10 shows the count cut to an int in red, so "7.0" becomes "7
                    // items left ". A stock of 10 or more shows In Stock in green.
                    if (Double.parseDouble(baseActivity.stockCounts.get(position)) < 10) {
                        baseActivity.articleCodeView.setText("Article Code : " + Double.valueOf(baseActivity.articleCodes.get(position)).intValue());
                        baseActivity.stockView.setText(Double.valueOf(baseActivity.stockCounts.get(position)).intValue() + " items left ");
                        baseActivity.stockView.setTextColor(baseActivity.detailAdapter.context.getResources().getColor(R.color.red_600));
                    } else {
                        baseActivity.articleCodeView.setText("Article Code : " + Double.valueOf(baseActivity.articleCodes.get(position)).intValue());
                        baseActivity.stockView.setText("In Stock");
                        baseActivity.stockView.setTextColor(baseActivity.detailAdapter.context.getResources().getColor(R.color.green_600));
                    }

                    // An in-stock first variant is recorded as the selection and copied onto the
                    // product. The article code is stored as its integer string, so "1234.0"
                    // becomes "1234". attributeId goes through Double.valueOf and then intValue,
                    // so "12" becomes 12. The variant id and name are copied only when they are
                    // non-empty.
                    baseActivity.detailAdapter.selectedAttributeIds.get(baseActivity.groupIndex).put(baseActivity.attributeId, baseActivity.variantIds.get(position));
                    baseActivity.detailAdapter.selectedAttributeNames.get(baseActivity.groupIndex).put(baseActivity.attributeName, baseActivity.variantNames.get(position));
                    baseActivity.detailAdapter.products.get(baseActivity.groupIndex).setArticleCode(""+Double.valueOf(baseActivity.articleCodes.get(position)).intValue());
                    if (baseActivity.attributeId != null && !baseActivity.attributeId.isEmpty())
                        baseActivity.detailAdapter.products.get(baseActivity.groupIndex).setAttributeId(Double.valueOf(baseActivity.attributeId).intValue());
                    if (baseActivity.attributeName != null && !baseActivity.attributeName.isEmpty())
                        baseActivity.detailAdapter.products.get(baseActivity.groupIndex).setAttributeName(baseActivity.attributeName);
                    if (baseActivity.variantIds != null && baseActivity.variantIds.get(position) != null && !baseActivity.variantIds.get(position).isEmpty())
                        baseActivity.detailAdapter.products.get(baseActivity.groupIndex).setVariants(baseActivity.variantIds.get(position));
                    if (baseActivity.variantNames != null && baseActivity.variantNames.get(position) != null && !baseActivity.variantNames.get(position).isEmpty())
                        baseActivity.detailAdapter.products.get(baseActivity.groupIndex).setVariantName(baseActivity.variantNames.get(position));
                    // Looks up a cart row by product id and the article code just set, and closes
                    // the database right after. A result whose product id is 0 is read as no cart
                    // row. getProductId is called on the result with no null check.
                    ProductModel productModel = baseActivity.detailAdapter.cartDatabase.findProduct(baseActivity.detailAdapter.products.get(baseActivity.groupIndex).getProductId(), baseActivity.detailAdapter.products.get(baseActivity.groupIndex).getArticleCode());
                    baseActivity.detailAdapter.cartDatabase.close();
                    if (productModel.getProductId() == 0) {
                        baseActivity.addToCartButton.setVisibility(View.VISIBLE);
                        baseActivity.cartButton.setVisibility(View.GONE);

                        // Add-to-cart stays shown only if the payment gateway equals "Y" in any
                        // case; null, empty or any other value hides it.
                        if (baseActivity.detailAdapter.products.get(baseActivity.groupIndex).getPaymentGateway() != null && !baseActivity.detailAdapter.products.get(baseActivity.groupIndex).getPaymentGateway().isEmpty() && baseActivity.detailAdapter.products.get(baseActivity.groupIndex).getPaymentGateway().equalsIgnoreCase("Y")) {
                            baseActivity.addToCartButton.setVisibility(View.VISIBLE);
                        } else {
                            baseActivity.addToCartButton.setVisibility(View.GONE);
                        }

                        // With no visibility rule the button is visible. When a rule exists, a
                        // guest session leaves isVisible false. A logged-in user sees the button if
                        // visibleTo is null, or if it contains the session's user type; an empty
                        // list hides it. The check after this block can only hide the button that
                        // the payment gateway check showed.
                        Boolean isVisible = false;
                        if (baseActivity.detailAdapter.products.get(baseActivity.groupIndex).getAddToCartVisibility() != null) {
                            if (sessionManager.isLoggedIn()) {
                                if (baseActivity.detailAdapter.products.get(baseActivity.groupIndex).getAddToCartVisibility().getVisibleTo() != null) {
                                    if (baseActivity.detailAdapter.products.get(baseActivity.groupIndex).getAddToCartVisibility().getVisibleTo().size() > 0) {
                                        if (baseActivity.detailAdapter.products.get(baseActivity.groupIndex).getAddToCartVisibility().getVisibleTo().contains(sessionManager.getUserType())) {
                                            isVisible = true;
                                        }
                                    }
                                } else {
                                    isVisible = true;
                                }
                            }

                        } else {
                            isVisible = true;
                        }

                        if (!isVisible) {
                            baseActivity.addToCartButton.setVisibility(View.GONE);
                        }

                    } else {
                        // A match means this article is already in the cart: a short toast says
                        // so, the add button is hidden and the cart button shown. The visibility
                        // rules are not consulted on this path.
                        Toast.makeText(baseActivity.detailAdapter.context, "Product Already Exist in Cart", Toast.LENGTH_SHORT).show();
                        baseActivity.addToCartButton.setVisibility(View.GONE);
                        baseActivity.cartButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Sold-out first variant. The buttons go through the same gateway and
                    // visibility checks as the in-stock, not-in-cart path. No cart lookup is done,
                    // and the maps keep no entry for this attribute.
                    baseActivity.addToCartButton.setVisibility(View.VISIBLE);
                    baseActivity.cartButton.setVisibility(View.GONE);
                    if (baseActivity.detailAdapter.products.get(baseActivity.groupIndex).getPaymentGateway() != null && !baseActivity.detailAdapter.products.get(baseActivity.groupIndex).getPaymentGateway().isEmpty() && baseActivity.detailAdapter.products.get(baseActivity.groupIndex).getPaymentGateway().equalsIgnoreCase("Y")) {
                        baseActivity.addToCartButton.setVisibility(View.VISIBLE);
                    } else {
                        baseActivity.addToCartButton.setVisibility(View.GONE);
                    }

                    Boolean isVisible = false;
                    if (baseActivity.detailAdapter.products.get(baseActivity.groupIndex).getAddToCartVisibility() != null) {
                        if (sessionManager.isLoggedIn()) {
                            if (baseActivity.detailAdapter.products.get(baseActivity.groupIndex).getAddToCartVisibility().getVisibleTo() != null) {
                                if (baseActivity.detailAdapter.products.get(baseActivity.groupIndex).getAddToCartVisibility().getVisibleTo().size() > 0) {
                                    if (baseActivity.detailAdapter.products.get(baseActivity.groupIndex).getAddToCartVisibility().getVisibleTo().contains(sessionManager.getUserType())) {
                                        isVisible = true;
                                    }
                                }
                            } else {
                                isVisible = true;
                            }
                        }

                    } else {
                        isVisible = true;
                    }

                    if (!isVisible) {
                        baseActivity.addToCartButton.setVisibility(View.GONE);
                    }

                    // The article code is still shown as an integer, with a red SOLD OUT label.
                    baseActivity.articleCodeView.setText("Article Code : " + Double.valueOf(baseActivity.articleCodes.get(position)).intValue());
                    baseActivity.stockView.setText("SOLD OUT");
                    baseActivity.stockView.setTextColor(baseActivity.detailAdapter.context.getResources().getColor(R.color.red_600));
                }
            } else {
                // Without a positive article code, the first variant is only recorded as selected;
                // the product, the views and the buttons are left as they were.
                baseActivity.detailAdapter.selectedAttributeIds.get(baseActivity.groupIndex).put(baseActivity.attributeId, baseActivity.variantIds.get(position));
                baseActivity.detailAdapter.selectedAttributeNames.get(baseActivity.groupIndex).put(baseActivity.attributeName, baseActivity.variantNames.get(position));
            }

            // Marks the chosen variant on the product model. Within the attribute whose id equals
            // attributeId parsed as a double, the variant whose id equals this position's variant
            // id gets 1 and every other variant gets 0. This runs even for a sold-out variant.
            // Integer.valueOf needs a plain integer string, so "3.0" throws NumberFormatException.
            for (ProductAttribute pr : baseActivity.detailAdapter.products.get(baseActivity.groupIndex).getAttributeList()) {
                if (pr.getAttributeId() == Double.valueOf(baseActivity.attributeId)) {
                    for (ProductVariant pv : pr.getVariants()) {
                        pv.setSelected((pv.getVariantId() == Integer.valueOf(baseActivity.variantIds.get(position))) ? 1 : 0);
                    }
                }
            }

            // Restyles the first cell as selected after the state changes above, whatever the
            // earlier branches drew. Swatches get the accent border. Sold-out non-color cells get
            // border_all_light, and the others get border_all_active.
            if (baseActivity.attributeName.equalsIgnoreCase("Color")) {

                String color = "";

                int startCode = baseActivity.variantLabels[position].indexOf("#");
                if (startCode >= 0 && startCode + 7 - 1 < baseActivity.variantLabels[position].length()) {
                    color = baseActivity.variantLabels[position].substring(startCode, startCode + 7);
                }

                startCode = baseActivity.variantLabels[position].indexOf("</span>");
                if (startCode >= 0 && startCode + 7 < baseActivity.variantLabels[position].length()) {
                    view.setText(baseActivity.variantLabels[position].substring(startCode + 7, baseActivity.variantLabels[position].length() - 1));
                }

                if (!color.isEmpty()) {
                    if (baseActivity.detailAdapter.darkMode) {
                        if ((Color.red(Color.parseColor(color)) + Color.green(Color.parseColor(color)) + Color.blue(Color.parseColor(color))) < 300)
                            view.setTextColor(baseActivity.detailAdapter.context.getResources().getColor(R.color.white));
                        else
                            view.setTextColor(baseActivity.detailAdapter.context.getResources().getColor(R.color.primary_text));
                    } else {
                        view.setText(color);
                        view.setTextColor(Color.parseColor(color));//setting color by parsing the hex code
                    }
                    VariantFragment.setBorderBackground(view, Color.parseColor(color), baseActivity.detailAdapter.context.getResources().getColor(R.color.accent));
                }

            } else {
                if (!baseActivity.articleCodes.get(position).isEmpty() && Double.valueOf(baseActivity.articleCodes.get(position)) > 0 && (baseActivity.stockCounts.get(position).isEmpty() || !(Double.parseDouble(baseActivity.stockCounts.get(position)) > 0))) {
                    view.setBackgroundDrawable(baseActivity.detailAdapter.context.getResources().getDrawable(R.drawable.border_all_light));
                } else {
                    view.setBackgroundDrawable(baseActivity.detailAdapter.context.getResources().getDrawable(R.drawable.border_all_active));
                }
            }
            // selectedIndexes holds, for each group, the position last styled as selected, or -1.
            // That number is used as a child index of the grid. getChildAt returns null for -1 or
            // for an index beyond the current children, and the null test below relies on this.
            TextView prvView = (TextView) baseActivity.gridView.getChildAt(baseActivity.detailAdapter.selectedIndexes.get(baseActivity.groupIndex));
            if (baseActivity.detailAdapter.selectedIndexes.get(baseActivity.groupIndex) != -1 && baseActivity.detailAdapter.selectedIndexes.get(baseActivity.groupIndex) != position && prvView != null) {
                prvView.setSelected(false);
                // A previous color cell gets its border rebuilt from its swatch color,
                // returning it to the unselected look.
                if (baseActivity.attributeName.equalsIgnoreCase("Color"))
                    VariantFragment.setBorderBackground(prvView, VariantFragment.swatchColor(prvView, baseActivity.variantLabels[baseActivity.detailAdapter.selectedIndexes.get(baseActivity.groupIndex)]), VariantFragment.swatchColor(prvView, baseActivity.variantLabels[baseActivity.detailAdapter.selectedIndexes.get(baseActivity.groupIndex)]));
                else
                    prvView.setBackgroundDrawable(baseActivity.detailAdapter.context.getResources().getDrawable(R.drawable.border_all));
            }

            // A sold-out first variant stores -1, so no cell is treated as selected and the next
            // run skips the previous-cell restyle. Otherwise the position is stored, and it is
            // always 0 inside this block.
            if (!baseActivity.articleCodes.get(position).isEmpty() && Double.valueOf(baseActivity.articleCodes.get(position)) > 0 && (baseActivity.stockCounts.get(position).isEmpty() || !(Double.parseDouble(baseActivity.stockCounts.get(position)) > 0))) {
                baseActivity.detailAdapter.selectedIndexes.set(baseActivity.groupIndex, -1);
            } else {
                baseActivity.detailAdapter.selectedIndexes.set(baseActivity.groupIndex, position);
            }

        }
        return view;

    }

    /**
     * Grid adapter for one attribute's variants. Each cell is a TextView. Selection state is read
     * from, and written to, the fragment's per-product maps and lists at section.productKey. The labels,
     * variantIds, variantNames, articleCodes and stockCounts lists must all be index-aligned.
     */
    public View getSectionView(int i, View view, ViewGroup viewGroup) {
        String color = "";
        // The dark-mode flag, context, cart database, products and index list are all read from
        // tabContent.section.fragment, and the buttons and stock views from tabContent.section.
        TextView textView = (TextView) super.getView(i, view, viewGroup);
        textView.setTextSize(12.0f);
        textView.setText(this.tabContent.labels[i]);
        // This condition is the negation of getView's selected check, so this first branch draws
        // the unselected look. It is taken when either map for this product is empty, lacks this
        // attribute's key, or holds no matching variant id or name among its values.
        if (this.tabContent.section.fragment.selectedAttributeIds.get(this.tabContent.section.productKey).isEmpty() || !this.tabContent.section.fragment.selectedAttributeIds.get(this.tabContent.section.productKey).containsKey(this.tabContent.attributeId) || !this.tabContent.section.fragment.selectedAttributeIds.get(this.tabContent.section.productKey).containsValue(this.tabContent.variantIds.get(i)) || this.tabContent.section.fragment.selectedAttributeNames.get(this.tabContent.section.productKey).isEmpty() || !this.tabContent.section.fragment.selectedAttributeNames.get(this.tabContent.section.productKey).containsKey(this.tabContent.attributeName) || !this.tabContent.section.fragment.selectedAttributeNames.get(this.tabContent.section.productKey).containsValue(this.tabContent.variantNames.get(i))) {
            if (this.tabContent.attributeName.equalsIgnoreCase("Color")) {
                int indexOf = this.tabContent.labels[i].indexOf("#");
                if (indexOf >= 0 && indexOf + 7 - 1 < this.tabContent.labels[i].length()) {
                    color = this.tabContent.labels[i].substring(indexOf, indexOf + 7);
                }
                int indexOf2 = this.tabContent.labels[i].indexOf("</span>");
                if (indexOf2 >= 0 && indexOf2 + 7 < this.tabContent.labels[i].length()) {
                    textView.setText(this.tabContent.labels[i].substring(indexOf2 + 7, this.tabContent.labels[i].length() - 1));
                }
                if (!color.isEmpty()) {
                    int color2;
                    if (this.tabContent.section.fragment.darkMode) {
                        // A channel sum below 300 gives white text and anything else primary_text;
                        // #FFFFFF sums to 765 and gets primary_text.
                        if ((Color.red(Color.parseColor(color)) + Color.green(Color.parseColor(color))) + Color.blue(Color.parseColor(color)) < 300) {
                            color2 = this.tabContent.section.fragment.context.getResources().getColor(R.color.white);
                        } else {
                            color2 = this.tabContent.section.fragment.context.getResources().getColor(R.color.primary_text);
                        }
                    } else {
                        // Light mode replaces the name with the hex string painted in its own
                        // color, and the unselected swatch passes that color for both border
                        // arguments.
                        textView.setText(color);
                        color2 = Color.parseColor(color);
                    }
                    textView.setTextColor(color2);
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
            if (indexOf4 >= 0 && indexOf4 + 7 < this.tabContent.labels[i].length()) {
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
        // As in getView, drawing position 0 resets this attribute to its first variant, so this
        // reruns whenever the grid draws that cell.
        if (i == 0) {
            if (!this.tabContent.section.fragment.selectedAttributeIds.get(this.tabContent.section.productKey).isEmpty()) {
                if (this.tabContent.section.fragment.selectedAttributeIds.get(this.tabContent.section.productKey).containsKey(this.tabContent.attributeId)) {
                    this.tabContent.section.fragment.selectedAttributeIds.get(this.tabContent.section.productKey).remove(this.tabContent.attributeId);
                }
            }
            if (!this.tabContent.section.fragment.selectedAttributeNames.get(this.tabContent.section.productKey).isEmpty()) {
                if (this.tabContent.section.fragment.selectedAttributeNames.get(this.tabContent.section.productKey).containsKey(this.tabContent.attributeName)) {
                    this.tabContent.section.fragment.selectedAttributeNames.get(this.tabContent.section.productKey).remove(this.tabContent.attributeName);
                }
            }
            // The branches come in the opposite order to getView. An empty or non-positive article
            // code only records the selection. A positive one with no stock takes the SOLD OUT
            // path. Only an in-stock one is written to the product and checked against the cart.
            if (((String) this.tabContent.articleCodes.get(i)).isEmpty() || !(Double.valueOf((String) this.tabContent.articleCodes.get(i)) > 0.0d)) {
                this.tabContent.section.fragment.selectedAttributeIds.get(this.tabContent.section.productKey).put(this.tabContent.attributeId, (String) this.tabContent.variantIds.get(i));
                this.tabContent.section.fragment.selectedAttributeNames.get(this.tabContent.section.productKey).put(this.tabContent.attributeName, (String) this.tabContent.variantNames.get(i));
            } else {
                this.tabContent.section.articleCodeView.setVisibility(View.VISIBLE);
                this.tabContent.section.stockView.setVisibility(View.VISIBLE);
                if (((String) this.tabContent.stockCounts.get(i)).isEmpty() || !(Double.parseDouble((String) this.tabContent.stockCounts.get(i)) > 0.0d)) {
                    this.tabContent.section.addToCartButton.setVisibility(View.VISIBLE);
                    this.tabContent.section.goToCartButton.setVisibility(View.GONE);
                    // Add-to-cart needs payment gateway "Y" here, and the visibility check below
                    // can only hide it again.
                    if (this.tabContent.section.fragment.products.get(this.tabContent.section.productKey).getPaymentGateway() == null || this.tabContent.section.fragment.products.get(this.tabContent.section.productKey).getPaymentGateway().isEmpty() || !this.tabContent.section.fragment.products.get(this.tabContent.section.productKey).getPaymentGateway().equalsIgnoreCase("Y")) {
                        this.tabContent.section.addToCartButton.setVisibility(View.GONE);
                    } else {
                        this.tabContent.section.addToCartButton.setVisibility(View.VISIBLE);
                    }
                    Boolean valueOf = Boolean.valueOf(false);
                    // Add-to-cart is shown when there is no visibility rule. A guest session
                    // hides it. For a logged-in session, a null visibleTo shows it; otherwise the
                    // user type must be in the list.
                    if (this.tabContent.section.fragment.products.get(this.tabContent.section.productKey).getAddToCartVisibility() == null) {
                        valueOf = Boolean.valueOf(true);
                    } else if (this.tabContent.section.sessionManager.isLoggedIn()) {
                        if (this.tabContent.section.fragment.products.get(this.tabContent.section.productKey).getAddToCartVisibility().getVisibleTo() == null) {
                            valueOf = Boolean.valueOf(true);
                        } else if (this.tabContent.section.fragment.products.get(this.tabContent.section.productKey).getAddToCartVisibility().getVisibleTo().size() > 0 && this.tabContent.section.fragment.products.get(this.tabContent.section.productKey).getAddToCartVisibility().getVisibleTo().contains(this.tabContent.section.sessionManager.getUserType())) {
                            valueOf = Boolean.valueOf(true);
                        }
                    }
                    if (!valueOf.booleanValue()) {
                        this.tabContent.section.addToCartButton.setVisibility(View.GONE);
                    }
                    this.tabContent.section.articleCodeView.setText("Article Code : " + Double.valueOf((String) this.tabContent.articleCodes.get(i)).intValue());
                    this.tabContent.section.stockView.setText("SOLD OUT");
                    this.tabContent.section.stockView.setTextColor(this.tabContent.section.fragment.context.getResources().getColor(R.color.red_600));
                } else {
                    Button button;
                    this.tabContent.section.articleCodeView.setText("Article Code : " + Double.valueOf((String) this.tabContent.articleCodes.get(i)).intValue());
                    // A count below 10, such as "3", shows "3 items left " in red; otherwise In
                    // Stock is shown in green.
                    if (Double.parseDouble((String) this.tabContent.stockCounts.get(i)) < 10.0d) {
                        this.tabContent.section.stockView.setText(Double.valueOf((String) this.tabContent.stockCounts.get(i)).intValue() + " items left ");
                        this.tabContent.section.stockView.setTextColor(this.tabContent.section.fragment.context.getResources().getColor(R.color.red_600));
                    } else {
                        this.tabContent.section.stockView.setText("In Stock");
                        this.tabContent.section.stockView.setTextColor(this.tabContent.section.fragment.context.getResources().getColor(R.color.green_600));
                    }
                    this.tabContent.section.fragment.selectedAttributeIds.get(this.tabContent.section.productKey).put(this.tabContent.attributeId, (String) this.tabContent.variantIds.get(i));
                    this.tabContent.section.fragment.selectedAttributeNames.get(this.tabContent.section.productKey).put(this.tabContent.attributeName, (String) this.tabContent.variantNames.get(i));
                    // Copies the selection onto the product model. A non-empty attributeId goes
                    // through Double.valueOf and then intValue, so "5.0" becomes 5.
                    this.tabContent.section.fragment.products.get(this.tabContent.section.productKey).setArticleCode("" + Double.valueOf((String) this.tabContent.articleCodes.get(i)).intValue());
                    if (!(this.tabContent.attributeId == null || this.tabContent.attributeId.isEmpty())) {
                        this.tabContent.section.fragment.products.get(this.tabContent.section.productKey).setAttributeId(Double.valueOf(this.tabContent.attributeId).intValue());
                    }
                    if (!(this.tabContent.attributeName == null || this.tabContent.attributeName.isEmpty())) {
                        this.tabContent.section.fragment.products.get(this.tabContent.section.productKey).setAttributeName(this.tabContent.attributeName);
                    }
                    if (!(this.tabContent.variantIds == null || this.tabContent.variantIds.get(i) == null || ((String) this.tabContent.variantIds.get(i)).isEmpty())) {
                        this.tabContent.section.fragment.products.get(this.tabContent.section.productKey).setVariants((String) this.tabContent.variantIds.get(i));
                    }
                    if (!(this.tabContent.variantNames == null || this.tabContent.variantNames.get(i) == null || ((String) this.tabContent.variantNames.get(i)).isEmpty())) {
                        this.tabContent.section.fragment.products.get(this.tabContent.section.productKey).setVariantName((String) this.tabContent.variantNames.get(i));
                    }
                    // The cart lookup uses the article code written just above. The database is
                    // closed before the result is checked, and a product id of 0 is read as not in
                    // the cart.
                    ProductModel findProduct = this.tabContent.section.fragment.cartDatabase.findProduct(this.tabContent.section.fragment.products.get(this.tabContent.section.productKey).getProductId(), this.tabContent.section.fragment.products.get(this.tabContent.section.productKey).getArticleCode());
                    this.tabContent.section.fragment.cartDatabase.close();
                    if (findProduct.getProductId() == 0) {
                        this.tabContent.section.addToCartButton.setVisibility(View.VISIBLE);
                        this.tabContent.section.goToCartButton.setVisibility(View.GONE);
                        if (this.tabContent.section.fragment.products.get(this.tabContent.section.productKey).getPaymentGateway() == null || this.tabContent.section.fragment.products.get(this.tabContent.section.productKey).getPaymentGateway().isEmpty() || !this.tabContent.section.fragment.products.get(this.tabContent.section.productKey).getPaymentGateway().equalsIgnoreCase("Y")) {
                            this.tabContent.section.addToCartButton.setVisibility(View.GONE);
                        } else {
                            this.tabContent.section.addToCartButton.setVisibility(View.VISIBLE);
                        }
                        Boolean valueOf2 = Boolean.valueOf(false);
                        if (this.tabContent.section.fragment.products.get(this.tabContent.section.productKey).getAddToCartVisibility() == null) {
                            valueOf2 = Boolean.valueOf(true);
                        } else if (this.tabContent.section.sessionManager.isLoggedIn()) {
                            if (this.tabContent.section.fragment.products.get(this.tabContent.section.productKey).getAddToCartVisibility().getVisibleTo() == null) {
                                valueOf2 = Boolean.valueOf(true);
                            } else if (this.tabContent.section.fragment.products.get(this.tabContent.section.productKey).getAddToCartVisibility().getVisibleTo().size() > 0 && this.tabContent.section.fragment.products.get(this.tabContent.section.productKey).getAddToCartVisibility().getVisibleTo().contains(this.tabContent.section.sessionManager.getUserType())) {
                                valueOf2 = Boolean.valueOf(true);
                            }
                        }
                        if (!valueOf2.booleanValue()) {
                            this.tabContent.section.addToCartButton.setVisibility(View.GONE);
                        }
                    } else {
                        // Already in the cart: toast, hide the add button, show goToCartButton.
                        // The gateway and visibility rules are skipped.
                        Toast.makeText(this.tabContent.section.fragment.context, "Product Already Exist in Cart", Toast.LENGTH_SHORT).show();
                        this.tabContent.section.addToCartButton.setVisibility(View.GONE);
                        button = this.tabContent.section.goToCartButton;
                        button.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Within the attribute whose id matches, the chosen variant gets selected 1 and its
            // siblings 0. variantIds.get(i) has to be an integer string for Integer.valueOf.
            for (ProductAttribute productAttribute : this.tabContent.section.fragment.products.get(this.tabContent.section.productKey).getAttributeList()) {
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
            // Restyles the first cell as selected after the state changes above. For non-color
            // cells, the light border marks a positive article code with no stock, and the active
            // border covers the rest.
            if (this.tabContent.attributeName.equalsIgnoreCase("Color")) {
                int indexOf5 = this.tabContent.labels[i].indexOf("#");
                if (indexOf5 >= 0 && indexOf5 + 7 - 1 < this.tabContent.labels[i].length()) {
                    color = this.tabContent.labels[i].substring(indexOf5, indexOf5 + 7);
                }
                int indexOf6 = this.tabContent.labels[i].indexOf("</span>");
                if (indexOf6 >= 0 && indexOf6 + 7 < this.tabContent.labels[i].length()) {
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
            // The old cell is cleared only when the stored index is not -1, differs from i, and
            // names an existing child.
            TextView textView2 = (TextView) this.tabContent.gridView.getChildAt(this.tabContent.section.fragment.selectedIndexes.get(this.tabContent.section.productKey).intValue());
            if (!(this.tabContent.section.fragment.selectedIndexes.get(this.tabContent.section.productKey).intValue() == -1 || this.tabContent.section.fragment.selectedIndexes.get(this.tabContent.section.productKey).intValue() == i || textView2 == null)) {
                textView2.setSelected(false);
                if (this.tabContent.attributeName.equalsIgnoreCase("Color")) {
                    // The old colour cell gets its swatch colour for both border colours.
                    VariantFragment.setBorderBackground(textView2, VariantFragment.swatchColor(textView2, this.tabContent.labels[this.tabContent.section.fragment.selectedIndexes.get(this.tabContent.section.productKey).intValue()]), VariantFragment.swatchColor(textView2, this.tabContent.labels[this.tabContent.section.fragment.selectedIndexes.get(this.tabContent.section.productKey).intValue()]));
                } else {
                    textView2.setBackgroundDrawable(this.tabContent.section.fragment.context.getResources().getDrawable(R.drawable.border_all));
                }
            }
            // Stores i unless the first variant is sold out; then -1 means no cell is selected for
            // this product.
            if (((String) this.tabContent.articleCodes.get(i)).isEmpty() || !(Double.valueOf((String) this.tabContent.articleCodes.get(i)) > 0.0d) || (!((String) this.tabContent.stockCounts.get(i)).isEmpty() && Double.parseDouble((String) this.tabContent.stockCounts.get(i)) > 0.0d)) {
                this.tabContent.section.fragment.selectedIndexes.set(this.tabContent.section.productKey, Integer.valueOf(i));
            } else {
                this.tabContent.section.fragment.selectedIndexes.set(this.tabContent.section.productKey, -1);
            }
        }
        return textView;
    }
}

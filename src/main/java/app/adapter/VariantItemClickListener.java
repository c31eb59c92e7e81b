/*
 * Reacts to a tap on one cell of an attribute's variant grid for the product at
 * section.productKey, keeping the shared selection state in section.fragment in step with the
 * view. The earlier choice for the tapped attribute is dropped, and the tapped variant is recorded
 * unless it has an article code but no stock. With an article code, the variant's stock sets the
 * stock text, and a cart lookup decides which of the add-to-cart and go-to-cart buttons shows. The
 * matching ProductVariant is then flagged as selected, the tapped cell is restyled, the previous
 * cell's styling is cleared, and the new index is stored for the next tap to undo.
 */
package app.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbevan.R;
import com.ralbevan.model.product.ProductAttribute;
import com.ralbevan.model.product.ProductModel;
import com.ralbevan.model.product.ProductVariant;

import app.core.adapter.VariantFragment;

import java.util.ArrayList;

public class VariantItemClickListener implements AdapterView.OnItemClickListener {
    public final VariantSection section;
    public final String attributeId;
    public final String attributeName;
    /**
     * articleCodes, balances, variantIds and variantNames are parallel lists indexed by grid
     * position. VariantSection fills them with names or with String.valueOf of numbers, and this
     * listener parses the numeric ones with Double.parseDouble, so each such entry must be a
     * numeric string or empty.
     */
    public final ArrayList articleCodes;
    public final ArrayList balances;
    public final ArrayList variantIds;
    public final ArrayList variantNames;
    /**
     * Raw variant labels for the same positions; for a colour attribute they carry the hex code
     * and the display name that onItemClick extracts.
     */
    public final String[] variantLabels;
    /**
     * Grid whose child cells are restyled when the selection moves from one position to another.
     */
    public final GridView gridView;

    /**
     * Keeps references to the same list objects VariantSection hands to the tab content, so both
     * read the same data.
     */
    public VariantItemClickListener(
            VariantSection fragment,
            String attributeId,
            String attributeName,
            ArrayList articleCodes,
            ArrayList balances,
            ArrayList variantIds,
            ArrayList variantNames,
            String[] variantLabels,
            GridView gridView
    ) {
        this.section = fragment;
        this.attributeId = attributeId;
        this.attributeName = attributeName;
        this.articleCodes = articleCodes;
        this.balances = balances;
        this.variantIds = variantIds;
        this.variantNames = variantNames;
        this.variantLabels = variantLabels;
        this.gridView = gridView;
    }

    @Override
    public void onItemClick(
            AdapterView<?> parent,
            View view,
            int position,
            long id
    ) {
        String color = "";
        ProductModel product;
        // Drops the earlier choice for this attribute first, so a sold-out tap below leaves the
        // attribute with no recorded choice rather than the old one.
        if (!section.fragment.selectedAttributeIds.get(section.productKey).isEmpty()) {
            if (section.fragment.selectedAttributeIds.get(section.productKey).containsKey(attributeId)) {
                section.fragment.selectedAttributeIds.get(section.productKey).remove(attributeId);
            }
        }
        if (!section.fragment.selectedAttributeNames.get(section.productKey).isEmpty()) {
            if (section.fragment.selectedAttributeNames.get(section.productKey).containsKey(attributeName)) {
                section.fragment.selectedAttributeNames.get(section.productKey).remove(attributeName);
            }
        }
        // An article code counts only when it is non-empty and greater than zero; a variant
        // without one skips all stock and cart handling and is simply recorded in the else branch
        // further down.
        if (!((String) articleCodes.get(position)).isEmpty() && Double.parseDouble((String) articleCodes.get(position)) > 0) {
            section.articleCodeView.setVisibility(View.VISIBLE);
            section.stockView.setVisibility(View.VISIBLE);
            if (!((String) balances.get(position)).isEmpty() && Double.parseDouble((String) balances.get(position)) > 0) {
                // Balances above zero and under 10 show a red count truncated to an int, e.g.
                // "7.0" gives "7 items left "; 10 or more shows a green "In Stock".
                if (Double.parseDouble((String) balances.get(position)) < 10) {
                    section.articleCodeView.setText("Article Code : " + ((int) Double.parseDouble((String) articleCodes.get(position))));
                    section.stockView.setText(((int) Double.parseDouble((String) balances.get(position))) + " items left ");
                    section.stockView.setTextColor(section.fragment.context.getResources().getColor(R.color.red_600));
                } else {
                    section.articleCodeView.setText("Article Code : " + ((int) Double.parseDouble((String) articleCodes.get(position))));
                    section.stockView.setText("In Stock");
                    section.stockView.setTextColor(section.fragment.context.getResources().getColor(R.color.green_600));
                }
                // Only an in-stock choice is written into the product. The article code is stored
                // as the truncated integer, e.g. "1045.0" becomes "1045", and the cart lookup
                // below matches on this code.
                section.fragment.selectedAttributeIds.get(section.productKey).put(attributeId,
                        (String) variantIds.get(position));
                section.fragment.selectedAttributeNames.get(section.productKey).put(attributeName,
                        (String) variantNames.get(position));
                section.fragment.products.get(section.productKey).setArticleCode(
                        "" + ((int) Double.parseDouble((String) articleCodes.get(position))));
                // attributeId is parsed as a double and truncated, so "3" or "3.0" both store 3; a
                // null or empty id leaves the product's previous value.
                if (attributeId != null && !attributeId.isEmpty()) {
                    section.fragment.products.get(section.productKey)
                            .setAttributeId((int) Double.parseDouble(attributeId));
                }
                if (attributeName != null && !attributeName.isEmpty()) {
                    section.fragment.products.get(section.productKey)
                            .setAttributeName(attributeName);
                }
                if (variantIds != null && variantIds.get(position) != null && !((String) variantIds.get(position)).isEmpty()) {
                    section.fragment.products.get(section.productKey).setVariants((String) variantIds.get(position));
                }
                if (variantNames != null && variantNames.get(position) != null && !((String) variantNames.get(position)).isEmpty()) {
                    section.fragment.products.get(section.productKey).setVariantName((String) variantNames.get(position));
                }
                // The lookup pairs product id with article code, so the same product in another
                // variant counts as not in the cart. A returned product id of 0 means no match,
                // and the database is closed straight after the lookup.
                product = section.fragment.cartDatabase.findProduct(
                        section.fragment.products.get(section.productKey).getProductId(),
                        section.fragment.products.get(section.productKey).getArticleCode()
                );
                section.fragment.cartDatabase.close();
                if (product.getProductId() == 0) {
                    section.addToCartButton.setVisibility(View.VISIBLE);
                    section.goToCartButton.setVisibility(View.GONE);
                    // Whatever the line above set, add to cart ends up visible only when
                    // paymentGateway equals "Y" ignoring case; a null or empty value hides it.
                    if (section.fragment.products.get(section.productKey).getPaymentGateway() != null &&
                            !section.fragment.products.get(section.productKey).getPaymentGateway().isEmpty() &&
                            section.fragment.products.get(section.productKey).getPaymentGateway().equalsIgnoreCase("Y")) {
                        section.addToCartButton.setVisibility(View.VISIBLE);
                    } else {
                        section.addToCartButton.setVisibility(View.GONE);
                    }
                    // Add to cart is shown when the product has no visibility rule. With a rule,
                    // it is shown only when the user is logged in and visibleTo is either null
                    // or contains the session's user type. This check can only hide the button
                    // that the payment gateway check above shows.
                    Boolean showAddToCart = false;
                    if (section.fragment.products.get(section.productKey).getAddToCartVisibility() != null) {
                        if (section.sessionManager.isLoggedIn()) {
                            if (section.fragment.products.get(section.productKey).getAddToCartVisibility().getVisibleTo() != null) {
                                if (section.fragment.products.get(section.productKey).getAddToCartVisibility().getVisibleTo().size() > 0) {
                                    if (section.fragment.products.get(section.productKey).getAddToCartVisibility().getVisibleTo().contains(section.sessionManager.getUserType())) {
                                        showAddToCart = true;
                                    }
                                }
                            } else {
                                showAddToCart = true;
                            }
                        }
                    } else {
                        showAddToCart = true;
                    }
                    if (!showAddToCart) {
                        section.addToCartButton.setVisibility(View.GONE);
                    }
                } else {
                    // The variant is already in the cart, so only go to cart is offered.
                    Toast.makeText(section.fragment.context, "Product Already Exist in Cart", Toast.LENGTH_SHORT).show();
                    section.addToCartButton.setVisibility(View.GONE);
                    section.goToCartButton.setVisibility(View.VISIBLE);
                }
            } else {
                // Out of stock with an article code: the button logic repeats the not-in-cart
                // case. The choice is not recorded, the product's article code keeps its earlier
                // value, and a non-colour cell is later drawn with the light border.
                section.addToCartButton.setVisibility(View.VISIBLE);
                section.goToCartButton.setVisibility(View.GONE);
                if (section.fragment.products.get(section.productKey).getPaymentGateway() != null &&
                        !section.fragment.products.get(section.productKey).getPaymentGateway().isEmpty() &&
                        section.fragment.products.get(section.productKey).getPaymentGateway().equalsIgnoreCase("Y")) {
                    section.addToCartButton.setVisibility(View.VISIBLE);
                } else {
                    section.addToCartButton.setVisibility(View.GONE);
                }
                Boolean showAddToCart = false;
                if (section.fragment.products.get(section.productKey).getAddToCartVisibility() != null) {
                    if (section.sessionManager.isLoggedIn()) {
                        if (section.fragment.products.get(section.productKey).getAddToCartVisibility().getVisibleTo() != null) {
                            if (section.fragment.products.get(section.productKey).getAddToCartVisibility().getVisibleTo().size() > 0) {
                                if (section.fragment.products.get(section.productKey).getAddToCartVisibility().getVisibleTo().contains(section.sessionManager.getUserType())) {
                                    showAddToCart = true;
                                }
                            }
                        } else {
                            showAddToCart = true;
                        }
                    }
                } else {
                    showAddToCart = true;
                }
                if (!showAddToCart) {
                    section.addToCartButton.setVisibility(View.GONE);
                }
                section.articleCodeView.setText("Article Code : " + ((int) Double.parseDouble((String) articleCodes.get(position))));
                section.stockView.setText("SOLD OUT");
                section.stockView.setTextColor(section.fragment.context.getResources().getColor(R.color.red_600));
            }
        } else {
            // Variants without an article code are recorded as chosen, with no stock text, cart
            // lookup or product update.
            section.fragment.selectedAttributeIds.get(section.productKey).put(attributeId,
                    (String) variantIds.get(position));
            section.fragment.selectedAttributeNames.get(section.productKey).put(attributeName,
                    (String) variantNames.get(position));
        }
        parent.getItemAtPosition(position).toString();
        // Flags the tapped variant as selected and the other variants of the same attribute as
        // unselected. Attribute ids are compared numerically, and the variant id strings must
        // parse as int.
        for (ProductAttribute attribute : section.fragment.products.get(section.productKey).getAttributeList()) {
            if (attribute.getAttributeId() == Double.parseDouble(attributeId)) {
                for (ProductVariant variant : attribute.getVariants()) {
                    variant.setSelected(variant.getVariantId() == Integer.parseInt((String) variantIds.get(position)) ? 1 : 0);
                }
            }
        }
        TextView textView = (TextView) view;
        // The colour check ignores case, so "color" also takes this branch; any other attribute
        // only gets a background that reflects stock.
        if (attributeName.equalsIgnoreCase("Color")) {
            // Colour labels hold a "#RRGGBB" code and, after "</span>", the name to show
            int startPoint = variantLabels[position].indexOf("#");
            // Takes the seven characters from the first "#", which needs index start+6 to exist;
            // e.g. a label containing "#336699" yields "#336699". A label with no "#" leaves color
            // empty, so no recolouring happens.
            if (startPoint >= 0 && (startPoint + 7 - 1) < variantLabels[position].length()) {
                color = variantLabels[position].substring(startPoint, startPoint + 7);
            }
            int startPoint1 = variantLabels[position].indexOf("</span>");
            if (startPoint1 >= 0 && (startPoint1 + 7) < variantLabels[position].length()) {
                // The display name runs from just after "</span>" to the second-last character, so
                // the label's final character is dropped; e.g. a label ending in "</span>Navy;"
                // shows "Navy".
                String color1 = variantLabels[position].substring(startPoint1 + 7, variantLabels[position].length() - 1);
                textView.setText(color1);
            }
            if (!color.isEmpty()) {
                int textColor = Color.parseColor(color);
                // In dark mode the text keeps the name and is drawn white on dark swatches or
                // primary_text on light ones, split at a channel sum of 300; e.g. #336699 sums
                // 51+102+153 = 306 and gets primary_text.
                if (section.fragment.darkMode) {
                    if (Color.red(Color.parseColor(color)) +
                            Color.green(Color.parseColor(color)) +
                            Color.blue(Color.parseColor(color)) < 300) {
                        textColor = section.fragment.context.getResources().getColor(R.color.white);
                    } else {
                        textColor = section.fragment.context.getResources().getColor(R.color.primary_text);
                    }
                } else {
                    // In light mode the hex code replaces the name and is drawn in the swatch
                    // colour itself.
                    textView.setText(color);
                }
                textView.setTextColor(textColor);
                // The tapped swatch gets its own colour as fill and the accent colour as border,
                // which marks it as the current choice.
                VariantFragment.setBorderBackground(textView,
                        Color.parseColor(color), section.fragment.context.getResources().getColor(R.color.accent));
            }
        } else {
            // Non-colour cells that are in stock or have no article code get the active border;
            // sold-out ones get the light border.
            if (!((String) articleCodes.get(position)).isEmpty() && Double.parseDouble((String) articleCodes.get(position)) > 0) {
                if (!((String) balances.get(position)).isEmpty() && Double.parseDouble((String) balances.get(position)) > 0) {
                    textView.setBackgroundDrawable(section.fragment.context.getResources().getDrawable(R.drawable.border_all_active));
                } else {
                    textView.setBackgroundDrawable(section.fragment.context.getResources().getDrawable(R.drawable.border_all_light));
                }
            } else {
                textView.setBackgroundDrawable(section.fragment.context.getResources().getDrawable(R.drawable.border_all_active));
            }
        }
        // selectedIndexes holds one index per product, not per attribute. getChildAt returns null
        // for -1 or any index with no child view, and the null check below relies on that.
        TextView selectedTextView = (TextView) gridView.getChildAt(section.fragment.selectedIndexes.get(section.productKey));
        // The old cell is reset only when it differs from the tapped one, so tapping the current
        // choice again keeps its highlight.
        if (section.fragment.selectedIndexes.get(section.productKey) != -1 &&
                section.fragment.selectedIndexes.get(section.productKey) != position &&
                selectedTextView != null) {
            selectedTextView.setSelected(false);
            if (attributeName.equalsIgnoreCase("Color")) {
                // A previously chosen colour cell is redrawn with its swatch colour as both fill
                // and border, which removes the accent border.
                int previousColor = VariantFragment.swatchColor(selectedTextView, variantLabels[section.fragment.selectedIndexes.get(section.productKey)]);
                VariantFragment.setBorderBackground(selectedTextView, previousColor, previousColor);
            } else {
                selectedTextView.setBackgroundDrawable(section.fragment.context.getResources().getDrawable(R.drawable.border_all));
            }
        }
        // A sold-out tap stores -1, so the next tap has no previous cell to reset; any other tap
        // stores its position for that purpose.
        if (!((String) articleCodes.get(position)).isEmpty() && Double.parseDouble((String) articleCodes.get(position)) > 0) {
            if (((String) balances.get(position)).isEmpty() || !(Double.parseDouble((String) balances.get(position)) > 0)) {
                section.fragment.selectedIndexes.set(section.productKey, -1);
            } else {
                section.fragment.selectedIndexes.set(section.productKey, position);
            }
        } else {
            section.fragment.selectedIndexes.set(section.productKey, position);
        }
    }
}

package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbevan.R;
import com.ralbevan.model.product.ProductAttribute;
import com.ralbevan.model.product.ProductModel;
import com.ralbevan.model.product.ProductVariant;

import app.rcm.helper.SessionManager;

/**
 * Renders one attribute group's variants as grid cells, one TextView per label. All state lives on
 * the owning VariantTabFactory and on detailAdapter's per-group lists, indexed by groupIndex.
 * Those lists are shared, so changes made here affect the other cells of the group.
 */
public class VariantAdapter extends ArrayAdapter<String> {
    public final VariantTabFactory baseActivity;

    public VariantAdapter(VariantTabFactory baseActivity, Context context, int textViewResourceId, String[] values) {
        super(context, textViewResourceId, values);

        this.baseActivity = baseActivity;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {

        TextView view = (TextView) super.getView(position, row, parent);

        view.setTextSize(12);

        view.setText(baseActivity.variantLabels[position]);

        SessionManager sessionManager = new SessionManager(baseActivity.detailAdapter.context);

        // A cell counts as selected when the group's id map has this attributeId and this
        // variant's id is among its values. The name map must pass the same two checks. Both maps
        // must have an entry at groupIndex.
        if (!baseActivity.detailAdapter.selectedAttributeIds.get(baseActivity.groupIndex).isEmpty() && baseActivity.detailAdapter.selectedAttributeIds.get(baseActivity.groupIndex).containsKey(baseActivity.attributeId) && baseActivity.detailAdapter.selectedAttributeIds.get(baseActivity.groupIndex).containsValue(baseActivity.variantIds.get(position)) && !baseActivity.detailAdapter.selectedAttributeNames.get(baseActivity.groupIndex).isEmpty() && baseActivity.detailAdapter.selectedAttributeNames.get(baseActivity.groupIndex).containsKey(baseActivity.attributeName) && baseActivity.detailAdapter.selectedAttributeNames.get(baseActivity.groupIndex).containsValue(baseActivity.variantNames.get(position))) {
            if (baseActivity.attributeName.equalsIgnoreCase("Color")) {

                String color = "";

                // Takes the seven characters starting at the first '#', such as "#336699". The
                // guard keeps startCode + 7 within the label: with a label of length 10 and '#' at
                // 3, the check is 9 < 10 and the substring is (3, 10).
                int startCode = baseActivity.variantLabels[position].indexOf("#");
                if (startCode >= 0 && startCode + 7 - 1 < baseActivity.variantLabels[position].length()) {
                    color = baseActivity.variantLabels[position].substring(startCode, startCode + 7);
                }

                // The visible name is everything after "</span>", minus the label's final
                // character.
                startCode = baseActivity.variantLabels[position].indexOf("</span>");
                if (startCode >= 0 && startCode + 7 - 1 < baseActivity.variantLabels[position].length()) {
                    view.setText(baseActivity.variantLabels[position].substring(startCode + 7, baseActivity.variantLabels[position].length() - 1));
                }

                if (!color.isEmpty()) {
                    if (baseActivity.detailAdapter.darkMode) {
                        // Dark mode picks the text color from the swatch's R + G + B sum, where
                        // the maximum is 765. For example, #336699 gives 51 + 102 + 153 = 306,
                        // which is not below 300, so it gets primary_text.
                        if ((Color.red(Color.parseColor(color)) + Color.green(Color.parseColor(color)) + Color.blue(Color.parseColor(color))) < 300)
                            view.setTextColor(baseActivity.detailAdapter.context.getResources().getColor(R.color.white));
                        else
                            view.setTextColor(baseActivity.detailAdapter.context.getResources().getColor(R.color.primary_text));

                    } else {
                        // In light mode the hex code replaces the name and is drawn in its own
                        // color.
                        view.setText(color);
                        view.setTextColor(Color.parseColor(color));//setting color by parsing the hex code
                    }
                    // A selected swatch gets an accent border around its own color. An unselected
                    // one uses the swatch color for both.
                    ProductDetailAdapter.setBorderBackground(view, Color.parseColor(color), baseActivity.detailAdapter.context.getResources().getColor(R.color.accent));
                }

            } else {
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
                if (startCode >= 0 && startCode + 7 - 1 < baseActivity.variantLabels[position].length()) {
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
                    ProductDetailAdapter.setBorderBackground(view, Color.parseColor(color), Color.parseColor(color));
                }

            } else {
                view.setBackgroundDrawable(baseActivity.detailAdapter.context.getResources().getDrawable(R.drawable.border_all));
            }
        }

        // A positive article code with an empty or non-positive stock gets the light border. This
        // overrides the border set above. A non-empty article code or stock that isn't numeric
        // throws NumberFormatException.
        if (!baseActivity.articleCodes.get(position).isEmpty() && Double.valueOf(baseActivity.articleCodes.get(position)) > 0) {
            if (baseActivity.stockCounts.get(position).isEmpty() || !(Double.parseDouble(baseActivity.stockCounts.get(position)) > 0))
                view.setBackgroundDrawable(baseActivity.detailAdapter.context.getResources().getDrawable(R.drawable.border_all_light));
        }

        // The first cell also drives the group's default selection. It runs on every bind of
        // position 0, not only once. It first clears this attribute's entry, then records it again
        // below.
        if (position == 0) {

            if (!baseActivity.detailAdapter.selectedAttributeIds.get(baseActivity.groupIndex).isEmpty() && baseActivity.detailAdapter.selectedAttributeIds.get(baseActivity.groupIndex).containsKey(baseActivity.attributeId)) {
                baseActivity.detailAdapter.selectedAttributeIds.get(baseActivity.groupIndex).remove(baseActivity.attributeId);
            }

            if (!baseActivity.detailAdapter.selectedAttributeNames.get(baseActivity.groupIndex).isEmpty() && baseActivity.detailAdapter.selectedAttributeNames.get(baseActivity.groupIndex).containsKey(baseActivity.attributeName)) {
                baseActivity.detailAdapter.selectedAttributeNames.get(baseActivity.groupIndex).remove(baseActivity.attributeName);
            }

            if (!baseActivity.articleCodes.get(position).isEmpty() && Double.valueOf(baseActivity.articleCodes.get(position)) > 0) {
                baseActivity.articleCodeView.setVisibility(View.VISIBLE);
                baseActivity.stockView.setVisibility(View.VISIBLE);
                if (!baseActivity.stockCounts.get(position).isEmpty() && Double.parseDouble(baseActivity.stockCounts.get(position)) > 0) {
                    // Below 10 units the count is shown in red. Counts are truncated, so a stock
                    // of "7.9" reads "7 items left".
                    if (Double.parseDouble(baseActivity.stockCounts.get(position)) < 10) {
                        baseActivity.articleCodeView.setText("Article Code : " + Double.valueOf(baseActivity.articleCodes.get(position)).intValue());
                        baseActivity.stockView.setText(Double.valueOf(baseActivity.stockCounts.get(position)).intValue() + " items left ");
                        baseActivity.stockView.setTextColor(baseActivity.detailAdapter.context.getResources().getColor(R.color.red_600));
                    } else {
                        baseActivity.articleCodeView.setText("Article Code : " + Double.valueOf(baseActivity.articleCodes.get(position)).intValue());
                        baseActivity.stockView.setText("In Stock");
                        baseActivity.stockView.setTextColor(baseActivity.detailAdapter.context.getResources().getColor(R.color.green_600));
                    }

                    // The selection is recorded only when the first variant is in stock. On the
                    // sold-out branch the attribute stays unselected.
                    baseActivity.detailAdapter.selectedAttributeIds.get(baseActivity.groupIndex).put(baseActivity.attributeId, baseActivity.variantIds.get(position));
                    baseActivity.detailAdapter.selectedAttributeNames.get(baseActivity.groupIndex).put(baseActivity.attributeName, baseActivity.variantNames.get(position));
                    // The article code is stored as integer text, so "1234.0" becomes "1234". The
                    // same parse through Double accepts ids such as "12.0".
                    baseActivity.detailAdapter.products.get(baseActivity.groupIndex).setArticleCode(""+Double.valueOf(baseActivity.articleCodes.get(position)).intValue());
                    if (baseActivity.attributeId != null && !baseActivity.attributeId.isEmpty())
                        baseActivity.detailAdapter.products.get(baseActivity.groupIndex).setAttributeId(Double.valueOf(baseActivity.attributeId).intValue());
                    if (baseActivity.attributeName != null && !baseActivity.attributeName.isEmpty())
                        baseActivity.detailAdapter.products.get(baseActivity.groupIndex).setAttributeName(baseActivity.attributeName);
                    if (baseActivity.variantIds != null && baseActivity.variantIds.get(position) != null && !baseActivity.variantIds.get(position).isEmpty())
                        baseActivity.detailAdapter.products.get(baseActivity.groupIndex).setVariants(baseActivity.variantIds.get(position));
                    if (baseActivity.variantNames != null && baseActivity.variantNames.get(position) != null && !baseActivity.variantNames.get(position).isEmpty())
                        baseActivity.detailAdapter.products.get(baseActivity.groupIndex).setVariantName(baseActivity.variantNames.get(position));
                    // A cart row is looked up by product id plus article code. A returned product
                    // id of 0 means the variant is not in the cart. The database is closed right
                    // after this single lookup.
                    ProductModel productModel = baseActivity.detailAdapter.cartDatabase.findProduct(baseActivity.detailAdapter.products.get(baseActivity.groupIndex).getProductId(), baseActivity.detailAdapter.products.get(baseActivity.groupIndex).getArticleCode());
                    baseActivity.detailAdapter.cartDatabase.close();
                    if (productModel.getProductId() == 0) {
                        baseActivity.addToCartButton.setVisibility(View.VISIBLE);
                        baseActivity.cartButton.setVisibility(View.GONE);

                        // The add-to-cart button starts visible only when paymentGateway is "Y",
                        // compared case-insensitively.
                        if (baseActivity.detailAdapter.products.get(baseActivity.groupIndex).getPaymentGateway() != null && !baseActivity.detailAdapter.products.get(baseActivity.groupIndex).getPaymentGateway().isEmpty() && baseActivity.detailAdapter.products.get(baseActivity.groupIndex).getPaymentGateway().equalsIgnoreCase("Y")) {
                            baseActivity.addToCartButton.setVisibility(View.VISIBLE);
                        } else {
                            baseActivity.addToCartButton.setVisibility(View.GONE);
                        }

                        // With no visibility rule the button is visible. When a rule exists, a
                        // logged-in session leaves isVisible false. A guest sees the button if
                        // visibleTo is null, or if it contains the session's user type; an empty
                        // list hides it. The assignment after this block is the one that takes
                        // effect.
                        Boolean isVisible = false;
                        if (baseActivity.detailAdapter.products.get(baseActivity.groupIndex).getAddToCartVisibility() != null) {
                            if (!sessionManager.isLoggedIn()) {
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
                        } else {
                            baseActivity.addToCartButton.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // If the variant is already in the cart, the cart button replaces
                        // add-to-cart.
                        Toast.makeText(baseActivity.detailAdapter.context, "Product Already Exist in Cart", Toast.LENGTH_SHORT).show();
                        baseActivity.addToCartButton.setVisibility(View.GONE);
                        baseActivity.cartButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Sold-out first variant: the same button rules apply, the stock view reads
                    // "SOLD OUT", and no selection is stored.
                    baseActivity.addToCartButton.setVisibility(View.VISIBLE);
                    baseActivity.cartButton.setVisibility(View.GONE);
                    if (baseActivity.detailAdapter.products.get(baseActivity.groupIndex).getPaymentGateway() != null && !baseActivity.detailAdapter.products.get(baseActivity.groupIndex).getPaymentGateway().isEmpty() && baseActivity.detailAdapter.products.get(baseActivity.groupIndex).getPaymentGateway().equalsIgnoreCase("Y")) {
                        baseActivity.addToCartButton.setVisibility(View.VISIBLE);
                    } else {
                        baseActivity.addToCartButton.setVisibility(View.GONE);
                    }

                    Boolean isVisible = false;
                    if (baseActivity.detailAdapter.products.get(baseActivity.groupIndex).getAddToCartVisibility() != null) {
                        if (!sessionManager.isLoggedIn()) {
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
                    } else {
                        baseActivity.addToCartButton.setVisibility(View.VISIBLE);
                    }

                    baseActivity.articleCodeView.setText("Article Code : " + Double.valueOf(baseActivity.articleCodes.get(position)).intValue());
                    baseActivity.stockView.setText("SOLD OUT");
                    baseActivity.stockView.setTextColor(baseActivity.detailAdapter.context.getResources().getColor(R.color.red_600));
                }
            } else {
                // Without a positive article code, the first variant is recorded as selected
                // whatever its stock.
                baseActivity.detailAdapter.selectedAttributeIds.get(baseActivity.groupIndex).put(baseActivity.attributeId, baseActivity.variantIds.get(position));
                baseActivity.detailAdapter.selectedAttributeNames.get(baseActivity.groupIndex).put(baseActivity.attributeName, baseActivity.variantNames.get(position));
            }

            // In the product model, exactly the variant at this position is flagged 1 within this
            // attribute. Other attributes' flags are left untouched.
            for (ProductAttribute pr : baseActivity.detailAdapter.products.get(baseActivity.groupIndex).getAttributeList()) {
                if (pr.getAttributeId() == Double.valueOf(baseActivity.attributeId)) {
                    for (ProductVariant pv : pr.getVariants()) {
                        pv.setSelected((pv.getVariantId() == Integer.valueOf(baseActivity.variantIds.get(position))) ? 1 : 0);
                    }
                }
            }

            if (baseActivity.attributeName.equalsIgnoreCase("Color")) {

                String color = "";

                int startCode = baseActivity.variantLabels[position].indexOf("#");
                if (startCode >= 0 && startCode + 7 - 1 < baseActivity.variantLabels[position].length()) {
                    color = baseActivity.variantLabels[position].substring(startCode, startCode + 7);
                }

                startCode = baseActivity.variantLabels[position].indexOf("</span>");
                if (startCode >= 0 && startCode + 7 - 1 < baseActivity.variantLabels[position].length()) {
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
                    ProductDetailAdapter.setBorderBackground(view, Color.parseColor(color), baseActivity.detailAdapter.context.getResources().getColor(R.color.accent));
                }

            } else {
                // A non-color first cell gets the light border when sold out and the active border
                // otherwise.
                if (!baseActivity.articleCodes.get(position).isEmpty() && Double.valueOf(baseActivity.articleCodes.get(position)) > 0 && (baseActivity.stockCounts.get(position).isEmpty() || !(Double.parseDouble(baseActivity.stockCounts.get(position)) > 0))) {
                    view.setBackgroundDrawable(baseActivity.detailAdapter.context.getResources().getDrawable(R.drawable.border_all_light));
                } else {
                    view.setBackgroundDrawable(baseActivity.detailAdapter.context.getResources().getDrawable(R.drawable.border_all_active));
                }
            }
            // The previously selected cell is found through the stored index. ViewGroup.getChildAt
            // returns null for -1 or any index past the child count, which the null check below
            // handles.
            TextView prvView = (TextView) baseActivity.gridView.getChildAt(baseActivity.detailAdapter.selectedIndexes.get(baseActivity.groupIndex));
            if (baseActivity.detailAdapter.selectedIndexes.get(baseActivity.groupIndex) != -1 && baseActivity.detailAdapter.selectedIndexes.get(baseActivity.groupIndex) != position && prvView != null) {
                prvView.setSelected(false);
                // A previous color cell gets its border rebuilt from its current text color,
                // returning it to the unselected look.
                if (baseActivity.attributeName.equalsIgnoreCase("Color"))
                    ProductDetailAdapter.setBorderBackground(prvView, prvView.getCurrentTextColor(), prvView.getCurrentTextColor());
                else
                    prvView.setBackgroundDrawable(baseActivity.detailAdapter.context.getResources().getDrawable(R.drawable.border_all));
            }

            // A sold-out first variant stores -1, so no cell of this group counts as selected.
            if (!baseActivity.articleCodes.get(position).isEmpty() && Double.valueOf(baseActivity.articleCodes.get(position)) > 0 && (baseActivity.stockCounts.get(position).isEmpty() || !(Double.parseDouble(baseActivity.stockCounts.get(position)) > 0))) {
                baseActivity.detailAdapter.selectedIndexes.set(baseActivity.groupIndex, -1);
            } else {
                baseActivity.detailAdapter.selectedIndexes.set(baseActivity.groupIndex, position);
            }

        }
        return view;

    }
}

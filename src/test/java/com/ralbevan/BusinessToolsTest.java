/*
 * Drives the seller's business tools under Robolectric against the stub ApiServer. Each test logs
 * seller 1000001 in through the BusinessTest helpers, opens one drawer entry, works the views, and
 * checks the shown text, the alert or toast, or the record the stub stored. Where a test edits the
 * stub's store or installs a refusing handler, it does so before opening the screen that makes the
 * call, so that call sees the change. The tall screen qualifier gives the lists enough height to
 * lay out the rows that the tests reach with getChildAt, which returns only attached children.
 */
package com.ralbevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralbevan.activity.BusinessCalculatorActivity;
import com.ralbevan.activity.LedgerActivity;
import com.ralbevan.activity.RatingListActivity;
import com.ralbevan.activity.StatementActivity;
import com.ralbevan.model.account.business.CalculatorItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

import stubs.api.ApiServer;

/** Business calculator, monthly statement, ledger and PUC rating, from the seller's dashboard drawer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h2400dp")
public class BusinessToolsTest {

    /**
     * Selects the first suggestion for TYPED, as a user tap would, so the screen's item-click
     * handling fills the rate and product fields. Typing alone leaves the product unpicked, which
     * is what the refusal test relies on.
     */
    static void pick(Activity calc, String typed) throws ReflectiveOperationException {
        AutoCompleteTextView name = calc.findViewById(R.id.acedt_productName);
        name.setText(typed);
        // Waits until the filtered adapter's first item contains TYPED. Only the item name is
        // lower-cased, so TYPED must already be lower case or the wait cannot succeed.
        AppFlow.await(() -> name.getAdapter() != null && name.getAdapter().getCount() > 0
                && ((CalculatorItem) name.getAdapter().getItem(0)).getItemName().toLowerCase().contains(typed));
        name.showDropDown();
        AppFlow.settle();
        // The dropdown's ListPopupWindow is the private field mPopup, reached by reflection.
        // performItemClick on it goes through the real selection path rather than setting text.
        Field popup = AutoCompleteTextView.class.getDeclaredField("mPopup");
        popup.setAccessible(true);
        ((ListPopupWindow) popup.get(name)).performItemClick(0);
        AppFlow.settle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The expected totals imply that a line's amount is rate times quantity times DS count. Soap
     * gives 150 × 2 × 3 = 900 and hair oil gives 249 × 1 × 1 = 249, so the total is 1,149.00. BV
     * works the same way: 94 − 22 = 72, which is 12 × 2 × 3 for the soap.
     */
    @Test
    public void calculatorTotalsThePickedProducts() throws Exception {
        Activity calc = BusinessTest.open("1000001", "Seller123", "Business Calculator");
        assertTrue(calc instanceof BusinessCalculatorActivity);
        pick(calc, "soap");
        assertEquals("Neem Tulsi Soap (Pack of 3)", text(calc, R.id.acedt_productName));
        assertEquals("150.0", text(calc, R.id.txt_rate));
        ((TextView) calc.findViewById(R.id.et_quantity)).setText("2");
        ((TextView) calc.findViewById(R.id.et_dsCount)).setText("3");
        calc.findViewById(R.id.btn_addProduct).performClick();
        // The hair oil line is added with quantity 1 and DS 1, as the totals 3 (2 + 1) and 4 (3 +
        // 1) show.
        pick(calc, "hair oil");
        calc.findViewById(R.id.btn_addProduct).performClick();
        AppFlow.settle();
        assertEquals(List.of("2", "3", "4", "94.00", "1,149.00"), List.of(text(calc, R.id.txt_totalItem), text(calc, R.id.txt_totalQty),
                text(calc, R.id.txt_totalDS), text(calc, R.id.txt_totalBVAmount), text(calc, R.id.txt_totalAmount)));

        RecyclerView rows = calc.findViewById(R.id.listView);
        // Row 0 is the soap. Removing it leaves only the hair oil's 249.00 amount and 22.00 BV.
        rows.getChildAt(0).findViewById(R.id.layout_delete).performClick();
        AppFlow.settle();
        assertEquals(List.of("1", "22.00", "249.00"), List.of(text(calc, R.id.txt_totalItem), text(calc, R.id.txt_totalBVAmount),
                text(calc, R.id.txt_totalAmount)));
    }

    @Test
    public void calculatorRefusesAMissingOrUnpickedProduct() throws Exception {
        Activity calc = BusinessTest.open("1000001", "Seller123", "Business Calculator");
        calc.findViewById(R.id.btn_addProduct).performClick();
        // With the name field empty, the required-field error is raised before quantity is looked
        // at.
        assertEquals("This field is required", ((TextView) calc.findViewById(R.id.acedt_productName)).getError().toString());
        ((TextView) calc.findViewById(R.id.acedt_productName)).setText("Neem");
        AppFlow.settle();
        ((TextView) calc.findViewById(R.id.et_quantity)).setText("0");
        ((TextView) calc.findViewById(R.id.et_dsCount)).setText("1");
        // A quantity of 0 is refused on the quantity field. The later step sets it to 1 so the
        // next refusal comes from the product instead.
        calc.findViewById(R.id.btn_addProduct).performClick();
        assertEquals("Please enter minimum quantity 1", ((TextView) calc.findViewById(R.id.et_quantity)).getError().toString());
        ((TextView) calc.findViewById(R.id.et_quantity)).setText("1");
        // "Neem" was typed but never picked from the suggestions, so no product is selected and
        // nothing is added. The item total stays at its "---" placeholder.
        calc.findViewById(R.id.btn_addProduct).performClick();
        assertEquals("This product is not in stock", BusinessTest.alert());
        assertEquals("---", text(calc, R.id.txt_totalItem));
    }

    @Test
    public void statementAndLedgerShowTheSellersAccounts() {
        Activity welcome = BusinessTest.welcome("1000001", "Seller123");
        Activity statement = BusinessTest.open(welcome, "Monthly Statement");
        assertTrue(statement instanceof StatementActivity);
        // The statement is for the previous calendar month, formatted with the US locale, so the
        // month name does not depend on the machine's locale.
        String month = YearMonth.now().minusMonths(1).format(DateTimeFormatter.ofPattern("MMM-yyyy", Locale.US));
        // The expected figures add up. 5400 × 14% = 756; subtracting 3400 × 11% = 374 and 300 × 5%
        // = 15 leaves 367. 367 + 150 bonus = 517, TDS is 5% of that (25.85), and 517 − 25.85 =
        // 491.15.
        assertEquals(List.of(month, "Direct Seller ID", "1000001", "Business Volume", "5400", "Commission Rate", "14%",
                "Commission Business", "1700", "ID", "Business", "Rate", "Commission", "1000002", "3400", "11%", "3400",
                "1000004", "300", "5%", "300", "Commission", "367", "Technical Bonus", "150", "Total", "517", "TDS", "25.85",
                "Final Pay", "491.15"), BusinessTest.shown(statement));

        Activity ledger = BusinessTest.open(welcome, "Ledger View");
        assertTrue(ledger instanceof LedgerActivity);
        List<String> rows = BusinessTest.shown(ledger);
        // The first ledger row credits the 367 commission and reaches a 567 balance. The last
        // row's 512 is the closing balance.
        assertEquals(List.of("10-May-2025", "Cr", "Performance bonus Apr-2025", "Debit\n0", "Credit\n367", "Balance\n567"), rows.subList(0, 6));
        assertEquals("Balance\n512", rows.get(rows.size() - 1));
    }

    @Test
    public void statementWithoutBusinessAndLedgerServerErrorAreShown() {
        Activity welcome = BusinessTest.welcome("1000001", "Seller123");
        JsonArray months = ApiServer.get().store.obj("business").getAsJsonArray("months");
        // Walking backwards keeps indices valid while entries are removed. Every entry for the
        // previous month goes, so the statement screen finds none.
        for (int i = months.size() - 1; i >= 0; i--) {
            if (months.get(i).getAsJsonObject().get("months_ago").getAsInt() == 1) months.remove(i);
        }
        Activity statement = BusinessTest.open(welcome, "Monthly Statement");
        String month = YearMonth.now().minusMonths(1).format(DateTimeFormatter.ofPattern("MMM-yyyy", Locale.US));
        assertEquals("No statement for " + month, BusinessTest.alert());
        assertEquals(View.GONE, statement.findViewById(R.id.layout_main_statement).getVisibility());

        // From here on, every GetLedger call fails with this message, which the ledger screen is
        // expected to show as a toast.
        ApiServer.get().on("GetLedger", call -> {
            throw new ApiServer.Refusal("Ledger is being updated");
        });
        BusinessTest.open(welcome, "Ledger View");
        assertEquals("Ledger is being updated", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pucRatingSendsTheFeedbackOfABill() {
        Activity ratings = BusinessTest.open("1000001", "Seller123", "PUC Rating");
        assertTrue(ratings instanceof RatingListActivity);
        List<String> rows = BusinessTest.shown(ratings);
        assertTrue(rows.containsAll(List.of("Bill No. : 91012001", "Puc Name : Bhilwara Pickup Centre", " Not Rated ", "Rate Now",
                "Bill No. : 91022014", " 4.0 Stars ")));
        RecyclerView list = ratings.findViewById(R.id.rv_list);
        list.getChildAt(0).findViewById(R.id.btn_rate).performClick();
        // This first dialog is rated on its first three questions and then dismissed without
        // sending. The next dialog must still report an unrated question, proving the stars do not
        // carry over.
        Dialog left = ShadowDialog.getLatestDialog();
        AppFlow.settle();
        for (int i = 0; i < 3; i++) {
            ((RatingBar) ((RecyclerView) left.findViewById(R.id.listView)).getChildAt(i).findViewById(R.id.ratingBar)).setRating(5);
        }
        left.dismiss();
        list.getChildAt(0).findViewById(R.id.btn_rate).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppFlow.settle();
        // BusinessTest.tap is used on the dialog's button, and the dialog must stay open while a
        // question is unrated.
        BusinessTest.tap(dialog.findViewById(R.id.btn_rate));
        assertEquals("please rate for Behaviour of the PUC staff", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        RecyclerView questions = dialog.findViewById(R.id.listView);
        // The average of 4, 5 and 3 is 4, which becomes the row's " 4.0 Stars " and the stored
        // Avg_Rate.
        float[] stars = {4, 5, 3};
        for (int i = 0; i < stars.length; i++) {
            ((RatingBar) questions.getChildAt(i).findViewById(R.id.ratingBar)).setRating(stars[i]);
        }
        ((TextView) dialog.findViewById(R.id.et_review)).setText("Helpful staff");
        BusinessTest.tap(dialog.findViewById(R.id.btn_rate));
        assertEquals("Thank you for rating Bill No. 91012001", ShadowToast.getTextOfLatestToast());
        assertTrue(BusinessTest.shown(list.getChildAt(0)).contains(" 4.0 Stars "));
        // The newest feedback entry in the stub's store is the one this submit sent.
        JsonArray feedback = ApiServer.get().store.obj("ratings").getAsJsonArray("feedback");
        JsonObject sent = feedback.get(feedback.size() - 1).getAsJsonObject();
        assertEquals("Helpful staff", sent.get("Remark").getAsString());
        assertEquals(91012001, sent.get("bill_no").getAsLong());
        assertEquals(4, sent.get("Avg_Rate").getAsLong());
    }
}

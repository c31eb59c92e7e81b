/*
 * Tests the pin achievers dashboard, opened through BusinessTest.open, and the filtered seller
 * list reached from its cards. show types a seller id into et_idno and taps Show. card searches
 * the nested lists for a card by its name; the tall screen qualifier gives those lists room to lay
 * out their rows, since only laid-out children can be found. One test exports the filtered list
 * and reads the .xls back with Apache POI.
 */
package com.ralbevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbevan.activity.PinAchieversDashboardActivity;
import com.ralbevan.activity.PinAchieversDashboardFilteredListActivity;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

/** The pin achievers dashboard, its cards and the filtered list with its .xls export. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h2400dp")
public class PinAchieversTest {

    static Activity show(String seller, String password, String id) {
        Activity dashboard = BusinessTest.open(seller, password, "Pin Achievers Dashboard");
        assertTrue(dashboard instanceof PinAchieversDashboardActivity);
        ((TextView) dashboard.findViewById(R.id.et_idno)).setText(id);
        // Tapped through BusinessTest so the dashboard's answer is loaded before it is returned.
        BusinessTest.tap(dashboard.findViewById(R.id.btn_show));
        return dashboard;
    }

    static View card(Activity dashboard, String name) {
        RecyclerView groups = dashboard.findViewById(R.id.rv_list);
        // Searches two levels: each row of the outer rv_list holds its own rv_list of cards,
        // matched on tv_name. A card that is not laid out as a child is not found and ends in
        // AssertionError.
        for (int g = 0; g < groups.getChildCount(); g++) {
            RecyclerView cards = groups.getChildAt(g).findViewById(R.id.rv_list);
            for (int c = 0; c < cards.getChildCount(); c++) {
                View card = cards.getChildAt(c);
                if (((TextView) card.findViewById(R.id.tv_name)).getText().toString().equals(name)) return card;
            }
        }
        throw new AssertionError("no card " + name);
    }

    @Test
    public void aCardOpensItsSellersWhoseListIsExportedAsXls() throws Exception {
        Activity dashboard = show("1000001", "Seller123", "1000001");
        // The dashboard holds a tab tagged with id 1000004.
        assertNotNull(shadowOf((TabHost) dashboard.findViewById(android.R.id.tabhost)).getSpecByTag("1000004"));
        List<String> cards = BusinessTest.shown(dashboard);
        // Labels and their counts are checked as separate texts, in any order.
        assertTrue(cards.containsAll(List.of("Direct Sellers", "5", "Total", "2", "KYC Pending", "Pin Achievers", "Silver", "Display Wall")));

        card(dashboard, "KYC Pending").performClick();
        Activity list = BusinessTest.next(dashboard);
        // Lets the filtered list load before its rows are read.
        AppFlow.settle();
        assertTrue(list instanceof PinAchieversDashboardFilteredListActivity);
        assertEquals(List.of("Direct Seller ID : 1000002", "Name : Sunita Sharma", "Mobile Number : 9876500002",
                "Direct Seller ID : 1000005", "Name : Arjun Singh", "Mobile Number : 9876500005"),
                BusinessTest.shown(list.findViewById(R.id.rv_list)));

        BusinessTest.tap(list.findViewById(R.id.buttonExcel));
        // The export is read back from rptrcm.xls at the external storage root.
        File file = new File(Environment.getExternalStorageDirectory(), "rptrcm.xls");
        try (HSSFWorkbook book = new HSSFWorkbook(new FileInputStream(file))) {
            HSSFSheet sheet = book.getSheet("Report");
            assertEquals("Direct Seller Id", sheet.getRow(0).getCell(0).getStringCellValue());
            // Row 0 holds the headers and rows 1 and 2 the two listed sellers, so the last row
            // index is 2. The id cell is numeric, hence the cast of the double.
            assertEquals(1000005, (long) sheet.getRow(2).getCell(0).getNumericCellValue());
            assertEquals("Arjun Singh", sheet.getRow(2).getCell(1).getStringCellValue());
            assertEquals(2, sheet.getLastRowNum());
        }
    }

    @Test
    public void aSellerWithoutPinSeesItsTabsButCannotOpenCards() {
        Activity dashboard = show("1000002", "Seller456", "1000002");
        TabHost tabs = dashboard.findViewById(android.R.id.tabhost);
        // Switches to the tab tagged 1000003 and settles so its cards are shown.
        tabs.setCurrentTabByTag("1000003");
        AppFlow.settle();
        assertTrue(BusinessTest.shown(dashboard).containsAll(List.of("Direct Sellers", "2", "Total", "Pearl")));
        // This seller's cards get no click listener, so none can open a list.
        assertFalse(card(dashboard, "Total").hasOnClickListeners());

        ((TextView) dashboard.findViewById(R.id.et_idno)).setText("1000001");
        // Asking for id 1000001 from this seller's dashboard shows the empty view.
        BusinessTest.tap(dashboard.findViewById(R.id.btn_show));
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.empty_view).getVisibility());
    }
}

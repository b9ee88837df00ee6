/*
 * Drives the search, post-requirement and buyer-lead screens in Robolectric and checks what each
 * screen shows after a click. Each step clicks a view and calls settle, then reads one of these: a
 * dialog's message, a field's error, the next started intent, or rows of a LinearLayout. A test
 * can call login again midway, so one member acts and a second member's screens are checked for
 * the result. Two tests follow an action through to the list another screen builds from it, and
 * two check that blank input stops at a field error with no dialog.
 */
package com.galvivel.vellalarchamber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class RequirementsAndLeadsTest extends AppTestBase {

    /**
     * Reads the text of the view with the given id inside the given row of a list. It casts that
     * view to TextView, and a missing row or id throws, which fails the test instead of returning
     * an empty string.
     */
    private static String text(LinearLayout list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void aMemberViewsAndCallsAnOfficialNumberAndTheOwnerSeesBothAsBuyerLeads() {
        // The member logged in here is the searcher, and the same name and mobile number later
        // appear in the owner's leads.
        login("2", "2", "9876500002", "Meena Sundaram");
        SearchProfileActivity search = open(SearchProfileActivity.class, null);
        ((EditText) search.findViewById(R.id.searchEditText)).setText("cotton");
        search.findViewById(R.id.searchButton).performClick();
        // Results are read only after settle, so the search's reply must already have filled the
        // list.
        settle();
        LinearLayout results = search.findViewById(R.id.searchResultLinearLayout);
        assertEquals(1, results.getChildCount());
        assertEquals("Kumar Textiles", text(results, 0, R.id.companyNameTextView));
        assertEquals("Member : Ravi Kumar", text(results, 0, R.id.nameTextView));

        // The number appears in an alert, and pressing its positive button closes it before the
        // call button is tried.
        results.getChildAt(0).findViewById(R.id.viewNumberButton).performClick();
        settle();
        assertEquals("Mobile Number - 9876500011", alertMessage());
        press(AlertDialog.BUTTON_POSITIVE);

        results.getChildAt(0).findViewById(R.id.callButton).performClick();
        settle();
        // Calling opens the dialer with ACTION_DIAL and a tel: URI rather than placing the call,
        // so the test checks only the intent.
        Intent dial = nextStarted(search);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9876500011", dial.getDataString());

        // Logging in as the profile's owner switches the viewpoint, and the two actions above
        // should now show as leads.
        login("1", "1", "9876500001", "Ravi Kumar");
        BuyerLeadsActivity leads = open(BuyerLeadsActivity.class, null);
        LinearLayout list = leads.findViewById(R.id.buyerLeadsLinearLayout);
        // Lead dates are shown day-first, so today's date is formatted as dd-MM-yyyy to build the
        // expected text.
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        // One row comes from the view and one from the call, with the view's row first and the
        // call's row second.
        assertEquals(2, list.getChildCount());
        assertEquals("Hi, Meena Sundaram has shown interest in your Product / Service on  " + today + ".",
                text(list, 0, R.id.buyerLeadsTextView));
        assertEquals("Hi, Meena Sundaram has contacted you regarding your Products / Services on " + today + ".",
                text(list, 1, R.id.buyerLeadsTextView));
        // Only the call lead row is checked for the contacting member's mobile number.
        assertEquals("Mobile Number : 9876500002", text(list, 1, R.id.mobileNoTextView));
    }

    @Test
    public void aPostedRequirementShowsInAllProductLeads() {
        login("3", "1", "9876500003", "Kavin Raj");
        PostRequirementActivity post = open(PostRequirementActivity.class, null);
        ((EditText) post.findViewById(R.id.productServiceEditText)).setText("Cotton yarn");
        ((EditText) post.findViewById(R.id.quantityEditText)).setText("500");
        ((EditText) post.findViewById(R.id.unitsEditText)).setText("kg");
        post.findViewById(R.id.submitButton).performClick();
        settle();
        // A successful post shows this alert, and pressing OK hands on to MainActivity.
        assertEquals("Your Requirement posted successfully.", alertMessage());
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(MainActivity.class.getName(), nextStarted(post).getComponent().getClassName());

        AllProductLeadsActivity all = open(AllProductLeadsActivity.class, null);
        LinearLayout list = all.findViewById(R.id.allLeadsLinearLayout);
        // Exactly one row means the list shows this requirement alone, so the test needs a start
        // with no other requirements.
        assertEquals(1, list.getChildCount());
        // The row joins the poster's name, the product, the quantity and the units into one
        // sentence.
        assertEquals("Kavin Raj is interested in Cotton yarn. Required Quantity is 500 kg",
                text(list, 0, R.id.allLeadsTextView));
    }

    @Test
    public void theRequirementFormStopsAtTheFirstBlankFieldWithItsMessage() {
        login("3", "1", "9876500003", "Kavin Raj");
        PostRequirementActivity post = open(PostRequirementActivity.class, null);
        EditText product = post.findViewById(R.id.productServiceEditText);
        EditText quantity = post.findViewById(R.id.quantityEditText);
        EditText units = post.findViewById(R.id.unitsEditText);

        // Text of spaces only counts as blank, and the error goes on the first field only, so
        // later fields stay without one.
        product.setText("  ");
        post.findViewById(R.id.submitButton).performClick();
        assertEquals("Pls enter Product/Service Required", product.getError().toString());
        assertNull(quantity.getError());

        product.setText("Cotton yarn");
        // Each submit clears the error of a field that is now filled and moves to the next blank
        // field.
        post.findViewById(R.id.submitButton).performClick();
        assertNull(product.getError());
        assertEquals("Pls enter Quantity", quantity.getError().toString());

        quantity.setText("500");
        post.findViewById(R.id.submitButton).performClick();
        assertNull(quantity.getError());
        assertEquals("Pls enter Units", units.getError().toString());
        settle();
        // With units still blank, no dialog is ever shown, so the requirement was not posted.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aBlankSearchAsksForTextAndSearchesNothing() {
        login("2", "2", "9876500002", "Meena Sundaram");
        SearchProfileActivity search = open(SearchProfileActivity.class, null);
        EditText searchText = search.findViewById(R.id.searchEditText);
        // Spaces alone count as no search text.
        searchText.setText("   ");
        search.findViewById(R.id.searchButton).performClick();
        settle();
        assertEquals("Pls enter Search Text", searchText.getError().toString());
        assertNull(ShadowDialog.getLatestDialog());
        // No dialog and no result rows show that the search stopped at the field error.
        assertEquals(0, ((LinearLayout) search.findViewById(R.id.searchResultLinearLayout)).getChildCount());
    }
}

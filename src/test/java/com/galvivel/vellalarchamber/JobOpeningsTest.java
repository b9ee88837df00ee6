/*
 * Exercises job openings end to end against the stub server: posting from the job form, listing
 * and closing openings in My Job Openings, searching them from another member's account, the
 * form's field checks, and the error shown when the server never answers. filledForm, post and
 * search are chained steps. filledForm always logs in as member 1 first, so a test switches member
 * only after its posts.
 */
package com.galvivel.vellalarchamber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class JobOpeningsTest extends AppTestBase {

    static void click(Activity activity, int viewId) {
        // Clicks and then settles, so any server call the click starts has finished when this
        // returns.
        activity.findViewById(viewId).performClick();
        settle();
    }

    static List<String> rows(Activity activity, int listId) {
        LinearLayout list = activity.findViewById(listId);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Search results are plain TextView rows, while My Job Openings rows are layouts with
            // the title in jobTitleTextView; both are read as their text.
            rows.add(((TextView) (row instanceof TextView ? row : row.findViewById(R.id.jobTitleTextView))).getText().toString());
        }
        return rows;
    }

    /** The job form opened by Ravi Kumar, filled for his own company Kumar Textiles. */
    static PostJobOpeningActivity filledForm(String jobTitle) {
        login("1", "1", "9876500001", "Ravi Kumar");
        PostJobOpeningActivity form = open(PostJobOpeningActivity.class, null);
        // Position 0 of these spinners counts as no choice (the form answers it with "Pls select
        // ..."), so 1 is the first real entry.
        pick(form, R.id.companySpinner, 1);
        type(form, R.id.contactPersonNameEditText, "Ravi");
        type(form, R.id.jobTitleEditText, jobTitle);
        type(form, R.id.numberOfOpeningsEditText, "3");
        type(form, R.id.fromSalaryEditText, "12000");
        type(form, R.id.toSalaryEditText, "18000");
        type(form, R.id.jobDescriptionEditText, "Runs the power looms");
        type(form, R.id.keywordSearchEditText, "weaving");
        // Country, state and district are picked in that order, each pick settling before the next
        // spinner is touched.
        pick(form, R.id.countrySpinner, 1);
        pick(form, R.id.stateSpinner, 1);
        pick(form, R.id.districtSpinner, 2);
        type(form, R.id.locationEditText, "Gandhipuram");
        return form;
    }

    static void post(PostJobOpeningActivity form) {
        click(form, R.id.submitButton);
        // The success alert must be up; confirming it lets whatever it starts finish.
        assertEquals("Posted Job Opening successfully.", alertMessage());
        press(AlertDialog.BUTTON_POSITIVE);
    }

    static SearchJobsActivity search(String text) {
        SearchJobsActivity search = open(SearchJobsActivity.class, null);
        type(search, R.id.searchEditText, text);
        click(search, R.id.searchButton);
        return search;
    }

    @Test
    public void postedOpeningIsListedInMyJobOpenings() {
        PostJobOpeningActivity form = filledForm("Loom Operator");
        post(form);

        // Confirming the success alert starts My Job Openings; opening that intent shows the new
        // row with the "Job Title - " prefix.
        Intent next = nextStarted(form);
        assertEquals(MyJobOpeningsActivity.class.getName(), next.getComponent().getClassName());
        MyJobOpeningsActivity mine = open(MyJobOpeningsActivity.class, next);
        assertEquals(List.of("Job Title - Loom Operator"), rows(mine, R.id.myJobOpeningsLinearLayout));
    }

    @Test
    public void closingAnOpeningReloadsMyJobOpeningsInPlace() {
        post(filledForm("Loom Operator"));
        post(filledForm("Dyer"));
        MyJobOpeningsActivity mine = open(MyJobOpeningsActivity.class, null);
        // Rows keep the order in which the openings were posted.
        assertEquals(List.of("Job Title - Loom Operator", "Job Title - Dyer"), rows(mine, R.id.myJobOpeningsLinearLayout));

        LinearLayout list = mine.findViewById(R.id.myJobOpeningsLinearLayout);
        list.getChildAt(0).findViewById(R.id.deleteJobOpeningButton).performClick();
        assertEquals("Do you want to close this Job Opening?", alertMessage());
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Job Opening deleted successfully.", alertMessage());
        press(AlertDialog.BUTTON_POSITIVE);
        // The same activity now lists only the second opening, so the delete reloaded the list
        // without reopening the screen.
        assertEquals(List.of("Job Title - Dyer"), rows(mine, R.id.myJobOpeningsLinearLayout));

        click(mine, R.id.postJobOpeningButton);
        assertEquals(PostJobOpeningActivity.class.getName(), nextStarted(mine).getComponent().getClassName());
    }

    @Test
    public void aServerThatNeverAnswersEndsInTheErrorDialog() throws Exception {
        login("1", "1", "9876500001", "Ravi Kumar");
        // The stub server is stopped first, so requests reach the silent socket below instead.
        server.stop();
        // takes the connection and the request, and sends nothing back
        try (ServerSocket silent = new ServerSocket(8765, 50, InetAddress.getByName("127.0.0.1"))) {
            MyJobOpeningsActivity mine = open(MyJobOpeningsActivity.class, null);
            // The settle inside open() ends after one 60 s wait with the request still pending,
            // because nothing has been posted to the looper; this second settle covers the rest of
            // the read timeout.
            settle(); // each settle waits up to 60 s; the read gives up after 100 s
            assertEquals(mine.getString(R.string.error_message), alertMessage());
        }
    }

    @Test
    public void searchJobsListsMatchesAndShowsTheChosenOne() {
        post(filledForm("Loom Operator"));
        post(filledForm("Dyer"));
        login("2", "2", "9876500002", "Meena Sundaram");
        // Upper-case OPERATOR finds the opening titled Loom Operator, so matching ignores case.
        SearchJobsActivity search = search("OPERATOR");
        // A result row reads the title, a newline, then the company name and location joined by a
        // comma.
        assertEquals(List.of("Loom Operator\nKumar Textiles, Gandhipuram"), rows(search, R.id.searchResultLinearLayout));

        LinearLayout results = search.findViewById(R.id.searchResultLinearLayout);
        results.getChildAt(0).performClick();
        settle();
        String details = alertMessage();
        for (String line : new String[] {"Company Name - Kumar Textiles", "Contact Person - Ravi", "No. of Openings - 3",
                "From Salary - 12000", "To Salary - 18000", "Experience - > 20 Yrs", "Location - Gandhipuram"}) {
            // The whole details text is the failure message, so a missing line shows what was
            // displayed instead.
            assertTrue(details, details.contains(line));
        }
    }

    @Test
    public void formChecksStopAtTheFirstMissingFieldInScreenOrder() {
        login("1", "1", "9876500001", "Ravi Kumar");
        PostJobOpeningActivity form = open(PostJobOpeningActivity.class, null);
        click(form, R.id.submitButton);
        // Spinner checks are reported as toasts and text fields by setError on the field, so the
        // test reads each one the matching way.
        assertEquals("Pls select Company", ShadowToast.getTextOfLatestToast());
        pick(form, R.id.companySpinner, 1);

        int[] fields = {R.id.contactPersonNameEditText, R.id.jobTitleEditText, R.id.numberOfOpeningsEditText,
                R.id.fromSalaryEditText, R.id.toSalaryEditText, R.id.jobDescriptionEditText, R.id.keywordSearchEditText};
        String[] messages = {"Pls enter Contact Person Name", "Pls enter Job Title", "Pls enter No. of Openings",
                "Pls enter From Salary", "Pls enter To Salary", "Pls enter Job Description", "Pls enter Keywords For Search"};
        for (int i = 0; i < fields.length; i++) {
            // Two spaces count as empty, so the check trims before testing.
            type(form, fields[i], "  ");
            click(form, R.id.submitButton);
            assertEquals(messages[i], error(form, fields[i]));
            // Each field is filled with "x" after its check, so the next submit stops at the
            // following field.
            type(form, fields[i], "x");
        }
        click(form, R.id.submitButton);
        // Once the text fields pass, the keyword error is gone and the first spinner check, a
        // toast, takes over.
        assertNull(error(form, R.id.keywordSearchEditText));
        assertEquals("Pls select Country", ShadowToast.getTextOfLatestToast());
        pick(form, R.id.countrySpinner, 1);
        click(form, R.id.submitButton);
        assertEquals("Pls select State", ShadowToast.getTextOfLatestToast());
        pick(form, R.id.stateSpinner, 1);
        click(form, R.id.submitButton);
        assertEquals("Pls select District", ShadowToast.getTextOfLatestToast());
        pick(form, R.id.districtSpinner, 1);
        click(form, R.id.submitButton);
        assertEquals("Pls enter Location", error(form, R.id.locationEditText));

        // A known company needs its name and industry instead of a picked company.
        pick(form, R.id.referenceTypeSpinner, 1);
        // The company name check fires although location is still empty, so the known-company
        // fields are checked before location.
        click(form, R.id.submitButton);
        assertEquals("Pls enter Company Name", error(form, R.id.companyNameEditText));
        type(form, R.id.companyNameEditText, "Sri Tailors");
        click(form, R.id.submitButton);
        assertEquals("Pls enter Industry", error(form, R.id.industryEditText));
    }

    @Test
    public void knownCompanyPostsTheTypedCompanyInsteadOfTheMembersOwn() {
        PostJobOpeningActivity form = filledForm("Tailor");
        pick(form, R.id.referenceTypeSpinner, 1);
        // Reference type 1 swaps the company spinner section for the typed company section.
        assertEquals(View.GONE, form.findViewById(R.id.companyLayout).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.knownCompanyLayout).getVisibility());
        type(form, R.id.companyNameEditText, "Sri Tailors");
        pick(form, R.id.companyTypeSpinner, 1);
        type(form, R.id.industryEditText, "Garments");
        post(form);

        SearchJobsActivity search = search("tailor");
        assertEquals(List.of("Tailor\nSri Tailors, Gandhipuram"), rows(search, R.id.searchResultLinearLayout));
        ((LinearLayout) search.findViewById(R.id.searchResultLinearLayout)).getChildAt(0).performClick();
        settle();
        // Company type position 1 shows as Partnership, and the details start with the typed name,
        // type and industry, each on its own line.
        assertTrue(alertMessage().startsWith("Company Name - Sri Tailors\nCompany Type - Partnership\nIndustry - Garments\n"));
    }
}

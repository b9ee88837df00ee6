/*
 * Tests resume posting and resume search, and shares its helpers with other tests, since
 * postResume and submit are static. postResume fills every field of the resume form and submits
 * it. submit demands the same success alert and MainActivity hand-off whether the resume is new or
 * an update. text and choice read the values back from a reopened form, proving that the stored
 * record reloads into the widgets.
 */
package com.galvivel.vellalarchamber;

import static com.galvivel.vellalarchamber.JobOpeningsTest.click;
import static com.galvivel.vellalarchamber.JobOpeningsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ResumesTest extends AppTestBase {

    /** Meena Sundaram's resume form, opened, filled and submitted; returns the form. */
    static PostResumeActivity postResume() {
        login("2", "2", "9876500002", "Meena Sundaram");
        PostResumeActivity form = open(PostResumeActivity.class, null);
        type(form, R.id.nameEditText, "Meena Sundaram");
        type(form, R.id.mobileNoEditText, "9876500002");
        type(form, R.id.addressEditText, "4, Anna Salai");
        type(form, R.id.fromSalaryEditText, "20000");
        type(form, R.id.toSalaryEditText, "30000");
        // Spinner choices are given by position; here index 2 reads back later as "4 - 10 Yrs".
        pick(form, R.id.experienceSpinner, 2);
        type(form, R.id.industryEditText, "Textiles");
        type(form, R.id.keywordSearchEditText, "accounts, tally");
        // Country, state and district are picked parent first, and the reopened form shows state
        // index 1 as Tamil Nadu and district index 1 as Chennai.
        pick(form, R.id.countrySpinner, 1);
        pick(form, R.id.stateSpinner, 1);
        pick(form, R.id.districtSpinner, 1);
        // Gender index 1 reads back as Female, and education index 1 appears as "Education - PG"
        // in the search details.
        pick(form, R.id.genderSpinner, 1);
        pick(form, R.id.educationSpinner, 1);
        type(form, R.id.degreeEditText, "M.Com");
        type(form, R.id.aboutMeEditText, "Ten years in textile accounts");
        submit(form);
        return form;
    }

    static void submit(PostResumeActivity form) {
        // Both adding and updating a resume must show the same success message and then start
        // MainActivity.
        click(form, R.id.submitButton);
        assertEquals("Posted Resume successfully.", alertMessage());
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(MainActivity.class.getName(), nextStarted(form).getComponent().getClassName());
    }

    static String text(PostResumeActivity form, int editTextId) {
        return ((EditText) form.findViewById(editTextId)).getText().toString();
    }

    static String choice(PostResumeActivity form, int spinnerId) {
        // getSelectedItem is null for an empty spinner, so a spinner with no choices fails here
        // with a NullPointerException.
        return ((Spinner) form.findViewById(spinnerId)).getSelectedItem().toString();
    }

    @Test
    public void resumeIsAddedOnceThenUpdatedAndShownOnReopening() {
        postResume();

        PostResumeActivity again = open(PostResumeActivity.class, null);
        // A positive resumeId after reopening shows the form loaded the resume posted just before.
        assertTrue(again.resumeId > 0);
        assertEquals("4, Anna Salai", text(again, R.id.addressEditText));
        assertEquals("M.Com", text(again, R.id.degreeEditText));
        assertEquals("4 - 10 Yrs", choice(again, R.id.experienceSpinner));
        assertEquals("Female", choice(again, R.id.genderSpinner));
        assertEquals("Tamil Nadu", choice(again, R.id.stateSpinner));
        assertEquals("Chennai", choice(again, R.id.districtSpinner));

        // The second submit updates that resume: reopening shows the change, not the first one.
        type(again, R.id.degreeEditText, "M.Com, CA Inter");
        submit(again);
        PostResumeActivity third = open(PostResumeActivity.class, null);
        // The same id on the third opening shows the second submit changed the existing resume
        // instead of adding another one.
        assertEquals(again.resumeId, third.resumeId);
        assertEquals("M.Com, CA Inter", text(third, R.id.degreeEditText));
    }

    @Test
    public void searchResumesListsMatchesAndShowsTheChosenOne() {
        postResume();
        login("1", "1", "9876500001", "Ravi Kumar");
        SearchResumeActivity search = open(SearchResumeActivity.class, null);
        // The upper-case query still matches the lower-case keywords, so the resume search ignores
        // case.
        type(search, R.id.searchEditText, "TALLY");
        click(search, R.id.searchButton);
        // Each result row shows the name on one line, then the industry and the experience joined
        // by a comma.
        assertEquals(List.of("Meena Sundaram\nTextiles, 4 - 10 Yrs"), rows(search, R.id.searchResultLinearLayout));

        ((LinearLayout) search.findViewById(R.id.searchResultLinearLayout)).getChildAt(0).performClick();
        settle();
        String details = alertMessage();
        for (String line : new String[] {"Mobile No - 9876500002", "Address - 4, Anna Salai", "Education - PG",
                "Degree - M.Com", "About Me - Ten years in textile accounts"}) {
            // The details alert holds more than these lines, so only containment is checked, and
            // the full text is the failure message.
            assertTrue(details, details.contains(line));
        }

        // A search without matches empties the list.
        type(search, R.id.searchEditText, "plumber");
        click(search, R.id.searchButton);
        // A search with no match leaves the list empty, so earlier rows are removed before new
        // results are added.
        assertEquals(List.of(), rows(search, R.id.searchResultLinearLayout));
    }

    @Test
    public void blankSearchesAskForTextAndCallNoServer() {
        login("2", "2", "9876500002", "Meena Sundaram");
        SearchJobsActivity jobs = open(SearchJobsActivity.class, null);
        type(jobs, R.id.searchEditText, "   ");
        click(jobs, R.id.searchButton);
        assertEquals("Pls enter Search Text", error(jobs, R.id.searchEditText));

        SearchResumeActivity resumes = open(SearchResumeActivity.class, null);
        click(resumes, R.id.searchButton);
        // Nothing was typed into the resume search, and an empty field is rejected like the
        // spaces-only one above.
        assertEquals("Pls enter Search Text", error(resumes, R.id.searchEditText));
        assertNull(ShadowDialog.getLatestDialog());
    }
}

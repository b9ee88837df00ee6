/*
 * Exercise the general, personal and official (business) profile screens end to end. Each test
 * logs in, opens a screen, sets fields with type and pick, and calls submit, which clicks and
 * settles so that a toast, field error or server dialog can be read. Saved data is checked by
 * reopening the screen, or by reading the login SharedPreferences, which the general save
 * rewrites. Official profiles run through a round trip: the list's add button or a row opens the
 * form, and save answers the success dialog and opens the list from the intent OK started. The
 * occupation value given at login decides which extra official fields are shown and required.
 */
package com.galvivel.vellalarchamber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** General, personal and official profiles from their screens. */
public class ProfilesTest extends AppTestBase {

    /** The text of a field or the label of a spinner's selected item. */
    static String shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        // A Spinner reports the label of its selected item. Any other view is cast to EditText, so
        // passing a plain TextView throws ClassCastException.
        return view instanceof Spinner ? ((Spinner) view).getSelectedItem().toString() : ((EditText) view).getText().toString();
    }

    static void submit(Activity activity) {
        activity.findViewById(R.id.submitButton).performClick();
        // Settling after the click makes validation toasts, field errors and server dialogs
        // visible to the assertions that follow.
        settle();
    }

    static String started(Activity activity) {
        // Throws NullPointerException if nothing was started. Tests that expect no new screen call
        // nextStarted themselves and assert null.
        return nextStarted(activity).getComponent().getClassName();
    }

    // ---- 1. General profile

    @Test
    public void generalProfileOpensFilledAndSavesThroughTheServer() {
        login("3", "1", "9876500003", "Kavin Raj");
        GeneralProfileActivity activity = open(GeneralProfileActivity.class, null);
        // The form opens already filled with the logged-in member's stored profile.
        assertEquals("Kavin Raj", shown(activity, R.id.nameEditText));
        assertEquals("Thondaimandala Vellalar", shown(activity, R.id.subCasteSpinner));

        type(activity, R.id.nameEditText, "Kavin Rajan");
        type(activity, R.id.mobileNoEditText, "9876500033");
        // Occupation position 2 comes back as stored id "2" and as the label "Employed" on
        // reopening.
        pick(activity, R.id.occupationSpinner, 2);
        submit(activity);
        assertEquals("Profile updated successfully.", alertMessage());
        press(AlertDialog.BUTTON_POSITIVE);

        assertEquals(MainActivity.class.getName(), started(activity));
        // A successful save also rewrites the locally stored login values (occupation id, mobile
        // number and name), not just the server copy.
        SharedPreferences stored = activity.getSharedPreferences(activity.getString(R.string.login_user), Context.MODE_PRIVATE);
        assertEquals("2", stored.getString(activity.getString(R.string.login_user_occupation_id), null));
        assertEquals("9876500033", stored.getString(activity.getString(R.string.login_user_mobile_no), null));
        assertEquals("Kavin Rajan", stored.getString(activity.getString(R.string.login_user_name), null));
        GeneralProfileActivity reopened = open(GeneralProfileActivity.class, null);
        assertEquals("Kavin Rajan", shown(reopened, R.id.nameEditText));
        assertEquals("Employed", shown(reopened, R.id.occupationSpinner));
    }

    @Test
    public void generalCasteRefillsSubCastesAndChecksStopAtTheFirstProblem() {
        login("3", "1", "9876500003", "Kavin Raj");
        GeneralProfileActivity activity = open(GeneralProfileActivity.class, null);
        // Picking caste position 2 reloads the sub-caste spinner with the prompt plus one entry,
        // giving a count of 2. It also resets the selection to the prompt, so an earlier sub-caste
        // never survives a caste change.
        pick(activity, R.id.casteSpinner, 2);
        assertEquals(2, ((Spinner) activity.findViewById(R.id.subCasteSpinner)).getCount());
        assertEquals("Pls select Sub Caste", shown(activity, R.id.subCasteSpinner));
        submit(activity);
        // Each submit reports only the first failing check: sub-caste, then name, then occupation,
        // then password match.
        assertEquals("Pls select Sub Caste", ShadowToast.getTextOfLatestToast());

        pick(activity, R.id.subCasteSpinner, 1);
        type(activity, R.id.nameEditText, "  ");
        submit(activity);
        assertEquals("Pls enter Name", error(activity, R.id.nameEditText));

        type(activity, R.id.nameEditText, "Kavin Raj");
        pick(activity, R.id.occupationSpinner, 0);
        submit(activity);
        // Once the name is valid, its earlier error is cleared before the next check reports.
        assertNull(error(activity, R.id.nameEditText));
        assertEquals("Pls select Occupation", ShadowToast.getTextOfLatestToast());

        pick(activity, R.id.occupationSpinner, 1);
        // Only the confirm field changes, so it no longer matches the password field and the
        // mismatch toast fires.
        type(activity, R.id.confirmPasswordEditText, "kavin124");
        submit(activity);
        assertEquals("Password and Confirm Password should be same.", ShadowToast.getTextOfLatestToast());
        // None of the failed submits was saved, because a freshly opened screen still shows the
        // original caste.
        assertEquals("Vellalar", shown(open(GeneralProfileActivity.class, null), R.id.casteSpinner));
    }

    // ---- 2. Personal profile

    static void fillPersonal(PersonalProfileActivity activity) {
        // Fills every field the personal checks need except date of birth. Spinners use positions
        // 1 or 2 to skip the prompt at 0. Country, state and district are picked in that order
        // because each choice reloads the next list.
        type(activity, R.id.nameEditText, "Meena Sundaram");
        pick(activity, R.id.genderSpinner, 2);
        pick(activity, R.id.maritalStatusSpinner, 2);
        type(activity, R.id.educationalQualificationEditText, "B.Com");
        type(activity, R.id.fatherNameEditText, "Sundaram");
        type(activity, R.id.grandFatherNameEditText, "Arunachalam");
        pick(activity, R.id.countrySpinner, 1);
        pick(activity, R.id.stateSpinner, 1);
        pick(activity, R.id.districtSpinner, 1);
        type(activity, R.id.talukEditText, "Egmore");
        type(activity, R.id.areaNameEditText, "Kilpauk");
        type(activity, R.id.doorNoStreetNameEditText, "4, Lake Street");
        type(activity, R.id.pincodeEditText, "600010");
        type(activity, R.id.mobileNoEditText, "9876500002");
        type(activity, R.id.whatsappNoEditText, "9876500002");
        type(activity, R.id.nativePlaceEditText, "Tiruchirappalli");
        pick(activity, R.id.teamSpinner, 1);
    }

    @Test
    public void personalProfileIsSavedAndShownOnReopening() {
        login("2", "2", "9876500002", "Meena Sundaram");
        PersonalProfileActivity activity = open(PersonalProfileActivity.class, null);
        fillPersonal(activity);
        // Clicking the date field opens an alert whose custom frame holds a DatePicker as its
        // first child. DatePicker months are 0-based, so (1990, 2, 5) means 5 March 1990.
        activity.findViewById(R.id.dobEditText).performClick();
        ViewGroup custom = alert().findViewById(R.id.custom);
        ((DatePicker) custom.getChildAt(0)).updateDate(1990, 2, 5);
        press(AlertDialog.BUTTON_POSITIVE);
        // The picked date is written unpadded as day-month-year. After saving and reopening it
        // reads "05-03-1990", so the stored value comes back zero-padded.
        assertEquals("5-3-1990", shown(activity, R.id.dobEditText));
        submit(activity);
        assertEquals("Profile updated successfully.", alertMessage());
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(MainActivity.class.getName(), started(activity));

        PersonalProfileActivity reopened = open(PersonalProfileActivity.class, null);
        assertEquals("05-03-1990", shown(reopened, R.id.dobEditText));
        assertEquals("Female", shown(reopened, R.id.genderSpinner));
        assertEquals("B.Com", shown(reopened, R.id.educationalQualificationEditText));
        assertEquals("Tamil Nadu", shown(reopened, R.id.stateSpinner));
        assertEquals("Chennai", shown(reopened, R.id.districtSpinner));
        assertEquals("Team Chennai", shown(reopened, R.id.teamSpinner));

        // another country without the saved state leaves no district of the old one
        pick(reopened, R.id.countrySpinner, 2);
        // Changing country resets state to its prompt, and district follows, because the state
        // list reloads.
        assertEquals("Pls select State", shown(reopened, R.id.stateSpinner));
        assertEquals("Pls select District", shown(reopened, R.id.districtSpinner));
    }

    @Test
    public void personalChecksStopAtTheFirstProblemAndAFailedSaveStaysOnTheForm() {
        login("2", "2", "9876500002", "Meena Sundaram");
        PersonalProfileActivity activity = open(PersonalProfileActivity.class, null);
        // On an empty form the name is checked first, as a field error.
        submit(activity);
        assertEquals("Pls enter Name", error(activity, R.id.nameEditText));
        type(activity, R.id.nameEditText, "Meena Sundaram");
        submit(activity);
        assertNull(error(activity, R.id.nameEditText));
        // After the name is fixed its error clears and the next check is gender, reported as a
        // toast.
        assertEquals("Pls select Gender", ShadowToast.getTextOfLatestToast());

        fillPersonal(activity);
        // State goes back to its prompt. State and then district are re-picked afterwards, because
        // the district list depends on the state.
        pick(activity, R.id.stateSpinner, 0);
        submit(activity);
        assertEquals("Pls select State", ShadowToast.getTextOfLatestToast());
        pick(activity, R.id.stateSpinner, 1);
        pick(activity, R.id.districtSpinner, 1);
        type(activity, R.id.whatsappNoEditText, " ");
        submit(activity);
        assertEquals("Pls enter Whatsapp Number", error(activity, R.id.whatsappNoEditText));
        // A fresh form shows an empty name, so none of the rejected submits saved anything.
        assertEquals("", shown(open(PersonalProfileActivity.class, null), R.id.nameEditText));

        // Logging in again with first value 99 while this form stays open makes a submit that
        // passes every check come back as the error_message dialog. OK then starts nothing, so the
        // form stays in place.
        login("99", "2", "9876500002", "Meena Sundaram");
        type(activity, R.id.whatsappNoEditText, "9876500002");
        submit(activity);
        assertEquals(activity.getString(R.string.error_message), alertMessage());
        press(AlertDialog.BUTTON_POSITIVE);
        assertNull(nextStarted(activity));
    }

    // ---- 3. Official profiles

    static LinearLayout rows(ListBusinessProfileActivity list) {
        // One child per official profile of the logged-in member.
        return list.findViewById(R.id.businessProfileLinearLayout);
    }

    static String company(ListBusinessProfileActivity list, int row) {
        // The row label carries a "Company Name : " prefix ahead of the stored name.
        return ((TextView) rows(list).getChildAt(row).findViewById(R.id.companyNameTextView)).getText().toString();
    }

    /** Fills every field the general checks ask for: Kumar Foods, Rice Mills, Coimbatore. */
    static void fillOfficial(BusinessProfileActivity activity) {
        type(activity, R.id.businessNameEditText, "Kumar Foods");
        pick(activity, R.id.firmNatureSpinner, 1);
        pick(activity, R.id.firmDesignationSpinner, 1);
        // Industry is picked before sub-industry because choosing an industry reloads the
        // sub-industry list. Country, state and district follow the same order below.
        pick(activity, R.id.industrySpinner, 2);
        pick(activity, R.id.subIndustrySpinner, 1);
        pick(activity, R.id.annualTurnoverSpinner, 1);
        type(activity, R.id.keywordSearchEditText, "rice");
        pick(activity, R.id.countrySpinner, 1);
        pick(activity, R.id.stateSpinner, 1);
        pick(activity, R.id.districtSpinner, 2);
        type(activity, R.id.areaNameEditText, "Peelamedu");
        type(activity, R.id.doorNoStreetNameEditText, "3, Mill Road");
        type(activity, R.id.pincodeEditText, "641004");
        type(activity, R.id.mobileNoEditText, "9876500021");
        type(activity, R.id.whatsappNoEditText, "9876500021");
        type(activity, R.id.workingHoursEditText, "9 AM - 6 PM");
    }

    /** Submits the form, answers its dialog and opens the list screen the OK starts. */
    static ListBusinessProfileActivity save(BusinessProfileActivity activity) {
        submit(activity);
        assertEquals("Profile updated successfully.", alertMessage());
        press(AlertDialog.BUTTON_POSITIVE);
        // The list is opened from the intent OK started, so it shows the server's data after the
        // save.
        return open(ListBusinessProfileActivity.class, nextStarted(activity));
    }

    /** Id 0 (the + button) adds a row, a row's id updates that row in place. */
    @Test
    public void officialProfilesAreAddedEditedAndDeletedFromTheList() {
        login("1", "1", "9876500001", "Ravi Kumar");
        ListBusinessProfileActivity list = open(ListBusinessProfileActivity.class, null);
        // This login starts with exactly one profile.
        assertEquals(1, rows(list).getChildCount());
        assertEquals("Company Name : Kumar Textiles", company(list, 0));

        list.findViewById(R.id.addBusinessProfileButton).performClick();
        BusinessProfileActivity add = open(BusinessProfileActivity.class, nextStarted(list));
        fillOfficial(add);
        list = save(add);
        assertEquals(2, rows(list).getChildCount());
        // A new profile is appended as the last row.
        assertEquals("Company Name : Kumar Foods", company(list, 1));

        rows(list).getChildAt(1).performClick();
        BusinessProfileActivity edit = open(BusinessProfileActivity.class, nextStarted(list));
        // A row's form shows the labels of its saved choices, not their positions.
        assertEquals("Rice Mills", shown(edit, R.id.subIndustrySpinner));
        assertEquals("Coimbatore", shown(edit, R.id.districtSpinner));
        type(edit, R.id.businessNameEditText, "Kumar Rice Mills");
        list = save(edit);
        // The count stays at two because the edit replaced its row instead of adding one.
        assertEquals(2, rows(list).getChildCount());
        assertEquals("Company Name : Kumar Rice Mills", company(list, 1));

        // Deleting asks for confirmation first, then shows a success alert. After OK the list
        // redraws and the remaining profile moves to index 0.
        rows(list).getChildAt(0).findViewById(R.id.deleteProfileButton).performClick();
        assertEquals("Do you want to delete this Profile?", alertMessage());
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Profile deleted successfully.", alertMessage());
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, rows(list).getChildCount());
        assertEquals("Company Name : Kumar Rice Mills", company(list, 0));
    }

    @Test
    public void officialChecksStopAtTheFirstProblemAndSendNothing() {
        login("1", "1", "9876500001", "Ravi Kumar");
        BusinessProfileActivity activity = open(BusinessProfileActivity.class, null);
        // The company name is checked first, as a field error. Later checks, such as nature of the
        // firm, are reported as toasts.
        submit(activity);
        assertEquals("Pls enter Company Name", error(activity, R.id.businessNameEditText));
        type(activity, R.id.businessNameEditText, "Kumar Foods");
        submit(activity);
        assertEquals("Pls select Nature of the Firm", ShadowToast.getTextOfLatestToast());
        fillOfficial(activity);
        pick(activity, R.id.subIndustrySpinner, 0);
        submit(activity);
        assertEquals("Pls select Sub Industry", ShadowToast.getTextOfLatestToast());
        pick(activity, R.id.subIndustrySpinner, 1);
        type(activity, R.id.workingHoursEditText, " ");
        submit(activity);
        assertEquals("Pls enter Working Hours", error(activity, R.id.workingHoursEditText));
        // None of these submits reached the server: the list still holds only its starting row.
        assertEquals(1, rows(open(ListBusinessProfileActivity.class, null)).getChildCount());
    }

    @Test
    public void officialOccupationFieldsShowAndAreRequiredOnlyForOccupations2To4() {
        login("1", "1", "9876500001", "Ravi Kumar");
        BusinessProfileActivity activity = open(BusinessProfileActivity.class, null);
        // With this login's occupation value of 1, all three occupation spinners stay hidden.
        for (int id : new int[] {R.id.natureEmploymentSpinner, R.id.natureLastEmploymentSpinner, R.id.natureFarmingSpinner}) {
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        }

        // occupation, a field it shows, a field it leaves hidden, its first own check
        Object[][] occupations = {
                {"3", R.id.placeWorkRetiredTextInputLayout, R.id.placeWorkTextInputLayout, "Pls select Nature of Last Employment"},
                {"4", R.id.productsFarmingTextInputLayout, R.id.natureEmploymentSpinner, "Pls select Nature of Farming"},
                {"2", R.id.departmentCompanyTextInputLayout, R.id.natureFarmingSpinner, "Pls select Nature of Employment"}};
        for (Object[] occupation : occupations) {
            // Logging in again before each open sets the occupation that decides which block the
            // form shows. The loop ends on occupation 2, and the steps after it continue with that
            // form.
            login("2", (String) occupation[0], "9876500002", "Meena Sundaram");
            activity = open(BusinessProfileActivity.class, null);
            assertEquals(View.VISIBLE, activity.findViewById((Integer) occupation[1]).getVisibility());
            assertEquals(View.GONE, activity.findViewById((Integer) occupation[2]).getVisibility());
            fillOfficial(activity);
            submit(activity);
            // Once every general field passes, the occupation's own first check fires with its
            // toast.
            assertEquals(occupation[3], ShadowToast.getTextOfLatestToast());
        }

        pick(activity, R.id.natureEmploymentSpinner, 1);
        submit(activity);
        // With a nature of employment chosen, the next occupation-2 check is the department text,
        // reported as a field error.
        assertEquals("Pls enter Department / Company Name", error(activity, R.id.departmentCompanyEditText));
        type(activity, R.id.departmentCompanyEditText, "Revenue Department");
        type(activity, R.id.designationEditText, "Tahsildar");
        type(activity, R.id.placeWorkEditText, "Chennai");
        ListBusinessProfileActivity list = save(activity);
        // Reopening row 0 shows the chosen nature of employment and the typed designation, so the
        // occupation fields survive the save.
        rows(list).getChildAt(0).performClick();
        BusinessProfileActivity edit = open(BusinessProfileActivity.class, nextStarted(list));
        assertEquals("Government", shown(edit, R.id.natureEmploymentSpinner));
        assertEquals("Tahsildar", shown(edit, R.id.designationEditText));
    }
}

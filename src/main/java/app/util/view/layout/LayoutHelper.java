/*
 * Holds stateless static view-building helpers shared by several screens. setTitleBar swaps the
 * action bar's own title for a styled TextView wrapped through addChild. showRows and showDetails
 * turn a JSON array reply into tappable rows or an OK dialog, reading fields by the key names the
 * caller passes, and throw JSONException on text that does not parse.
 */
package app.util.view.layout;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.galvivel.vellalarchamber.R;

import java.util.function.IntConsumer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Puts a screen's title view into the LinearLayout that becomes the action bar's custom view, and
 * builds the rows and detail dialogs of the search screens.
 */
public class LayoutHelper {

    /**
     * width and height take LayoutParams constants or pixel sizes; gravity places the child inside
     * parent and does not align its text.
     */
    public static void addChild(int width, int height, LinearLayout parent, int gravity, View child) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        layoutParams.gravity = gravity;
        parent.addView(child, layoutParams);
    }

    /**
     * The screens' action bar: the title in bold Montserrat green heading text on header_bg, with
     * the up arrow.
     */
    public static void setTitleBar(AppCompatActivity activity, String title) {
        TextView tv = new TextView(activity);
        tv.setTypeface(ResourcesCompat.getFont(activity, R.font.montserrat_regular), Typeface.BOLD);
        tv.setText(title);
        // getDimension already returns pixels, so the size is set in PX to avoid scaling it a
        // second time.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.heading_text_size));
        tv.setTextColor(activity.getResources().getColor(R.color.colorGreen));
        tv.setGravity(Gravity.LEFT);

        LinearLayout llForActionBar = new LinearLayout(activity);
        addChild(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, llForActionBar, Gravity.CENTER_HORIZONTAL, tv);

        // getSupportActionBar returns null when the activity's theme has no action bar, and the
        // calls below would then throw.
        ActionBar actionBar = activity.getSupportActionBar();
        actionBar.setCustomView(llForActionBar);
        actionBar.setDisplayShowCustomEnabled(true);
        // Hides the default title so only the custom view's text appears.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setBackgroundDrawable(activity.getDrawable(R.mipmap.header_bg));
    }

    /**
     * Replaces the rows of a result list with one row a record of the JSON array response, showing
     * "first\nsecond, third" from the three textKeys; a tap on a row hands its idKey value to open.
     */
    public static void showRows(LinearLayout list, String response, String idKey, final IntConsumer open,
                                String... textKeys) throws JSONException {
        // Parsed before the old rows are removed, so a reply that is not a JSON array leaves the
        // previous results in place.
        JSONArray records = new JSONArray(response);
        list.removeAllViews();
        for (int index = 0; index < records.length(); index++) {
            JSONObject record = records.getJSONObject(index);
            // getInt throws if idKey is missing; the value is copied to a final local so the click
            // lambda can capture it.
            final int id = record.getInt(idKey);
            TextView row = new TextView(list.getContext());
            row.setTypeface(ResourcesCompat.getFont(list.getContext(), R.font.montserrat_regular));
            row.setTextColor(list.getContext().getColor(R.color.colorTextField));
            // textKeys needs at least three entries; only the first must exist in the record,
            // while a missing second or third key reads as empty, so a record with job_title Clerk
            // and company_name X shows Clerk, then X and a comma on the next line.
            row.setText(record.getString(textKeys[0]) + "\n" + record.optString(textKeys[1]) + ", " + record.optString(textKeys[2]));
            // Padding and margins here are raw pixels, not dp.
            row.setPadding(10, 10, 10, 10);
            row.setOnClickListener(v -> open.accept(id));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(5, 10, 5, 10);
            list.addView(row, layoutParams);
        }
    }

    /**
     * Shows the first record of the JSON array response in a dialog titled with its titleKey value:
     * one "label - value" line for each label and key pair of labelsAndKeys whose value is not blank.
     */
    public static void showDetails(Activity activity, String response, String titleKey, String... labelsAndKeys)
            throws JSONException {
        // Only the first record is used; an empty array makes getJSONObject(0) throw.
        JSONObject record = new JSONArray(response).getJSONObject(0);
        StringBuilder details = new StringBuilder();
        // labelsAndKeys alternates label then key, so its count must be even.
        for (int i = 0; i < labelsAndKeys.length; i += 2) {
            // optString gives an empty string for a missing key and trimming makes whitespace-only
            // values blank, so such fields are skipped; label Industry with value " IT " gives the
            // line Industry - IT.
            String value = record.optString(labelsAndKeys[i + 1]).trim();
            if (value.length() > 0) {
                details.append(labelsAndKeys[i]).append(" - ").append(value).append("\n");
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(record.getString(titleKey));
        // Trimming removes the newline after the last line.
        builder.setMessage(details.toString().trim());
        // A null listener still lets OK close the dialog.
        builder.setPositiveButton(android.R.string.ok, null);
        builder.create().show();
    }
}

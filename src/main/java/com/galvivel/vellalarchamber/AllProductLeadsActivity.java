/*
 * Lists product leads as text cards in a vertical container. onCreate sets up the themed action
 * bar, then starts a LoadPostRequirementTask with this activity. loadAllLeads takes a raw JSON
 * array string and rebuilds the list from it. Each element needs the name, product_service,
 * quantity and units keys. Any parse failure is shown as a short toast instead of being thrown.
 */
package com.galvivel.vellalarchamber;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.net.task.LoadPostRequirementTask;

import app.util.view.layout.LayoutHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllProductLeadsActivity extends AppCompatActivity {

    /**
     * Public and given the whole response string, so it can be called from outside the activity;
     * it must run on the UI thread because it changes views.
     */
    public void loadAllLeads(String response) {
        try {
            JSONArray jsonArray = new JSONArray(response);

            LinearLayout allLeadsLinearLayout = this.findViewById(R.id.allLeadsLinearLayout);
            // Clearing first means a repeated call replaces the list instead of appending a second
            // copy of every lead.
            allLeadsLinearLayout.removeAllViews();

            for (int i = 0; i < jsonArray.length(); i++) {
                // The cast throws if an element is not a JSON object, and getString throws if a
                // key is missing; both land in the catch below.
                JSONObject json = (JSONObject) jsonArray.get(i);

                String buyerName = json.getString("name");
                String productService = json.getString("product_service");
                String quantity = json.getString("quantity");
                String units = json.getString("units");

                LayoutInflater inflater = LayoutInflater.from(this);
                // Inflating with a null parent drops the root's layout parameters from the XML,
                // which is why width, height and margins are set explicitly before addView.
                LinearLayout allLeadsItemLLayout = (LinearLayout) inflater.inflate(R.layout.all_leads_item, null);

                TextView allLeadsTV = allLeadsItemLLayout.findViewById(R.id.allLeadsTextView);
                StringBuilder buffer = new StringBuilder();
                // For example, name A, product_service B, quantity 5 and units kg give "A is
                // interested in B. Required Quantity is 5 kg".
                buffer.append(buyerName).append(" is interested in ").append(productService)
                        .append(". Required Quantity is ").append(quantity)
                        .append(" ").append(units);
                String allLeadsMessage = buffer.toString();
                allLeadsTV.setText(allLeadsMessage);

                int width = LinearLayout.LayoutParams.MATCH_PARENT;
                int height = LinearLayout.LayoutParams.WRAP_CONTENT;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                // Margins are raw pixels, not dp, so the visible spacing changes with screen
                // density.
                params.setMargins(5, 10, 5, 10);

                allLeadsLinearLayout.addView(allLeadsItemLLayout, params);
            }

        } catch (Exception e) {
            // A failure stops the loop at the bad element; cards already added for earlier
            // elements stay on screen.
            e.printStackTrace();
            Toast toast = Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_product_leads);

        TextView tv = new TextView(this);
        Typeface typeface = ResourcesCompat.getFont(this, R.font.montserrat_regular);
        tv.setTypeface(typeface, Typeface.BOLD);
        tv.setText(getString(R.string.all_product_leads));
        Resources resources = this.getResources();
        float size = resources.getDimension(R.dimen.heading_text_size);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        int color = resources.getColor(R.color.colorGreen);
        tv.setTextColor(color);
        tv.setGravity(Gravity.LEFT);

        LinearLayout llForActionBar = new LinearLayout(this);
        int width = LinearLayout.LayoutParams.MATCH_PARENT;
        int height = LinearLayout.LayoutParams.WRAP_CONTENT;
        int gravity = Gravity.CENTER_HORIZONTAL;
        LayoutHelper.addChild(width, height, llForActionBar, gravity, tv);

        getSupportActionBar().setCustomView(llForActionBar);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Drawable background = this.getDrawable(R.mipmap.header_bg);
        getSupportActionBar().setBackgroundDrawable(background);

        // Started last, after the action bar is ready; the task gets this activity so it can call
        // back into it.
        new LoadPostRequirementTask(AllProductLeadsActivity.this).execute();

    }
}

/*
 * Shows the manage-products screen: onCreate sets its layout and replaces the action bar title
 * with a custom view holding one bold green heading in the Montserrat regular font. The heading
 * sits in a new LinearLayout passed through LayoutHelper.addChild, and the action bar then hides
 * its default title, shows an up arrow and uses the header_bg image as its background.
 */
package com.galvivel.vellalarchamber;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.view.layout.LayoutHelper;

public class ManageProductsActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_products);


        TextView name = new TextView(this);
        name.setTypeface(ResourcesCompat.getFont(this, R.font.montserrat_regular), Typeface.BOLD);
        name.setText(getString(R.string.manage_products));
        // COMPLEX_UNIT_PX is needed because getDimension already returns pixels; passing the value
        // in sp would scale it a second time.
        name.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.heading_text_size));
        name.setTextColor(getResources().getColor(R.color.colorGreen));
        name.setGravity(Gravity.LEFT);


        LinearLayout actionBarLayout = new LinearLayout(this);

        LayoutHelper.addChild(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, actionBarLayout, Gravity.CENTER_HORIZONTAL, name);

        getSupportActionBar().setCustomView(actionBarLayout);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(getDrawable(R.mipmap.header_bg));
    }
}

package app.util.view.layout;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.galvivel.vellalarchamber.R;

/**
 * Puts a screen's title view into the LinearLayout that becomes the action bar's custom view.
 */
public class LayoutHelper {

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
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.heading_text_size));
        tv.setTextColor(activity.getResources().getColor(R.color.colorGreen));
        tv.setGravity(Gravity.LEFT);

        LinearLayout llForActionBar = new LinearLayout(activity);
        addChild(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, llForActionBar, 1, tv);

        ActionBar actionBar = activity.getSupportActionBar();
        actionBar.setCustomView(llForActionBar);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setBackgroundDrawable(activity.getDrawable(R.mipmap.header_bg));
    }
}

package app.util.view.layout;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Puts a screen's title view into the LinearLayout that becomes the action bar's custom view.
 */
public class LayoutHelper {

    public static void addChild(int width, int height, LinearLayout parent, int gravity, View child) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        layoutParams.gravity = gravity;
        parent.addView(child, layoutParams);
    }
}

/*
 * Opens PostJobOpeningActivity from My Job Openings with an explicit intent that carries no
 * extras.
 */
package app.core.ui;

import android.content.Intent;
import android.view.View;

import com.galvivel.vellalarchamber.MyJobOpeningsActivity;
import com.galvivel.vellalarchamber.PostJobOpeningActivity;

/**
 * The + button on My Job Openings: opens the form for a new job opening.
 */
public class PostJobOpeningListener implements View.OnClickListener {
    public final MyJobOpeningsActivity activity;

    public PostJobOpeningListener(MyJobOpeningsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // My Job Openings is not finished, so it stays on the back stack under the new form.
        activity.startActivity(new Intent(activity, PostJobOpeningActivity.class));
    }
}

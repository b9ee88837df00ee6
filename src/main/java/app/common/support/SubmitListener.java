package app.common.support;

import android.view.View;

import com.galvivel.vellalarchamber.PersonalProfileActivity;

// SKELETON: to be written (issue 5)
public class SubmitListener implements View.OnClickListener {
    public final PersonalProfileActivity activity;

    public SubmitListener(PersonalProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {}
}

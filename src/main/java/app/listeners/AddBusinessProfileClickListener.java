/*
 * Starts BusinessProfileActivity when the bound view is clicked, passing an int profile id of 0 as
 * an extra.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.galvivel.vellalarchamber.BusinessProfileActivity;
import com.galvivel.vellalarchamber.ListBusinessProfileActivity;
import com.galvivel.vellalarchamber.R;

public class AddBusinessProfileClickListener implements View.OnClickListener {
	public final ListBusinessProfileActivity activity;
	
	public AddBusinessProfileClickListener(ListBusinessProfileActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View view) {
		Intent businessProfileActivity = new Intent(activity, BusinessProfileActivity.class);
		// The extra key is the text of the business_profile_id string resource, so the receiving
		// side has to look it up under that same string.
		businessProfileActivity.putExtra(activity.getString(R.string.business_profile_id), 0);
		activity.startActivity(businessProfileActivity);
	}
}

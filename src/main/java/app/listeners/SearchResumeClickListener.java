/*
 * Runs a resume search on click. The search text must pass SearchResumeActivity's static
 * isValidSearch; otherwise the field shows an error and takes focus.
 */
package app.listeners;

import android.view.View;
import android.widget.EditText;

import app.net.task.ResumeSearchTask;

import com.galvivel.vellalarchamber.R;
import com.galvivel.vellalarchamber.SearchResumeActivity;

public class SearchResumeClickListener implements View.OnClickListener {
	public final SearchResumeActivity activity;

	public SearchResumeClickListener(SearchResumeActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		EditText searchEditText = (EditText) activity.findViewById(R.id.searchEditText);
		String search = searchEditText.getText().toString();
		
		searchEditText.setError(null);
		if (!SearchResumeActivity.isValidSearch(activity, search)) {
			searchEditText.setError("Pls enter Search Text");
			searchEditText.requestFocus();
		} else {
			// The text is passed to ResumeSearchTask as typed. The previous error was cleared
			// beforehand, so a valid retry shows none.
			new ResumeSearchTask(activity).execute(search);
		}
	}
}

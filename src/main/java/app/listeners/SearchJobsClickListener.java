/*
 * Validates the job search text of SearchJobsActivity. Text accepted by
 * SearchJobsActivity.isValidSearch is passed unchanged to SearchJobsTask, and rejected text marks
 * the field with an error and focus.
 */
package app.listeners;

import android.view.View;
import android.widget.EditText;

import app.net.task.SearchJobsTask;

import com.galvivel.vellalarchamber.R;
import com.galvivel.vellalarchamber.SearchJobsActivity;

public class SearchJobsClickListener implements View.OnClickListener {

    public final SearchJobsActivity activity;

    public SearchJobsClickListener(SearchJobsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EditText searchEditText = (EditText) activity.findViewById(R.id.searchEditText);
        String searchText = searchEditText.getText().toString();
        // Clears an earlier error so that a search which is now valid is not left marked.
        searchEditText.setError(null);
        if(!SearchJobsActivity.isValidSearch(activity, searchText)) {
            searchEditText.setError("Pls enter Search Text");
            searchEditText.requestFocus();
        }
        else {
            SearchJobsTask searchJobsTask = new SearchJobsTask(activity);
            searchJobsTask.execute(searchText);
        }
    }
}

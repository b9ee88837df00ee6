/*
 * Validates the profile search text of SearchProfileActivity. Text accepted by
 * SearchProfileActivity.isValidSearch is passed unchanged to SearchProfileTask, and rejected text
 * marks the field with an error and focus.
 */
package app.listeners;

import android.view.View;
import android.widget.EditText;

import app.net.task.SearchProfileTask;

import com.galvivel.vellalarchamber.R;
import com.galvivel.vellalarchamber.SearchProfileActivity;

public class SearchProfileClickListener implements View.OnClickListener {

    public final SearchProfileActivity activity;

    public SearchProfileClickListener(SearchProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EditText searchEditText = (EditText) activity.findViewById(R.id.searchEditText);
        String searchText = searchEditText.getText().toString();
        // Clears an earlier error so that a search which is now valid is not left marked.
        searchEditText.setError(null);
        if(!SearchProfileActivity.isValidSearch(activity, searchText)) {
            searchEditText.setError("Pls enter Search Text");
            searchEditText.requestFocus();
        }
        else {
            SearchProfileTask searchProfileTask = new SearchProfileTask(activity);
            // Each click starts a new task instance with the current text.
            searchProfileTask.execute(searchText);
        }
    }
}

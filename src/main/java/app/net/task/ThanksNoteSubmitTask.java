package app.net.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.galvivel.vellalarchamber.R;

import org.json.JSONObject;

/**
 * Posts a new thanks note as JSON. Success is a reply of exactly "1" after trimming; its OK closes
 * the dialog and reloads the list.
 */
public class ThanksNoteSubmitTask extends AsyncTask<Object, Object, Object> {

	public DialogFragment fragment;
	public Context context;
	public String errorMessage = "Error Message";
	public ProgressDialog progressDialog;
	public Activity activity;

	public ThanksNoteSubmitTask(DialogFragment fragment) {
		this.fragment = fragment;
		this.activity = fragment.getActivity();
		this.context = fragment.getContext();
	}

	public void onPreExecute() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setTitle("Submitting....");
		progressDialog.setMessage("Please wait..");
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();
	}

	@Override
	public Object doInBackground(Object[] params) {
		try {
			return ServerCall.post(context, R.string.add_thanks_note_url, "thanks_note", ((JSONObject) params[0]).toString());
		} catch (Exception e) {
			e.printStackTrace();
			return errorMessage;
		}
	}

	@Override
	public void onPostExecute(Object result) {
		String response = (String) result;
		if (progressDialog.isShowing())
			progressDialog.dismiss();

		AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
		dialog.setTitle("Status");
		if (response.trim().equals("1")) {
			dialog.setMessage("Thanks Note added successfully.");
			dialog.setPositiveButton(android.R.string.yes, new ThanksNoteDialogListener(this));
		} else {
			dialog.setMessage(context.getString(R.string.error_message));
			dialog.setPositiveButton(android.R.string.yes, new EmptyThanksNoteListener(this));
		}
		dialog.show();
	}
}

/*
 * Base class for the form loaders. Subclasses supply load, show and errorListener, and the
 * AsyncTask hooks run them in order. First a progress dialog opens on the UI thread, then load
 * runs on a background thread. Back on the UI thread, either show or an error dialog follows.
 */
package app.net.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.galvivel.vellalarchamber.R;

import java.io.IOException;

/**
 * Fetches the lists a form shows, one call after another, and hands the replies in order to the
 * screen; when a call fails, the usual error dialog shows instead.
 */
public abstract class ListsLoadTask extends AsyncTask<Object, Void, String[]> {
    /**
     * activity and context hold the same object; context is used where only a Context is needed.
     */
    public Activity activity;
    public Context context;
    /**
     * Set in onPreExecute, and onPostExecute relies on it, so the task must be started with
     * execute.
     */
    public ProgressDialog progressDialog;

    public ListsLoadTask(Activity activity) {
        this.activity = activity;
        this.context = activity;
    }

    /** The replies, in the order the screen reads them; id is the execute() argument. */
    public abstract String[] load(String id) throws IOException;

    public abstract void show(String[] lists);

    public abstract DialogInterface.OnClickListener errorListener();

    @Override
    public void onPreExecute() {
        progressDialog = ServerCall.showProgress(context);
    }

    @Override
    public String[] doInBackground(Object... params) {
        try {
            // Only params[0] is used, turned to text by String.valueOf, so an Integer 7 becomes
            // "7" and a null becomes "null".
            return load(String.valueOf(params[0]));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onPostExecute(String[] result) {
        // The progress dialog is closed before either branch, so it never stays over the error
        // dialog or the filled form.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // A null result means load failed, so show is never called with null.
        if (result == null) {
            ServerCall.showStatus(activity, context.getString(R.string.error_message), errorListener());
        } else {
            show(result);
        }
    }
}

package app.net.task;

import android.app.Activity;
import android.os.AsyncTask;

// SKELETON: to be written (issue 5)
public class ProfileTask extends AsyncTask<Object, Object, Object> {
    public Activity activity;

    @Override
    public Object doInBackground(Object[] params) {
        return null;
    }
}

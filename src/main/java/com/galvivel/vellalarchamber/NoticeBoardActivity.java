/*
 * Shows the full notice board. onCreate sets a custom action bar heading and starts
 * NoticeBoardListTask with this activity. showNotices turns a JSON array string into one row per
 * notice with a reformatted date, the notice text and, when a file name is present, an image
 * fetched by NoticeImageLoadTask. Unlike the home screen, which builds rows only for the first two
 * notices, every notice gets a row here.
 */
package com.galvivel.vellalarchamber;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.net.task.NoticeBoardListTask;

import app.util.view.layout.LayoutHelper;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoticeBoardActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_board);

        TextView name = new TextView(this);
        name.setTypeface(ResourcesCompat.getFont(this, R.font.montserrat_regular), Typeface.BOLD);
        name.setText(getString(R.string.notice_board));
        name.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.heading_text_size));
        name.setTextColor(getResources().getColor(R.color.colorGreen));
        name.setGravity(Gravity.LEFT);


        LinearLayout actionBarLayout = new LinearLayout(this);

        LayoutHelper.addChild(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, actionBarLayout, Gravity.CENTER_HORIZONTAL, name);

        getSupportActionBar().setCustomView(actionBarLayout);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(getDrawable(R.mipmap.header_bg));

        NoticeBoardListTask noticeBoardListTask = new NoticeBoardListTask(this);
        noticeBoardListTask.execute();
    }

    /**
     * Removes old rows first, so each call replaces the list. Each element needs
     * notice_board_file_name, notice_board_date and notice_board_info. A missing key or an
     * unparsable date sends control to the catch, which keeps the earlier rows, drops the rest and
     * shows the message in a toast.
     */
    public void showNotices(String response){
        try{
            JSONArray noticeBoardArray = new JSONArray(response);

            LinearLayout noticeBoardLinearLayout = findViewById(R.id.noticeBoardLinearLayout);
            noticeBoardLinearLayout.removeAllViews();

            for(int i=0; i<noticeBoardArray.length(); i++){

                JSONObject noticeBoard = (JSONObject) noticeBoardArray.get(i);
                String noticeBoardImageFileName = noticeBoard.getString("notice_board_file_name");
                String noticeBoardDate = noticeBoard.getString("notice_board_date");
                String noticeBoardInfo = noticeBoard.getString("notice_board_info");

                // Year-month-day text from the server is parsed and reformatted as day-month-year,
                // reversing the field order; both formats use the default locale.
                SimpleDateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date noticeDate = serverDateFormat.parse(noticeBoardDate);
                SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd-MM-yyyy");
                noticeBoardDate = displayDateFormat.format(noticeDate);

                LayoutInflater layoutInflater = LayoutInflater.from(this);
                LinearLayout noticeBoardItem = (LinearLayout) layoutInflater.inflate(R.layout.notice_board_item, null);

                ImageView noticeImageView = noticeBoardItem.findViewById(R.id.noticeImageView);
                // An empty file name or the literal text "null" starts no download, so the row
                // keeps the layout's default image.
                if(noticeBoardImageFileName.length() > 0 && !noticeBoardImageFileName.equals("null")) {
                    NoticeImageLoadTask noticeImageLoadTask = new NoticeImageLoadTask(noticeImageView);
                    noticeImageLoadTask.execute(noticeBoardImageFileName);
                }

                TextView noticeDateTextView = noticeBoardItem.findViewById(R.id.noticeDateTextView);
                noticeDateTextView.setText(noticeBoardDate);

                TextView noticeInfoTextView = noticeBoardItem.findViewById(R.id.noticeInfoTextView);
                noticeInfoTextView.setText(noticeBoardInfo);



                // Margins are in pixels: 5 on the left and right and 10 on the top and bottom
                // between notice rows.
                LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(5, 10, 5, 10);
                noticeBoardLinearLayout.addView(noticeBoardItem, layoutParams);
            }
        }
        catch (Exception e){
            e.printStackTrace();
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads one image per instance into the given view: the download and decode happen off the UI
     * thread, and the bitmap is set on the UI thread. The inner class reaches the image_url
     * resource through the enclosing activity.
     */
    public class NoticeImageLoadTask extends AsyncTask {

        public ImageView imageView;

        public NoticeImageLoadTask(ImageView imageView){
            this.imageView = imageView;
        }

        @Override
        public Object doInBackground(Object[] objects) {
            Bitmap bitmap = null;
            String urlString = objects[0].toString();
            // The file name is appended to the image_url resource and only spaces are then
            // encoded, so "a b.jpg" becomes the base followed by "a%20b.jpg".
            urlString = getString(R.string.image_url) + urlString;
            if(urlString != null && urlString.trim().length() > 0){
                try{
                    URL url = new URL(urlString.replaceAll(" ", "%20"));
                    URLConnection connection = url.openConnection();
                    // The read timeout is 100000 ms, that is 100 seconds, and the finally block
                    // below closes the stream even when decoding throws.
                    connection.setReadTimeout(100000);
                    InputStream inputStream = connection.getInputStream();
                    try{
                        bitmap = BitmapFactory.decodeStream(inputStream);
                    }
                    finally{
                        inputStream.close();
                    }
                }
                catch(Exception e){
                    e.getStackTrace();
                }
            }
            return bitmap;
        }

        @Override
        public void onPostExecute(Object bitmap){
            // A null result, from a failed download or data decodeStream could not read, leaves
            // the view's existing image in place.
            if(bitmap != null){
                imageView.setImageBitmap((Bitmap) bitmap);
            }
        }
    }
}

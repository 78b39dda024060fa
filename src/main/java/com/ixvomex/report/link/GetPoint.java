/*
 * Fetches a list of site points from the server on a background thread and stores it in the static
 * pointList. When that list is non-empty, it signals the site fragment's handler. Creating an
 * instance starts the request at once. On a non-200 reply the request sleeps a minute and calls
 * itself again, up to five times, and then posts a failure toast to the main thread. The retry
 * counter is instance state that goes back to zero after a success.
 */
package com.ixvomex.report.link;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.ixvomex.report.bean.Point;
import com.ixvomex.report.frag.Frag_Site;
import com.ixvomex.report.util.WebURL;

import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/*
* 接收主機地點的資料
 */
public class GetPoint {
    private String result;
    private int count = 0;      //傳輸重送次數計數器
    private static String TAG = "GetPoint";
    private Context context;

    /**
     * Replaced with a new list on each successful reply rather than changed in place, so readers
     * see the list from the last success; it starts out empty.
     */
    public static ArrayList<Point> pointList = new ArrayList<>();

    public GetPoint(Context context){
        this.context = context;
        // Own thread pool: the retry waits below must not hold up the other tasks.
        new ServerLink().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    class ServerLink extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            DataForServer();
            return null;
        }
    }

    private void DataForServer() {
        try {
            //request
            HttpClient httpclient = new DefaultHttpClient();
            String _url = WebURL.WebAddress + WebURL.POINT;
            // Sent as a POST with no body; the point list needs no parameters.
            HttpPost mPost = new HttpPost(_url);

            HttpResponse response = httpclient.execute(mPost);
            int postCode = response.getStatusLine().getStatusCode();
            HttpEntity entity = response.getEntity();
            result = EntityUtils.toString(entity);
            if (entity != null) {
                if (postCode == HttpStatus.SC_OK) {
                    // Copies the parsed points into a fresh ArrayList before assigning it to the
                    // shared field.
                    pointList = new ArrayList<>(Point.parseJson(result));
                    count = 0;
                    if (pointList.size() != 0) {
                        // Message what 0 is sent only when the list is non-empty, so an empty
                        // reply updates pointList but leaves the fragment unnotified.
                        Frag_Site.SiteHandler.sendEmptyMessage(0);
                    }
                } else {
                    // Example: count goes 0, 1, 2, 3, 4 across five retries, each after a 60
                    // second sleep; the sixth failed reply sees count 5 and shows the toast, so
                    // there are at most six requests and about five minutes of waiting.
                    if (count < 5) {
                        Thread.sleep(60000);
                        count++;
                        // The retry recurses on the same background thread, so the whole wait
                        // holds that pool thread.
                        DataForServer();
                    } else {
                        // doInBackground runs off the UI thread, so the toast is posted to the
                        // main looper.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, "資料接收失敗，請檢查網路環境", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            // Network and parse exceptions end the attempt here, with no retry and no toast.
            e.printStackTrace();
        }
    }

}

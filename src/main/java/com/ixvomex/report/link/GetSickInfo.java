/*
 * Keeps a one-row-per-day cache of disease information in a local SQLite database. Each row holds
 * two JSON strings: one read from the public WebURL.NEWS address and one from the app's own
 * server, keyed by today's date. The constructor counts the rows and asks CompareTime about
 * today's date to decide whether a download is needed. It also decides whether the task should
 * insert or update. The background task fetches both strings, writes them, and closes the helper.
 * The dialog field is shared between the constructor's check and the task.
 */
package com.ixvomex.report.link;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import com.ixvomex.report.util.SQLite;
import com.ixvomex.report.util.WebURL;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/*
 *台灣近期疾病感染資訊
 */

public class GetSickInfo {

    private ProgressDialog   dialog;
    private Context context;
    /**
     * Global holds the WebURL.NEWS text, Taiwan holds the server reply, and Today is the
     * yyyy-MM-dd date key written with them.
     */
    private String Global, Taiwan, Today;

    private String TAG = getClass().getSimpleName();
    public SQLite dbHelper;
    private Calendar m_Calendar = Calendar.getInstance();

    /**
     * Chooses Update or Insert in doInBackground; it is set before any task starts and defaults to
     * true.
     */
    private boolean exist = true;


    public GetSickInfo(Context context, boolean hand) {
        this.context = context;
        dbHelper = new SQLite(context);
        // The row count is read synchronously on the calling thread, and the cursor is closed at
        // once because only the count is used.
        Cursor all = dbHelper.getAll();
        int rows = all.getCount();
        all.close();
        Today = new SimpleDateFormat("yyyy-MM-dd", Locale.TAIWAN).format(m_Calendar.getTime());
        //當日已無資料的狀況(從未執行過)
        if (rows > 0) {
            // Only a result of 1 skips the download; any other value from CompareTime starts a
            // refresh of the existing row.
            int compare = dbHelper.CompareTime(Today);
            //資料過期則重新下載
            if (compare != 1) {
                //資料存在但需要更新
                exist = true;
                new ServerLink().execute();
            }
        } else {
            //資料不存在，需要更新
            exist = false;
            new ServerLink().execute();
        }
        //資料必須更新的狀況(由使用者手動強迫更新，且上面尚未開始下載)
        if (hand && dialog == null) {
            new ServerLink().execute();
        }
    }

    class ServerLink extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(context);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("取得最新資料，請稍候...");
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Global = getJsonFromUrl(WebURL.NEWS);
            Taiwan = getJsonFromServer();
            if (exist) {
                //下載失敗時保留原有資料
                if (!Global.isEmpty() && !Taiwan.isEmpty()) {
                    dbHelper.Update(Today, Taiwan, Global);
                }
            } else {
                // An insert happens even if either string is empty, so a first run with no network
                // still creates a row for today.
                dbHelper.Insert(Today, Taiwan, Global);
            }
            // The helper is closed only after the write finishes in the background, while the
            // constructor's reads have already completed.
            dbHelper.close();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            dialog.dismiss();
        }
    }

    /**
     * 從疾病管制署官網下載全球資訊
     *
     * @param url 官方網址
     * @return Json格式
     */
    public String getJsonFromUrl(String url) {
        StringBuffer sb = new StringBuffer();
        BufferedReader br = null;

        try {
            URL connect = new URL(url);
            HttpURLConnection con = (HttpURLConnection) connect.openConnection();
            br = new BufferedReader(new InputStreamReader(con.getInputStream()));
            String str = null;

            // readLine strips line endings, so the lines are joined with no separators; this is
            // harmless for JSON.
            while ((str = br.readLine()) != null) {
                sb.append(str);
            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            try {
                // If the connection failed before the reader was created, br is still null; that
                // exception is caught here and printed.
                br.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returns whatever was read before any failure, often "", which the caller treats as a
        // failed download.
        return sb.toString();
    }

    /**
     * 從自訂伺服器取得資料庫內容
     *
     * @return Json格式
     */
    private String getJsonFromServer() {
        String result = "";
        try {
            //request
            HttpClient httpclient = new DefaultHttpClient();
            String _url = WebURL.WebAddress + WebURL.TAIWAN;
            HttpPost mPost = new HttpPost(_url);
            HttpResponse response = httpclient.execute(mPost);

            int postCode = response.getStatusLine().getStatusCode();
            HttpEntity entity = response.getEntity();
            result = EntityUtils.toString(entity);
            if (entity != null) {
                if (postCode == HttpStatus.SC_OK) {
                    // Only a 200 reply with an entity returns the body; every other path returns
                    // "" and leaves the cached row unchanged on update.
                    return result;
                } else {
                    Log.e(TAG, "PostCode=" + postCode + ", 訊息內容:\n" + result);
                }
            } else {
                dialog.dismiss();
                Log.e(TAG, "PostCode=" + postCode + ", 訊息內容:\n" + result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}

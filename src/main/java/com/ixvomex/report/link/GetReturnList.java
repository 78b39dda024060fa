/*
 * Downloads a member list for one company and plant from the remote server. A ProgressDialog is
 * shown while the request runs. The constructor starts an AsyncTask that posts the two values as a
 * UTF-8 form. On a 200 reply the body is parsed into the static returnList, and message 2 goes to
 * the login fragment's handler. Non-200 replies and exceptions are only logged, which leaves
 * returnList at its previous value.
 */
package com.ixvomex.report.link;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.ixvomex.report.bean.Member;
import com.ixvomex.report.frag.Frag_Login;
import com.ixvomex.report.util.WebURL;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class GetReturnList {
    private Context context;
    private String Company, Plant;

    /**
     * Stays null until the first successful reply; each later success replaces it with a new list.
     */
    public static ArrayList<Member> returnList = null;

    private String result;
    private static String TAG = "getReturnList";

    /**
     * The task starts right away, so this must be constructed on the UI thread, where
     * AsyncTask.execute and the dialog creation in onPreExecute have to run.
     */
    public GetReturnList(Context context, String Company, String Plant) {
        this.context = context;
        this.Company = Company;
        this.Plant = Plant;
        // Plain execute() queues this task on AsyncTask's default serial executor, so it waits
        // behind any other task started the same way.
        new ServerLink().execute();
    }

    /**
     * 連結伺服器傳送資料
     */
    class ServerLink extends AsyncTask<Void, Void, Void> {

        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            Log.e(TAG, "資料下載中");
            // The dialog is created here on the UI thread, before doInBackground starts, and
            // onPostExecute is the only place that closes it.
            dialog = new ProgressDialog(context);
            dialog.setMessage("資料下載中，請稍候");
            dialog.show();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs after doInBackground returns on every path, because UpdateData catches its own
            // exceptions; the dialog closes even when nothing was downloaded.
            dialog.dismiss();
        }

        @Override
        protected Void doInBackground(Void... args) {
            UpdateData();
            return null;
        }
    }

    private void UpdateData() {
        try {
            //request
            HttpClient httpclient = new DefaultHttpClient();
            String _url = WebURL.RemoteAddress + WebURL.RETURN;
            HttpPost mPost = new HttpPost(_url);

            List<NameValuePair> item = new ArrayList<>();

            item.add(new BasicNameValuePair("Company", Company));
            item.add(new BasicNameValuePair("Plant", Plant));

            // The form is encoded as UTF-8 so that non-ASCII company or plant names reach the
            // server intact.
            mPost.setEntity(new UrlEncodedFormEntity(item, "UTF-8"));

            HttpResponse response = httpclient.execute(mPost);
            int postCode = response.getStatusLine().getStatusCode();
            HttpEntity entity = response.getEntity();
            result = EntityUtils.toString(entity);
            if (entity != null) {
                if (postCode == HttpStatus.SC_OK) {
                    // Member.parseJson's result is copied into a new list assigned to the static
                    // field before the handler is told.
                    returnList = new ArrayList<>(Member.parseJson(result));
                    // Message what 2 marks the return list as ready; LoginToServer uses 0 and 1 on
                    // the same handler for login failure and success.
                    Frag_Login.LoginHandler.sendEmptyMessage(2);
                } else {
                    Log.e(TAG, "PostCode=" + postCode + ", 訊息內容:\n" + result);
                }
            } else {
                Log.e(TAG, "PostCode=" + postCode + ", 訊息內容:\n" + result);
            }
        } catch (Exception e) {
            // On an exception no message is sent and returnList keeps its old value.
            e.printStackTrace();
        }
    }
}

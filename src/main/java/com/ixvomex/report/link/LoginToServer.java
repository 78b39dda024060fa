/*
 * Logs a user in by posting the user name and password as a UTF-8 form to the remote server, with
 * a progress dialog shown meanwhile. The reply is read as comma-separated fields. A first field of
 * "0" sends message 0 to the login fragment's handler. A first field of "1" stores the company and
 * an optional plant in MainActivity.bundle before sending message 1. Any other reply, a non-200
 * status or an exception is only logged.
 */
package com.ixvomex.report.link;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.ixvomex.report.MainActivity;
import com.ixvomex.report.frag.Frag_Login;
import com.ixvomex.report.util.WebURL;
import com.ixvomex.report.util.Word;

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

public class LoginToServer {

    private Context context;
    /**
     * Held as fields so that the background task can read them after the constructor returns.
     */
    private String UserName, PassWord;

    private String result;
    private static String TAG = "LoginToServer";

    /**
     * The task starts at once, so construction must happen on the UI thread.
     */
    public LoginToServer(Context context, String UserName, String PassWord) {
        this.context = context;
        this.UserName = UserName;
        this.PassWord = PassWord;
        new ServerLink().execute();
    }

    class ServerLink extends AsyncTask<Void, Void, Void> {

        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(context);
            dialog.setMessage("登入中，請稍候");
            dialog.show();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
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
            String _url = WebURL.RemoteAddress + WebURL.LOGIN;
            HttpPost mPost = new HttpPost(_url);

            List<NameValuePair> item = new ArrayList<>();

            item.add(new BasicNameValuePair("UserName", UserName));
            item.add(new BasicNameValuePair("PassWord", PassWord));

            // The fields are sent form-encoded in UTF-8 so that non-ASCII credentials are kept
            // intact.
            mPost.setEntity(new UrlEncodedFormEntity(item, "UTF-8"));

            HttpResponse response = httpclient.execute(mPost);
            int postCode = response.getStatusLine().getStatusCode();
            HttpEntity entity = response.getEntity();
            result = EntityUtils.toString(entity);
            if (entity != null) {
                if (postCode == HttpStatus.SC_OK) {
                    // Example: "1,A,B" splits into ["1","A","B"], giving Company A and Plant B.
                    // "1,A" has length 2 and stores an empty Plant. String.split drops trailing
                    // empty fields, so "1,A," also has length 2.
                    String[] re = result.split(",");
                    switch (re[0]) {
                        case "0":
                            Log.e(TAG, "登入失敗");
                            Frag_Login.LoginHandler.sendEmptyMessage(0);
                            break;

                        case "1":
                            Log.e(TAG, "登入成功");
                            // The bundle is filled before message 1 is sent, so the handler can
                            // read Company and Plant when it runs; a reply of just "1" would fail
                            // on re[1] and end in the catch.
                            MainActivity.bundle.putString(Word.Company, re[1]);
                            if (re.length > 2) {
                                MainActivity.bundle.putString(Word.Plant, re[2]);
                            } else {
                                MainActivity.bundle.putString(Word.Plant, "");
                            }
                            Frag_Login.LoginHandler.sendEmptyMessage(1);
                            break;

                        // An unexpected first field sends no message, so the login fragment gets
                        // no result, though the dialog still closes.
                        default:
                            Log.e(TAG, "意外狀況:" + result);
                    }
                } else {
                    Log.e(TAG, "PostCode=" + postCode + ", 訊息內容:\n" + result);
                }
            } else {
                Log.e(TAG, "PostCode=" + postCode + ", 訊息內容:\n" + result);
            }
        } catch (Exception e) {
            // On an exception no handler message is sent and the bundle is left as it was.
            e.printStackTrace();
        }
    }
}

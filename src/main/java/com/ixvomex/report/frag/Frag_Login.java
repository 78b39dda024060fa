/*
 * Collects a user name and password, starts a server login with them, and reacts to the outcome
 * through the static LoginHandler. Because the handler is static, the context, text fields and
 * checkbox it touches are static too and point to the most recently created view. A failure clears
 * the password and shows Dialog_LoginError, a success saves or clears the remembered name in the
 * activity's private preferences and requests the return list for the company and plant in
 * MainActivity.bundle, and message 2 opens Frag_Return.
 */
package com.ixvomex.report.frag;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvomex.report.MainActivity;
import com.ixvomex.report.R;
import com.ixvomex.report.dialog.Dialog_LoginError;
import com.ixvomex.report.link.GetReturnList;
import com.ixvomex.report.link.LoginToServer;
import com.ixvomex.report.util.Word;

public class Frag_Login extends Fragment implements View.OnClickListener {
    /**
     * Static so LoginHandler can reach the activity; it is set in onCreate, so the handler needs a
     * fragment to have been created first.
     */
    private static Context context;
    private Button btn_Login;
    private ActionBar Bar;
    private static EditText login_UserName, login_PassWord;
    private TextView btn_ForgetPas;
    private String UserName, PassWord;
    private InputMethodManager imm;
    private static CheckBox remember;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        MainActivity.pageCode = 12;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_login, container, false);
        Bar = ((ActionBarActivity) context).getSupportActionBar();
        Bar.setDisplayHomeAsUpEnabled(true);
        Bar.setTitle(R.string.BarTitle);
        Bar.show();
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);


        btn_Login = (Button) view.findViewById(R.id.btn_Login);
        btn_Login.setOnClickListener(this);
        login_UserName = (EditText) view.findViewById(R.id.login_UserName);
        login_PassWord = (EditText) view.findViewById(R.id.login_PassWord);

        remember = (CheckBox) view.findViewById(R.id.remember);


        SharedPreferences sp = ((Activity) context).getPreferences(Context.MODE_PRIVATE);
        // Prefills the name saved by a successful login when remember was checked; the empty
        // default leaves the field blank.
        String name_str = sp.getString("UserName", "");

        login_UserName.setText(name_str);

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_Login:
                // Both values are trimmed before the empty check, so input made only of spaces
                // counts as missing.
                UserName = login_UserName.getText().toString().trim();
                PassWord = login_PassWord.getText().toString().trim();
                if (UserName.equals("") || PassWord.equals("")) {
                    Toast.makeText(context, "請輸入登入資訊！！", Toast.LENGTH_SHORT).show();
                } else {
                    //check login information
                    new LoginToServer(context, UserName, PassWord);
                    imm.hideSoftInputFromWindow(login_UserName.getWindowToken(), 0);
                }
                break;
        }
    }

    public static Handler LoginHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Toast.makeText(context, "登入失敗", Toast.LENGTH_SHORT).show();
                    // Only the password is cleared, so the user name stays for the next attempt.
                    login_PassWord.setText("");
                    Dialog_LoginError dialog = new Dialog_LoginError();
                    dialog.show(((Activity) context).getFragmentManager(), "dialog");
                    break;
                case 1:
                    Toast.makeText(context, "登入成功", Toast.LENGTH_SHORT).show();
                    SharedPreferences reName = ((Activity) context).getPreferences(Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = reName.edit();
                    // Unchecked remember writes an empty name rather than removing the key, which
                    // onCreateView then reads as a blank field.
                    if (remember.isChecked()) {
                        edit.putString("UserName", login_UserName.getText().toString());
                    } else {
                        edit.putString("UserName", "");
                    }


                    // commit writes synchronously, so the name is stored before the return-list
                    // request starts.
                    edit.commit();

                    // Company and Plant must already be in the shared bundle; this handler does
                    // not set them.
                    String Company = MainActivity.bundle.getString(Word.Company);
                    String Plant = MainActivity.bundle.getString(Word.Plant);
                    new GetReturnList(context, Company, Plant);
                    break;
                case 2:
                    FragmentTransaction ft = ((FragmentActivity) context).getFragmentManager().beginTransaction();
                    ft.setCustomAnimations(R.animator.card_flip_right_in, R.animator.card_flip_right_out,
                            R.animator.card_flip_left_in, R.animator.card_flip_left_out).addToBackStack(null);
                    // Added to the back stack with flip animations, so Back returns to the login
                    // page.
                    ft.replace(R.id.fragmentPage, new Frag_Return());
                    ft.commit();
                    break;
            }
        }
    };
}

/*
 * Hosts a single fragment container and swaps its page on back navigation. onCreate adds the menu
 * fragment on a fresh start, and the back key and the action bar's home button both go to
 * BackAction. BackAction reads the static pageCode to choose the previous page, replaces the
 * fragment with a card-flip animation and writes the new code. On page code 0 a second back press
 * within the timeout ends the whole process through onDestroy.
 */
package com.ixvomex.report;

import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.ixvomex.report.frag.Frag_Global;
import com.ixvomex.report.frag.Frag_Menu;
import com.ixvomex.report.frag.Frag_Taiwan;
import com.ixvomex.report.util.SQLite;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends ActionBarActivity {

    /**
     * Static, so the pending-quit flag is shared by every instance; it is set on the first back
     * press at page 0 and cleared by the timer task.
     */
    private static Boolean isQuit = false;
    private ActionBar Bar;
    private Context context;
    public SQLite dbHelper;

    /**
     * Page code read by BackAction: 10 to 14, 101 and 111 have a previous page, 0 triggers the
     * quit check, and any other code makes back do nothing.
     */
    public static int pageCode = 0;
    public static Bundle bundle;

    Timer timer = new Timer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        dbHelper = new SQLite(this);
        context = getApplicationContext();

        // Only on a fresh start: after recreation the fragment manager restores the page itself,
        // and adding here would stack a second menu fragment over it.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.add(R.id.fragmentPage, new Frag_Menu()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning false keeps the inflated menu from being shown.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                BackAction();
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back counts as handled, so default back handling never runs and BackAction alone
        // decides. Other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BackAction();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void BackAction() {
        // The animated, back-stacked transaction is built up front but only committed in the
        // branches that change the page; code 0 and unknown codes discard it.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.animator.card_flip_right_in, R.animator.card_flip_right_out,
                R.animator.card_flip_left_in, R.animator.card_flip_left_out).addToBackStack(null);
        switch (pageCode) {
            case 0:
                // Require a second back press within two seconds to quit
                if (!isQuit) {
                    isQuit = true;
                    Toast.makeText(getBaseContext(), "再按一次退出", Toast.LENGTH_SHORT).show();
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            isQuit = false;
                        }
                    };
                    // Runs on the timer's own thread after 2000 ms; a second press before then
                    // takes the else branch.
                    timer.schedule(task, 2000);
                } else {
                    onDestroy();
                }
                break;
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                // Example: with pageCode 12, back shows the menu and sets the code to 1.
                ft.replace(R.id.fragmentPage, new Frag_Menu()).commit();
                pageCode = 1;
                break;
            case 101:
                ft.replace(R.id.fragmentPage, new Frag_Global()).commit();
                pageCode = 10;
                break;
            case 111:
                ft.replace(R.id.fragmentPage, new Frag_Taiwan()).commit();
                pageCode = 11;
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A configuration change recreates the activity, so only quitting ends the process.
        if (!isChangingConfigurations()) {
            finish();
            System.exit(0);
        }
    }
}

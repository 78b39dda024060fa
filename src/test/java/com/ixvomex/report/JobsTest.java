/*
 * Drives the app end to end under Robolectric against a local HTTP server that serves the files
 * under stubs/server/data. The server's base address is written into the RemoteAddress, WebAddress
 * and NEWS system properties before any activity starts. Each test launches MainActivity from the
 * package's launcher intent and waits for the startup download dialog to close. It then clicks
 * through pages and checks what the fragments, adapters, dialogs, toasts, preferences and the
 * SQLite report table hold. await pumps the main looper until a condition holds. page, view, open
 * and back resolve everything against the fragment in R.id.fragmentPage.
 */
package com.ixvomex.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.Marker;
import com.ixvomex.report.adapter.TaiwanAdapter;
import com.ixvomex.report.bean.Deviant;
import com.ixvomex.report.bean.Member;
import com.ixvomex.report.bean.News;
import com.ixvomex.report.frag.Frag_Global;
import com.ixvomex.report.frag.Frag_Login;
import com.ixvomex.report.frag.Frag_Map;
import com.ixvomex.report.frag.Frag_Menu;
import com.ixvomex.report.frag.Frag_Poster;
import com.ixvomex.report.frag.Frag_Return;
import com.ixvomex.report.frag.Frag_Site;
import com.ixvomex.report.frag.Frag_SickInfo;
import com.ixvomex.report.frag.Frag_Taiwan;
import com.ixvomex.report.link.GetSickInfo;
import com.ixvomex.report.util.SQLite;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import stub.ReportServer;

/** Each job driven as a user would, from the launcher intent, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    /**
     * Static so one server serves every test. serverErrorsKeepTheReportsAndHoldUpNoOtherTask stops
     * it and reassigns this field.
     */
    private static HttpServer server;
    ActivityController<MainActivity> controller;
    MainActivity activity;

    /** Starts the stand-in server once and points the app's addresses at it. */
    @BeforeClass
    public static void startServer() throws IOException {
        // The null check starts the server only once per JVM, even if this method runs again.
        if (server == null) {
            // Port 0 lets the system pick a free port, which is read back on the next line to
            // build the addresses.
            server = ReportServer.start(0, new File("stubs/server/data"));
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            System.setProperty("RemoteAddress", base + "/Report/");
            System.setProperty("WebAddress", base + "/Report/");
            // NEWS points at a path with query parameters on the same local server.
            System.setProperty("NEWS", base + "/ExportOpenData.aspx?Type=json&FromWeb=1");
        }
    }

    @Before
    public void launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.ixvomex.report");
        // setup() takes the activity through create, start and resume before any test step runs.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        // Startup shows a download dialog. Waiting for it to close means today's reports are
        // stored before the test begins.
        awaitDialogClosed();
    }

    static void await(BooleanSupplier done) {
        // There are up to 500 rounds, each advancing the looper clock 100 ms and sleeping 10 ms of
        // real time so background threads can progress. That is about 50 s of looper time before
        // giving up.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Re-checking after the loop turns a condition that never held into a "timed out" failure
        // rather than a silent pass.
        assertTrue("timed out", done.getAsBoolean());
    }

    static void awaitDialogClosed() {
        // This holds only once at least one dialog has been shown and none is still showing, so it
        // cannot pass before the download dialog even appears.
        await(() -> !ShadowDialog.getShownDialogs().isEmpty()
                && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    Fragment page() {
        return activity.getFragmentManager().findFragmentById(R.id.fragmentPage);
    }

    <T extends View> T view(int id) {
        // Looks only inside the current page's view and returns null when that page has no such
        // id.
        return page().getView().findViewById(id);
    }

    void open(int button, Class<? extends Fragment> page) {
        view(button).performClick();
        // Waits for both the expected fragment class and its view, because a fragment can be in
        // the container before its view has been created.
        await(() -> page.isInstance(page()) && page().getView() != null);
    }

    void back() {
        // Sends only the key-down event that the activity's onKeyDown handles. One second of
        // looper time then lets fragment transactions and posted work finish.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Reads from the most recent dialog, so it is meaningful only right after the dialog under
     * test has been shown.
     */
    static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    static String today() {
        // The yyyy-MM-dd pattern gives, for example, "2026-12-08", the form passed to CompareTime
        // below.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.TAIWAN).format(new Date());
    }

    @Test
    public void startShowsMenuAndStoresTodaysReports() {
        assertTrue(page() instanceof Frag_Menu);
        assertEquals("疫情報告", activity.getSupportActionBar().getTitle());
        assertEquals("全球疫情", ((TextView) view(R.id.btn_Global)).getText().toString());
        assertEquals(View.VISIBLE, view(R.id.btn_Download).getVisibility());
        assertTodaysReportsStored(new SQLite(activity));
    }

    static void assertTodaysReportsStored(SQLite db) {
        // After startup the table holds exactly one row, and CompareTime reports 1 for today's
        // date.
        assertEquals(1, db.getAll().getCount());
        assertEquals(1, db.CompareTime(today()));
        // The contents are matched by fragments that appear in the served files.
        assertTrue(db.getDBJson(SQLite.GLOBAL).contains("登革熱"));
        assertTrue(db.getDBJson(SQLite.TAIWAN).contains("\"week\":\"50\""));
    }

    @Test
    public void downloadIconUpdatesTheStoredRow() {
        SQLite db = new SQLite(activity);
        // Blanks today's row, so the check below passes only if the download icon wrote the
        // reports again.
        db.Update(today(), "", "");
        view(R.id.btn_Download).performClick();
        awaitDialogClosed();
        assertTodaysReportsStored(db);
    }

    @Test
    public void getSickInfoDownloadsAgainOnlyOnAStaleDay() {
        SQLite db = new SQLite(activity);
        // With today's row already stored, creating GetSickInfo must show no new dialog, so the
        // latest dialog stays the same object.
        Dialog download = ShadowDialog.getLatestDialog();
        new GetSickInfo(activity, false);
        assertSame(download, ShadowDialog.getLatestDialog());

        // An old date makes the stored row stale, so the next GetSickInfo must download and
        // rewrite it. The same is then repeated with true as the second argument.
        db.Update("2000-01-01", "", "");
        new GetSickInfo(activity, false);
        awaitDialogClosed();
        assertTodaysReportsStored(db);

        db.Update("2000-01-01", "", "");
        new GetSickInfo(activity, true);
        awaitDialogClosed();
        assertTodaysReportsStored(db);
    }

    @Test
    public void serverErrorsKeepTheReportsAndHoldUpNoOtherTask() throws IOException {
        // The port is kept so that the restarted server still matches the addresses already in the
        // system properties.
        int port = server.getAddress().getPort();
        server.stop(0);
        // Serves a different directory on the same port.
        server = ReportServer.start(port, new File("stubs/server/missing"));
        // finally restores the original server even when an assertion fails, because the server is
        // shared by every later test.
        try {
            open(R.id.btn_Poster, Frag_Poster.class);
            open(R.id.btn_ToSite, Frag_Site.class);
            back();
            // The poster page, the site page and a manual download must each still complete
            // against that directory.
            view(R.id.btn_Download).performClick();
            awaitDialogClosed();
            // The reports stored at startup are still in the table afterwards.
            assertTodaysReportsStored(new SQLite(activity));
        } finally {
            server.stop(0);
            server = ReportServer.start(port, new File("stubs/server/data"));
        }
    }

    @Test
    public void backAndUpFollowThePageCode() {
        open(R.id.btn_Global, Frag_Global.class);
        back();
        assertTrue(page() instanceof Frag_Menu);
        open(R.id.btn_Taiwan, Frag_Taiwan.class);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(page() instanceof Frag_Menu);
        // Going up to the menu resets MainActivity.pageCode to 0.
        assertEquals(0, MainActivity.pageCode);
        back();
        // Back on the menu only shows a toast the first time, and the activity is not finishing.
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // onKeyDown returns false for keys other than back, leaving them to the system.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));

        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // configurationChange recreates the activity, so the field is re-read before checking that
        // the menu was restored.
        activity = controller.configurationChange(landscape).get();
        assertTrue(page() instanceof Frag_Menu);
    }

    @Test
    public void globalListsFiltersAndOpensDetailAndWiki() {
        open(R.id.btn_Global, Frag_Global.class);
        AdapterView<?> list = view(R.id.globalList);
        AdapterView<?> spinner = view(R.id.sp_Global);
        // The served data gives six news items with 猴痘 first, and the spinner holds six entries
        // starting with "全部".
        assertEquals(6, list.getCount());
        assertEquals("猴痘", ((News) list.getItemAtPosition(0)).getHeadline());
        assertEquals(6, spinner.getCount());
        assertEquals("全部", spinner.getItemAtPosition(0));

        spinner.setSelection(5);
        // Selecting entry 5 filters the list down to two items. The wait covers a filter update
        // that is posted rather than immediate.
        await(() -> list.getCount() == 2);
        assertEquals("登革熱", ((News) list.getItemAtPosition(1)).getHeadline());
        // Clicking row 1 opens a dialog titled with the item's date and area, with the description
        // in R.id.News.
        list.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2026-12-08 中南美洲", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
        assertEquals("中南美洲登革熱疫情嚴峻，返國後如有發燒請就醫。", dialogText(R.id.News));
        ShadowDialog.getLatestDialog().dismiss();

        // The wiki button is visible while entry 5 is selected and opens a WebView on the mobile
        // Wikipedia page named by the headline.
        View wiki = view(R.id.wiki);
        assertEquals(View.VISIBLE, wiki.getVisibility());
        open(R.id.wiki, Frag_SickInfo.class);
        assertEquals("http://zh.m.wikipedia.org/wiki/登革熱",
                shadowOf((WebView) view(R.id.wikiView)).getLastLoadedUrl());
        back();
        assertTrue(page() instanceof Frag_Global);

        // The spinner is looked up again because coming back may have rebuilt the page's view.
        spinner = view(R.id.sp_Global);
        spinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("猴痘", spinner.getSelectedItem());
        // Selecting entry 1 hides the wiki button.
        assertEquals(View.GONE, view(R.id.wiki).getVisibility());
    }

    @Test
    public void taiwanShowsWeekCategoriesDetailAndDialogs() {
        open(R.id.btn_Taiwan, Frag_Taiwan.class);
        assertEquals("2026 年 第 50 週", ((TextView) view(R.id.YearWeek)).getText().toString());
        StickyListHeadersListView list = view(R.id.list);
        TaiwanAdapter adapter = (TaiwanAdapter) list.getAdapter();
        // Five rows are shown at first. MoreSick switches to all nine rows and relabels itself
        // "還原", and a second click returns to five.
        assertEquals(5, adapter.getCount());
        // getHeaderView prints the level plus one, so "第 2 類" for row 0 means that row's level is
        // "1".
        assertEquals("第 2 類", ((TextView) adapter.getHeaderView(0, null, list)).getText().toString());
        view(R.id.MoreSick).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("還原", ((TextView) view(R.id.MoreSick)).getText().toString());
        assertEquals(9, adapter.getCount());
        // TaiwanAdapter.list is static and replaced by setList, so reading it here sees exactly
        // the rows the adapter shows.
        assertEquals("狂犬病", TaiwanAdapter.list.get(0).getName());
        view(R.id.MoreSick).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, adapter.getCount());

        // Clicks go through the sticky list's wrapped ListView. Row 2 of the filtered rows opens
        // the detail dialog.
        list.getWrappedList().performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("結核病", dialogText(R.id.InfoTitle));
        assertEquals("2025", dialogText(R.id.t_WLY));
        assertEquals("7350", dialogText(R.id.d_ALY));
        ShadowDialog.getLatestDialog().dismiss();

        view(R.id.GroupSick).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("本週新增2起腹瀉群聚，均為諾羅病毒感染。", dialogText(R.id.GroupSickContent));
        ShadowDialog.getLatestDialog().dismiss();
        view(R.id.PointSick).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1. 流感疫情上升，請接種疫苗。\n\n2. 登革熱本土病例集中於南部。", dialogText(R.id.PointSickContent));
        ShadowDialog.getLatestDialog().dismiss();

        // The long-click listener is called directly. It must return true, meaning the click is
        // consumed, and open Frag_SickInfo titled with the disease.
        assertTrue(list.getWrappedList().getOnItemLongClickListener().onItemLongClick(null, null, 0, 0));
        await(() -> page() instanceof Frag_SickInfo && page().getView() != null);
        assertEquals("登革熱", activity.getSupportActionBar().getTitle());
        back();
        assertTrue(page() instanceof Frag_Taiwan);
    }

    void login(String name, String password, boolean remember) {
        ((EditText) view(R.id.login_UserName)).setText(name);
        ((EditText) view(R.id.login_PassWord)).setText(password);
        ((CheckBox) view(R.id.remember)).setChecked(remember);
        view(R.id.btn_Login).performClick();
    }

    String rememberedName() {
        // The name is kept in the activity's private preferences under "UserName".
        return activity.getPreferences(Context.MODE_PRIVATE).getString("UserName", null);
    }

    @Test
    public void loginChecksFieldsRefusesAndRemembersTheName() {
        open(R.id.btn_Login, Frag_Login.class);
        login("", "", false);
        // Empty fields give a toast at once.
        assertEquals("請輸入登入資訊！！", ShadowToast.getTextOfLatestToast());

        // A wrong password gives a toast, clears the password field and shows a dialog whose
        // positive button returns to the menu.
        login("hsu", "wrong", false);
        await(() -> "登入失敗".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((EditText) view(R.id.login_PassWord)).getText().toString());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> page() instanceof Frag_Menu);

        open(R.id.btn_Login, Frag_Login.class);
        // Logging in with remember checked stores the name, and the next login page fills it in.
        // Logging in unchecked then stores "" rather than removing the key.
        login("hsu", "pass1234", true);
        await(() -> page() instanceof Frag_Return);
        assertEquals("hsu", rememberedName());
        back();
        open(R.id.btn_Login, Frag_Login.class);
        assertEquals("hsu", ((EditText) view(R.id.login_UserName)).getText().toString());
        login("hsu", "pass1234", false);
        await(() -> page() instanceof Frag_Return);
        assertEquals("", rememberedName());
    }

    @Test
    public void followUpListGroupsByMonthAndOpensTheDetail() {
        open(R.id.btn_Login, Frag_Login.class);
        login("hsu", "pass1234", false);
        await(() -> page() instanceof Frag_Return && page().getView() != null);
        assertEquals("健檢追蹤名單", activity.getSupportActionBar().getTitle());
        ExpandableListView expList = view(R.id.expList);
        ExpandableListAdapter adapter = expList.getExpandableListAdapter();
        // Two month groups: group 0 starts with 王小明 in month "10", and group 1 holds two members.
        assertEquals(2, adapter.getGroupCount());
        assertEquals("王小明", ((Member) adapter.getChild(0, 0)).getName());
        assertEquals("10", ((Member) adapter.getChild(0, 0)).getReMM());
        assertEquals(2, adapter.getChildrenCount(1));
        assertEquals("陳美玲", ((Member) adapter.getChild(1, 0)).getName());

        expList.expandGroup(1);
        // With only group 1 expanded, flat position 0 is group 0's header, 1 is group 1's header
        // and 2 is group 1's first child, 陳美玲.
        expList.performItemClick(null, 2, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The detail dialog is titled with the name and company number and lists the member's
        // abnormal items.
        assertEquals("陳美玲 A002", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
        assertEquals("2026/08/20 檢查", dialogText(R.id.checkDate));
        assertEquals("3 項異常", dialogText(R.id.deviantCount));
        ListView deviants = ShadowDialog.getLatestDialog().findViewById(R.id.deviantList);
        assertEquals("空腹血糖", ((Deviant) deviants.getItemAtPosition(0)).getName());
    }

    MapFragment map() {
        // The map lives in the page's child fragment manager, not the activity's.
        return (MapFragment) page().getChildFragmentManager().findFragmentById(R.id.mapView);
    }

    @Test
    public void clinicMapCentresOnTheClinicMarker() {
        open(R.id.btn_Map, Frag_Map.class);
        await(() -> map() != null);
        GoogleMap map = map().getMap();
        // The camera is centred on the clinic's latitude at zoom 16, and the first marker's info
        // window is already open.
        assertEquals(24.7806576389014, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(16, map.getCameraPosition().zoom, 0);
        Marker marker = map.getMarkers().get(0);
        assertEquals("新竹員工診所", marker.getTitle());
        assertTrue(marker.isInfoWindowShown());
        back();
        // After going back, only one fragment is left in the activity's manager.
        assertEquals(1, activity.getFragmentManager().getFragments().size());
    }

    @Test
    public void sitesShowThePosterAndOneMarkerPerPoint() throws IOException {
        open(R.id.btn_Poster, Frag_Poster.class);
        assertEquals("file:///android_asset/explain.html",
                shadowOf((WebView) view(R.id.PosterView)).getLastLoadedUrl());
        // Opening and closing the asset checks that explain.html exists and is not only
        // referenced.
        activity.getAssets().open("explain.html").close();

        open(R.id.btn_ToSite, Frag_Site.class);
        // Points are fetched in the background, so the test waits for one marker per served point,
        // three in all.
        await(() -> map() != null && map().getMap().getMarkers().size() == 3);
        Marker marker = map().getMap().getMarkers().get(1);
        assertEquals("台中據點", marker.getTitle());
        assertEquals("台中市西屯區台灣大道三段2號", marker.getSnippet());
        // The longitude comes from the point's lng string.
        assertEquals(120.6469, marker.getPosition().longitude, 1e-9);

        open(R.id.btn_ToPoster, Frag_Poster.class);
        // Moving from the site page to the poster page leaves one fragment in the activity's
        // manager, and back then lands on the menu rather than the site page.
        assertEquals(1, activity.getFragmentManager().getFragments().size());
        back();
        assertTrue(page() instanceof Frag_Menu);
    }
}

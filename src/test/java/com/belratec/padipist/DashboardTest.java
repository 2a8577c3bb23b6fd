/*
 * Runs MainActivity under Robolectric against a local HTTP server that StandIn.serve builds from
 * the DATA document, then checks what the dashboard loads, shows, stores and starts. Each test
 * signs in as token t1 on device dev-1 and sets isdont so the onboarding slides stay away. To
 * change what the server answers, a test edits version, notices, serverDevice or lastVideo before
 * its first launch, or before serve() and a pull to refresh. Loading finishes after launch
 * returns, so tests wait with StandIn.waitFor or StandIn.settle before asserting. They read
 * started screens one at a time with next() and inspect what the server received through its
 * pushTokens and reports maps.
 */
package com.belratec.padipist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.belratec.padipist.StandIn.next;
import static com.belratec.padipist.StandIn.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.belratec.padipist.Activities.ExamSubListActivity;
import com.belratec.padipist.Activities.FullScreenLessonPlayerActivity;
import com.belratec.padipist.Activities.MainActivity;
import com.belratec.padipist.Activities.NotiListActivity;
import com.belratec.padipist.Activities.QuizListActivity;
import com.belratec.padipist.Activities.QuizSubListActivity;
import com.belratec.padipist.Activities.SignInActivity;
import com.belratec.padipist.Utils.Helpers;
import com.belratec.padipist.analysis.AnalysisActivity;
import com.belratec.padipist.chat.ChatHomeActivity;
import com.belratec.padipist.initsdk.LiveclassActivity;
import com.belratec.padipist.payment.PaymentActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import standin.ApiStandIn;

/** The dashboard's jobs, through MainActivity and DashFragment against the servers' stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    /**
     * Has four %s slots, filled in order with the app version, the notices array, user t1's device
     * id and its last_video value. Course 4 comes before course 9 in the user's list, and the
     * first test expects course 9 with its two subjects, not course 4 with one. serve turns single
     * quotes into double quotes, so no filled-in value may contain an apostrophe.
     */
    static final String DATA = "{'app_version':'%s','notices':%s,"
            + "'subjects':{'9':[{'id':1,'title':'Physics'},{'id':2,'title':'Chemistry'}],'4':[{'id':3,'title':'Old'}]},"
            + "'users':[{'token':'t1','first_name':'Anna','last_name':'Joseph','image':'','device_id':'%s',"
            + "'courses':[{'id':4,'title':'Old course'},{'id':9,'title':'Medical Entrance'}],'last_video':%s,'live_classes':[]}]}";
    /**
     * Three notices at four seconds each show Physics at 0 s, Chemistry at 4 s, Biology at 8 s and
     * Physics again at 12 s.
     */
    static final String NOTICES = "[{'subject':'Physics','title':'Test on Friday'},{'subject':'Chemistry','title':'New lessons'},"
            + "{'subject':'Biology','title':'Revision'}]";
    /**
     * Every value here comes back in the resume Intent. chapter_id "7" is expected as int extra 7,
     * while lesson_id "31" stays a String.
     */
    static final String LAST_VIDEO = "{'title':'Motion','subject':'Physics','chapter':'Laws','duration':'12:40','video_type':'YouTube',"
            + "'video_url':'https://app.example/files/v1','chapter_id':'7','lesson_id':'31'}";

    /**
     * These are read only by serve(), so a change takes effect at the next serve(), which a test's
     * first launch runs.
     */
    String version = "1.0", notices = NOTICES, serverDevice = "dev-1", lastVideo = LAST_VIDEO;
    ApiStandIn server;

    @Before
    public void signIn() {
        // The token and device match user t1 in DATA, so the stored session is valid unless a test
        // alters one side.
        StandIn.signIn("t1", "dev-1");
        // commit writes synchronously, so the value is in place before the activity reads it at
        // launch.
        prefs(Helpers.SHARED_PREF).edit().putInt("isdont", 1).commit();
    }

    @After
    public void stop() {
        // The server is created on the first launch, so it is still null if a test fails before
        // that.
        if (server != null) {
            server.stop();
        }
    }

    MainActivity launch() throws Exception {
        return controller().get();
    }

    ActivityController<MainActivity> controller() throws Exception {
        // Only the first launch starts the server, and later launches in the same test reuse it
        // with the data it started with.
        if (server == null) {
            serve();
        }
        // setup() drives the activity through create, start and resume, so the dashboard's
        // start-up work has begun when this returns.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** (Re)starts the stand-in with the test's current data. */
    void serve() throws Exception {
        // Stopping the previous server lets a test swap data mid-test, and the next refresh then
        // reads the new answers.
        if (server != null) {
            server.stop();
        }
        server = StandIn.serve(String.format(DATA, version, notices, serverDevice, lastVideo).replace('\'', '"'));
    }

    /** Pulls to refresh, as the user does. */
    static SwipeRefreshLayout refresh(MainActivity a) throws Exception {
        SwipeRefreshLayout srl = a.findViewById(R.id.srl);
        // SwipeRefreshLayout keeps its listener in the private field mListener and offers no
        // public getter, so reflection fetches it. Calling onRefresh then runs the app's refresh
        // handler without any drag gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(srl)).onRefresh();
        return srl;
    }

    MainActivity loaded() throws Exception {
        MainActivity a = launch();
        RecyclerView grid = a.findViewById(R.id.recyclerViewForCategories);
        // Waits for both the adapter and the user name, because the subjects and the profile
        // arrive from separate requests.
        StandIn.waitFor(() -> grid.getAdapter() != null && text(a, R.id.userName).length() > 0);
        return a;
    }

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    static void assertOpens(Class<?> screen) {
        // Each call takes the next started Intent, so a loop of clicks must check screens in the
        // order of the clicks. When no Intent is left, the call on the null Intent throws a
        // NullPointerException.
        Intent intent = next();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** Both texts of a switcher: the one shown and the one before it. */
    static String shown(MainActivity a, int id) {
        return shown((TextSwitcher) a.findViewById(id));
    }

    static String shown(TextSwitcher switcher) {
        // A TextSwitcher holds two TextViews and alternates between them, so the shown text may
        // sit in either child. Tests therefore use contains on the joined pair, such as
        // "Chemistry|Physics".
        return ((TextView) switcher.getChildAt(0)).getText() + "|" + ((TextView) switcher.getChildAt(1)).getText();
    }

    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling the main looper runs whatever the click handler posted, such as a dismissal or a
        // toast, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loggedInShowsProfileLastCourseAndItsSubjectsInThreeColumns() throws Exception {
        MainActivity a = loaded();
        assertEquals("Anna Joseph", text(a, R.id.userName));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_hi).getVisibility());
        // The two leading spaces are part of the text the dashboard sets.
        assertEquals("  Medical Entrance", text(a, R.id.courseName));
        // The chosen course's id, 9, is stored in SHARED_mycourse under mycourseID.
        assertEquals(9, prefs(Helpers.SHARED_mycourse).getInt("mycourseID", 0));
        RecyclerView grid = a.findViewById(R.id.recyclerViewForCategories);
        assertEquals(2, grid.getAdapter().getItemCount());
        // The subjects are laid out in a grid of three columns.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.homePageLayout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.signInPlaceHolder).getVisibility());
        // the server's version equals the app's: no update prompt
        StandIn.settle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void noticesCycleEveryFourSecondsAndWrap() throws Exception {
        MainActivity a = loaded();
        StandIn.waitFor(() -> a.findViewById(R.id.mc_scroll).getVisibility() == View.VISIBLE);
        assertTrue(shown(a, R.id.simpleTextSwitcher_subject).contains("Physics"));
        // One four-second step moves the notices from Physics to Chemistry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(shown(a, R.id.simpleTextSwitcher_subject).contains("Chemistry"));
        assertTrue(shown(a, R.id.simpleTextSwitcher_title).contains("New lessons"));
        // Eight more seconds make two steps, Biology and then Physics again, so the cycle wraps
        // after the third notice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertTrue(shown(a, R.id.simpleTextSwitcher_subject).contains("Physics"));
    }

    @Test
    public void noticesStartAgainOnARefreshWithFewerOrNoneAndStopWithTheScreen() throws Exception {
        ActivityController<MainActivity> c = controller();
        MainActivity a = c.get();
        StandIn.waitFor(() -> a.findViewById(R.id.mc_scroll).getVisibility() == View.VISIBLE);
        // Eight seconds make two steps and reach Biology, the last of the three notices at index
        // 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertTrue(shown(a, R.id.simpleTextSwitcher_subject).contains("Biology"));
        notices = "[{'subject':'Maths','title':'Quiz'}]";
        // The new list has one notice, so the cycle has to restart from its start, because index 2
        // lies past the end of a one-item list.
        serve();
        refresh(a);
        StandIn.waitFor(() -> shown(a, R.id.simpleTextSwitcher_subject).contains("Maths"));
        // A tick with a single notice keeps showing that notice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(shown(a, R.id.simpleTextSwitcher_title).contains("Quiz"));

        notices = "[]";
        serve();
        refresh(a);
        // An empty list hides the strip, and the four-second idle that follows runs any pending
        // tick with nothing to show.
        StandIn.waitFor(() -> a.findViewById(R.id.mc_scroll).getVisibility() == View.GONE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        notices = NOTICES;
        serve();
        refresh(a);
        StandIn.waitFor(() -> shown(a, R.id.simpleTextSwitcher_subject).contains("Physics"));
        TextSwitcher subject = a.findViewById(R.id.simpleTextSwitcher_subject);
        String before = shown(subject);
        // After pause, stop and destroy, the four-second idle must leave both texts as they were,
        // so the cycle has to stop along with the activity.
        c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(before, shown(subject));
    }

    @Test
    public void resumeCardOpensThePlayerWithTheLesson() throws Exception {
        MainActivity a = loaded();
        View card = a.findViewById(R.id.ll_last_vdo_new);
        StandIn.waitFor(() -> card.getVisibility() == View.VISIBLE);
        assertEquals("Motion", text(a, R.id.lastvdo_title));
        assertEquals("12:40", text(a, R.id.lastvdo_duration));
        // Tapping the card starts the player, and several values are expected under two key
        // spellings, such as videoType and video_type.
        card.performClick();
        Intent intent = next();
        assertEquals(FullScreenLessonPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("YouTube", intent.getStringExtra("videoType"));
        assertEquals("YouTube", intent.getStringExtra("video_type"));
        assertEquals("https://app.example/files/v1", intent.getStringExtra("videoUrl"));
        assertEquals("https://app.example/files/v1", intent.getStringExtra("video_url"));
        assertEquals("31", intent.getStringExtra("lessonID"));
        assertEquals("31", intent.getStringExtra("lessonId"));
        // chapter_id arrives as the string "7" but is expected as an int extra, and courseID 9 is
        // the course chosen at load.
        assertEquals(7, intent.getIntExtra("chapterID", 0));
        assertEquals("Motion", intent.getStringExtra("title"));
        assertEquals("Laws", intent.getStringExtra("chapterName"));
        assertEquals(9, intent.getIntExtra("courseID", 0));
        assertEquals(9, intent.getIntExtra("courseId", 0));
        assertEquals("resume", intent.getStringExtra("resume"));
    }

    @Test
    public void olderVersionPromptsAndBothButtonsReopenMain() throws Exception {
        // Server version 1.0.1 against the app's 1.0 makes the dashboard show the update prompt.
        version = "1.0.1";
        launch();
        StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // The back key cannot dismiss the prompt.
        assertFalse(shadowOf(prompt).isCancelable());
        press(prompt, AlertDialog.BUTTON_POSITIVE);
        Intent update = next();
        assertEquals(MainActivity.class.getName(), update.getComponent().getClassName());
        assertEquals("update", update.getStringExtra("update"));
        assertEquals("cancel", update.getStringExtra("cancel"));
        // Masks just these two flags, so other flags on the Intent do not fail the check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK,
                update.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));

        // reset clears the recorded dialog so the second launch's prompt is the one found. The
        // server still answers 1.0.1.
        ShadowAlertDialog.reset();
        launch();
        StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        Intent cancel = next();
        assertEquals(MainActivity.class.getName(), cancel.getComponent().getClassName());
        assertEquals("cancel", cancel.getStringExtra("cancel"));
        // The negative button sends only the cancel extra.
        assertNull(cancel.getStringExtra("update"));
    }

    @Test
    public void pushTokenReachesTheServer() throws Exception {
        launch();
        // pushTokens is keyed by auth token and lists the tokens posted for it, and the first of
        // them must be non-empty.
        StandIn.waitFor(() -> server.pushTokens.containsKey("t1"));
        assertFalse(server.pushTokens.get("t1").get(0).isEmpty());
    }

    @Test
    public void onboardingSlidesShowOnceAndDotsFollowThePage() throws Exception {
        // Without isdont, the slides dialog is already showing right after launch, with no wait.
        prefs(Helpers.SHARED_PREF).edit().remove("isdont").commit();
        launch();
        AlertDialog slides = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(slides.isShowing());
        ViewPager pager = slides.findViewById(R.id.view_pager);
        LinearLayout dots = slides.findViewById(R.id.layoutDots);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(4, dots.getChildCount());
        int[] active = RuntimeEnvironment.getApplication().getResources().getIntArray(R.array.array_dot_active);
        int[] inactive = RuntimeEnvironment.getApplication().getResources().getIntArray(R.array.array_dot_inactive);
        // On page 2, dot 2 takes active[2] and every other dot takes inactive[2], so both colours
        // come from the current page's index, not from each dot's own.
        pager.setCurrentItem(2, false);
        assertEquals(active[2], ((TextView) dots.getChildAt(2)).getCurrentTextColor());
        assertEquals(inactive[2], ((TextView) dots.getChildAt(0)).getCurrentTextColor());
        // After btn_gotit, a second launch shows no dialog, so dismissing the slides must leave
        // something that the next launch reads.
        slides.findViewById(R.id.btn_gotit).performClick();
        assertFalse(slides.isShowing());

        ShadowAlertDialog.reset();
        launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void pullToRefreshLoadsAgain() throws Exception {
        MainActivity a = loaded();
        TextView name = a.findViewById(R.id.userName);
        // Clearing the name first proves that the text seen after the refresh comes from a new
        // load.
        name.setText("");
        // refresh returns before loading ends, with the refreshing flag off.
        assertFalse(refresh(a).isRefreshing());
        StandIn.waitFor(() -> name.length() > 0);
        assertEquals("Anna Joseph", name.getText().toString());
    }

    @Test
    public void drawerToggleAndItemsOpenTheirScreens() throws Exception {
        MainActivity a = launch();
        DrawerLayout dl = a.findViewById(R.id.dl);
        a.findViewById(R.id.menu_analysis).performClick();
        // The drawer slides over several frames, so its state is checked only after settleDrawer
        // has run.
        settleDrawer(dl);
        assertTrue(dl.isDrawerOpen(Gravity.START));
        a.findViewById(R.id.menu_analysis).performClick();
        settleDrawer(dl);
        assertFalse(dl.isDrawerOpen(Gravity.START));
        NavigationView nv = a.findViewById(R.id.nv);
        // items and screens are parallel arrays, and the leader item opens AnalysisActivity, just
        // as the analysis item does.
        int[] items = {R.id.nav_item_analysis, R.id.nav_item_materials, R.id.nav_item_leader, R.id.nav_item_notification,
                R.id.nav_item_upgrade_to_premium, R.id.nav_item_exam_hall};
        Class<?>[] screens = {AnalysisActivity.class, QuizSubListActivity.class, AnalysisActivity.class, NotiListActivity.class,
                PaymentActivity.class, ExamSubListActivity.class};
        for (int i = 0; i < items.length; i++) {
            nv.getMenu().performIdentifierAction(items[i], 0);
            assertOpens(screens[i]);
        }
    }

    /** Lets the drawer's slide run: it moves on each frame's computeScroll. */
    static void settleDrawer(DrawerLayout dl) {
        // Sixty frames of 16 ms give the slide just under a second of time.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            dl.computeScroll();
        }
    }

    @Test
    public void referSharesAnInvitationThroughTheChooser() throws Exception {
        MainActivity a = launch();
        ((NavigationView) a.findViewById(R.id.nv)).getMenu().performIdentifierAction(R.id.nav_item_refer, 0);
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Padipist", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // Only the start of the share text is checked.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("I suggest Padipist Learning App."));
    }

    @Test
    public void reportAProblemSendsTheTextAndAnEmptyOneIsNotSent() throws Exception {
        MainActivity a = loaded();
        NavigationView nv = a.findViewById(R.id.nv);
        nv.getMenu().performIdentifierAction(R.id.nav_item_report_a_problem, 0);
        AlertDialog report = ShadowAlertDialog.getLatestAlertDialog();
        // With the text box empty, the positive button shows a toast and sends nothing. settle
        // then lets any request finish before the test checks that reports has no entry for t1.
        press(report, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Please provide the issue in detail..", ShadowToast.getTextOfLatestToast());
        StandIn.settle();
        assertFalse(server.reports.containsKey("t1"));

        nv.getMenu().performIdentifierAction(R.id.nav_item_report_a_problem, 0);
        report = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) report.findViewById(R.id.et_new_msg)).setText("The video stops");
        press(report, AlertDialog.BUTTON_POSITIVE);
        StandIn.waitFor(() -> server.reports.containsKey("t1"));
        // The server holds exactly one report, containing the typed text.
        assertEquals(List.of("The video stops"), server.reports.get("t1"));
        StandIn.waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("We have received"));
    }

    @Test
    public void tilesAndButtonsOpenTheirScreens() throws Exception {
        MainActivity a = launch();
        // Nine views line up with nine screens. llt3 and mfab_chat both open ChatHomeActivity, and
        // signInButton opens SignInActivity even while signed in.
        int[] views = {R.id.llt1, R.id.llt2, R.id.llt3, R.id.llt4, R.id.llt5, R.id.mfab_chat, R.id.menu_noti, R.id.iv_analysis,
                R.id.signInButton};
        Class<?>[] screens = {LiveclassActivity.class, QuizListActivity.class, ChatHomeActivity.class, QuizSubListActivity.class,
                AnalysisActivity.class, ChatHomeActivity.class, NotiListActivity.class, AnalysisActivity.class, SignInActivity.class};
        for (int i = 0; i < views.length; i++) {
            a.findViewById(views[i]).performClick();
            assertOpens(screens[i]);
        }
    }

    // Rules and error paths

    @Test
    public void offlineShowsAToastAndLoadsNothing() throws Exception {
        // With no network, the dashboard shows a toast at launch, loads nothing and starts no
        // screen.
        StandIn.offline();
        MainActivity a = launch();
        assertEquals("Please connect to Network", ShadowToast.getTextOfLatestToast());
        StandIn.settle();
        assertEquals("", text(a, R.id.userName));
        assertNull(((RecyclerView) a.findViewById(R.id.recyclerViewForCategories)).getAdapter());
        assertNull(next());
    }

    @Test
    public void loggedOutOpensSignInAndHidesHome() throws Exception {
        // Removing userValidity alone is enough for the dashboard to treat the user as signed out.
        prefs(Helpers.SHARED_PREF).edit().remove("userValidity").commit();
        MainActivity a = launch();
        assertOpens(SignInActivity.class);
        assertEquals(View.GONE, a.findViewById(R.id.homePageLayout).getVisibility());
    }

    @Test
    public void storedDeviceOfAnotherDeviceClearsTheSessionAndReopensMain() throws Exception {
        // The phone's ANDROID_ID dev-2 no longer matches the stored dev-1, so launch catches this
        // without waiting for any server reply. It shows a toast, clears the session keys and
        // mycourseID, and starts MainActivity again with the idcheck extra.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "dev-2");
        prefs(Helpers.SHARED_mycourse).edit().putInt("mycourseID", 4).commit();
        launch();
        assertEquals("This account is already logged in other device...", ShadowToast.getTextOfLatestToast());
        assertSessionCleared();
        assertFalse(prefs(Helpers.SHARED_mycourse).contains("mycourseID"));
        Intent main = next();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("idcheck", main.getStringExtra("idcheck"));
    }

    @Test
    public void serverDeviceOfAnotherDeviceExpiresTheSession() throws Exception {
        // Here the phone matches the stored device but the server holds dev-2, so the mismatch
        // shows only after the profile arrives, which is why the test waits.
        serverDevice = "dev-2";
        launch();
        StandIn.waitFor(() -> "Session expired..Please re-login..".equals(ShadowToast.getTextOfLatestToast()));
        assertOpens(SignInActivity.class);
        assertSessionCleared();
    }

    static void assertSessionCleared() {
        // These are the four session keys in SHARED_PREF that must be gone.
        for (String key : new String[]{"userValidity", "userToken", "userId", "device_id"}) {
            assertFalse(key, prefs(Helpers.SHARED_PREF).contains(key));
        }
    }

    @Test
    public void unknownTokenLoadsNothingAndDoesNotCrash() throws Exception {
        // Token nobody matches no user in DATA, and the screen must stay empty without crashing.
        StandIn.signIn("nobody", "dev-1");
        MainActivity a = launch();
        StandIn.settle();
        assertEquals("", text(a, R.id.userName));
        assertNull(((RecyclerView) a.findViewById(R.id.recyclerViewForCategories)).getAdapter());
    }

    @Test
    public void noticeMissingAKeyAndNoLastLessonKeepTheirCardsHidden() throws Exception {
        // The second notice lacks a title, and that alone hides the whole strip, not just the bad
        // entry. A JSON null for last_video keeps the resume card hidden.
        notices = "[{'subject':'Physics','title':'Test'},{'subject':'Chemistry'}]";
        lastVideo = "null";
        MainActivity a = loaded();
        StandIn.settle();
        assertEquals(View.GONE, a.findViewById(R.id.mc_scroll).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_last_vdo_new).getVisibility());
    }
}

package com.belratec.padipist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.belratec.padipist.StandIn.next;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belratec.padipist.initsdk.Liveclass;
import com.belratec.padipist.initsdk.LiveclassActivity;
import com.belratec.padipist.initsdk.LiveclassAdapter_dash;
import com.belratec.padipist.initsdk.ModelRecycler;
import com.belratec.padipist.initsdk.RetrofitAdapterStarter;
import com.belratec.padipist.initsdk.ZoomActivity;
import com.belratec.padipist.initsdk.ZoomMeetingStart;
import com.belratec.padipist.payment.PaymentActivity;
import com.belratec.padipist.Utils.Helpers;
import com.google.android.material.card.MaterialCardView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.ApiStandIn;

/** The live-class screen and the three live-class lists. */
@RunWith(RobolectricTestRunner.class)
public class LiveclassTest {
    /**
     * Single quotes keep the literal readable; open turns them into double quotes. The row order
     * matters to the tap tests: row 0 is the only class with premium off, row 1 is running, row 2
     * has expired and row 3 is upcoming.
     */
    static final String CLASSES = "[{'zoom_id':'801','password':'p1','title':'Cells','subject':'Biology','from_time':'10:00','to_time':'11:00','status':'expire','premium':'off'},"
            + "{'zoom_id':'802','password':'p2','title':'Motion','subject':'Physics','from_time':'12:00','to_time':'13:00','status':'running','premium':'on'},"
            + "{'zoom_id':'803','password':'p3','title':'Bonds','subject':'Chemistry','from_time':'14:00','to_time':'15:00','status':'expire','premium':'on'},"
            + "{'zoom_id':'804','password':'p4','title':'Waves','subject':'Physics','from_time':'16:00','to_time':'17:00','status':'upcoming','premium':'on'}]";
    /**
     * assertColours expects rows 0, 1 and 2 to have these card colours, in this order.
     */
    static final int[] COLOURS = {Color.parseColor("#594CF5"), Color.parseColor("#F65053"), Color.parseColor("#29D0A8")};

    ApiStandIn server;

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
    }

    LiveclassActivity open(String classes) throws Exception {
        if (classes != null) {
            server = StandIn.serve(("{'users':[{'token':'t1','live_classes':" + classes + "}]}").replace('\'', '"'));
        }
        StandIn.signIn("t1", "dev-1");
        return Robolectric.buildActivity(LiveclassActivity.class).setup().get();
    }

    /**
     * RecyclerView creates row views only after measure and layout. A fixed 1080x2400 size gives
     * getChildAt real rows; a row falling outside that height would not exist.
     */
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2400);
        return list;
    }

    /**
     * The list is set as the content view of a started activity so it is attached to a window
     * before it is laid out. The adapter keeps the application context it was given.
     */
    static RecyclerView host(RecyclerView.Adapter<?> adapter) {
        ZoomActivity activity = Robolectric.buildActivity(ZoomActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        return laidOut(list);
    }

    /**
     * The adapter is set only once the live-class answer arrives, so the wait stands for "data
     * loaded". Clearing the started-activity queue afterwards drops anything started during setup,
     * so next() in a test sees only what its taps started.
     */
    static RecyclerView loaded(LiveclassActivity a) throws Exception {
        RecyclerView list = a.findViewById(R.id.recyclerViewForLiveclasses);
        StandIn.waitFor(() -> list.getAdapter() != null);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return laidOut(list);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * This reads the first three children, so the list must already be laid out with at least
     * three rows.
     */
    static void assertColours(RecyclerView list) {
        for (int i = 0; i < COLOURS.length; i++) {
            MaterialCardView card = list.getChildAt(i).findViewById(R.id.liveCardView);
            assertEquals(COLOURS[i], card.getCardBackgroundColor().getDefaultColor());
        }
    }

    /**
     * This checks both the target screen and the meeting number and password extras that the
     * tapped row passed on.
     */
    static void assertMeeting(Intent intent, Class<?> screen, String number, String password) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(number, intent.getStringExtra("meetingNo"));
        assertEquals(password, intent.getStringExtra("meetingPassword"));
    }

    @Test
    public void listsTheUsersClassesInColouredCardsAndMarksThemSeen() throws Exception {
        LiveclassActivity a = open(CLASSES);
        // The camera permission is requested during setup, before any class data arrives.
        assertEquals(Manifest.permission.CAMERA, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        RecyclerView list = loaded(a);
        // The count comes from the adapter, so it covers all four served classes even if some rows
        // were not laid out.
        assertEquals(4, list.getAdapter().getItemCount());
        View row = list.getChildAt(1);
        assertEquals("Motion", text(row, R.id.liveTitle));
        assertEquals("Physics", text(row, R.id.liveSubject));
        assertEquals("12:00", text(row, R.id.liveFrom));
        assertEquals("13:00", text(row, R.id.liveTo));
        assertEquals("running", text(row, R.id.liveStatus));
        assertEquals("Live Classes", StandIn.text(a, R.id.LiveclassTitle));
        assertEquals(View.GONE, a.findViewById(R.id.progressBar).getVisibility());
        assertColours(list);
        // Opening the screen stores "new_live_no" under new_live, which marks the live classes as
        // seen.
        assertEquals("new_live_no", a.getSharedPreferences(Helpers.SHARED_PREF, Context.MODE_PRIVATE).getString("new_live", null));
        a.findViewById(R.id.backButton).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void tapOffersPaymentWhenNotPremiumAndJoinsARunningClass() throws Exception {
        RecyclerView list = loaded(open(CLASSES));
        // Row 0 has premium off. Tapping it shows a prompt instead of joining, even though its
        // status is expire.
        list.getChildAt(0).performClick();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Work posted by the positive button runs only when the main looper is idled, so the
        // payment intent is queued only after this call.
        shadowOf(Looper.getMainLooper()).idle();
        Intent payment = next();
        assertEquals(PaymentActivity.class.getName(), payment.getComponent().getClassName());
        // Masking with CLEAR_TOP checks only that this flag is set; any other flags on the intent
        // do not matter.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, payment.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Row 1 is premium and running, so the tap goes straight to ZoomActivity with zoom_id 802
        // and password p2.
        list.getChildAt(1).performClick();
        assertMeeting(next(), ZoomActivity.class, "802", "p2");
    }

    @Test
    public void tapOnAnExpiredOrNotStartedClassOnlyTells() throws Exception {
        RecyclerView list = loaded(open(CLASSES));
        list.getChildAt(2).performClick();
        assertEquals("Meeting expired..", ShadowToast.getTextOfLatestToast());
        list.getChildAt(3).performClick();
        assertEquals("Meeting not yet started..", ShadowToast.getTextOfLatestToast());
        // Neither tap on a premium row that is expired or upcoming started a screen; each one only
        // showed a toast.
        assertNull(next());
    }

    @Test
    public void noClassesCloseTheScreenAndAFailureAsksToTryAgain() throws Exception {
        LiveclassActivity empty = open("[]");
        // An empty list makes the screen finish itself once the answer arrives, so the test waits
        // for isFinishing instead of for an adapter.
        StandIn.waitFor(empty::isFinishing);
        assertEquals("No live classes now..", ShadowToast.getTextOfLatestToast());
        // Nulling the field after stopping keeps stop() in @After from running a second time, and
        // the next open(null) starts no replacement server.
        server.stop();
        server = null;

        LiveclassActivity down = open(null);
        StandIn.waitFor(() -> "Try again".equals(ShadowToast.getTextOfLatestToast()));
        // After a failed request the progress bar stays visible, and only the toast reports the
        // failure.
        assertEquals(View.VISIBLE, down.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void dashboardListJoinsAnyTappedClass() {
        ArrayList<Liveclass> classes = new ArrayList<>();
        for (String[] c : List.of(new String[]{"801", "p1", "expire", "off"}, new String[]{"802", "p2", "upcoming", "on"},
                new String[]{"803", "p3", "running", "on"})) {
            // Status and premium vary across the three classes, and row 0 is expired with premium
            // off.
            classes.add(new Liveclass("1", "4", c[0], c[1], "Class " + c[0], "Physics", "10:00", "11:00", c[2], c[3]));
        }
        RecyclerView list = host(new LiveclassAdapter_dash(RuntimeEnvironment.getApplication(), classes));
        assertEquals("Class 801", text(list.getChildAt(0), R.id.liveTitle));
        assertColours(list);
        // Unlike LiveclassActivity, this adapter joins on a tap whatever the status or premium, so
        // the expired, non-premium row 0 still opens ZoomActivity.
        list.getChildAt(0).performClick();
        assertMeeting(next(), ZoomActivity.class, "801", "p1");
    }

    @Test
    public void starterListOpensTheMeetingOnlyWhenOnline() {
        ArrayList<ModelRecycler> meetings = new ArrayList<>();
        // The first argument, 55, comes back as the liveMeetingID extra when the row is tapped.
        meetings.add(new ModelRecycler("55", "801", "p1", "Motion", "Physics", "10:00", "11:00", "running"));
        RecyclerView list = host(new RetrofitAdapterStarter(RuntimeEnvironment.getApplication(), meetings));
        View row = list.getChildAt(0);
        assertEquals("801", text(row, R.id.liveZoomID));
        assertEquals("p1", text(row, R.id.livePassoword));
        row.performClick();
        Intent start = next();
        assertEquals(ZoomMeetingStart.class.getName(), start.getComponent().getClassName());
        assertEquals("55", start.getStringExtra("liveMeetingID"));
        assertEquals("Motion", start.getStringExtra("liveTitle"));
        assertEquals("10:00", start.getStringExtra("liveFrom"));
        assertEquals("11:00", start.getStringExtra("liveTo"));

        // With no active network info, the next tap on the same row shows a toast and starts
        // nothing.
        StandIn.offline();
        row.performClick();
        assertEquals("Please connect to Network", ShadowToast.getTextOfLatestToast());
        assertNull(next());
    }
}

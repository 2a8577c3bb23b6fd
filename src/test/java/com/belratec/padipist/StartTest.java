package com.belratec.padipist;

import static com.belratec.padipist.StandIn.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.belratec.padipist.Activities.MainActivity;
import com.belratec.padipist.initsdk.LiveclassActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.ApiStandIn;

/**
 * The start: MainActivity launched by its launcher intent, with the stand-in serving the sample
 * data and the sample user signed in. Prints what the dashboard shows, then opens the Live tile and
 * prints the user's live classes.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void start() throws Exception {
        // ApiStandIn binds port 443, so the finally block stops it even when an assertion fails;
        // otherwise the port would stay taken for later tests.
        ApiStandIn server = StandIn.sample();
        try {
            StandIn.signIn("sample-token-anna", "sample-device-1");
            // The package manager resolves the launcher activity declared in the manifest, so
            // MainActivity receives the same intent a home-screen launch would give it.
            Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage("com.belratec.padipist");
            MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
            RecyclerView subjects = activity.findViewById(R.id.recyclerViewForCategories);
            View resume = activity.findViewById(R.id.ll_last_vdo_new);
            TextSwitcher notice = activity.findViewById(R.id.simpleTextSwitcher_title);
            // Three separate requests fill these views, and each finishes on its own. The wait
            // covers all three, and the notice check also requires the switcher's current view to
            // hold non-empty text.
            StandIn.waitFor(() -> subjects.getAdapter() != null && resume.getVisibility() == View.VISIBLE
                    && notice.getCurrentView() != null && ((TextView) notice.getCurrentView()).length() > 0);
            // A MeasureSpec of 0 means UNSPECIFIED with size 0. Only rows placed within the
            // 2000-pixel layout become children, so the printout may show fewer subjects than the
            // adapter holds.
            subjects.measure(0, 0);
            subjects.layout(0, 0, 1080, 2000);
            StringBuilder shown = new StringBuilder();
            for (int i = 0; i < subjects.getChildCount(); i++) {
                shown.append(' ').append(((TextView) subjects.getChildAt(i).findViewById(R.id.subjectTitle)).getText());
            }
            System.out.println("User:     " + text(activity, R.id.userName));
            System.out.println("Course:   " + text(activity, R.id.courseName).trim());
            System.out.println("Subjects:" + shown);
            System.out.println("Notice:   " + ((TextView) ((TextSwitcher) activity.findViewById(R.id.simpleTextSwitcher_subject)).getCurrentView()).getText()
                    + ": " + ((TextView) notice.getCurrentView()).getText());
            System.out.println("Resume:   " + text(activity, R.id.lastvdo_title) + " (" + text(activity, R.id.lastvdo_duration) + ")");
            assertEquals("Anna Joseph", text(activity, R.id.userName));
            // The count comes from the adapter, not from getChildCount, so rows cut off by the
            // layout height still count.
            assertEquals(4, subjects.getAdapter().getItemCount());

            // The Live tile opens the live classes, served by the same stand-in.
            activity.findViewById(R.id.llt1).performClick();
            // Robolectric records the intent instead of starting the screen, so the next line
            // builds LiveclassActivity from it by hand.
            Intent live = shadowOf(activity).getNextStartedActivity();
            LiveclassActivity classes = Robolectric.buildActivity(LiveclassActivity.class, live).setup().get();
            RecyclerView rows = classes.findViewById(R.id.recyclerViewForLiveclasses);
            StandIn.waitFor(() -> rows.getAdapter() != null);
            rows.measure(0, 0);
            rows.layout(0, 0, 1080, 2000);
            for (int i = 0; i < rows.getChildCount(); i++) {
                View row = rows.getChildAt(i);
                System.out.println("Live:     " + ((TextView) row.findViewById(R.id.liveTitle)).getText() + " ("
                        + ((TextView) row.findViewById(R.id.liveStatus)).getText() + ")");
            }
            assertEquals(3, rows.getAdapter().getItemCount());
        } finally {
            server.stop();
        }
    }
}

/*
 * Runs the signed-in home dashboard. On view creation it checks connectivity and the stored login
 * flag, then either sends the user to sign-in or, once the device ID saved at login matches,
 * starts a set of independent asynchronous requests. These fill the profile header, the course
 * name and its subject grid, the resume-lesson card and a rotating notice banner. getMyCourses
 * must finish before getAllSubjects, because the subject request sends the course ID it leaves in
 * mycourseID. Login state is shared through the default SharedPreferences file, which
 * clearAllTheSharedPreferencesValues wipes when a device check fails, while a drawer, tiles and
 * dialogs route to other screens, report a problem, share the app and show one-time onboarding
 * slides.
 */
package com.belratec.padipist.Fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.ybq.android.spinkit.style.MultiplePulse;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.belratec.padipist.Activities.ExamSubListActivity;
import com.belratec.padipist.Activities.FullScreenLessonPlayerActivity;
import com.belratec.padipist.Activities.MainActivity;
import com.belratec.padipist.Activities.NotiListActivity;
import com.belratec.padipist.Activities.QuizListActivity;
import com.belratec.padipist.Activities.QuizSubListActivity;
import com.belratec.padipist.Activities.SignInActivity;
import com.belratec.padipist.Adapters.SubjectAdapter;
import com.belratec.padipist.JSONSchemas.CourseSchema;
import com.belratec.padipist.JSONSchemas.SubjectSchema;
import com.belratec.padipist.JSONSchemas.UserSchema;
import com.belratec.padipist.Models.MyCourse;
import com.belratec.padipist.Models.Subject;
import com.belratec.padipist.Network.Api;
import com.belratec.padipist.R;
import com.belratec.padipist.Utils.Helpers;
import com.belratec.padipist.analysis.AnalysisActivity;
import com.belratec.padipist.chat.ChatHomeActivity;
import com.belratec.padipist.initsdk.LiveclassActivity;
import com.belratec.padipist.payment.PaymentActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Holds view references and request results together as fields, so callbacks of requests started
 * here write straight into this fragment's views and read the shared fields such as mycourseID and
 * userId.
 */
public class DashFragment extends Fragment {
    private static final String TAG = "Course";
    /**
     * Assigned in onAttach, which runs before onCreateView, so every helper and callback used from
     * view creation onward reads a non-null context.
     */
    private Context mContext;

    private RecyclerView recyclerViewForCategories = null;
    /**
     * Subjects of the current course. getAllSubjects replaces this with a fresh list before each
     * fetch, and the adapter built in initSubjectRecyclerView wraps whichever list is current at
     * that moment.
     */
    private ArrayList<Subject> mSections = new ArrayList<Subject>();

    /**
     * The sign-in placeholder and the home layout swap visibility: loggedInView hides the first
     * and shows the second only after the device check passes, and loggedOutView hides the home
     * layout.
     */
    RelativeLayout signInPlaceholder;
    Button signInButton;
    RelativeLayout homePageLayout;
    CircleImageView displayImageView;
    TextView userName, courseName;
    TextView tv_hi;
    TextSwitcher simpleTextSwitcher_subject, simpleTextSwitcher_title;
    MaterialCardView mcv_notice;
    SwipeRefreshLayout srl;
    /**
     * Five dashboard tiles, each wired in onCreateView to start one screen.
     */
    LinearLayout llt1, llt2, llt3, llt4, llt5;

    // Progress Bar
    private ProgressBar progressBar;
    FloatingActionButton mfab_chat;
    /**
     * Installed versionName, filled in loggedInView just before CheckAppVersion sends it; it stays
     * empty until then.
     */
    String app_ver = "";
    /**
     * Parallel lists filled by get_scroll_text: entry i of subList and entry i of titleList belong
     * to the same notice, which the timer relies on when it reads both at one index.
     */
    ArrayList<String> subList;
    ArrayList<String> titleList;
    /**
     * Index of the notice on screen; -1 means none shown yet, so the timer's first tick moves it
     * to 0.
     */
    int currentIndex = -1;
    /**
     * Drives the notice rotation. Replaced on each successful notice fetch, and cancelled in
     * onDestroyView.
     */
    CountDownTimer noticeTimer;
    TextView lastvdo_title, lastvdo_duration, tv_pro_overall;
    LinearLayout ll_last_vdo_new;
    /**
     * Read from preferences in loggedInView, 0 when no user ID is stored; get_analysis sends this
     * value.
     */
    int userId = 0;

    private NavigationView nv;
    private DrawerLayout dl;
    private ActionBarDrawerToggle drawerToggle;
    ImageView menu_analysis, iv_noti, iv_analysis;
    /**
     * Messaging instance token from the completion listener in loggedInView;
     * add_notification_token is only called once it is non-empty.
     */
    String fb_token = "";

    private ViewPager viewPager;
    /**
     * Layout resources of the onboarding slides. alert_dash sets it before addBottomDots or the
     * pager adapter read it, and its length fixes the number of pages and dots.
     */
    private int[] layouts;
    private LinearLayout dotsLayout;
    private TextView[] dots;

    private PagerAdapter myViewPagerAdapter;
    /**
     * ID of the last course returned by getMyCourses, 0 before any reply. getAllSubjects sends it,
     * and the resume card's click handler reads it at tap time.
     */
    int mycourseID;
    /**
     * Keeps the onboarding page indicator in step with the pager; only page selection matters,
     * scroll progress and state changes are ignored.
     */
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Redraws every dot so that only the selected page's dot takes the active color.
            addBottomDots(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Builds the whole dashboard: binds views and click handlers, sets up the drawer and the
     * pull-to-refresh gesture, then runs the first load. initProgressBar is called before that
     * load because the profile, course and subject requests toggle the bar it sets up.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dash_fragment, container, false);
        recyclerViewForCategories = view.findViewById(R.id.recyclerViewForCategories);
        srl = view.findViewById(R.id.srl);
        srl.setColorSchemeResources(android.R.color.holo_blue_light, //1
                android.R.color.holo_red_light, //2
                android.R.color.holo_green_dark, //3
                android.R.color.holo_orange_dark); //4
        dl = view.findViewById(R.id.dl);
        // Registering the toggle as a drawer listener keeps it in step as the drawer opens and
        // closes, and syncState aligns it with the drawer's current state.
        drawerToggle = new ActionBarDrawerToggle(getActivity(), dl, R.string.open, R.string.close);
        dl.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        nv = view.findViewById(R.id.nv);
        nv.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                // Toggles the drawer: an item tapped in the open drawer closes it before the
                // chosen screen or helper runs.
                if (dl.isDrawerOpen(Gravity.START)) {
                    dl.closeDrawer(Gravity.START);
                } else {
                    dl.openDrawer(Gravity.START);
                }
                int id = menuItem.getItemId();
                // The analysis and leader items both open AnalysisActivity; refer and report run
                // local helpers instead of opening a screen; an ID matching none of the branches
                // only toggles the drawer.
                if (id == R.id.nav_item_analysis) {
                    Intent intent = new Intent(mContext, AnalysisActivity.class);
                    startActivity(intent);
                } else if (id == R.id.nav_item_materials) {
                    Intent intent = new Intent(mContext, QuizSubListActivity.class);
                    startActivity(intent);
                } else if (id == R.id.nav_item_leader) {
                    Intent intent = new Intent(mContext, AnalysisActivity.class);
                    startActivity(intent);
                } else if (id == R.id.nav_item_refer) {
                    shareAPP();
                } else if (id == R.id.nav_item_report_a_problem) {
                    send_report_error_alert();
                } else if (id == R.id.nav_item_notification) {
                    Intent intent = new Intent(mContext, NotiListActivity.class);
                    startActivity(intent);
                } else if (id == R.id.nav_item_upgrade_to_premium) {
                    Intent intent = new Intent(mContext, PaymentActivity.class);
                    startActivity(intent);
                } else if (id == R.id.nav_item_exam_hall) {
                    Intent intent = new Intent(mContext, ExamSubListActivity.class);
                    startActivity(intent);
                }
                // Returning true marks the tapped item as the selected one in the navigation view.
                return true;
            }
        });

        Log.e(" enter-->", "DashFragment");
        menu_analysis = view.findViewById(R.id.menu_analysis);
        // The menu button opens or closes the drawer from the start edge, the same toggle the item
        // handler performs.
        menu_analysis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dl.isDrawerOpen(Gravity.START)) {
                    dl.closeDrawer(Gravity.START);
                } else {
                    dl.openDrawer(Gravity.START);
                }
            }
        });
        iv_noti = view.findViewById(R.id.menu_noti);
        iv_noti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), NotiListActivity.class);

                startActivity(intent);
            }
        });
        signInPlaceholder = view.findViewById(R.id.signInPlaceHolder);
        signInButton = view.findViewById(R.id.signInButton);
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SignInActivity.class);
                startActivity(intent);
            }
        });
        mfab_chat = view.findViewById(R.id.mfab_chat);
        mfab_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ChatHomeActivity.class);
                startActivity(intent);
            }
        });
        homePageLayout = view.findViewById(R.id.homePageLayout);
        displayImageView = view.findViewById(R.id.displayImageView);
        userName = view.findViewById(R.id.userName);
        courseName = view.findViewById(R.id.courseName);
        // The course name, greeting and notice card start hidden; getMyCourses, the profile
        // request and get_scroll_text make them visible once their data arrives.
        courseName.setVisibility(View.INVISIBLE);
        tv_hi = view.findViewById(R.id.tv_hi);
        tv_hi.setVisibility(View.GONE);
        simpleTextSwitcher_subject = view.findViewById(R.id.simpleTextSwitcher_subject);
        simpleTextSwitcher_title = view.findViewById(R.id.simpleTextSwitcher_title);
        mcv_notice = view.findViewById(R.id.mc_scroll);
        mcv_notice.setVisibility(View.GONE);
        llt1 = view.findViewById(R.id.llt1);
        llt2 = view.findViewById(R.id.llt2);
        llt3 = view.findViewById(R.id.llt3);
        llt4 = view.findViewById(R.id.llt4);
        llt5 = view.findViewById(R.id.llt5);
        // Each tile starts its screen with the context kept from onAttach rather than
        // getActivity().
        llt1.setOnClickListener(v -> {
            startActivity(new Intent(mContext, LiveclassActivity.class));
        });
        llt2.setOnClickListener(v -> {
            startActivity(new Intent(mContext, QuizListActivity.class));
        });
        llt3.setOnClickListener(v -> {
            startActivity(new Intent(mContext, ChatHomeActivity.class));
        });
        llt4.setOnClickListener(v -> {
            startActivity(new Intent(mContext, QuizSubListActivity.class));
        });
        llt5.setOnClickListener(v -> {
            startActivity(new Intent(mContext, AnalysisActivity.class));
        });
        tv_pro_overall = view.findViewById(R.id.item_price);
        tv_pro_overall.setText("75%");
        iv_analysis = view.findViewById(R.id.iv_analysis);
        iv_analysis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, AnalysisActivity.class);
                startActivity(intent);
            }
        });
        ll_last_vdo_new = view.findViewById(R.id.ll_last_vdo_new);
        // The resume card stays hidden until getLastVideo receives a lesson object.
        ll_last_vdo_new.setVisibility(View.GONE);
        lastvdo_title = view.findViewById(R.id.lastvdo_title);
        lastvdo_duration = view.findViewById(R.id.lastvdo_duration);
        initProgressBar(view);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once; the reload below starts asynchronous requests
                // that do not report back to it.
                srl.setRefreshing(false);
                try {
                    // Same gate as the first load: offline shows a toast and leaves the screen
                    // unchanged, online reruns the logged-in or logged-out path, which refetches
                    // every section of the dashboard.
                    ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                    boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
                    if (!isConnected) {
                        Toast.makeText(mContext, "Please connect to Network", Toast.LENGTH_SHORT).show();
                    } else {
                        if (isLoggedIn()) {
                            loggedInView();
                        } else {
                            loggedOutView();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The temp_reg_phone value is blanked every time this view is built.
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(Helpers.SHARED_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("temp_reg_phone", "");
        editor.apply();
        // With no active network neither branch runs, so the layout keeps its initial state until
        // a refresh succeeds; any exception thrown along the load path is printed and the view is
        // still returned.
        try {
            ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
            if (!isConnected) {
                Toast.makeText(mContext, "Please connect to Network", Toast.LENGTH_SHORT).show();
            } else {
                if (isLoggedIn()) {
                    loggedInView();
                } else {
                    loggedOutView();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    /**
     * Logged in means the stored userValidity is exactly 1; a missing key reads as 0, so it and
     * any other value count as logged out.
     */
    private boolean isLoggedIn() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(Helpers.SHARED_PREF, Context.MODE_PRIVATE);
        return sharedPreferences.getInt("userValidity", 0) == 1;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The notice timer holds the fragment; it stops with the screen.
        if (noticeTimer != null) {
            noticeTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        // Refreshes the resume card each time the screen returns. On first display loggedInView
        // also requests it, and whichever response arrives last sets the card.
        super.onResume();
        if (isLoggedIn()) {
            getLastVideo();
        }
    }

    /**
     * Opens the system share chooser with plain text that names the app and links to the store
     * page of its package; the app name also goes in as the subject.
     */
    private void shareAPP() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getApplicationName(mContext));
        String shareMessage = "I suggest " + getApplicationName(mContext) + " Learning App. Try it 👍";
        shareMessage = shareMessage + "\n\n" + "https://play.google.com/store/apps/details?id=com.belratec.padipist" + "\n\n";
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        startActivity(Intent.createChooser(sendIntent, "Share Via"));
    }

    /**
     * A nonzero labelRes means the label is a string resource, so it is resolved and localized;
     * with 0 the label stored as plain text in the application info is used instead.
     */
    public static String getApplicationName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
    }

    /**
     * True once the onboarding slides have been recorded as seen, that is, isdont equals 1.
     */
    private boolean isdont_alert() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(Helpers.SHARED_PREF, Context.MODE_PRIVATE);
        return sharedPreferences.getInt("isdont", 0) == 1;
    }

    /**
     * Compares this device's ANDROID_ID with the device_id stored at login. A mismatch clears the
     * session and opens MainActivity with the idcheck extra; a match starts every dashboard
     * request and swaps the placeholder for the home layout.
     */
    private void loggedInView() {
        String android_id = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);

        Log.e("device_id-->", android_id);
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(Helpers.SHARED_PREF, Context.MODE_PRIVATE);
        String device_id_fetch = sharedPreferences.getString("device_id", "0");
        Log.e("device_id_fetch-->", "" + device_id_fetch);
        userId = sharedPreferences.getInt("userId", 0);
        Log.e("userId-->", "" + userId);
        // Example: with no device_id stored the default 0 is compared, so unless the device
        // reports 0 the session is cleared and MainActivity opens.
        if (!android_id.equals(device_id_fetch)) {
            Log.e("id check-->", "device_id NOT matches !!");
            Toast.makeText(mContext, "This account is already logged in other device...", Toast.LENGTH_LONG).show();
            clearAllTheSharedPreferencesValues();
            Intent i = new Intent(mContext, MainActivity.class);
            i.putExtra("idcheck", "idcheck");
            startActivity(i);
        } else {
            Log.e("id check-->", "device_id matches !!");
            try {
                // The version lookup and the update check share one try block: if the package
                // lookup throws, CheckAppVersion is skipped but the rest of the loading still
                // runs.
                PackageInfo pInfo = mContext.getApplicationContext().getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
                app_ver = pInfo.versionName;
                Log.e("app_version-->", app_ver);
                CheckAppVersion();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // These requests run in parallel and complete in any order; only courses then subjects
            // is ordered, by chaining inside getMyCourses.
            getUserDetails();
            getMyCourses();
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                        @Override
                        public void onComplete(@NonNull Task<InstanceIdResult> task) {
                            // A failed token fetch is logged and skips registration; the next pass
                            // through loggedInView asks again.
                            if (!task.isSuccessful()) {
                                Log.e(TAG, "getInstanceId failed", task.getException());
                                return;
                            }

                            // Get new Instance ID token
                            fb_token = task.getResult().getToken();
                            Log.e(TAG, "TOKEN---comp--");
                            if (!fb_token.equals("")) {
                                add_notification_token();
                            }
                        }
                    });
            getLastVideo();
            get_scroll_text();
            // The onboarding slides are shown once, until "isdont" is set.
            if (!isdont_alert()) {
                alert_dash();
            }
            // The home layout is shown at once, and its sections fill in as their responses
            // arrive.
            signInPlaceholder.setVisibility(View.GONE);
            homePageLayout.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Starts the sign-in screen and hides the home layout; this fragment stays in place behind the
     * new screen.
     */
    private void loggedOutView() {
        Intent intent = new Intent(mContext, SignInActivity.class);
        startActivity(intent);
        homePageLayout.setVisibility(View.GONE);
    }

    /**
     * Fetches the profile only while userValidity is 1; otherwise it shows a toast asking the user
     * to log in.
     */
    private void getUserDetails() {
        if (isLoggedIn()) {
            getUserDataFromAPI();

        } else {
            Toast.makeText(mContext, "Please Login First", Toast.LENGTH_SHORT).show();
        }
    }

    private void getUserDataFromAPI() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(Helpers.SHARED_PREF, Context.MODE_PRIVATE);
        // The stored token is sent as it is; when no token is stored the literal loggedOut is sent
        // and the server's reply decides the result.
        String authToken = sharedPreferences.getString("userToken", "loggedOut");
        progressBar.setVisibility(View.VISIBLE);
        // Each request here builds its own Retrofit instance on the same base URL: typed replies
        // use the Gson converter, raw String replies the scalars converter.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://app.example/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        Api api = retrofit.create(Api.class);

        Call<UserSchema> call = api.getUserProfileInfo(authToken);

        call.enqueue(new Callback<UserSchema>() {
            @Override
            public void onResponse(@NonNull Call<UserSchema> call, @NonNull Response<UserSchema> response) {
                progressBar.setVisibility(View.INVISIBLE);
                UserSchema userSchema = response.body();
                // Retrofit gives no body for non-2xx replies, so such a reply ends the callback
                // with the bar already hidden.
                if (userSchema == null) {
                    return;
                }
                // Only a success status fills the header, but the device check below runs for any
                // status that came with a body.
                if (userSchema.getStatus().equals("success")) {
                    initViewElementsWithUserInfo(userSchema);
                }
                String android_id = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
                Log.e("device_iddevice-->", android_id + "--@");
                // When the server's recorded device differs from this one, the session is cleared
                // and sign-in starts with the CLEAR_TOP and NEW_TASK flags.
                if (!userSchema.getDevice_id().equals(android_id)) {
                    Toast.makeText(mContext, "Session expired..Please re-login..", Toast.LENGTH_SHORT).show();
                    clearAllTheSharedPreferencesValues();
                    Intent signInIntent = new Intent(mContext, SignInActivity.class);
                    signInIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(signInIntent);
                }
            }

            @Override
            public void onFailure(@NonNull Call<UserSchema> call, @NonNull Throwable t) {
                progressBar.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Loads the avatar with Glide while bypassing both the disk and the memory cache, so a changed
     * profile picture is fetched fresh instead of shown from a cached copy. The name is first and
     * last name joined by one space.
     */
    private void initViewElementsWithUserInfo(UserSchema userSchema) {
        progressBar.setVisibility(View.VISIBLE);
        try {
            Glide.with(mContext)
                    .asBitmap()
                    .load(userSchema.getImage())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(displayImageView);
            userName.setText(userSchema.getFirstName() + " " + userSchema.getLastName());
            tv_hi.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Log.e("excc-->", e.toString());
        }
        // Glide loads asynchronously, so the bar is hidden here before the picture arrives.
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Replaces the bar's indeterminate drawable with a pulsing animation; every later request only
     * toggles its visibility.
     */
    private void initProgressBar(View view) {
        progressBar = view.findViewById(R.id.progressBar);
        MultiplePulse multiplePulseDrawable = new MultiplePulse();
        progressBar.setIndeterminateDrawable(multiplePulseDrawable);
    }

    /**
     * Fetches the subjects of mycourseID, so it must run after getMyCourses has set that field.
     * The list is replaced rather than appended to, so repeated refreshes do not duplicate
     * entries.
     */
    private void getAllSubjects() {
        progressBar.setVisibility(View.VISIBLE);
        mSections = new ArrayList<Subject>();
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(Helpers.SHARED_PREF, Context.MODE_PRIVATE);
        String authToken = sharedPreferences.getString("userToken", "loggedOut");

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://app.example/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        Api api = retrofit.create(Api.class);
        Call<List<SubjectSchema>> call = api.getAllSubjects(authToken, mycourseID);

        call.enqueue(new Callback<List<SubjectSchema>>() {
            @Override
            public void onResponse(@NonNull Call<List<SubjectSchema>> call, @NonNull Response<List<SubjectSchema>> response) {
                List<SubjectSchema> subjectSchemaList = response.body();
                // A null body leaves the grid as it was; an empty list still builds an empty grid
                // and hides the bar.
                if (subjectSchemaList != null) {
                    for (SubjectSchema subjectSchema : subjectSchemaList) {
                        mSections.add(new Subject(subjectSchema.getId(), subjectSchema.getTitle(), subjectSchema.getThumbnail(), subjectSchema.getCompletedLessonNumber(), subjectSchema.getVideoCount(), subjectSchema.getIcon(), subjectSchema.getSchedule_status(), subjectSchema.getSchedule_date(), subjectSchema.getCourse_title()));
                    }
                    initSubjectRecyclerView();
                }
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(@NonNull Call<List<SubjectSchema>> call, @NonNull Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds a new adapter each time over the current mSections and lays the subjects out three
     * per row.
     */
    private void initSubjectRecyclerView() {
        SubjectAdapter subjectAdapter = new SubjectAdapter(getActivity(), mSections);
        recyclerViewForCategories.setAdapter(subjectAdapter);
        recyclerViewForCategories.setLayoutManager(new GridLayoutManager(getActivity(), 3));
    }

    /**
     * The last course in the reply wins: each pass of the loop overwrites mycourseID and
     * courseName. Example: courses with IDs 12 then 30 store 30, and the header shows the second
     * course's title after two leading spaces.
     */
    private void getMyCourses() {
        ArrayList<MyCourse> mMyCourse = new ArrayList<MyCourse>();
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(Helpers.SHARED_PREF, Context.MODE_PRIVATE);
        String authToken = sharedPreferences.getString("userToken", "loggedOut");

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://app.example/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        Api api = retrofit.create(Api.class);
        Call<List<CourseSchema>> call = api.getMyCourses(authToken);

        call.enqueue(new Callback<List<CourseSchema>>() {
            @Override
            public void onResponse(@NonNull Call<List<CourseSchema>> call, @NonNull Response<List<CourseSchema>> response) {
                List<CourseSchema> courseSchemaList = response.body();
                if (courseSchemaList != null) {
                    for (CourseSchema courseSchema : courseSchemaList) {
                        mycourseID = courseSchema.getId();
                        mMyCourse.add(new MyCourse(courseSchema.getId(), courseSchema.getTitle(), courseSchema.getThumbnail(), courseSchema.getPrice(), courseSchema.getInstructorName(), courseSchema.getRating(), courseSchema.getNumberOfRatings(), courseSchema.getTotalEnrollment(), courseSchema.getCourseCompletion(), courseSchema.getTotalNumberOfLessons(), courseSchema.getTotalNumberOfCompletedLessons(), courseSchema.getShareableLink(),courseSchema.getCourseOverviewProvider(),courseSchema.getCourseOverviewUrl()));
                        courseName.setText("  " + courseSchema.getTitle());
                        courseName.setVisibility(View.VISIBLE);
                    }
                    // Stored in the separate course preferences file with commit, which writes
                    // synchronously, so the value is saved before the subject request starts.
                    SharedPreferences sharedPreferences = mContext.getSharedPreferences(Helpers.SHARED_mycourse, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt("mycourseID", mycourseID);
                    editor.commit();
                    progressBar.setVisibility(View.INVISIBLE);
                    // Calling getAllSubjects here is what orders the two requests. With an empty
                    // course list mycourseID keeps its previous value, 0 on first load, and that
                    // is what the subject request sends.
                    getAllSubjects();
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<CourseSchema>> call, @NonNull Throwable t) {
                Log.d("Course", "Top Course Fetched Failed");
                progressBar.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Sends the installed versionName and reads a JSON object from the raw reply. Status 1 shows a
     * prompt whose two buttons both restart MainActivity as a new task with the cancel extra,
     * Update also adding an update extra. Any other status, an empty body or unparsable JSON
     * leaves the screen as it is.
     */
    private void CheckAppVersion() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://app.example/api/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();

        Api api = retrofit.create(Api.class);

        Call<String> call = api.CheckAppVersion(app_ver);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.body() == null) {
                    return;
                }
                Log.e("CheckAppVersion : ", response.body());
                String myResponse = response.body();
                try {
                    JSONObject jsonObj = new JSONObject(myResponse);
                    // getInt throws JSONException when status is missing or not numeric; the outer
                    // catch takes it, so no prompt is shown.
                    if (jsonObj.getInt("status") == 1) {
                        View promptsView = LayoutInflater.from(mContext).inflate(
                                R.layout.update_prompt, null);

                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                mContext);

                        // set update_prompt.xml to alertdialog builder
                        alertDialogBuilder.setView(promptsView);

                        // setCancelable(false) stops back presses and outside taps from closing
                        // the prompt, so only its two buttons dismiss it.
                        alertDialogBuilder
                                .setCancelable(false)
                                .setPositiveButton("Update",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                try {
                                                    Intent intent = new Intent(mContext, MainActivity.class);
                                                    intent.putExtra("cancel", "cancel");
                                                    intent.putExtra("update", "update");
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    startActivity(intent);
                                                } catch (Exception e) {
                                                    Log.e("Exception", e.toString() + "@");
                                                }
                                            }
                                        })
                                .setNegativeButton("Cancel",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                try {
                                                    Intent intent = new Intent(mContext, MainActivity.class);
                                                    intent.putExtra("cancel", "cancel");
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    startActivity(intent);
                                                } catch (Exception e) {
                                                    Log.e("Exception----", e.toString() + "@");
                                                }
                                            }
                                        });

                        // create alert dialog
                        try {
                            // Creating and showing the dialog are wrapped so that a failure to
                            // display it is logged instead of escaping the callback.
                            AlertDialog alertDialog = alertDialogBuilder.create();
                            // show it
                            alertDialog.show();
                        } catch (Exception e) {
                            Log.e("Exception", e.toString() + "@");
                        }
                    }
                } catch (JSONException ex) {
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.e("onFailure--> ", t.toString());
            }
        });
    }

    /**
     * Fetches notices as a raw JSON array of objects with subject and title keys, then rotates
     * them in the banner card; only an HTTP 200 reply changes anything.
     */
    private void get_scroll_text() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(Helpers.SHARED_PREF, Context.MODE_PRIVATE);
        String authToken = sharedPreferences.getString("userToken", "loggedOut");
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://app.example/api/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();

        Api api = retrofit.create(Api.class);

        Call<String> call = api.get_scroll_text(authToken);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // String.valueOf turns a null body into the text null, which fails to parse as an
                // array and hides the card in the catch below.
                String myResponse = String.valueOf(response.body());
                // Any other status code leaves the previous notices and their timer running as
                // they were.
                if (response.code() == 200) {
                    // The earlier timer reads these lists, so it stops before they are replaced,
                    // and the next one starts again from the first notice.
                    if (noticeTimer != null) {
                        noticeTimer.cancel();
                    }
                    currentIndex = -1;
                    subList = new ArrayList<>();
                    titleList = new ArrayList<>();
                    try {
                        // Example: two objects give subList [s0, s1] and titleList [t0, t1]. An
                        // object missing either key throws, which hides the card and skips the
                        // timer, because the card branch is never reached.
                        JSONArray noticeJson = new JSONArray(myResponse);
                        for (int idx = 0; idx < noticeJson.length(); idx++) {
                            Log.e("get_scroll_text : ", "entered loop " + idx);
                            JSONObject noticeObj = noticeJson.getJSONObject(idx);
                            subList.add(noticeObj.getString("subject"));
                            titleList.add(noticeObj.getString("title"));
                        }
                        // An empty array hides the card and starts no timer.
                        if (subList.size() >= 1) {
                            mcv_notice.setVisibility(View.VISIBLE);
                            // A refresh builds the switchers and the timer anew, from the first notice.
                            simpleTextSwitcher_subject.removeAllViews();
                            simpleTextSwitcher_title.removeAllViews();
                            // setFactory creates the switcher's two child views right away, and a
                            // ViewSwitcher refuses a third child, which is why the old children
                            // are removed first.
                            simpleTextSwitcher_subject.setFactory(new ViewSwitcher.ViewFactory() {
                                public View makeView() {
                                    TextView textView = new TextView(getActivity());
                                    textView.setGravity(Gravity.TOP);
                                    textView.setTextSize(18);
                                    textView.setTypeface(Typeface.DEFAULT_BOLD);
                                    textView.setTextColor(getResources().getColor(R.color.white));
                                    return textView;
                                }
                            });
                            simpleTextSwitcher_title.setFactory(new ViewSwitcher.ViewFactory() {
                                public View makeView() {
                                    TextView textView = new TextView(getActivity());
                                    textView.setGravity(Gravity.TOP);
                                    textView.setTextSize(13);
                                    textView.setTextColor(getResources().getColor(R.color.white));
                                    return textView;
                                }
                            });
                            // Both switchers share one in-animation and one out-animation, so the
                            // subject and title slide together.
                            Animation in = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
                            Animation out = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down);
                            simpleTextSwitcher_subject.setInAnimation(in);
                            simpleTextSwitcher_subject.setOutAnimation(out);
                            simpleTextSwitcher_title.setInAnimation(in);
                            simpleTextSwitcher_title.setOutAnimation(out);
                            // cycles through the notices every 4 seconds
                            noticeTimer = new CountDownTimer(1000000000, 4000) {

                                // The first tick fires as soon as the timer starts, moving -1 to
                                // 0. With three notices the index runs 0, 1, 2 and wraps to 0 on
                                // reaching 3. The total of 1,000,000,000 ms, about 11.6 days,
                                // keeps the rotation going far longer than a session, and onFinish
                                // does nothing.
                                public void onTick(long millisUntilFinished) {
                                    currentIndex++;
                                    if (currentIndex == subList.size()) {
                                        currentIndex = 0;
                                    }
                                    simpleTextSwitcher_subject.setText(subList.get(currentIndex));
                                    simpleTextSwitcher_title.setText(titleList.get(currentIndex));

                                }

                                public void onFinish() {

                                }

                            }.start();
                        } else {
                            mcv_notice.setVisibility(View.GONE);
                        }
                    } catch (JSONException err) {
                        mcv_notice.setVisibility(View.GONE);
                        Log.e("JSONException-->", err.toString());

                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.e("onFailure--> ", t.toString());
            }
        });
    }

    /**
     * Removes the login keys one commit at a time, each written synchronously; afterwards
     * isLoggedIn returns false because userValidity is gone. isdont and temp_reg_phone stay, and
     * the course ID is removed from its own file.
     */
    private void clearAllTheSharedPreferencesValues() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(Helpers.SHARED_PREF, Context.MODE_PRIVATE);
        sharedPreferences.edit().remove("userId").commit();
        sharedPreferences.edit().remove("userValidity").commit();
        sharedPreferences.edit().remove("userFirstName").commit();
        sharedPreferences.edit().remove("userLastName").commit();
        sharedPreferences.edit().remove("userRole").commit();
        sharedPreferences.edit().remove("userToken").commit();
        sharedPreferences.edit().remove("status").commit();
        sharedPreferences.edit().remove("device_id").commit();

        SharedPreferences sharedPreferences1 = mContext.getSharedPreferences(Helpers.SHARED_mycourse, Context.MODE_PRIVATE);
        sharedPreferences1.edit().remove("mycourseID").commit();
    }

    /**
     * Builds the onboarding dialog with a four-slide pager and its dots. isdont is stored as 1
     * before the dialog shows, so the slides count as seen however the dialog is closed; the OK
     * button writes the same value again.
     */
    public void alert_dash() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.alert_dash_slide, null);
        alertDialog.setView(dialogLayout);

        viewPager = dialogLayout.findViewById(R.id.view_pager);
        dotsLayout = dialogLayout.findViewById(R.id.layoutDots);
        layouts = new int[]{
                R.layout.dash_slide1,
                R.layout.dash_slide2,
                R.layout.dash_slide3,
                R.layout.dash_slide4};
        // The dots are drawn before the adapter is set, so page 0's dot is highlighted from the
        // start; later pages update through the change listener.
        addBottomDots(0);
        myViewPagerAdapter = new MyViewPagerAdapter();
        viewPager.setAdapter(myViewPagerAdapter);
        viewPager.scrollBy(0, layouts.length);
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);

        alertDialog.setNegativeButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        SharedPreferences sharedPreferences = mContext.getSharedPreferences(Helpers.SHARED_PREF, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putInt("isdont", 1);
                        editor.apply();
                        dialog.cancel();
                    }
                });

        AlertDialog dialog = alertDialog.create();
        // The got-it button inside the layout only closes the dialog; the isdont write below
        // already covers this path.
        Button btn_gotit = dialogLayout.findViewById(R.id.btn_gotit);
        btn_gotit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.cancel();
                    }
                } catch (Exception e) {
                    Log.e("Exc-al-", e.toString());
                }
            }
        });

        SharedPreferences sharedPreferences = mContext.getSharedPreferences(Helpers.SHARED_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("isdont", 1);
        editor.apply();
        dialog.show();

    }

    /**
     * Rebuilds the indicator from scratch: one bullet per slide, all in the inactive color for
     * this page and the current one in the active color. Both color arrays are indexed by page, so
     * each needs an entry per slide. Example: page 2 of 4 gives four bullets, the third in
     * colorsActive[2] and the rest in colorsInactive[2].
     */
    private void addBottomDots(int currentPage) {
        dots = new TextView[layouts.length];

        int[] colorsActive = mContext.getResources().getIntArray(R.array.array_dot_active);
        int[] colorsInactive = mContext.getResources().getIntArray(R.array.array_dot_inactive);

        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(mContext);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(40);
            dots[i].setTextColor(colorsInactive[currentPage]);
            dotsLayout.addView(dots[i]);
        }

        // The guard covers an empty layouts array, where there is no dot to highlight.
        if (dots.length > 0)
            dots[currentPage].setTextColor(colorsActive[currentPage]);
    }

    /**
     * Serves the onboarding slides straight from layouts: each page is inflated when the pager
     * asks for it, and the inflated view itself is the page's key.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(layouts[position], container, false);
            // The adapter must add the page to the container itself; the pager only keeps the
            // returned key.
            container.addView(view);

            return view;
        }

        @Override
        public int getCount() {
            return layouts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // Because instantiateItem returns the view as its key, matching by identity pairs each
            // page with its view.
            return view == obj;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }
    }

    /**
     * Requests analysis data for userId, which loggedInView sets, as a raw string. A successful
     * non-empty reply goes to writeRecycler, which hides the bar; every other outcome shows a
     * toast and hides the bar here.
     */
    private void get_analysis() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://app.example/api/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();

        Api api = retrofit.create(Api.class);

        Call<String> call = api.get_analysis(userId);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        Log.e("get_analysis-->", "@ " + response.body());
                        String myResponse = response.body();
                        writeRecycler(myResponse);
                    } else {
                        Toast toast = Toast.makeText(mContext, "No data available.. ", Toast.LENGTH_SHORT);
                        toast.show();
                        Log.e("nullbody-->", "@ " + response);
                        progressBar.setVisibility(View.INVISIBLE);
                    }

                } else {
                    Toast toast = Toast.makeText(mContext, "No data available..", Toast.LENGTH_SHORT);
                    toast.show();
                    Log.e("notsuccess-->", "@ " + response);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast toast = Toast.makeText(mContext, "No data available..", Toast.LENGTH_SHORT);
                toast.show();
                Log.e("onFailure--> ", t.toString());
                progressBar.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Walks a JSON array of per-subject records. The id, name, image, price and count keys are
     * read with get methods, so a missing one throws and the catch ends the walk; the video and
     * time keys use opt methods and default to 0 or an empty string. The bar is hidden whether or
     * not parsing succeeded.
     */
    private void writeRecycler(String myResponse) {

        try {
            JSONArray subjectJson = new JSONArray(myResponse);
            for (int idx = 0; idx < subjectJson.length(); idx++) {
                JSONObject subjectObj = subjectJson.getJSONObject(idx);
                int subid = subjectObj.getInt("id");
                String name = subjectObj.getString("name");
                String image = subjectObj.getString("image");
                String price = subjectObj.getString("price");
                int easy = subjectObj.getInt("easy");
                int med = subjectObj.getInt("med");
                int diff = subjectObj.getInt("diff");
                int pro = subjectObj.getInt("pro");
                int correct_no = subjectObj.getInt("correct_no");
                int correct_tot = subjectObj.getInt("correct_tot");
                int attempt_no = subjectObj.getInt("attempt_no");
                int attempt_tot = subjectObj.getInt("attempt_tot");
                int video_watched = subjectObj.optInt("video_watched");
                int video_tot = subjectObj.optInt("video_tot");
                String time_spend = subjectObj.optString("time_spend");
            }
        } catch (JSONException err) {
        }
        progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Registers fb_token with the server together with the login token; the outcome is only
     * logged, and the bar is hidden either way.
     */
    private void add_notification_token() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://app.example/api/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(Helpers.SHARED_PREF, Context.MODE_PRIVATE);
        String authToken = sharedPreferences.getString("userToken", "loggedOut");
        Api api = retrofit.create(Api.class);
        Log.e("authToken-->", " @");
        Log.e("fb_token-->", " @");
        Call<String> call = api.add_notification_token(fb_token, authToken);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    Log.e("noti-onResponse-->", "add_notification_token success");
                } else {
                    Log.e("noti-onResponse-->", "add_notification_token fail");
                }
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.e("noti-onFailure--> ", t.toString());
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows a non-cancelable prompt with a text field. Submit sends the text with the stored
     * token, token when none is stored, or shows a toast when the field is empty; an AlertDialog
     * button closes the dialog after its handler runs, so an empty submit still dismisses it.
     */
    private void send_report_error_alert() {
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(mContext);
        View reportView = layoutInflaterAndroid.inflate(R.layout.report_problem_prompt, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
        alertDialogBuilder.setView(reportView);
        final EditText txt_et_new_msg = reportView.findViewById(R.id.et_new_msg);
        alertDialogBuilder.setCancelable(false)
                .setPositiveButton("Submit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogBox, int id) {
                        try {
                            SharedPreferences sharedPreferences = mContext.getSharedPreferences(Helpers.SHARED_PREF, Context.MODE_PRIVATE);
                            String userToken = sharedPreferences.getString("userToken", "token");
                            String reportText = txt_et_new_msg.getText().toString();
                            if (!reportText.equals("")) {
                                send_report_error(userToken, reportText);
                            } else {
                                Toast.makeText(mContext, "Please provide the issue in detail..", Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            Log.e("error-->", e.toString());
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogBox, int id) {
                                dialogBox.cancel();
                            }
                        }
                );

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Posts the report and shows a thank-you toast only on an HTTP success; a non-success status
     * or a network failure is only logged. The bar shown here is hidden in both callbacks.
     */
    private void send_report_error(String auth, String msg) {
        progressBar.setVisibility(View.VISIBLE);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://app.example/api/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();

        Api api = retrofit.create(Api.class);
        Call<String> call = api.send_report_error(auth, msg);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    Log.e("onResponse-->", "send flag success");
                    Toast.makeText(mContext, "We have received your We will get back to soon..", Toast.LENGTH_LONG).show();

                } else {
                    Log.e("onResponse-->", "send flag fail");
                }
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.e("onFailure-end flag-> ", t.toString());
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fills the resume card with the last watched lesson. The card stays hidden unless a full
     * lesson object arrives, and an empty answer hides it again.
     */
    public void getLastVideo() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(Helpers.SHARED_PREF, Context.MODE_PRIVATE);
        String authToken = sharedPreferences.getString("userToken", "loggedOut");
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://app.example/api/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();

        Api api = retrofit.create(Api.class);

        Call<String> call = api.get_last_video(authToken);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    if (response.isSuccessful()) {
                        // A body of exactly [] means there is no last lesson and hides the card;
                        // any other body must parse as a JSON object.
                        if (response.body() != null && !response.body().equals("[]")) {
                            try {
                                String myResponse = response.body();
                                // All string keys are required: if one is missing, JSONException
                                // is printed and the card keeps whatever state it had. progress is
                                // optional and defaults to 0.
                                JSONObject lessonObj = new JSONObject(myResponse);
                                String title = lessonObj.getString("title");
                                String subject = lessonObj.getString("subject");
                                String chapter = lessonObj.getString("chapter");
                                String duration = lessonObj.getString("duration");
                                String video_type = lessonObj.getString("video_type");
                                String video_url = lessonObj.getString("video_url");
                                String chapter_id = lessonObj.getString("chapter_id");
                                String lesson_id = lessonObj.getString("lesson_id");
                                int progress = lessonObj.optInt("progress");
                                lastvdo_title.setText(title);
                                lastvdo_duration.setText(duration);
                                ll_last_vdo_new.setVisibility(View.VISIBLE);
                                // The handler captures this reply's values but reads mycourseID
                                // when tapped, so it passes whatever course ID getMyCourses last
                                // stored.
                                ll_last_vdo_new.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(mContext, FullScreenLessonPlayerActivity.class);
                                        // The lesson, URL, type and course values each go in under
                                        // two key spellings, so the player finds them under either
                                        // name. chapter_id must be an integer string, since
                                        // Integer.parseInt reads it when the card is tapped.
                                        intent.putExtra("videoType", video_type);
                                        intent.putExtra("videoUrl", video_url);
                                        intent.putExtra("lessonID", lesson_id);
                                        intent.putExtra("chapterID", Integer.parseInt(chapter_id));
                                        intent.putExtra("title", title);
                                        intent.putExtra("courseID", mycourseID);
                                        intent.putExtra("courseId", mycourseID);
                                        intent.putExtra("chapterName", chapter);
                                        intent.putExtra("lessonId", lesson_id);
                                        intent.putExtra("video_url", video_url);
                                        intent.putExtra("video_type", video_type);
                                        intent.putExtra("resume", "resume");
                                        startActivity(intent);
                                    }
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Log.e("onEmptyResponse", "Returned empty body");
                            ll_last_vdo_new.setVisibility(View.GONE);
                        }
                    } else {
                        // A non-success status leaves the card as it was and only logs the code
                        // and body.
                        Log.e("respisSuccessful-->", "failed");
                        Log.e("ResponseNNNel code-->", response.code() + "");
                        Log.e("ResponseNNNel body-->", response.body() + "");
                    }
                } catch (Exception e) {
                    Log.e("Exception-->", e.toString());
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.e("onFailure--> ", t.toString());
                // A network failure hides the card, unlike a non-success status.
                ll_last_vdo_new.setVisibility(View.GONE);
            }
        });
    }

}

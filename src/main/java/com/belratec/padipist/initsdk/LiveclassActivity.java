/*
 * Shows the user's live classes in a list. onCreate blocks screen capture, reads the stored token
 * and user type from shared preferences, asks for camera permission if it is not granted, and then
 * calls getLiveClasses. That method sends the token in a Retrofit request and copies each returned
 * schema into a Liveclass. A non-empty result goes to LiveclassAdapter and sets the stored
 * new_live value to new_live_no. An empty result shows a toast and closes the screen.
 */
package com.belratec.padipist.initsdk;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belratec.padipist.Network.Api;
import com.belratec.padipist.R;
import com.belratec.padipist.Utils.Helpers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LiveclassActivity extends AppCompatActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liveclass);
        // These views must be bound before getLiveClasses starts, because the network callback
        // writes to them.
        progressBar = findViewById(R.id.progressBar);
        liveclassTitle = findViewById(R.id.LiveclassTitle);
        recyclerViewForLiveclasses = findViewById(R.id.recyclerViewForLiveclasses);

//this code is used for prevent screen capture
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        //get token for liveclasses
        final SharedPreferences sharedPreferences = getSharedPreferences(Helpers.SHARED_PREF, Context.MODE_PRIVATE);
        // With no token saved, the literal "loggedOut" is sent to the server as the token.
        String userToken = sharedPreferences.getString("userToken", "loggedOut");

        //if already available dont ask
        int permissionCheckCAMERA = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
        // The permission request is asynchronous, so loading goes on without waiting for the
        // user's answer. 50 is the request code the answer comes back with.
        if(permissionCheckCAMERA!=PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 50);
        }

        //get type
        liveclassTitle.setText("Live Classes");
        // Every branch sets the same title. So u_type 0, 1, or any other value, including the
        // default 0 when unset, shows "Live Classes".
        int type = sharedPreferences.getInt("u_type", 0);
        if(type == 0){
            liveclassTitle.setText("Live Classes");
        }
        else if (type == 1){
            liveclassTitle.setText("Live Classes");
        }

        getLiveClasses(userToken);
    }

    //get live classes data from server
    private void getLiveClasses(String userToken) {
        // A new Retrofit client is built on every call. The base URL ends with a slash so Retrofit
        // can resolve the relative paths declared in Api against it.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://lms.example/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Api api = retrofit.create(Api.class);
        Call<List<LiveclassSchema>> call = api.zoom(userToken);
        // enqueue runs the request off the main thread. On Android, Retrofit delivers onResponse
        // and onFailure back on the main thread, so the callback can touch views directly.
        call.enqueue(new Callback<List<LiveclassSchema>>() {
            @Override
            public void onResponse(Call<List<LiveclassSchema>> call, Response<List<LiveclassSchema>> response) {
                // The list is rebuilt for each response. A non-200 code or a null body leaves it
                // empty and leads to the no-classes branch. For example, a 401 reply gives size 0,
                // a toast and finish().
                mLiveclass = new ArrayList<>();
                if(response.code() == 200){
                    List<LiveclassSchema> liveclassSchemaList = response.body();
                    if(liveclassSchemaList != null){
                        for (LiveclassSchema liveclassSchema: liveclassSchemaList){
                            // Fields are copied in constructor order into a Liveclass, the type
                            // the adapters read.
                            mLiveclass.add(new Liveclass(
                                    liveclassSchema.getId(),
                                    liveclassSchema.getCourse_id(),
                                    liveclassSchema.getZoom_id(),
                                    liveclassSchema.getPassword(),
                                    liveclassSchema.getTitle(),
                                    liveclassSchema.getSubject(),
                                    liveclassSchema.getFromTime(),
                                    liveclassSchema.getToTime(),
                                    liveclassSchema.getStatus(),
                                    liveclassSchema.getPremium()
                            ));
                            Log.e("----------------", "---------------------");
                            Log.e("getTitle-->", "@"+liveclassSchema.getTitle());
                            Log.e("getSubject-->", "@"+liveclassSchema.getSubject());
                            Log.e("getFromTime-->", "@"+liveclassSchema.getFromTime());
                            Log.e("getToTime-->", "@"+liveclassSchema.getToTime());
                            Log.e("getStatus-->", "@"+liveclassSchema.getStatus());
                            Log.e("getZoom_id-->", "@"+liveclassSchema.getZoom_id());
                            Log.e("getPremium-->", "@"+liveclassSchema.getPremium());
                            Log.e("----------------", "---------------------");
                        }
                    }
                }

                //once fetched set liveclas data to the recycler view
                if(mLiveclass.size() >=1){
                    // The application context is passed here. That is why the intents the adapter
                    // starts from item clicks carry FLAG_ACTIVITY_NEW_TASK.
                    LiveclassAdapter adapter = new LiveclassAdapter(getApplicationContext(), mLiveclass);
                    recyclerViewForLiveclasses.setAdapter(adapter);
                    // RecyclerView lays out rows only once both an adapter and a layout manager
                    // are set, so the order of these two calls does not matter.
                    recyclerViewForLiveclasses.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

                    // update new_live status as not new
                    SharedPreferences sp = getApplicationContext().getSharedPreferences(Helpers.SHARED_PREF, Context.MODE_PRIVATE);
                    // The new_live value is changed only when at least one class was shown.
                    // apply() writes it to disk in the background.
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("new_live", "new_live_no");
                    Log.e("liveclassact", "-new_live-->new_live_no");
                    editor.apply();
                }
                else {
                    Toast.makeText(LiveclassActivity.this, "No live classes now..", Toast.LENGTH_SHORT).show();
                    // finish() only schedules closing the screen, so the callback still goes on to
                    // hide the progress bar below.
                    finish();
                }


                // This runs after both branches of a response. onFailure does not hide the bar, so
                // after a network error the bar stays visible next to the toast.
                progressBar.setVisibility(View.GONE);
            }
            @Override
            public void onFailure(Call<List<LiveclassSchema>> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Try again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The View parameter gives this method the signature a layout's android:onClick attribute
     * calls. It forwards to the standard back handling.
     */
    public void handleBackButton(View view) {
        onBackPressed();
    }

    /**
     * Assigned only by the response callback, so it is null until the first response arrives.
     */
    ArrayList<Liveclass> mLiveclass;
    ProgressBar progressBar;
    RecyclerView recyclerViewForLiveclasses;
    TextView liveclassTitle;
}

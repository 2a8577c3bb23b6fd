package com.belratec.padipist;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.belratec.padipist.Utils.Helpers;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import standin.ApiStandIn;

/** Starts the servers' stand-in for a test, signs a user in on this device, and waits on the main looper. */
public final class StandIn {
    public static final Path STUBS = Paths.get(System.getProperty("stubs", "stubs"));

    private StandIn() {
    }

    /** Serves stubs/sample-data.json. */
    public static ApiStandIn sample() throws Exception {
        return ApiStandIn.start(STUBS.resolve("sample-data.json"));
    }

    /** Serves the given data. */
    public static ApiStandIn serve(String json) throws Exception {
        Path file = Files.createTempFile("stand-in", ".json");
        Files.writeString(file, json);
        return ApiStandIn.start(file);
    }

    /** Stores what sign-in stores, with this device's ANDROID_ID set to deviceId. */
    public static void signIn(String token, String deviceId) {
        Context context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
        context.getSharedPreferences(Helpers.SHARED_PREF, Context.MODE_PRIVATE).edit()
                .putInt("userValidity", 1).putString("userToken", token).putInt("userId", 1)
                .putString("device_id", deviceId).commit();
    }

    /** Takes the network down. */
    public static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** The latest screen that the app asked to start, or null. */
    public static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Runs the main looper for about half a second, for a test that checks that nothing happens. */
    public static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Runs the main looper until the condition holds, or fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }
}

package com.belratec.padipist.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.belratec.padipist.R;

/**
 * The launcher: its layout holds the dashboard fragment.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}

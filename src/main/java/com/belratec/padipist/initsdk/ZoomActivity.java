package com.belratec.padipist.initsdk;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Joins a live class meeting.
 */
public class ZoomActivity extends AppCompatActivity {
}

package com.belratec.padipist.initsdk;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Starts a meeting.
 */
public class ZoomMeetingStart extends AppCompatActivity {
}

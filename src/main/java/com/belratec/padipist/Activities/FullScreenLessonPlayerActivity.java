package com.belratec.padipist.Activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plays a lesson full screen.
 */
public class FullScreenLessonPlayerActivity extends AppCompatActivity {
}

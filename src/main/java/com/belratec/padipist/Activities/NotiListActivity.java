package com.belratec.padipist.Activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The list of notifications.
 */
public class NotiListActivity extends AppCompatActivity {
}

package com.belratec.padipist.Activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Study materials by subject.
 */
public class QuizSubListActivity extends AppCompatActivity {
}

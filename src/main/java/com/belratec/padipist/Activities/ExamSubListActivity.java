package com.belratec.padipist.Activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The exam hall, by subject.
 */
public class ExamSubListActivity extends AppCompatActivity {
}

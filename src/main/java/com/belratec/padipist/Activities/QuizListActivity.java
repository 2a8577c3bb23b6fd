package com.belratec.padipist.Activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The list of quizzes.
 */
public class QuizListActivity extends AppCompatActivity {
}

package com.belratec.padipist.analysis;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The user's analysis.
 */
public class AnalysisActivity extends AppCompatActivity {
}

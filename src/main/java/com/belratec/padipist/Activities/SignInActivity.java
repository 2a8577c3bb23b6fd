package com.belratec.padipist.Activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The sign-in screen.
 */
public class SignInActivity extends AppCompatActivity {
}

package com.belratec.padipist.chat;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The chat's home.
 */
public class ChatHomeActivity extends AppCompatActivity {
}

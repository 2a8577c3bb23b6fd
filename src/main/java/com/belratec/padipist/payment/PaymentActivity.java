package com.belratec.padipist.payment;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Payment for premium.
 */
public class PaymentActivity extends AppCompatActivity {
}

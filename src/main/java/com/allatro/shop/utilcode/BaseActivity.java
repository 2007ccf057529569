package com.allatro.shop.utilcode;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plain base for screens that set their own content view (the wallet lists).
 */
public class BaseActivity extends AppCompatActivity {
}

/*
 * Launch screen that shows activity_main, then opens WelcomeActivity and finishes itself so Back
 * does not return here.
 */
package com.bramedor.a9ja;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bramedor.app.game.WelcomeActivity;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        startActivity(new Intent(this, WelcomeActivity.class));
        finish();
    }
}

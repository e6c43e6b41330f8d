/*
 * Main menu: game_play opens BlackjackActivity, game_tip opens IntroActivity, and exit ends the
 * app. Each tap starts a new activity on top, so repeated taps stack instances.
 */
package com.bramedor.app.game;

import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bramedor.a9ja.R;

public class WelcomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        findViewById(R.id.game_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WelcomeActivity.this, BlackjackActivity.class));
            }
        });
        findViewById(R.id.game_tip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WelcomeActivity.this, IntroActivity.class));
            }
        });
        findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Kills the whole process at once instead of finishing the activity, so lifecycle
                // callbacks such as onDestroy never run.
                Process.killProcess(Process.myPid());
            }
        });
    }
}

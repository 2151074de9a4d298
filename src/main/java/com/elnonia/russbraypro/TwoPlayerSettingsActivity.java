package com.elnonia.russbraypro;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Settings screen for a two-player match. The mode says who the opponent is: "player" (another
 * player on this device), "computer" (a CPU player) or "online". For now it only shows the mode;
 * the match settings and player picking come later.
 */
public class TwoPlayerSettingsActivity extends AppCompatActivity {

    // Same key string as the other screens' extras.
    private static final String mode1 = "com.elnonia.is_true";

    private Toolbar toolbar;

    String mode;

    public static Intent newIntent1(Context context, String mode) {
        Intent intent = new Intent(context, TwoPlayerSettingsActivity.class);
        intent.putExtra(mode1, mode);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two_player_settings);

        mode = getIntent().getStringExtra(mode1);
        if (mode == null) {
            mode = "player";
        }

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(titleForMode(mode));
        toolbar.setTitleTextColor(Color.LTGRAY);

        TextView modeLabel = (TextView) findViewById(R.id.mode_label);
        modeLabel.setText(descriptionForMode(mode));
    }

    // Toolbar title for each mode; anything unknown counts as "player".
    private static String titleForMode(String mode) {
        if (mode.equals("computer")) {
            return "Play Computer";
        } else if (mode.equals("online")) {
            return "Online Match";
        }
        return "2 Player Match";
    }

    private static String descriptionForMode(String mode) {
        if (mode.equals("computer")) {
            return "A match against a computer player.";
        } else if (mode.equals("online")) {
            return "A match against a player on another device.";
        }
        return "A match between two players on this device.";
    }

    /**
     * The toolbar's up arrow acts like Back.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}

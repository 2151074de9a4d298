package com.elnonia.russbraypro;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Settings screen for one practice game. The game is the row title picked in
 * PracticeRoomSelectActivity, e.g. "SCORING 99" or "BOB'S 27", and is shown as the title. For now
 * that is all it shows; the game settings come later.
 */
public class PracticeRoomSettingsActivity extends AppCompatActivity {

    // Same key string as the other screens' extras.
    private static final String game1 = "com.elnonia.is_true";

    private Toolbar toolbar;

    String game;

    public static Intent newIntent1(Context context, String game) {
        Intent intent = new Intent(context, PracticeRoomSettingsActivity.class);
        intent.putExtra(game1, game);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practiceroom_settings);

        game = getIntent().getStringExtra(game1);
        if (game == null) {
            game = "";
        }

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(game);
        toolbar.setTitleTextColor(Color.LTGRAY);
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

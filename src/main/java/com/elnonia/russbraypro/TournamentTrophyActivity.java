package com.elnonia.russbraypro;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Picks the trophy of a format being defined. The choice goes back through the static
 * TournamentSettingsActivity.trophy, which that screen shows again on resume and saves.
 */
public class TournamentTrophyActivity extends AppCompatActivity {

    // The buttons in the order of the drawables trophy1 to trophy9.
    private static final int[] trophyButtons = {R.id.trophy1_button, R.id.trophy2_button, R.id.trophy3_button,
            R.id.trophy4_button, R.id.trophy5_button, R.id.trophy6_button, R.id.trophy7_button,
            R.id.trophy8_button, R.id.trophy9_button};

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tournament_trophy);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Choose Trophy");
        toolbar.setTitleTextColor(Color.LTGRAY);

        for (int i = 0; i < trophyButtons.length; i++) {
            final String trophy = "trophy" + (i + 1);
            findViewById(trophyButtons[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TournamentSettingsActivity.trophy = trophy;
                    finish();
                }
            });
        }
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

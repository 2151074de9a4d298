package com.elnonia.russbraypro;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Matches of one tournament, opened from SeasonsTournamentViewActivity with the tournament id.
 * For now it only shows what it is; the match list comes later.
 */
public class TournamentMatchesActivity extends AppCompatActivity {

    // Same key string as the other screens' extras.
    private static final String tournamentidtemp = "com.elnonia.is_true";

    private Toolbar toolbar;

    public static Intent newIntent(Context context, String tournamentid) {
        Intent intent = new Intent(context, TournamentMatchesActivity.class);
        intent.putExtra(tournamentidtemp, tournamentid);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tournament_matches);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Tournament Matches");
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

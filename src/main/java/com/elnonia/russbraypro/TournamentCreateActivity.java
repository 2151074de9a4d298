package com.elnonia.russbraypro;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Creates a tournament, or with mode "seasons" (from SeasonsActivity) a career season. For now it
 * only shows what it is; the creation steps come later.
 */
public class TournamentCreateActivity extends AppCompatActivity {

    // Same key string as the other screens' extras.
    private static final String mode1 = "com.elnonia.is_true";

    private Toolbar toolbar;

    String mode;

    public static Intent newIntent1(Context context, String mode) {
        Intent intent = new Intent(context, TournamentCreateActivity.class);
        intent.putExtra(mode1, mode);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tournament_create);

        mode = getIntent().getStringExtra(mode1);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if ("seasons".equals(mode)) {
            getSupportActionBar().setTitle("New Season");
        } else {
            getSupportActionBar().setTitle("New Tournament");
        }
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

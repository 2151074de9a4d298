package com.elnonia.russbraypro;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Settings screen for a match of three or more players. The only mode passed so far is "player".
 * For now it only shows what it is; the settings and player picking come later.
 */
public class ThreePlayerSettingsActivity extends AppCompatActivity {

    // Same key string as the other screens' extras.
    private static final String mode1 = "com.elnonia.is_true";

    /**
     * The screen size, read by MyRecyclerViewThreeMatchesAdapter to tell landscape (wider than
     * tall) from portrait. Null until this screen has been created once.
     */
    public static DisplayMetrics displayMetrics;

    private Toolbar toolbar;

    public static Intent newIntent1(Context context, String mode) {
        Intent intent = new Intent(context, ThreePlayerSettingsActivity.class);
        intent.putExtra(mode1, mode);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three_player_settings);

        displayMetrics = getResources().getDisplayMetrics();

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Multi Player Match");
        toolbar.setTitleTextColor(Color.LTGRAY);

        TextView modeLabel = (TextView) findViewById(R.id.mode_label);
        modeLabel.setText("A match for three or more players on this device.");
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

/*
 * Robolectric tests that drive the app's tournament screens end to end: creating a knockout and a
 * league, playing each fixture and checking the fixture list, winner dialog, league table and
 * Matches tab. Each test gets a fresh home activity and the two human players that startTheApp
 * writes to the players table. The helpers move between screens by clicking a button or menu item
 * and then building the next activity from the intent that StartTest.next returns, calling
 * StartTest.later() before each such click. play chains these steps through the head-to-head and
 * game screens, answering dialogs found through ShadowDialog and advancing the main looper so the
 * app's delayed work runs.
 */
package com.elnonia.russbraypro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import info.hoang8f.android.segmented.SegmentedGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** Tournaments from the home screen: created, played fixture by fixture, won. */
@RunWith(RobolectricTestRunner.class)
public class TournamentTest {

    /**
     * Indexed by digit value, so visit turns the character '7' into KEYS[7], the seven button; the
     * order must stay zero to nine.
     */
    private static final int[] KEYS = {R.id.zero3_button, R.id.one3_button, R.id.two3_button, R.id.three3_button,
            R.id.four3_button, R.id.five3_button, R.id.six3_button, R.id.seven3_button, R.id.eight3_button, R.id.nine3_button};

    // A nine-dart leg; with a human opponent scoring nothing, throwing first and throwing second.
    static final int[] NINE = {180, 180, 141};
    /**
     * Two humans, player one first: the visits alternate, so player one's 180, 180 and 141 (501 in
     * all) are separated by player two's zeros.
     */
    private static final int[] NINE_FIRST = {180, 0, 180, 0, 141};
    /**
     * Player two opens this leg, so player one's three visits fall in the second, fourth and sixth
     * places.
     */
    private static final int[] NINE_SECOND = {0, 180, 0, 180, 0, 141};

    /**
     * Rebuilt for each test; tournaments() and the Matches tab are reached through its buttons and
     * navigation view.
     */
    private ActivityController<MainActivity> home;

    @Before
    public void startTheApp() {
        // Every sound source reports a 100 ms duration and no preparation delay, so the app's
        // audio can play under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
        home = Robolectric.buildActivity(MainActivity.class).setup();
        // Players are written straight into the app's database, so the selection screens list them
        // without going through the UI.
        SQLiteDatabase db = DataBaseMainHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        // Anna is the primary player, whose matches the Matches tab lists.
        MainActivity.playoneid = player(db, "Anna");
        // Must equal FIRST and SURNAME joined by a space, as every fixture assertion expects "Anna
        // Test".
        MainActivity.playonename = "Anna Test";
        // Bert is the second human; his id is not needed.
        player(db, "Bert");
    }

    @Test
    public void aKnockoutOfFourIsPlayedRoundByRoundToItsWinner() {
        ActivityController<TournamentsActivity> list = tournaments();
        ActivityController<TournamentCreateActivity> create = newTournament(list);
        // Row 0 of the format list is the club knockout, as the label assertion below confirms.
        StartTest.clickRow(chooseFormat(create).get(), R.id.rvTournaments, 0);
        // The create screen rereads the chosen format only when it resumes.
        create.pause().resume();
        assertEquals("Format: CLUB KNOCKOUT", ((Button) create.get().findViewById(R.id.format_button)).getText().toString());
        // Entry order fixes the seeds: Anna 1, the first computer 2, the second computer 3, Bert
        // 4.
        add(create, false);
        String second = add(create, true);
        String third = add(create, true);
        add(create, false);
        ActivityController<TournamentMatchesActivity> fixtures = start(create);

        // Seeds in the order entered, 1 v 4 and 3 v 2; the computers' semi final is played at once.
        assertEquals(Arrays.asList("Anna Test", "0", "0", "Bert Test", "in progress"), fixture(fixtures.get(), 0));
        // The computers' semi final, seed 3 against seed 2.
        List<String> computers = fixture(fixtures.get(), 1);
        assertEquals(Arrays.asList(third, second, "complete"), Arrays.asList(computers.get(0), computers.get(3), computers.get(4)));
        // Exactly one side reached two legs; the != acts as an exclusive or.
        assertTrue(computers.toString(), computers.get(1).equals("2") != computers.get(2).equals("2"));
        String finalist = computers.get(1).equals("2") ? third : second;

        // Two humans, first to two: Anna takes the leg she opens and the one Bert opens, so 2-0.
        assertTrue(play(fixtures, 0, false, NINE_FIRST, NINE_SECOND).contains("FIRST TO 2 LEGS"));
        assertEquals(Arrays.asList("Anna Test", "2", "0", "Bert Test", "complete"), fixture(fixtures.get(), 0));
        // The winners meet in the final.
        assertEquals(Arrays.asList("Anna Test", "0", "0", finalist, "in progress"), fixture(fixtures.get(), 2));

        // Against a computer only Anna's visits are entered, three nine-dart legs for 3-0 in a
        // first-to-three final.
        assertTrue(play(fixtures, 2, true, NINE, NINE, NINE).contains("FIRST TO 3 LEGS"));
        assertEquals(Arrays.asList("Anna Test", "3", "0", finalist, "complete"), fixture(fixtures.get(), 2));
        assertEquals("Anna Test has won the CLUB KNOCKOUT!", message());

        // Resuming reloads the list so the finished tournament shows its winner.
        list.pause().resume();
        assertEquals("Anna Test", ((TextView) row(list.get(), R.id.rvTournaments, 0).findViewById(R.id.progress_label)).getText().toString());
        StartTest.clickRow(list.get(), R.id.rvTournaments, 0);
        // Opening a finished tournament launches the fixtures screen with the same extras it was
        // first started with.
        assertEquals(fixtures.get().getIntent().getExtras().toString(), StartTest.next(list.get()).getExtras().toString());

        ((BottomNavigationView) home.get().findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_matches);
        // The Matches tab opens as a separate activity from the home screen's intent.
        MatchesActivity matches = StartTest.start(MatchesActivity.class, StartTest.next(home.get()));
        ((SegmentedGroup) matches.findViewById(R.id.segmented_matches)).check(R.id.tournament_button);
        // The two matches Anna played, semi final and final, in either order.
        String tournamentMatches = text(row(matches, R.id.rvMatches, 0)) + text(row(matches, R.id.rvMatches, 1));
        assertTrue(tournamentMatches, tournamentMatches.contains("Anna Test | 3 | " + finalist + " | 0 | "));

        // A tournament match is not deleted from the Matches tab.
        RecyclerView rows = matches.findViewById(R.id.rvMatches);
        // The swipe callback is called directly, as a left swipe on the first row would.
        matches.simpleItemTouchCallback.onSwiped(rows.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        assertEquals("You can only delete tournament matches from Tournaments.", message());
        // Both rows remain after the refused delete.
        assertEquals(2, rows.getAdapter().getItemCount());
    }

    @Test
    public void aLeagueFormatDefinedWithItsTrophyIsPlayedAndTabled() {
        ActivityController<TournamentsActivity> list = tournaments();
        ActivityController<TournamentCreateActivity> create = newTournament(list);
        ActivityController<TournamentSelectActivity> formats = chooseFormat(create);
        // Adding a format opens the settings screen from the format list's menu.
        StartTest.later();
        shadowOf(formats.get()).clickMenuItem(R.id.add_tournament);
        ActivityController<TournamentSettingsActivity> settings = Robolectric.buildActivity(TournamentSettingsActivity.class, StartTest.next(formats.get())).setup();
        TournamentSettingsActivity format = settings.get();
        // Saving without a name shows a dialog and keeps the screen open.
        shadowOf(format).clickMenuItem(R.id.save_player);
        assertEquals("Please enter a tournament name.", message());
        assertFalse(format.isFinishing());
        // Dismisses the warning before the name is entered.
        press(DialogInterface.BUTTON_POSITIVE);

        ((EditText) format.findViewById(R.id.name_field)).setText("FRIDAY LEAGUE");
        ((SegmentedGroup) format.findViewById(R.id.segmented_select_format)).check(R.id.league_button);
        StartTest.later();
        // The trophy picker opens as its own screen.
        format.findViewById(R.id.trophy_button).performClick();
        TournamentTrophyActivity trophies = StartTest.start(TournamentTrophyActivity.class, StartTest.next(format));
        // Choosing a trophy closes the picker at once.
        trophies.findViewById(R.id.trophy5_button).performClick();
        assertTrue(trophies.isFinishing());
        // The settings screen shows the chosen trophy's name only after resuming.
        settings.pause().resume();
        assertEquals("trophy5", ((Button) format.findViewById(R.id.trophy_button)).getText().toString());
        // With a name and a trophy the save succeeds and the screen finishes.
        shadowOf(format).clickMenuItem(R.id.save_player);
        assertTrue(format.isFinishing());

        formats.pause().resume();
        // The new format is listed after the club knockout at row 0.
        View listed = row(formats.get(), R.id.rvTournaments, 1);
        assertEquals("FRIDAY LEAGUE", ((TextView) listed.findViewById(R.id.name_label)).getText().toString());
        assertEquals(R.drawable.trophy5, shadowOf(((ImageView) listed.findViewById(R.id.trophy_view)).getDrawable()).getCreatedFromResId());
        // Choosing the new format returns it to the create screen, read on the resume below.
        StartTest.clickRow(formats.get(), R.id.rvTournaments, 1);
        create.pause().resume();
        // Anna, a computer and Bert, in that order.
        add(create, false);
        String pro = add(create, true);
        add(create, false);
        ActivityController<TournamentMatchesActivity> fixtures = start(create);

        // Three players: a round robin of three weeks, each with one match and the bye.
        String[][] weeks = {{"Bert Test", "FREE WEEK"}, {"Anna Test", pro}, {pro, "FREE WEEK"}, {"Bert Test", "Anna Test"},
                {"Anna Test", "FREE WEEK"}, {"Bert Test", pro}};
        // Six rows, two per week: the match and the player who sits out.
        for (int i = 0; i < weeks.length; i++) {
            List<String> f = fixture(fixtures.get(), i);
            assertEquals(Arrays.asList(weeks[i]), Arrays.asList(f.get(0), f.get(3)));
        }
        // A free week row shows no score.
        assertFalse(row(fixtures.get(), R.id.rvTournamentMatches, 0).findViewById(R.id.p1score_label1).isShown());

        // Anna beats the computer 1-0; a league fixture here is one leg.
        play(fixtures, 1, true, NINE);
        // Bert is player one in this fixture, so NINE_FIRST makes him the winner.
        play(fixtures, 3, false, NINE_FIRST);
        play(fixtures, 5, true, NINE);
        // Bert's two wins decide the league once the last fixture is played.
        assertEquals("Bert Test has won the FRIDAY LEAGUE!", message());

        // The league table opens from the fixtures screen's menu.
        shadowOf(fixtures.get()).clickMenuItem(R.id.league_table);
        TournamentLeagueTableActivity table = StartTest.start(TournamentLeagueTableActivity.class, StartTest.next(fixtures.get()));
        // Position, name, played, won, drawn, lost, legs difference, points.
        assertEquals("1 | Bert Test | 2 | 2 | 0 | 0 | 2 | 4 | ", text(row(table, R.id.rvLeagueTable, 0)));
        assertEquals("2 | Anna Test | 2 | 1 | 0 | 1 | 0 | 2 | ", text(row(table, R.id.rvLeagueTable, 1)));
        assertEquals("3 | " + pro + " | 2 | 0 | 0 | 2 | -2 | 0 | ", text(row(table, R.id.rvLeagueTable, 2)));
    }

    @Test
    public void theKnockoutDrawPlacesSeedsAsTheSeasonDrawAndByesAgainstTheTopSeeds() {
        // Consecutive pairs meet in round one and each pair sums to n + 1 (1 v 8, 5 v 4, 3 v 6, 7
        // v 2), with seeds 1 and 2 at opposite ends so they can meet only in the final.
        assertEquals(Arrays.asList(1, 8, 5, 4, 3, 6, 7, 2), TournamentCreateActivity.bracket(8));
        assertEquals(Arrays.asList(1, 16, 9, 8, 5, 12, 13, 4, 3, 14, 11, 6, 7, 10, 15, 2), TournamentCreateActivity.bracket(16));
        // Five players fill a draw of eight; seeds 6 to 8 are the byes, against seeds 1 to 3.
        assertEquals(TournamentCreateActivity.bracket(8), TournamentCreateActivity.bracket(5));
    }

    /**
     * Opens the tournament list from the home screen's tournament button.
     */
    private ActivityController<TournamentsActivity> tournaments() {
        StartTest.later();
        home.get().findViewById(R.id.tournx01_button).performClick();
        return Robolectric.buildActivity(TournamentsActivity.class, StartTest.next(home.get())).setup();
    }

    /**
     * Opens the create screen from the list's add menu item.
     */
    private static ActivityController<TournamentCreateActivity> newTournament(ActivityController<TournamentsActivity> list) {
        StartTest.later();
        shadowOf(list.get()).clickMenuItem(R.id.add_tournament);
        ActivityController<TournamentCreateActivity> create = Robolectric.buildActivity(TournamentCreateActivity.class, StartTest.next(list.get())).setup();
        // The tour pros play at level 1.
        ((NumberPicker) create.get().findViewById(R.id.cpulevel_picker)).setValue(1);
        return create;
    }

    /**
     * Opens the format list from the create screen's format button.
     */
    private static ActivityController<TournamentSelectActivity> chooseFormat(ActivityController<TournamentCreateActivity> create) {
        StartTest.later();
        create.get().findViewById(R.id.format_button).performClick();
        return Robolectric.buildActivity(TournamentSelectActivity.class, StartTest.next(create.get())).setup();
    }

    /** Enters the first player listed as human or computer, and returns their name. */
    private static String add(ActivityController<TournamentCreateActivity> create, boolean computer) {
        // Each added player is the first row of the human or computer list at that moment.
        StartTest.later();
        create.get().findViewById(R.id.addplayer_button).performClick();
        TournamentSelectPlayerActivity pick = StartTest.start(TournamentSelectPlayerActivity.class, StartTest.next(create.get()));
        if (computer) {
            ((SegmentedGroup) pick.findViewById(R.id.segmented2)).check(R.id.computerbutton);
        }
        StartTest.clickRow(pick, R.id.rvPlayers, 0);
        create.pause().resume();
        // The players label holds one name per line, newest last.
        String[] entered = ((TextView) create.get().findViewById(R.id.players_label)).getText().toString().split("\n");
        return entered[entered.length - 1];
    }

    /**
     * Creating the tournament finishes the create screen and opens the fixtures it made.
     */
    private static ActivityController<TournamentMatchesActivity> start(ActivityController<TournamentCreateActivity> create) {
        StartTest.later();
        shadowOf(create.get()).clickMenuItem(R.id.create_tournament);
        assertTrue(create.get().isFinishing());
        return Robolectric.buildActivity(TournamentMatchesActivity.class, StartTest.next(create.get())).setup();
    }

    /**
     * Plays a fixture through the head-to-head screen and the game: player one wins the bull and
     * throws first, and each leg's visits are entered in throwing order (player two, when a
     * computer, throws its own). Returns the game screen's text.
     */
    static String play(ActivityController<TournamentMatchesActivity> fixtures, int row, boolean computer, int[]... legs) {
        // Clicking a fixture row opens its head-to-head screen.
        StartTest.clickRow(fixtures.get(), R.id.rvTournamentMatches, row);
        ActivityController<TwoPlayerHeadToHeadActivity> h2h = Robolectric.buildActivity(TwoPlayerHeadToHeadActivity.class, StartTest.next(fixtures.get())).setup();
        // Paused now so the resume at the end reloads the fixture list with the result.
        fixtures.pause();
        StartTest.later();
        shadowOf(h2h.get()).clickMenuItem(R.id.start_match);
        idle();
        // The Smart Scoring question appears only the first time, so it is answered only when
        // showing.
        if (showing()) {
            // Smart Scoring, asked once: no.
            press(DialogInterface.BUTTON_NEGATIVE);
        }
        ActivityController<TwoPlayerGameActivity> gc = Robolectric.buildActivity(TwoPlayerGameActivity.class, StartTest.next(h2h.get())).setup();
        h2h.pause();
        TwoPlayerGameActivity game = gc.get();
        idle();
        // Taken before the bull, while the screen still shows the match length such as "FIRST TO 3
        // LEGS".
        String shown = text(game.getWindow().getDecorView());
        // The bull: player one hits it and a human player two misses, until player one wins it.
        while (!showing()) {
            StartTest.later();
            // Each round player one hits the bull; settle gives a computer time to throw its own
            // attempt.
            game.findViewById(R.id.bull_button).performClick();
            settle();
            if (!computer) {
                // A human player two is made to miss, so player one wins the bull the first time
                // it is thrown.
                game.findViewById(R.id.outside_bull_button).performClick();
                idle();
            }
        }
        // "Bull won!": player one throws first.
        press(DialogInterface.BUTTON_NEGATIVE);
        // Entered visits alternate between the players, and a computer's visits run during settle.
        for (int[] leg : legs) {
            for (int score : leg) {
                visit(game, score);
            }
            // How many darts at the checkout: three; then the match's result.
            while (showing()) {
                // The checkout darts dialog has a neutral button for three darts; other dialogs,
                // such as the match result, are closed with the positive button.
                press(dialogButton(DialogInterface.BUTTON_NEUTRAL) != null ? DialogInterface.BUTTON_NEUTRAL : DialogInterface.BUTTON_POSITIVE);
            }
            settle();
        }
        // Back to the head-to-head screen and on to the fixtures.
        gc.pause().stop();
        h2h.resume().pause();
        fixtures.resume();
        idle();
        return shown;
    }

    private static void visit(Activity game, int score) {
        // Each digit is pressed in turn: 141 presses one, four and one, and 0 presses zero once.
        for (char digit : Integer.toString(score).toCharArray()) {
            game.findViewById(KEYS[digit - '0']).performClick();
        }
        StartTest.later();
        // OK records the visit; settle lets any reply from a computer and any checkout dialog
        // appear.
        game.findViewById(R.id.ok_button).performClick();
        settle();
    }

    /** Player one's name and score, player two's score and name, and the fixture's state. */
    static List<String> fixture(Activity fixtures, int position) {
        // Fails on a row the list has not laid out.
        View row = row(fixtures, R.id.rvTournamentMatches, position);
        return Arrays.asList(label(row, R.id.p1name_label), label(row, R.id.p1score_label1), label(row, R.id.p2score_label1),
                label(row, R.id.p2name_label), label(row, R.id.firstto_label));
    }

    private static String label(View row, int id) {
        // Trimmed because the labels may carry padding spaces.
        return ((TextView) row.findViewById(id)).getText().toString().trim();
    }

    static View row(Activity activity, int list, int position) {
        RecyclerView rows = activity.findViewById(list);
        // A RecyclerView binds its rows only when laid out; 4000 pixels of height holds every row
        // these tests read.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 4000);
        // findViewHolderForAdapterPosition returns null for a row outside the laid-out area.
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    static boolean showing() {
        Dialog d = ShadowDialog.getLatestDialog();
        // False when no dialog has been shown yet or the latest one is dismissed.
        return d != null && d.isShowing();
    }

    static String message() {
        // Reads the latest dialog even if it is already dismissed.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    static void press(int which) {
        // Idles afterwards so the click's follow-up work runs before the next step.
        dialogButton(which).performClick();
        idle();
    }

    /** A button of the dialog on top, or null when it has none of that kind. */
    private static Button dialogButton(int which) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Both the platform and the AppCompat AlertDialog are handled; any other dialog type fails
        // the cast.
        Button b = d instanceof android.app.AlertDialog ? ((android.app.AlertDialog) d).getButton(which)
                : ((androidx.appcompat.app.AlertDialog) d).getButton(which);
        // A hidden button counts as absent, which lets play tell the checkout dialog from the
        // result dialog.
        return b == null || b.getVisibility() != View.VISIBLE ? null : b;
    }

    static void idle() {
        // Two seconds covers the app's short delays between screens and dialogs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Time enough for a computer player's visit. */
    private static void settle() {
        // Twenty seconds lets a computer's visit and any animation after it finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
    }

    /** A human player as the players table keeps one. */
    static String player(SQLiteDatabase db, String first) {
        // Every column the players table keeps for a human at handicap zero.
        ContentValues p = new ContentValues();
        p.put("FIRST", first);
        p.put("SURNAME", "Test");
        p.put("HANDICAP", 0);
        p.put("AUDIO", "annamarie");
        p.put("PHOTO", "blankimage");
        p.put("COMPUTER", 0);
        p.put("COMPLEVEL", 1);
        p.put("SYSTEM", 0);
        // The new row's id as text; SQLiteDatabase.insert returns -1 when the insert fails.
        return Long.toString(db.insert("PLAYERS", null, p));
    }

    /** The visible text of a view, each text trimmed and followed by " | ". */
    static String text(View view) {
        // Hidden views and all their children add nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // A TextView subclass such as a Button ends the search, so its children are not read.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().trim() + " | ";
        }
        StringBuilder s = new StringBuilder();
        if (view instanceof ViewGroup) {
            // Children are read in layout order, so rows read left to right as " | " separated
            // cells.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                s.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return s.toString();
    }
}

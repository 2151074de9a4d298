/*
 * Robolectric tests that drive the app from its home screen through adding, editing, choosing and
 * deleting players, the Matches and Performance tabs, the Options switches and the More screen's
 * buttons. Each test starts from a freshly built MainActivity held in home, with MainActivity's
 * statics set before it and put back after it, and mediaPlayers counting every media player the
 * app creates. A click that opens a screen is usually preceded by StartTest.later() and followed
 * by StartTest.next, which hands back the intent the click started so StartTest.start or
 * Robolectric.buildActivity can bring that screen up. The helpers chain in the same way: tab()
 * opens a bottom-navigation screen, match() walks from the two-player button to the keypad, and
 * won() answers the closing dialogs and leaves the game.
 */
package com.elnonia.russbraypro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;

import info.hoang8f.android.segmented.SegmentedGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Players, the Matches and Performance tabs, Options and More, each from the home screen to its end. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayersAndHistoryTest.DeviceBitmapFactory.class)
public class PlayersAndHistoryTest {

    /**
     * Controller of the current home screen: aNewInstall, restart() and the Restore database check
     * each replace it, and tab(), match(), primary() and computerMatch() all start from whichever
     * one is current; pause().resume() on it makes the greeting and the chart re-read what other
     * screens changed.
     */
    private ActivityController<MainActivity> home;
    /** Media players the app has made to play its clips. */
    private int mediaPlayers;

    @Before
    public void aNewInstall() {
        // Every clip reports a 100 ms duration and no preparation delay, so the app's media
        // players can be prepared and played under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // Incremented on each creation, so the options test can tell sounds on (at least one
        // player made) from sounds off (none made after the count is reset).
        ShadowMediaPlayer.setCreateListener((player, shadow) -> mediaPlayers++);
        // These statics outlive a test, so the two chosen players and the picked caller name are
        // set to the unchosen values these tests expect before the home screen is built.
        MainActivity.playonename = "SELECT PLAYER";
        MainActivity.playoneid = "";
        MainActivity.playtwoname = "SELECT PLAYER";
        MainActivity.playtwoid = "";
        addPlayerActivity.audioName = "SELECT AUDIO NAME";
        // setup() runs the whole create, start and resume sequence, so the first start's
        // primary-user prompt is already showing when a test begins.
        home = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void firstRunStatics() {
        // MainActivity's statics outlive a test: put back the first-run values these tests change.
        MainActivity.closeHeadview = false;
        // 201 is the first-run starting score; match() chooses 501 for some games, which would
        // otherwise carry over into the next test.
        MainActivity.startingnumber = 201;
        MainActivity.playoneidcomp = "";
        MainActivity.playonenamecomp = "SELECT PLAYER";
        // The options test turns every switch over, so the seven option flags go back to their
        // first-run values as well.
        restartSettings();
    }

    @Test
    public void playersAreAddedEditedChosenAndDeleted() {
        // Players tab, add: a first name is needed.
        playersActivity players = tab(R.id.navigation_players, playersActivity.class);
        // Saving with an empty first name must show a prompt and leave the add screen open;
        // isFinishing() stays false after the prompt is dismissed.
        ActivityController<addPlayerActivity> add = add(players);
        shadowOf(add.get()).clickMenuItem(R.id.save_player);
        assertEquals("Please enter a first name.", message());
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(add.get().isFinishing());

        // Alan: the caller name matched from the typed first name, a photo from the camera, turned once.
        type(add.get(), "Alan", "Test");
        assertEquals("ALAN", label(add.get(), R.id.selectAudio));
        StartTest.later();
        add.get().findViewById(R.id.selectPhoto).performClick();
        choose("Take Photo");
        // started() passes over the permission requests the photo choice makes and returns the
        // camera intent, whose EXTRA_OUTPUT Uri is where the app expects the picture.
        Intent camera = started(add.get(), MediaStore.ACTION_IMAGE_CAPTURE);
        Uri taken = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A PNG stream registered at that Uri, followed by RESULT_OK, lets the app read the
        // picture back as if the camera had written it there.
        shadowOf(add.get().getContentResolver()).registerInputStream(taken, new ByteArrayInputStream(png()));
        shadowOf(add.get()).receiveResult(camera, Activity.RESULT_OK, null);
        // One turn right; the saved file's bitmap description later has to show "rotate 90.0".
        add.get().findViewById(R.id.rotaterightButton).performClick();
        save(add);

        // Bert: the caller name picked from the list, no photo.
        add = add(players);
        type(add.get(), "Bert", "Test");
        StartTest.later();
        add.get().findViewById(R.id.selectAudio).performClick();
        selectAudioActivity audio = StartTest.start(selectAudioActivity.class, StartTest.next(add.get()));
        ((EditText) audio.findViewById(R.id.editTextSearch)).setText("ROB");
        StartTest.clickRow(audio, R.id.rvPlayers, 0);
        // Pausing and resuming the add screen makes it show the caller name chosen on the other
        // screen.
        add.pause().resume();
        assertEquals("ROB", label(add.get(), R.id.selectAudio));
        save(add);

        // Max: a computer player of level 7, which needs a level.
        add = add(players);
        type(add.get(), "Max", "Power");
        Switch computer = add.get().findViewById(R.id.cpu_switch);
        assertTrue(computer.isEnabled());
        computer.performClick();
        shadowOf(add.get()).clickMenuItem(R.id.save_player);
        // With the computer switch on, saving without a level is refused; 7 lies inside the 1 to
        // 20 range the prompt names.
        assertEquals("Please enter a CPU level between 1 and 20.", message());
        press(DialogInterface.BUTTON_POSITIVE);
        ((EditText) add.get().findViewById(R.id.cpu_level)).setText("7");
        save(add);

        StartTest.later();
        players = tab(R.id.navigation_players, playersActivity.class);
        // The human segment lists only Alan and Bert; Max appears under the computer segment, as
        // one of 21 entries there.
        assertEquals(Arrays.asList("Alan Test", "Bert Test"), names(players, R.id.rvPlayers));
        String photo = photo(players, 0);
        // The photo must be a digit-named PNG under app_imageDir that was drawn with the 90 degree
        // turn.
        assertTrue(photo, photo.matches("Bitmap for file:.*/app_imageDir/[0-9]+\\.png at .*rotate 90\\.0.*"));
        ((SegmentedGroup) players.findViewById(R.id.segmented2)).check(R.id.computerbutton);
        List<String> computers = names(players, R.id.rvPlayers);
        assertEquals(computers.toString(), 21, computers.size());
        assertTrue(computers.toString(), computers.contains("Max Power"));

        // The first start's prompt makes Alan the primary player; a match against Bert.
        primary(0);
        assertTrue(label(home.get(), R.id.hello_label).endsWith(" Alan"));
        // Visits alternate, starting with Alan: 180 leaves 21, Bert throws 100, Alan checks out
        // 21. That is 201 in six darts, so the career average below is 201 / 6 × 3 = 100.5.
        play(201, 180, 100, 21);

        // Alan's career statistics, then the edit screen: a photo from the gallery, the name kept.
        StartTest.later();
        players = tab(R.id.navigation_players, playersActivity.class);
        StartTest.clickRow(players, R.id.rvPlayers, 0);
        ActivityController<selectPlayerActivity> career = Robolectric.buildActivity(selectPlayerActivity.class, StartTest.next(players)).setup();
        assertEquals("Alan Test", label(career.get(), R.id.name));
        // One match played and one won, so both the matches and the record labels read 1.
        assertEquals("1", label(career.get(), R.id.matches_label));
        assertEquals("1", label(career.get(), R.id.record_label));
        assertEquals("100.5", label(career.get(), R.id.average_label));
        StartTest.later();
        shadowOf(career.get()).clickMenuItem(R.id.edit_player);
        add = Robolectric.buildActivity(addPlayerActivity.class, StartTest.next(career.get())).setup();
        assertEquals("Alan", label(add.get(), R.id.first));
        assertEquals("ALAN", label(add.get(), R.id.selectAudio));
        StartTest.later();
        add.get().findViewById(R.id.selectPhoto).performClick();
        choose("Choose from Gallery");
        Intent gallery = started(add.get(), Intent.ACTION_PICK);
        // A content Uri from the photos provider: the gallery result carries it as its data, and a
        // PNG is registered under it so the app can read it.
        Uri chosen = Uri.parse("content://com.google.android.apps.photos.content/1");
        shadowOf(add.get().getContentResolver()).registerInputStream(chosen, new ByteArrayInputStream(png()));
        shadowOf(add.get()).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(chosen));
        save(add);
        StartTest.later();
        players = tab(R.id.navigation_players, playersActivity.class);
        String edited = photo(players, 0);
        // The edited photo must be a new file, so its description differs from the camera photo's.
        assertTrue(edited, edited.matches("Bitmap for file:.*/app_imageDir/[0-9]+\\.png at .*") && !edited.equals(photo));

        // More's primary player button: Bert. His Matches tab shows the match against Alan, with
        // Alan's photo turned as saved.
        StartTest.later();
        MoreActivity more = tab(R.id.navigation_more, MoreActivity.class);
        more.findViewById(R.id.primaryuser_button).performClick();
        TwoPlayerSelectPlayerActivity primary = StartTest.start(TwoPlayerSelectPlayerActivity.class, StartTest.next(more));
        // Row 1 of the primary-player list is Bert, so the greeting changes to him after the home
        // screen resumes.
        StartTest.clickRow(primary, R.id.rvPlayers, 1);
        home.pause().resume();
        assertTrue(label(home.get(), R.id.hello_label).endsWith(" Bert"));
        StartTest.later();
        MatchesActivity matches = tab(R.id.navigation_matches, MatchesActivity.class);
        assertTrue(TwoPlayerMatchTest.row(matches, R.id.rvMatches, 0).contains("Alan Test | 1 | Bert Test | 0"));
        // The match row's player image is loaded by Picasso; "rotate=90.0" shows Alan's saved turn
        // is applied when the row is drawn.
        String drawn = picasso(laidOut(matches, R.id.rvMatches).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.p1img_view));
        assertTrue(drawn, drawn.contains("rotate=90.0"));

        // Deleting Alan deletes his match.
        StartTest.later();
        players = tab(R.id.navigation_players, playersActivity.class);
        StartTest.clickRow(players, R.id.rvPlayers, 0);
        career = Robolectric.buildActivity(selectPlayerActivity.class, StartTest.next(players)).setup();
        StartTest.later();
        shadowOf(career.get()).clickMenuItem(R.id.edit_player);
        add = Robolectric.buildActivity(addPlayerActivity.class, StartTest.next(career.get())).setup();
        StartTest.later();
        add.get().findViewById(R.id.delete_button).performClick();
        // The delete prompt warns that the player's matches go too; confirming it returns to
        // MainActivity.
        assertTrue(message().startsWith("Deleting a player will also remove all of their in progress and completed matches."));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(MainActivity.class.getName(), StartTest.next(add.get()).getComponent().getClassName());
        StartTest.later();
        players = tab(R.id.navigation_players, playersActivity.class);
        // Alan is gone from the list and, with him, the only match, so the Matches list is empty.
        assertEquals(Arrays.asList("Bert Test"), names(players, R.id.rvPlayers));
        StartTest.later();
        matches = tab(R.id.navigation_matches, MatchesActivity.class);
        assertEquals(0, ((RecyclerView) matches.findViewById(R.id.rvMatches)).getAdapter().getItemCount());
    }

    @Test
    public void aRenamedPrimaryPlayerIsGreetedAtOnceAndAfterARestart() {
        // Anna and Bert are written straight into the database; Anna, in row 0, becomes primary
        // and is then renamed Clara.
        twoPlayers();
        primary(0);
        StartTest.later();
        playersActivity players = tab(R.id.navigation_players, playersActivity.class);
        StartTest.clickRow(players, R.id.rvPlayers, 0);
        selectPlayerActivity career = StartTest.start(selectPlayerActivity.class, StartTest.next(players));
        StartTest.later();
        shadowOf(career).clickMenuItem(R.id.edit_player);
        ActivityController<addPlayerActivity> edit = Robolectric.buildActivity(addPlayerActivity.class, StartTest.next(career)).setup();
        type(edit.get(), "Clara", "Test");
        save(edit);
        // The greeting must show the new name on a resume and again after restart() builds a fresh
        // home screen.
        home.pause().resume();
        assertTrue(label(home.get(), R.id.hello_label).endsWith(" Clara"));
        restart();
        assertTrue(label(home.get(), R.id.hello_label).endsWith(" Clara"));
        // newIntent1 opens the two-player settings directly; player one's button must show the
        // full new name.
        TwoPlayerSettingsActivity settings = StartTest.start(TwoPlayerSettingsActivity.class, TwoPlayerSettingsActivity.newIntent1(home.get(), "player"));
        assertEquals("Player one: Clara Test", label(settings, R.id.playerone_button));
    }

    @Test
    public void finishedMatchesAreListedDeletedAndCharted() {
        twoPlayers();
        primary(0);
        // Anna: 501 in 9 darts; then 201 in 9, a double missed (marked with the MD button) before the checkout.
        play(501, 180, 100, 180, 100, 141);
        ActivityController<TwoPlayerGameActivity> game = match(201);
        // Anna 60 (141 left), Bert 60, Anna 60 (81 left), Bert 60; the plus button then marks a
        // missed double before Anna's 81 checkout. That is 201 in 9 darts (average 67), with 1
        // double hit out of 2.
        TwoPlayerMatchTest.visits(game.get(), 60, 60, 60, 60);
        game.get().findViewById(R.id.plus_button).performClick();
        TwoPlayerMatchTest.visits(game.get(), 81);
        won(game);

        // And a practice session of Bob's 27: 3 doubles hit, ended at -7.
        StartTest.later();
        home.get().findViewById(R.id.compx01_button).performClick();
        PracticeRoomSelectActivity room = StartTest.start(PracticeRoomSelectActivity.class, StartTest.next(home.get()));
        // Row 2 of the practice room is Bob's 27.
        StartTest.clickRow(room, R.id.rvPracticeselect, 2);
        PracticeRoomSettingsActivity sessions = StartTest.start(PracticeRoomSettingsActivity.class, StartTest.next(room));
        StartTest.later();
        shadowOf(sessions).clickMenuItem(R.id.start_practice);
        PracticeRoomGameActivity bobs = StartTest.start(PracticeRoomGameActivity.class, StartTest.next(sessions));
        TwoPlayerMatchTest.idle();
        // One visit hitting three doubles, then five misses, drives the score below zero and ends
        // the session at -7 with 3 doubles hit.
        bobs.findViewById(R.id.bob_3hit_button).performClick();
        for (int miss = 0; miss < 5; miss++) {
            TwoPlayerMatchTest.idle();
            bobs.findViewById(R.id.bob_miss_button).performClick();
        }
        TwoPlayerMatchTest.answer("The game has ended because your score is below zero.", DialogInterface.BUTTON_POSITIVE);
        shadowOf(bobs).clickMenuItem(android.R.id.home);

        // Performance: each statistic as played, match by match and pooled over each period.
        String placeholder = "[0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0]";
        // Each entry is the statistic's name, the recent per-match values and then the pooled
        // value. Pooled average: 702 points over 18 darts = 117; doubles: 2 hit of 3 = 66.67;
        // excluding the 501 match's 100% leaves 50; Best Leg (501) gives 0 for the 201 match.
        String[] charted = {
                "3 Dart Average [167.0, 67.0] [117.0]",
                "3 Dart Average (First 9) [167.0, 67.0] [117.0]",
                "Doubles Hit [100.0, 50.0] [66.67]",
                "Doubles Hit (Exclude 100%) [50.0] [50.0]",
                "Highest Checkout [141.0, 81.0] [141.0]",
                "Highest Throw [180.0, 81.0] [180.0]",
                "Best Leg (501) [9.0, 0.0] [9.0]",
                "Scoring 99 Average " + placeholder + " " + placeholder,
                "Scoring 99 Accuracy " + placeholder + " " + placeholder,
                "Bob's 27 Score [-7.0] [-7.0]",
                "Bob's 27 Doubles Hit [3.0] [3.0]",
                "Around the Clock Singles Score " + placeholder + " " + placeholder,
                "Around the Clock Doubles Score " + placeholder + " " + placeholder,
                "14 Trebles Score " + placeholder + " " + placeholder,
                "33 Bulls Score " + placeholder + " " + placeholder};
        StartTest.later();
        PerformanceActivity performance = tab(R.id.navigation_performance, PerformanceActivity.class);
        Spinner statistic = performance.findViewById(R.id.spinner);
        SegmentedGroup range = performance.findViewById(R.id.segmented2);
        int[] periods = {R.id.sevendaybutton, R.id.fourteendaybutton, R.id.thirtydaybutton, R.id.twelvemonthsbutton, R.id.tenyearbutton};
        // The spinner must offer exactly the fifteen statistics listed above.
        assertEquals(charted.length, statistic.getCount());
        for (int stat = 0; stat < charted.length; stat++) {
            // The recent view is read first; every game was just played, so each period must give
            // the same pooled values.
            range.check(R.id.recentbutton);
            statistic.setSelection(stat);
            TwoPlayerMatchTest.idle();
            String recent = chart(performance).toString();
            for (int period : periods) {
                range.check(period);
                assertEquals(charted[stat], statistic.getSelectedItem() + " " + recent + " " + chart(performance));
            }
        }
        // The home screen's recent averages.
        home.pause().resume();
        // The home chart shows each match's average, newest first: 167 and 67.
        assertEquals(Arrays.asList(167.0f, 67.0f), chart(home.get()));

        // The Matches tab lists both; a swipe deletes the newer, and the charts lose it.
        StartTest.later();
        MatchesActivity matches = tab(R.id.navigation_matches, MatchesActivity.class);
        // replaceAll removes the leading digits of each row so the comparison does not depend on
        // when the games were played; the 201 match, played later, is listed first.
        assertEquals(" (201) | FIRST TO: 1 | L | Anna Test | 1 | Bert Test | 0 | ", TwoPlayerMatchTest.row(matches, R.id.rvMatches, 0).replaceAll("^[-0-9]+", ""));
        assertEquals(" (501) | FIRST TO: 1 | L | Anna Test | 1 | Bert Test | 0 | ", TwoPlayerMatchTest.row(matches, R.id.rvMatches, 1).replaceAll("^[-0-9]+", ""));
        // Swiping row 0 and confirming deletes the 201 match, leaving one row and, on the home
        // chart, only 167.
        swipe(matches, 0);
        TwoPlayerMatchTest.answer("Are you sure you want to delete this in completed match?", DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, ((RecyclerView) matches.findViewById(R.id.rvMatches)).getAdapter().getItemCount());
        assertEquals(" (501) | FIRST TO: 1 | L | Anna Test | 1 | Bert Test | 0 | ", TwoPlayerMatchTest.row(matches, R.id.rvMatches, 0).replaceAll("^[-0-9]+", ""));
        home.pause().resume();
        assertEquals(Arrays.asList(167.0f), chart(home.get()));
    }

    @Test
    public void eachOptionIsSavedReadBackOnTheNextStartAndChangesTheGame() throws InterruptedException {
        twoPlayers();
        primary(0);
        // The first start's options: sounds, finishes, averages and the plus button; no quick-score
        // buttons, no smart scoring.
        TwoPlayerGameActivity game = match(201).get();
        // With sounds on, at least one media player was created; the visibilities follow shown()'s
        // order.
        assertTrue(mediaPlayers > 0);
        assertEquals(Arrays.asList(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE), shown(game));
        assertEquals("NO FINISH", label(game, R.id.p1finish_label));
        // Keys 6 and 0 enter 60, but without smart scoring the score stays at 201 until OK is
        // pressed, which gives 201 − 60 = 141.
        keys(game, 6, 0);
        assertEquals("201", label(game, R.id.p1score_label));
        StartTest.later();
        game.findViewById(R.id.ok_button).performClick();
        TwoPlayerMatchTest.idle();
        assertEquals("141", label(game, R.id.p1score_label));

        // The next start keeps them; each switch turned over in Options is saved as the screen closes...
        restart();
        StartTest.later();
        MoreActivity more = tab(R.id.navigation_more, MoreActivity.class);
        more.findViewById(R.id.gamesettings_button).performClick();
        ActivityController<OptionsActivity> options = Robolectric.buildActivity(OptionsActivity.class, StartTest.next(more)).setup();
        int[] switches = {R.id.audio_switch, R.id.finishes_switch, R.id.averages_switch, R.id.quickscore_switch,
                R.id.realtime_switch, R.id.plusbutton_switch, R.id.smartscore_switch};
        // First-run values, in the order of switches: audio, finishes, averages and plus on; quick
        // score, real time and smart score off.
        assertEquals(Arrays.asList(true, true, true, false, false, true, false), checked(options.get(), switches));
        for (int id : switches) {
            options.get().findViewById(id).performClick();
        }
        // Closing the screen through pause, stop and destroy is what saves the switches, so
        // restart() alone would not carry them over.
        options.pause().stop().destroy();

        // ...and read back on the next start.
        restart();
        StartTest.later();
        more = tab(R.id.navigation_more, MoreActivity.class);
        more.findViewById(R.id.gamesettings_button).performClick();
        OptionsActivity again = StartTest.start(OptionsActivity.class, StartTest.next(more));
        // After another restart each switch reads the opposite of its first-run value.
        assertEquals(Arrays.asList(false, false, false, true, true, false, true), checked(again, switches));

        // The game without sounds, finishes, averages and the plus button, with quick-score
        // buttons and smart scoring, which enters a visit without OK.
        mediaPlayers = 0;
        ActivityController<TwoPlayerGameActivity> controller = match(201);
        game = controller.get();
        assertEquals(0, mediaPlayers);
        assertEquals(Arrays.asList(View.GONE, View.GONE, View.GONE, View.VISIBLE), shown(game));
        // Smart scoring takes 60 without OK: 201 − 60 = 141.
        keys(game, 6, 0);
        assertEquals("141", label(game, R.id.p1score_label));
        // A long press gives the first quick-score button a new value, which later games keep.
        StartTest.later();
        game.findViewById(R.id.sixtyscore_button).performLongClick();
        Dialog picker = TwoPlayerMatchTest.dialog("Please enter the new score for this single score button.");
        // find() searches the dialog's views for its NumberPicker, which is set to 45 before the
        // positive button is pressed.
        find(picker.getWindow().getDecorView(), NumberPicker.class).setValue(45);
        ((AlertDialog) picker).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TwoPlayerMatchTest.idle();
        assertEquals("45", label(game, R.id.sixtyscore_button));
        TwoPlayerMatchTest.leave(controller);
        game = match(201).get();
        // A new match still shows 45, and pressing the button scores it: 201 − 45 = 156.
        assertEquals("45", label(game, R.id.sixtyscore_button));
        StartTest.later();
        game.findViewById(R.id.sixtyscore_button).performClick();
        TwoPlayerMatchTest.idle();
        assertEquals("156", label(game, R.id.p1score_label));

        // In real time the computer waits three seconds of the device's clock before its visit.
        game = computerMatch();
        keys(game, 6, 0);
        assertEquals("141", label(game, R.id.p1score_label));
        // Eight seconds of looper time alone leave the computer's score at 201, because its wait
        // is measured on the device's clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals("201", label(game, R.id.p2score_label));
        // Once 3.5 seconds have really passed, the next round of idling lets the computer's visit
        // run.
        Thread.sleep(3500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertNotEquals("201", label(game, R.id.p2score_label));
    }

    @Test
    public void moreShowsWhatsNewHelpAndTheHostsScreensRestoresTheDatabaseAndSignsOut() {
        StartTest.later();
        MoreActivity more = tab(R.id.navigation_more, MoreActivity.class);

        // What's New: both segments; its upgrade of older databases leaves the shipped ones as they are.
        List<String> shipped = databases();
        StartTest.later();
        more.findViewById(R.id.whatsnew_button).performClick();
        WhatsnewActivity whatsnew = StartTest.start(WhatsnewActivity.class, StartTest.next(more));
        assertEquals(shipped, databases());
        whatsnew.findViewById(R.id.log_button).performClick();
        // The log button shows the text and hides the stack; the new button does the reverse.
        assertEquals(Arrays.asList(View.VISIBLE, View.GONE), Arrays.asList(whatsnew.findViewById(R.id.newtext).getVisibility(), whatsnew.findViewById(R.id.whatsnewstack).getVisibility()));
        whatsnew.findViewById(R.id.new_button).performClick();
        assertEquals(Arrays.asList(View.GONE, View.VISIBLE), Arrays.asList(whatsnew.findViewById(R.id.newtext).getVisibility(), whatsnew.findViewById(R.id.whatsnewstack).getVisibility()));

        // About opens the help, from More and from Options, and its segments turn its pages.
        StartTest.later();
        more.findViewById(R.id.aboutrusspro_button).performClick();
        HelpActivity help = StartTest.start(HelpActivity.class, StartTest.next(more));
        help.findViewById(R.id.screen3).performClick();
        // The third segment shows only the third help page.
        assertEquals(Arrays.asList(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE), visibility(help, R.id.help_1, R.id.help_2, R.id.help_3, R.id.help_4, R.id.help_5));
        StartTest.later();
        more.findViewById(R.id.gamesettings_button).performClick();
        OptionsActivity options = StartTest.start(OptionsActivity.class, StartTest.next(more));
        options.findViewById(R.id.aboutrusspro_button).performClick();
        assertEquals(HelpActivity.class.getName(), StartTest.next(options).getComponent().getClassName());

        // Review: the store's page; feedback: a mail to support, then More closes.
        StartTest.later();
        more.findViewById(R.id.review_button).performClick();
        Intent review = StartTest.next(more);
        assertEquals(Intent.ACTION_VIEW, review.getAction());
        // The store page is looked up by the app's package name.
        assertEquals("https://play.google.com/store/apps/details?id=com.elnonia.russbraypro", review.getDataString());
        StartTest.later();
        more.findViewById(R.id.feedback_button).performClick();
        Intent chooser = StartTest.next(more);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Russ Bray Darts Scorer Pro Support v"));
        // Sending feedback finishes More, so the next step opens the tab again.
        assertTrue(more.isFinishing());

        // Sign out, through the sign-in stand-in.
        more = tab(R.id.navigation_more, MoreActivity.class);
        // A user must be signed in before the button is pressed, and none after it, with the
        // logged-out toast.
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        StartTest.later();
        more.findViewById(R.id.signout_button).performClick();
        TwoPlayerMatchTest.idle();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals("User account logged out and removed.", ShadowToast.getTextOfLatestToast());

        // Restore database: no players and no primary player on the next start.
        twoPlayers();
        primary(0);
        StartTest.later();
        more.findViewById(R.id.recreate_button).performClick();
        TwoPlayerMatchTest.answer("This will restore a blank database removing all players and matches", DialogInterface.BUTTON_POSITIVE);
        playersActivity players = tab(R.id.navigation_players, playersActivity.class);
        assertEquals(0, ((RecyclerView) players.findViewById(R.id.rvPlayers)).getAdapter().getItemCount());
        home = Robolectric.buildActivity(MainActivity.class).setup();
        // A new home screen asks for a primary user again, and the databases match their state
        // before What's New.
        assertNotNull(TwoPlayerMatchTest.dialog("Please create and select the primary user"));
        assertEquals(shipped, databases());
    }

    // --- helpers

    /** Every table of the three databases, its definition and its rows. */
    private List<String> databases() {
        List<String> dump = new ArrayList<>();
        for (SQLiteDatabase db : new SQLiteDatabase[] {DataBaseMainHelper.getInstance(home.get()).getWritableDatabase(),
                DataBaseTournamentHelper.getInstance(home.get()).getWritableDatabase(), DataBaseHelper.getInstance(home.get()).getWritableDatabase()}) {
            // Tables are read in name order so that two dumps compare position by position; each
            // table adds its CREATE statement and then one string per row.
            Cursor tables = db.rawQuery("SELECT name, sql FROM sqlite_master WHERE type = 'table' ORDER BY name", null);
            while (tables.moveToNext()) {
                dump.add(tables.getString(1));
                Cursor rows = db.rawQuery("SELECT * FROM " + tables.getString(0), null);
                while (rows.moveToNext()) {
                    StringBuilder row = new StringBuilder();
                    for (int i = 0; i < rows.getColumnCount(); i++) {
                        // Each column is added as a string followed by '|'; a NULL column becomes
                        // the text "null".
                        row.append(rows.getString(i)).append('|');
                    }
                    dump.add(row.toString());
                }
                // Every row cursor is closed before the next table is read.
                rows.close();
            }
            tables.close();
        }
        return dump;
    }

    /**
     * Visibilities are returned in the order the ids are given.
     */
    private static List<Integer> visibility(Activity activity, int... ids) {
        List<Integer> shown = new ArrayList<>();
        for (int id : ids) {
            shown.add(activity.findViewById(id).getVisibility());
        }
        return shown;
    }

    /** A new process: MainActivity's settings back to their first-run values, then the app started again. */
    private void restart() {
        // The option flags go back first, so the new home screen starts the way a fresh process
        // would.
        restartSettings();
        home = Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * These are the seven first-run values, in the same order as the switches in the options test.
     */
    private static void restartSettings() {
        MainActivity.sounds = true;
        MainActivity.finishes = true;
        MainActivity.averages = true;
        MainActivity.scoringbuttons = false;
        MainActivity.realtime = false;
        MainActivity.plusExtraBOOL = true;
        MainActivity.smartScore = false;
    }

    /** Whether the game shows the finish, the average, the plus button for single darts and the quick-score buttons. */
    private static List<Integer> shown(Activity game) {
        // The order is finish, average, plus button, quick-score buttons.
        return Arrays.asList(game.findViewById(R.id.p1finish_label).getVisibility(), game.findViewById(R.id.p1average_label).getVisibility(),
                game.findViewById(R.id.plus_extrabutton).getVisibility(), game.findViewById(R.id.quickscore_view).getVisibility());
    }

    /** Presses keys of the three-dart keypad, and no OK. */
    private static void keys(Activity game, int... digits) {
        // Indexed by digit, so keys[6] is the six key.
        int[] keys = {R.id.zero3_button, R.id.one3_button, R.id.two3_button, R.id.three3_button, R.id.four3_button,
                R.id.five3_button, R.id.six3_button, R.id.seven3_button, R.id.eight3_button, R.id.nine3_button};
        for (int digit : digits) {
            game.findViewById(keys[digit]).performClick();
        }
        // Idling runs the work the clicks posted before the score is read.
        TwoPlayerMatchTest.idle();
    }

    private static List<Boolean> checked(Activity options, int... switches) {
        List<Boolean> checked = new ArrayList<>();
        for (int id : switches) {
            checked.add(((Switch) options.findViewById(id)).isChecked());
        }
        return checked;
    }

    /** The first view of the type under the view. */
    private static <T extends View> T find(View view, Class<T> type) {
        // A depth-first search in child order that returns the first match, or null when no view
        // of the type exists.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Anna and Bert, as the add screen saves two players. */
    private void twoPlayers() {
        SQLiteDatabase db = DataBaseMainHelper.getInstance(home.get()).getWritableDatabase();
        for (String first : new String[] {"Anna", "Bert"}) {
            // TournamentTest.player writes one player row for each first name.
            TournamentTest.player(db, first);
        }
    }

    /** Answers the first start's prompt with the player of the given row. */
    private void primary(int row) {
        TwoPlayerMatchTest.answer("Please create and select the primary user", DialogInterface.BUTTON_POSITIVE);
        // The positive answer opens the selection screen; the clicked row becomes primary and the
        // home screen resumes to show it.
        TwoPlayerSelectPlayerActivity select = StartTest.start(TwoPlayerSelectPlayerActivity.class, StartTest.next(home.get()));
        StartTest.clickRow(select, R.id.rvPlayers, row);
        home.pause().resume();
    }

    /** Swipes a row of the Matches tab away, as ItemTouchHelper reports a swipe. */
    private static void swipe(MatchesActivity matches, int position) {
        RecyclerView rows = laidOut(matches, R.id.rvMatches);
        // The callback's onSwiped is called directly with LEFT, with no gesture involved;
        // laidOut() makes sure the row's view holder exists.
        matches.simpleItemTouchCallback.onSwiped(rows.findViewHolderForAdapterPosition(position), ItemTouchHelper.LEFT);
        TwoPlayerMatchTest.idle();
    }

    /** The values a line chart was given. */
    static List<Float> chart(Activity screen) {
        LineChart chart = screen.findViewById(R.id.linechart);
        List<Float> values = new ArrayList<>();
        // Only the first data set is read, and only its y values.
        for (Entry entry : ((LineDataSet) chart.getData().getDataSetByIndex(0)).getValues()) {
            values.add(entry.getY());
        }
        return values;
    }

    private ActivityController<addPlayerActivity> add(playersActivity players) {
        StartTest.later();
        shadowOf(players).clickMenuItem(R.id.add_player);
        // The add screen is built from the intent the menu item started.
        return Robolectric.buildActivity(addPlayerActivity.class, StartTest.next(players)).setup();
    }

    /** The activity the screen started for the action; the permission requests it made are passed over. */
    private static Intent started(Activity activity, String action) {
        Intent wanted = null;
        // The loop drains every started activity, keeping the last one with the wanted action; any
        // other intent must be a permission request.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (action.equals(intent.getAction())) {
                wanted = intent;
            } else {
                assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, intent.getAction());
            }
        }
        // Fails with the action's name when no matching intent was started.
        assertNotNull(action, wanted);
        return wanted;
    }

    /** Types the names as a user does, the first name's field losing focus to the surname's. */
    private static void type(Activity add, String first, String surname) {
        EditText firstField = add.findViewById(R.id.first);
        EditText surnameField = add.findViewById(R.id.surname);
        firstField.requestFocus();
        firstField.setText(first);
        // Moving focus before the second setText lets the first field's focus-loss handling run as
        // it does when a user types.
        surnameField.requestFocus();
        surnameField.setText(surname);
    }

    private static void save(ActivityController<addPlayerActivity> add) {
        shadowOf(add.get()).clickMenuItem(R.id.save_player);
        // A successful save finishes the screen; the controller is then taken through pause, stop
        // and destroy to end it.
        assertTrue(add.get().isFinishing());
        add.pause().stop().destroy();
    }

    /** Plays a one-leg match of the primary player against the other human player, who throws second. */
    private void play(int starting, int... visits) {
        // visits() alternates between the players, starting with player one, the primary player.
        ActivityController<TwoPlayerGameActivity> game = match(starting);
        TwoPlayerMatchTest.visits(game.get(), visits);
        won(game);
    }

    /** From the home screen's two-player button, through the settings and head-to-head screens, to the keypad. */
    private ActivityController<TwoPlayerGameActivity> match(int starting) {
        StartTest.later();
        home.get().findViewById(R.id.twox01_button).performClick();
        ActivityController<TwoPlayerSettingsActivity> settings = TwoPlayerMatchTest.settings(StartTest.next(home.get()));
        ((RadioGroup) settings.get().findViewById(R.id.starting_group)).check(starting == 501 ? R.id.starting501_button : R.id.starting201_button);
        return TwoPlayerMatchTest.start(settings);
    }

    /** From the practice room's Play Computer, a match of the practice player against COMPUTER LEVEL 1, to the keypad. */
    private TwoPlayerGameActivity computerMatch() {
        StartTest.later();
        home.get().findViewById(R.id.compx01_button).performClick();
        PracticeRoomSelectActivity room = StartTest.start(PracticeRoomSelectActivity.class, StartTest.next(home.get()));
        // Row 0 of the practice room is Play Computer; row 0 of the player-two list is the
        // computer.
        StartTest.clickRow(room, R.id.rvPracticeselect, 0);
        ActivityController<TwoPlayerSettingsActivity> settings = Robolectric.buildActivity(TwoPlayerSettingsActivity.class, StartTest.next(room)).setup();
        StartTest.later();
        settings.get().findViewById(R.id.playertwo_button).performClick();
        StartTest.clickRow(StartTest.start(TwoPlayerSelectPlayerActivity.class, StartTest.next(settings.get())), R.id.rvPlayers, 0);
        settings.pause().resume();
        StartTest.later();
        shadowOf(settings.get()).clickMenuItem(R.id.start_game);
        TwoPlayerHeadToHeadActivity headToHead = StartTest.start(TwoPlayerHeadToHeadActivity.class, StartTest.next(settings.get()));
        StartTest.later();
        shadowOf(headToHead).clickMenuItem(R.id.start_match);
        TwoPlayerGameActivity game = StartTest.start(TwoPlayerGameActivity.class, StartTest.next(headToHead));
        TwoPlayerMatchTest.idle();
        return game;
    }

    /** Three darts at the checkout, the match won, and back out of the game. */
    private static void won(ActivityController<TwoPlayerGameActivity> game) {
        // The neutral button answers the darts question with three; the match is then won and the
        // game left.
        TwoPlayerMatchTest.answer("How many darts did you throw this turn?", DialogInterface.BUTTON_NEUTRAL);
        TwoPlayerMatchTest.answer("Game, shot and the match to", DialogInterface.BUTTON_POSITIVE);
        TwoPlayerMatchTest.leave(game);
    }

    /** The names a player list shows. */
    private static List<String> names(Activity activity, int list) {
        RecyclerView rows = laidOut(activity, list);
        List<String> names = new ArrayList<>();
        // findViewHolderForAdapterPosition needs every row bound, which laidOut() arranges.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            names.add(((TextView) rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.rvPlayername)).getText().toString());
        }
        return names;
    }

    /** What the photo of a player list's row was drawn from. */
    private static String photo(Activity activity, int position) {
        ImageView photo = laidOut(activity, R.id.rvPlayers).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rvPlayerPhoto);
        // A Robolectric shadow bitmap records where it was decoded from and the transforms
        // applied, which the photo tests match against.
        return shadowOf(((BitmapDrawable) photo.getDrawable()).getBitmap()).getDescription();
    }

    /** What Picasso, loading on its own threads, drew into the view. */
    private static String picasso(ImageView view) {
        // Up to 50 waits of 100 ms, five seconds in all, each followed by idling the main looper
        // so a result Picasso posts there is delivered; if nothing arrives the cast below fails.
        for (int wait = 0; wait < 50 && !(view.getDrawable() instanceof BitmapDrawable); wait++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            TwoPlayerMatchTest.idle();
        }
        return shadowOf(((BitmapDrawable) view.getDrawable()).getBitmap()).getDescription();
    }

    private static RecyclerView laidOut(Activity activity, int list) {
        RecyclerView rows = activity.findViewById(list);
        rows.measure(0, 0);
        // Measuring and then laying the list out 1000 by 20000 pixels gives it room to bind every
        // row these tests build.
        rows.layout(0, 0, 1000, 20000);
        return rows;
    }

    private static String label(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private <T extends Activity> T tab(int item, Class<T> screen) {
        ((BottomNavigationView) home.get().findViewById(R.id.nav_view)).setSelectedItemId(item);
        return StartTest.start(screen, StartTest.next(home.get()));
    }

    /** A picture file as a camera or gallery hands it over. */
    private static byte[] png() {
        int width = 40, height = 20;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            // A blank 40 by 20 RGB image encoded as PNG with ImageIO; any IOException fails the
            // test.
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", bytes);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return bytes.toByteArray();
    }

    /** Picks an item of the showing list dialog. */
    private static void choose(String item) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = dialog.getListView();
        for (int i = 0; i < items.getCount(); i++) {
            // Items are matched by their text; a click is followed by idling so the choice's work
            // runs.
            if (item.equals(items.getItemAtPosition(i).toString())) {
                shadowOf(items).performItemClick(i);
                TwoPlayerMatchTest.idle();
                return;
            }
        }
        throw new AssertionError("No item " + item);
    }

    private static String message() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null unless the latest dialog is still showing.
        return dialog != null && dialog.isShowing() ? ((TextView) dialog.findViewById(android.R.id.message)).getText().toString() : null;
    }

    private static void press(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        TwoPlayerMatchTest.idle();
    }

    /** Decodes no stream into no picture, as a device does; Robolectric's own stand-in throws. */
    @Implements(BitmapFactory.class)
    public static class DeviceBitmapFactory extends ShadowBitmapFactory {
        @Implementation
        protected static Bitmap decodeStream(InputStream stream) {
            // A null stream returns null instead of reaching ShadowBitmapFactory, which throws on
            // it.
            return stream == null ? null : ShadowBitmapFactory.decodeStream(stream);
        }
    }
}

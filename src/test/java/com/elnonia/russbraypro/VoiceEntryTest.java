package com.elnonia.russbraypro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.vosk.android.RecognitionListener;
import org.vosk.android.SpeechService;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.Supplier;

/**
 * Voice score entry: what the recogniser hands a game screen's RecognitionListener is entered
 * as if typed. No test loads org.vosk's native library (LibVosk, Model, Recognizer), which the
 * served jar has for linux x86-64 only, so they run the same on Arm.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceEntryTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private SQLiteDatabase db;

    @Before
    public void startTheApp() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        MainActivity.playonename = "SELECT PLAYER";
        MainActivity.playoneid = "";
        Robolectric.buildActivity(MainActivity.class).setup();
        db = DataBaseMainHelper.getInstance(context).getWritableDatabase();
    }

    @Test
    public void twoPlayerX01EntersSpokenScores() {
        TwoPlayerGameActivity game = twoPlayer();
        Supplier<String> left = () -> label(game, R.id.p1score_label) + " " + label(game, R.id.p2score_label);
        spokenScores(game, left, "one hundred and forty", "361 501", "sixty", "361 441");
    }

    @Test
    public void threePlayerX01EntersSpokenScores() {
        String[] ids = {GameScreensTest.player(db, "Anna"), GameScreensTest.player(db, "Bert"), GameScreensTest.player(db, "Cleo")};
        ThreePlayerGameActivity game = threePlayer(ids);
        Supplier<String> left = () -> remaining(ids[0]) + " " + remaining(ids[1]) + " " + remaining(ids[2]);
        spokenScores(game, left, "one hundred and forty", "361 501 501", "sixty", "361 441 501");
    }

    @Test
    public void scoring99EntersSpokenScores() {
        PracticeRoomGameActivity game = practice("SCORING99");
        spokenScores(game, () -> label(game, R.id.p1score_label), "one hundred and forty", "140", "sixty", "200");
    }

    @Test
    public void bobs27EntersSpokenHits() {
        PracticeRoomGameActivity game = practice("BOBS27");
        // 27 + 2 hits on double 1, then 27 after missing double 2.
        spokenScores(game, () -> label(game, R.id.p1score_label), "two", "31", "miss", "27");
        // Only 0 to 3 hits are taken here.
        assertFalse(says(game, "sixty"));
        assertEquals("27", label(game, R.id.p1score_label));
    }

    /**
     * Two results are entered, each once, and the microphone shows unavailable until the code
     * listens again; a result with no number or an impossible total enters nothing and keeps
     * listening.
     */
    private static void spokenScores(Activity game, Supplier<String> shown, String first, String afterFirst, String second, String afterSecond) {
        assertTrue(says(game, first));
        assertEquals(afterFirst, shown.get());
        assertEquals(R.drawable.microphone_offgrey, microphoneIcon(game));
        assertTrue(says(game, second));
        assertEquals(afterSecond, shown.get());
        assertFalse(says(game, "the"));
        assertFalse(says(game, "one hundred and seventy nine"));
        assertEquals(afterSecond, shown.get());
    }

    /** getScoreNumber reads the recogniser's JSON text the same way in the three screens. */
    @Test
    public void getScoreNumberRules() {
        TwoPlayerGameActivity two = Robolectric.buildActivity(TwoPlayerGameActivity.class).get();
        ThreePlayerGameActivity three = Robolectric.buildActivity(ThreePlayerGameActivity.class).get();
        PracticeRoomGameActivity practice = Robolectric.buildActivity(PracticeRoomGameActivity.class).get();
        Object[][] rules = {
                // Number words, with or without "and".
                {"zero", 0}, {"sixty", 60}, {"forty five", 45}, {"one hundred", 100}, {"one hundred and five", 105},
                {"one hundred forty", 140}, {"one hundred and eighty", 180},
                // Digit by digit.
                {"one eight zero", 180}, {"one zero five", 105}, {"four five", 45},
                // Homophones: "for" is four, "to" is two, "it" is eight.
                {"for nine", 49}, {"one for nine", 149}, {"to to", 22}, {"to nine", 29}, {"one to two", 122},
                {"for it", 48}, {"one for it", 148}, {"hundred it", 108}, {"hundred in it", 108},
                {"miss", 0},
                // Refused (-2): 181 to 199, the totals three darts cannot make, "hundred and" with no more.
                {"one hundred and eighty one", -2}, {"one hundred and ninety nine", -2},
                {"one hundred and sixty three", -2}, {"one hundred and sixty six", -2}, {"one hundred and sixty nine", -2},
                {"one hundred and seventy two", -2}, {"one hundred and seventy three", -2}, {"one hundred and seventy five", -2},
                {"one hundred and seventy six", -2}, {"one hundred and seventy eight", -2}, {"one hundred and seventy nine", -2},
                {"one hundred and", -2},
                // No number heard (-1).
                {"", -1}, {"the", -1}};
        for (Object[] rule : rules) {
            String text = json((String) rule[0]);
            String says = "\"" + rule[0] + "\"";
            assertEquals(says, rule[1], two.getScoreNumber(text));
            assertEquals(says, rule[1], three.getScoreNumber(text));
            assertEquals(says, rule[1], practice.getScoreNumber(text));
        }
        // "none": the X01 screens find "one" in it first; the practice room reads it as a miss.
        assertEquals(1, two.getScoreNumber(json("none")));
        assertEquals(1, three.getScoreNumber(json("none")));
        assertEquals(0, practice.getScoreNumber(json("none")));
    }

    /**
     * Start speech with no model: the offer, then (as after Yes and the microphone grant) the
     * model's unpacking fails, and the code's error path leaves nothing listening and the
     * microphone off. Yes itself first calls LibVosk.setLogLevel, which loads the native library,
     * so the test sets speechBOOL as Yes does and hands the grant to the screen.
     */
    @Test
    public void startSpeechWithNoModelLeavesVoiceScoringUnavailable() {
        TwoPlayerGameActivity two = twoPlayer();
        unavailable(two, () -> two.speechBOOL = true);
        ThreePlayerGameActivity three = threePlayer(GameScreensTest.player(db, "Anna"), GameScreensTest.player(db, "Bert"),
                GameScreensTest.player(db, "Cleo"));
        unavailable(three, () -> three.speechBOOL = true);
        PracticeRoomGameActivity practice = practice("SCORING99");
        unavailable(practice, () -> practice.speechBOOL = true);
    }

    private static void unavailable(Activity game, Runnable yes) {
        shadowOf(game).clickMenuItem(R.id.start_speech);
        TextView offer = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(offer.getText().toString().endsWith("Do you want to start Voice Scoring?"));
        ShadowDialog.getLatestDialog().dismiss();
        yes.run();
        game.onRequestPermissionsResult(1, new String[] {Manifest.permission.RECORD_AUDIO},
                new int[] {PackageManager.PERMISSION_GRANTED});
        idle();
        assertNull(service(game));
        assertEquals(R.drawable.microphone_off, microphoneIcon(game));
        assertFalse(game.isFinishing());
        // The reason is shown, and voice scoring is off again, so no clip chain's end listens.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("model-en-us"));
        try {
            assertFalse(game.getClass().getDeclaredField("speechBOOL").getBoolean(game));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private TwoPlayerGameActivity twoPlayer() {
        GameScreensTest.twoPlayerMatch(db, "1", GameScreensTest.player(db, "Anna"), GameScreensTest.player(db, "Bert"));
        return open(TwoPlayerGameActivity.class, TwoPlayerGameActivity.newIntent(context, "1", ""));
    }

    private ThreePlayerGameActivity threePlayer(String... ids) {
        GameScreensTest.threePlayerMatch(db, "2", ids);
        return open(ThreePlayerGameActivity.class, ThreePlayerGameActivity.newIntent(context, "2"));
    }

    private PracticeRoomGameActivity practice(String format) {
        String matchid = format.equals("BOBS27") ? "4" : "3";
        GameScreensTest.practice(db, matchid, format, GameScreensTest.player(db, "Anna"));
        if (format.equals("BOBS27")) {
            // Its targets, as PracticeRoomSettingsActivity.startSession writes them: doubles 1 to 20, then the bull.
            for (int target = 2; target <= 50; target = target == 40 ? 50 : target + 2) {
                ContentValues index = new ContentValues();
                index.put("MATCHID", matchid);
                index.put("VALUE", target);
                db.insert("PRACTICEINDEX", null, index);
            }
        }
        return open(PracticeRoomGameActivity.class, PracticeRoomGameActivity.newIntent1(context, matchid));
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T game = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return game;
    }

    /**
     * Hands the words to the screen as the recogniser does, the screen listening as
     * recognizeMicrophone leaves it (which cannot run here: it builds an org.vosk.Recognizer).
     * Returns whether the screen took a score, that is released the service; the recogniser then
     * reports its final result.
     */
    private static boolean says(Activity game, String words) {
        RecognitionListener listener = (RecognitionListener) game;
        if (service(game) == null) {
            try {
                SpeechService listening = new SpeechService(null, 16000.0f);
                listening.startListening(listener);
                speechService(game).set(game, listening);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        listener.onResult(json(words));
        boolean taken = service(game) == null;
        if (taken) {
            listener.onFinalResult(json(words));
        }
        idle();
        return taken;
    }

    /** A result as the recogniser writes it. */
    private static String json(String words) {
        return "{\n  \"text\" : \"" + words + "\"\n}";
    }

    private static Object service(Activity game) {
        try {
            return speechService(game).get(game);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    private static Field speechService(Activity game) {
        try {
            Field field = game.getClass().getDeclaredField("speechService");
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            throw new AssertionError(e);
        }
    }

    private String remaining(String player) {
        try (Cursor c = db.rawQuery("SELECT REMAINING FROM THREEMATCHESPROGRESS WHERE PLAYERID = ? ORDER BY rowid DESC LIMIT 1",
                new String[] {player})) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    private static String label(Activity game, int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    private static int microphoneIcon(Activity game) {
        return shadowOf(toolbar(game.getWindow().getDecorView()).getMenu().findItem(R.id.start_speech).getIcon())
                .getCreatedFromResId();
    }

    private static Toolbar toolbar(View view) {
        if (view instanceof Toolbar) {
            return (Toolbar) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Toolbar found = toolbar(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }
}

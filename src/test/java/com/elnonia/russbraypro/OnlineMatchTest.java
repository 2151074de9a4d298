/*
 * Plays an online match end to end, from the home screen through the settings, player selection,
 * the waiting room (OnlineLoginActivity) and the head-to-head screen into TwoPlayerGameActivity.
 * The opponent is simulated by OtherDevice, which reads and writes the same Firebase Realtime
 * Database tree: usersxc2024q holds waiting-room presence and requests, addusersx carries accepts
 * and host settings, and matches2021p/<matchid> carries visits and undos. Each test starts from an
 * emptied tree and reset MainActivity statics, and @After puts those statics back. Results are
 * checked both in the tree, through snapshot, and in the local MATCHESPROGRESS rows, through
 * lastRow.
 */
package com.elnonia.russbraypro;

import static com.elnonia.russbraypro.TwoPlayerMatchTest.answer;
import static com.elnonia.russbraypro.TwoPlayerMatchTest.idle;
import static com.elnonia.russbraypro.TwoPlayerMatchTest.label;
import static com.elnonia.russbraypro.TwoPlayerMatchTest.visit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.Switch;

import androidx.annotation.NonNull;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An online match between this device and another one. Both share the database tree of the
 * process; the other device is played by {@link OtherDevice}, which writes what its
 * OnlineLoginActivity and TwoPlayerGameActivity write.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineMatchTest {

    /**
     * Static, so every test and the simulated device write through the same root reference.
     */
    private static final DatabaseReference ROOT = FirebaseDatabase.getInstance().getReference();

    private ActivityController<MainActivity> home;
    private String uid;

    @Before
    public void aNewInstallSignedIn() {
        // The shadow media player accepts any source the screens play, treating it as 100 ms long
        // with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
        MainActivity.playonename = "SELECT PLAYER";
        MainActivity.playoneid = "";
        MainActivity.quitonline = false;
        // The tree outlives a test, like the server it stands for.
        ROOT.removeValue();
        home = Robolectric.buildActivity(MainActivity.class).setup();
        // The signed-in uid identifies this device: its first four characters go into the
        // waiting-room name, and the full uid is what the match settings and rows carry.
        uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    @After
    public void firstRunStatics() {
        // Restores fixed values to MainActivity statics that the screens in a test may change, so
        // one test's choices do not carry into the next.
        MainActivity.cricket = false;
        MainActivity.game01 = true;
        MainActivity.startingnumber = 201;
        MainActivity.scoringmode = "LEGS";
        MainActivity.winning = 1;
        MainActivity.proscore = true;
        MainActivity.quitonline = false;
    }

    @Test
    public void aMatchIsPlayedWithAnotherDeviceFromTheHomeScreenToTheResult() {
        // Anna plays 301, first to one leg, with pro scoring off.
        ActivityController<OnlineLoginActivity> lobby = lobby("Anna", R.id.starting301_button, 1, false);
        // Waiting-room names are the first name, "_", the first four characters of the uid and
        // "G(1)"; for the uid "OtherDevice…" that gives "Bert_OtheG(1)".
        String me = "Anna_" + uid.substring(0, 4) + "G(1)";
        OtherDevice bert = new OtherDevice("Bert", "OtherDevice0000000000000000");
        bert.joinsTheWaitingRoom();
        assertEquals(List.of("Bert_OtheG(1)"), rows(lobby.get(), R.id.lv_loginUsers));

        // Anna hosts: she asks Bert, Bert accepts, and her device sends him the match settings.
        click(lobby.get(), R.id.lv_loginUsers, 0);
        answer("Start Online match with Bert_OtheG(1)", DialogInterface.BUTTON_POSITIVE);
        // Anna's device pushed her name under Bert's request node; requests reads it and then
        // clears the node.
        assertEquals(List.of(me), bert.requests());
        bert.accepts(me, "1700000000000");
        Map<String, String> settings = bert.hostSettings();
        // Pro scoring off is sent as "NO"; opponentgameid carries this device's uid, so Bert can
        // address his visits to it.
        assertEquals("301 1 LEGS NO 1700000000000 " + uid, settings.get("starting") + " " + settings.get("winning") + " "
                + settings.get("format") + " " + settings.get("proscore") + " " + settings.get("matchid") + " " + settings.get("opponentgameid"));

        // The intent is taken before the lobby is paused and stopped, as happens when the next
        // screen covers it.
        Intent headToHeadIntent = shadowOf(lobby.get()).getNextStartedActivity();
        lobby.pause().stop();
        // Out of the waiting room once the match starts.
        assertNull(snapshot("usersxc2024q/" + me).getValue());
        ActivityController<TwoPlayerHeadToHeadActivity> headToHead = Robolectric.buildActivity(TwoPlayerHeadToHeadActivity.class, headToHeadIntent).setup();
        // The lobby stores the other player under the surname " ".
        assertEquals("Bert  ", label(headToHead.get(), R.id.p2name_label));
        StartTest.later();
        shadowOf(headToHead.get()).clickMenuItem(R.id.start_match);
        Intent gameIntent = StartTest.next(headToHead.get());
        // If no game started, a one-off Smart Scoring dialog came first; declining it lets the
        // start go on.
        if (gameIntent == null) {
            answer("Smart Scoring is a new feature", DialogInterface.BUTTON_NEGATIVE);
            gameIntent = StartTest.next(headToHead.get());
        }
        ActivityController<TwoPlayerGameActivity> controller = Robolectric.buildActivity(TwoPlayerGameActivity.class, gameIntent).setup();
        TwoPlayerGameActivity game = controller.get();
        idle();

        // Each visit reaches the other screen; the waiting view covers the keypad while Bert throws.
        visit(game, 100);
        // receives also lowers Bert's copy of Anna's score, 301 − 100 = 201.
        assertEquals(List.of("100"), bert.receives());
        // The waiting view covers Anna's keypad while it is Bert's turn.
        assertEquals(View.VISIBLE, game.findViewById(R.id.online_view).getVisibility());
        bert.throwsVisit(60);
        // Bert's 60 from 301 leaves 241.
        assertEquals("241", label(game, R.id.p2score_label));
        // Bert takes his visit back: Anna's screen undoes it too, and it is his turn again.
        bert.undoes();
        answer("Your opponent has undone the last score.", DialogInterface.BUTTON_POSITIVE);
        // The undo restores 301, and the keypad stays covered because the turn goes back to Bert.
        assertEquals("301", label(game, R.id.p2score_label));
        assertEquals(View.VISIBLE, game.findViewById(R.id.online_view).getVisibility());
        bert.throwsVisit(45);
        // 301 − 45 = 256, and with the turn back to Anna the waiting view is removed.
        assertEquals("256", label(game, R.id.p2score_label));
        assertEquals(View.GONE, game.findViewById(R.id.online_view).getVisibility());
        visit(game, 100);
        assertEquals(List.of("100"), bert.receives());
        bert.throwsVisit(81);
        // Anna has 301 − 100 − 100 = 101 left, so 101 checks her out; Bert is left on 256 − 81 =
        // 175.
        visit(game, 101);
        answer("Game, shot and the match to Anna Test", DialogInterface.BUTTON_POSITIVE);
        // Bert's screen checks Anna out from 301 too.
        assertEquals(List.of("101"), bert.receives());
        // Bert's copy runs 301 − 100 − 100 − 101 = 0, so both screens agree that Anna finished.
        assertEquals(0, bert.opponentRemaining);

        game.onBackPressed();
        controller.pause().stop().destroy();
        String[] result = lastRow(headToHead.get(), "1700000000000", "P1LEGS", "P2LEGS", "P2REMAINING", "INPROGRESS", "ONLINE", "P1ONLINEID", "P2ONLINEID");
        // The newest row records Anna 1 leg to 0, Bert on 175, the match no longer in progress,
        // the online flag set, and both devices' uids.
        assertEquals("1 0 175 0 1 " + uid + " OtherDevice0000000000000000", String.join(" ", result));

        // Back in the waiting room after the match, the lobby closes itself.
        headToHead.get().onBackPressed();
        headToHead.pause().stop().destroy();
        // Restarting the lobby after the match makes it finish itself instead of showing the
        // waiting room again.
        lobby.restart().resume();
        assertTrue(lobby.get().isFinishing());
        lobby.pause().stop().destroy();
    }

    @Test
    public void aRequestFromAnotherDeviceIsAcceptedAndItsHostSettingsMakeTheMatch() {
        // Cara's own choices (301, one leg) are overridden by the host's settings further on.
        ActivityController<OnlineLoginActivity> lobby = lobby("Cara", R.id.starting301_button, 1, false);
        String me = "Cara_" + uid.substring(0, 4) + "G(1)";
        // The other player has the same first name: this device stores them as "Cara (ONLINE)".
        OtherDevice other = new OtherDevice("Cara", "RemotePlayer000000000000000");
        other.joinsTheWaitingRoom();
        // The other device pushes its name under Cara's request node, which her lobby lists as a
        // request.
        other.asks(me);
        assertEquals(List.of("Cara_RemoG(1)"), rows(lobby.get(), R.id.lv_requestedUsers));

        click(lobby.get(), R.id.lv_requestedUsers, 0);
        answer("Start Online match with Cara_RemoG(1)", DialogInterface.BUTTON_POSITIVE);
        // This device's accept lands in the other device's addusersx inbox and carries Cara's
        // details and a match id this device chose.
        Map<String, String> joiner = other.joinerDetails();
        assertEquals("Cara Test " + uid, joiner.get("first") + " " + joiner.get("surname") + " " + joiner.get("opponentgameid"));
        // The host's settings win: 501, first to 2 sets of 2 legs, pro scoring.
        other.sendsHostSettings(joiner.get("matchid"), "501", "2", "SETS(2)", "YES");

        Intent headToHead = shadowOf(lobby.get()).getNextStartedActivity();
        assertEquals(TwoPlayerHeadToHeadActivity.class.getName(), headToHead.getComponent().getClassName());
        String[] row = lastRow(lobby.get(), joiner.get("matchid"), "STARTING", "WINNING", "FORMAT", "NUMBER1", "ONLINE", "P1ONLINEID", "P2ONLINEID",
                "(SELECT FIRST || '|' || SURNAME || '|' || AUDIONAME FROM PLAYERS WHERE rowid = P1PLAYERID)",
                "(SELECT FIRST FROM PLAYERS WHERE rowid = P2PLAYERID)");
        // The remote host is stored as player one, "Cara (ONLINE)" with surname " " and audio name
        // ONLINE, and its uid goes in P1ONLINEID; Cara herself is player two, with this uid in
        // P2ONLINEID.
        assertEquals("501 2 SETS(2) 1 1 RemotePlayer000000000000000 " + uid + " Cara (ONLINE)| |ONLINE Cara", String.join(" ", row));
        lobby.pause().stop().destroy();
    }

    @Test
    public void signedOutInMoreTheWaitingRoomSendsTheUserBack() {
        ((BottomNavigationView) home.get().findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_more);
        MoreActivity more = StartTest.start(MoreActivity.class, StartTest.next(home.get()));
        StartTest.later();
        // Signs out through the More screen before the waiting room is opened.
        more.findViewById(R.id.signout_button).performClick();
        idle();

        ActivityController<OnlineLoginActivity> lobby = lobby("Anna", R.id.starting501_button, 1, true);
        // With no signed-in user the waiting room closes at once and leaves no entry under
        // usersxc2024q.
        assertTrue(lobby.get().isFinishing());
        assertNull(snapshot("usersxc2024q").getValue());
        lobby.pause().stop().destroy();
    }

    /** From the home screen's online button: picks the player and the settings and opens the waiting room. */
    private ActivityController<OnlineLoginActivity> lobby(String first, int starting, int winning, boolean proscore) {
        // Adds the player whose name the selection label is checked against below.
        TournamentTest.player(DataBaseMainHelper.getInstance(home.get()).getWritableDatabase(), first);

        StartTest.later();
        home.get().findViewById(R.id.twox01_online_button).performClick();
        ActivityController<TwoPlayerSettingsActivity> settings = Robolectric.buildActivity(TwoPlayerSettingsActivity.class, StartTest.next(home.get())).setup();
        // For online play the settings screen hides the second-player and game-type choices.
        assertEquals(View.GONE, settings.get().findViewById(R.id.playertwo_button).getVisibility());
        assertEquals(View.GONE, settings.get().findViewById(R.id.game_group).getVisibility());
        StartTest.later();
        settings.get().findViewById(R.id.playerone_button).performClick();
        TwoPlayerSelectPlayerActivity select = StartTest.start(TwoPlayerSelectPlayerActivity.class, StartTest.next(settings.get()));
        StartTest.clickRow(select, R.id.rvPlayers, 0);
        // Pausing and resuming makes the settings screen pick up the player chosen on the
        // selection screen.
        settings.pause().resume();
        assertEquals("Your player: " + first + " Test", label(settings.get(), R.id.playerone_button));
        ((RadioGroup) settings.get().findViewById(R.id.starting_group)).check(starting);
        ((NumberPicker) settings.get().findViewById(R.id.winning_picker)).setValue(winning);
        ((Switch) settings.get().findViewById(R.id.proscore_switch)).setChecked(proscore);
        StartTest.later();
        shadowOf(settings.get()).clickMenuItem(R.id.start_game);
        Intent intent = StartTest.next(settings.get());
        settings.pause().stop();
        ActivityController<OnlineLoginActivity> lobby = Robolectric.buildActivity(OnlineLoginActivity.class, intent).setup();
        idle();
        return lobby;
    }

    /**
     * Each adapter item is turned into text with String.valueOf, so a null item reads as "null".
     */
    private static List<String> rows(OnlineLoginActivity lobby, int list) {
        ListView view = lobby.findViewById(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            rows.add(String.valueOf(view.getAdapter().getItem(i)));
        }
        return rows;
    }

    private static void click(OnlineLoginActivity lobby, int list, int position) {
        ListView view = lobby.findViewById(list);
        StartTest.later();
        // The row view is built from the adapter, and the position doubles as the item id.
        view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
        idle();
    }

    /** The newest MATCHESPROGRESS row of the match, the given columns as text. */
    private static String[] lastRow(android.app.Activity activity, String matchid, String... columns) {
        SQLiteDatabase db = DataBaseMainHelper.getInstance(activity).getReadableDatabase();
        try (Cursor c = db.rawQuery("SELECT " + String.join(", ", columns) + " FROM MATCHESPROGRESS WHERE rowid = "
                + "(SELECT MAX(rowid) FROM MATCHESPROGRESS WHERE MATCHID = ?)", new String[]{matchid})) {
            assertTrue(c.moveToFirst());
            String[] values = new String[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = c.getString(i);
            }
            return values;
        }
    }

    /** What the tree holds at a path now. */
    static DataSnapshot snapshot(String path) {
        DataSnapshot[] now = new DataSnapshot[1];
        DatabaseReference ref = ROOT.child(path);
        ValueEventListener listener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                now[0] = snapshot;
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        };
        ref.addValueEventListener(listener);
        ref.removeEventListener(listener);
        return now[0];
    }

    /**
     * The other device, at complevel 1: it writes to the tree what its OnlineLoginActivity writes
     * when it signs in and when it asks, accepts or hosts, and what its TwoPlayerGameActivity
     * writes for a visit (runOkCode, sendOnlineData) and an undo (undobuttonAction), and reads its
     * messages as processOnlineData does.
     */
    private static class OtherDevice {
        final String first;
        final String uid;
        final String userName;
        String matchid;
        String opponentUid;
        /**
         * Starts from the host's starting score and falls by each visit score received; it tracks
         * the other player's remaining score.
         */
        int opponentRemaining;
        // As the game's hashMap field: keys put by earlier sends stay.
        final HashMap<String, String> sent = new HashMap<>();
        /**
         * The running number of darts: it rises by 3 per visit and falls by 3 per undo.
         */
        int darts;

        OtherDevice(String first, String uid) {
            this.first = first;
            this.uid = uid;
            // Built the same way as this device's waiting-room name, so both sides can find each
            // other by it.
            this.userName = first + "_" + uid.substring(0, 4) + "G(1)";
        }

        void joinsTheWaitingRoom() {
            // Sets the request node to the plain uid, which marks presence; asks from others are
            // later pushed as children under it.
            ROOT.child("usersxc2024q").child(userName).child("request").setValue(uid);
        }

        /** The names that asked it for a match; it answers each as its lobby does. */
        List<String> requests() {
            List<String> names = new ArrayList<>();
            for (DataSnapshot request : snapshot("usersxc2024q/" + userName + "/request").getChildren()) {
                names.add(request.getValue(String.class));
            }
            // Resets the node to the plain uid, dropping the asks just read, so each request is
            // returned only once.
            ROOT.child("usersxc2024q").child(userName).child("request").setValue(uid);
            return names;
        }

        void asks(String other) {
            // push adds a child with a new unique key, so several asks can be waiting at once.
            ROOT.child("usersxc2024q").child(other).child("request").push().setValue(userName);
        }

        /** Accepts the request of the host, sending its own details and match id. */
        void accepts(String host, String matchid) {
            // Accepting means asking the host back and then pushing its own details, typed
            // updatep1, to the host's addusersx inbox.
            asks(host);
            ROOT.child("addusersx").child(host).push().setValue(details("updatep1", matchid));
        }

        /** The host's answer to its accept, kept as its lobby keeps it. */
        Map<String, String> hostSettings() {
            // only allows at most one message in the inbox; if none has arrived it returns null
            // and the lookups below fail.
            Map<String, String> answer = only("addusersx/" + userName);
            matchid = answer.get("matchid");
            opponentRemaining = Integer.parseInt(answer.get("starting"));
            opponentUid = answer.get("opponentgameid");
            return answer;
        }

        /** The joiner's accept, as the host's lobby reads it. */
        Map<String, String> joinerDetails() {
            Map<String, String> accept = only("addusersx/" + userName);
            opponentUid = accept.get("opponentgameid");
            return accept;
        }

        void sendsHostSettings(String matchid, String starting, String winning, String format, String proscore) {
            // Host settings use the updatep2 type and are added to the same detail keys an accept
            // carries.
            HashMap<String, String> map = details("updatep2", matchid);
            map.put("starting", starting);
            map.put("winning", winning);
            map.put("format", format);
            map.put("proscore", proscore);
            ROOT.child("addusersx").child(only("addusersx/" + userName).get("opponentid")).push().setValue(map);
        }

        private HashMap<String, String> details(String type, String matchid) {
            HashMap<String, String> map = new HashMap<>();
            map.put("name", first + " Test");
            map.put("first", first);
            map.put("surname", "Test");
            map.put("audio", "annamarie");
            map.put("type", type);
            map.put("opponentid", userName);
            map.put("opponentgameid", uid);
            map.put("matchid", matchid);
            return map;
        }

        /** A visit of three darts in a match without pro scoring. */
        void throwsVisit(int score) {
            darts += 3;
            message("throw");
            sent.put("score", Integer.toString(score));
            sent.put("totaldarts", Integer.toString(darts));
            sent.put("darts", Integer.toString(darts));
            // Darts for the first-nine statistics are capped at 9: after four visits, 12 darts
            // give 9.
            sent.put("totaldarts9", Integer.toString(Math.min(darts, 9)));
            sent.put("totaldoubles", "0");
            // The whole map is pushed, including keys left over from earlier sends.
            ROOT.child("matches2021p").child(matchid).push().setValue(sent);
            idle();
        }

        void undoes() {
            // An undo resends the last visit's map with the type changed and the dart count taken
            // back, so after one visit the count goes from 3 to 0.
            darts -= 3;
            message("undo");
            ROOT.child("matches2021p").child(matchid).push().setValue(sent);
            idle();
        }

        private void message(String type) {
            // Every message carries the match, the sender's uid and the recipient's uid, which is
            // how a receiver filters its own messages.
            sent.put("matchid", matchid);
            sent.put("currentid", uid);
            sent.put("forplayerid", opponentUid);
            sent.put("type", type);
        }

        /** The scores of the visits sent to it, taken off the tree as processOnlineData does. */
        List<String> receives() {
            List<String> scores = new ArrayList<>();
            for (DataSnapshot message : snapshot("matches2021p/" + matchid).getChildren()) {
                // Only messages addressed to this device's uid are read, so its own sends under
                // the same node are skipped.
                if (uid.equals(message.child("forplayerid").getValue(String.class))) {
                    assertEquals("throw", message.child("type").getValue(String.class));
                    scores.add(message.child("score").getValue(String.class));
                    opponentRemaining -= Integer.parseInt(scores.get(scores.size() - 1));
                }
            }
            // At least one visit must have arrived. The match node is then emptied, so the next
            // call sees only newer messages.
            assertFalse(scores.isEmpty());
            ROOT.child("matches2021p").child(matchid).removeValue();
            return scores;
        }

        @SuppressWarnings("unchecked")
        private static Map<String, String> only(String path) {
            Map<String, String> found = null;
            for (DataSnapshot message : snapshot(path).getChildren()) {
                assertNull(found);
                found = (Map<String, String>) message.getValue();
            }
            return found;
        }
    }
}

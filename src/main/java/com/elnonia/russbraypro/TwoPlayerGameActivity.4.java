package com.elnonia.russbraypro;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import org.vosk.android.RecognitionListener;

/**
 * Scoring screen for a two-player match. It implements Vosk's RecognitionListener, so speech
 * recognition results arrive on this activity.
 */
public class TwoPlayerGameActivity extends AppCompatActivity implements RecognitionListener {

    SQLiteDatabase db;

    //MATCH SETTINGS
    boolean cricket, proscore, cpuMode, online;
    int winningscore, startingnumber, legsperset;
    String modestring;
    String matchid, tournamentid, dateString;
    boolean singledarton, drawBOOL;
    //progress
    boolean primaryrecord, doublein, CPUDoubleIn, tiebreak, tiebreakinprogress, setscoring, threevisible;
    int CPUShotNumber;
    int inprogress;
    int threwfirst, activeplayer, threwfirstleg, threwfirstset, position;
    int tournamentlevel, p1seed, p2seed;
    boolean trackfinishes;

    TextView scoreLabel;
    TextView singlescoreLabel;
    TextView p1scoreLabel;
    TextView p2scoreLabel;
    TextView p1setsLabel;
    TextView p2setsLabel;
    TextView p1legsLabel;
    TextView p2legsLabel;
    TextView p1dartsLabel;
    TextView p2dartsLabel;
    ImageView p1throwImage;
    ImageView p2throwImage;
    View singledartview;
    View threedartview;
    String p1nameid, p2nameid, p1logonid, p2logonid;
    int total, subtotal, scoreone, scoretwo, scorethree;
    int p1remaining, p1sets, p1legs, p1darts, p1totaldarts, p1totaldarts9, p1doubleshit, p1totaldoubles, p1lastscore, p1lastscore1, p1lastscore2, p1lastscore3,p1lastscore4,
            p1totalscore, p1totalscore9, p1highestout, p1highestscore, p1hundredeighties, p1hundredforties, p1hundreds, p1sixties, p1bestleg, p1legsagainst;
    int p2remaining, p2sets, p2legs, p2darts, p2totaldarts, p2totaldarts9, p2doubleshit, p2totaldoubles, p2lastscore, p2lastscore1, p2lastscore2, p2lastscore3, p2lastscore4,
            p2totalscore, p2totalscore9, p2highestout, p2highestscore, p2hundredeighties, p2hundredforties, p2hundreds, p2sixties, p2bestleg, p2legsagainst;

    int p13bull, p14bull, p15bull, p16bull, p15mr, p16mr, p17mr, p18mr, p19mr,
            p25mr, p26mr, p27mr, p28mr, p29mr, p23bull, p24bull, p25bull, p26bull,
            p1marks, p2marks, p1bullmarks, p2bullmarks, p1rounds, p2rounds;

    TextView p1r1Label, p1s1Label, p2r1Label, p2s1Label;
    TextView p1r2Label, p1s2Label, p2r2Label, p2s2Label;
    TextView p1r3Label, p1s3Label, p2r3Label, p2s3Label;
    TextView p1r4Label, p1s4Label, p2r4Label, p2s4Label;
    TextView p1r5Label, p1s5Label, p2r5Label, p2s5Label;

    boolean turnonscores;

    int p1TwentyFiveValue, p1EighteenValue, p1NineteenValue, p1TwentyValue,
            p1FifteenValue, p1SixteenValue, p1SeventeenValue;
    int p2TwentyFiveValue, p2EighteenValue, p2NineteenValue, p2TwentyValue,
            p2FifteenValue, p2SixteenValue, p2SeventeenValue;


    // Reloads the newest saved progress row of the current match and restores the board from it.
    protected void retreiveLastRecord() {
        String selectQuery = "";

        if (cricket) {
            // The subquery takes the highest rowid saved for this matchid, so only the latest
            // state is read. Every getString index below follows this column list, so adding or
            // reordering a column means shifting every index after it.
            selectQuery = "select matchid, activeplayer, threwfirstleg, threwfirstset, p1playerid, p1sets, p1legs, p1dartsleg, p1lastscore2, p1totalscore, p1totaldarts9, p1totalscore9, p1lastscore, p1lastscore1, p2playerid, p2sets, p2legs, p2dartsleg, p2lastscore2, p2totalscore, p2totaldarts9, p2totalscore9, p2lastscore, p2lastscore1, primaryrecord, winning, starting, format, tiebreak, tiebreakinprogress, threwfirst, date, inprogress, p1totaldarts, p2totaldarts, number1, p15mr, p16mr, p17mr, p18mr, p19mr, p13bull, p14bull, p15bull, p16bull, p1rounds, p25mr, p26mr, p27mr, p28mr, p29mr, p23bull, p24bull, p25bull, p26bull, p2rounds, p1marks, p2marks, p1bullmarks, p2bullmarks, tournamentid, tournamentlevel, p1seed, p2seed, position, draw FROM matchesprogress WHERE _rowid_ = (SELECT MAX(rowid) FROM matchesprogress WHERE matchid = ?)";
            // matchid is bound as a parameter. String.valueOf turns a null matchid into the text
            // "null", which matches no real match.
            Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(matchid)});
            Log.v("retreiev record 1", "" + singledarton);
            // When no row exists, every field keeps its current value and the rest of the method
            // runs on those values.
            if (c.moveToFirst()) {
                // Integer.parseInt throws on a null or non-numeric string. Every column parsed
                // without a null check must therefore always be stored as a number.
                activeplayer = Integer.parseInt(c.getString(1));
                threwfirstleg = Integer.parseInt(c.getString(2));
                threwfirstset = Integer.parseInt(c.getString(3));

                p1nameid = c.getString(4);
                p1sets = Integer.parseInt(c.getString(5));
                p1legs = Integer.parseInt(c.getString(6));
                // in cricket the score columns hold the marks per number
                p1FifteenValue = Integer.parseInt(c.getString(7));
                p1SixteenValue = Integer.parseInt(c.getString(8));
                p1SeventeenValue = Integer.parseInt(c.getString(9));
                p1EighteenValue = Integer.parseInt(c.getString(10));
                p1NineteenValue = Integer.parseInt(c.getString(11));
                p1TwentyValue = Integer.parseInt(c.getString(12));
                p1TwentyFiveValue = Integer.parseInt(c.getString(13));
                p2nameid = c.getString(14);
                p2sets = Integer.parseInt(c.getString(15));
                p2legs = Integer.parseInt(c.getString(16));
                p2FifteenValue = Integer.parseInt(c.getString(17));
                p2SixteenValue = Integer.parseInt(c.getString(18));
                p2SeventeenValue = Integer.parseInt(c.getString(19));
                p2EighteenValue = Integer.parseInt(c.getString(20));
                p2NineteenValue = Integer.parseInt(c.getString(21));
                p2TwentyValue = Integer.parseInt(c.getString(22));
                p2TwentyFiveValue = Integer.parseInt(c.getString(23));
                primaryrecord = convertToBoolean(c.getString(24));
                winningscore = Integer.parseInt(c.getString(25));
                startingnumber = Integer.parseInt(c.getString(26));
                modestring = c.getString(27);
                tiebreak = convertToBoolean(c.getString(28));
                tiebreakinprogress = convertToBoolean(c.getString(29));
                threwfirst = Integer.parseInt(c.getString(30));
                dateString = c.getString(31);
                inprogress = Integer.parseInt(c.getString(32));

                p1totaldarts = Integer.parseInt(c.getString(33));
                p2totaldarts = Integer.parseInt(c.getString(34));
                // In cricket the number1 column is restored into subtotal. The three-dart query
                // reads the same column into proscore instead.
                subtotal = Integer.parseInt(c.getString(35));

                p15mr = Integer.parseInt(c.getString(36));
                p16mr = Integer.parseInt(c.getString(37));
                p17mr = Integer.parseInt(c.getString(38));
                p18mr = Integer.parseInt(c.getString(39));
                p19mr = Integer.parseInt(c.getString(40));

                p13bull = Integer.parseInt(c.getString(41));
                p14bull = Integer.parseInt(c.getString(42));
                p15bull = Integer.parseInt(c.getString(43));
                p16bull = Integer.parseInt(c.getString(44));
                p1rounds = Integer.parseInt(c.getString(45));

                p25mr = Integer.parseInt(c.getString(46));
                p26mr = Integer.parseInt(c.getString(47));
                p27mr = Integer.parseInt(c.getString(48));
                p28mr = Integer.parseInt(c.getString(49));
                p29mr = Integer.parseInt(c.getString(50));

                p23bull = Integer.parseInt(c.getString(51));
                p24bull = Integer.parseInt(c.getString(52));
                p25bull = Integer.parseInt(c.getString(53));
                p26bull = Integer.parseInt(c.getString(54));
                p2rounds = Integer.parseInt(c.getString(55));

                p1marks = Integer.parseInt(c.getString(56));
                p2marks = Integer.parseInt(c.getString(57));

                p1bullmarks = Integer.parseInt(c.getString(58));
                p2bullmarks = Integer.parseInt(c.getString(59));

                // These later columns may be null in a stored row. When one is null, the field
                // keeps whatever value it already had.
                if (c.getString(60) != null) {
                    tournamentid = c.getString(60);
                }
                if (c.getString(61) != null) {
                    tournamentlevel = Integer.parseInt(c.getString(61));
                }
                if (c.getString(62) != null) {
                    p1seed = Integer.parseInt(c.getString(62));
                }
                if (c.getString(63) != null) {
                    p2seed = Integer.parseInt(c.getString(63));
                }
                if (c.getString(64) != null) {
                    position = Integer.parseInt(c.getString(64));
                }

                if (c.getString(65) != null) {
                    drawBOOL = convertToBoolean(c.getString(65));
                }

                Log.v("retreiev record 2", "" + singledarton);
            }

            c.close();

            // This condition already requires !cricket, so inside the cricket branch only the
            // else-if below can fire.
            if (activeplayer == 1 && cpuMode && !cricket) {
                deleteRecord();
                deleteRecord();
                retreiveLastRecord();
            } else if (activeplayer == 1 && cpuMode && cricket) {
                deleteRecord();
                startmatch();
            }
            // During a tiebreak, setscoring and legsperset keep their current values. "LEGS" turns
            // set scoring off, "SETS(2)" means 2 legs per set, and any other format string means 3
            // legs per set.
            if (!tiebreakinprogress) {
                if (modestring.equals("LEGS")) {
                    setscoring = false;
                } else if (modestring.equals("SETS(2)")) {
                    setscoring = true;
                    legsperset = 2;
                } else {
                    setscoring = true;
                    legsperset = 3;
                }
            }

            // threwfirstleg 0 marks player 1 as the first thrower of the leg. That side's throw
            // icon is fully opaque and the other is faded to 0.1.
            if (threwfirstleg == 0) {
                p1throwImage.setAlpha(1f);
                p2throwImage.setAlpha(0.1f);
            } else {
                p1throwImage.setAlpha(0.1f);
                p2throwImage.setAlpha(1f);
            }

            // activeplayer 1 means the second player is up, so player 1's remaining score is
            // dimmed to 0.7.
            if (activeplayer == 1) {
                p1scoreLabel.setAlpha(0.7f);
                p2scoreLabel.setAlpha(1.0f);
            } else {
                p1scoreLabel.setAlpha(1.0f);
                p2scoreLabel.setAlpha(0.7f);
            }


            updateCricketOutlets();

        } else {
            // Same newest-row selection as the cricket query, but with a different column list and
            // indices. Here number1 is index 69 and goes to proscore.
            selectQuery = "select matchid, activeplayer, scoreone, scoretwo, scorethree, threwfirstleg, threwfirstset, p1playerid, p1remaining, p1sets, p1legs, p1dartsleg, p1totaldarts, p1totalscore, p1totaldarts9, p1totalscore9, p1lastscore, p1lastscore1, p1lastscore2, p1lastscore3, p1lastscore4, p1sixties, p1hundreds, p1hundredforties, p1hundredeighties, p1highestscore, p1highestout, p1doubleshit, p1totaldoubles, p1bestleg, p1legsagainst, p2playerid, p2remaining, p2sets, p2legs, p2dartsleg, p2totaldarts, p2totalscore, p2totaldarts9, p2totalscore9, p2lastscore, p2lastscore1, p2lastscore2, p2lastscore3, p2lastscore4, p2sixties, p2hundreds, p2hundredforties, p2hundredeighties, p2highestscore, p2highestout, p2doubleshit, p2totaldoubles, p2bestleg, p2legsagainst, primaryrecord, winning, starting, format, tiebreak, tiebreakinprogress, singledarton, trackfinishes, threwfirst, date, inprogress, doublein, cpushot, threevisible, number1, tournamentid, tournamentlevel, p1seed, p2seed, position, online, p1onlineid, p2onlineid, draw FROM matchesprogress WHERE _rowid_ = (SELECT MAX(rowid) FROM matchesprogress WHERE matchid = ?)";
            Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(matchid)});

            if (c.moveToFirst()) {
                activeplayer = Integer.parseInt(c.getString(1));
                scoreone = Integer.parseInt(c.getString(2));
                scoretwo = Integer.parseInt(c.getString(3));
                scorethree = Integer.parseInt(c.getString(4));
                threwfirstleg = Integer.parseInt(c.getString(5));
                threwfirstset = Integer.parseInt(c.getString(6));
                p1nameid = c.getString(7);
                p1remaining = Integer.parseInt(c.getString(8));

                p1sets = Integer.parseInt(c.getString(9));
                p1legs = Integer.parseInt(c.getString(10));
                p1darts = Integer.parseInt(c.getString(11));
                p1totaldarts = Integer.parseInt(c.getString(12));
                p1totalscore = Integer.parseInt(c.getString(13));
                p1totaldarts9 = Integer.parseInt(c.getString(14));
                p1totalscore9 = Integer.parseInt(c.getString(15));

                p1lastscore = Integer.parseInt(c.getString(16));
                p1lastscore1 = Integer.parseInt(c.getString(17));
                p1lastscore2 = Integer.parseInt(c.getString(18));
                p1lastscore3 = Integer.parseInt(c.getString(19));
                p1lastscore4 = Integer.parseInt(c.getString(20));

                p1sixties = Integer.parseInt(c.getString(21));
                p1hundreds = Integer.parseInt(c.getString(22));
                p1hundredforties = Integer.parseInt(c.getString(23));
                p1hundredeighties = Integer.parseInt(c.getString(24));
                p1highestscore = Integer.parseInt(c.getString(25));
                p1highestout = Integer.parseInt(c.getString(26));
                p1doubleshit = Integer.parseInt(c.getString(27));
                p1totaldoubles = Integer.parseInt(c.getString(28));
                p1bestleg = Integer.parseInt(c.getString(29));
                p1legsagainst = Integer.parseInt(c.getString(30));

                p2nameid = c.getString(31);
                p2remaining = Integer.parseInt(c.getString(32));

                p2sets = Integer.parseInt(c.getString(33));
                p2legs = Integer.parseInt(c.getString(34));
                p2darts = Integer.parseInt(c.getString(35));
                p2totaldarts = Integer.parseInt(c.getString(36));
                p2totalscore = Integer.parseInt(c.getString(37));
                p2totaldarts9 = Integer.parseInt(c.getString(38));
                p2totalscore9 = Integer.parseInt(c.getString(39));

                p2lastscore = Integer.parseInt(c.getString(40));
                p2lastscore1 = Integer.parseInt(c.getString(41));
                p2lastscore2 = Integer.parseInt(c.getString(42));
                p2lastscore3 = Integer.parseInt(c.getString(43));
                p2lastscore4 = Integer.parseInt(c.getString(44));

                p2sixties = Integer.parseInt(c.getString(45));
                p2hundreds = Integer.parseInt(c.getString(46));
                p2hundredforties = Integer.parseInt(c.getString(47));
                p2hundredeighties = Integer.parseInt(c.getString(48));
                p2highestscore = Integer.parseInt(c.getString(49));
                p2highestout = Integer.parseInt(c.getString(50));
                p2doubleshit = Integer.parseInt(c.getString(51));
                p2totaldoubles = Integer.parseInt(c.getString(52));
                p2bestleg = Integer.parseInt(c.getString(53));
                p2legsagainst = Integer.parseInt(c.getString(54));

                primaryrecord = convertToBoolean(c.getString(55));
                winningscore = Integer.parseInt(c.getString(56));
                startingnumber = Integer.parseInt(c.getString(57));
                modestring = c.getString(58);
                tiebreak = convertToBoolean(c.getString(59));
                tiebreakinprogress = convertToBoolean(c.getString(60));
                singledarton = convertToBoolean(c.getString(61));
                trackfinishes = convertToBoolean(c.getString(62));
                threwfirst = Integer.parseInt(c.getString(63));
                dateString = c.getString(64);
                inprogress = Integer.parseInt(c.getString(65));
                doublein = convertToBoolean(c.getString(66));
                // CPUShotNumber is restored from the cpushot column.
                CPUShotNumber = Integer.parseInt(c.getString(67));
                threevisible = convertToBoolean(c.getString(68));
                // proscore is read from the number1 column.
                proscore = convertToBoolean(c.getString(69));
                if (c.getString(70) != null) {
                    tournamentid = c.getString(70);
                }
                if (c.getString(71) != null) {
                    tournamentlevel = Integer.parseInt(c.getString(71));
                }
                if (c.getString(72) != null) {
                    p1seed = Integer.parseInt(c.getString(72));
                }
                if (c.getString(73) != null) {
                    p2seed = Integer.parseInt(c.getString(73));
                }
                if (c.getString(74) != null) {
                    position = Integer.parseInt(c.getString(74));
                }

                // Unlike the other optional columns, a null online resets the flag to false, so it
                // never carries over from an earlier load.
                if (c.getString(75) != null) {
                    online = convertToBoolean(c.getString(75));
                } else {
                    online = false;
                }
                if (c.getString(76) != null) {
                    p1logonid = c.getString(76);
                }
                if (c.getString(77) != null) {
                    p2logonid = c.getString(77);
                }

                if (c.getString(78) != null) {
                    drawBOOL = convertToBoolean(c.getString(78));
                }
            }
            c.close();


            // The CPU's double-in rule is copied from the restored doublein setting after every
            // load.
            CPUDoubleIn = doublein;


            // The newest row is deleted and the load repeats, so the recursion stops only when the
            // latest remaining row has activeplayer other than 1. The outer call then goes on with
            // the fields the inner call loaded, so the mode, display and labels are applied a
            // second time.
            if (activeplayer == 1 && cpuMode) {
                deleteRecord();
                retreiveLastRecord();
            }



            if (!tiebreakinprogress) {
                if (modestring.equals("LEGS")) {
                    setscoring = false;
                } else if (modestring.equals("SETS(2)")) {
                    setscoring = true;
                    legsperset = 2;
                } else {
                    setscoring = true;
                    legsperset = 3;
                }

            }

            // Anything updateDisplay wrote to the labels set below is overwritten by the values
            // assigned after this call.
            updateDisplay();

            // The dart-entry view is chosen only when activeplayer is not 2. Otherwise both views
            // keep their current visibility.
            if (activeplayer != 2) {
                // A saved threevisible flag always wins.
                if (threevisible) {
                    threedartview.setVisibility(View.VISIBLE);
                    singledartview.setVisibility(View.GONE);
                } else if (p1remaining == startingnumber && p2remaining == startingnumber && trackfinishes && !doublein) {
                    threedartview.setVisibility(View.VISIBLE);
                    singledartview.setVisibility(View.GONE);
                } else {
                    Log.v("single dart view", "" + singledarton);
                    threedartview.setVisibility(View.GONE);
                    singledartview.setVisibility(View.VISIBLE);
                }
            }


            if (threwfirstleg == 0) {
                p1throwImage.setAlpha(1f);
                p2throwImage.setAlpha(0.1f);
            } else {
                p1throwImage.setAlpha(0.1f);
                p2throwImage.setAlpha(1f);
            }

            if (activeplayer == 1) {
                p1scoreLabel.setAlpha(0.7f);
                p2scoreLabel.setAlpha(1.0f);
            } else {
                p1scoreLabel.setAlpha(1.0f);
                p2scoreLabel.setAlpha(0.7f);
            }




            // -1 marks a dart slot with no score entered. Two entered darts show as "first
            // second", one shows alone, and none leaves the label empty. scorethree is never shown
            // here.
            if (scoretwo != -1) {
                singlescoreLabel.setText(scoreone + " " + scoretwo);
            } else {
                if (scoreone != -1) {
                    singlescoreLabel.setText(scoreone + "");
                } else {
                    singlescoreLabel.setText("");
                }
            }
            // total is not read from the row, so this shows whatever total already holds.
            scoreLabel.setText(total + "");

            p1scoreLabel.setText(p1remaining + "");
            p2scoreLabel.setText(p2remaining + "");

            p1setsLabel.setText(p1sets + "");
            p2setsLabel.setText(p2sets + "");

            p1legsLabel.setText(p1legs + "");
            p2legsLabel.setText(p2legs + "");

            // The bracketed number is the darts thrown in the current leg, restored from the
            // dartsleg column.
            p1dartsLabel.setText("(" + p1darts + ")");
            p2dartsLabel.setText("(" + p2darts + ")");

            // All twenty history labels are emptied first, so a shorter history cannot leave stale
            // entries from an earlier render.
            turnonscores = false;
            p1r1Label.setText("");
            p1r2Label.setText("");
            p1r3Label.setText("");
            p1r4Label.setText("");
            p1r5Label.setText("");

            p1s1Label.setText("");
            p1s2Label.setText("");
            p1s3Label.setText("");
            p1s4Label.setText("");
            p1s5Label.setText("");

            p2r1Label.setText("");
            p2r2Label.setText("");
            p2r3Label.setText("");
            p2r4Label.setText("");
            p2r5Label.setText("");

            p2s1Label.setText("");
            p2s2Label.setText("");
            p2s3Label.setText("");
            p2s4Label.setText("");
            p2s5Label.setText("");

            // Rebuild the scoring history: earlier remaining values are shown struck through.
            if (p1lastscore3 != -1) {
                // The s labels list visit scores from oldest to newest, left to right.
                p1s1Label.setText(p1lastscore3 + "");
                p1s2Label.setText(p1lastscore2 + "");
                p1s3Label.setText(p1lastscore1 + "");
                p1s4Label.setText(p1lastscore + "");
                p1r5Label.setText(p1remaining + "");

                // Each r label is the remaining score before that visit, rebuilt by adding the
                // later visits back onto the current remaining.
                p1r1Label.setText(p1remaining + p1lastscore + p1lastscore1 + p1lastscore2 + p1lastscore3 + "");
                p1r2Label.setText(p1remaining + p1lastscore + p1lastscore1 + p1lastscore2 + "");
                p1r3Label.setText(p1remaining + p1lastscore + p1lastscore1 + "");
                p1r4Label.setText(p1remaining + p1lastscore + "");

                p1r1Label.setPaintFlags(p1r1Label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                p1r2Label.setPaintFlags(p1r2Label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                p1r3Label.setPaintFlags(p1r3Label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                p1r4Label.setPaintFlags(p1r4Label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                if (p1lastscore2 != -1) {
                    p1s1Label.setText(p1lastscore2 + "");
                    p1s2Label.setText(p1lastscore1 + "");
                    p1s3Label.setText(p1lastscore + "");
                    p1r4Label.setText(p1remaining + "");

                    // Example: remaining 301, lastscore 60, lastscore1 100, lastscore2 40. r1 is
                    // 501, r2 is 461 and r3 is 361, all struck through; r4 shows 301. s1 to s3
                    // show 40, 100 and 60.
                    p1r1Label.setText(p1remaining + p1lastscore + p1lastscore1 + p1lastscore2 + "");
                    p1r2Label.setText(p1remaining + p1lastscore + p1lastscore1 + "");
                    p1r3Label.setText(p1remaining + p1lastscore + "");

                    p1r1Label.setPaintFlags(p1r1Label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    p1r2Label.setPaintFlags(p1r2Label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    p1r3Label.setPaintFlags(p1r3Label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    if (p1lastscore1 != -1) {
                        p1s1Label.setText(p1lastscore1 + "");
                        p1s2Label.setText(p1lastscore + "");
                        p1s3Label.setText(p1remaining + "");

                        p1r1Label.setText(p1remaining + p1lastscore + p1lastscore1 + "");
                        p1r2Label.setText(p1remaining + p1lastscore + "");

                        p1r1Label.setPaintFlags(p1r1Label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        p1r2Label.setPaintFlags(p1r2Label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    } else {
                        if (p1lastscore != -1) {
                            p1s1Label.setText(p1lastscore + "");
                            p1s2Label.setText(p1remaining + "");

                            p1r1Label.setText(p1remaining + p1lastscore + "");

                            p1r1Label.setPaintFlags(p1r1Label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        } else {
                            // With no visit recorded, only the current remaining is shown, and it
                            // is not struck through.
                            p1r1Label.setText(p1remaining + "");
                        }
                    }
                }
            }

            // Player 2's history follows the same oldest-first cascade, -1 rule and add-back
            // arithmetic as player 1's.
            if (p2lastscore3 != -1) {
                p2s1Label.setText(p2lastscore3 + "");
                p2s2Label.setText(p2lastscore2 + "");
                p2s3Label.setText(p2lastscore1 + "");
                p2s4Label.setText(p2lastscore + "");
                p2r5Label.setText(p2remaining + "");

                // Example: remaining 100, lastscore 45, lastscore1 60, lastscore2 140, lastscore3
                // 56. r1 to r4 read 401, 345, 205 and 145, all struck through; r5 shows 100.
                p2r1Label.setText(p2remaining + p2lastscore + p2lastscore1 + p2lastscore2 + p2lastscore3 + "");
                p2r2Label.setText(p2remaining + p2lastscore + p2lastscore1 + p2lastscore2 + "");
                p2r3Label.setText(p2remaining + p2lastscore + p2lastscore1 + "");
                p2r4Label.setText(p2remaining + p2lastscore + "");

                p2r1Label.setPaintFlags(p2r1Label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                p2r2Label.setPaintFlags(p2r2Label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                p2r3Label.setPaintFlags(p2r3Label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                p2r4Label.setPaintFlags(p2r4Label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                if (p2lastscore2 != -1) {
                    p2s1Label.setText(p2lastscore2 + "");
                    p2s2Label.setText(p2lastscore1 + "");
                    p2s3Label.setText(p2lastscore + "");
                    p2r4Label.setText(p2remaining + "");

                    p2r1Label.setText(p2remaining + p2lastscore + p2lastscore1 + p2lastscore2 + "");
                    p2r2Label.setText(p2remaining + p2lastscore + p2lastscore1 + "");
                    p2r3Label.setText(p2remaining + p2lastscore + "");

                    p2r1Label.setPaintFlags(p2r1Label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    p2r2Label.setPaintFlags(p2r2Label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    p2r3Label.setPaintFlags(p2r3Label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    if (p2lastscore1 != -1) {
                        p2s1Label.setText(p2lastscore1 + "");
                        p2s2Label.setText(p2lastscore + "");
                        p2s3Label.setText(p2remaining + "");

                        p2r1Label.setText(p2remaining + p2lastscore + p2lastscore1 + "");
                        p2r2Label.setText(p2remaining + p2lastscore + "");

                        p2r1Label.setPaintFlags(p2r1Label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        p2r2Label.setPaintFlags(p2r2Label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    } else {
                        if (p2lastscore != -1) {
                            p2s1Label.setText(p2lastscore + "");
                            p2s2Label.setText(p2remaining + "");

                            p2r1Label.setText(p2remaining + p2lastscore + "");

                            p2r1Label.setPaintFlags(p2r1Label.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        } else {
                            // With no visit recorded, only player 2's current remaining is shown,
                            // unstruck.
                            p2r1Label.setText(p2remaining + "");
                        }
                    }
                }

            }

        }
    }

}

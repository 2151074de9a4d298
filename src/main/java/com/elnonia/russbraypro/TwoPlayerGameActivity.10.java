package com.elnonia.russbraypro;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import org.vosk.android.RecognitionListener;

/**
 * Two-player match screen: scores legs, sets or cricket for two players, handles end-of-leg and
 * end-of-match dialogs, and implements the Vosk RecognitionListener.
 */
public class TwoPlayerGameActivity extends AppCompatActivity implements RecognitionListener {

	Button oneButton;
	Button twoButton;
	Button threeButton;
	Button fourButton;
	Button fiveButton;
	Button sixButton;
	Button sevenButton;
	Button eightButton;
	Button nineButton;
	Button tenButton;
	Button elevenButton;
	Button twelveButton;
	Button thirteenButton;
	Button fourteenButton;
	Button fifteenButton;
	Button sixteenButton;
	Button seventeenButton;
	Button eighteenButton;
	Button nineteenButton;
	Button twentyButton;
	Button twentyfiveButton;
	Button zeroButton;

	Button X1Button;
	Button X2Button;
	Button X3Button;

	Button cricketNextButton;
	Button cricketTwentyButton;
	Button cricketNineteenButton;
	Button cricketEighteenButton;
	Button cricketSeventeenButton;
	Button cricketSixteenButton;
	Button cricketFifteenButton;
	Button cricketTwentyFiveButton;

	int p1legs=0;
	int p1sets;
	/**
	 * 0 means no leg won yet; otherwise the fewest darts this player has needed to win a leg.
	 */
	int p1bestleg;
	int p1darts=0;
	int p1totaldarts;
	/**
	 * Lowered by the dart-count correction only while the leg's dart count is 9 or less.
	 */
	int p1totaldarts9;
	int p1totaldoubles;
	String p1name;
	int p2legs=0;
	int p2sets;
	int p2bestleg;
	int p2darts=0;
	int p2totaldarts;
	int p2totaldarts9;
	int p2totaldoubles;
	/**
	 * When datareceived is set, these four values are copied into the leg winner's counts instead
	 * of asking how many darts were thrown.
	 */
	int tempdarts;
	int temptotaldarts;
	int temptotaldarts9;
	int temptotaldoubles;
	String p2name;
	int soundTag;
	int activeplayer=0;              //will store values of 0 for P1 or 1 for P2
	int legsperset;
	/**
	 * 0/1 flags. At each set end threwfirstset flips and threwfirstleg takes threwfirstset's old
	 * value.
	 */
	int threwfirstleg=0;
	int threwfirstset=0;
	boolean matchends;
	boolean setscoring;
	boolean tiebreakinprogress;

	/**
	 * 0 means no target; checkWinning then labels the match with the number of legs or sets
	 * played.
	 */
	int winningscore;               //will store how many legs (or sets) the winner must achieve
	String firstto;
	TextView firsttoLabel;
	boolean soundplaying;
	boolean cpuMode;
	boolean online;
	boolean datareceived;
	boolean proscore;
	boolean cricket;
	boolean drawBOOL;
	boolean pause;


    /**
     * Runs after a leg is won; activeplayer names the winner. Ends the match, rolls legs into
     * sets, or, with proscore, asks how many darts the checkout took before starting the next leg.
     */
    protected void checkWinning() {

				if (cricket) {

						cricketNextButton.setEnabled(false);
						cricketTwentyButton.setEnabled(false);
						cricketNineteenButton.setEnabled(false);
						cricketEighteenButton.setEnabled(false);
						cricketSeventeenButton.setEnabled(false);
						cricketSixteenButton.setEnabled(false);
						cricketTwentyFiveButton.setEnabled(false);
						cricketFifteenButton.setEnabled(false);

				}

        if (proscore && !cricket) {

            pause=true;

        }

        // One builder serves every dialog in this call. Each create() takes the builder's settings
        // at that moment, and later setPositiveButton calls replace the OK action for dialogs
        // created afterwards.
        AlertDialog.Builder builder1 = new AlertDialog.Builder(TwoPlayerGameActivity.this, R.style.AlertStyle);
        builder1.setTitle("RUSS BRAY DARTS SCORER PRO");
			  // Back can't dismiss these dialogs, so the chosen button's action always runs.
			  builder1.setCancelable(false);
				builder1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

								if (cricket) { updateDatabase(); }

								switchEntry();
						}
				});

        // A draw is when both players sit one short of the target. Example: winningscore 3 gives
        // 2-2. Execution continues after this block.
        long swinningscore=winningscore-1;
        if (drawBOOL && (p1legs == swinningscore) && (p2legs == swinningscore)) {

            builder1.setMessage("Game shot! The match has ended in a draw.");
            builder1.setIcon(R.drawable.bullseye);
            final AlertDialog dialog = builder1.create();
            dialog.show();
            matchends=true;

        }


        if (activeplayer == 0) {                   //player 1 must have won the leg to be in this section.

            tiebreakaction();

            // Once tiebreakaction reports a tiebreak, the match ends only on a two-leg lead, for
            // example 6-4.
            if (tiebreakinprogress==true && ((p1legs - p2legs) == 2)) {

	            if (setscoring) { p1sets = p1sets + 1; }

                matchends=true;
                soundTag = 55;
                playMp3("gameshot");

                builder1.setMessage("Game, shot and the match to " + p1name);      //winners title.
                builder1.setIcon(R.drawable.bullseye);
                final AlertDialog dialog = builder1.create();
                dialog.show();

            }


            if (setscoring) {

                // Reaching legsperset wins the set. Legs go back to 0-0 for both players before
                // the match-win test.
                if (p1legs == legsperset) {

		            p1sets = p1sets + 1;
                    p1legs = 0;
                    p2legs = 0;

                    Log.w("set winning:",p1name);

                    if (p1sets == winningscore) {

                        matchends=true;            //need to get out and finish match.
                        soundTag=55;
                        playMp3("gameshot");

                        builder1.setMessage("Game, shot and the match to " + p1name);      //winners title.
                        builder1.setIcon(R.drawable.bullseye);
                        final AlertDialog dialog = builder1.create();
                        dialog.show();

                    }
                    else if (threwfirstset==0) {      //match goes on: swap who throws first in the next set

                        threwfirstleg = 0;
                        threwfirstset = 1;

                    }
                    else {

                        threwfirstleg = 1;
                        threwfirstset = 0;

                    }
                }
            }
            else {                                  //if not doing sets

                // Exact equality: a leg count that passes winningscore without equalling it ends
                // nothing here.
                if (p1legs == winningscore) {

                    Log.w("leg winning:",p1name);

                    matchends=true;                //need to get out and finish match.
                    soundTag=55;
                    playMp3("gameshot");


                    builder1.setMessage("Game, shot and the match to " + p1name);      //winners title.
                    builder1.setIcon(R.drawable.bullseye);
                    final AlertDialog dialog = builder1.create();
                    dialog.show();



                }
            }

            checkScores();

            if (matchends==false) {

                Log.w("match not ended",p1name);

								if (proscore && !cricket) {

                    pause=true;

                    // Each visit was counted as three darts. "One" takes off 2 and "Two" takes off
                    // 1, so a checkout with the first dart of the fourth visit becomes 12 - 2 = 10
                    // darts.
                    builder1.setPositiveButton("                  One", new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int id) {

	                        //one dart was the leg winning one
	                        p1darts=p1darts - 2;
	                        p1totaldarts=p1totaldarts - 2;             //remove 2 excess darts from the total.

	                        // Tested after the subtraction. Example: 9 becomes 7 with "One", so
	                        // the first-nine total drops by 2 as well.
	                        if (p1darts <= 9) {

	                            p1totaldarts9=p1totaldarts9 - 2;

	                        }

                            // Sent after the dart counts are corrected and before they are reset
                            // for the next leg.
                            sendOnlineData();


	                        // The first finished leg sets the best leg. After that only a lower
	                        // count replaces it.
	                        if (p1bestleg == 0) {
	                            p1bestleg = p1darts;
	                        }
	                        else {
	                            if (p1darts < p1bestleg) { p1bestleg = p1darts; }
	                        }

                            replaceDataBaseScoresWinningLeg();

                            // Both counters restart because a new leg begins.
                            p1darts=0;
	                        p2darts=0;

                            pause = false;
                            updateDatabase();
                            updateDisplay();
                            if (cpuMode && (activeplayer==1)) { updateCPU(); }
                            resumeAudio();

                            // In this branch the legs reset waits for the dart-count answer.
                            resetLegs();

	                    }
				      });
                    builder1.setNegativeButton("                  Two", new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int id) {

	                        //two darts were the leg winning ones
	                        p1darts--;
	                        p1totaldarts--;             //remove 1 excess dart from the total.

                            if (p1darts <= 9) {

                                p1totaldarts9--;

                            }
                            sendOnlineData();


                            if (p1bestleg == 0) {
	                            p1bestleg = p1darts;
	                        }
                            else {
                                if (p1darts < p1bestleg) { p1bestleg = p1darts; }
                            }

                            replaceDataBaseScoresWinningLeg();

                            p1darts=0;
	                        p2darts=0;
	                        pause = false;
	                        updateDatabase();
                            updateDisplay();
	                        if (cpuMode && (activeplayer==1)) { updateCPU(); }
                            resumeAudio();

                            resetLegs();

                        }
                    });
                    builder1.setNeutralButton("                  Three", new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int id) {

	                        sendOnlineData();

	                        if (p1bestleg == 0) {
	                            p1bestleg = p1darts;
	                        }
	                        else {
	                            if (p1darts < p1bestleg) { p1bestleg = p1darts; }
	                        }

                            replaceDataBaseScoresWinningLeg();

                            p1darts=0;
	                        p2darts=0;

	                        pause = false;
	                        updateDatabase();
                            updateDisplay();
	                        if (cpuMode && (activeplayer==1)) { updateCPU(); }
                            resumeAudio();

                            resetLegs();

                        }
                    });

                    // With datareceived set, no question is asked. The received counts are used
                    // directly, and display and audio are not refreshed here.
                    if (!datareceived) {

	                    builder1.setMessage("How many darts did you throw this turn?");
	                    builder1.setTitle("RUSS BRAY DARTS SCORER PRO");
	                    builder1.setIcon(R.drawable.bullseye);
	                    final AlertDialog dialog = builder1.create();
	                    dialog.show();

                    }
                    else {

                        p1darts=tempdarts;
                        p1totaldarts=temptotaldarts;
                        p1totaldarts9=temptotaldarts9;
                        p1totaldoubles=temptotaldoubles;

                        if (p1bestleg == 0) {
                            p1bestleg = p1darts;
                        }
                        else {
                            if (p1darts < p1bestleg) { p1bestleg = p1darts; }
                        }

                        replaceDataBaseScoresWinningLeg();

                        p1darts=0;
                        p2darts=0;
                        pause = false;
                        updateDatabase();
                        if (cpuMode && (activeplayer==1)) { updateCPU(); }

                        resetLegs();

                    }

                }
                else {

                    // Sent only when online and datareceived is false.
                    if (online && !datareceived) {

	                      sendOnlineData();

                    }

                    resetLegs();

                }



            }
            else {
									// In proscore mode nothing is sent before endmatch().
									if (online && !datareceived && !proscore) { sendOnlineData(); }
	                endmatch();
            }

        }             //end of winning by player 1

        else {                                  //player 2 must have won it.

            tiebreakaction();

            if (tiebreakinprogress==true && ((p2legs - p1legs) == 2)) {

                if (setscoring) { p2sets = p2sets + 1; }

                matchends=true;
                soundTag = 55;
                playMp3("gameshot");

                builder1.setMessage("Game, shot and the match to " + p2name);      //winners title.
                builder1.setIcon(R.drawable.bullseye);
                final AlertDialog dialog = builder1.create();
                dialog.show();

            }


            if (setscoring) {

                if (p2legs == legsperset) {

	                p2sets = p2sets + 1;
                    p2legs = 0;
                    p1legs = 0;

                    if (p2sets == winningscore) {

                        matchends=true;                //need to get out and finish match.
                        soundTag=55;
                        playMp3("gameshot");

                        builder1.setMessage("Game, shot and the match to " + p2name);      //winners title.
                        builder1.setIcon(R.drawable.bullseye);
                        final AlertDialog dialog = builder1.create();
                        dialog.show();

                    }
                    else if (threwfirstset==0) {               //match goes on: swap who throws first in the next set

                        threwfirstleg = 0;
                        threwfirstset = 1;

                    }
                    else {

                        threwfirstleg = 1;
                        threwfirstset = 0;

                    }
                }
            }
            else {                                  //if not doing sets

                if (p2legs == winningscore) {

                    matchends=true;                //need to get out and finish match.
                    soundTag=55;
                    playMp3("gameshot");

                    builder1.setMessage("Game, shot and the match to " + p2name);      //winners title.
                    builder1.setIcon(R.drawable.bullseye);
                    final AlertDialog dialog = builder1.create();
                    dialog.show();

                }
            }

            checkScores();

				if (matchends==false) {

                // The dart-count question is skipped in cpuMode as well as in cricket.
                if (proscore && !cpuMode && !cricket) {

                    pause=true;

                    builder1.setPositiveButton("                  One", new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int id) {

	                        //one dart was the leg winning one
	                        p2darts=p2darts - 2;
	                        p2totaldarts=p2totaldarts - 2;             //remove 2 excess darts from the total.

                            if (p2darts <= 9) {

                                p2totaldarts9=p2totaldarts9 - 2;

                            }

                            sendOnlineData();

	                        if (p2bestleg == 0) {
	                            p2bestleg = p2darts;
	                        }
	                        else {
	                            if (p2darts < p2bestleg) { p2bestleg = p2darts; }
	                        }

                            replaceDataBaseScoresWinningLeg();

                            p1darts=0;
	                        p2darts=0;
	                        pause = false;
	                        updateDatabase();
                            updateDisplay();
                            resumeAudio();

                        }
                    });
                    builder1.setNegativeButton("                  Two", new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int id) {

	                        //two darts were the leg winning ones
	                        p2darts--;
	                        p2totaldarts--;             //remove 1 excess dart from the total.

                            if (p2darts <= 9) {

                                p2totaldarts9--;

                            }

                            sendOnlineData();

                            if (p2bestleg == 0) {
	                            p2bestleg = p2darts;
	                        }
                            else {
                                if (p2darts < p2bestleg) { p2bestleg = p2darts; }
                            }

                            replaceDataBaseScoresWinningLeg();

                            p1darts=0;
	                        p2darts=0;
	                        pause = false;
	                        updateDatabase();
                            updateDisplay();
                            resumeAudio();

                        }
                    });
                    builder1.setNeutralButton("                  Three", new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int id) {


	                        sendOnlineData();

	                        if (p2bestleg == 0) {
	                            p2bestleg = p2darts;
	                        }
	                        else {
	                            if (p2darts < p2bestleg) { p2bestleg = p2darts; }
	                        }

                            replaceDataBaseScoresWinningLeg();

                            p1darts=0;
	                        p2darts=0;
	                        pause = false;
	                        updateDatabase();
                            updateDisplay();
                            resumeAudio();

                        }
                    });

                    if (!datareceived) {

	                    builder1.setMessage("How many darts did you throw this turn?");
	                    builder1.setTitle("RUSS BRAY DARTS SCORER PRO");
	                    builder1.setIcon(R.drawable.bullseye);
	                    final AlertDialog dialog = builder1.create();
	                    dialog.show();

                    }
                    else {

                        p2darts=tempdarts;
                        p2totaldarts=temptotaldarts;
                        p2totaldarts9=temptotaldarts9;
                        p2totaldoubles=temptotaldoubles;

                        if (p2bestleg == 0) {
                            p2bestleg = p2darts;
                        }
                        else {
                            if (p2darts < p2bestleg) { p2bestleg = p2darts; }
                        }

                        replaceDataBaseScoresWinningLeg();

                        p1darts=0;
                        p2darts=0;
                        pause = false;
                        updateDatabase();

                    }

                }
                else {

                    if (cpuMode) {

                        pause = false;
                        updateDatabase();

                    }

                    if (online && !datareceived) { sendOnlineData(); }

                }

                // Here resetLegs runs at once, even while the dart-count dialog is still open.
                resetLegs();


                }
                else {
										if (online && !datareceived && !proscore) { sendOnlineData(); }
						            endmatch();
                }

        }


        // Integer addition happens before the string join. Example: 3 and 2 sets give "5 SETS
        // PLAYED", not "32".
        if (winningscore == 0) {

	        if (setscoring) {

		        firstto = p1sets + p2sets + " SETS PLAYED";

	        } else {

		        firstto = p1legs + p2legs + " LEGS PLAYED";

	        }
        }

        firsttoLabel.setText(firstto);
		    // Also copied into MainActivity's static field.
		    MainActivity.firsttostring = firstto;

    }

    /**
     * Plays the "blank" clip only when nothing is playing.
     */
    protected void resumeAudio() {

        if (!soundplaying) {

            soundTag = 3001;
            playMp3("blank");

        }

    }

    /**
     * Clears the selected state of the 22 number buttons. Multiplier and cricket buttons are left
     * as they are.
     */
    protected void resetScoreButtons() {


        oneButton.setSelected(false);
        twoButton.setSelected(false);
        threeButton.setSelected(false);
        fourButton.setSelected(false);
        fiveButton.setSelected(false);
        sixButton.setSelected(false);
        sevenButton.setSelected(false);
        eightButton.setSelected(false);
        nineButton.setSelected(false);
        tenButton.setSelected(false);
        elevenButton.setSelected(false);
        twelveButton.setSelected(false);
        thirteenButton.setSelected(false);
        fourteenButton.setSelected(false);
        fifteenButton.setSelected(false);
        sixteenButton.setSelected(false);
        seventeenButton.setSelected(false);
        eighteenButton.setSelected(false);
        nineteenButton.setSelected(false);
        twentyButton.setSelected(false);
        twentyfiveButton.setSelected(false);
        zeroButton.setSelected(false);

    }

    /**
     * Only disables the multiplier buttons and leaves their selected state alone.
     */
    protected void disableXButtons() {

        X1Button.setEnabled(false);
        X2Button.setEnabled(false);
        X3Button.setEnabled(false);


    }



}

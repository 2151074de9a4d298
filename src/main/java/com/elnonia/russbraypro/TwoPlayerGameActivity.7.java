package com.elnonia.russbraypro;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Button;
import android.widget.ImageView;
import androidx.appcompat.app.AppCompatActivity;
import java.util.ArrayList;
import org.vosk.android.RecognitionListener;

/**
 * Two-player game screen with a CPU opponent that also takes Vosk speech recognition callbacks.
 */
public class TwoPlayerGameActivity extends AppCompatActivity implements RecognitionListener {

    SQLiteDatabase db;
    String matchid;// match id for cpu shot reference
    boolean cricket;
    ImageView dartone;
    ImageView darttwo;
    int CPULevel;
    int CPUShotNumber;
    int CPUscoreValue;
    boolean CPUDoubleIn;
    int startingnumber;
    /**
     * Set true only when a 20 or 60 was turned into 0.
     */
    boolean bounceout;
    boolean dartlow;
    Button cricketFifteenButton;
    Button cricketSixteenButton;
    Button cricketSeventeenButton;
    Button cricketEighteenButton;
    Button cricketNineteenButton;
    Button cricketTwentyButton;
    Button cricketTwentyFiveButton;

    int p1TwentyValue;
    int p1NineteenValue;
    int p1EighteenValue;
    int p1SeventeenValue;
    int p1SixteenValue;
    int p1FifteenValue;
    int p1TwentyFiveValue;
    int p2TwentyValue;
    int p2NineteenValue;
    int p2EighteenValue;
    int p2SeventeenValue;
    int p2SixteenValue;
    int p2FifteenValue;
    int p2TwentyFiveValue;
    int p1remaining;
    int p2remaining;

    int darttotal;

    ArrayList<Integer> arraytempcpuscores;
    /**
     * Indexed by remaining score, 0 to 170.
     */
    ArrayList<Integer> ArrayPerfectFinish;
    ArrayList<Integer> ArrayAverageFinish;
    ArrayList<Integer> ArrayPoorFinish;
    ArrayList<Integer> ArrayPoor501;

    /**
     * Works out the CPU's next dart and leaves its points in darttotal. It either reuses a throw
     * stored for this match or computes a new one, and in X01 stores that new one.
     */
    protected void updateCPUScore() {
    	// The list is rebuilt from scratch on each call. Each stored score is read as text and
    	// parsed back to an int.
    	arraytempcpuscores.clear();
    	String selectthrows = "select score from cpuscores where matchid =  ?";
		Cursor dartthrows = db.rawQuery(selectthrows, new String[]{String.valueOf(matchid)});
		  if (dartthrows.moveToFirst()) {
    		do {
    		int value = Integer.parseInt((dartthrows.getString(0)));
    		arraytempcpuscores.add(value);
    		}while(dartthrows.moveToNext());
   		 }
		   dartthrows.close();
    	
    	// Replay the throw already stored for this shot of the match
    	if (((CPUShotNumber < arraytempcpuscores.size() && p1remaining != startingnumber) || (CPUShotNumber < arraytempcpuscores.size() && p2remaining == startingnumber)) && (p2remaining - arraytempcpuscores.get(CPUShotNumber) > 1)){
    		// Both size checks run before get(), so the index is always in range when it is read.
    		// A stored throw is reused only if it leaves p2 above 1. With 40 left, a stored 39
    		// would leave 1, so a new throw is worked out instead.
    		darttotal = arraytempcpuscores.get(CPUShotNumber);
    	}else {    	
    	
    	// A new throw takes the index just after the throws already stored.
    	CPUShotNumber = arraytempcpuscores.size();
    	
    	if (cricket == true) {
    	}else {
    	// Cricket leaves CPUscoreValue as it was; only X01 counts down from p2remaining.
    	CPUscoreValue = p2remaining;
    	}
    
    	int highpercentagemark = 0;
    	int lowpercentagemark = 0;

    	// Lower levels raise both marks. startnumb runs 0 to 79. At level 20, 44 of the 80 values
    	// beat 35 for the top result, 34 give the single and 2 miss. At level 1, only 79 beats 78.
    	// A level outside 1 to 20 leaves both marks at 0, so any startnumb above 0 gives the top
    	// result.
    	if (CPULevel == 20) {highpercentagemark = 35; lowpercentagemark = 1;}
    	if (CPULevel == 19) {highpercentagemark = 39; lowpercentagemark = 2;}
    	if (CPULevel == 18) {highpercentagemark = 43; lowpercentagemark = 3;}
    	if (CPULevel == 17) {highpercentagemark = 46; lowpercentagemark = 5;}
    	if (CPULevel == 16) {highpercentagemark = 49; lowpercentagemark = 8;}
    	if (CPULevel == 15) {highpercentagemark = 53; lowpercentagemark = 8;}
    	if (CPULevel == 14) {highpercentagemark = 56; lowpercentagemark = 10;}
    	if (CPULevel == 13) {highpercentagemark = 59; lowpercentagemark = 12;}
    	if (CPULevel == 12) {highpercentagemark = 61; lowpercentagemark = 16;}
    	if (CPULevel == 11) {highpercentagemark = 63; lowpercentagemark = 19;}
    	if (CPULevel == 10) {highpercentagemark = 65; lowpercentagemark = 23;}
    	if (CPULevel == 9) {highpercentagemark = 66; lowpercentagemark = 27;}
    	if (CPULevel == 8) {highpercentagemark = 68; lowpercentagemark = 31;}
    	if (CPULevel == 7) {highpercentagemark = 69; lowpercentagemark = 36;}
    	if (CPULevel == 6) {highpercentagemark = 71; lowpercentagemark = 39;}
    	if (CPULevel == 5) {highpercentagemark = 73; lowpercentagemark = 42;}
    	if (CPULevel == 4) {highpercentagemark = 74; lowpercentagemark = 48;}
    	if (CPULevel == 3) {highpercentagemark = 76; lowpercentagemark = 50;}
    	if (CPULevel == 2) {highpercentagemark = 77; lowpercentagemark = 57;}
    	if (CPULevel == 1) {highpercentagemark = 78; lowpercentagemark = 58;}
    	
    	Math.random();
    	Math.random();
    	Math.random();
    	
    	// startnumb picks the accuracy band. execution indexes ArrayPoor501 and decides the bull
    	// cuts. bouncescore picks which segment a miss lands on.
    	int startnumb = (int) (Math.random() * 80);
    	int execution = (int) (Math.random() * 20);
    	int bouncescore = (int) (Math.random() * 20);

        int cpustartingnumber = startingnumber;



    	if (cricket == true) {	
    	double currentscore = 0;
    	int P1Score = 0;
		if (p1FifteenValue > 0) {P1Score = P1Score + p1FifteenValue;}
		if (p1SixteenValue > 0) {P1Score = P1Score + p1SixteenValue;}
		if (p1SeventeenValue > 0) {P1Score = P1Score + p1SeventeenValue;}
		if (p1EighteenValue > 0) {P1Score = P1Score + p1EighteenValue;}
		if (p1NineteenValue > 0) {P1Score = P1Score + p1NineteenValue;}
		if (p1TwentyValue > 0) {P1Score = P1Score + p1TwentyValue;}
		if (p1TwentyFiveValue > 0) {P1Score = P1Score + p1TwentyFiveValue;}
    	int P2Score = 0;
    	if (p2FifteenValue > 0) {P2Score = P2Score + p2FifteenValue;}
		if (p2SixteenValue > 0) {P2Score = P2Score + p2SixteenValue;}
		if (p2SeventeenValue > 0) {P2Score = P2Score + p2SeventeenValue;}
		if (p2EighteenValue > 0) {P2Score = P2Score + p2EighteenValue;}
		if (p2NineteenValue > 0) {P2Score = P2Score + p2NineteenValue;}
		if (p2TwentyValue > 0) {P2Score = P2Score + p2TwentyValue;}
		if (p2TwentyFiveValue > 0) {P2Score = P2Score + p2TwentyFiveValue;}
		
    	// Both halves require P2Score > P1Score, so CPULevel has no effect on this choice.
    	if (CPULevel >= 7 && P2Score > P1Score || CPULevel < 7 && P2Score > P1Score){
    	// When ahead, the first choice is a number where p1 stays above minus three times its
    	// value (-60 for 20) and p2 is still below 0. The later branches drop the p1 test.
    	if (cricketTwentyButton.isEnabled() == true && p1TwentyValue > -60 && p2TwentyValue < 0) {
        	// A top result is the treble and a middle one the single. A poor dart lands on one of
        	// the two segments beside it on a standard board, each when bouncescore falls in its
        	// half of 0 to 19.
        	if (startnumb > highpercentagemark) {currentscore = 60;}
        	else if (startnumb > lowpercentagemark) {currentscore = 20;}
        	else if (bouncescore <10) {currentscore = 1;}
        	else {currentscore = 5;}
    	}
    	else if (cricketNineteenButton.isEnabled() == true && p1NineteenValue > -57 && p2NineteenValue < 0) {
        	if (startnumb > highpercentagemark) {currentscore = 57;}
        	else if (startnumb > lowpercentagemark) {currentscore = 19;}
        	else if (bouncescore <10) {currentscore = 7;}
        	else {currentscore = 3;}
    	}
    	else if (cricketEighteenButton.isEnabled() == true && p1EighteenValue > -54&& p2EighteenValue < 0) {
        	if (startnumb > highpercentagemark) {currentscore = 54;}
        	else if (startnumb > lowpercentagemark) {currentscore = 18;}
        	else if (bouncescore <10) {currentscore = 1;}
        	else {currentscore = 4;}		
    	}
    	else if (cricketSeventeenButton.isEnabled() == true && p1SeventeenValue > -51 && p2SeventeenValue < 0) {
        	if (startnumb > highpercentagemark) {currentscore = 51;}
        	else if (startnumb > lowpercentagemark) {currentscore = 17;}
        	else if (bouncescore <10) {currentscore = 2;}
        	else {currentscore = 3;}	
    	}
    	else if (cricketSixteenButton.isEnabled() == true && p1SixteenValue > -48 && p2SixteenValue < 0) {
        	if (startnumb > highpercentagemark) {currentscore = 48;}
        	else if (startnumb > lowpercentagemark) {currentscore = 16;}
        	else if (bouncescore <10) {currentscore = 7;}
        	else {currentscore = 8;}	
    	}
    	else if (cricketFifteenButton.isEnabled() == true && p1FifteenValue > -45 && p2FifteenValue < 0) {
        	if (startnumb > highpercentagemark) {currentscore = 45;}
        	else if (startnumb > lowpercentagemark) {currentscore = 15;}
        	else if (bouncescore <10) {currentscore = 10;}
        	else {currentscore = 2;}	
    	}
    	else if (cricketTwentyFiveButton.isEnabled() == true && p1TwentyFiveValue > -75 && p2TwentyFiveValue < 0) {
        	// A poor bull dart gives 9, 6, 13 or 11, each for five of the twenty bouncescore
        	// values.
        	if (startnumb > highpercentagemark) {currentscore = 50;}
        	else if (startnumb > lowpercentagemark) {currentscore = 25;}
        	else if (bouncescore <5) {currentscore = 9;}
        	else if (bouncescore <10) {currentscore = 6;}
        	else if (bouncescore <15) {currentscore = 13;}
        	else {currentscore = 11;}
    	}
    	else if (cricketTwentyButton.isEnabled() == true && p2TwentyValue < 0) {
        	if (startnumb > highpercentagemark) {currentscore = 60;}
        	else if (startnumb > lowpercentagemark) {currentscore = 20;}
        	else if (bouncescore <10) {currentscore = 1;}
        	else {currentscore = 5;}		
    	}
    	else if (cricketNineteenButton.isEnabled() == true && p2NineteenValue < 0) {
        	if (startnumb > highpercentagemark) {currentscore = 57;}
        	else if (startnumb > lowpercentagemark) {currentscore = 19;}
        	else if (bouncescore <10) {currentscore = 7;}
        	else {currentscore = 3;}	
    	}
    	else if (cricketEighteenButton.isEnabled() == true && p2EighteenValue < 0) {
        	if (startnumb > highpercentagemark) {currentscore = 54;}
        	else if (startnumb > lowpercentagemark) {currentscore = 18;}
        	else if (bouncescore <10) {currentscore = 1;}
        	else {currentscore = 4;}	
    	}
    	else if (cricketSeventeenButton.isEnabled() == true && p2SeventeenValue < 0) {
        	if (startnumb > highpercentagemark) {currentscore = 51;}
        	else if (startnumb > lowpercentagemark) {currentscore = 17;}
        	else if (bouncescore <10) {currentscore = 2;}
        	else {currentscore = 3;}	
    	}
    	else if (cricketSixteenButton.isEnabled() == true && p2SixteenValue < 0) {
        	if (startnumb > highpercentagemark) {currentscore = 48;}
        	else if (startnumb > lowpercentagemark) {currentscore = 16;}
        	else if (bouncescore <10) {currentscore = 7;}
        	else {currentscore = 8;}	
    	}
    	else if (cricketFifteenButton.isEnabled() == true && p2FifteenValue < 0) {
        	if (startnumb > highpercentagemark) {currentscore = 45;}
        	else if (startnumb > lowpercentagemark) {currentscore = 15;}
        	else if (bouncescore <10) {currentscore = 10;}
        	else {currentscore = 2;}	
    	}
    	else if (cricketTwentyFiveButton.isEnabled() == true && p2TwentyFiveValue < 0) {
    		if (startnumb > highpercentagemark) {currentscore = 50;}
        	else if (startnumb > lowpercentagemark) {currentscore = 25;}
        	else if (bouncescore <5) {currentscore = 9;}
        	else if (bouncescore <10) {currentscore = 6;}
        	else if (bouncescore <15) {currentscore = 13;}
        	else {currentscore = 11;}		
    	}
    	else {
    		currentscore = 0;
    	}
    	}
    	else {
    	// When not ahead, 20, 19 and 18 are chosen only while MainActivity.comppaid is true.
    	// Without it, play starts at 17.
    	if (p1TwentyValue < 0 && MainActivity.comppaid == true ) {
    		if (startnumb > highpercentagemark) {currentscore = 60;}
    		else if (startnumb > lowpercentagemark) {currentscore = 20;}
    		else if (bouncescore <10) {currentscore = 1;}
    		else {currentscore = 5;}
        	
    	}
    	else if (p1TwentyValue >= 0 && p2TwentyValue < 0 && MainActivity.comppaid == true)  {
    		if (startnumb > highpercentagemark) {currentscore = 60;}
    		else if (startnumb > lowpercentagemark) {currentscore = 20;}
    		else if (bouncescore <10) {currentscore = 1;}
    		else {currentscore = 5;}
        	
    	}
    	else if (p1NineteenValue < 0 && MainActivity.comppaid == true ) {
    		if (startnumb > highpercentagemark) {currentscore = 57;}
        	else if (startnumb > lowpercentagemark) {currentscore = 19;}
        	else if (bouncescore <10) {currentscore = 7;}
        	else {currentscore = 3;}
        	
    	}
    	else if (p1NineteenValue >= 0 && p2NineteenValue < 0 && MainActivity.comppaid == true) {
    		if (startnumb > highpercentagemark) {currentscore = 57;}
        	else if (startnumb > lowpercentagemark) {currentscore = 19;}
        	else if (bouncescore <10) {currentscore = 7;}
        	else {currentscore = 3;}
    		
    	}
    	else if (p1EighteenValue < 0 && MainActivity.comppaid == true ) {
    		if (startnumb > highpercentagemark) {currentscore = 54;}
        	else if (startnumb > lowpercentagemark) {currentscore = 18;}
        	else if (bouncescore <10) {currentscore = 1;}
        	else {currentscore = 4;}
        	
    	}
    	else if (p1EighteenValue >= 0 && p2EighteenValue < 0 && MainActivity.comppaid == true) {
    		if (startnumb > highpercentagemark) {currentscore = 54;}
        	else if (startnumb > lowpercentagemark) {currentscore = 18;}
        	else if (bouncescore <10) {currentscore = 1;}
        	else {currentscore = 4;}
        
    	}
    	else if (p1SeventeenValue < 0) {     		
    		if (startnumb > highpercentagemark) {currentscore = 51;}
           	else if (startnumb > lowpercentagemark) {currentscore = 17;}
           	else if (bouncescore <10) {currentscore = 2;}
           	else {currentscore = 3;}
    	}
    	else if (p1SeventeenValue >= 0 && p2SeventeenValue < 0 ) {
        	if (startnumb > highpercentagemark) {currentscore = 51;}
           	else if (startnumb > lowpercentagemark) {currentscore = 17;}
           	else if (bouncescore <10) {currentscore = 2;}
           	else {currentscore = 3;}
        	
    	}
    	else if (p1SixteenValue < 0) {
       	if (startnumb > highpercentagemark) {currentscore = 48;}
       	else if (startnumb > lowpercentagemark) {currentscore = 16;}
       	else if (bouncescore <10) {currentscore = 7;}
       	else {currentscore = 8;}
    	}
    	else if (p1SixteenValue >= 0 && p2SixteenValue < 0) {
       	if (startnumb > highpercentagemark) {currentscore = 48;}
       	else if (startnumb > lowpercentagemark) {currentscore = 16;}
       	else if (bouncescore <10) {currentscore = 7;}
       	else {currentscore = 8;}
        	
    	}
    	else if (p1FifteenValue < 0) {
      	if (startnumb > highpercentagemark) {currentscore = 45;}
       	else if (startnumb > lowpercentagemark) {currentscore = 15;}
       	else if (bouncescore <10) {currentscore = 10;}
       	else {currentscore = 2;}
    	}
    	else if (p1FifteenValue >= 0 && p2FifteenValue < 0) {
          	if (startnumb > highpercentagemark) {currentscore = 45;}
           	else if (startnumb > lowpercentagemark) {currentscore = 15;}
           	else if (bouncescore <10) {currentscore = 10;}
           	else {currentscore = 2;}
        	
    	}
    	else if (p1TwentyFiveValue < 0) {
    		if (startnumb > highpercentagemark) {currentscore = 50;}
           	else if (startnumb > lowpercentagemark) {currentscore = 25;}
           	else if (bouncescore <5) {currentscore = 9;}
           	else if (bouncescore <10) {currentscore = 6;}
           	else if (bouncescore <15) {currentscore = 13;}
           	else {currentscore = 11;}
    	}
    	else if (p1TwentyFiveValue >= 0 && p2TwentyFiveValue < 0) {
    		if (startnumb > highpercentagemark) {currentscore = 50;}
           	else if (startnumb > lowpercentagemark) {currentscore = 25;}
           	else if (bouncescore <5) {currentscore = 9;}
           	else if (bouncescore <10) {currentscore = 6;}
           	else if (bouncescore <15) {currentscore = 13;}
           	else {currentscore = 11;}
    	}
    	else {
    		darttotal = 1;
    		currentscore = 0;
    	}
    	
    	}
    	int c = 0;   	
    	
    	// Bull cut for cricket: half the time a 50 drops to 25, and a 25 drops to a random 0 to
    	// 19.
    	if (currentscore == 50) {
    		if (execution < 10) {c = 25;}
    		else {c = 50;}
    	}
    	else if (currentscore == 25) {
    		if (execution < 10) {c = (int) (Math.random() * 20);}
    		else {c = 25;}
    	}
    	else {
    	c = (int) currentscore;
    	}

    	darttotal = c;
    	}
    	else{
    	bounceout = false;
    	int finalScore = 0;
		// Opening under double-in: only a top result scores 32, and any other dart leaves
		// finalScore at 0. At level 10, 14 of the 80 startnumb values exceed 65.
		if (CPUscoreValue == cpustartingnumber && CPUDoubleIn == true) {
    		if (startnumb > highpercentagemark) {finalScore = 32 ;}}
    		
    		else if (CPUscoreValue == 309 && dartone.getVisibility() == 4 || CPUscoreValue == 306 && dartone.getVisibility() == 4 || CPUscoreValue == 303 && dartone.getVisibility() == 4) {            
    			// getVisibility() returns 4 for View.INVISIBLE and 0 for View.VISIBLE, so these
    			// tests depend on which dart images are shown. These remainders aim at 19 rather
    			// than 20.
    			if (startnumb > highpercentagemark) { finalScore = 57;}
    			else if (startnumb > lowpercentagemark) {finalScore = 19;}
    			else {finalScore = ArrayPoor501.get(execution);
        	
    		}  
    		}
    		else if (CPUscoreValue == 308 && dartone.getVisibility() == 4 || CPUscoreValue == 302 && dartone.getVisibility() == 4) {
            	// These remainders aim at 18.
            	if (startnumb > highpercentagemark) { finalScore = 54;}
            	else if (startnumb > lowpercentagemark) {finalScore = 18;}
            	else {finalScore = ArrayPoor501.get(execution);
    		}
    		}
    		else if (CPUscoreValue == 284 && dartone.getVisibility() == 0 || CPUscoreValue == 287 && dartone.getVisibility() == 0) {
            	if (startnumb > highpercentagemark) { finalScore = 57;}
            	else if (startnumb > lowpercentagemark) {finalScore = 19;}
            	else {finalScore = ArrayPoor501.get(execution);
    		}
    		}	
    		else if (CPUscoreValue == 263 || CPUscoreValue == 269) {
            	if (startnumb > highpercentagemark) { finalScore = 57;}
            	else if (startnumb > lowpercentagemark) {finalScore = 19;}
            	else {finalScore = ArrayPoor501.get(execution);
    		}
    		}
    		else if (CPUscoreValue == 262 || CPUscoreValue == 265 || CPUscoreValue == 268) {
            	if (startnumb > highpercentagemark) { finalScore = 54;}
            	else if (startnumb > lowpercentagemark) {finalScore = 18;}
            	else {finalScore = ArrayPoor501.get(execution);
    		}
    		}
    		else if (CPUscoreValue == 183 && dartone.getVisibility() == 0 && darttwo.getVisibility() == 0 || CPUscoreValue == 186 && dartone.getVisibility() == 0 && darttwo.getVisibility() == 0 || CPUscoreValue == 189 && dartone.getVisibility() == 0 && darttwo.getVisibility() == 0) {
            	if (startnumb > highpercentagemark) {finalScore = 57;}
            	else if (startnumb > lowpercentagemark) {finalScore = 19;}
            	else {finalScore = ArrayPoor501.get(execution);
    		}
        	
    		}
    		else if (CPUscoreValue == 182 && dartone.getVisibility() == 0 && darttwo.getVisibility() == 0 || CPUscoreValue == 185 && dartone.getVisibility() == 0 && darttwo.getVisibility() == 0 || CPUscoreValue == 188 && dartone.getVisibility() == 0 && darttwo.getVisibility() == 0) {
            	if (startnumb > highpercentagemark) {finalScore = 54;}
            	else if (startnumb > lowpercentagemark) {finalScore = 18;}
            	else {finalScore = ArrayPoor501.get(execution);
    		}
        	
    		}
    		else if (CPUscoreValue == 101 && dartone.getVisibility() == 4 && p1remaining > 170) {
            	// This test must stay ahead of the CPUscoreValue <= 170 branch. Otherwise a
            	// remainder of 101 would take a finish from the tables instead of aiming at 20.
            	if (startnumb > highpercentagemark) {finalScore = 60;}
            	else if (startnumb > lowpercentagemark) {finalScore = 20;}
            	else {finalScore = ArrayPoor501.get(execution);
    		}
        	}
    		
        	else if (CPUscoreValue <= 170) {
        		if (startnumb > highpercentagemark) {
        		// ArrayPerfectFinish and ArrayAverageFinish are indexed by the remaining score, so
        		// each needs entries up to 170. With 50 left and the conditions unmet, both the
        		// perfect and average paths take index 18 of the perfect table.
        		if (CPUscoreValue == 50) {
        			if (p1remaining <= 170 && dartone.getVisibility() == 0 && darttwo.getVisibility() == 0){
        				finalScore = ArrayPerfectFinish.get(CPUscoreValue);
        				// Nothing here clears dartlow, so from now on every visit above 170 aims
        				// at 19 instead of 20.
        				dartlow = true;
        			}
        			else{finalScore = ArrayPerfectFinish.get(18);}
        			
        		}else{finalScore = ArrayPerfectFinish.get(CPUscoreValue);
        	}}
            	else if (startnumb > lowpercentagemark) {
            		if (CPUscoreValue == 50) {
            			if (p1remaining <= 170 && dartone.getVisibility() == 0 && darttwo.getVisibility() == 0){finalScore = ArrayAverageFinish.get(CPUscoreValue);
            			dartlow = true;
            			}
            			else{finalScore = ArrayPerfectFinish.get(18);}

            		}else{finalScore = ArrayAverageFinish.get(CPUscoreValue);
            	}}
            	else {
            	
            		// With 50 left, a poor dart scores a random 0 to 19.
            		if (CPUscoreValue == 50) {
            		finalScore = (int) (Math.random() * 20);
            	}else{finalScore = ArrayPoorFinish.get(CPUscoreValue);
            	}
            	}
            }
        	else {
        	
        		// Above 170, with no special remainder, the aim is 20, or 19 once dartlow is set.
        		// A poor dart takes ArrayPoor501 at execution, so that list needs 20 entries.
        		if (startnumb > highpercentagemark) {
        		if (dartlow == false){finalScore = 60;}
        		else{finalScore = 57;}}
            	else if (startnumb > lowpercentagemark) {
            		if (dartlow == false){finalScore = 20; }
            		else{finalScore = 19;}}
            	else {
        		finalScore = ArrayPoor501.get(execution);
        	}
        	}
        	// (int)(Math.random() * 50) equals 13 one time in 50. That is how often a 20 or 60
        	// bounces out to 0, and only while p1 has 100 or more left.
        	if ((int) (Math.random() * 50) == 13 && (finalScore ==20 || finalScore ==60) && p1remaining >= 100) {
        			finalScore = 0;
        			bounceout = true;
        	}
        	
            // This runs after every table lookup and the bounce-out, so a 50 or 25 from any source
            // is cut too. When execution is under 10, which is half the time, 50 becomes 25 and 25
            // becomes a random 0 to 19.
            if (finalScore == 50) {
        		if (execution < 10) {finalScore = 25;}
        	}
        	else if (finalScore == 25) {
        		if (execution < 10) {finalScore = (int) (Math.random() * 20);}
        		else {}
        	}

            CPUscoreValue = CPUscoreValue - finalScore;
            
            ContentValues values = new ContentValues();
            values.put("MATCHID", matchid);
            values.put("SCORE", finalScore);
            // SQLite table names ignore case, so this row is what the cpuscores query reads back.
            // Only this branch inserts, so this method never stores a cricket throw.
            db.insert("CPUSCORES", null, values);

            int c = (int) finalScore;
            darttotal = c;
            }
    
    }
    }
    
}

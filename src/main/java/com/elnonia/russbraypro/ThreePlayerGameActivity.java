package com.elnonia.russbraypro;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import org.vosk.Model;
import org.vosk.android.RecognitionListener;
import org.vosk.android.SpeechService;
import org.vosk.android.SpeechStreamService;

/**
 * Three-player game screen: state fields, button and label references, cricket and speech
 * settings, and the factory that builds an intent for launching the screen.
 */
public class ThreePlayerGameActivity extends AppCompatActivity implements RecognitionListener {

    /**
     * Request code for the record-audio permission request. Results are matched back by this
     * number, so it must stay distinct from other request codes this screen uses.
     */
    private static final int PERMISSIONS_REQUEST_RECORD_AUDIO = 1;

    ArrayList<MatchData> matchesarray = new ArrayList<>() ;
    Button oneButton, twoButton,threeButton, fourButton, fiveButton, sixButton, sevenButton,eightButton,nineButton,zeroButton,
            four3Button,five3Button,six3Button,one3Button,two3Button,three3Button,seven3Button,eight3Button,nine3Button,
            zero3Button, undothreeButton, cancelthreeButton, plusButton, tenButton;
    String playerid, playername, modestring;
    ArrayList<String> finishes;
    TextView scoreLabel, singlescoreLabel, firsttoLabel, firsttocLabel, setLabel, setcLabel;
    int numplayers, total, remaining, dartscore, totalscore, darttotal, p1rounds, highestout,dartsleg,legs,legsagainst;
    int throw3, totalscore9, p1marks, tempscore, p1bullmarks, p13bull, p15bull,p15mr,p17mr,p18mr,p19mr,p16bull,p14bull,subtotal;
    int bestleg,singlesValue,doubleshit, p16mr,sets,sixties,tempformat,tempbulls,tempmarks,scoreone,scoretwo,scorethree;
    boolean speechBOOL, primaryrecord,soundplaying,threevisible,singledarton,plusbuttoncancel,trackfinishes,flipped,turnonscores,setwon;
    String lastscorestring,audio,photo,firstto,dateString,gameString,matchid;
    int lastscore, hundreds, hundredeighties,legsperset, hundredforties,soundTag,winningscore,threwfirst,threwfirstleg,threwfirstset,pressCount;
    int tensValue, hundredsValue, highestscore, totaldarts, totaldarts9, totaldoubles, cricketScore;
    int cricketFifteenScore, cricketSixteenScore, cricketSeventeenScore, cricketEighteenScore, cricketNineteenScore, cricketTwentyScore, cricketTwentyFiveScore;
    private Model model;
    MediaPlayer mPlayer;
    MatchData winningPlayer, match1;
    ArrayList playersarray;
    int playerwin;

    private long mLastClickTime = 0L;

    /**
     * The static fields here belong to the class rather than to one instance. Their values are
     * shared by every instance of this screen and last for the life of the process.
     */
    public static int startingnumber;
    public static boolean matchends, cricket;
    public static String format = "";
    public static Button cricketFifteenButton, cricketSixteenButton, cricketSeventeenButton, cricketEighteenButton, cricketNineteenButton, cricketTwentyButton, cricketTwentyFiveButton;
    SQLiteDatabase db;
    DataBaseMainHelper myDbHelper;
    RecyclerView recyclerView;
    private MyRecyclerViewThreeGameAdapter adapter;
    private MyRecyclerViewThreeCricketGameAdapter adapterc;
    View x01view, cricketview, singledartview,threedartview, bottomoview;
    View stackOneB, stackOneC, stackOneD, stackOneE, stackOneF, stackQuickScore, stackThreeB, stackThreeC, stackThreeD, stackThreeE;
    Button X1Button,X2Button, X3Button,speechButton, fifteenButton, sixteenButton, seventeenButton, eighteenButton, nineteenButton, twentyButton, twentyfiveButton, elevenButton, twelveButton,thirteenButton,fourteenButton,cricketUndoButton, cricketNextButton,cancelsingleButton, undosingleButton, okButton, plusExtraButton,hundredscoreButton, sixtyscoreButton, hundredfortyscoreButton, hundredeightyscoreButton;
    private SpeechService speechService;
    private SpeechStreamService speechStreamService;
    boolean proscore,pause,scoreBOOL,doublein,doubleon,setscoring;
    /**
     * Key for the one extra that newIntent adds. Changing its text changes the name every reader
     * of that extra has to look up.
     */
    private static final String matchidtemp = "com.elnonia.is_true";


    private Toolbar toolbar;
    private Menu menu;

    /**
     * Builds an explicit intent for this screen with s stored under the matchidtemp key. Extras
     * are looked up by exact key, so whoever reads s back must use that same constant. A null s is
     * stored as null, and this method only builds the intent without starting it.
     */
    public static Intent newIntent(Context context, String s) {
        Intent intent = new Intent(context, ThreePlayerGameActivity.class);
        intent.putExtra(matchidtemp, s);
        return intent;
    }

}

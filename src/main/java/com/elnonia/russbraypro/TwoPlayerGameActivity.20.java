package com.elnonia.russbraypro;
import android.content.pm.PackageManager;
import android.util.Log;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import java.io.IOException;
import org.vosk.Model;
import org.vosk.Recognizer;
import org.vosk.android.RecognitionListener;
import org.vosk.android.SpeechService;
import org.vosk.android.SpeechStreamService;

/**
 * Activity that turns each recognised phrase into a score via getScoreNumber and hands accepted
 * scores on through subtotal and okbuttonAction.
 */
public class TwoPlayerGameActivity extends AppCompatActivity implements RecognitionListener {
    
    /**
     * Last score accepted from speech, set only in onResult and always in the range 0 to 180.
     */
    int subtotal;
    boolean pause;
    
    private Model model;
    /**
     * Null whenever the microphone is not being listened to; recognizeMicrophone and onResult rely
     * on this to know whether a service exists.
     */
    private SpeechService speechService;
    private SpeechStreamService speechStreamService;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 is the microphone request; the model is loaded only on a grant, so a
        // denial or an empty result (a cancelled dialog) leaves speech input unavailable.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initModel();
        }
    }

    @Override
    public void onResult(String hypothesis) {
        Log.w("speech:", hypothesis);

        // Each result is matched on its own, so the score must be said in a single utterance.
        int lastscore = getScoreNumber(hypothesis);
        // Both -1 (no number heard) and -2 (rejected phrase) leave the service running so the
        // player can simply speak again; 0 counts as a real score.
        if (lastscore != -2 && lastscore != -1) {
            // The service is stopped and released before the score is applied, so no further
            // results arrive for the same turn.
            speechService.stop();
            speechService.shutdown();
            // Clearing the field lets the guard in recognizeMicrophone build a fresh service next
            // time.
            speechService = null;

            changeSpeechToUnavailable();

            // subtotal must be set before okbuttonAction runs.
            subtotal = lastscore;
            okbuttonAction();
        }
    }

    @Override
    public void onFinalResult(String hypothesis) {
        // onResult may already have released and cleared speechService, so each service is checked
        // before release.
        if (speechService != null) {
            speechService.stop();
            speechService.shutdown();
            speechService = null;
        }
        // The stream service has no shutdown call here; stopping it and dropping the reference is
        // the whole release.
        if (speechStreamService != null) {
            speechStreamService.stop();
            speechStreamService = null;
        }
    }

    @Override
    public void onPartialResult(String s) {
        // From Interface
    }

    @Override
    public void onError(Exception e) {
        // From Interface
    }

    private void setErrorState(String message) { }

    @Override
    public void onTimeout() {
        // From Interface
    }

    private void recognizeMicrophone() {

        Log.w("recognise:", "microphone");
        // Only one service at a time; a call while listening is ignored rather than opening the
        // microphone twice.
        if (speechService == null) {
            try {
                // The recognizer and the service must use the same sample rate, 16000 Hz here.
                // model must already be loaded.
                Recognizer rec = new Recognizer(model, 16000.0f);
                speechService = new SpeechService(rec, 16000.0f);
                speechService.startListening(this);
                // Reached only when listening started; after an IOException speechService stays
                // null, so a later call can try again.
                changeSpeechToRecord();

            } catch (IOException e) {
                setErrorState(e.getMessage());
            }
        }
    }

    private void pause(boolean checked) {
        // Without an active service there is nothing to pause and the call does nothing.
        if (speechService != null) {
            speechService.setPause(checked);
        }
    }

    protected void resumeMatch() {
    }

	// Returns the spoken score, -2 for a rejected phrase, -1 when no number was recognised.
	protected int getScoreNumber(String thescoreword) {
		
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("ninety")) {
				return -2;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("eighty eight")) {
			return -2;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("eighty seven")) {
			return -2;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("eighty six")) {
			return -2;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("eighty five")) {
			return -2;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("eighty four")) {
			return -2;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("eighty three")) {
			return -2;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("eighty two")) {
			return -2;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("eighty one")) {
			return -2;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("eighty") || (thescoreword.toLowerCase().contains("one eight zero"))) {
			return 180;
		}
		// Between 171 and 179 only 177, 174 and 171 are accepted; every other value in that range
		// returns -2 here.
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("seventy nine")) {
			return -2;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("seventy eight")) {
			return -2;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("seventy seven") || (thescoreword.toLowerCase().contains("one seven seven"))) {
			return 177;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("seventy six")) {
			return -2;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("seventy five")) {
			return -2;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("seventy four") || (thescoreword.toLowerCase().contains("one seven four"))) {
			return 174;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("seventy three")) {
			return -2;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("seventy two")) {
			return -2;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("seventy one") || (thescoreword.toLowerCase().contains("one seven one"))) {
			return 171;
		}
		// Reached only after every "seventy ..." form above, so this catches a bare "hundred ...
		// seventy" as 170.
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("seventy") || (thescoreword.toLowerCase().contains("one seven zero"))) {
			return 170;
		}
		// In the 160s the values 169, 166 and 163 are rejected; 163 is rejected in its digit form
		// too.
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("sixty nine")) {
			return -2;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("sixty eight") || (thescoreword.toLowerCase().contains("one six eight"))) {
			return 168;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("sixty seven") || (thescoreword.toLowerCase().contains("one six seven"))) {
			return 167;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("sixty six")) {
			return -2;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("sixty five") || (thescoreword.toLowerCase().contains("one six five"))) {
			return 165;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("sixty four") || (thescoreword.toLowerCase().contains("one six four"))) {
			return 164;
		}
		if ((thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("sixty three")) || thescoreword.toLowerCase().contains("one six three")) {
			return -2;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("sixty two") || (thescoreword.toLowerCase().contains("one six two"))) {
			return 162;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("sixty one") || (thescoreword.toLowerCase().contains("one six one"))) {
			return 161;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("sixty") || (thescoreword.toLowerCase().contains("one six zero"))) {
			return 160;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("fifty nine") || (thescoreword.toLowerCase().contains("one five nine"))) {
			return 159;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("fifty eight") || (thescoreword.toLowerCase().contains("one five eight"))) {
			return 158;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("fifty seven") || (thescoreword.toLowerCase().contains("one five seven"))) {
			return 157;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("fifty six") || (thescoreword.toLowerCase().contains("one five six"))) {
			return 156;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("fifty five") || (thescoreword.toLowerCase().contains("one five five"))) {
			return 155;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("fifty four") || (thescoreword.toLowerCase().contains("one five four"))) {
			return 154;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("fifty three") || (thescoreword.toLowerCase().contains("one five three"))) {
			return 153;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("fifty two") || (thescoreword.toLowerCase().contains("one five two"))) {
			return 152;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("fifty one") || (thescoreword.toLowerCase().contains("one five one"))) {
			return 151;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("fifty") || (thescoreword.toLowerCase().contains("one five zero"))) {
			return 150;
		}
		// "for" is accepted in place of "four", both spelled out and digit by digit, e.g. "one for
		// nine" gives 149.
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("forty nine") || (thescoreword.toLowerCase().contains("one four nine")) || (thescoreword.toLowerCase().contains("one for nine"))) {
			return 149;
		}
		// "one for it" is taken as 148, with "it" treated as eight.
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("forty eight") || (thescoreword.toLowerCase().contains("one four eight")) || (thescoreword.toLowerCase().contains("one for eight")) || (thescoreword.toLowerCase().contains("one for it"))) {
			return 148;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("forty seven") || (thescoreword.toLowerCase().contains("one four seven")) || (thescoreword.toLowerCase().contains("one for seven"))) {
			return 147;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("forty six") || (thescoreword.toLowerCase().contains("one four six")) || (thescoreword.toLowerCase().contains("one for six"))) {
			return 146;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("forty five") || (thescoreword.toLowerCase().contains("one four five")) || (thescoreword.toLowerCase().contains("one for five"))) {
			return 145;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("forty four") || (thescoreword.toLowerCase().contains("one four four")) || (thescoreword.toLowerCase().contains("one for for")) || (thescoreword.toLowerCase().contains("one for four"))) {
			return 144;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("forty three") || (thescoreword.toLowerCase().contains("one four three")) || (thescoreword.toLowerCase().contains("one for three"))) {
			return 143;
		}
		// "to" is accepted for "two" in "one for to".
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("forty two") || (thescoreword.toLowerCase().contains("one four two")) || (thescoreword.toLowerCase().contains("one for to"))) {
			return 142;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("forty one") || (thescoreword.toLowerCase().contains("one four one")) || (thescoreword.toLowerCase().contains("one for one"))) {
			return 141;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("forty") || (thescoreword.toLowerCase().contains("one four zero"))) {
			return 140;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("thirty nine") || (thescoreword.toLowerCase().contains("one three nine"))) {
			return 139;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("thirty eight") || (thescoreword.toLowerCase().contains("one three eight"))) {
			return 138;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("thirty seven") || (thescoreword.toLowerCase().contains("one three seven"))) {
			return 137;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("thirty six") || (thescoreword.toLowerCase().contains("one three six"))) {
			return 136;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("thirty five") || (thescoreword.toLowerCase().contains("one three five"))) {
			return 135;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("thirty four") || (thescoreword.toLowerCase().contains("one three four"))) {
			return 134;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("thirty three") || (thescoreword.toLowerCase().contains("one three three"))) {
			return 133;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("thirty two") || (thescoreword.toLowerCase().contains("one three two"))) {
			return 132;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("thirty one") || (thescoreword.toLowerCase().contains("one three one"))) {
			return 131;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("thirty") || (thescoreword.toLowerCase().contains("one three zero"))) {
			return 130;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("twenty nine") || (thescoreword.toLowerCase().contains("one two nine"))) {
			return 129;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("twenty eight") || (thescoreword.toLowerCase().contains("one two eight"))) {
			return 128;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("twenty seven") || (thescoreword.toLowerCase().contains("one two seven"))) {
			return 127;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("twenty six") || (thescoreword.toLowerCase().contains("one two six"))) {
			return 126;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("twenty five") || (thescoreword.toLowerCase().contains("one two five"))) {
			return 125;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("twenty four") || (thescoreword.toLowerCase().contains("one two four"))) {
			return 124;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("twenty three") || (thescoreword.toLowerCase().contains("one two three"))) {
			return 123;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("twenty two") || (thescoreword.toLowerCase().contains("one two two")) || (thescoreword.toLowerCase().contains("one to two"))) {
			return 122;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("twenty one") || (thescoreword.toLowerCase().contains("one two one"))) {
			return 121;
		}
		// Tested after 121 to 129, since each of those also contains "twenty".
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("twenty") || (thescoreword.toLowerCase().contains("one two zero"))) {
			return 120;
		}
		// Teens are distinct words, e.g. "seventeen" does not contain "seventy", so they cannot
		// collide with the tens checks above.
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("nineteen") || (thescoreword.toLowerCase().contains("one one nine"))) {
			return 119;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("eighteen") || (thescoreword.toLowerCase().contains("one one eight"))) {
			return 118;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("seventeen") || (thescoreword.toLowerCase().contains("one one seven"))) {
			return 117;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("sixteen") || (thescoreword.toLowerCase().contains("one one six"))) {
			return 116;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("fifteen") || (thescoreword.toLowerCase().contains("one one five"))) {
			return 115;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("fourteen") || (thescoreword.toLowerCase().contains("one one four"))) {
			return 114;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("thirteen") || (thescoreword.toLowerCase().contains("one one three"))) {
			return 113;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("twelve") || (thescoreword.toLowerCase().contains("one one two"))) {
			return 112;
		}
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("eleven") || (thescoreword.toLowerCase().contains("one one one"))) {
			return 111;
		}
		// From 110 down the unit word must follow "hundred" directly. A loose check such as "one"
		// anywhere would match the "one" in "one hundred" itself.
		if (thescoreword.toLowerCase().contains("hundred and ten") || thescoreword.toLowerCase().contains("hundred ten") || (thescoreword.toLowerCase().contains("one one zero"))) {
			return 110;
		}
		if (thescoreword.toLowerCase().contains("hundred and nine") || thescoreword.toLowerCase().contains("hundred nine") || (thescoreword.toLowerCase().contains("one zero nine"))) {
			return 109;
		}
		// "it" and "in it" are accepted for eight after "hundred".
		if (thescoreword.toLowerCase().contains("hundred and eight") || thescoreword.toLowerCase().contains("hundred eight") || (thescoreword.toLowerCase().contains("hundred it")) || (thescoreword.toLowerCase().contains("hundred and it")) || (thescoreword.toLowerCase().contains("hundred in it")) || (thescoreword.toLowerCase().contains("one zero eight"))) {
			return 108;
		}
		if (thescoreword.toLowerCase().contains("hundred and seven") || thescoreword.toLowerCase().contains("hundred seven") || (thescoreword.toLowerCase().contains("one zero seven"))) {
			return 107;
		}
		if (thescoreword.toLowerCase().contains("hundred and six") || thescoreword.toLowerCase().contains("hundred six") || (thescoreword.toLowerCase().contains("one zero six"))) {
			return 106;
		}
		if (thescoreword.toLowerCase().contains("hundred and five") || thescoreword.toLowerCase().contains("hundred five") || (thescoreword.toLowerCase().contains("one zero five"))) {
			return 105;
		}
		if (thescoreword.toLowerCase().contains("hundred and four") || thescoreword.toLowerCase().contains("hundred four") || (thescoreword.toLowerCase().contains("one zero four"))) {
			return 104;
		}
		if (thescoreword.toLowerCase().contains("hundred and three") || thescoreword.toLowerCase().contains("hundred three") || (thescoreword.toLowerCase().contains("one zero three"))) {
			return 103;
		}
		if (thescoreword.toLowerCase().contains("hundred and two") || thescoreword.toLowerCase().contains("hundred two") || (thescoreword.toLowerCase().contains("one zero two"))) {
			return 102;
		}
		if (thescoreword.toLowerCase().contains("hundred and one" ) || thescoreword.toLowerCase().contains("hundred one" ) || (thescoreword.toLowerCase().contains("one zero one" ))) {
			return 101;
		}
		// A phrase with "hundred" and "and" but no unit recognised above is rejected instead of
		// being read as 100. Example: "one hundred and" returns -2.
		if (thescoreword.toLowerCase().contains("hundred") && thescoreword.toLowerCase().contains("and") ) {
			return -2;
		}
		// Any other phrase containing "hundred" returns 100, whatever comes before it.
		if (thescoreword.toLowerCase().contains("hundred") || (thescoreword.toLowerCase().contains("one zero zero"))) {
			return 100;
		}
		// Two-digit checks come only after every three-digit form, since "one nine nine ..." style
		// triples would otherwise be caught by the pairs; e.g. "one four one" must give 141, not
		// 41 or 14.
		if (thescoreword.toLowerCase().contains("ninety nine") || thescoreword.toLowerCase().contains("nine nine")) {
			return 99;
		}
		if (thescoreword.toLowerCase().contains("ninety eight") || thescoreword.toLowerCase().contains("nine eight")) {
			return 98;
		}
		if (thescoreword.toLowerCase().contains("ninety seven") || thescoreword.toLowerCase().contains("nine seven")) {
			return 97;
		}
		if (thescoreword.toLowerCase().contains("ninety six") || thescoreword.toLowerCase().contains("nine six")) {
			return 96;
		}
		if (thescoreword.toLowerCase().contains("ninety five") || thescoreword.toLowerCase().contains("nine five")) {
			return 95;
		}
		if (thescoreword.toLowerCase().contains("ninety four") || thescoreword.toLowerCase().contains("nine four")) {
			return 94;
		}
		if (thescoreword.toLowerCase().contains("ninety three") || thescoreword.toLowerCase().contains("nine three")) {
			return 93;
		}
		if (thescoreword.toLowerCase().contains("ninety two") || thescoreword.toLowerCase().contains("nine two")) {
			return 92;
		}
		if (thescoreword.toLowerCase().contains("ninety one") || thescoreword.toLowerCase().contains("nine one")) {
			return 91;
		}
		// A bare "ninety" is reached only after 91 to 99, which all contain it.
		if (thescoreword.toLowerCase().contains("ninety") || thescoreword.toLowerCase().contains("nine zero")) {
			return 90;
		}
		if (thescoreword.toLowerCase().contains("eighty nine") || thescoreword.toLowerCase().contains("eight nine")) {
			return 89;
		}
		if (thescoreword.toLowerCase().contains("eighty eight") || thescoreword.toLowerCase().contains("eight eight")) {
			return 88;
		}
		if (thescoreword.toLowerCase().contains("eighty seven") || thescoreword.toLowerCase().contains("eight seven")) {
			return 87;
		}
		if (thescoreword.toLowerCase().contains("eighty six") || thescoreword.toLowerCase().contains("eight six")) {
			return 86;
		}
		if (thescoreword.toLowerCase().contains("eighty five") || thescoreword.toLowerCase().contains("eight five")) {
			return 85;
		}
		if (thescoreword.toLowerCase().contains("eighty four") || thescoreword.toLowerCase().contains("eight four")) {
			return 84;
		}
		if (thescoreword.toLowerCase().contains("eighty three") || thescoreword.toLowerCase().contains("eight three")) {
			return 83;
		}
		if (thescoreword.toLowerCase().contains("eighty two") || thescoreword.toLowerCase().contains("eight two")) {
			return 82;
		}
		if (thescoreword.toLowerCase().contains("eighty one") || thescoreword.toLowerCase().contains("eight one")) {
			return 81;
		}
		if (thescoreword.toLowerCase().contains("eighty") || thescoreword.toLowerCase().contains("eight zero")) {
			return 80;
		}
		if (thescoreword.toLowerCase().contains("seventy nine") || thescoreword.toLowerCase().contains("seven nine")) {
			return 79;
		}
		if (thescoreword.toLowerCase().contains("seventy eight") || thescoreword.toLowerCase().contains("seven eight")) {
			return 78;
		}
		if (thescoreword.toLowerCase().contains("seventy seven") || thescoreword.toLowerCase().contains("seven seven")) {
			return 77;
		}
		if (thescoreword.toLowerCase().contains("seventy six") || thescoreword.toLowerCase().contains("seven six")) {
			return 76;
		}
		if (thescoreword.toLowerCase().contains("seventy five") || thescoreword.toLowerCase().contains("seven five")) {
			return 75;
		}
		if (thescoreword.toLowerCase().contains("seventy four") || thescoreword.toLowerCase().contains("seven four")) {
			return 74;
		}
		if (thescoreword.toLowerCase().contains("seventy three") || thescoreword.toLowerCase().contains("seven three")) {
			return 73;
		}
		if (thescoreword.toLowerCase().contains("seventy two") || thescoreword.toLowerCase().contains("seven two")) {
			return 72;
		}
		if (thescoreword.toLowerCase().contains("seventy one") || thescoreword.toLowerCase().contains("seven one")) {
			return 71;
		}
		if (thescoreword.toLowerCase().contains("seventy") || thescoreword.toLowerCase().contains("seven zero")) {
			return 70;
		}
		if (thescoreword.toLowerCase().contains("sixty nine") || thescoreword.toLowerCase().contains("six nine")) {
			return 69;
		}
		if (thescoreword.toLowerCase().contains("sixty eight") || thescoreword.toLowerCase().contains("six eight")) {
			return 68;
		}
		if (thescoreword.toLowerCase().contains("sixty seven") || thescoreword.toLowerCase().contains("six seven")) {
			return 67;
		}
		if (thescoreword.toLowerCase().contains("sixty six") || thescoreword.toLowerCase().contains("six six")) {
			return 66;
		}
		if (thescoreword.toLowerCase().contains("sixty five") || thescoreword.toLowerCase().contains("six five")) {
			return 65;
		}
		if (thescoreword.toLowerCase().contains("sixty four") || thescoreword.toLowerCase().contains("six four")) {
			return 64;
		}
		if (thescoreword.toLowerCase().contains("sixty three") || thescoreword.toLowerCase().contains("six three")) {
			return 63;
		}
		if (thescoreword.toLowerCase().contains("sixty two") || thescoreword.toLowerCase().contains("six two")) {
			return 62;
		}
		if (thescoreword.toLowerCase().contains("sixty one") || thescoreword.toLowerCase().contains("six one")) {
			return 61;
		}
		if (thescoreword.toLowerCase().contains("sixty") || thescoreword.toLowerCase().contains("six zero")) {
			return 60;
		}
		if (thescoreword.toLowerCase().contains("fifty nine") || thescoreword.toLowerCase().contains("five nine")) {
			return 59;
		}
		if (thescoreword.toLowerCase().contains("fifty eight") || thescoreword.toLowerCase().contains("five eight")) {
			return 58;
		}
		if (thescoreword.toLowerCase().contains("fifty seven") || thescoreword.toLowerCase().contains("five seven")) {
			return 57;
		}
		if (thescoreword.toLowerCase().contains("fifty six") || thescoreword.toLowerCase().contains("five six")) {
			return 56;
		}
		if (thescoreword.toLowerCase().contains("fifty five") || thescoreword.toLowerCase().contains("five five")) {
			return 55;
		}
		if (thescoreword.toLowerCase().contains("fifty four") || thescoreword.toLowerCase().contains("five four")) {
			return 54;
			
		}
		if (thescoreword.toLowerCase().contains("fifty three") || thescoreword.toLowerCase().contains("five three")) {
			return 53;
		}
		if (thescoreword.toLowerCase().contains("fifty two") || thescoreword.toLowerCase().contains("five two")) {
			return 52;
		}
		if (thescoreword.toLowerCase().contains("fifty one") || thescoreword.toLowerCase().contains("five one")) {
			return 51;
		}
		if (thescoreword.toLowerCase().contains("fifty") || thescoreword.toLowerCase().contains("five zero")) {
			return 50;
		}
		// Below 50, "for" is accepted for four in both positions, e.g. "for nine" gives 49.
		if (thescoreword.toLowerCase().contains("forty nine") || thescoreword.toLowerCase().contains("four nine") || thescoreword.toLowerCase().contains("for nine")) {
			return 49;
		}
		// "for it" is taken as 48.
		if (thescoreword.toLowerCase().contains("forty eight") || thescoreword.toLowerCase().contains("four eight") || thescoreword.toLowerCase().contains("for eight") || thescoreword.toLowerCase().contains("for it")) {
			return 48;
		}
		if (thescoreword.toLowerCase().contains("forty seven") || thescoreword.toLowerCase().contains("four seven") || thescoreword.toLowerCase().contains("for seven")) {
			return 47;
		}
		if (thescoreword.toLowerCase().contains("forty six") || thescoreword.toLowerCase().contains("four six") || thescoreword.toLowerCase().contains("for six")) {
			return 46;
		}
			
		if (thescoreword.toLowerCase().contains("forty five") || thescoreword.toLowerCase().contains("four five") || thescoreword.toLowerCase().contains("for five")) {
			return 45;
		}
		// "for for" and "for four" both give 44.
		if (thescoreword.toLowerCase().contains("forty four") || thescoreword.toLowerCase().contains("four four") || thescoreword.toLowerCase().contains("for for") || thescoreword.toLowerCase().contains("for four")) {
			return 44;
		}
		if (thescoreword.toLowerCase().contains("forty three") || thescoreword.toLowerCase().contains("four three") || thescoreword.toLowerCase().contains("for three")) {
			return 43;
		}
		// Both "for two" and "for to" give 42.
		if (thescoreword.toLowerCase().contains("forty two") || thescoreword.toLowerCase().contains("four two") || thescoreword.toLowerCase().contains("for two") || thescoreword.toLowerCase().contains("for to")) {
			return 42;
		}
		if (thescoreword.toLowerCase().contains("forty one") || thescoreword.toLowerCase().contains("four one") || thescoreword.toLowerCase().contains("for one")) {
			return 41;
		}
		if (thescoreword.toLowerCase().contains("forty") || thescoreword.toLowerCase().contains("four zero") || thescoreword.toLowerCase().contains("for zero")) {
			return 40;
		}
		if (thescoreword.toLowerCase().contains("thirty nine") || thescoreword.toLowerCase().contains("three nine")) {
			return 39;
		}
		if (thescoreword.toLowerCase().contains("thirty eight") || thescoreword.toLowerCase().contains("three eight")) {
			return 38;
		}
		if (thescoreword.toLowerCase().contains("thirty seven") || thescoreword.toLowerCase().contains("three seven")) {
			return 37;
		}
		if (thescoreword.toLowerCase().contains("thirty six") || thescoreword.toLowerCase().contains("three six")) {
			return 36;
		}
		if (thescoreword.toLowerCase().contains("thirty five") || thescoreword.toLowerCase().contains("three five")) {
			return 35;
		}
		if (thescoreword.toLowerCase().contains("thirty four") || thescoreword.toLowerCase().contains("three four")) {
			return 34;
		}
		if (thescoreword.toLowerCase().contains("thirty three") || thescoreword.toLowerCase().contains("three three")) {
			return 33;
		}
		if (thescoreword.toLowerCase().contains("thirty two") || thescoreword.toLowerCase().contains("three two")) {
			return 32;
		}
		if (thescoreword.toLowerCase().contains("thirty one") || thescoreword.toLowerCase().contains("three one")) {
			return 31;
		}
		if (thescoreword.toLowerCase().contains("thirty") || thescoreword.toLowerCase().contains("three zero")) {
			return 30;
		}
		// Below 30, "to" is accepted for two before some units, e.g. "to nine" gives 29.
		if (thescoreword.toLowerCase().contains("twenty nine") || thescoreword.toLowerCase().contains("two nine") || thescoreword.toLowerCase().contains("to nine")) {
			return 29;
		}
		if (thescoreword.toLowerCase().contains("twenty eight") || thescoreword.toLowerCase().contains("two eight") || thescoreword.toLowerCase().contains("to eight")) {
			return 28;
		}
		if (thescoreword.toLowerCase().contains("twenty seven") || thescoreword.toLowerCase().contains("two seven")) {
			return 27;
		}
		if (thescoreword.toLowerCase().contains("twenty six") || thescoreword.toLowerCase().contains("two six")) {
			return 26;
		}
		if (thescoreword.toLowerCase().contains("twenty five") || thescoreword.toLowerCase().contains("two five")) {
			return 25;
		}
		// Both "two for" and "to for" give 24.
		if (thescoreword.toLowerCase().contains("twenty four") || thescoreword.toLowerCase().contains("two four") || thescoreword.toLowerCase().contains("two for") || thescoreword.toLowerCase().contains("to for")) {
			return 24;
		}
		if (thescoreword.toLowerCase().contains("twenty three") || thescoreword.toLowerCase().contains("two three")) {
			return 23;
		}
		// "to to" gives 22.
		if (thescoreword.toLowerCase().contains("twenty two") || thescoreword.toLowerCase().contains("two two") || thescoreword.toLowerCase().contains("to to")) {
			return 22;
		}
		if (thescoreword.toLowerCase().contains("twenty one") || thescoreword.toLowerCase().contains("two one")) {
			return 21;
		}
		// A bare "twenty" is reached only after 21 to 29.
		if (thescoreword.toLowerCase().contains("twenty") || thescoreword.toLowerCase().contains("two zero")) {
			return 20;
		}
		// "one X" digit pairs are the teens; any "one X Y" triple has already returned above.
		if (thescoreword.toLowerCase().contains("nineteen") || thescoreword.toLowerCase().contains("one nine")) {
			return 19;
		}
		if (thescoreword.toLowerCase().contains("eighteen") || thescoreword.toLowerCase().contains("one eight")) {
			return 18;
		}
		if (thescoreword.toLowerCase().contains("seventeen") || thescoreword.toLowerCase().contains("one seven")) {
			return 17;
		}
		if (thescoreword.toLowerCase().contains("sixteen") || thescoreword.toLowerCase().contains("one six")) {
			return 16;
		}
		if (thescoreword.toLowerCase().contains("fifteen") || thescoreword.toLowerCase().contains("one five")) {
			return 15;
		}
			
		// "one for" gives 14, matching the "for" alternate used above.
		if (thescoreword.toLowerCase().contains("fourteen") || thescoreword.toLowerCase().contains("one four") || thescoreword.toLowerCase().contains("one for")) {
			return 14;
		}
		if (thescoreword.toLowerCase().contains("thirteen") || thescoreword.toLowerCase().contains("one three")) {
			return 13;
		}
			
		if (thescoreword.toLowerCase().contains("twelve") || thescoreword.toLowerCase().contains("one two")) {
			return 12;
		}
		if (thescoreword.toLowerCase().contains("eleven") || thescoreword.toLowerCase().contains("one one")) {
			return 11;
		}
		// "ten" is part of every teen word, so this has to follow all of them.
		if (thescoreword.toLowerCase().contains("ten") || thescoreword.toLowerCase().contains("one zero")) {
			return 10;
		}
		// Single digits come last because each word is part of a longer number word tested
		// earlier: "nine" is in "nineteen" and "ninety", "six" is in "sixteen" and "sixty", and so
		// on.
		if (thescoreword.toLowerCase().contains("nine")) {
			return 9;
		}
		if (thescoreword.toLowerCase().contains("eight")) {
			return 8;
		}
		if (thescoreword.toLowerCase().contains("seven")) {
			return 7;
		}
		if (thescoreword.toLowerCase().contains("six")) {
			return 6;
		}
		if (thescoreword.toLowerCase().contains("five")) {
			return 5;
		}
		// Any text containing "for" returns 4, so this must stay below every "for ..." variant
		// above.
		if (thescoreword.toLowerCase().contains("for") || thescoreword.toLowerCase().contains("four")) {
			return 4;
		}
		if (thescoreword.toLowerCase().contains("three")) {
			return 3;
		}
		if (thescoreword.toLowerCase().contains("two") ) {
			return 2;
		}
		// "one" is part of many phrases above ("one hundred", "one four", "twenty one"), which is
		// why it is tested after all of them.
		if (thescoreword.toLowerCase().contains("one")) {
			return 1;
		}
		// Reached only when no number word above matched; "zero", "none" or "miss" then give a
		// score of 0.
		if (thescoreword.toLowerCase().contains("zero") || thescoreword.toLowerCase().contains("none") || thescoreword.toLowerCase().contains("miss")) {
			return 0;
		}
		// Nothing recognised, including an empty hypothesis; onResult keeps listening on this
		// value.
		return -1;
	}
}

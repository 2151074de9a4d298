package com.elnonia.russbraypro;
import androidx.appcompat.app.AppCompatActivity;
import org.vosk.android.RecognitionListener;

public class PracticeRoomGameActivity extends AppCompatActivity implements  RecognitionListener {
    // Maps recognised speech to a dart score: -1 when no number is heard, -2 for an impossible or unparsed score
    protected int getScoreNumber (String r){
        // A null argument throws NullPointerException here; an empty string matches nothing and
        // returns -1.
        r = r.toLowerCase(); // For case insensitivity
        // Scores from 181 to 199 are rejected before the 180 test below, because "hundred eighty
        // one" also contains "hundred" and "eighty". Without this, "one hundred eighty five" would
        // come back as 180.
        if ((r.contains("hundred") && r.contains("ninety")) ||
                (r.contains("hundred") && r.contains("eighty eight")) ||
                (r.contains("hundred") && r.contains("eighty seven")) ||
                (r.contains("hundred") && r.contains("eighty six")) ||
                (r.contains("hundred") && r.contains("eighty five")) ||
                (r.contains("hundred") && r.contains("eighty four")) ||
                (r.contains("hundred") && r.contains("eighty three")) ||
                (r.contains("hundred") && r.contains("eighty two")) ||
                (r.contains("hundred") && r.contains("eighty one"))) {
            return -2; // Invalid score
        } else if ((r.contains("hundred") && r.contains("eighty")) || r.contains("one eight zero")) {
            return 180;
        } else if ((r.contains("hundred") && r.contains("seventy nine")) ||
                (r.contains("hundred") && r.contains("seventy eight"))) {
            return -2; // Invalid score
        } else if ((r.contains("hundred") && r.contains("seventy seven")) || r.contains("one seven seven")) {
            return 177;
        } else if ((r.contains("hundred") && r.contains("seventy six")) ||(r.contains("hundred") && r.contains("seventy five"))) {
            return -2;
        } else if ((r.contains("hundred") && r.contains("seventy four")) || r.contains("one seven four")) {
            return 174;
        } else if ((r.contains("hundred") && r.contains("seventy three")) ||(r.contains("hundred") && r.contains("seventy two"))) {
            return -2;
        } else if ((r.contains("hundred") && r.contains("seventy one")) || r.contains("one seven one")) {
            return 171;
        } else if ((r.contains("hundred") && r.contains("seventy")) || r.contains("one seven zero")) {
            return 170;
        } else if (r.contains("hundred") && r.contains("sixty nine")) {
            return -2;
        } else if ((r.contains("hundred") && r.contains("sixty eight")) || r.contains("one six eight")) {
            return 168;
        } else if ((r.contains("hundred") && r.contains("sixty seven")) || r.contains("one six seven")) {
            return 167;
        } else if (r.contains("hundred") && r.contains("sixty six")) {
            return -2;
        } else if ((r.contains("hundred") && r.contains("sixty five")) || r.contains("one six five")) {
            return 165;
        } else if ((r.contains("hundred") && r.contains("sixty four")) || r.contains("one six four")) {
            return 164;
        } else if ((r.contains("hundred") && r.contains("sixty three")) || r.contains("one six three")) {
            return -2;
        } else if ((r.contains("hundred") && r.contains("sixty two")) || r.contains("one six two")) {
            return 162;
        } else if ((r.contains("hundred") && r.contains("sixty one")) || r.contains("one six one")) {
            return 161;
        } else if ((r.contains("hundred") && r.contains("sixty")) || r.contains("one six zero")) {
            return 160;
        } else if ((r.contains("hundred") && r.contains("fifty nine")) || r.contains("one five nine")) {
            return 159;
        } else if ((r.contains("hundred") && r.contains("fifty eight")) || r.contains("one five eight")) {
            return 158;
        } else if ((r.contains("hundred") && r.contains("fifty seven")) || r.contains("one five seven")) {
            return 157;
        } else if ((r.contains("hundred") && r.contains("fifty six")) || r.contains("one five six")) {
            return 156;
        } else if ((r.contains("hundred") && r.contains("fifty five")) || r.contains("one five five")) {
            return 155;
        } else if ((r.contains("hundred") && r.contains("fifty four")) || r.contains("one five four")) {
            return 154;
        } else if ((r.contains("hundred") && r.contains("fifty three")) || r.contains("one five three")) {
            return 153;
        } else if ((r.contains("hundred") && r.contains("fifty two")) || r.contains("one five two")) {
            return 152;
        } else if ((r.contains("hundred") && r.contains("fifty one")) || r.contains("one five one")) {
            return 151;
        } else if ((r.contains("hundred") && r.contains("fifty")) || r.contains("one five zero")) {
            return 150;
        } else if ((r.contains("hundred") && r.contains("forty nine")) || r.contains("one four nine") || r.contains("one for nine")) {
            return 149;
        } else if ((r.contains("hundred") && r.contains("forty eight")) || r.contains("one four eight") || r.contains("one for eight") || r.contains("one for it")) {
            return 148;
        } else if ((r.contains("hundred") && r.contains("forty seven")) || r.contains("one four seven") || r.contains("one for seven")) {
            return 147;
        } else if ((r.contains("hundred") && r.contains("forty six")) || r.contains("one four six") || r.contains("one for six")) {
            return 146;
        } else if ((r.contains("hundred") && r.contains("forty five")) || r.contains("one four five") || r.contains("one for five")) {
            return 145;
        } else if ((r.contains("hundred") && r.contains("forty four")) || r.contains("one four four") || r.contains("one for for") || r.contains("one for four")) {
            return 144;
        } else if ((r.contains("hundred") && r.contains("forty three")) || r.contains("one four three") || r.contains("one for three")) {
            return 143;
        } else if ((r.contains("hundred") && r.contains("forty two")) || r.contains("one four two") || r.contains("one for to")) {
            return 142;
        } else if ((r.contains("hundred") && r.contains("forty one")) || r.contains("one four one") || r.contains("one for one")) {
            return 141;
        } else if ((r.contains("hundred") && r.contains("forty")) || r.contains("one four zero")) {
            return 140;
        } else if ((r.contains("hundred") && r.contains("thirty nine")) || r.contains("one three nine")) {
            return 139;
        } else if ((r.contains("hundred") && r.contains("thirty eight")) || r.contains("one three eight")) {
            return 138;
        } else if ((r.contains("hundred") && r.contains("thirty seven")) || r.contains("one three seven")) {
            return 137;
        } else if ((r.contains("hundred") && r.contains("thirty six")) || r.contains("one three six")) {
            return 136;
        } else if ((r.contains("hundred") && r.contains("thirty five")) || r.contains("one three five")) {
            return 135;
        } else if ((r.contains("hundred") && r.contains("thirty four")) || r.contains("one three four")) {
            return 134;
        } else if ((r.contains("hundred") && r.contains("thirty three")) || r.contains("one three three")) {
            return 133;
        } else if ((r.contains("hundred") && r.contains("thirty two")) || r.contains("one three two")) {
            return 132;
        } else if ((r.contains("hundred") && r.contains("thirty one")) || r.contains("one three one")) {
            return 131;
        } else if ((r.contains("hundred") && r.contains("thirty")) || r.contains("one three zero")) {
            return 130;
        } else if ((r.contains("hundred") && r.contains("twenty nine")) || r.contains("one two nine")) {
            return 129;
        } else if ((r.contains("hundred") && r.contains("twenty eight")) || r.contains("one two eight")) {
            return 128;
        } else if ((r.contains("hundred") && r.contains("twenty seven")) || r.contains("one two seven")) {
            return 127;
        } else if ((r.contains("hundred") && r.contains("twenty six")) || r.contains("one two six")) {
            return 126;
        } else if ((r.contains("hundred") && r.contains("twenty five")) || r.contains("one two five")) {
            return 125;
        } else if ((r.contains("hundred") && r.contains("twenty four")) || r.contains("one two four")) {
            return 124;
        } else if ((r.contains("hundred") && r.contains("twenty three")) || r.contains("one two three")) {
            return 123;
        } else if ((r.contains("hundred") && r.contains("twenty two")) || r.contains("one two two") || r.contains("one to two")) {
            return 122;
        } else if ((r.contains("hundred") && r.contains("twenty one")) || r.contains("one two one")) {
            return 121;
        } else if ((r.contains("hundred") && r.contains("twenty")) || r.contains("one two zero")) {
            return 120;
        } else if ((r.contains("hundred") && r.contains("nineteen")) || r.contains("one one nine")) {
            return 119;
        } else if ((r.contains("hundred") && r.contains("eighteen")) || r.contains("one one eight")) {
            return 118;
        } else if ((r.contains("hundred") && r.contains("seventeen")) || r.contains("one one seven")) {
            return 117;
        } else if ((r.contains("hundred") && r.contains("sixteen")) || r.contains("one one six")) {
            return 116;
        } else if ((r.contains("hundred") && r.contains("fifteen")) || r.contains("one one five")) {
            return 115;
        } else if ((r.contains("hundred") && r.contains("fourteen")) || r.contains("one one four")) {
            return 114;
        } else if ((r.contains("hundred") && r.contains("thirteen")) || r.contains("one one three")) {
            return 113;
        } else if ((r.contains("hundred") && r.contains("twelve")) || r.contains("one one two")) {
            return 112;
        } else if ((r.contains("hundred") && r.contains("eleven")) || r.contains("one one one")) {
            return 111;
        } else if (r.contains("hundred and ten") || r.contains("hundred ten") || r.contains("one one zero")) {
            return 110;
        } else if (r.contains("hundred and nine") || r.contains("hundred nine") || r.contains("one zero nine")) {
            return 109;
        } else if (r.contains("hundred and eight") || r.contains("hundred eight") || r.contains("hundred it") || r.contains("hundred and it") || r.contains("hundred in it") || r.contains("one zero eight")) {
            return 108;
        } else if (r.contains("hundred and seven") || r.contains("hundred seven") || r.contains("one zero seven")) {
            return 107;
        } else if (r.contains("hundred and six") || r.contains("hundred six") || r.contains("one zero six")) {
            return 106;
        } else if (r.contains("hundred and five") || r.contains("hundred five") || r.contains("one zero five")) {
            return 105;
        } else if (r.contains("hundred and four") || r.contains("hundred four") || r.contains("one zero four")) {
            return 104;
        } else if (r.contains("hundred and three") || r.contains("hundred three") || r.contains("one zero three")) {
            return 103;
        } else if (r.contains("hundred and two") || r.contains("hundred two") || r.contains("one zero two")) {
            return 102;
        } else if (r.contains("hundred and one") || r.contains("hundred one") || r.contains("one zero one")) {
            return 101;
        } else if (r.contains("hundred") && r.contains("and")) {
            // An unmatched "hundred and ..." falls through to the invalid score below
        } else if (r.contains("hundred") || r.contains("one zero zero")) {
            return 100;
        } else if (r.contains("ninety nine") || r.contains("nine nine")) {
            return 99;
        } else if (r.contains("ninety eight") || r.contains("nine eight")) {
            return 98;
        } else if (r.contains("ninety seven") || r.contains("nine seven")) {
            return 97;
        } else if (r.contains("ninety six") || r.contains("nine six")) {
            return 96;
        } else if (r.contains("ninety five") || r.contains("nine five")) {
            return 95;
        } else if (r.contains("ninety four") || r.contains("nine four")) {
            return 94;
        } else if (r.contains("ninety three") || r.contains("nine three")) {
            return 93;
        } else if (r.contains("ninety two") || r.contains("nine two")) {
            return 92;
        } else if (r.contains("ninety one") || r.contains("nine one")) {
            return 91;
        } else if (r.contains("ninety") || r.contains("nine zero")) {
            return 90;
        } else if (r.contains("eighty nine") || r.contains("eight nine")) {
            return 89;
        } else if (r.contains("eighty eight") || r.contains("eight eight")) {
            return 88;
        } else if (r.contains("eighty seven") || r.contains("eight seven")) {
            return 87;
        } else if (r.contains("eighty six") || r.contains("eight six")) {
            return 86;
        } else if (r.contains("eighty five") || r.contains("eight five")) {
            return 85;
        } else if (r.contains("eighty four") || r.contains("eight four")) {
            return 84;
        } else if (r.contains("eighty three") || r.contains("eight three")) {
            return 83;
        } else if (r.contains("eighty two") || r.contains("eight two")) {
            return 82;
        } else if (r.contains("eighty one") || r.contains("eight one")) {
            return 81;
        } else if (r.contains("eighty") || r.contains("eight zero")) {
            return 80;
        } else if (r.contains("seventy nine") || r.contains("seven nine")) {
            return 79;
        } else if (r.contains("seventy eight") || r.contains("seven eight")) {
            return 78;
        } else if (r.contains("seventy seven") || r.contains("seven seven")) {
            return 77;
        } else if (r.contains("seventy six") || r.contains("seven six")) {
            return 76;
        } else if (r.contains("seventy five") || r.contains("seven five")) {
            return 75;
        } else if (r.contains("seventy four") || r.contains("seven four")) {
            return 74;
        } else if (r.contains("seventy three") || r.contains("seven three")) {
            return 73;
        } else if (r.contains("seventy two") || r.contains("seven two")) {
            return 72;
        } else if (r.contains("seventy one") || r.contains("seven one")) {
            return 71;
        } else if (r.contains("seventy") || r.contains("seven zero")) {
            return 70;
        } else if (r.contains("sixty nine") || r.contains("six nine")) {
            return 69;
        } else if (r.contains("sixty eight") || r.contains("six eight")) {
            return 68;
        } else if (r.contains("sixty seven") || r.contains("six seven")) {
            return 67;
        } else if (r.contains("sixty six") || r.contains("six six")) {
            return 66;
        } else if (r.contains("sixty five") || r.contains("six five")) {
            return 65;
        } else if (r.contains("sixty four") || r.contains("six four")) {
            return 64;
        } else if (r.contains("sixty three") || r.contains("six three")) {
            return 63;
        } else if (r.contains("sixty two") || r.contains("six two")) {
            return 62;
        } else if (r.contains("sixty one") || r.contains("six one")) {
            return 61;
        } else if (r.contains("sixty") || r.contains("six zero")) {
            return 60;
        } else if (r.contains("fifty nine") || r.contains("five nine")) {
            return 59;
        } else if (r.contains("fifty eight") || r.contains("five eight")) {
            return 58;
        } else if (r.contains("fifty seven") || r.contains("five seven")) {
            return 57;
        } else if (r.contains("fifty six") || r.contains("five six")) {
            return 56;
        } else if (r.contains("fifty five") || r.contains("five five")) {
            return 55;
        } else if (r.contains("fifty four") || r.contains("five four")) {
            return 54;
        } else if (r.contains("fifty three") || r.contains("five three")) {
            return 53;
        } else if (r.contains("fifty two") || r.contains("five two")) {
            return 52;
        } else if (r.contains("fifty one") || r.contains("five one")) {
            return 51;
        } else if (r.contains("fifty") || r.contains("five zero")) {
            return 50;
        } else if (r.contains("forty nine") || r.contains("four nine") || r.contains("for nine")) {
            return 49;
        } else if (r.contains("forty eight") || r.contains("four eight") || r.contains("for eight") || r.contains("for it")) {
            return 48;
        } else if (r.contains("forty seven") || r.contains("four seven") || r.contains("for seven")) {
            return 47;
        } else if (r.contains("forty six") || r.contains("four six") || r.contains("for six")) {
            return 46;
        } else if (r.contains("forty five") || r.contains("four five") || r.contains("for five")) {
            return 45;
        } else if (r.contains("forty four") || r.contains("four four") || r.contains("for for") || r.contains("for four")) {
            return 44;
        } else if (r.contains("forty three") || r.contains("four three") || r.contains("for three")) {
            return 43;
        } else if (r.contains("forty two") || r.contains("four two") || r.contains("for two") || r.contains("for to")) {
            return 42;
        } else if (r.contains("forty one") || r.contains("four one") || r.contains("for one")) {
            return 41;
        } else if (r.contains("forty") || r.contains("four zero") || r.contains("for zero")) {
            return 40;
        } else if (r.contains("thirty nine") || r.contains("three nine")) {
            return 39;
        } else if (r.contains("thirty eight") || r.contains("three eight")) {
            return 38;
        } else if (r.contains("thirty seven") || r.contains("three seven")) {
            return 37;
        } else if (r.contains("thirty six") || r.contains("three six")) {
            return 36;
        } else if (r.contains("thirty five") || r.contains("three five")) {
            return 35;
        } else if (r.contains("thirty four") || r.contains("three four")) {
            return 34;
        } else if (r.contains("thirty three") || r.contains("three three")) {
            return 33;
        } else if (r.contains("thirty two") || r.contains("three two")) {
            return 32;
        } else if (r.contains("thirty one") || r.contains("three one")) {
            return 31;
        } else if (r.contains("thirty") || r.contains("three zero")) {
            return 30;
        } else if (r.contains("twenty nine") || r.contains("two nine") || r.contains("to nine")) {
            return 29;
        } else if (r.contains("twenty eight") || r.contains("two eight") || r.contains("to eight")) {
            return 28;
        } else if (r.contains("twenty seven") || r.contains("two seven")) {
            return 27;
        } else if (r.contains("twenty six") || r.contains("two six")) {
            return 26;
        } else if (r.contains("twenty five") || r.contains("two five")) {
            return 25;
        } else if (r.contains("twenty four") || r.contains("two four") || r.contains("two for") || r.contains("to for")) {
            return 24;
        } else if (r.contains("twenty three") || r.contains("two three")) {
            return 23;
        } else if (r.contains("twenty two") || r.contains("two two") || r.contains("to to")) {
            return 22;
        } else if (r.contains("twenty one") || r.contains("two one")) {
            return 21;
        } else if (r.contains("twenty") || r.contains("two zero")) {
            return 20;
        } else if (r.contains("nineteen") || r.contains("one nine")) {
            return 19;
        } else if (r.contains("eighteen") || r.contains("one eight")) {
            return 18;
        } else if (r.contains("seventeen") || r.contains("one seven")) {
            return 17;
        } else if (r.contains("sixteen") || r.contains("one six")) {
            return 16;
        } else if (r.contains("fifteen") || r.contains("one five")) {
            return 15;
        } else if (r.contains("fourteen") || r.contains("one four") || r.contains("one for")) {
            return 14;
        } else if (r.contains("thirteen") || r.contains("one three")) {
            return 13;
        } else if (r.contains("twelve") || r.contains("one two")) {
            return 12;
        } else if (r.contains("eleven") || r.contains("one one")) {
            return 11;
        } else if (r.contains("ten") || r.contains("one zero")) {
            return 10;
        } else if (r.contains("nine")) {
            return 9;
        } else if (r.contains("eight")) {
            return 8;
        } else if (r.contains("seven")) {
            return 7;
        } else if (r.contains("six")) {
            return 6;
        } else if (r.contains("five")) {
            return 5;
        } else if (r.contains("for") || r.contains("four")) {
            return 4;
        } else if (r.contains("three")) {
            return 3;
        } else if (r.contains("two")) {
            return 2;
        } else if (r.contains("one") && !r.contains("none")) { // "none" also contains "one"
            return 1;
        } else if (r.contains("zero") || r.contains("miss") || r.contains("none")) {
            return 0;
        } else {
            return -1; // Unknown score
        }return -2; // Invalid score
    }

    private void setErrorState(String message) {
    }

    @Override
    public void onTimeout() {

    }

    @Override
    public void onError(Exception e) {

    }

    @Override
    public void onPartialResult(String s) {

    }
}

package com.elnonia.russbraypro;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import org.vosk.android.RecognitionListener;

/**
 * Activity that receives speech results as a Vosk RecognitionListener. getScoreNumber turns spoken
 * scores into numbers, and the start_speech menu icon shows the recogniser state.
 */
public class ThreePlayerGameActivity extends AppCompatActivity implements RecognitionListener {
    /**
     * Options menu holding the start_speech item. The three changeSpeechTo methods do nothing
     * while this is null, and nothing is queued to retry later.
     */
    private Menu menu;

    /**
     * Turns a spoken score into a number. Returns -2 for scores that cannot be thrown
     * with three darts, -1 when no number is recognised.
     */
    protected int getScoreNumber(String str) {
        // Checks run top to bottom and the first hit wins, because every test is a substring match
        // anywhere in the lower-cased text. So any phrase that contains a shorter phrase must be
        // tested before it. This first test returns -2 for the listed "hundred … eighty X" and
        // "hundred … ninety" forms. It must stay above the next check, where "hundred" plus
        // "eighty" alone gives 180. A null str throws NullPointerException at the first
        // toLowerCase().
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("ninety") || str.toLowerCase().contains("hundred") && str.toLowerCase().contains("eighty eight") || str.toLowerCase().contains("hundred") && str.toLowerCase().contains("eighty seven") || str.toLowerCase().contains("hundred") && str.toLowerCase().contains("eighty six") || str.toLowerCase().contains("hundred") && str.toLowerCase().contains("eighty five") || str.toLowerCase().contains("hundred") && str.toLowerCase().contains("eighty four") || str.toLowerCase().contains("hundred") && str.toLowerCase().contains("eighty three") || str.toLowerCase().contains("hundred") && str.toLowerCase().contains("eighty two") || str.toLowerCase().contains("hundred") && str.toLowerCase().contains("eighty one")) {
            return -2;
        }
        // "one eight zero" is the digit-by-digit form, which has no "hundred" and so needs its own
        // alternative. The same pattern gives the digit form of each valid 1xx score below.
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("eighty") || str.toLowerCase().contains("one eight zero")) {
            return 180;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("seventy nine") || str.toLowerCase().contains("hundred") && str.toLowerCase().contains("seventy eight")) {
            return -2;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("seventy seven") || str.toLowerCase().contains("one seven seven")) {
            return 177;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("seventy six") || str.toLowerCase().contains("hundred") && str.toLowerCase().contains("seventy five")) {
            return -2;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("seventy four") || str.toLowerCase().contains("one seven four")) {
            return 174;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("seventy three") || str.toLowerCase().contains("hundred") && str.toLowerCase().contains("seventy two")) {
            return -2;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("seventy one") || str.toLowerCase().contains("one seven one")) {
            return 171;
        }
        // Catch-all for any remaining "hundred" plus "seventy". If this ran earlier, "one hundred
        // and seventy one" would return 170 instead of 171. The same rule holds for the tens
        // catch-alls at 72, 102, 132, 162 and 192, which each follow their X1–X9 checks.
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("seventy") || str.toLowerCase().contains("one seven zero")) {
            return 170;
        }
        // 169 returns -2, like 166 and 163 below.
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("sixty nine")) {
            return -2;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("sixty eight") || str.toLowerCase().contains("one six eight")) {
            return 168;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("sixty seven") || str.toLowerCase().contains("one six seven")) {
            return 167;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("sixty six")) {
            return -2;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("sixty five") || str.toLowerCase().contains("one six five")) {
            return 165;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("sixty four") || str.toLowerCase().contains("one six four")) {
            return 164;
        }
        // Unlike 166 and 169, 163 is also rejected when spoken digit by digit.
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("sixty three") || str.toLowerCase().contains("one six three")) {
            return -2;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("sixty two") || str.toLowerCase().contains("one six two")) {
            return 162;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("sixty one") || str.toLowerCase().contains("one six one")) {
            return 161;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("sixty") || str.toLowerCase().contains("one six zero")) {
            return 160;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("fifty nine") || str.toLowerCase().contains("one five nine")) {
            return 159;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("fifty eight") || str.toLowerCase().contains("one five eight")) {
            return 158;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("fifty seven") || str.toLowerCase().contains("one five seven")) {
            return 157;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("fifty six") || str.toLowerCase().contains("one five six")) {
            return 156;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("fifty five") || str.toLowerCase().contains("one five five")) {
            return 155;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("fifty four") || str.toLowerCase().contains("one five four")) {
            return 154;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("fifty three") || str.toLowerCase().contains("one five three")) {
            return 153;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("fifty two") || str.toLowerCase().contains("one five two")) {
            return 152;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("fifty one") || str.toLowerCase().contains("one five one")) {
            return 151;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("fifty") || str.toLowerCase().contains("one five zero")) {
            return 150;
        }
        // Three-digit digit strings are tested here, above the two-digit section. "one four nine"
        // also contains "four nine" (49) and "one four" (14), and would be read as 49 further
        // down. "for" is accepted in place of "four".
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("forty nine") || str.toLowerCase().contains("one four nine") || str.toLowerCase().contains("one for nine")) {
            return 149;
        }
        // "one for it" is accepted as a variant of "one four eight".
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("forty eight") || str.toLowerCase().contains("one four eight") || str.toLowerCase().contains("one for eight") || str.toLowerCase().contains("one for it")) {
            return 148;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("forty seven") || str.toLowerCase().contains("one four seven") || str.toLowerCase().contains("one for seven")) {
            return 147;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("forty six") || str.toLowerCase().contains("one four six") || str.toLowerCase().contains("one for six")) {
            return 146;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("forty five") || str.toLowerCase().contains("one four five") || str.toLowerCase().contains("one for five")) {
            return 145;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("forty four") || str.toLowerCase().contains("one four four") || str.toLowerCase().contains("one for for") || str.toLowerCase().contains("one for four")) {
            return 144;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("forty three") || str.toLowerCase().contains("one four three") || str.toLowerCase().contains("one for three")) {
            return 143;
        }
        // "one for to" is accepted for 142, with "for" and "to" standing in for "four" and "two".
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("forty two") || str.toLowerCase().contains("one four two") || str.toLowerCase().contains("one for to")) {
            return 142;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("forty one") || str.toLowerCase().contains("one four one") || str.toLowerCase().contains("one for one")) {
            return 141;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("forty") || str.toLowerCase().contains("one four zero")) {
            return 140;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("thirty nine") || str.toLowerCase().contains("one three nine")) {
            return 139;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("thirty eight") || str.toLowerCase().contains("one three eight")) {
            return 138;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("thirty seven") || str.toLowerCase().contains("one three seven")) {
            return 137;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("thirty six") || str.toLowerCase().contains("one three six")) {
            return 136;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("thirty five") || str.toLowerCase().contains("one three five")) {
            return 135;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("thirty four") || str.toLowerCase().contains("one three four")) {
            return 134;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("thirty three") || str.toLowerCase().contains("one three three")) {
            return 133;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("thirty two") || str.toLowerCase().contains("one three two")) {
            return 132;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("thirty one") || str.toLowerCase().contains("one three one")) {
            return 131;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("thirty") || str.toLowerCase().contains("one three zero")) {
            return 130;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("twenty nine") || str.toLowerCase().contains("one two nine")) {
            return 129;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("twenty eight") || str.toLowerCase().contains("one two eight")) {
            return 128;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("twenty seven") || str.toLowerCase().contains("one two seven")) {
            return 127;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("twenty six") || str.toLowerCase().contains("one two six")) {
            return 126;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("twenty five") || str.toLowerCase().contains("one two five")) {
            return 125;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("twenty four") || str.toLowerCase().contains("one two four")) {
            return 124;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("twenty three") || str.toLowerCase().contains("one two three")) {
            return 123;
        }
        // "one to two" is accepted for 122.
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("twenty two") || str.toLowerCase().contains("one two two") || str.toLowerCase().contains("one to two")) {
            return 122;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("twenty one") || str.toLowerCase().contains("one two one")) {
            return 121;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("twenty") || str.toLowerCase().contains("one two zero")) {
            return 120;
        }
        // The teens come after every "hundred … twenty/thirty/…" check. "one one nine" also
        // contains "one nine" and "one one", which the section below would read as 19 or 11.
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("nineteen") || str.toLowerCase().contains("one one nine")) {
            return 119;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("eighteen") || str.toLowerCase().contains("one one eight")) {
            return 118;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("seventeen") || str.toLowerCase().contains("one one seven")) {
            return 117;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("sixteen") || str.toLowerCase().contains("one one six")) {
            return 116;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("fifteen") || str.toLowerCase().contains("one one five")) {
            return 115;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("fourteen") || str.toLowerCase().contains("one one four")) {
            return 114;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("thirteen") || str.toLowerCase().contains("one one three")) {
            return 113;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("twelve") || str.toLowerCase().contains("one one two")) {
            return 112;
        }
        if (str.toLowerCase().contains("hundred") && str.toLowerCase().contains("eleven") || str.toLowerCase().contains("one one one")) {
            return 111;
        }
        // 101–110 need the unit word directly after "hundred", not just "hundred" plus the unit
        // anywhere. The leading "one" of "one hundred" would satisfy contains("one") for every
        // such phrase. Both "one hundred and ten" and "one hundred ten" give 110.
        if (str.toLowerCase().contains("hundred and ten") || str.toLowerCase().contains("hundred ten") || str.toLowerCase().contains("one one zero")) {
            return 110;
        }
        if (str.toLowerCase().contains("hundred and nine") || str.toLowerCase().contains("hundred nine") || str.toLowerCase().contains("one zero nine")) {
            return 109;
        }
        // "it", "and it" and "in it" after "hundred" are accepted in place of "eight".
        if (str.toLowerCase().contains("hundred and eight") || str.toLowerCase().contains("hundred eight") || str.toLowerCase().contains("hundred it") || str.toLowerCase().contains("hundred and it") || str.toLowerCase().contains("hundred in it") || str.toLowerCase().contains("one zero eight")) {
            return 108;
        }
        if (str.toLowerCase().contains("hundred and seven") || str.toLowerCase().contains("hundred seven") || str.toLowerCase().contains("one zero seven")) {
            return 107;
        }
        if (str.toLowerCase().contains("hundred and six") || str.toLowerCase().contains("hundred six") || str.toLowerCase().contains("one zero six")) {
            return 106;
        }
        if (str.toLowerCase().contains("hundred and five") || str.toLowerCase().contains("hundred five") || str.toLowerCase().contains("one zero five")) {
            return 105;
        }
        if (str.toLowerCase().contains("hundred and four") || str.toLowerCase().contains("hundred four") || str.toLowerCase().contains("one zero four")) {
            return 104;
        }
        if (str.toLowerCase().contains("hundred and three") || str.toLowerCase().contains("hundred three") || str.toLowerCase().contains("one zero three")) {
            return 103;
        }
        if (str.toLowerCase().contains("hundred and two") || str.toLowerCase().contains("hundred two") || str.toLowerCase().contains("one zero two")) {
            return 102;
        }
        if (str.toLowerCase().contains("hundred and one") || str.toLowerCase().contains("hundred one") || str.toLowerCase().contains("one zero one")) {
            return 101;
        }
        // From here on the phrase has no "hundred": scores 0–100 spoken as words or digit by
        // digit. An empty string comes here and ends at -1.
        if (!str.toLowerCase().contains("hundred")) {
            if (str.toLowerCase().contains("one zero zero")) {
                return 100;
            } else if (str.toLowerCase().contains("ninety nine")) {
                return 99;
            } else {
                // Each digit-pair form sits next to the word form of the same value. Both must
                // stay above the single-digit checks, because "nine nine" contains "nine".
                if (str.toLowerCase().contains("nine nine")) {
                    return 99;
                }
                if (str.toLowerCase().contains("ninety eight")) {
                    return 98;
                }
                if (str.toLowerCase().contains("nine eight")) {
                    return 98;
                }
                if (str.toLowerCase().contains("ninety seven")) {
                    return 97;
                }
                if (str.toLowerCase().contains("nine seven")) {
                    return 97;
                }
                if (str.toLowerCase().contains("ninety six")) {
                    return 96;
                }
                if (str.toLowerCase().contains("nine six")) {
                    return 96;
                }
                if (str.toLowerCase().contains("ninety five")) {
                    return 95;
                }
                if (str.toLowerCase().contains("nine five")) {
                    return 95;
                }
                if (str.toLowerCase().contains("ninety four")) {
                    return 94;
                }
                if (str.toLowerCase().contains("nine four")) {
                    return 94;
                }
                if (str.toLowerCase().contains("ninety three")) {
                    return 93;
                }
                if (str.toLowerCase().contains("nine three")) {
                    return 93;
                }
                if (str.toLowerCase().contains("ninety two")) {
                    return 92;
                }
                if (str.toLowerCase().contains("nine two")) {
                    return 92;
                }
                if (str.toLowerCase().contains("ninety one")) {
                    return 91;
                }
                if (str.toLowerCase().contains("nine one")) {
                    return 91;
                }
                // "ninety" alone is only tested after all "ninety X" forms; otherwise "ninety one"
                // would give 90. The same applies to "eighty", "seventy", "sixty", "fifty",
                // "forty", "thirty" and "twenty" below.
                if (str.toLowerCase().contains("ninety")) {
                    return 90;
                }
                if (str.toLowerCase().contains("nine zero")) {
                    return 90;
                }
                if (str.toLowerCase().contains("eighty nine")) {
                    return 89;
                }
                if (str.toLowerCase().contains("eight nine")) {
                    return 89;
                }
                if (str.toLowerCase().contains("eighty eight")) {
                    return 88;
                }
                if (str.toLowerCase().contains("eight eight")) {
                    return 88;
                }
                if (str.toLowerCase().contains("eighty seven")) {
                    return 87;
                }
                if (str.toLowerCase().contains("eight seven")) {
                    return 87;
                }
                if (str.toLowerCase().contains("eighty six")) {
                    return 86;
                }
                if (str.toLowerCase().contains("eight six")) {
                    return 86;
                }
                if (str.toLowerCase().contains("eighty five")) {
                    return 85;
                }
                if (str.toLowerCase().contains("eight five")) {
                    return 85;
                }
                if (str.toLowerCase().contains("eighty four")) {
                    return 84;
                }
                if (str.toLowerCase().contains("eight four")) {
                    return 84;
                }
                if (str.toLowerCase().contains("eighty three")) {
                    return 83;
                }
                if (str.toLowerCase().contains("eight three")) {
                    return 83;
                }
                if (str.toLowerCase().contains("eighty two")) {
                    return 82;
                }
                if (str.toLowerCase().contains("eight two")) {
                    return 82;
                }
                if (str.toLowerCase().contains("eighty one")) {
                    return 81;
                }
                if (str.toLowerCase().contains("eight one")) {
                    return 81;
                }
                if (str.toLowerCase().contains("eighty")) {
                    return 80;
                }
                if (str.toLowerCase().contains("eight zero")) {
                    return 80;
                }
                if (str.toLowerCase().contains("seventy nine")) {
                    return 79;
                }
                if (str.toLowerCase().contains("seven nine")) {
                    return 79;
                }
                if (str.toLowerCase().contains("seventy eight")) {
                    return 78;
                }
                if (str.toLowerCase().contains("seven eight")) {
                    return 78;
                }
                if (str.toLowerCase().contains("seventy seven")) {
                    return 77;
                }
                if (str.toLowerCase().contains("seven seven")) {
                    return 77;
                }
                if (str.toLowerCase().contains("seventy six")) {
                    return 76;
                }
                if (str.toLowerCase().contains("seven six")) {
                    return 76;
                }
                if (str.toLowerCase().contains("seventy five")) {
                    return 75;
                }
                if (str.toLowerCase().contains("seven five")) {
                    return 75;
                }
                if (str.toLowerCase().contains("seventy four")) {
                    return 74;
                }
                if (str.toLowerCase().contains("seven four")) {
                    return 74;
                }
                if (str.toLowerCase().contains("seventy three")) {
                    return 73;
                }
                if (str.toLowerCase().contains("seven three")) {
                    return 73;
                }
                if (str.toLowerCase().contains("seventy two")) {
                    return 72;
                }
                if (str.toLowerCase().contains("seven two")) {
                    return 72;
                }
                if (str.toLowerCase().contains("seventy one")) {
                    return 71;
                }
                if (str.toLowerCase().contains("seven one")) {
                    return 71;
                }
                if (str.toLowerCase().contains("seventy")) {
                    return 70;
                }
                if (str.toLowerCase().contains("seven zero")) {
                    return 70;
                }
                if (str.toLowerCase().contains("sixty nine")) {
                    return 69;
                }
                if (str.toLowerCase().contains("six nine")) {
                    return 69;
                }
                if (str.toLowerCase().contains("sixty eight")) {
                    return 68;
                }
                if (str.toLowerCase().contains("six eight")) {
                    return 68;
                }
                if (str.toLowerCase().contains("sixty seven")) {
                    return 67;
                }
                if (str.toLowerCase().contains("six seven")) {
                    return 67;
                }
                if (str.toLowerCase().contains("sixty six")) {
                    return 66;
                }
                if (str.toLowerCase().contains("six six")) {
                    return 66;
                }
                if (str.toLowerCase().contains("sixty five")) {
                    return 65;
                }
                if (str.toLowerCase().contains("six five")) {
                    return 65;
                }
                if (str.toLowerCase().contains("sixty four")) {
                    return 64;
                }
                if (str.toLowerCase().contains("six four")) {
                    return 64;
                }
                if (str.toLowerCase().contains("sixty three")) {
                    return 63;
                }
                if (str.toLowerCase().contains("six three")) {
                    return 63;
                }
                if (str.toLowerCase().contains("sixty two")) {
                    return 62;
                }
                if (str.toLowerCase().contains("six two")) {
                    return 62;
                }
                if (str.toLowerCase().contains("sixty one")) {
                    return 61;
                }
                if (str.toLowerCase().contains("six one")) {
                    return 61;
                }
                if (str.toLowerCase().contains("sixty")) {
                    return 60;
                }
                if (str.toLowerCase().contains("six zero")) {
                    return 60;
                }
                if (str.toLowerCase().contains("fifty nine")) {
                    return 59;
                }
                if (str.toLowerCase().contains("five nine")) {
                    return 59;
                }
                if (str.toLowerCase().contains("fifty eight")) {
                    return 58;
                }
                if (str.toLowerCase().contains("five eight")) {
                    return 58;
                }
                if (str.toLowerCase().contains("fifty seven")) {
                    return 57;
                }
                if (str.toLowerCase().contains("five seven")) {
                    return 57;
                }
                if (str.toLowerCase().contains("fifty six")) {
                    return 56;
                }
                if (str.toLowerCase().contains("five six")) {
                    return 56;
                }
                if (str.toLowerCase().contains("fifty five")) {
                    return 55;
                }
                if (str.toLowerCase().contains("five five")) {
                    return 55;
                }
                if (str.toLowerCase().contains("fifty four")) {
                    return 54;
                }
                if (str.toLowerCase().contains("five four")) {
                    return 54;
                }
                if (str.toLowerCase().contains("fifty three")) {
                    return 53;
                }
                if (str.toLowerCase().contains("five three")) {
                    return 53;
                }
                if (str.toLowerCase().contains("fifty two")) {
                    return 52;
                }
                if (str.toLowerCase().contains("five two")) {
                    return 52;
                }
                if (str.toLowerCase().contains("fifty one")) {
                    return 51;
                }
                if (str.toLowerCase().contains("five one")) {
                    return 51;
                }
                if (str.toLowerCase().contains("fifty")) {
                    return 50;
                }
                if (str.toLowerCase().contains("five zero")) {
                    return 50;
                }
                if (str.toLowerCase().contains("forty nine")) {
                    return 49;
                }
                if (str.toLowerCase().contains("four nine")) {
                    return 49;
                }
                // "for" is accepted as a variant of "four". These "for X" pairs must stay above
                // the single-digit checks, because "for nine" would otherwise hit "nine" and
                // return 9.
                if (str.toLowerCase().contains("for nine")) {
                    return 49;
                }
                if (str.toLowerCase().contains("forty eight")) {
                    return 48;
                }
                if (str.toLowerCase().contains("four eight")) {
                    return 48;
                }
                if (str.toLowerCase().contains("for eight")) {
                    return 48;
                }
                // "for it" is accepted for 48.
                if (str.toLowerCase().contains("for it")) {
                    return 48;
                }
                if (str.toLowerCase().contains("forty seven")) {
                    return 47;
                }
                if (str.toLowerCase().contains("four seven")) {
                    return 47;
                }
                if (str.toLowerCase().contains("for seven")) {
                    return 47;
                }
                if (str.toLowerCase().contains("forty six")) {
                    return 46;
                }
                if (str.toLowerCase().contains("four six")) {
                    return 46;
                }
                if (str.toLowerCase().contains("for six")) {
                    return 46;
                }
                if (str.toLowerCase().contains("forty five")) {
                    return 45;
                }
                if (str.toLowerCase().contains("four five")) {
                    return 45;
                }
                if (str.toLowerCase().contains("for five")) {
                    return 45;
                }
                if (str.toLowerCase().contains("forty four")) {
                    return 44;
                }
                if (str.toLowerCase().contains("four four")) {
                    return 44;
                }
                if (str.toLowerCase().contains("for for")) {
                    return 44;
                }
                if (str.toLowerCase().contains("for four")) {
                    return 44;
                }
                if (str.toLowerCase().contains("forty three")) {
                    return 43;
                }
                if (str.toLowerCase().contains("four three")) {
                    return 43;
                }
                if (str.toLowerCase().contains("for three")) {
                    return 43;
                }
                if (str.toLowerCase().contains("forty two")) {
                    return 42;
                }
                if (str.toLowerCase().contains("four two")) {
                    return 42;
                }
                if (str.toLowerCase().contains("for two")) {
                    return 42;
                }
                // "for to" is accepted for 42, after "for two".
                if (str.toLowerCase().contains("for to")) {
                    return 42;
                }
                if (str.toLowerCase().contains("forty one")) {
                    return 41;
                }
                if (str.toLowerCase().contains("four one")) {
                    return 41;
                }
                if (str.toLowerCase().contains("for one")) {
                    return 41;
                }
                if (str.toLowerCase().contains("forty")) {
                    return 40;
                }
                if (str.toLowerCase().contains("four zero")) {
                    return 40;
                }
                if (str.toLowerCase().contains("for zero")) {
                    return 40;
                }
                if (str.toLowerCase().contains("thirty nine")) {
                    return 39;
                }
                if (str.toLowerCase().contains("three nine")) {
                    return 39;
                }
                if (str.toLowerCase().contains("thirty eight")) {
                    return 38;
                }
                if (str.toLowerCase().contains("three eight")) {
                    return 38;
                }
                if (str.toLowerCase().contains("thirty seven")) {
                    return 37;
                }
                if (str.toLowerCase().contains("three seven")) {
                    return 37;
                }
                if (str.toLowerCase().contains("thirty six")) {
                    return 36;
                }
                if (str.toLowerCase().contains("three six")) {
                    return 36;
                }
                if (str.toLowerCase().contains("thirty five")) {
                    return 35;
                }
                if (str.toLowerCase().contains("three five")) {
                    return 35;
                }
                if (str.toLowerCase().contains("thirty four")) {
                    return 34;
                }
                if (str.toLowerCase().contains("three four")) {
                    return 34;
                }
                if (str.toLowerCase().contains("thirty three")) {
                    return 33;
                }
                if (str.toLowerCase().contains("three three")) {
                    return 33;
                }
                if (str.toLowerCase().contains("thirty two")) {
                    return 32;
                }
                if (str.toLowerCase().contains("three two")) {
                    return 32;
                }
                if (str.toLowerCase().contains("thirty one")) {
                    return 31;
                }
                if (str.toLowerCase().contains("three one")) {
                    return 31;
                }
                if (str.toLowerCase().contains("thirty")) {
                    return 30;
                }
                if (str.toLowerCase().contains("three zero")) {
                    return 30;
                }
                if (str.toLowerCase().contains("twenty nine")) {
                    return 29;
                }
                if (str.toLowerCase().contains("two nine")) {
                    return 29;
                }
                // "to" is accepted in place of "two" in this range.
                if (str.toLowerCase().contains("to nine")) {
                    return 29;
                }
                if (str.toLowerCase().contains("twenty eight")) {
                    return 28;
                }
                if (str.toLowerCase().contains("two eight")) {
                    return 28;
                }
                if (str.toLowerCase().contains("to eight")) {
                    return 28;
                }
                if (str.toLowerCase().contains("twenty seven")) {
                    return 27;
                }
                if (str.toLowerCase().contains("two seven")) {
                    return 27;
                }
                if (str.toLowerCase().contains("twenty six")) {
                    return 26;
                }
                if (str.toLowerCase().contains("two six")) {
                    return 26;
                }
                if (str.toLowerCase().contains("twenty five")) {
                    return 25;
                }
                if (str.toLowerCase().contains("two five")) {
                    return 25;
                }
                if (str.toLowerCase().contains("twenty four")) {
                    return 24;
                }
                if (str.toLowerCase().contains("two four")) {
                    return 24;
                }
                // "two for" and "to for" are both accepted for 24.
                if (str.toLowerCase().contains("two for")) {
                    return 24;
                }
                if (str.toLowerCase().contains("to for")) {
                    return 24;
                }
                if (str.toLowerCase().contains("twenty three")) {
                    return 23;
                }
                if (str.toLowerCase().contains("two three")) {
                    return 23;
                }
                if (str.toLowerCase().contains("twenty two")) {
                    return 22;
                }
                if (str.toLowerCase().contains("two two")) {
                    return 22;
                }
                // "to to" is accepted for 22.
                if (str.toLowerCase().contains("to to")) {
                    return 22;
                }
                if (str.toLowerCase().contains("twenty one")) {
                    return 21;
                }
                if (str.toLowerCase().contains("two one")) {
                    return 21;
                }
                if (str.toLowerCase().contains("twenty")) {
                    return 20;
                }
                if (str.toLowerCase().contains("two zero")) {
                    return 20;
                }
                // Teen words must come before the single digits: "nineteen", "eighteen",
                // "seventeen", "sixteen" and "fourteen" each contain the matching unit word.
                if (str.toLowerCase().contains("nineteen")) {
                    return 19;
                }
                if (str.toLowerCase().contains("one nine")) {
                    return 19;
                }
                if (str.toLowerCase().contains("eighteen")) {
                    return 18;
                }
                if (str.toLowerCase().contains("one eight")) {
                    return 18;
                }
                if (str.toLowerCase().contains("seventeen")) {
                    return 17;
                }
                if (str.toLowerCase().contains("one seven")) {
                    return 17;
                }
                if (str.toLowerCase().contains("sixteen")) {
                    return 16;
                }
                if (str.toLowerCase().contains("one six")) {
                    return 16;
                }
                if (str.toLowerCase().contains("fifteen")) {
                    return 15;
                }
                if (str.toLowerCase().contains("one five")) {
                    return 15;
                }
                if (str.toLowerCase().contains("fourteen")) {
                    return 14;
                }
                if (str.toLowerCase().contains("one four")) {
                    return 14;
                }
                // "one for" is accepted for 14.
                if (str.toLowerCase().contains("one for")) {
                    return 14;
                }
                if (str.toLowerCase().contains("thirteen")) {
                    return 13;
                }
                if (str.toLowerCase().contains("one three")) {
                    return 13;
                }
                if (str.toLowerCase().contains("twelve")) {
                    return 12;
                }
                if (str.toLowerCase().contains("one two")) {
                    return 12;
                }
                if (str.toLowerCase().contains("eleven")) {
                    return 11;
                }
                if (str.toLowerCase().contains("one one")) {
                    return 11;
                }
                if (str.toLowerCase().contains("ten")) {
                    return 10;
                }
                if (str.toLowerCase().contains("one zero")) {
                    return 10;
                }
                // Single units come last, after every compound that contains them. For example,
                // "nine" appears in "ninety", "nineteen", "nine nine" and "one nine".
                if (str.toLowerCase().contains("nine")) {
                    return 9;
                }
                if (str.toLowerCase().contains("eight")) {
                    return 8;
                }
                if (str.toLowerCase().contains("seven")) {
                    return 7;
                }
                if (str.toLowerCase().contains("six")) {
                    return 6;
                }
                if (str.toLowerCase().contains("five")) {
                    return 5;
                }
                if (str.toLowerCase().contains("for") || str.toLowerCase().contains("four")) {
                    return 4;
                }
                if (str.toLowerCase().contains("three")) {
                    return 3;
                }
                if (str.toLowerCase().contains("two")) {
                    return 2;
                }
                // "one" is only tested after every "one X" pair above.
                if (str.toLowerCase().contains("one")) {
                    return 1;
                }
                // Score 0 is tested last, so "one zero" … "nine zero" have already returned 10–90.
                if (str.toLowerCase().contains("zero") || str.toLowerCase().contains("miss") || str.toLowerCase().contains("none")) {
                    return 0;
                }
                // Nothing recognised. This covers an empty string and any text without a number
                // word.
                return -1;
            }
        }
        // This is reached only when "hundred" is present and no 101–199 form matched. A leftover
        // phrase containing "and" is treated as a score that cannot be thrown, -2.
        if (str.toLowerCase().contains("and")) {
            return -2;
        }
        // A bare "hundred" or "one hundred" with nothing recognised after it is taken as 100.
        return 100;
    }

    /**
     * Sets the start_speech icon to microphone_on 500 ms after the call, while the other two
     * states apply as soon as the UI thread runs them. If changeSpeechToStart or
     * changeSpeechToUnavailable is called within those 500 ms, its icon is set first and then
     * replaced by this one. It may be called from any thread, since the work is handed to the UI
     * thread.
     */
    public void changeSpeechToRecord() {
        runOnUiThread(new Runnable() {
            public void run() {
                if (ThreePlayerGameActivity.this.menu != null) {
                    // The Handler is created inside runOnUiThread, so its no-argument constructor
                    // binds it to the main thread's Looper and the delayed runnable runs there.
                    // menu is checked for null only before the delay, not again when it fires.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            // Execution is already on the UI thread at this point, so
                            // runOnUiThread runs the body immediately.
                            ThreePlayerGameActivity.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    // findItem returns null when the menu has no start_speech
                                    // item, hence the guard.
                                    MenuItem findItem = ThreePlayerGameActivity.this.menu.findItem(R.id.start_speech);
                                    if (findItem != null) {
                                        findItem.setIcon(R.drawable.microphone_on);
                                    }
                                }
                            });
                        }
                    }, 500);
                }
            }
        });
    }

    /**
     * Shows the greyed microphone icon. It is applied without delay and has no effect while menu
     * is null.
     */
    public void changeSpeechToUnavailable() {
        runOnUiThread(new Runnable() {
            public void run() {
                if (ThreePlayerGameActivity.this.menu != null) {
                    MenuItem findItem = ThreePlayerGameActivity.this.menu.findItem(R.id.start_speech);
                    if (findItem != null) {
                        findItem.setIcon(R.drawable.microphone_offgrey);
                    }
                }
            }
        });
    }

    /**
     * Shows the microphone_off icon. It is applied without delay and has no effect while menu is
     * null.
     */
    public void changeSpeechToStart() {
        runOnUiThread(new Runnable() {
            public void run() {
                if (ThreePlayerGameActivity.this.menu != null) {
                    MenuItem findItem = ThreePlayerGameActivity.this.menu.findItem(R.id.start_speech);
                    if (findItem != null) {
                        findItem.setIcon(R.drawable.microphone_off);
                    }
                }
            }
        });
    }

    public void onPartialResult(String str) {
    }

    public void onError(Exception exc) {
    }

    public void onTimeout() {
    }

    private void setErrorState(String str) {
    }
}

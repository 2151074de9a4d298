/*
 * Keeps an EditText's content an integer within an inclusive range by checking what the text would
 * become after each edit. The bounds may be given in either order.
 */
package com.elnonia.russbraypro;

import android.text.InputFilter;
import android.text.Spanned;

public class InputFilterMinMax implements InputFilter {

    private int min;
    private int max;

    public InputFilterMinMax(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public InputFilterMinMax(String min, String max) {
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {

                String firstPart = dest.toString().substring(0, dstart);
                String secondPart =  dest.toString().substring(dend, dest.toString().length());

                // Example: with dest "12" and the cursor at the end, typing "5" tests 125. Text
                // that is not a number throws; returning "" drops the typed characters, while null
                // keeps them.
                int input = Integer.parseInt(firstPart + source.toString()+secondPart);

            if (isInRange(min, max, input))
            {
                return null;
            }
            } catch (NumberFormatException nfe) { }
            return "";
    }

        private boolean isInRange(int a, int b, int c) {
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }

}

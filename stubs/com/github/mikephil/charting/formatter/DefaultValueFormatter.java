// Stand-in for MPAndroidChart's DefaultValueFormatter (not served here), written from the app's
// calls: chart values shown with a fixed number of decimals.
package com.github.mikephil.charting.formatter;

public class DefaultValueFormatter extends ValueFormatter {

    public DefaultValueFormatter(int digits) {
    }
}

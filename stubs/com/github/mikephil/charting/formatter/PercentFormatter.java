// Stand-in for MPAndroidChart's PercentFormatter (not served here), written from the app's calls:
// chart values shown as percentages.
package com.github.mikephil.charting.formatter;

public class PercentFormatter extends ValueFormatter {
}

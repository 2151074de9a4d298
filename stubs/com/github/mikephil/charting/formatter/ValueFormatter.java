// Stand-in for MPAndroidChart's value formatters (not served here), written from the app's calls:
// the common type LineDataSet.setValueFormatter takes. Nothing is drawn, so nothing is formatted.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
}

// Stand-in for MPAndroidChart's XAxis (not served here), written from the app's calls. The chart
// stand-in draws nothing, so these settings are accepted and not used.
package com.github.mikephil.charting.components;

public class XAxis {

    public void setEnabled(boolean enabled) {
    }

    public void setDrawGridLines(boolean enabled) {
    }
}

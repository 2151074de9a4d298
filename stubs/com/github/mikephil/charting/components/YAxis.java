// Stand-in for MPAndroidChart's YAxis (not served here), written from the app's calls. The chart
// stand-in draws nothing, so these settings are accepted and not used.
package com.github.mikephil.charting.components;

public class YAxis {

    public void setEnabled(boolean enabled) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setDrawLabels(boolean enabled) {
    }

    public void setAxisMaximum(float max) {
    }

    public void setAxisMinimum(float min) {
    }

    // No limit lines are ever drawn.
    public boolean isDrawLimitLinesBehindDataEnabled() {
        return false;
    }
}

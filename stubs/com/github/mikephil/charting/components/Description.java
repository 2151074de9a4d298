// Stand-in for MPAndroidChart's chart Description (not served here), written from the app's calls.
// The chart stand-in draws no description text.
package com.github.mikephil.charting.components;

public class Description {

    public void setEnabled(boolean enabled) {
    }
}

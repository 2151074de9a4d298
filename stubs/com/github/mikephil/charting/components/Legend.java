// Stand-in for MPAndroidChart's chart Legend (not served here), written from the app's calls. The
// chart stand-in draws no legend.
package com.github.mikephil.charting.components;

public class Legend {

    public void setEnabled(boolean enabled) {
    }
}

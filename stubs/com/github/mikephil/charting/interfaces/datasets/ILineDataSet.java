// Stand-in for MPAndroidChart's ILineDataSet (not served here), written from the app's calls: the
// type a LineData holds its data sets as. The app only casts it to LineDataSet.
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}

// Stand-in for MPAndroidChart 2.x, which no registry here serves: the x labels and the series of a bar chart.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarData {

    private final List<String> xVals;
    private final BarDataSet dataSet;

    public BarData(List<String> xVals, BarDataSet dataSet) {
        this.xVals = xVals;
        this.dataSet = dataSet;
    }

    public List<String> getXVals() {
        return xVals;
    }

    /** This stand-in holds one series, at index 0. */
    public BarDataSet getDataSetByIndex(int index) {
        return index == 0 ? dataSet : null;
    }
}

// Stand-in for MPAndroidChart 2.x, which no registry here serves: the bars of one series and their colours.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class BarDataSet {

    private final List<BarEntry> yVals;
    private final String label;
    private int[] colors = { Color.rgb(140, 234, 255) };
    private int valueTextColor = Color.BLACK;

    public BarDataSet(List<BarEntry> yVals, String label) {
        this.yVals = yVals;
        this.label = label;
    }

    /** The entry at that x-index, or null when there is none. */
    public BarEntry getEntryForXIndex(int xIndex) {
        for (BarEntry entry : yVals) {
            if (entry.getXIndex() == xIndex) {
                return entry;
            }
        }
        return null;
    }

    /** The colours repeat when there are fewer of them than bars. */
    public int getColor(int index) {
        return colors[index % colors.length];
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public String getLabel() {
        return label;
    }
}

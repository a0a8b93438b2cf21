// Stand-in for MPAndroidChart 2.x, which no registry here serves: the x axis, its labels drawn under the bars.
package com.github.mikephil.charting.components;

public class XAxis extends ComponentBase {

    public enum XAxisPosition { TOP, BOTTOM }

    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private XAxisPosition position = XAxisPosition.TOP;

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }
}

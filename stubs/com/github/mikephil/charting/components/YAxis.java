// Stand-in for MPAndroidChart 2.x, which no registry here serves: a value axis, drawn as a line beside the bars.
package com.github.mikephil.charting.components;

public class YAxis extends ComponentBase {
}

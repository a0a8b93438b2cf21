// Stand-in for MPAndroidChart 2.x, which no registry here serves: the legend, drawn as the series' label.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}

/*
 * Colors each bar of a chart by its value instead of using one fixed dataset color. getColor looks
 * up the entry at the x index and picks green, yellow or red from app resources. setContext must
 * be called before the chart draws, because every color lookup reads mContext.
 */
package fr.dradaro.myramadan;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class MyBarDataSet extends BarDataSet {

    public Context mContext;

    public MyBarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    public void setContext(Context context){
        mContext = context;
    }

    // Green above 75, yellow above 45, red otherwise
    @Override
    public int getColor(int index) {

        // Both bounds are strict: 76 is green, exactly 75 is yellow, and exactly 45 is red.
        int color = getEntryForXIndex(index).getVal() > 75 ?
                ContextCompat.getColor(mContext, R.color.graph_green) :
                ((getEntryForXIndex(index).getVal() > 45) ?
                        ContextCompat.getColor(mContext, R.color.graph_yellow) :
                        ContextCompat.getColor(mContext, R.color.graph_red));

        return color;
    }
}

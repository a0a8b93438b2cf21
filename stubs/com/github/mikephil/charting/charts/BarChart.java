// Stand-in for MPAndroidChart 2.x, which no registry here serves: a View that draws one bar per entry,
// its height the entry's value out of 100, with the x labels, axis lines, legend and description it is given.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/**
 * Draws the first series as bars in equal slots across the width, with x labels above or below, an
 * optional grey background, axis lines, the series label as legend and the description along the
 * top; animateY only reruns onDraw with a growing phaseY. Unlike MPAndroidChart, it has no touch
 * handling or highlighting.
 */
public class BarChart extends View {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;
    private String description = "";
    private boolean drawGridBackground = true;
    private float phaseY = 1f;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(10 * getResources().getDisplayMetrics().density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public BarData getData() {
        return data;
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    /** Grows the bars from the bottom to their height over that time. */
    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** This stand-in never zooms, so there is nothing to turn off. */
    public void setScaleEnabled(boolean enabled) {
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float line = paint.getTextSize() * 1.5f;
        float width = getWidth();
        boolean labelsOnTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float top = line + (labelsOnTop ? line : 0);
        float bottom = getHeight() - (labelsOnTop ? 0 : line);

        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(0, top, width, bottom, paint);
        }
        if (data == null) {
            return;
        }
        BarDataSet dataSet = data.getDataSetByIndex(0);
        int count = data.getXVals().size();
        float slot = width / Math.max(count, 1);
        for (int i = 0; i < count; i++) {
            float center = slot * (i + 0.5f);
            BarEntry entry = dataSet.getEntryForXIndex(i);
            if (entry != null) {
                // The height is the value's share of a fixed 100, times phaseY. With top 30,
                // bottom 330, a value of 50 and full phase, barTop is 180. MPAndroidChart instead
                // fits the y range to the data.
                float barTop = bottom - (bottom - top) * entry.getVal() / 100f * phaseY;
                paint.setColor(dataSet.getColor(i));
                canvas.drawRect(center - slot * 0.4f, barTop, center + slot * 0.4f, bottom, paint);
                paint.setColor(dataSet.getValueTextColor());
                canvas.drawText(String.valueOf((int) entry.getVal()), center, barTop - line / 4, paint);
            }
            if (xAxis.isEnabled()) {
                paint.setColor(xAxis.getTextColor());
                canvas.drawText(data.getXVals().get(i), center, labelsOnTop ? line * 1.75f : bottom + line * 0.75f, paint);
                if (xAxis.isDrawGridLinesEnabled()) {
                    canvas.drawLine(center, top, center, bottom, paint);
                }
            }
        }
        paint.setColor(Color.GRAY);
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            canvas.drawLine(0, labelsOnTop ? top : bottom, width, labelsOnTop ? top : bottom, paint);
        }
        if (axisLeft.isEnabled()) {
            canvas.drawLine(0, top, 0, bottom, paint);
        }
        if (axisRight.isEnabled()) {
            canvas.drawLine(width - 1, top, width - 1, bottom, paint);
        }
        if (legend.isEnabled()) {
            paint.setColor(legend.getTextColor());
            canvas.drawText(dataSet.getLabel(), width / 4, line * 0.75f, paint);
        }
        if (description != null) {
            paint.setColor(Color.BLACK);
            canvas.drawText(description, width * 3 / 4, line * 0.75f, paint);
        }
    }
}

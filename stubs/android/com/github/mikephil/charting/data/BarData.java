// Stand-in for MPAndroidChart (not served here): the bar sets of a BarChart.
package com.github.mikephil.charting.data;

public class BarData extends ChartData<BarDataSet> {
    public BarData() {
    }
}

// Stand-in for MPAndroidChart (not served here): a chart's Legend, kept as its on/off switch.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}

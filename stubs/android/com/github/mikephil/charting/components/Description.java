// Stand-in for MPAndroidChart (not served here): a chart's Description, kept as its on/off switch.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}

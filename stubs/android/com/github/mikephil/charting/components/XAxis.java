// Stand-in for MPAndroidChart (not served here): a chart's XAxis, kept as its on/off switch.
package com.github.mikephil.charting.components;

public class XAxis extends ComponentBase {
}

// Stand-in for Crashlytics (com.crashlytics.android), the crash-reporting kit handed to Fabric.with: reports nothing.
package com.crashlytics.android;

public class Crashlytics {
}

// Stand-in for the ANT Radio library (com.dsi.ant): opens the store page of an ANT service app.
package com.dsi.ant;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class StoreDownloader {
    private StoreDownloader() {
    }

    public static void getAntRadioService(Context context) {
        open(context, "com.dsi.ant.service.socket");
    }

    public static void getAntUsbService(Context context) {
        open(context, "com.dsi.ant.usbservice");
    }

    private static void open(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

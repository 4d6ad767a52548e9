// Stand-in for the Samsung Accessory SDK (com.samsung.android.sdk.accessory): the watch-side agent of a connection.
package com.samsung.android.sdk.accessory;

public class SAPeerAgent {
}

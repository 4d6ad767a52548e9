// Stand-in for the ANT+ plugin library (com.dsi.ant.plugins.antplus): the handle of a pending or granted access request.
package com.dsi.ant.plugins.antplus.pccbase;

import java.io.Closeable;

public class PccReleaseHandle<T extends AntPluginPcc> implements Closeable {
    private final T pcc;

    PccReleaseHandle(T pcc) {
        this.pcc = pcc;
    }

    /** Cancels the request, or releases the device once it was granted. */
    @Override
    public void close() {
        pcc.releaseAccess();
    }
}

// Part of the Google Fit stand-in (not served here): the Api.Client behind each Fit Api. It needs neither Google Play
// services nor sign-in and connects as soon as it is asked to (on the client's looper); it serves nothing.
package com.google.android.gms.fitness;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.Set;

final class FitnessClient implements Api.Client {
    interface OnConnected {
        void onConnected(Bundle connectionHint);
    }

    private final Handler handler;
    private final OnConnected onConnected;
    private boolean connected;

    /** looper: the GoogleApiClient's, on which the connection is reported. */
    FitnessClient(Looper looper, OnConnected onConnected) {
        this.handler = new Handler(looper);
        this.onConnected = onConnected;
    }

    @Override
    public void connect(BaseGmsClient.ConnectionProgressReportCallbacks callbacks) {
        // Reports the binding as a success without binding any service, whereas a Play services
        // client binds the remote service first.
        handler.post(() -> callbacks.onReportServiceBinding(ConnectionResult.RESULT_SUCCESS));
    }

    @Override
    public void disconnect(String reason) {
        connected = false;
    }

    @Override
    public void disconnect() {
        connected = false;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public boolean isConnecting() {
        // Always false, even between connect and the posted connection, whereas a Play services
        // client reports true while it binds.
        return false;
    }

    @Override
    public void getRemoteService(IAccountAccessor accountAccessor, Set<Scope> scopes) {
        handler.post(() -> {
            connected = true;
            onConnected.onConnected(null);
        });
    }

    @Override
    public boolean requiresSignIn() {
        return false;
    }

    @Override
    public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) {
        callbacks.onSignOutComplete();
    }

    @Override
    public boolean requiresAccount() {
        return false;
    }

    @Override
    public boolean requiresGooglePlayServices() {
        return false;
    }

    @Override
    public boolean providesSignIn() {
        return false;
    }

    @Override
    public Intent getSignInIntent() {
        return null;
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
    }

    @Override
    public IBinder getServiceBrokerBinder() {
        return null;
    }

    @Override
    public Feature[] getRequiredFeatures() {
        return new Feature[0];
    }

    @Override
    public String getEndpointPackageName() {
        return "";
    }

    @Override
    public int getMinApkVersion() {
        return 0;
    }

    @Override
    public Feature[] getAvailableFeatures() {
        return new Feature[0];
    }

    @Override
    public Set<Scope> getScopesForConnectionlessNonSignIn() {
        return Collections.emptySet();
    }

    @Override
    public String getLastDisconnectMessage() {
        return null;
    }
}

// Stand-in for Google Fit (not served here): the Fit APIs as real play-services Api objects, whose clients connect
// at once without a Fit service behind them (see FitnessClient), and a ConfigApi whose disableFit succeeds, as
// nothing is kept here to disable.
package com.google.android.gms.fitness;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

/**
 * Unlike Google Fit, these Api objects build FitnessClient instances that connect without binding
 * Play services and without an account or sign-in.
 */
public final class Fitness {
    public static final Api<Api.ApiOptions.NoOptions> SENSORS_API = api("Fitness.SENSORS_API");
    public static final Api<Api.ApiOptions.NoOptions> CONFIG_API = api("Fitness.CONFIG_API");
    public static final Api<Api.ApiOptions.NoOptions> RECORDING_API = api("Fitness.RECORDING_API");
    public static final Api<Api.ApiOptions.NoOptions> HISTORY_API = api("Fitness.HISTORY_API");
    public static final Api<Api.ApiOptions.NoOptions> SESSIONS_API = api("Fitness.SESSIONS_API");

    /**
     * Returns an already completed success and changes nothing, whereas Google Fit's disableFit
     * revokes the app's Fit access.
     */
    public static final ConfigApi ConfigApi = client -> PendingResults.immediatePendingResult(Status.RESULT_SUCCESS, client);

    private Fitness() {
    }

    private static Api<Api.ApiOptions.NoOptions> api(String name) {
        return new Api<>(name, new Api.AbstractClientBuilder<FitnessClient, Api.ApiOptions.NoOptions>() {
            @Override
            public FitnessClient buildClient(Context context, Looper looper, ClientSettings settings, Api.ApiOptions.NoOptions options,
                                             GoogleApiClient.ConnectionCallbacks connected, GoogleApiClient.OnConnectionFailedListener failed) {
                return new FitnessClient(looper, connected::onConnected);
            }

            @Override
            public FitnessClient buildClient(Context context, Looper looper, ClientSettings settings, Api.ApiOptions.NoOptions options,
                                             ConnectionCallbacks connected, OnConnectionFailedListener failed) {
                return new FitnessClient(looper, connected::onConnected);
            }
        }, new Api.ClientKey<>());
    }
}

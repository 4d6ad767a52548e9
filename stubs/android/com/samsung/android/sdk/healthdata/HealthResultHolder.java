// Stand-in for the Samsung Health SDK (com.samsung.android.sdk.healthdata.HealthResultHolder): hands a result to its
// listener as soon as one is set.
package com.samsung.android.sdk.healthdata;

public class HealthResultHolder<T> {

    public interface ResultListener<T> {
        void onResult(T result);
    }

    private final T result;

    HealthResultHolder(T result) {
        this.result = result;
    }

    public void setResultListener(ResultListener<T> listener) {
        listener.onResult(result);
    }
}

// Stand-in for the Samsung Health SDK (com.samsung.android.sdk.shealth.tracker): the fields of one S Health service row.
package com.samsung.android.sdk.shealth.tracker;

class ServiceInfoImpl {
    String serviceId;
    String displayNameResourceName;
    String iconResourceName;
    String introductionActivityName;
    String subscriptionState;
    String subscriptionActivityName;
    int availability;
    ServiceInfo.Type type;
}

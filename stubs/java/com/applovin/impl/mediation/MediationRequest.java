// Stand-in for AppLovin SDK internals under the names the code calls (not served); only those members.
package com.applovin.impl.mediation;

public final class MediationRequest {
    public static void process(MediationRequest request) {
    }
}

package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play services' LocationSettingsRequest: the requests whose providers must be on.
 */
public class g {
    final List<LocationRequest> requests;

    g(List<LocationRequest> requests) {
        this.requests = requests;
    }

    /** Stand-in for LocationSettingsRequest.Builder. */
    public static class a_2 {
        private final List<LocationRequest> requests = new ArrayList<>();

        public a_2 a(LocationRequest request) {
            requests.add(request);
            return this;
        }

        public g a() {
            return new g(new ArrayList<>(requests));
        }
    }
}

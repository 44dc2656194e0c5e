package com.a.a;

/**
 * Stand-in for Volley's VolleyError: a request that could not be sent or was answered with a
 * status outside 2xx.
 */
public class t extends Exception {

    public t(String message) {
        super(message);
    }

    public t(Throwable cause) {
        super(cause);
    }
}

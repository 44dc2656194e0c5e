package com.a.a;

/**
 * Stand-in for Volley's Response: the listeners a request answers to.
 */
public class o {

    /** Response.Listener: gets the answer of a request that succeeded. */
    public interface b<T> {
        void a(T response);
    }

    /** Response.ErrorListener: gets the error of a request that failed. */
    public interface a_2 {
        void a(t error);
    }
}

package com.a.a.a;

import com.a.a.o;

/**
 * Stand-in for Volley's StringRequest: a GET (0) or POST (1) whose answer is read as text.
 * Subclasses give a body by overriding n() and o().
 */
public class l {
    final int method;
    final String url;
    final o.b<String> listener;
    final o.a_2 errorListener;

    public l(int method, String url, o.b<String> listener, o.a_2 errorListener) {
        this.method = method;
        this.url = url;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    /** The body's content type. */
    public String n() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    /** The body, or null to send none. */
    public byte[] o() {
        return null;
    }
}

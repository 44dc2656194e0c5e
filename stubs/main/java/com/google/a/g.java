package com.google.a;

import com.google.gson.GsonBuilder;

/**
 * Stand-in for Gson's GsonBuilder, handing on to the gson library.
 */
public class g {
    private final GsonBuilder builder = new GsonBuilder();

    /** The pattern dates are written and read in. */
    public g a(String datePattern) {
        builder.setDateFormat(datePattern);
        return this;
    }

    public f a() {
        return new f(builder.create());
    }
}

package com.google.a;

import com.google.gson.Gson;

/**
 * Stand-in for Gson's Gson, holding the gson library's instance that g built.
 */
public class f {
    final Gson gson;

    f(Gson gson) {
        this.gson = gson;
    }
}

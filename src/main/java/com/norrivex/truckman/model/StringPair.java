/*
 * Holds two public strings, first and second, readable directly or, for first, through getFirst.
 */
package com.norrivex.truckman.model;

public class StringPair {
    public String first;
    public String second;

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public void setSecond(String second) {
        this.second = second;
    }
}

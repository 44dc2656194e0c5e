/*
 * Checks that formatDate writes yyyyMMdd with zero padding: calendar month 0 prints as 01 and day
 * 5 as 05.
 */
package com.norrivex.truckman.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.GregorianCalendar;

public class AppUtilsTest {

    @Test
    public void formatDatePadsMonthAndDayToTwoDigits() {
        assertEquals("20260105", AppUtils.formatDate(new GregorianCalendar(2026, 0, 5)));
        assertEquals("20261225", AppUtils.formatDate(new GregorianCalendar(2026, 11, 25)));
    }
}

package com.jz.overseasdk.listener;

/**
 * Receives the year and month a user picks, both as strings.
 */
public interface YearMonthSelectListener {
    void getYearMonth(String year, String month);
}

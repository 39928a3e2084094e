/*
 * Maps item indexes to formatted numbers: the count is maxValue - minValue + 1, and item n is
 * minValue + n, formatted in the locale read once at construction. With 0..59 and "%02d" there are
 * 60 items, and item 5 reads 05.
 */
package com.solrero.wheel.adapters;

import android.content.Context;

import java.util.Locale;

/**
 * The numbers minValue..maxValue, item 0 being minValue, each written with format (e.g. "%02d")
 * in the context's locale.
 */
public class NumericWheelAdapter {
    private final Locale locale;
    private final int minValue;
    private final int maxValue;
    private final String format;

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        this.locale = context.getResources().getConfiguration().locale;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    public String getItemText(int index) {
        return String.format(locale, format, minValue + index);
    }
}

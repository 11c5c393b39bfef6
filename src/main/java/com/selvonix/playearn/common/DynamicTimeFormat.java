package com.selvonix.playearn.common;

import com.blankj.utilcode.util.TimeUtils;

import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The refresh header's "last updated" text: the time alone for today, else the date and time, put
 * into the given format (e.g. "更新于 %s").
 */
public class DynamicTimeFormat extends SimpleDateFormat {

    private final String format;

    public DynamicTimeFormat(String format) {
        // The pattern is replaced on every format call. Locale.CHINA fixes how digits and months
        // are written.
        super("HH:mm", Locale.CHINA);
        this.format = format;
    }

    @Override
    public StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos) {
        // Switching the pattern changes this instance, so one DynamicTimeFormat must not be shared
        // between threads.
        applyPattern(TimeUtils.isToday(date) ? "HH:mm" : "M月d日 HH:mm");
        // Formats into a fresh buffer so that only the time text is put into format; e.g. a time
        // today at 9:05 with "更新于 %s" gives "更新于 09:05".
        String time = super.format(date, new StringBuffer(), pos).toString();
        return toAppendTo.append(String.format(format, time));
    }
}

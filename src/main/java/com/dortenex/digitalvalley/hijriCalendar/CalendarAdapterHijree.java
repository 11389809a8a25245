/*
 * Hands the context and month straight to CalendarAdapterGorgiean and adds nothing, so its grid
 * follows the chronology the month DateTime carries.
 */
package com.dortenex.digitalvalley.hijriCalendar;

import android.content.Context;

import org.joda.time.DateTime;

/**
 * The Hijri month grid: CalendarAdapterGorgiean's grid, read in the Islamic chronology of the
 * DateTime it is given.
 */
public class CalendarAdapterHijree extends CalendarAdapterGorgiean {

	public CalendarAdapterHijree(Context c, DateTime month) {
		super(c, month);
	}
}

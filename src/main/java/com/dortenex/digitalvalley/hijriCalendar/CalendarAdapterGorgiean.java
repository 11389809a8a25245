/*
 * Lays out one month as a flat list of cell strings for a GridView, seven cells per row. The
 * constructor calls refreshDays, which fills days with leading blanks, day numbers and trailing
 * blanks and sets startPadding. getView then reads both to draw each cell, find today's cell and
 * colour the weekday columns.
 */
package com.dortenex.digitalvalley.hijriCalendar;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class CalendarAdapterGorgiean extends BaseAdapter {
	public String[] days;
	int startPadding = 0;
	private Context mContext;
	private int height;

	private DateTime month;
	private DateTime today;
	private ArrayList<String> items;

	public CalendarAdapterGorgiean(Context c, DateTime month) {

		this.month = month;
		// Built in the shown month's chronology so its year and month compare field for field with
		// month.
		this.today = new DateTime(month.getChronology());
		this.mContext = c;
		this.items = new ArrayList<String>();
		DisplayMetrics metrics = c.getResources().getDisplayMetrics();
		// Five sixths of the screen height: 1920 px gives 1600, so each cell below is at least
		// 1600 / 7 = 228 px tall.
		height = metrics.heightPixels - (metrics.heightPixels / 6);
		refreshDays();
	}

	/**
	 * Prefixes single-character entries of the caller's list in place, so "5" becomes "05", then
	 * keeps that same list.
	 */
	public void setItems(ArrayList<String> items) {
		for (int i = 0; i != items.size(); i++) {
			if (items.get(i).length() == 1) {
				items.set(i, "0" + items.get(i));
			}
		}
		this.items = items;
	}

	public int getCount() {
		return days.length;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;

		if (convertView == null) {

			LayoutInflater vi = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			v = vi.inflate(R.layout.calendar_item, null);
			v.setMinimumHeight(height / 7);

		}

		v.setMinimumHeight(height / 7);

		TextView dayView = v.findViewById(R.id.date);

		// Background is picked in order: padding blank, then today's cell at position dayOfMonth +
		// startPadding - 1 (day 10 with 3 blanks is position 12), otherwise the plain colour.
		if (days[position].equals("")) {
			dayView.setClickable(false);
			dayView.setFocusable(false);
			v.setBackgroundResource(R.color.itembackground);
		} else if (today.getYear() == month.getYear()
				&& today.getMonthOfYear() == month.getMonthOfYear()
				&& position == (today.getDayOfMonth() + startPadding) - 1) {
			// Highlight today, read in the shown month's own calendar
			v.setBackgroundResource(R.drawable.selectedday);
		} else {
			v.setBackgroundResource(R.color.itembackground);
		}

		// setting sunday and friday with different colors
		if (position % 7 == 0) {
			// position % 7 is the weekday column because refreshDays puts Sunday in column 0,
			// which makes column 5 Friday.
			dayView.setTextColor(mContext.getResources().getColor(
					R.color.itemtextsunday));
		} else if (position % 7 == 5) {
			dayView.setTextColor(mContext.getResources().getColor(
					R.color.itemtextfriday));
		} else {
			dayView.setTextColor(mContext.getResources().getColor(
					R.color.itemtext));
		}

		dayView.setText(days[position]);

		return v;
	}

	public void refreshDays() {
		// clear items

		items.clear();

		DateTime lastDayOfPreviousMonth = month.minusDays(month.getDayOfMonth());

		// Joda numbers Monday 1 to Sunday 7, so adding one and wrapping gives the first day's
		// Sunday-based column: a Saturday (6) before it yields 0, a Sunday (7) yields 1.
		startPadding = lastDayOfPreviousMonth.getDayOfWeek() + 1;
		if (startPadding >= 7) {
			startPadding = startPadding - 7;
		}

		// Blanks that complete the last row: 3 leading plus 30 days is 33, 33 % 7 = 5, so 2. A
		// full row gives 7, which becomes 0 below.
		int lastRowBlanks = 7
				- (startPadding + month.dayOfMonth().getMaximumValue()) % 7;
		int endPadding;

		if (lastRowBlanks == 7) {
			endPadding = 0;
		} else {
			endPadding = lastRowBlanks;
		}

		days = new String[startPadding + month.dayOfMonth().getMaximumValue()
				+ endPadding];

		int j, index;

		for (j = 0; j < startPadding; j++) {
			days[j] = "";
		}

		for (index = startPadding; index < days.length - endPadding; index++) {

			days[index] = "" + ((index - startPadding) + 1);

		}

		for (j = days.length - endPadding; j < days.length; j++) {
			days[j] = "";
		}

	}
}

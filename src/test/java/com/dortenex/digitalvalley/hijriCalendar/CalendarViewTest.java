/*
 * Drives CalendarView under Robolectric by tapping its arrow and mode buttons and checks the
 * title, the mode label and the day grid, then the exit dialog and CalendarAdapterGorgiean on its
 * own. Each test gets a new instance, so the field initializers build a fresh activity that opens
 * on the current Hijri month. Grid checks go through assertGrid, which works out the expected
 * layout from a DateTime in the screen's chronology. hijriToday stands for the Hijri screens and
 * today for the Gregorian ones, so the expected values follow the date the tests run on.
 */
package com.dortenex.digitalvalley.hijriCalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.chrono.IslamicChronology;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CalendarViewTest {
	private final DateTime today = new DateTime();
	private final DateTime hijriToday = new DateTime(IslamicChronology.getInstance());
	/**
	 * setup() runs create, start and resume, so the views and the first adapter exist before any
	 * test body runs.
	 */
	private final ActivityController<CalendarView> controller = Robolectric
			.buildActivity(CalendarView.class).setup();
	private final CalendarView activity = controller.get();

	@Test
	public void startShowsTodaysHijriMonth() {
		assertEquals(hijri(hijriToday), text(R.id.title));
		assertEquals("Hijri", text(R.id.titleHijree));
		View[] cells = assertGrid(hijriToday, hijriToday.getDayOfMonth());
		// Row two (cells 7 to 13) always holds real days, because padding is at most 6. Cell 7 is
		// therefore a Sunday, cell 8 a Monday, and cell 12 a Friday (12 % 7 = 5, the sixth column
		// with Sunday first).
		assertEquals(color(R.color.itemtextsunday), color(cells[7]));
		assertEquals(color(R.color.itemtext), color(cells[8]));
		assertEquals(color(R.color.itemtextfriday), color(cells[12]));
	}

	@Test
	public void hijriArrowsStepOneHijriMonth() {
		tap(R.id.next);
		assertEquals(hijri(hijriToday.plusMonths(1)), text(R.id.title));
		// Any month but the current one has no highlighted cell, hence 0.
		assertGrid(hijriToday.plusMonths(1), 0);
		tap(R.id.previous);
		// The first tap returns to the current month and the second goes one month before it.
		tap(R.id.previous);
		assertEquals(hijri(hijriToday.minusMonths(1)), text(R.id.title));
		assertGrid(hijriToday.minusMonths(1), 0);
	}

	@Test
	public void nextHijreeShowsTodaysGregorianMonth() {
		tap(R.id.nextHijree);
		assertEquals("Gregorian", text(R.id.titleHijree));
		// SimpleDateFormat uses the default locale's month names, and new Date() is the same run
		// date as today.
		assertEquals(new SimpleDateFormat("MMMM yyyy").format(new Date()), text(R.id.title));
		assertGrid(today, today.getDayOfMonth());
	}

	@Test
	public void gregorianArrowsStepAcrossYearEnd() {
		tap(R.id.nextHijree);
		// This taps 13 minus the current month times. For example, in October it taps three times:
		// November, December, January.
		for (int month = today.getMonthOfYear(); month <= 12; month++) {
			tap(R.id.next);
		}
		assertEquals("January " + (today.getYear() + 1), text(R.id.title));
		assertGrid(new DateTime(today.getYear() + 1, 1, 1, 12, 0), 0);
		tap(R.id.previous);
		assertEquals("December " + today.getYear(), text(R.id.title));
	}

	@Test
	public void previousHijreeResetsBothDatesToToday() {
		tap(R.id.next);
		// This leaves the Hijri date one month ahead and the Gregorian one a month behind, so the
		// steps below show that previousHijree resets both.
		tap(R.id.nextHijree);
		tap(R.id.previous);
		tap(R.id.previousHijree);
		assertEquals("Hijri", text(R.id.titleHijree));
		assertEquals(hijri(hijriToday), text(R.id.title));
		assertGrid(hijriToday, hijriToday.getDayOfMonth());
		tap(R.id.nextHijree);
		assertGrid(today, today.getDayOfMonth());
	}

	@Test
	public void backKeyAsksBeforeExitAndAdViewFollowsTheLifecycle() {
		activity.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Are you sure you want to exit?",
				Shadows.shadowOf(dialog).getMessage().toString());
		// The back key on the dialog leaves it open, so only its buttons close it.
		dialog.onBackPressed();
		assertTrue(dialog.isShowing());
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		click((AlertDialog) ShadowAlertDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
		// Walking the lifecycle to destroy runs the activity's pause and destroy paths; the test
		// fails if any of them throws.
		controller.pause().stop().destroy();
	}

	@Test
	public void gridFillsWholeWeeksWithoutAnEmptyRow() {
		// February 2026 starts on a Sunday, October 2026 ends on a Saturday, August 2026 starts on
		// a Saturday and spills into a sixth row.
		int[][] monthAndCells = { { 2, 28 }, { 10, 35 }, { 8, 42 } };
		for (int[] expected : monthAndCells) {
			DateTime month = new DateTime(2026, expected[0], 1, 12, 0);
			// Worked: February 2026 has padding 0 and 28 days, giving 28 cells. October 2026 has
			// padding 4 and 31 days, giving 35. August 2026 has padding 6 and 31 days; 37 rounds
			// up to 42.
			View[] cells = assertGrid(new CalendarAdapterGorgiean(activity, month), month, 0);
			assertEquals(expected[1], cells.length);
		}
	}

	@Test
	public void sameMonthOfAnotherYearIsNotHighlighted() {
		DateTime nextYear = today.plusYears(1);
		assertGrid(new CalendarAdapterGorgiean(activity, nextYear), nextYear, 0);
	}

	@Test
	public void setItemsPadsOneDigitEntries() {
		ArrayList<String> items = new ArrayList<String>(Arrays.asList("7", "12"));
		new CalendarAdapterGorgiean(activity, today).setItems(items);
		// setItems rewrites the list it is given in place, so the caller's list shows the padding.
		assertEquals(Arrays.asList("07", "12"), items);
	}

	private View[] assertGrid(DateTime month, int highlightedDay) {
		GridView grid = activity.findViewById(R.id.gridview);
		return assertGrid((BaseAdapter) grid.getAdapter(), month, highlightedDay);
	}

	/**
	 * Blanks, day 1 under its weekday (Sunday first), the month's days, blanks to a whole week;
	 * only highlightedDay (0 for none) on the today background.
	 */
	private View[] assertGrid(BaseAdapter adapter, DateTime month, int highlightedDay) {
		// Joda numbers Monday 1 to Sunday 7; % 7 turns Sunday into 0, so a month starting on
		// Saturday gets six blanks.
		int padding = month.withDayOfMonth(1).getDayOfWeek() % 7;
		// Counting back one day from the next month's first day gives the month's length. It works
		// for 29 or 30 day Hijri months as well as Gregorian ones.
		int length = month.withDayOfMonth(1).plusMonths(1).minusDays(1).getDayOfMonth();
		// This rounds up to whole weeks. For example, (6 + 31 + 6) / 7 * 7 = 42.
		assertEquals((padding + length + 6) / 7 * 7, adapter.getCount());
		View[] cells = new View[adapter.getCount()];
		for (int i = 0; i < cells.length; i++) {
			// With no view to reuse, the adapter builds a fresh cell for each position.
			cells[i] = adapter.getView(i, null, null);
			int day = i - padding + 1;
			boolean isDay = day >= 1 && day <= length;
			assertEquals(isDay ? "" + day : "", text(cells[i]));
			// The highlighted cell is told apart by a background that is not a ColorDrawable;
			// every other cell must have a plain colour.
			assertEquals(isDay && day == highlightedDay,
					!(cells[i].getBackground() instanceof ColorDrawable));
		}
		return cells;
	}

	private static String hijri(DateTime date) {
		// Months 1 to 12 map to array entries 0 to 11.
		return CalendarView.iMonthNames[date.getMonthOfYear() - 1] + " " + date.getYear();
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling the main looper runs the work the click posted, such as dismissing the dialog or
		// finishing, before the assertions.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	private void tap(int id) {
		activity.findViewById(id).performClick();
	}

	private String text(int id) {
		return text(activity.findViewById(id));
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	private int color(int id) {
		return activity.getResources().getColor(id);
	}

	private static int color(View cell) {
		return ((TextView) cell).getCurrentTextColor();
	}
}

/*
 * Shows one month in a grid and switches it between the Hijri and Gregorian calendars. dtISO and
 * dtIslamic hold the shown month for each calendar, and the hijree flag picks which one the
 * previous and next arrows step. Each step builds a fresh adapter and retitles the screen, while
 * the calendar arrows flip the flag. Two runnables fill the shared items list with random strings
 * for adapterHijree, and a banner ad follows the activity lifecycle.
 */
package com.dortenex.digitalvalley.hijriCalendar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

import org.joda.time.DateTime;
import org.joda.time.chrono.IslamicChronology;

public class CalendarView extends Activity {

	public Calendar month;
	private CalendarAdapterGorgiean adapterGorgien;
	public CalendarAdapterHijree adapterHijree;

	public Handler handler;
	public ArrayList<String> items; // container to store some random
									// calendar items
	DateTime dtISO;
	/**
	 * Same instant as dtISO in IslamicChronology, so its fields are the Hijri year, month and day.
	 */
	DateTime dtIslamic;

	/**
	 * Twelve names indexed by getMonthOfYear() - 1, since Joda months run 1 to 12.
	 */
	public static String[] iMonthNames = { "Muharram", "Safar",
			"Rabi'ul Awwal", "Rabi'ul Akhir", "Jumadal Ula", "Jumadal Akhira",
			"Rajab", "Sha'ban", "Ramadan", "Shawwal", "Dhul Qa'ada",
			"Dhul Hijja" };

	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	private GridView gridview;
	/**
	 * Chooses which date and adapter the previous and next arrows move; starts in Hijri mode.
	 */
	private boolean hijree = true;
	private AdView mAdView;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendar);

		// Start code for Ads
		mAdView = findViewById(R.id.adView);
		// The ad is loaded once here; onResume, onPause and onDestroy drive the same view.
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("YOUR_TEST_DEVICE_ID")
				.build();
		mAdView.loadAd(adRequest);

		// End code for Ads

		Calendar tempCal = Calendar.getInstance(); 
		// Today at 12:00 from the system clock; Calendar.MONTH is 0-based, hence the + 1 for Joda.
		dtISO = new DateTime(tempCal.get(Calendar.YEAR),
				tempCal.get(Calendar.MONTH) + 1,
				tempCal.get(Calendar.DAY_OF_MONTH), 12, 0, 0, 0);
		dtIslamic = dtISO.withChronology(IslamicChronology.getInstance());

		month = Calendar.getInstance();

		adapterHijree = new CalendarAdapterHijree(this, dtIslamic);

		gridview = findViewById(R.id.gridview);
		gridview.setAdapter(adapterHijree);

		items = new ArrayList<String>();
		handler = new Handler();
		// Posted rather than called, so it runs on this thread's looper after onCreate returns.
		handler.post(calendarUpdater);

		final TextView title = findViewById(R.id.title);
		// Hijri month 9, for example, reads iMonthNames[8], "Ramadan", followed by the Hijri year.
		title.setText(iMonthNames[dtIslamic.getMonthOfYear() - 1] + " "
				+ dtIslamic.getYear());

		Typeface typeFace = Typeface.createFromAsset(getAssets(), "1.TTF");
		title.setTypeface(typeFace);

		final TextView titleHijree = findViewById(R.id.titleHijree);

		if (hijree) {
			titleHijree.setText("Hijri");
			typeFace = Typeface.createFromAsset(getAssets(), "2.TTF");
			titleHijree.setTypeface(typeFace);
		} else {
			titleHijree.setText("Gregorian");
			typeFace = Typeface.createFromAsset(getAssets(), "2.TTF");
			titleHijree.setTypeface(typeFace);
		}

		final ImageView previous = findViewById(R.id.previous);

		previous.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (hijree == true) {
					// The adapter is built from the month before, and dtIslamic then moves the
					// same step so the title and grid agree.
					adapterHijree = new CalendarAdapterHijree(CalendarView.this,
							dtIslamic.minusMonths(1));
					dtIslamic = dtIslamic.minusMonths(1);
					gridview.setAdapter(adapterHijree);
					title.setText(iMonthNames[dtIslamic.getMonthOfYear() - 1]
							+ " " + dtIslamic.getYear());
				} else {
					adapterGorgien = new CalendarAdapterGorgiean(
							CalendarView.this, dtISO.minusMonths(1));
					dtISO = dtISO.minusMonths(1);
					gridview.setAdapter(adapterGorgien);
					// getAsText gives the month name from Joda in the default locale.
					title.setText(dtISO.monthOfYear().getAsText() + " "
							+ dtISO.getYear());
					// Reposts calendarUpdater, which refills items for adapterHijree, not for the
					// Gregorian adapter just set.
					handler.post(calendarUpdater);
				}
			}
		});

		final ImageView next = findViewById(R.id.next);
		next.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (hijree == true) {
					adapterHijree = new CalendarAdapterHijree(CalendarView.this,
							dtIslamic.plusMonths(1));
					// Mirrors previous: one Hijri month forward, with the adapter and dtIslamic
					// stepped together.
					dtIslamic = dtIslamic.plusMonths(1);
					gridview.setAdapter(adapterHijree);
					title.setText(iMonthNames[dtIslamic.getMonthOfYear() - 1]
							+ " " + dtIslamic.getYear());
				} else {
					adapterGorgien = new CalendarAdapterGorgiean(
							CalendarView.this, dtISO.plusMonths(1));
					// One Gregorian month forward; dtIslamic is left where it was.
					dtISO = dtISO.plusMonths(1);
					gridview.setAdapter(adapterGorgien);
					title.setText(dtISO.monthOfYear().getAsText() + " "
							+ dtISO.getYear());
					handler.post(calendarUpdater);
				}
			}
		});

		final ImageView previousHijree = findViewById(R.id.previousHijree);

		previousHijree.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Switching to Hijri discards any navigated month, because both dates are rebuilt
				// from today at 12:00.
				hijree = true;
				titleHijree.setText("Hijri");
				Typeface typeFace = Typeface.createFromAsset(getAssets(),
						"1.TTF");
				titleHijree.setTypeface(typeFace);

				Calendar tempCal = Calendar.getInstance(); 
				dtISO = new DateTime(tempCal.get(Calendar.YEAR),
						tempCal.get(Calendar.MONTH) + 1,
						tempCal.get(Calendar.DAY_OF_MONTH), 12, 0, 0, 0);
				dtIslamic = dtISO.withChronology(IslamicChronology
						.getInstance());

				adapterHijree = new CalendarAdapterHijree(CalendarView.this,
						dtIslamic);
				gridview.setAdapter(adapterHijree);
				// Refills items through calendarUpdaterHijree, which draws from 30 values instead
				// of 31.
				handler.post(calendarUpdaterHijree);
				title.setText(iMonthNames[dtIslamic.getMonthOfYear() - 1] + " "
						+ dtIslamic.getYear());
			}
		});

		ImageView nextHijree = findViewById(R.id.nextHijree);
		nextHijree.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Switching to Gregorian keeps dtISO as it stands, either today or the last
				// Gregorian month shown.
				hijree = false;
				titleHijree.setText("Gregorian");

				Typeface typeFace = Typeface.createFromAsset(getAssets(),
						"1.TTF");
				titleHijree.setTypeface(typeFace);

				adapterGorgien = new CalendarAdapterGorgiean(CalendarView.this,
						dtISO);
				gridview.setAdapter(adapterGorgien);
				title.setText(dtISO.monthOfYear().getAsText() + " "
						+ dtISO.getYear());
			}
		});
	}

	/**
	 * Clears the shared items list and adds each of "0" to "30" when nextInt(10) is 7, 8 or 9,
	 * about three in ten. It then passes the list to adapterHijree and redraws.
	 */
	public Runnable calendarUpdater = new Runnable() {

		public void run() {
			items.clear();

			int itemCount = 31;

			for (int i = 0; i < itemCount; i++) {
				if (new Random().nextInt(10) > 6)

					items.add(Integer.toString(i));

			}

			adapterHijree.setItems(items);
			adapterHijree.notifyDataSetChanged();
		}
	};

	/**
	 * Works like calendarUpdater but over "0" to "29".
	 */
	public Runnable calendarUpdaterHijree = new Runnable() {

		public void run() {
			items.clear();

			int itemCount = 30;

			for (int i = 0; i < itemCount; i++) {
				if (new Random().nextInt(10) > 6)

					items.add(Integer.toString(i));

			}

			adapterHijree.setItems(items);
			adapterHijree.notifyDataSetChanged();
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		mAdView.resume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mAdView.pause();
	}

	/** Called before the activity is destroyed. */
	@Override
	protected void onDestroy() {
		// Destroy the AdView.
		mAdView.destroy();
		// The ad view is destroyed before the activity's own teardown runs.
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// The dialog can't be dismissed by back or an outside touch; only Yes finishes the
		// activity, and No just closes the dialog.
		new AlertDialog.Builder(this)
				.setMessage("Are you sure you want to exit?")
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						CalendarView.this.finish();
					}
				}).setNegativeButton("No", null).show();
	}
}

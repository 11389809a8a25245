/*
 * Replays a list of taps on CalendarView and reports the result, for looking at the screen by
 * hand. It prints the title and mode label, lays the grid out as a week table with today in
 * brackets, and shows any open dialog and whether the activity is finishing. Native graphics mode
 * lets the window's view tree draw real pixels into the saved bitmap.
 */
package com.dortenex.digitalvalley.hijriCalendar;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start command, not part of the test run: launches CalendarView under Robolectric, taps what
 * -Dtaps names in turn (a view id, "back" for the back key, or a dialog button's text), then prints
 * the screen and writes it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		CalendarView activity = Robolectric.setupActivity(CalendarView.class);
		// An unset or blank property splits into one empty string, which the loop skips.
		for (String tap : System.getProperty("taps", "").trim().split("\\s+")) {
			// The dialog is looked up again for each tap, because the previous tap may have opened
			// or closed it.
			AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
			boolean open = dialog != null && dialog.isShowing();
			if (tap.isEmpty()) {
				continue;
			} else if (tap.equals("back") && open) {
				dialog.onBackPressed();
			} else if (tap.equals("back")) {
				activity.onBackPressed();
			} else if (open && (tap.equals("Yes") || tap.equals("No"))) {
				dialog.getButton(tap.equals("Yes") ? DialogInterface.BUTTON_POSITIVE
						: DialogInterface.BUTTON_NEGATIVE).performClick();
			} else {
				// Any other word is taken as an id name in the app's package, such as next or
				// nextHijree.
				activity.findViewById(activity.getResources().getIdentifier(tap, "id",
						activity.getPackageName())).performClick();
			}
			// This runs posted work, such as a dialog dismissal or finish, before the next tap
			// reads the dialog state.
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println("tapped " + tap);
		}
		System.out.println(text(activity, R.id.title) + "    (" + text(activity, R.id.titleHijree) + ")");
		GridView grid = activity.findViewById(R.id.gridview);
		ListAdapter adapter = grid.getAdapter();
		StringBuilder rows = new StringBuilder(" Sun Mon Tue Wed Thu Fri Sat");
		for (int i = 0; i < adapter.getCount(); i++) {
			View cell = adapter.getView(i, null, grid);
			String day = ((TextView) cell.findViewById(R.id.date)).getText().toString();
			boolean today = !(cell.getBackground() instanceof ColorDrawable);
			// %4s right-aligns each day in four characters under the " Sun" style headers. Every
			// seventh cell starts a new row.
			rows.append(i % 7 == 0 ? "\n" : "").append(String.format("%4s", today ? "[" + day + "]" : day));
		}
		System.out.println(rows);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("dialog: " + shadowOf(dialog).getMessage() + "  [Yes] [No]");
		}
		System.out.println("finishing: " + activity.isFinishing());
		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
				Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// FileOutputStream does not create folders, so a target directory must exist under the
		// working directory.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: target/screen.png");
	}

	private static CharSequence text(CalendarView activity, int id) {
		return ((TextView) activity.findViewById(id)).getText();
	}
}

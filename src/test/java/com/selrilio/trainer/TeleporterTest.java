/*
 * Drives the teleporter screen through synthetic touches on the map, its buttons and its preset
 * labels. Teleports are read back as x, y and z from the game file's first line. Markers are read
 * from the margins that Teleport's update thread sets.
 */
package com.selrilio.trainer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.RelativeLayout;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class TeleporterTest extends TrainerTest {

	void openTeleporter() {
		start();
		click(R.id.btnTeleport);
	}

	/** Sends one touch event to the map, with a pointer at each x, y pair. */
	void touch(int action, float... xy) {
		// An odd trailing value is dropped by the integer division.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		long now = SystemClock.uptimeMillis();
		// One event carries all n pointers; the values after the coordinates are defaults for
		// state, precision, device, edges, source and flags.
		MotionEvent event = MotionEvent.obtain(now, now, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		activity.findViewById(R.id.touchMap).dispatchTouchEvent(event);
		event.recycle();
	}

	static void assertPosition(float x, float y, float z) throws Exception {
		Scanner position = new Scanner(game().get(0));
		assertEquals(x, position.nextFloat(), 0.01);
		assertEquals(y, position.nextFloat(), 0.01);
		assertEquals(z, position.nextFloat(), 0.01);
	}

	/** Waits for Teleport's update thread to place the marker at the given margins. */
	void assertMarker(int id, int left, int top) throws InterruptedException {
		RelativeLayout.LayoutParams lp = null;
		// Polls up to 40 times, 25 ms apart, idling the main looper so posted layout changes
		// apply. On timeout the margins are compared as text so that both show.
		for (int i = 0; i < 40; i++) {
			Thread.sleep(25);
			idle();
			lp = (RelativeLayout.LayoutParams) activity.findViewById(id).getLayoutParams();
			if (lp.leftMargin == left && lp.topMargin == top) {
				return;
			}
		}
		assertEquals(left + "," + top, lp.leftMargin + "," + lp.topMargin);
	}

	@Test
	public void tapTeleportsToTheMapPointUnderItAsDragAndPinchMovedTheMap() throws Exception {
		openTeleporter();
		// Tap at (500, 300), then drag and pinch, which are no taps: the map point under (500, 300) is
		// then ((500 + 300) / 2, (300 + 160) / 2) = (400, 230).
		touch(MotionEvent.ACTION_DOWN, 500, 300);
		// An up with no move leaves dragged false, so TouchImageView stores (500, 300) as the tap.
		touch(MotionEvent.ACTION_UP, 500, 300);
		// Drag by (50, 20).
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		touch(MotionEvent.ACTION_MOVE, 150, 120);
		// This up ends a drag, so the stored tap is kept.
		touch(MotionEvent.ACTION_UP, 150, 120);
		// Pinch about (400, 200): the zoom starts at a span of 240 and ends at 480, a zoom of 2.
		touch(MotionEvent.ACTION_DOWN, 300, 200);
		// Pointer index 1 goes in the action's index bits, and a second finger marks the gesture
		// as dragged.
		touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 300, 200, 500, 200);
		touch(MotionEvent.ACTION_MOVE, 280, 200, 520, 200);
		touch(MotionEvent.ACTION_MOVE, 160, 200, 640, 200);
		// Lifting pointer 1 lets panning continue from pointer 0, and the last up is no tap.
		touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 160, 200, 640, 200);
		touch(MotionEvent.ACTION_UP, 160, 200);

		click(R.id.butTeleporterTeleport);

		assertPosition(4 * 4.31f, 15 * -4.31f, 75);
		assertEquals("com.rockstar.gta3/com.rockstar.gta3.GTA3",
				shadowOf(activity).getNextStartedActivity().getComponent().flattenToString());
		// The teleport marker's margins equal the stored tap, (500, 300).
		assertMarker(R.id.vPlayerTeleport, 500, 300);
	}

	@Test
	public void updateMovesTheCurrentPositionMarker() throws Exception {
		runGame("100 100 5");
		openTeleporter();
		click(R.id.butTeleporterUpdate);
		assertMarker(R.id.vPlayerCurrent, 419, 192);

		// With the game file gone, an update must leave the marker where it was.
		GAME.delete();
		click(R.id.butTeleporterUpdate);
		assertMarker(R.id.vPlayerCurrent, 419, 192);
	}

	@Test
	public void saveAppendsTheCurrentLocationUnlessCancelled() throws Exception {
		runGame("10.5 20.5 30.5");
		openTeleporter();
		File locations = new File(activity.getFilesDir(), "locations.txt");
		// A prior entry shows that saving appends instead of overwriting.
		Files.write(locations.toPath(), "1 2 3 Old\n".getBytes());

		click(R.id.butTeleporterSave);
		// Cancelling writes nothing, so in the end only one line is added.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		click(R.id.butTeleporterSave);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("Home");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();

		assertEquals(Arrays.asList("1 2 3 Old", "10.5 20.5 30.5 Home"), Files.readAllLines(locations.toPath()));
	}

	@Test
	public void savedLocationsListNewestFirstAndTeleport() throws Exception {
		openTeleporter();
		click(R.id.butTeleporterSaved);
		assertEquals(0, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);

		Files.write(new File(activity.getFilesDir(), "locations.txt").toPath(),
				"1 2 3 Alpha\nnot a place\n4 5 Short\n-4.5 5.25 6 Beta\n".getBytes());
		click(R.id.butTeleporterSaved);
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		CharSequence[] items = dialog.getItems();
		assertEquals(2, items.length);
		assertEquals("Beta", items[0].toString().trim());
		assertEquals("Alpha", items[1].toString().trim());

		// Choosing the first item, Beta, teleports to its stored coordinates.
		dialog.clickOnItem(0);
		assertPosition(-4.5f, 5.25f, 6);
	}

	@Test
	public void presetsTeleportToTheirFixedPlaces() throws Exception {
		openTeleporter();
		// Each preset label teleports to its own fixed coordinates.
		click(R.id.textView1);
		assertPosition(-10.0478f, -276.636f, 16);
		click(R.id.textView2);
		assertPosition(-662.783f, -724.521f, 19.5076f);
		click(R.id.TextView01);
		assertPosition(0, 0, 245.661f);
	}
}

/*
 * Drives the trainer activity under Robolectric and checks two things: what its screens leave in
 * the game file, and which fragment fills the screen slot. The file's first line is the position
 * written before start. Where an action finishes on another thread, game(n) waits for it. Four of
 * the five tests also check that the copied trainer stays unwritable by group and others.
 */
package com.selrilio.trainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TimePicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ScreensTest extends TrainerTest {

	@Test
	public void everyCheatButtonSendsItsCheatAndBringsTheGameUp() throws Exception {
		start();
		// The cheat buttons are taken to be every child of the scroll view's single inner layout,
		// in screen order.
		ViewGroup buttons = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.ScrollView1)).getChildAt(0);
		List<String> sent = new ArrayList<String>();
		for (int i = 0; i < buttons.getChildCount(); i++) {
			View button = buttons.getChildAt(i);
			button.performClick();
			// A button's cheat is its resource entry name minus the first three letters, so
			// butCheat_AllWeapons is expected in the file as Cheat_AllWeapons.
			sent.add(activity.getResources().getResourceEntryName(button.getId()).substring(3));
			assertNotNull(shadowOf(activity).getNextStartedActivity());
		}
		assertEquals(19, sent.size());
		// The first line is the position written by makeDevice, so the cheats must fill the lines
		// after it in click order.
		assertEquals(sent, game().subList(1, game().size()));
		assertOthersCannotWriteTheTrainer();
	}

	/** Opens a car screen, taps the picture at the given position and waits for the trainer. */
	void spawn(int screen, int count, int position) throws Exception {
		click(screen);
		Gallery gallery = (Gallery) activity.findViewById(R.id.gallery);
		assertEquals(count, gallery.getAdapter().getCount());
		// Counting lines first lets game(lines + 1) wait for exactly the one line the tap appends.
		// It polls up to 200 times, 25 ms apart.
		int lines = game().size();
		gallery.performItemClick(null, position, position);
		assertEquals(lines + 1, game(lines + 1).size());
		assertOthersCannotWriteTheTrainer();
	}

	@Test
	public void eachGallerySpawnsTheTappedCar() throws Exception {
		start();
		click(R.id.btnCarSpawner);
		spawn(R.id.butCarAll, 56, 0);
		spawn(R.id.butCarAll, 56, 34);
		spawn(R.id.butCarPoor, 11, 0);
		spawn(R.id.butCarRich, 10, 9);
		spawn(R.id.butCarExec, 5, 1);
		spawn(R.id.butCarSpecial, 56, 55);
		spawn(R.id.butCarOther, 26, 25);
		// The last two taps, on different screens, must send the same car.
		assertEquals(Arrays.asList("0 0 0", "SpawnCar 90", "SpawnCar 126", "SpawnCar 100", "SpawnCar 145", "SpawnCar 95",
				"SpawnCar 150", "SpawnCar 150"), game());
	}

	@Test
	public void gameTimeSendsThePickedClock() throws Exception {
		start();
		click(R.id.btnGameTime);
		TimePicker time = (TimePicker) activity.findViewById(R.id.editTime);
		time.setCurrentHour(14);
		time.setCurrentMinute(5);
		click(R.id.butSetGameTime);
		assertEquals("setTime 14 5", game(2).get(1));
		assertOthersCannotWriteTheTrainer();
	}

	@Test
	public void withoutTheGameInstalledActionsStillRunTheTrainer() throws Exception {
		// With activity checking on, Robolectric refuses to start an activity that nothing
		// resolves, as when the game is not installed.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		start();
		click(R.id.butCheat_AllWeapons);
		click(R.id.btnCarSpawner);
		spawn(R.id.butCarAll, 56, 1);
		spawn(R.id.butCarPoor, 11, 1);
		spawn(R.id.butCarRich, 10, 1);
		spawn(R.id.butCarExec, 5, 1);
		spawn(R.id.butCarSpecial, 56, 1);
		spawn(R.id.butCarOther, 26, 1);
		click(R.id.btnGameTime);
		click(R.id.butSetGameTime);
		// Nine lines: the starting position, one cheat, six cars and the clock.
		assertEquals(9, game(9).size());
	}

	/**
	 * The visibility of butCarOther and butTeleporterSaved tells whether the car sub-row and the
	 * teleporter row are shown.
	 */
	void assertScreen(Class<?> screen, int chosen, int chosenIcon, int carRow, int teleporterRow) {
		assertEquals(screen, activity.getSupportFragmentManager().findFragmentById(R.id.myfragment).getClass());
		assertEquals(chosenIcon, shadowOf(activity.findViewById(chosen).getBackground()).getCreatedFromResId());
		assertEquals(carRow, activity.findViewById(R.id.butCarOther).getVisibility());
		assertEquals(teleporterRow, activity.findViewById(R.id.butTeleporterSaved).getVisibility());
	}

	@Test
	public void navigationSwapsScreensAndMarksTheChosenButton() throws Exception {
		start();
		click(R.id.btnTeleport);
		assertScreen(Teleport.class, R.id.btnTeleport, R.drawable.icon_selected, View.GONE, View.VISIBLE);
		click(R.id.btnCarSpawner);
		// Opening the car spawner marks its All sub-button with the second selection icon.
		assertScreen(SpawnCar.class, R.id.butCarAll, R.drawable.icon_selected_sub2, View.VISIBLE, View.GONE);
		int[] cars = { R.id.butCarPoor, R.id.butCarRich, R.id.butCarExec, R.id.butCarSpecial, R.id.butCarOther };
		Class<?>[] screens = { SpawnCarPoor.class, SpawnCarRich.class, SpawnCarExec.class, SpawnCarSpecial.class,
				SpawnCarOther.class };
		for (int i = 0; i < cars.length; i++) {
			click(cars[i]);
			assertScreen(screens[i], cars[i], R.drawable.icon_selected_sub2, View.VISIBLE, View.GONE);
			// The car spawner button keeps its own mark while the sub-buttons swap screens.
			assertEquals(R.drawable.icon_selected,
					shadowOf(activity.findViewById(R.id.btnCarSpawner).getBackground()).getCreatedFromResId());
		}
		click(R.id.btnGameTime);
		assertScreen(GameTime.class, R.id.btnGameTime, R.drawable.icon_selected, View.GONE, View.GONE);
		click(R.id.btnHome);
		assertScreen(Fragments.class, R.id.btnHome, R.drawable.icon_selected, View.GONE, View.GONE);

		// Back pops only the last swap, from Home to GameTime, so each screen change goes on the
		// back stack.
		activity.onBackPressed();
		idle();
		assertEquals(GameTime.class, activity.getSupportFragmentManager().findFragmentById(R.id.myfragment).getClass());
	}
}

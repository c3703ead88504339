package com.selrilio.trainer;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays the device: makes the app's data folder, where onCreate copies the trainer, and the
 * stand-in trainer's state file "game" beside it, which stands for the running game.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TrainerTest {
	static final File DATA = new File("/data/data/com.selrilio.trainer");
	static final File GAME = new File(DATA, "game");

	ActivityController<GTA3TrainerActivity> controller;
	GTA3TrainerActivity activity;

	@Before
	public void makeDevice() throws IOException {
		DATA.mkdirs();
		new File(DATA, "trainer").delete();
		runGame("0 0 0");
	}

	@After
	public void closeActivity() {
		if (controller != null) {
			controller.pause().stop().destroy();
		}
	}

	void start() {
		controller = Robolectric.buildActivity(GTA3TrainerActivity.class).setup();
		activity = controller.get();
	}

	static void runGame(String position) throws IOException {
		Files.write(GAME.toPath(), (position + "\n").getBytes());
	}

	static List<String> game() throws IOException {
		return Files.readAllLines(GAME.toPath());
	}

	/** Waits for the trainer, which car taps and the clock run on their own thread, to leave this many lines. */
	static List<String> game(int lines) throws Exception {
		for (int i = 0; i < 200 && game().size() < lines; i++) {
			Thread.sleep(25);
		}
		return game();
	}

	/** The trainer runs as root, so no other app may write to it. */
	static void assertOthersCannotWriteTheTrainer() throws IOException {
		Set<PosixFilePermission> mode = Files.getPosixFilePermissions(new File(DATA, "trainer").toPath());
		assertFalse(mode.toString(), mode.contains(PosixFilePermission.GROUP_WRITE)
				|| mode.contains(PosixFilePermission.OTHERS_WRITE));
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	void click(int id) {
		activity.findViewById(id).performClick();
		idle();
	}
}

/*
 * Checks start-up in two steps. The trainer asset is copied byte for byte, and the status reads
 * not running while the game file is missing. Tapping the status rechecks once a position line
 * exists.
 */
package com.selrilio.trainer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

public class StartTest extends TrainerTest {

	@Test
	public void startCopiesTheTrainerAndShowsWhetherTheGameRuns() throws Exception {
		// A missing game file stands for a game that is not running.
		GAME.delete();
		start();

		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/assets/trainer")),
				Files.readAllBytes(new File(DATA, "trainer").toPath()));
		assertOthersCannotWriteTheTrainer();
		TextView txtGameFound = (TextView) activity.findViewById(R.id.txtGameFound);
		assertEquals("Game not running\n", txtGameFound.getText().toString());
		assertTrue(activity.findViewById(R.id.butCheat_AllWeapons).isShown());

		runGame("0 0 0");
		click(R.id.txtGameFound);
		assertEquals("Game found\n", txtGameFound.getText().toString());
	}
}

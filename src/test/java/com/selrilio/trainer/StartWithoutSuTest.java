package com.selrilio.trainer;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;

/** Runs in its own test JVM, whose PATH finds no su, as on a device without root (see pom.xml). */
public class StartWithoutSuTest extends TrainerTest {

	@Test
	public void startShowsTheShellErrorWhenTheDeviceHasNoSu() {
		start();
		String shown = ((TextView) activity.findViewById(R.id.txtGameFound)).getText().toString();
		assertTrue(shown, shown.startsWith("ERROR: Cannot run program \"su\""));
	}
}

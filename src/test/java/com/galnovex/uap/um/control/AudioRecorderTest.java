/*
 * Drives the recorder and audio player controls on a running C2Screen, with Robolectric's media
 * shadows standing in for the device. The recorder is toggled by clicks on its first child and
 * through start and stop properties. The player is driven by clicks on its children and the play
 * property. Assertions read the shadow recorder's output path and source, and the shadow player's
 * state. Closing the screen at the end must move the player to END.
 */
package com.galnovex.uap.um.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.MediaRecorder;

import com.galnovex.uap.um.third.ThirdControl;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

/** Audio player and recorder, with Robolectric's media shadows as the device. */
@RunWith(nc.bs.oa.oama.ecm.AppTestRunner.class)
public class AudioRecorderTest {

	@Test
	public void recordsAFileAndPlaysItBack() throws Exception {
		// setup() runs the activity through create, start and resume, so the screen's root layout
		// exists before controls are added.
		ActivityController<C2Screen> ctl = Robolectric.buildActivity(C2Screen.class).setup();
		C2Screen screen = ctl.get();

		XRecorder rec = screen.add(new XRecorder(screen), "rec", "out=memo/today.3gp");
		// The same relative path is resolved through ThirdControl, so the recorder's output path
		// can be compared as an absolute path.
		String out = ThirdControl.getFile(screen, "memo/today.3gp").getAbsolutePath();
		// The first click on the first child starts recording; the second click, further on, stops
		// it and the status returns to waitting.
		rec.getChildAt(0).performClick();
		assertEquals("recording", rec.getProperty("status"));
		// Reads the private mRecorder field by reflection to reach the MediaRecorder behind the
		// control, so its shadow can be inspected.
		Field f = XRecorder.class.getDeclaredField("mRecorder");
		f.setAccessible(true);
		MediaRecorder recorder = (MediaRecorder) f.get(rec);
		assertEquals(out, shadowOf(recorder).getOutputPath());
		assertEquals(MediaRecorder.AudioSource.MIC, shadowOf(recorder).getAudioSource());
		rec.getChildAt(0).performClick();
		assertEquals("waitting", rec.getProperty("status"));

		// without an out path it records to a new 3gp file and reports it
		XRecorder other = screen.add(new XRecorder(screen), "other", "");
		other.setProperty("start", "");
		assertTrue(other.getProperty("out").endsWith(".3gp"));
		other.setProperty("stop", "");

		// the audio player plays what was recorded, pauses and stops; the screen closing stops and releases it
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(out), new ShadowMediaPlayer.MediaInfo(3000, 0));
		// The media info registered just above gives the recorded file a 3000 ms duration and no
		// preparation delay. Without it the shadow player has no data for that source.
		XAudio audio = screen.add(new XAudio(screen), "audio", "src=memo/today.3gp;loop=loop");
		audio.getChildAt(0).performClick();
		MediaPlayer player = audio.getMediaPlayer();
		assertEquals(State.STARTED, shadowOf(player).getState());
		assertTrue(player.isLooping());
		// The second child pauses the player.
		audio.getChildAt(1).performClick();
		assertEquals(State.PAUSED, shadowOf(player).getState());
		audio.setProperty("play", "");
		// The player is fetched again after play, so the remaining checks apply to the player the
		// control holds now.
		player = audio.getMediaPlayer();
		assertEquals(State.STARTED, shadowOf(player).getState());
		// The lifecycle is walked in order, pause, stop and destroy, as on a real close. END means
		// the player was released.
		ctl.pause().stop().destroy();
		assertEquals(State.END, shadowOf(player).getState());
	}
}

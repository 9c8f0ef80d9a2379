/*
 * Sound-effect playback by id, optionally with priority and loop count, plus stop.
 */
package com.zalrizo.android.releaxpuzzle.interfaces;

public interface SoundListener {
	 public boolean PlaySound(int soundId);
	 public boolean PlaySound(int soundId, int priority, int loops);
	 public boolean StopSounds();
}

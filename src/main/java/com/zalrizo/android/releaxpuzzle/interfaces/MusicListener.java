/*
 * Music controls: load and start by id, query play state, pause, resume, stop, release, set
 * volume.
 */
package com.zalrizo.android.releaxpuzzle.interfaces;

public interface MusicListener {
	 public boolean LoadMusic(int musicId);
	 public boolean StartMusic(int musicId);
	 public int     IsPlayingMusic();
	 public void    StopMusic();
	 public void    PauseMusic();
	 public void    ResumeMusic();
	 public void    ReleaseMusic();
	 public void    SetMusicVolume(int levelvVolume);
}

/*
 * Hooks a host activity implements to open more games and report music.
 */
package com.landalia.morepay;

import android.app.Activity;

public interface MoreGamesProvider {
	public void viewMoreGames(Activity activity);
	
	public boolean isMusicEnabled(Activity activity);
}

/*
 * Keeps the Context it was built with and hands it to game code; there is no setter.
 */
package com.telmevex.woo3d;

import android.content.Context;

/**
 * The running game and the Android context it runs in.
 */
public class Game
{
  private Context context;

  public Game(Context context)
  {
    this.context = context;
  }

  public Context getContext() {
    return this.context;
  }
}

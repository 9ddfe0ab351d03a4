/*
 * Holds the Game given at construction and hands it out; the reference can't be replaced later.
 */
package com.telmevex.car.play;

import com.telmevex.woo3d.Game;

/**
 * What the play code reaches the running game through.
 */
public class PlayContext
{
  private Game game;

  public PlayContext(Game game)
  {
    this.game = game;
  }

  public Game getGame() {
    return this.game;
  }
}

/*
 * Each Scene creates its own jPCT World when constructed and exposes it.
 */
package com.telmevex.woo3d.scene;

import com.threed.jpct.World;

/**
 * A scene and the 3D world its objects are rendered in.
 */
public class Scene
{
  private World world = new World();

  public World getWorld() {
    return this.world;
  }
}

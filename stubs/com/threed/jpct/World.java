// Stand-in for the jPCT renderer class com.threed.jpct.World: the objects to render, with the
// members that ParticleInstance calls.
package com.threed.jpct;

import java.util.ArrayList;

public class World
{
  public final ArrayList<Object3D> objects = new ArrayList<Object3D>();

  /**
   * Adds obj to the world.
   */
  public void b(Object3D obj) {
    this.objects.add(obj);
  }

  /**
   * Removes obj from the world.
   */
  public void a(Object3D obj) {
    this.objects.remove(obj);
  }
}

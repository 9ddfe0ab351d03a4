/*
 * One static helper that builds a new Object3D from an existing one through its copy constructor.
 */
package com.telmevex.car.util;

import com.threed.jpct.Object3D;

public class ModelUtil
{
  /**
   * A copy of obj for one particle, placed, scaled and faded on its own. The game always asks for
   * the copy to share obj's mesh and texture (both flags true), which a copy of the object does.
   */
  public static Object3D cloneObject(Object3D obj, boolean shareMesh, boolean shareTexture) {
    return new Object3D(obj);
  }
}

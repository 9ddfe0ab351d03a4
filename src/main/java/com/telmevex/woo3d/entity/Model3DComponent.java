/*
 * Registers under MODEL3D, so Entity.getComponent(MODEL3D) finds it; the result must be cast to
 * this class to reach getObject3D.
 */
package com.telmevex.woo3d.entity;

import com.threed.jpct.Object3D;

/**
 * Gives an entity its 3D object.
 */
public class Model3DComponent extends Component
{
  private Object3D object3D;

  public Model3DComponent(Object3D object3D)
  {
    super(ComponentType.MODEL3D);
    this.object3D = object3D;
  }

  public Object3D getObject3D() {
    return this.object3D;
  }
}

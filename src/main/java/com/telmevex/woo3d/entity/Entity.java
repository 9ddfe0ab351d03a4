/*
 * Keeps the scene it was created in and a map from ComponentType to component.
 */
package com.telmevex.woo3d.entity;

import com.telmevex.woo3d.scene.Scene;

import java.util.HashMap;

/**
 * A game object in a scene, made of at most one component per type.
 */
public class Entity
{
  private Scene scene;

  private HashMap components = new HashMap();

  public Entity(Scene scene)
  {
    this.scene = scene;
  }

  public void addComponent(Component component) {
    // A second component of the same type replaces the first, since the map is keyed by type.
    this.components.put(component.type, component);
  }

  /**
   * Null when the entity has no component of that type.
   */
  public Component getComponent(Component.ComponentType type) {
    return (Component)this.components.get(type);
  }

  public Scene getScene() {
    return this.scene;
  }
}

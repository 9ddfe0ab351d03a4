/*
 * Keeps resources in a map keyed by name; putting a resource under a name already used replaces
 * the old one.
 */
package com.telmevex.woo3d.resource;

import java.util.HashMap;

/**
 * Loaded resources by name.
 */
public class ResourceManager
{
  private HashMap resources = new HashMap();

  public void put(String name, Object resource) {
    this.resources.put(name, resource);
  }

  /**
   * Null when nothing was put under that name.
   */
  public Object get(String name) {
    return this.resources.get(name);
  }
}

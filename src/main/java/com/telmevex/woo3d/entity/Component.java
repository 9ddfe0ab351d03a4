/*
 * Subclasses pass their ComponentType to the constructor, and Entity keys its component map by
 * that final field.
 */
package com.telmevex.woo3d.entity;

/**
 * A part of an entity, found on it by its type.
 */
public abstract class Component
{
  public enum ComponentType
  {
    MODEL3D
  }

  final ComponentType type;

  protected Component(ComponentType type)
  {
    this.type = type;
  }
}

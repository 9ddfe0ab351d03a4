/*
 * One static ResourceManager, created when the class loads and shared by all game code.
 */
package com.telmevex.woo3d.resource;

/**
 * The game's shared resources.
 */
public class Res
{
  public static final ResourceManager manager = new ResourceManager();
}

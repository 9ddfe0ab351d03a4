package com.telmevex.car.play.particle;

import java.util.ArrayList;

public class ParticleEffectManager
{
  private ArrayList effects = new ArrayList();

  /**
   * Releases the instances of every effect. The effects stay in the list.
   */
  public void releaseAll() {
    for (int i = 0; i < this.effects.size(); i++) {
      ((ParticleEffect)this.effects.get(i)).release();
    }
  }
}

package com.telmevex.car.play.particle;

import com.telmevex.car.play.particle.config.EmitterConfigLoader;
import com.telmevex.woo3d.entity.Entity;

import java.util.ArrayList;

public class ParticleEffectManager
{
  private ArrayList effects = new ArrayList();

  /**
   * Creates an effect of the loader's emitters on the entity and keeps it for releaseAll.
   */
  public ParticleEffect createEffect(Entity entity, EmitterConfigLoader loader) {
    ParticleEffect effect = new ParticleEffect(entity, loader);
    this.effects.add(effect);
    return effect;
  }

  /**
   * Releases the instances of every effect. The effects stay in the list.
   */
  public void releaseAll() {
    for (int i = 0; i < this.effects.size(); i++) {
      ((ParticleEffect)this.effects.get(i)).release();
    }
  }
}

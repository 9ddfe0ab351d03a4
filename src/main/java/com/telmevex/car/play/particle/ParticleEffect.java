/*
 * Plays one effect made of one ParticleInstance per emitter config from an EmitterConfigLoader,
 * all attached to the same entity. update advances the effect clock in seconds and drives each
 * instance, restarting finished instances when looping and removing them otherwise. With a
 * non-zero loader duration, the effect clock decides when a non-looping effect stops; with zero
 * duration, it stops once no instance was still running during an update. reset rewinds every
 * instance and the clock, and release removes every instance model and empties the list.
 */
package com.telmevex.car.play.particle;

import com.telmevex.car.play.particle.config.EmitterConfig;
import com.telmevex.car.play.particle.config.EmitterConfigLoader;
import com.telmevex.woo3d.entity.Entity;

import java.util.ArrayList;

public class ParticleEffect
{
  /**
   * Effect length in seconds from the loader; 0 hands the decision to end over to the instances.
   */
  private float duration;

  private float elapsed;

  EmitterConfigLoader config;

  boolean finished = false;

  ArrayList instances = new ArrayList();

  ArrayList configs;

  private boolean looping = true;

  private Entity entity;

  public ParticleEffect(Entity entityParent, EmitterConfigLoader config)
  {
    this.entity = entityParent;

    this.config = config;

    this.configs = config.getEmitters();
    this.duration = config.getParticleDuration();

    for (int index = 0; index < this.configs.size(); index++) {
      EmitterConfig ec = (EmitterConfig)this.configs.get(index);
      ParticleInstance pi = new ParticleInstance(this.entity, ec);
      this.instances.add(pi);
    }
  }

  public void stop() {
    reset();
    this.finished = true;
  }

  public void setLooping(boolean looping) {
    this.looping = looping;
  }

  public void update(long elapsedTime) {
    // elapsedTime is in milliseconds, so 16 ms adds 0.016 s.
    this.elapsed += elapsedTime * 0.001F;

    boolean finished = true;
    for (int i = 0; i < this.instances.size(); i++) {
      if (!((ParticleInstance)this.instances.get(i)).isFinished()) {
        finished = false;
        ((ParticleInstance)this.instances.get(i)).update(elapsedTime);
      } else {
        if (this.looping) {
          ((ParticleInstance)this.instances.get(i)).start(elapsedTime);
        } else {
          ((ParticleInstance)this.instances.get(i)).remove();
          // Stepping i back keeps the loop from skipping the instance that shifted into the
          // removed slot.
          this.instances.remove(i);
          i--;
        }
      }
    }

    if (this.duration != 0.0F) {
      // Subtracting one duration keeps the overshoot: 2.1 s into a 2 s looping effect leaves 0.1
      // s.
      if (this.elapsed > this.duration)
        if (this.looping)
          this.elapsed -= this.duration;
        else {
          stop();
        }
    }
    else if (finished)
      stop();
  }

  public boolean isFinished()
  {
    return this.finished;
  }

  public void reset() {
    for (int i = 0; i < this.instances.size(); i++) {
      ((ParticleInstance)this.instances.get(i)).reset();
    }
    this.elapsed = 0.0F;
    this.finished = false;
  }

  public void release() {
    for (int i = 0; i < this.instances.size(); i++) {
      ((ParticleInstance)this.instances.get(i)).remove();
    }
    this.instances.clear();
  }
}

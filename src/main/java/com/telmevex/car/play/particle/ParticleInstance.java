/*
 * Animates one particle: a clone of a resource model placed at the entity's model, moved from a
 * start to an end offset, and scaled and faded linearly over the emitter's duration after its
 * delay. The constructor takes the entity's MODEL3D object as the source; initialize then copies
 * the config values, picks start and end points (fixed, or random in "star" mode) and may draw
 * random scales. update accumulates seconds, waits out the delay, marks the instance finished once
 * past the duration, and otherwise orients the clone to the source model's axes and applies scale,
 * alpha and position. start rewinds to a time inside the delay plus duration period.
 */
package com.telmevex.car.play.particle;

import com.threed.jpct.Matrix;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;
import com.telmevex.car.play.particle.config.EmitterConfig;
import com.telmevex.car.util.ModelUtil;
import com.telmevex.woo3d.entity.Component;
import com.telmevex.woo3d.entity.Entity;
import com.telmevex.woo3d.entity.Model3DComponent;
import com.telmevex.woo3d.resource.Res;

import java.util.Random;

public class ParticleInstance
{
  private Object3D model;

  /**
   * Start offset; in star mode x and y come from a random angle and the small radius.
   */
  private SimpleVector fromPos;

  private SimpleVector toPos;

  /**
   * Built from toPos and fromPos in initPositions, then scaled each frame by the progress
   * fraction.
   */
  private SimpleVector delta;

  private float duration;

  /**
   * Seconds since start, delay included.
   */
  private float elapsed;

  private float scaleFrom;

  private float scaleTo;

  private float rotateX;

  private float rotateY;

  private float rotateZ;

  private boolean follow;

  private float alphaFrom;

  private float alphaTo;

  private EmitterConfig config;

  private boolean finished = false;

  private boolean started = false;

  private float shakeXMin = 0.0F;

  private float shakeXMax = 0.0F;

  private float shakeYMin = 0.0F;

  private float shakeYMax = 0.0F;

  private float shakeZMin = 0.0F;

  private float shakeZMax = 0.0F;

  private float scaleUncertainty = 0.0F;

  private float delayTime = 0.0F;

  Entity entity;

  String mode;

  Matrix rotation = new Matrix();

  SimpleVector zAxis = new SimpleVector();

  SimpleVector yAxis = new SimpleVector();

  SimpleVector xAxis = new SimpleVector();

  Random random = new Random();

  Object3D sourceModel;

  public ParticleInstance(Entity entity, EmitterConfig config)
  {
    this.config = config;
    this.entity = entity;

    this.sourceModel = ((Model3DComponent)this.entity.getComponent(Component.ComponentType.MODEL3D)).getObject3D();

    initialize();
  }

  private void updatePosition(float time)
  {
    // Progress fraction, 0 to 1 when called from update: time 0.5 with duration 2 gives 0.25.
    float alpha = time / this.duration;

    Matrix rot = new Matrix(this.model.z());
    rot.a(1.0F / this.model.t());

    SimpleVector fromPos = SimpleVector.a(this.fromPos);
    fromPos.b(rot);
    this.model.a(fromPos.x, fromPos.y, fromPos.z);

    // Each axis gets fresh jitter in [min, max) every frame; with both bounds 0 it is 0.
    float sx = this.random.nextFloat() * (this.shakeXMax - this.shakeXMin) + this.shakeXMin;
    float sy = this.random.nextFloat() * (this.shakeYMax - this.shakeYMin) + this.shakeYMin;
    float sz = this.random.nextFloat() * (this.shakeZMax - this.shakeZMin) + this.shakeZMin;

    SimpleVector pos = SimpleVector.a(sx + this.delta.x, sy + this.delta.y, sz + this.delta.z);
    pos.a(rot);
    pos.b(alpha);

    this.model.a(pos);
  }

  private void applyTransform(SimpleVector direction, SimpleVector up) 
  {
    this.model.a(direction, up);
  }

  private void applyRotations(SimpleVector x, SimpleVector y, SimpleVector z)
  {
    if (this.rotateX != 0.0F)
    {
      // The config value counts in multiples of PI: 0.5 passes about 1.571.
      this.model.a(x, (float)(this.rotateX * Math.PI));
    }
    if (this.rotateY != 0.0F)
    {
      this.model.a(y, (float)(this.rotateY * Math.PI));
    }
    if (this.rotateZ != 0.0F)
    {
      this.model.a(z, (float)(this.rotateZ * Math.PI));
    }
  }

  private void updateAlpha(float time)
  {
    // Linear blend: alphaFrom 255, alphaTo 0, halfway gives 127.5, truncated to 127 by the cast.
    float alpha = time / this.duration * (this.alphaTo - this.alphaFrom) + this.alphaFrom;

    this.model.b((int)alpha);
  }

  private void updateScale(float time) 
  {
    // Linear blend: from 1 to 3, halfway gives 2; a scaleUncertainty of 0.4 then adds a new random
    // amount in [0, 0.4) each frame.
    float scale = time / this.duration * (this.scaleTo - this.scaleFrom) + this.scaleFrom;

    if (this.scaleUncertainty != 0.0D) {
      scale = (float)(scale + this.random.nextFloat() * this.scaleUncertainty);
    }
    this.model.f(scale);
  }

  private void initialize()
  {
    this.mode = this.config.getPositionRandomMode();

    // mode must be set before this call because createModel checks it.
    this.model = createModel(this.entity.getScene().getWorld(), this.sourceModel, this.config.getObjectName(), this.config.getTextureName());
    this.duration = this.config.getDurationTime();
    this.delayTime = this.config.getDelayTime();
    this.scaleUncertainty = this.config.getScaleUncertain();
    this.scaleFrom = this.config.getScaleFrom();
    this.scaleTo = this.config.getScaleTo();
    this.follow = this.config.isFollow();
    this.rotateX = this.config.getRotateX();
    this.rotateY = this.config.getRotateY();
    this.rotateZ = this.config.getRotateZ();
    this.alphaFrom = this.config.getAlphaFrom();
    this.alphaTo = this.config.getAlphaTo();

    this.shakeXMin = this.config.getShakeXMin();
    this.shakeXMax = this.config.getShakeXMax();
    this.shakeYMin = this.config.getShakeYMin();
    this.shakeYMax = this.config.getShakeYMax();
    this.shakeZMin = this.config.getShakeZMin();
    this.shakeZMax = this.config.getShakeZMax();

    initPositions();

    // When scale_random is on, both ends are drawn independently in [min, max) and replace the
    // configured scaleFrom and scaleTo.
    if (this.config.isScaleRandom()) {
      this.scaleFrom = (float)(this.random.nextDouble() * (this.config.getScaleRandomMax() - this.config.getScaleRandomMin()) + this.config.getScaleRandomMin());

      this.scaleTo = (float)(this.random.nextDouble() * (this.config.getScaleRandomMax() - this.config.getScaleRandomMin()) + this.config.getScaleRandomMin());
    }

    this.started = true;
  }

  private void initPositions()
  {
    // Any mode other than "star", including the default "normal", uses the fixed coordinates.
    if ("star".equals(this.mode)) {
      initStar();
    } else {
      this.fromPos = new SimpleVector(this.config.getPosFromX(), this.config.getPosFromY(), this.config.getPosFromZ());
      this.toPos = new SimpleVector(this.config.getPosToX(), this.config.getPosToY(), this.config.getPosToZ());
    }
    this.delta = new SimpleVector(this.toPos);
    this.delta.l(this.fromPos);
  }

  // Picks a random direction within the angle range and places start/end points on the small and big radius.
  private void initStar()
  {
    double r1 = this.random.nextDouble() * (this.config.getStarBigRadiusMax() - this.config.getStarBigRadiusMin()) + this.config.getStarBigRadiusMin();

    double r2 = this.random.nextDouble() * (this.config.getStarSmallRadiusMax() - this.config.getStarSmallRadiusMin()) + this.config.getStarSmallRadiusMin();

    // Degrees are turned into radians; with the defaults -90 to 90 the angle lies in [-PI/2,
    // PI/2).
    double angle = this.random.nextFloat() * ((this.config.getStarAngleMax() - this.config.getStarAngleMin()) / 180.0F * Math.PI) + this.config.getStarAngleMin() / 180.0F * Math.PI;

    // sin gives x and cos gives y, so angle 0 points along +y: radius 13 gives (0, 13). Both
    // points share the angle, so the particle travels outward along one ray.
    double fromX = Math.sin(angle) * r2;
    double fromY = Math.cos(angle) * r2;
    this.fromPos = new SimpleVector(fromX, fromY, this.config.getPosFromZ());

    double toX = Math.sin(angle) * r1;
    double toY = Math.cos(angle) * r1;
    this.toPos = new SimpleVector(toX, toY, this.config.getPosToZ());
  }

  private void resetTransform()
  {
    this.model.A().b();
    this.model.a(this.sourceModel.J().x, this.sourceModel.J().y, this.sourceModel.J().z);
  }

  public Object3D createModel(World world, Object3D from, String objName, String texture)
  {
    // Clones the resource registered under objName and places it at the source model's position.
    Object3D instance = ModelUtil.cloneObject((Object3D)Res.manager.get(objName), true, true);
    instance.a(false);
    instance.b(texture);
    instance.c(false);
    instance.b(100);
    SimpleVector pos = from.J();
    instance.a(pos.x, pos.y, pos.z);
    // Skipped only for mode "nitrogen_trans_default".
    if (!this.mode.equals("nitrogen_trans_default")) {
      instance.c(1);
    }
    world.b(instance);

    instance.a(false);
    return instance;
  }

  public void reset() {
    // A negative time takes the branch that zeroes elapsed without calling update.
    start(-1L);
  }

  public void update(long elapsedTime) {
    if (!this.started) {
      return;
    }

    this.elapsed += elapsedTime * 0.001F;
    // During the delay nothing changes; afterwards time counts from the delay's end: delay 0.5,
    // elapsed 0.8 gives time 0.3.
    if (this.elapsed < this.delayTime) {
      return;
    }
    float time = this.elapsed - this.delayTime;

    // Once past the duration the instance reports finished, and ParticleEffect restarts or removes
    // it.
    if (!(time <= this.duration)) {
      this.model.a(false);
      this.finished = true;

      return;
    }

    if (this.follow) {
      resetTransform();
    }

    // rotation and the three axis vectors are fields reused every frame.
    this.sourceModel.b(this.rotation);
    this.rotation.c(this.zAxis);
    this.rotation.b(this.yAxis);
    this.rotation.a(this.xAxis);

    // Orientation comes from the source model's axes first, so the configured rotations turn about
    // those axes.
    applyTransform(this.zAxis, this.yAxis);
    applyRotations(this.xAxis, this.yAxis, this.zAxis); 

    // Scale, alpha and position all use the same time, so they stay in step.
    updateScale(time);
    updateAlpha(time);
    updatePosition(time);

    this.model.a(true);
  }

  public void start(long elapsedTime)
  {
    if (this.model != null) {
      this.model.a(false);
      this.model.z().b();
      this.model.A().b();
    }

    this.finished = false;
    this.started = true;
    if (elapsedTime >= 0L) {
      this.elapsed = ((float)(this.elapsed + elapsedTime * 0.001D));

      // Delay 0.5 and duration 1 give a period of 1.5; elapsed 3.7 wraps to 3.7 - 1.5 * 2 = 0.7.
      float period = this.delayTime + this.duration;

      // keep only the time into the current delay + duration period
      this.elapsed -= period * (int)(this.elapsed / period);

      // Applies the wrapped time at once without adding any more.
      update(0L);
    } else {
      this.elapsed = 0.0F;
    }
  }

  public boolean isFinished() {
    return this.finished;
  }

  public void remove() {
    // Takes the clone out of the entity's world.
    this.entity.getScene().getWorld().a(this.model);
  }
}

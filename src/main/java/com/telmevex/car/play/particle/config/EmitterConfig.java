/*
 * Holds the settings of one particle emitter, as parsed by EmitterConfigLoader and read by
 * ParticleInstance: which model and texture to clone, start and end position, rotation, scale and
 * alpha, timing, star-mode radii and angles, and per-axis jitter ranges. Fields start at defaults
 * that stay in force when a tag is missing: alpha 255, scale 1, one second of duration, no delay
 * and mode "normal". copyFrom overwrites every field from a template, so tags read after
 * use_templete override the template, while values set before it are lost.
 */
package com.telmevex.car.play.particle.config;

public class EmitterConfig
{
  /**
   * Key that use_templete matches with equals when it looks up a template.
   */
  String templateName;

  String name;

  /**
   * Start alpha, blended linearly to alphaTo and cast to int by ParticleInstance.
   */
  float alphaFrom = 255.0F;

  float alphaTo = 255.0F;

  /**
   * Resource name passed to Res.manager.get when the clone is made.
   */
  String objectName;

  String textureName;

  /**
   * Start and end offsets; in star mode only posFromZ and posToZ are read, and x and y come from
   * angle and radius.
   */
  float posFromX = 0.0F;

  float posFromY = 0.0F;

  float posFromZ = 0.0F;

  float posToX = 0.0F;

  float posToY = 0.0F;

  float posToZ = 0.0F;

  /**
   * Rotations in multiples of PI: 1 gives PI radians, and 0 skips that axis.
   */
  float rotateX = 0.0F;

  float rotateY = 0.0F;

  float rotateZ = 0.0F;

  /**
   * Replaced by random values when scaleRandom is true.
   */
  float scaleFrom = 1.0F;

  float scaleTo = 1.0F;

  /**
   * Seconds of animation after the delay; ParticleInstance divides by it to get progress.
   */
  float durationTime = 1.0F;

  /**
   * Seconds of waiting before the animation; the restart period is delay plus duration.
   */
  float delayTime = 0.0F;

  /**
   * When true, the clone is re-placed at the source model on every frame.
   */
  boolean follow = false;

  boolean scaleRandom = false;

  /**
   * Bounds for the random scales; each end is drawn in [min, max), so leaving both at 0 yields
   * scale 0.
   */
  float scaleRandomMax = 0.0F;

  float scaleRandomMin = 0.0F;

  /**
   * "star" selects polar placement and "nitrogen_trans_default" skips one setup call in
   * createModel; any other value uses the fixed positions.
   */
  String positionRandomMode = "normal";

  /**
   * Degrees; 0 points along +y and positive angles lean toward +x, so the defaults cover a half
   * circle.
   */
  float starAngleMax = 90.0F;

  float starAngleMin = -90.0F;

  /**
   * Radius range of the start point in star mode, 12 to 14 by default.
   */
  float starSmallRadiusMax = 14.0F;

  float starSmallRadiusMin = 12.0F;

  /**
   * Radius range of the end point in star mode, 20 to 35 by default.
   */
  float starBigRadiusMax = 35.0F;

  float starBigRadiusMin = 20.0F;

  /**
   * Per-axis jitter range added every frame; equal bounds give a fixed offset, and 0 and 0 give
   * none.
   */
  float shakeXMin = 0.0F;

  float shakeXMax = 0.0F;
  float shakeYMin = 0.0F;
  float shakeYMax = 0.0F;
  float shakeZMin = 0.0F;
  float shakeZMax = 0.0F;

  /**
   * Upper bound of a random extra scale in [0, value) added every frame; 0 turns it off.
   */
  float scaleUncertain = 0.0F;

  public float getPosFromZ() {
    return this.posFromZ;
  }

  public void setRotateY(float v) {
    this.rotateY = v;
  }

  public float getPosToX() {
    return this.posToX;
  }

  public void setRotateZ(float v) {
    this.rotateZ = v;
  }

  public float getPosToY() {
    return this.posToY;
  }

  public void setScaleFrom(float v) {
    this.scaleFrom = v;
  }

  public float getPosToZ() {
    return this.posToZ;
  }

  public void setScaleTo(float v) {
    this.scaleTo = v;
  }

  public float getRotateX() {
    return this.rotateX;
  }

  public float getRotateY() {
    return this.rotateY;
  }

  public float getRotateZ() {
    return this.rotateZ;
  }

  public float getScaleFrom() {
    return this.scaleFrom;
  }

  public float getScaleTo() {
    return this.scaleTo;
  }

  public String getTextureName() {
    return this.textureName;
  }

  public String getTemplateName() {
    return this.templateName;
  }

  public void setScaleUncertain(float scaleUncertain) {
    this.scaleUncertain = scaleUncertain;
  }

  public float getScaleUncertain() {
    return this.scaleUncertain;
  }

  public void setScaleRandom(boolean scaleRandom) {
    this.scaleRandom = scaleRandom;
  }

  public void setTemplateName(String templateName) {
    this.templateName = templateName;
  }

  /**
   * Copies all fields, templateName and name included, so a copy also carries the template's key
   * unless a later templete_name tag replaces it.
   */
  public void copyFrom(EmitterConfig ec) {
    this.templateName = ec.templateName;
    this.name = ec.name;
    this.alphaFrom = ec.alphaFrom;
    this.alphaTo = ec.alphaTo;
    this.objectName = ec.objectName;
    this.posFromX = ec.posFromX;
    this.posFromY = ec.posFromY;
    this.posFromZ = ec.posFromZ;
    this.posToX = ec.posToX;
    this.posToY = ec.posToY;
    this.posToZ = ec.posToZ;
    this.rotateX = ec.rotateX;
    this.rotateY = ec.rotateY;
    this.rotateZ = ec.rotateZ;
    this.scaleFrom = ec.scaleFrom;
    this.scaleTo = ec.scaleTo;
    this.durationTime = ec.durationTime;
    this.delayTime = ec.delayTime;
    this.textureName = ec.textureName;
    this.follow = ec.follow;
    this.scaleRandom = ec.scaleRandom;
    this.scaleRandomMax = ec.scaleRandomMax;
    this.scaleRandomMin = ec.scaleRandomMin;
    this.positionRandomMode = ec.positionRandomMode;
    this.starAngleMax = ec.starAngleMax;
    this.starAngleMin = ec.starAngleMin;
    this.starSmallRadiusMax = ec.starSmallRadiusMax;
    this.starSmallRadiusMin = ec.starSmallRadiusMin;
    this.starBigRadiusMax = ec.starBigRadiusMax;
    this.starBigRadiusMin = ec.starBigRadiusMin;

    this.shakeXMin = ec.shakeXMin;
    this.shakeXMax = ec.shakeXMax;
    this.shakeYMin = ec.shakeYMin;
    this.shakeYMax = ec.shakeYMax;
    this.shakeZMin = ec.shakeZMin;
    this.shakeZMax = ec.shakeZMax;
    this.scaleUncertain = ec.scaleUncertain;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setObjectName(String objectName) {
    this.objectName = objectName;
  }

  public void setTextureName(String textureName) {
    this.textureName = textureName;
  }

  public void setShakeXMin(float shakeXMin) {
    this.shakeXMin = shakeXMin;
  }

  public void setPositionRandomMode(String positionRandomMode) {
    this.positionRandomMode = positionRandomMode;
  }

  public void setFollow(boolean follow) {
    this.follow = follow;
  }

  public float getShakeXMin() {
    return this.shakeXMin;
  }

  public void setShakeXMax(float shakeXMax) {
    this.shakeXMax = shakeXMax;
  }

  public float getShakeXMax() {
    return this.shakeXMax;
  }

  public void setShakeYMin(float shakeYMin) {
    this.shakeYMin = shakeYMin;
  }

  public float getShakeYMin() {
    return this.shakeYMin;
  }

  public void setShakeYMax(float shakeYMax) {
    this.shakeYMax = shakeYMax;
  }

  public float getShakeYMax() {
    return this.shakeYMax;
  }

  public void setShakeZMin(float shakeZMin) {
    this.shakeZMin = shakeZMin;
  }

  public float getShakeZMin() {
    return this.shakeZMin;
  }

  public void setShakeZMax(float shakeZMax) {
    this.shakeZMax = shakeZMax;
  }

  public float getShakeZMax() {
    return this.shakeZMax;
  }

  public void setDelayTime(float delayTime) {
    this.delayTime = delayTime;
  }

  public float getDelayTime() {
    return this.delayTime;
  }

  public void setStarSmallRadiusMax(float starSmallRadiusMax) {
    this.starSmallRadiusMax = starSmallRadiusMax;
  }

  public float getStarSmallRadiusMax() {
    return this.starSmallRadiusMax;
  }

  public void setStarSmallRadiusMin(float starSmallRadiusMin) {
    this.starSmallRadiusMin = starSmallRadiusMin;
  }

  public float getStarSmallRadiusMin() {
    return this.starSmallRadiusMin;
  }

  public void setStarBigRadiusMax(float starBigRadiusMax) {
    this.starBigRadiusMax = starBigRadiusMax;
  }

  public float getStarBigRadiusMax() {
    return this.starBigRadiusMax;
  }

  public void setStarBigRadiusMin(float starBigRadiusMin) {
    this.starBigRadiusMin = starBigRadiusMin;
  }

  public float getStarBigRadiusMin() {
    return this.starBigRadiusMin;
  }

  public void setStarAngleMax(float starAngleMax) {
    this.starAngleMax = starAngleMax;
  }

  public void setStarAngleMin(float starAngleMin) {
    this.starAngleMin = starAngleMin;
  }

  public float getStarAngleMax() {
    return this.starAngleMax;
  }

  public float getStarAngleMin() {
    return this.starAngleMin;
  }

  public String getPositionRandomMode() {
    return this.positionRandomMode;
  }

  public void setScaleRandomMax(float scaleRandomMax) {
    this.scaleRandomMax = scaleRandomMax;
  }

  public void setScaleRandomMin(float scaleRandomMin) {
    this.scaleRandomMin = scaleRandomMin;
  }

  public float getScaleRandomMax() {
    return this.scaleRandomMax;
  }

  public float getScaleRandomMin() {
    return this.scaleRandomMin;
  }

  public void setDurationTime(float durationTime) {
    this.durationTime = durationTime;
  }

  public void setAlphaFrom(float alphaFrom) {
    this.alphaFrom = alphaFrom;
  }

  public void setAlphaTo(float alphaTo) {
    this.alphaTo = alphaTo;
  }

  public void setPosFromX(float posFromX) {
    this.posFromX = posFromX;
  }

  public void setPosFromY(float posFromY) {
    this.posFromY = posFromY;
  }

  public void setPosFromZ(float posFromZ) {
    this.posFromZ = posFromZ;
  }

  public void setPosToX(float posToX) {
    this.posToX = posToX;
  }

  public void setPosToY(float posToY) {
    this.posToY = posToY;
  }

  public void setPosToZ(float posToZ) {
    this.posToZ = posToZ;
  }

  public void setRotateX(float rotateX) {
    this.rotateX = rotateX;
  }

  public boolean isScaleRandom() {
    return this.scaleRandom;
  }

  public boolean isFollow() {
    return this.follow;
  }

  public float getDurationTime() {
    return this.durationTime;
  }

  public float getAlphaFrom() {
    return this.alphaFrom;
  }

  public float getAlphaTo() {
    return this.alphaTo;
  }

  public String getObjectName() {
    return this.objectName;
  }

  public float getPosFromX() {
    return this.posFromX;
  }

  public float getPosFromY() {
    return this.posFromY;
  }
}

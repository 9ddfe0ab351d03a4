// Stand-in for the jPCT renderer class com.threed.jpct.SimpleVector: a 3D vector with the members
// that ParticleInstance calls.
package com.threed.jpct;

public class SimpleVector
{
  public float x;

  public float y;

  public float z;

  public SimpleVector() {
  }

  public SimpleVector(float x, float y, float z) {
    this.x = x;
    this.y = y;
    this.z = z;
  }

  public SimpleVector(double x, double y, double z) {
    this((float)x, (float)y, (float)z);
  }

  public SimpleVector(SimpleVector v) {
    this(v.x, v.y, v.z);
  }

  /**
   * A new copy of v.
   */
  public static SimpleVector a(SimpleVector v) {
    return new SimpleVector(v);
  }

  /**
   * A new vector (x, y, z).
   */
  public static SimpleVector a(float x, float y, float z) {
    return new SimpleVector(x, y, z);
  }

  /**
   * Rotates this vector in place by the 3x3 part of m (column vector: v = m * v).
   */
  public void a(Matrix m) {
    float nx = m.m[0][0] * this.x + m.m[0][1] * this.y + m.m[0][2] * this.z;
    float ny = m.m[1][0] * this.x + m.m[1][1] * this.y + m.m[1][2] * this.z;
    float nz = m.m[2][0] * this.x + m.m[2][1] * this.y + m.m[2][2] * this.z;
    this.x = nx;
    this.y = ny;
    this.z = nz;
  }

  /**
   * Rotates this vector in place by m, as a(Matrix) does.
   */
  public void b(Matrix m) {
    a(m);
  }

  /**
   * Multiplies this vector by f.
   */
  public void b(float f) {
    this.x *= f;
    this.y *= f;
    this.z *= f;
  }

  /**
   * Subtracts v from this vector.
   */
  public void l(SimpleVector v) {
    this.x -= v.x;
    this.y -= v.y;
    this.z -= v.z;
  }
}

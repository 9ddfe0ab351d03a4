// Stand-in for the jPCT renderer class com.threed.jpct.Matrix: a 4x4 matrix for column vectors,
// its upper 3x3 part a rotation (times a uniform scale) and its last column a translation, with
// the members that ParticleInstance calls.
package com.threed.jpct;

public class Matrix
{
  final float[][] m = new float[4][4];

  public Matrix() {
    b();
  }

  public Matrix(Matrix src) {
    for (int i = 0; i < 4; i++) {
      System.arraycopy(src.m[i], 0, this.m[i], 0, 4);
    }
  }

  /**
   * Sets this matrix to the identity.
   */
  public void b() {
    for (int i = 0; i < 4; i++) {
      for (int j = 0; j < 4; j++) {
        this.m[i][j] = i == j ? 1.0F : 0.0F;
      }
    }
  }

  /**
   * Multiplies every element by f.
   */
  public void a(float f) {
    for (int i = 0; i < 4; i++) {
      for (int j = 0; j < 4; j++) {
        this.m[i][j] *= f;
      }
    }
  }

  /**
   * Fills v with the X axis (first column).
   */
  public void a(SimpleVector v) {
    v.x = this.m[0][0];
    v.y = this.m[1][0];
    v.z = this.m[2][0];
  }

  /**
   * Fills v with the Y axis (second column).
   */
  public void b(SimpleVector v) {
    v.x = this.m[0][1];
    v.y = this.m[1][1];
    v.z = this.m[2][1];
  }

  /**
   * Fills v with the Z axis (third column).
   */
  public void c(SimpleVector v) {
    v.x = this.m[0][2];
    v.y = this.m[1][2];
    v.z = this.m[2][2];
  }
}

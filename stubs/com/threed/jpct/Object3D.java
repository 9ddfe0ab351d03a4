// Stand-in for the jPCT renderer class com.threed.jpct.Object3D: a renderable object's state
// (rotation with its uniform scale, translation, transparency, visibility, texture) with the
// members that ParticleInstance and ModelUtil call. It holds no mesh.
package com.threed.jpct;

public class Object3D
{
  /**
   * Orientation times the uniform scale, so z() divided by t() is the pure rotation.
   */
  private Matrix rotation = new Matrix();

  private Matrix translation = new Matrix();

  public boolean visible = true;

  public int transparency;

  private int transparencyMode;

  private String texture;

  private boolean renderFlag = true;

  public Object3D() {
  }

  /**
   * A copy of src's whole state.
   */
  public Object3D(Object3D src) {
    this.rotation = new Matrix(src.rotation);
    this.translation = new Matrix(src.translation);
    this.visible = src.visible;
    this.transparency = src.transparency;
    this.transparencyMode = src.transparencyMode;
    this.texture = src.texture;
    this.renderFlag = src.renderFlag;
  }

  /**
   * The live rotation matrix.
   */
  public Matrix z() {
    return this.rotation;
  }

  /**
   * The live translation matrix.
   */
  public Matrix A() {
    return this.translation;
  }

  /**
   * The scale: the length of the rotation matrix's X axis.
   */
  public float t() {
    SimpleVector v = new SimpleVector();
    this.rotation.a(v);
    return (float)Math.sqrt(v.x * v.x + v.y * v.y + v.z * v.z);
  }

  /**
   * A new vector holding the current position, the translation.
   */
  public SimpleVector J() {
    return new SimpleVector(this.translation.m[0][3], this.translation.m[1][3], this.translation.m[2][3]);
  }

  /**
   * Translates by (x, y, z).
   */
  public void a(float x, float y, float z) {
    this.translation.m[0][3] += x;
    this.translation.m[1][3] += y;
    this.translation.m[2][3] += z;
  }

  public void a(SimpleVector v) {
    a(v.x, v.y, v.z);
  }

  /**
   * Sets the rotation matrix to the orientation whose Z axis points along dir and whose Y axis is
   * up made perpendicular to dir (scale 1).
   */
  public void a(SimpleVector dir, SimpleVector up) {
    SimpleVector zAxis = unit(dir.x, dir.y, dir.z);
    SimpleVector xAxis = unit(up.y * zAxis.z - up.z * zAxis.y, up.z * zAxis.x - up.x * zAxis.z, up.x * zAxis.y - up.y * zAxis.x);
    SimpleVector yAxis = new SimpleVector(zAxis.y * xAxis.z - zAxis.z * xAxis.y, zAxis.z * xAxis.x - zAxis.x * xAxis.z, zAxis.x * xAxis.y - zAxis.y * xAxis.x);
    this.rotation.b();
    SimpleVector[] axes = { xAxis, yAxis, zAxis };
    for (int c = 0; c < 3; c++) {
      this.rotation.m[0][c] = axes[c].x;
      this.rotation.m[1][c] = axes[c].y;
      this.rotation.m[2][c] = axes[c].z;
    }
  }

  /**
   * Rotates by angle radians about axis (right-handed), on top of the current rotation.
   */
  public void a(SimpleVector axis, float angle) {
    SimpleVector k = unit(axis.x, axis.y, axis.z);
    float[] kv = { k.x, k.y, k.z };
    float cos = (float)Math.cos(angle);
    float sin = (float)Math.sin(angle);
    // Rodrigues: r = cos I + sin [k]x + (1 - cos) k k^T
    float[][] r = {
      { 0.0F, -k.z, k.y },
      { k.z, 0.0F, -k.x },
      { -k.y, k.x, 0.0F } };
    for (int i = 0; i < 3; i++) {
      for (int j = 0; j < 3; j++) {
        r[i][j] = (i == j ? cos : 0.0F) + sin * r[i][j] + (1.0F - cos) * kv[i] * kv[j];
      }
    }
    float[][] old = new float[3][];
    for (int i = 0; i < 3; i++) {
      old[i] = this.rotation.m[i].clone();
    }
    for (int i = 0; i < 3; i++) {
      for (int j = 0; j < 3; j++) {
        this.rotation.m[i][j] = r[i][0] * old[0][j] + r[i][1] * old[1][j] + r[i][2] * old[2][j];
      }
    }
  }

  /**
   * Sets the scale, keeping the orientation.
   */
  public void f(float scale) {
    float factor = scale / t();
    for (int i = 0; i < 3; i++) {
      for (int j = 0; j < 3; j++) {
        this.rotation.m[i][j] *= factor;
      }
    }
  }

  public void b(int transparency) {
    this.transparency = transparency;
  }

  public void a(boolean visible) {
    this.visible = visible;
  }

  /**
   * Fills m with this object's rotation matrix.
   */
  public void b(Matrix m) {
    for (int i = 0; i < 4; i++) {
      System.arraycopy(this.rotation.m[i], 0, m.m[i], 0, 4);
    }
  }

  public void b(String texture) {
    this.texture = texture;
  }

  public void c(boolean renderFlag) {
    this.renderFlag = renderFlag;
  }

  public void c(int transparencyMode) {
    this.transparencyMode = transparencyMode;
  }

  private static SimpleVector unit(float x, float y, float z) {
    SimpleVector v = new SimpleVector(x, y, z);
    v.b(1.0F / (float)Math.sqrt(x * x + y * y + z * z));
    return v;
  }
}

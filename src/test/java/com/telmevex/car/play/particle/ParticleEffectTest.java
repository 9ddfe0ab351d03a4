/*
 * Tests of the particle effects. EmitterConfigLoader reads an effect file into emitter configs.
 * ParticleEffect clones the named model once per emitter into the entity's scene, then moves,
 * scales and fades each clone as update is given elapsed milliseconds. setUp builds a world
 * holding only the car, so world index 0 is the car and clones follow in creation order. Positions
 * are checked as offsets from the car, and release or releaseAll must remove the clones again.
 */
package com.telmevex.car.play.particle;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;

import com.telmevex.car.play.PlayContext;
import com.telmevex.car.play.particle.config.EmitterConfig;
import com.telmevex.car.play.particle.config.EmitterConfigLoader;
import com.telmevex.woo3d.Game;
import com.telmevex.woo3d.entity.Entity;
import com.telmevex.woo3d.entity.Model3DComponent;
import com.telmevex.woo3d.resource.Res;
import com.telmevex.woo3d.scene.Scene;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ParticleEffectTest
{
  private Scene scene;
  private Object3D car;
  private Entity entity;
  private PlayContext play;

  @Before
  public void setUp() {
    // The game's part: a scene whose world holds the car, an entity with the car's model, and the
    // particle model loaded under the name the effect file gives.
    scene = new Scene();
    car = new Object3D();
    car.a(10, 0, 0);
    scene.getWorld().b(car);
    entity = new Entity(scene);
    entity.addComponent(new Model3DComponent(car));
    // Registered under the name the emitters use, so every effect finds a model to clone.
    Res.manager.put("particle_plane", new Object3D());
    play = new PlayContext(new Game(RuntimeEnvironment.getApplication()));
  }

  private EmitterConfigLoader load() {
    EmitterConfigLoader loader = new EmitterConfigLoader();
    // The path is resolved through the PlayContext's game, which the bad-file test swaps for one
    // with other assets.
    loader.parseFile("particle/nitrogen.xml", play);
    return loader;
  }

  private ParticleEffect effect() {
    return new ParticleEffectManager().createEffect(entity, load());
  }

  /**
   * Emitter for the tests that build configs by hand: it follows the entity and lasts duration
   * seconds.
   */
  private static EmitterConfig emitter(float duration) {
    EmitterConfig c = new EmitterConfig();
    c.setObjectName("particle_plane");
    c.setDurationTime(duration);
    c.setFollow(true);
    return c;
  }

  private ParticleEffect effectOf(EmitterConfig... configs) {
    EmitterConfigLoader loader = new EmitterConfigLoader();
    for (EmitterConfig c : configs) loader.getEmitters().add(c);
    // Built on a loader that parsed no file, so the effect has no particle duration of its own,
    // which zeroDurationEndsWhenAllAreFinished relies on.
    return new ParticleEffect(entity, loader);
  }

  private List<Object3D> world() {
    return scene.getWorld().objects;
  }

  /** Offset of the emitter's clone (index in creation order) from the car. */
  private SimpleVector offset(int emitter) {
    // Index 0 is the car, so emitter n's clone sits at 1 + n.
    SimpleVector v = world().get(1 + emitter).J();
    v.l(car.J());
    return v;
  }

  private static void assertVec(float x, float y, float z, SimpleVector v) {
    assertEquals(x, v.x, 1e-3);
    assertEquals(y, v.y, 1e-3);
    assertEquals(z, v.z, 1e-3);
  }

  @Test
  public void parsesEmittersTemplatesAndFileDuration() {
    EmitterConfigLoader loader = load();
    // particle_duration comes from the file, and the trail is the first of the two emitters.
    assertEquals(2.0F, loader.getParticleDuration(), 0);
    assertEquals(2, loader.getEmitters().size());
    EmitterConfig trail = (EmitterConfig)loader.getEmitters().get(0);
    // From the template, then its own settings.
    assertEquals("flame", trail.getTextureName());
    assertEquals(3.0F, trail.getScaleTo(), 0);
    assertTrue(trail.isFollow());
    assertEquals(-10.0F, trail.getPosToZ(), 0);
    EmitterConfig spark = (EmitterConfig)loader.getEmitters().get(1);
    assertEquals("spark", spark.getTextureName());
    assertEquals("star", spark.getPositionRandomMode());
    assertEquals(0.5F, spark.getDelayTime(), 0);
    assertEquals(1.0F, spark.getScaleTo(), 0);
  }

  @Test
  public void unknownTemplateAndMissingFileThrow() throws Exception {
    // A second asset apk holding bad.xml, which uses "flame": defined in nitrogen.xml, but
    // templates live only for one parseFile call.
    File apk = File.createTempFile("bad", ".apk");
    apk.deleteOnExit();
    // A zip with an assets/ entry loads through addAssetPath like an apk, so bad.xml becomes an
    // asset of the second context.
    try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
      zip.putNextEntry(new ZipEntry("assets/bad.xml"));
      zip.write("<particle><emitter><use_templete>flame</use_templete></emitter></particle>".getBytes("UTF-8"));
    }
    // AssetManager's hidden constructor and addAssetPath are reached by reflection.
    final AssetManager assets = AssetManager.class.getConstructor().newInstance();
    AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apk.getPath());
    Context ctx = new ContextWrapper(RuntimeEnvironment.getApplication()) {
      @Override
      public AssetManager getAssets() {
        return assets;
      }
    };
    EmitterConfigLoader loader = load();
    try {
      loader.parseFile("bad.xml", new PlayContext(new Game(ctx)));
      fail();
    } catch (RuntimeException e) {
      // The loader wraps the parse error, so the message is found on the cause.
      assertEquals("Particle templete flame not found for particle bad.xml", e.getCause().getMessage());
    }
    try {
      loader.parseFile("particle/none.xml", play);
      fail();
    } catch (RuntimeException e) {
      // A missing asset comes out as a wrapped FileNotFoundException.
      assertTrue(e.getCause() instanceof FileNotFoundException);
    }
  }

  @Test
  public void clonesPerEmitterAndReleaseAllReachesEveryEffect() {
    ParticleEffectManager manager = new ParticleEffectManager();
    EmitterConfigLoader loader = load();
    manager.createEffect(entity, loader);
    manager.createEffect(entity, loader);
    // Two effects of two emitters each give the car plus four clones.
    assertEquals(5, world().size());
    Object3D clone = world().get(1);
    assertNotSame(Res.manager.get("particle_plane"), clone);
    // Before their first update, clones are hidden at transparency 100.
    assertFalse(clone.visible);
    assertEquals(100, clone.transparency);
    // Before any update the clone sits exactly on the car.
    assertVec(0, 0, 0, offset(0));
    manager.releaseAll();
    // After releaseAll has removed both effects' clones, only the car remains.
    assertEquals(1, world().size());
    assertSame(car, world().get(0));
  }

  @Test
  public void readmeExample() {
    // The README example: the nitrogen effect on a car, run for 25 frames of 20 ms.
    PlayContext play = new PlayContext(new Game(RuntimeEnvironment.getApplication()));
    Scene scene = new Scene();
    Object3D car = new Object3D();
    car.a(10, 0, 0);
    scene.getWorld().b(car);
    Entity entity = new Entity(scene);
    entity.addComponent(new Model3DComponent(car));
    Res.manager.put("particle_plane", new Object3D());

    EmitterConfigLoader loader = new EmitterConfigLoader();
    loader.parseFile("particle/nitrogen.xml", play);
    ParticleEffectManager manager = new ParticleEffectManager();
    ParticleEffect effect = manager.createEffect(entity, loader);
    for (int frame = 0; frame < 25; frame++) {
      // 25 frames of 20 ms make 500 ms.
      effect.update(20);
    }
    // Indices 1 and 2 are the two clones of this effect.
    for (Object3D clone : scene.getWorld().objects.subList(1, 3)) {
      SimpleVector p = clone.J();
      System.out.println(p.x + ", " + p.y + ", " + p.z + " transparency " + clone.transparency);
    }
    // Half a second in, the trail is halfway from z -2 to -10, its scale 1 -> 3 at 2 and its
    // alpha 255 -> 0 at 127.
    Object3D trail = scene.getWorld().objects.get(1);
    assertTrue(trail.visible);
    assertVec(10, 0, -6, trail.J());
    assertEquals(2.0F, trail.t(), 1e-3);
    assertEquals(127, trail.transparency);
    manager.releaseAll();
  }

  @Test
  public void delayHoldsTheClone() {
    ParticleEffect effect = effect();
    // The spark has a 0.5 s delay, so at 250 ms it is still held hidden at 100.
    effect.update(250);
    Object3D spark = world().get(2);
    assertFalse(spark.visible);
    assertEquals(100, spark.transparency);
    // At 500 ms the delay is over, so the clone shows, now at transparency 200.
    effect.update(250);
    assertTrue(spark.visible);
    assertEquals(200, spark.transparency);
  }

  @Test
  public void starPlacesOnARayBetweenTheRadii() {
    ParticleEffect effect = effect();
    // The first reading is taken as the spark leaves its delay, on the small radius; the second, 1
    // s later, is on the big one.
    effect.update(500);
    SimpleVector from = offset(1);
    effect.update(1000);
    SimpleVector to = offset(1);
    // Angle 0 points along +y; the file allows -45..45 degrees, small radius 1..2, big 4..6.
    double angle = Math.toDegrees(Math.atan2(from.x, from.y));
    assertTrue(angle >= -45 && angle <= 45);
    // The same angle in both readings shows that the clone moves along one ray.
    assertEquals(angle, Math.toDegrees(Math.atan2(to.x, to.y)), 1e-3);
    double r1 = Math.hypot(from.x, from.y), r2 = Math.hypot(to.x, to.y);
    assertTrue(r1 >= 1 && r1 <= 2 && r2 >= 4 && r2 <= 6);
    // The star placement stays in the plane z = 0.
    assertEquals(0, from.z, 0);
  }

  @Test
  public void loopingRestartsAndNonLoopingStops() {
    ParticleEffect looping = effect();
    ParticleEffect once = effect();
    // Same file, with looping turned off for this effect only.
    once.setLooping(false);
    for (int frame = 1; frame <= 4; frame++) {
      looping.update(600);
      once.update(600);
      if (frame == 3) {
        // The trail ended at 1.2 s; the looping one restarted with 0.8 s carried into its cycle.
        assertVec(0, 0, -8.4F, offset(0));
        assertTrue(world().get(1).visible);
        // The other effect's finished trail is out of the world.
        assertEquals(1 + 2 + 1, world().size());
      }
    }
    // At 2.4 s, past particle_duration 2: the looping effect goes on, the other one stopped with
    // every instance removed.
    assertFalse(looping.isFinished());
    assertTrue(once.isFinished());
    // The car and the looping effect's two clones remain.
    assertEquals(3, world().size());
  }

  @Test
  public void zeroDurationEndsWhenAllAreFinished() {
    // Emitters of 0.5 s and 1 s with no particle duration: after 1.2 s the effect is not yet
    // finished, and the update that reaches 1.8 s finishes it and removes both clones.
    ParticleEffect effect = effectOf(emitter(0.5F), emitter(1.0F));
    effect.setLooping(false);
    effect.update(600);
    effect.update(600);
    assertFalse(effect.isFinished());
    effect.update(600);
    assertTrue(effect.isFinished());
    assertEquals(1, world().size());
    // Looping or not, all instances finishing together ends it.
    ParticleEffect looping = effectOf(emitter(0.5F));
    // Looping does not restart it: after two updates of 600 ms its only emitter is done, and so is
    // the effect.
    looping.update(600);
    looping.update(600);
    assertTrue(looping.isFinished());
  }

  @Test
  public void stopResetRelease() {
    ParticleEffect effect = effect();
    effect.update(500);
    // stop marks the effect finished and hides its clones without removing them.
    effect.stop();
    assertTrue(effect.isFinished());
    assertFalse(world().get(1).visible);
    effect.reset();
    assertFalse(effect.isFinished());
    effect.update(250);
    // reset starts the timeline over: 250 ms in, the trail is a quarter of the way from -2 to -10,
    // at -2 + 0.25 × (-8) = -4.
    assertVec(0, 0, -4, offset(0));
    effect.release();
    // release removes this effect's clones, which leaves only the car.
    assertEquals(1, world().size());
  }

  @Test
  public void followRotateShakeAndRandomScale() {
    EmitterConfig turned = emitter(1.0F);
    // A fixed path at z -2, so after the turn the offset lies along x at a distance of 2.
    turned.setPosFromZ(-2);
    turned.setPosToZ(-2);
    turned.setRotateY(0.5F);
    EmitterConfig shaken = emitter(1.0F);
    shaken.setShakeXMin(1);
    shaken.setShakeXMax(2);
    // Random scale turned on, drawn between 2 and 3.
    shaken.setScaleRandom(true);
    shaken.setScaleRandomMin(2);
    shaken.setScaleRandomMax(3);
    ParticleEffect effect = effectOf(turned, shaken);
    car.a(0, 5, 0);
    effect.update(1000);
    // Follow: the clones sit at the car's new place. rotate_y 0.5 turns the offset a quarter turn
    // about the car's Y axis.
    SimpleVector off = offset(0);
    assertEquals(0, off.y, 1e-3);
    assertEquals(0, off.z, 1e-3);
    assertEquals(2, Math.abs(off.x), 1e-3);
    // At the path's end the whole x shake of 1..2 is applied. The scale is drawn in 2..3.
    float scale = world().get(2).t();
    assertTrue(scale >= 2 && scale <= 3);
    float x = offset(1).x;
    // The x offset stays within the shake's 1..2 range.
    assertTrue(x >= 1 && x <= 2);
  }
}

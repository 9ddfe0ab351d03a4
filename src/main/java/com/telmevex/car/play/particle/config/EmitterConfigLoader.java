/*
 * Reads an XML particle description from the app's assets into EmitterConfig objects using
 * Android's pull parser. Each emitter or emitter_templete start tag opens a fresh config, the leaf
 * tags after it set its fields, and the matching end tag files it into the emitter list or into a
 * template list that lives only for this parse. use_templete copies an earlier closed template
 * into the current config, while particle_duration and particle_cycle set loader-wide values. Any
 * failure, such as unparsable number text or an unknown template, is wrapped in a
 * RuntimeException, and the asset stream is closed either way.
 */
package com.telmevex.car.play.particle.config;

import android.util.Xml;

import com.telmevex.car.play.PlayContext;

import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class EmitterConfigLoader
{
  /**
   * Completed emitter configs in document order; parseFile only appends, so a second call adds to
   * the list, and ParticleEffect builds one instance per entry.
   */
  ArrayList emitters = new ArrayList();

  /**
   * Effect length in seconds; the default 0 makes ParticleEffect stop once its instances finish.
   */
  private float particleDuration = 0.0F;
  private float particleCycle = 0.0F;

  public float getParticleDuration() {
    return this.particleDuration;
  }

  public void parseFile(String fileName, PlayContext ctx) {
    InputStream ins = null;
    try {
      ArrayList templates = new ArrayList();
      ins = ctx.getGame().getContext().getAssets().open(fileName);
      // the same current config is filled for both emitters and templates
      EmitterConfig config = null;
      XmlPullParser parser = Xml.newPullParser();
      parser.setInput(ins, "utf-8");
      int type = parser.getEventType();
      while (type != XmlPullParser.END_DOCUMENT) {
        switch (type) {
        case XmlPullParser.START_DOCUMENT:
          break;
        case XmlPullParser.START_TAG:
          // A new config per block, so fields without a tag keep the EmitterConfig defaults.
          if ("emitter".equals(parser.getName())) {
            config = new EmitterConfig();
          }
          else if ("emitter_templete".equals(parser.getName())) {
            config = new EmitterConfig();
          }
          else if ("use_templete".equals(parser.getName())) {
            // nextText reads the element's text and leaves the parser on its end tag, so the
            // loop's next() continues after this element.
            String templateName = parser.nextText();
            boolean found = false;
            // Only templates whose end tag came earlier in the file are in the list; the first one
            // with a matching name wins.
            for (int i = 0; i < templates.size(); i++) {
              if (((EmitterConfig)templates.get(i)).getTemplateName().equals(templateName)) {
                // Overwrites every field, so the emitter's own tags must follow use_templete to
                // take effect.
                config.copyFrom((EmitterConfig)templates.get(i));
                found = true;
                break;
              }
            }

            // An unknown template aborts the whole file through the catch below.
            if (!found)
              throw new Exception("Particle templete " + templateName + " not found for particle " + fileName);
          }
          else if ("templete_name".equals(parser.getName())) {
            config.setTemplateName(parser.nextText());
          } else if ("name".equals(parser.getName()))
            config.setName(parser.nextText());
          else if ("alpha_from".equals(parser.getName())) {
            // Float.parseFloat throws on malformed text, and the catch below wraps that.
            config.setAlphaFrom(Float.parseFloat(parser.nextText()));
          }
          else if ("alpha_to".equals(parser.getName())) {
            config.setAlphaTo(Float.parseFloat(parser.nextText()));
          }
          else if ("object_name".equals(parser.getName())) {
            config.setObjectName(parser.nextText());
          }
          else if ("pos_from_x".equals(parser.getName())) {
            config.setPosFromX(Float.parseFloat(parser.nextText()));
          }
          else if ("pos_from_y".equals(parser.getName())) {
            config.setPosFromY(Float.parseFloat(parser.nextText()));
          }
          else if ("pos_from_z".equals(parser.getName())) {
            config.setPosFromZ(Float.parseFloat(parser.nextText()));
          }
          else if ("pos_to_x".equals(parser.getName())) {
            config.setPosToX(Float.parseFloat(parser.nextText()));
          }
          else if ("pos_to_y".equals(parser.getName())) {
            config.setPosToY(Float.parseFloat(parser.nextText()));
          }
          else if ("pos_to_z".equals(parser.getName())) {
            config.setPosToZ(Float.parseFloat(parser.nextText()));
          }
          else if ("rotate_x".equals(parser.getName())) {
            config.setRotateX(Float.parseFloat(parser.nextText()));
          }
          else if ("rotate_y".equals(parser.getName())) {
            config.setRotateY(Float.parseFloat(parser.nextText()));
          }
          else if ("rotate_z".equals(parser.getName())) {
            config.setRotateZ(Float.parseFloat(parser.nextText()));
          }
          else if ("scale_from".equals(parser.getName())) {
            config.setScaleFrom(Float.parseFloat(parser.nextText()));
          }
          else if ("scale_to".equals(parser.getName())) {
            config.setScaleTo(Float.parseFloat(parser.nextText()));
          }
          else if ("texture_name".equals(parser.getName())) {
            config.setTextureName(parser.nextText());
          }
          else if ("duration_time".equals(parser.getName())) {
            config.setDurationTime(Float.parseFloat(parser.nextText()));
          }
          else if ("follow".equals(parser.getName())) {
            // Boolean.parseBoolean is true only for "true" in any case; every other text, typos
            // included, gives false.
            config.setFollow(Boolean.parseBoolean(parser.nextText()));
          }
          else if ("scale_random".equals(parser.getName())) {
            config.setScaleRandom(Boolean.parseBoolean(parser.nextText()));
          }
          else if ("scale_random_max".equals(parser.getName())) {
            config.setScaleRandomMax(Float.parseFloat(parser.nextText()));
          }
          else if ("scale_random_min".equals(parser.getName())) {
            config.setScaleRandomMin(Float.parseFloat(parser.nextText()));
          }
          else if ("position_random_mode_name".equals(parser.getName())) {
            config.setPositionRandomMode(parser.nextText());
          }
          else if ("star_angle_max".equals(parser.getName())) {
            config.setStarAngleMax(Float.parseFloat(parser.nextText()));
          }
          else if ("star_angle_min".equals(parser.getName())) {
            config.setStarAngleMin(Float.parseFloat(parser.nextText()));
          }
          else if ("star_small_radius_min".equals(parser.getName())) {
            config.setStarSmallRadiusMin(Float.parseFloat(parser.nextText()));
          }
          else if ("star_small_radius_max".equals(parser.getName())) {
            config.setStarSmallRadiusMax(Float.parseFloat(parser.nextText()));
          }
          else if ("star_big_radius_min".equals(parser.getName())) {
            config.setStarBigRadiusMin(Float.parseFloat(parser.nextText()));
          }
          else if ("star_big_radius_max".equals(parser.getName())) {
            config.setStarBigRadiusMax(Float.parseFloat(parser.nextText()));
          }
          else if ("shake_x_min".equals(parser.getName())) {
            config.setShakeXMin(Float.parseFloat(parser.nextText()));
          }
          else if ("shake_x_max".equals(parser.getName())) {
            config.setShakeXMax(Float.parseFloat(parser.nextText()));
          }
          else if ("shake_y_min".equals(parser.getName())) {
            config.setShakeYMin(Float.parseFloat(parser.nextText()));
          }
          else if ("shake_y_max".equals(parser.getName())) {
            config.setShakeYMax(Float.parseFloat(parser.nextText()));
          }
          else if ("shake_z_min".equals(parser.getName())) {
            config.setShakeZMin(Float.parseFloat(parser.nextText()));
          }
          else if ("shake_z_max".equals(parser.getName())) {
            config.setShakeZMax(Float.parseFloat(parser.nextText()));
          }
          else if ("particle_duration".equals(parser.getName())) {
            // Loader-wide rather than per emitter; when the tag repeats, the last value wins.
            this.particleDuration = Float.parseFloat(parser.nextText());
          }
          else if ("particle_cycle".equals(parser.getName())) {
            this.particleCycle = Float.parseFloat(parser.nextText());
          }
          else if ("scale_uncertain".equals(parser.getName())) {
            config.setScaleUncertain(Float.parseFloat(parser.nextText()));
          }
          else if ("delay_time".equals(parser.getName())) {
            config.setDelayTime(Float.parseFloat(parser.nextText()));
          }
  
          // Unknown tags fall through without effect, and their children are still visited as
          // ordinary tags.
          break;
        case XmlPullParser.END_TAG:
          // An emitter goes into the kept list, while a template stays only in the local list of
          // this parse.
          if ("emitter".equals(parser.getName()))
            this.emitters.add(config);
          else if ("emitter_templete".equals(parser.getName())) {
            templates.add(config);
          }
          break;
        default:
          break;
        }
        // Advances to the next event; the loop ends at END_DOCUMENT.
        type = parser.next();
      }
    } catch (Exception e) { throw new RuntimeException(e);
    } finally {
      try {
        // Errors from closing are ignored, so they cannot replace the outcome of the parse.
        if (ins != null) ins.close();
      } catch (Exception e) {
      }
    }
  }

  public ArrayList getEmitters() {
    // Returns the live list rather than a copy, and ParticleEffect reads it directly.
    return this.emitters;
  }
}

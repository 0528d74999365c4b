package io.anyline2.viewplugin;

import android.content.Context;

import io.anyline2.util.DimensUtil;

import org.json.JSONObject;

/**
 * Scan feedback settings. The JSON constructor overrides only the keys present and falls back to
 * the current field values.
 */
public class ScanFeedbackConfig {

  public enum ScanFeedbackStyle { Rect, ContourRect, @Deprecated ContourUnderline, @Deprecated ContourPoint, None, AnimatedRect };
  public enum FeedbackAnimationStyle { TraverseSingle,TraverseMulti,Kitt,Blink,Resize,Pulse,PulseRandom,None };

  /**
   * The style used for feedback of succeeded scan Bounds
   */
  public ScanFeedbackStyle feedbackStyle = ScanFeedbackStyle.Rect;

  /**
   * The color of the stroke around the feedback
   */
  public String strokeColor = "0099FF";

  /**
   * The color of the fill inside the feedback
   */
  public String fillColor = "00000000";

  /**
   * The width of the stroke around the feedback
   */
  public int strokeWidth = 2;

  /**
   * The radius for rounded corners of the the feedback background
   */
  public int cornerRadius = 1;

  /**
   * The interval before a redraw or resize of the feedback
   */
  public int redrawTimeout = 0;

  /**
   * The duration of the resize animation
   */
  public int animationDuration = 75;

  /**
   * The style of resize animation
   */
  public FeedbackAnimationStyle animationStyle = FeedbackAnimationStyle.None;

  /**
   * If set to true then the feedback blinks on a scan result
   */
  public boolean blinkAnimationOnResult = false;

  /**
   * If set to true then triggers a beep on every scan result
   */
  public boolean beepOnResult = false;

  /**
   * If set to true then triggers a vibration on every scan result
   */
  public boolean vibrateOnResult = false;

  public String getAnimationStyle() {
    switch (animationStyle) {
      case TraverseSingle:
        return "traverse_single";
      case TraverseMulti:
        return "traverse_multi";
      case Kitt:
        return "kitt";
      case Blink:
        return "blink";
      case Resize:
        return "resize";
      case Pulse:
        return "pulse";
      case PulseRandom:
        return "pulse_random";
      case None:
        return "none";
      default:
        // Every constant is handled above, so this branch is never reached for a non-null value; a
        // null style throws NullPointerException at the switch.
        throw new IllegalArgumentException("AnimationStyle "+ animationStyle +" is not recognized!");
    }
  }

  public String getScanFeedbackStyle() {
    switch (feedbackStyle) {
      case Rect:
        return "rect";
      // The deprecated contour styles all serialize as "contour_rect", and parsing that text
      // yields ContourRect, so a round trip does not return the deprecated constant.
      case ContourUnderline:
      case ContourRect:
      case ContourPoint:
        return "contour_rect";
      case AnimatedRect:
        return "animated_rect";
      case None:
        return "none";
      default:
        throw new IllegalArgumentException("ScanFeedbackStyle "+ feedbackStyle +" is not recognized!");
    }
  }

  /**
   * Unlike CutoutConfig's static parsers, these are instance methods and ignore case through
   * toLowerCase. Unknown text throws IllegalArgumentException.
   */
  public FeedbackAnimationStyle getAnimationStyle(String value) {
    switch (value.toLowerCase()) {
      case "traverse_single":
        return FeedbackAnimationStyle.TraverseSingle;
      case "traverse_multi":
        return FeedbackAnimationStyle.TraverseMulti;
      case "kitt":
        return FeedbackAnimationStyle.Kitt;
      case "blink":
        return FeedbackAnimationStyle.Blink;
      case "resize":
        return FeedbackAnimationStyle.Resize;
      case "pulse":
        return FeedbackAnimationStyle.Pulse;
      case "pulse_random":
        return FeedbackAnimationStyle.PulseRandom;
      case "none":
        return FeedbackAnimationStyle.None;
      default:
        throw new IllegalArgumentException("AnimationStyle "+ value +" is not recognized!");
    }
  }

  public ScanFeedbackStyle getScanFeedbackStyle(String value) {
    switch (value.toLowerCase()) {
      case "rect":
        return ScanFeedbackStyle.Rect;
      case "contour_underline":
      case "contour_rect":
      case "contour_point":
        return ScanFeedbackStyle.ContourRect;
      case "animated_rect":
        return ScanFeedbackStyle.AnimatedRect;
      case "none":
        return ScanFeedbackStyle.None;
      default:
        throw new IllegalArgumentException("ScanFeedbackStyle "+ value +" is not recognized!");
    }
  }

  public ScanFeedbackConfig() {
    //default
  }

  public ScanFeedbackConfig(JSONObject jsonObject) {
    // Fields are initialized first, so a missing "style" key keeps Rect through the getter
    // fallback.
    feedbackStyle = getScanFeedbackStyle(jsonObject.optString("style", getScanFeedbackStyle()));
    strokeColor = jsonObject.optString(CutoutConfig.ATT_STROKE_COLOR, strokeColor).replaceAll("#","");
    strokeWidth = jsonObject.optInt(CutoutConfig.ATT_STROKE_WIDTH, strokeWidth);
    fillColor = jsonObject.optString("fillColor", fillColor).replaceAll("#","");
    cornerRadius = jsonObject.optInt(CutoutConfig.ATT_CORNER_RADIUS, cornerRadius);
    redrawTimeout = jsonObject.optInt("redrawTimeout", redrawTimeout);
    animationDuration = jsonObject.optInt("animationDuration", animationDuration);
    // Reads the same "animation" key that CutoutConfig uses, but with this class's own set of
    // names.
    animationStyle = getAnimationStyle(jsonObject.optString(CutoutConfig.ATT_ANIMATION, getAnimationStyle()));
    blinkAnimationOnResult = jsonObject.optBoolean("blinkAnimationOnResult", blinkAnimationOnResult);
    vibrateOnResult = jsonObject.optBoolean("vibrateOnResult", vibrateOnResult);//default feedback enable/disabled
    beepOnResult = jsonObject.optBoolean("beepOnResult", beepOnResult);//default feedback enable/disabled
  }

  /**
   * @param context the context object
   * @return the corner radius in px
   */
  public int getCornerRadiusInPix(Context context) {
    return DimensUtil.getPixFromDp(context, cornerRadius);
  }

  /**
   * @param context the context object
   * @return the stroke width in px
   */
  public int getStrokeWidthInPix(Context context) {
    return DimensUtil.getPixFromDp(context, strokeWidth);
  }
}

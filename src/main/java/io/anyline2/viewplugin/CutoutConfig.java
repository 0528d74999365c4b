package io.anyline2.viewplugin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.Size;

import io.anyline2.util.DimensUtil;

import org.json.JSONObject;

/**
 * Cutout settings with defaults in the field initializers; the JSON constructor overrides only the
 * keys present.
 */
public class CutoutConfig {

  public enum CutoutAlignment { Top, TopHalf, Center, BottomHalf, Bottom };
  public enum AnimationStyle { None, Fade, Zoom };

  public static final String ATT_ANIMATION = "animation";
  public static final String ATT_ANIMATION_NONE = "none";
  public static final String ATT_ANIMATION_FADE = "fade";
  public static final String ATT_ANIMATION_ZOOM = "zoom";

  public static final String ATT_ALIGNMENT = "alignment";
  public static final String ATT_TOP = "top";
  public static final String ATT_TOP_HALF = "top_half";
  public static final String ATT_CENTER = "center";
  public static final String ATT_BOTTOM_HALF = "bottom_half";
  public static final String ATT_BOTTOM = "bottom";
  public static final String ATT_IMAGE = "image";
  public static final String ATT_OUTER_COLOR = "outerColor";
  public static final String ATT_OUTER_ALPHA = "outerAlpha";
  public static final String ATT_FEEDBACK_STROKE_COLOR = "feedbackStrokeColor";
  public static final String ATT_RATIO_FROM_SIZE = "ratioFromSize";
  public static final String ATT_WIDTH = "width";
  public static final String ATT_HEIGHT = "height";
  public static final String ATT_STROKE_WIDTH = "strokeWidth";
  public static final String ATT_STROKE_COLOR = "strokeColor";
  public static final String ATT_CORNER_RADIUS = "cornerRadius";
  public static final String ATT_MAX_WIDTH_PERCENT = "maxWidthPercent";
  public static final String ATT_MAX_HEIGHT_PERCENT = "maxHeightPercent";
  public static final String ATT_OFFSET = "offset";

  public static final String ATT_CROP_PADDING = "cropPadding";
  public static final String ATT_CROP_OFFSET = "cropOffset";
  public static final String ATT_Y = "y";
  public static final String ATT_X = "x";

  /**
   * The style of animation used when showing/hiding the cutout
   */
  public AnimationStyle animation = AnimationStyle.None;

  /**
   * The alignment of the cutout within the preview area
   */
  public CutoutAlignment alignment = CutoutAlignment.Center;

  /**
   * The desired width of the cutout
   */
  public int width = 0;

  /**
   * The requested ratio of the space for the cutout. If null, the cutout covers the full frame.
   */
  public Size ratioFromSize = new Size(1,1);

  /**
   * The stroke width of the cutout rectangle
   */
  public int strokeWidth = 2;

  /**
   * The color of the cutout stroke
   */
  public String strokeColor = "FFFFFF";

  /**
   * The radius for rounded corners of the cutout rectangle
   */
  public int cornerRadius = 0;

  /**
   * The base color used for darkening the camera view outside the cutout
   */
  public String outerColor = "000000";

  /**
   * The alpha factor (0-100) used as the opacity of outerColor
   */
  public double alphaFactor = 0;

  /**
   * The color of a feedback color from the mask after a scan
   */
  public String feedbackStrokeColor = "FFFFFF";

  /**
   * The image name
   */
  public String image = null;

  /**
   * The percent to scale the maximum width of the cutout
   */
  public int maxWidthPercent = 100;

  /**
   * The percent to scale the maximum height of the cutout
   */
  public int maxHeightPercent = 100;

  /**
   * The offset of the cutout from the center end of a specific alignment
   */
  public Point offset = new Point(0, 0);

  /**
   * The padding of the cutout used to crop the scanning frame
   */
  public Point cropPadding = new Point(0, 0);

  /**
   * The offset of the cropped scanning frame
   */
  public Point cropOffset = new Point(0, 0);

  public CutoutConfig() {
  }

  /**
   * Provide a CutoutConfig, which indicates full frame as Cutout
   */
  public static CutoutConfig provideFullFrameCutoutConfig() {
    CutoutConfig cutoutConfig = new CutoutConfig();
    // A null ratio marks the full frame, so getRatio returns 0; the zero stroke width draws no
    // border.
    cutoutConfig.ratioFromSize = null;
    cutoutConfig.strokeWidth = 0;
    return cutoutConfig;
  }

  public String getAnimationStyle() {
    switch (animation) {
      case None:
        return ATT_ANIMATION_NONE;
      case Fade:
        return ATT_ANIMATION_FADE;
      case Zoom:
        return ATT_ANIMATION_ZOOM;
    }

    // Every enum constant returns above. A null animation throws NullPointerException at the
    // switch instead of reaching here.
    return "";
  }

  public String getCutoutAlignment() {
    switch (alignment) {
      case Top:
        return ATT_TOP;
      case TopHalf:
        return ATT_TOP_HALF;
      case Center:
        return ATT_CENTER;
      case BottomHalf:
        return ATT_BOTTOM_HALF;
      case Bottom:
        return ATT_BOTTOM;
    }

    return "";
  }

  public int getFeedbackStrokeColor() {
    return Color.parseColor("#" + feedbackStrokeColor);
  }

  public int getOuterColor() {
    return Color.parseColor("#" + outerColor);
  }

  public String getOuterColorWithAlpha() {
    int color = getOuterColor() & 0x00FFFFFF; // clear alpha bits
    // Truncates toward zero: 50 gives 127. Values above 100 are not clamped, and only the low 8
    // bits of alpha survive the shift by 24.
    int alpha = (int) ((alphaFactor * 255) / 100); // alphaFactor is 0-100 but alphaByte is 0-255
    color |= (alpha << 24); // shift alpha into upper 8 bits.
    // Eight uppercase hex digits as AARRGGBB: black with alphaFactor 50 gives "7F000000".
    return String.format("%08X", color & 0xFFFFFFFF); // return hex value
  }

  /**
   * Width over height, 0 when undefined. A zero height gives Infinity, or NaN for 0/0, from float
   * division.
   */
  public float getRatio() {
    if (!isRatioFromSizeDefined()) {
      return 0;
    }

    //noinspection SuspiciousNameCombination
    return (float) ratioFromSize.getWidth() / (float) ratioFromSize.getHeight();
  }

  /**
   * Exact, case-sensitive match against the ATT_ constants. Unknown text throws
   * IllegalArgumentException and null throws NullPointerException.
   */
  public static AnimationStyle getAnimationStyle(String value) {
    switch (value) {
      case ATT_ANIMATION_NONE:
        return AnimationStyle.None;
      case ATT_ANIMATION_FADE:
        return AnimationStyle.Fade;
      case ATT_ANIMATION_ZOOM:
        return AnimationStyle.Zoom;
    }

    throw new IllegalArgumentException("AnimationStyle '" + value + "' not recognized!");
  }

  public static CutoutAlignment getCutoutAlignment(String value) {
    switch (value) {
      case ATT_TOP:
        return CutoutAlignment.Top;
      case ATT_TOP_HALF:
        return CutoutAlignment.TopHalf;
      case ATT_CENTER:
        return CutoutAlignment.Center;
      case ATT_BOTTOM_HALF:
        return CutoutAlignment.BottomHalf;
      case ATT_BOTTOM:
        return CutoutAlignment.Bottom;
    }

    throw new IllegalArgumentException("CutoutAlignment '" + value + "' not recognized!");
  }

  public CutoutConfig(JSONObject jsonObject) {
    // Fields are initialized before this body runs, so the getter's fallback keeps the default
    // None when the key is absent.
    animation = getAnimationStyle(jsonObject.optString(ATT_ANIMATION, getAnimationStyle()));

    // Defaults to "" here, not null as in the no-arg constructor.
    image = jsonObject.optString(ATT_IMAGE, "");

    width = jsonObject.optInt(ATT_WIDTH, width);

    alignment = getCutoutAlignment(jsonObject.optString(ATT_ALIGNMENT, getCutoutAlignment()));

    // This constructor never nulls the ratio. A missing object keeps 1:1, and a missing width or
    // height inside it becomes 1.
    if (jsonObject.optJSONObject(ATT_RATIO_FROM_SIZE) != null) {
      JSONObject jsonObjectRatio = jsonObject.optJSONObject(ATT_RATIO_FROM_SIZE);
      ratioFromSize = new Size(jsonObjectRatio.optInt(ATT_WIDTH, 1), jsonObjectRatio.optInt(ATT_HEIGHT, 1));
    }

    strokeWidth = jsonObject.optInt(ATT_STROKE_WIDTH, strokeWidth);

    // '#' is stripped so "#FFFFFF" and "FFFFFF" both work; the color getters add it back.
    strokeColor = jsonObject.optString(ATT_STROKE_COLOR, strokeColor).replaceAll("#", "");

    cornerRadius = jsonObject.optInt(ATT_CORNER_RADIUS, cornerRadius);

    outerColor = jsonObject.optString(ATT_OUTER_COLOR, outerColor).replaceAll("#", "");

    // Only a positive outerAlpha is applied; zero or negative keeps the current value.
    if(jsonObject.optDouble(ATT_OUTER_ALPHA,0)>0) {
      alphaFactor = jsonObject.optDouble(ATT_OUTER_ALPHA,0);
    }

    feedbackStrokeColor = jsonObject.optString(ATT_FEEDBACK_STROKE_COLOR, feedbackStrokeColor).replaceAll("#", "");

    // Accepts 80, "80" or "80%". A fractional value such as 80.5 throws NumberFormatException.
    maxWidthPercent = Integer.parseInt(jsonObject.optString(ATT_MAX_WIDTH_PERCENT, Integer.toString(maxWidthPercent)).replaceAll("%", ""));
    maxHeightPercent = Integer.parseInt(jsonObject.optString(ATT_MAX_HEIGHT_PERCENT, Integer.toString(maxHeightPercent)).replaceAll("%", ""));

    if (jsonObject.optJSONObject(ATT_OFFSET) != null) {
      JSONObject jsonObjectOffset = jsonObject.optJSONObject(ATT_OFFSET);
      // A missing x or y keeps the default 0.
      offset = new Point(jsonObjectOffset.optInt(ATT_X, offset.x), jsonObjectOffset.optInt(ATT_Y, offset.y));
    }

    if (jsonObject.optJSONObject(ATT_CROP_PADDING) != null) {
      JSONObject jsonObjectCropPadding = jsonObject.optJSONObject(ATT_CROP_PADDING);
      cropPadding = new Point(jsonObjectCropPadding.optInt(ATT_X, cropPadding.x), jsonObjectCropPadding.optInt(ATT_Y, cropPadding.y));
    }

    if (jsonObject.optJSONObject(ATT_CROP_OFFSET) != null) {
      JSONObject jsonObjectCropOffset = jsonObject.optJSONObject(ATT_CROP_OFFSET);
      cropOffset = new Point(jsonObjectCropOffset.optInt(ATT_X, cropOffset.x), jsonObjectCropOffset.optInt(ATT_Y, cropOffset.y));
    }
  }


  /**
   * Converts dp to px: 10dp at density 2.625 gives 26.
   */
  public int getCornerRadiusInPix(Context context) {
    return DimensUtil.getPixFromDp(context, cornerRadius);
  }

  public int getCutoutStrokeWidthInPix(Context context) {
    return DimensUtil.getPixFromDp(context, strokeWidth);
  }

  /**
   * @return True if the {@link CutoutConfig#ratioFromSize} was set and thus defined
   */
  public boolean isRatioFromSizeDefined() {
    return ratioFromSize != null;
  }
}

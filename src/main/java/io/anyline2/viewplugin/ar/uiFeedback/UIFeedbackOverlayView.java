/*
 * Drives one configured feedback element. The constructor builds a TextView, an ImageView or a
 * sound player according to the content type, wraps it in a view holder, then applies the default
 * attributes and default content. A later updateContent replaces the current content unless that
 * content is still within its duration and the new one has a higher priority number. It also plays
 * the sound for sound elements and records the time used for expiry. shouldBeRemoved uses the same
 * duration test: a positive duration expires that many milliseconds after the last accepted
 * update, zero or less never expires, and no content at all means removal.
 */
package io.anyline2.viewplugin.ar.uiFeedback;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.anyline2.util.SoundUtil;
import io.anyline2.viewplugin.ar.BaseOverlayView;
import io.anyline2.viewplugin.ar.BaseVisibleOverlay;
import io.anyline2.viewplugin.ar.OverlayAnchor;
import io.anyline2.viewplugin.ar.config.OverlayConfig;
import io.anyline2.viewplugin.ar.config.UIFeedbackElementAttributesConfig;
import io.anyline2.viewplugin.ar.config.UIFeedbackElementConfig;
import io.anyline2.viewplugin.ar.config.UIFeedbackElementContentConfig;

import java.io.IOException;
import java.util.Objects;

public final class UIFeedbackOverlayView extends BaseOverlayView {
   /**
    * Set only for SOUND elements; it stays null for the other types.
    */
   private SoundUtil soundUtil;
   private final UIFeedbackElementConfig elementConfig;
   /**
    * Wall-clock milliseconds of construction or of the last accepted content update; duration
    * expiry is measured from here.
    */
   private long lastUpdateTime;
   /**
    * Null until the first accepted content; while it is null the element counts as removable.
    */
   private UIFeedbackElementContentConfig currentContent;
   private UIFeedbackElementOverlayViewHolder viewHolder;

   public UIFeedbackOverlayView(Context context, BaseVisibleOverlay overlay, UIFeedbackElementConfig uiConfigElement, UIFeedbackOverlayInfoReporter reporter) {
      super(overlay);
      this.elementConfig = uiConfigElement;
      this.lastUpdateTime = System.currentTimeMillis();
      if (this.viewHolder == null) {
         View view = null;
         UIFeedbackElementConfig.ElementType contentType = uiConfigElement.getContentType();
         if (contentType != null) {
            switch (contentType) {
               case TEXT:
                  TextView textView = new TextView(context);
                  view = textView;
                  OverlayConfig uiOverlay = uiConfigElement.getOverlay();
                  if (uiOverlay != null) {
                     OverlayAnchor yAnchorSource = new OverlayAnchor(uiOverlay.getAnchor());
                     // Vertical part: Gravity.BOTTOM, Gravity.TOP or Gravity.CENTER_VERTICAL
                     int verticalGravity;
                     // The text gravity mirrors the anchor. An overlay anchored at TOP pushes its
                     // text to the bottom, one anchored at BOTTOM pushes it to the top, and any
                     // other anchor centers it vertically.
                     switch (yAnchorSource.getYAnchor$AnylineSdk_release()) {
                        case TOP:
                           verticalGravity = Gravity.BOTTOM;
                           break;
                        case BOTTOM:
                           verticalGravity = Gravity.TOP;
                           break;
                        default:
                           verticalGravity = Gravity.CENTER_VERTICAL;
                     }

                     OverlayAnchor xAnchorSource = new OverlayAnchor(uiOverlay.getAnchor());
                     // Horizontal part: Gravity.END, Gravity.START or Gravity.CENTER_HORIZONTAL
                     int horizontalGravity = Gravity.CENTER_HORIZONTAL;
                     // The same mirroring applies horizontally: a LEFT anchor gives END and a
                     // RIGHT anchor gives START.
                     switch (xAnchorSource.getXAnchor$AnylineSdk_release()) {
                        case LEFT:
                           horizontalGravity = Gravity.END;
                           break;
                        case RIGHT:
                           horizontalGravity = Gravity.START;
                           break;
                        default:
                           break;
                     }

                     // Vertical and horizontal gravity constants use separate bits, so adding them
                     // equals OR-ing them; for example, BOTTOM plus END keeps both.
                     textView.setGravity(verticalGravity + horizontalGravity);
                     // White text is set only when an overlay config exists; default attributes
                     // applied below may replace it.
                     textView.setTextColor(Color.WHITE);
                  }
                  break;
               case IMAGE:
                  ImageView imageView = new ImageView(context);
                  view = imageView;
                  if (uiConfigElement.getOverlay() != null) {
                     imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                  }
                  break;
               case SOUND:
                  // No view is created for sound, so the holder below gets a null view and every
                  // view-based path skips it.
                  this.soundUtil = new SoundUtil(context);
                  break;
               default:
                  break;
            }
         }

         // A holder is made for every type, with a null view for sound or unrecognised types.
         this.viewHolder = new UIFeedbackElementOverlayViewHolder(view, uiConfigElement.getOverlay());
         UIFeedbackElementAttributesConfig defaultAttributes = uiConfigElement.getDefaultAttributes();
         if (defaultAttributes != null) {
            this.updateAttributes(context, defaultAttributes, reporter);
         }

         UIFeedbackElementContentConfig defaultContent = uiConfigElement.getDefaultContent();
         if (defaultContent != null) {
            // The default content goes through the normal update path, so it starts the duration
            // timer and, for a sound element, plays at once.
            this.updateContent(context, defaultContent, reporter);
         }
      }

   }

   @Override
   public boolean shouldBeRemoved() {
      UIFeedbackElementContentConfig content = this.currentContent;
      boolean stillActive;
      if (content != null) {
         Number durationMills = content.getDurationMills();
         if (durationMills.intValue() > 0) {
            if (this.lastUpdateTime + content.getDurationMills().longValue() > System.currentTimeMillis()) {
               stillActive = true;
            } else {
               stillActive = false;
            }
         } else {
            stillActive = true;
         }
      } else {
         stillActive = false;
      }

      return !stillActive;
   }

   public final void updateAttributes(Context context, UIFeedbackElementAttributesConfig customAttributes, UIFeedbackOverlayInfoReporter reporter) {
      UIFeedbackElementOverlayViewHolder holder = this.viewHolder;
      if (holder != null) {
         View view = holder.getView();
         if (view != null) {
            if (view instanceof TextView) {
               UIFeedbackElementAttributesConfig.TextAlignment textAlignment = customAttributes.getTextAlignment();
               if (textAlignment != null) {
                  TextView textView = (TextView)view;
                  // Keep the vertical gravity bits, replace the horizontal ones
                  int verticalGravity = textView.getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
                  int horizontalGravity = Gravity.CENTER_HORIZONTAL;
                  switch (textAlignment) {
                     case RIGHT:
                        horizontalGravity = Gravity.END;
                        break;
                     case LEFT:
                        horizontalGravity = Gravity.START;
                        break;
                     default:
                        break;
                  }

                  textView.setGravity(verticalGravity + horizontalGravity);
               }

               String backgroundColor = customAttributes.getBackgroundColor();
               if (backgroundColor != null) {
                  // Colours are given without the hash sign, so "FF0000" becomes "#FF0000".
                  // Color.parseColor throws IllegalArgumentException on a malformed value, and
                  // nothing here catches it.
                  view.setBackgroundColor(Color.parseColor("#" + backgroundColor));
               }

               String textColor = customAttributes.getTextColor();
               if (textColor != null) {
                  ((TextView)view).setTextColor(Color.parseColor("#" + textColor));
               }
            } else if (view instanceof ImageView) {
               UIFeedbackElementAttributesConfig.ImageScaleType imageScaleType = customAttributes.getImageScaleType();
               if (imageScaleType != null) {
                  ImageView imageView = (ImageView)view;
                  ImageView.ScaleType scaleType;
                  switch (imageScaleType) {
                     case CENTER:
                        scaleType = ImageView.ScaleType.CENTER;
                        break;
                     case CENTER_CROP:
                        scaleType = ImageView.ScaleType.CENTER_CROP;
                        break;
                     case FIT_XY:
                        scaleType = ImageView.ScaleType.FIT_XY;
                        break;
                     default:
                        scaleType = ImageView.ScaleType.FIT_CENTER;
                  }

                  // An unrecognised scale type falls back to FIT_CENTER. This setting can replace
                  // the FIT_XY chosen in the constructor.
                  imageView.setScaleType(scaleType);
               }

               String backgroundColor = customAttributes.getBackgroundColor();
               if (backgroundColor != null) {
                  view.setBackgroundColor(Color.parseColor("#" + backgroundColor));
               }
            }
         }
      }

   }

   /**
    * While the current content is still active, a new content with a higher priority number is
    * rejected: nothing changes and the method returns false. For example, an active priority 1
    * blocks a priority 2, but an equal or lower number, or any content once the current one has
    * expired, replaces it. The return value is the holder's layout-changed flag.
    */
   public final boolean updateContent(Context context, UIFeedbackElementContentConfig newElementContent, UIFeedbackOverlayInfoReporter reporter) {
      UIFeedbackElementContentConfig content = this.currentContent;
      boolean stillActive;
      if (content != null) {
         Number durationMills = content.getDurationMills();
         if (durationMills.intValue() > 0) {
            if (this.lastUpdateTime + content.getDurationMills().longValue() > System.currentTimeMillis()) {
               stillActive = true;
            } else {
               stillActive = false;
            }
         } else {
            stillActive = true;
         }
      } else {
         stillActive = false;
      }

      if (stillActive) {
         content = this.currentContent;
         if (content != null) {
            Number newPriority = newElementContent.getPriorityLevel();
            int newPriorityValue = newPriority.intValue();
            Number currentPriority = content.getPriorityLevel();
            if (newPriorityValue > currentPriority.intValue()) {
               return false;
            }
         }
      }

      UIFeedbackElementOverlayViewHolder holder = this.viewHolder;
      boolean layoutChanged;
      boolean handledByView;
      // Text and image elements are handled by the holder; sound elements have no view and fall
      // through to the sound branch.
      if (holder != null && holder.getView() != null) {
         layoutChanged = holder.updateViewContent(context, newElementContent, reporter);
         handledByView = true;
      } else {
         layoutChanged = false;
         handledByView = false;
      }

      if (!handledByView && this.elementConfig.getContentType() == UIFeedbackElementConfig.ElementType.SOUND) {
         String newSoundContent = newElementContent.getContentValue();
         if (newSoundContent.length() > 0) {
            content = this.currentContent;
            // The sound is loaded only when its name differs from the current content's, so
            // repeating the same sound skips loading and the duration adjustment.
            if (!Objects.equals(newSoundContent, content != null ? content.getContentValue() : null)) {
               try {
                  SoundUtil.SoundAttributes attributes = this.soundUtil.loadSoundFromAssets(newSoundContent);
                  Integer durationMills = newElementContent.getDurationMills();
                  // A zero duration is replaced by the sound's length, so the element expires when
                  // the sound ends instead of never.
                  if (durationMills != null && durationMills.intValue() == 0) {
                     newElementContent.setDurationMills(attributes.getSoundDuration());
                  }
               } catch (IOException e) {
                  reporter.reportMessage(new UIFeedbackOverlayInfoEntry(UIFeedbackOverlayInfoEntry.Level.Warning, "Sound not found for resource " + newSoundContent + '.'));
               }
            }

            try {
               // The sound is played even when loading failed; an IllegalArgumentException from
               // playSound is ignored and leaves no report.
               this.soundUtil.playSound(newSoundContent);
            } catch (IllegalArgumentException e) {
            }
         }
      }

      // Every accepted update restarts the timer and becomes the current content, including one
      // whose sound or image could not be found.
      this.lastUpdateTime = System.currentTimeMillis();
      this.currentContent = newElementContent;
      return layoutChanged;
   }

   public final UIFeedbackElementOverlayViewHolder getOverlayViewHolder() {
      return this.viewHolder;
   }

   /**
    * Replaces the holder; later attribute and content updates use the new one.
    */
   public final void setOverlayViewHolder(UIFeedbackElementOverlayViewHolder viewHolder) {
      this.viewHolder = viewHolder;
   }
}

/*
 * Wraps a single feedback view, a text or an image, and places it using an optional OverlayConfig.
 * Anchor, offset and size come from that config when it and the relevant part are present;
 * otherwise they come from the base holder. updateViewContent writes a content value into the view
 * and reports a missing drawable to the reporter. It also returns whether the view's layout params
 * were replaced, so the caller knows the layout changed. Any content update on a non-null view
 * makes it visible.
 */
package io.anyline2.viewplugin.ar.uiFeedback;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import io.anyline2.viewplugin.ar.OverlayAnchor;
import io.anyline2.viewplugin.ar.OverlayDimension;
import io.anyline2.viewplugin.ar.OverlayViewHolder;
import io.anyline2.viewplugin.ar.config.OverlayConfig;
import io.anyline2.viewplugin.ar.config.OverlayDimensionConfig;
import io.anyline2.viewplugin.ar.config.OverlayScaleConfig;
import io.anyline2.viewplugin.ar.config.UIFeedbackElementContentConfig;

public final class UIFeedbackElementOverlayViewHolder extends OverlayViewHolder {
   /**
    * May be null, in which case each placement getter returns the superclass value.
    */
   private final OverlayConfig overlayConfig;

   public UIFeedbackElementOverlayViewHolder(View view, OverlayConfig overlayConfig) {
      super(view);
      this.overlayConfig = overlayConfig;
   }

   @Override
   public OverlayAnchor getAnchor() {
      OverlayConfig overlayConfig = this.overlayConfig;
      if (overlayConfig != null) {
         OverlayConfig.OverlayAnchorConfig anchorConfig = overlayConfig.getAnchor();
         // A present config always supplies the anchor; unlike offset and size, its anchor part is
         // not checked for null here.
         return new OverlayAnchor(anchorConfig);
      }

      return super.getAnchor();
   }

   @Override
   public OverlayDimension getOffset() {
      OverlayConfig overlayConfig = this.overlayConfig;
      OverlayDimensionConfig offsetConfig = null;
      if (overlayConfig != null) {
         OverlayDimensionConfig offsetDimension = overlayConfig.getOffsetDimension();
         if (offsetDimension != null) {
            // The offset falls back to the base value only when the config or its offset dimension
            // is absent.
            offsetConfig = overlayConfig.getOffsetDimension();
         }
      }

      OverlayDimension offset;
      if (offsetConfig != null) {
         offset = new OverlayDimension(offsetConfig);
      } else {
         offset = super.getOffset();
      }

      return offset;
   }

   @Override
   public OverlayDimension getSize() {
      OverlayConfig overlayConfig = this.overlayConfig;
      OverlayDimensionConfig sizeConfig = null;
      if (overlayConfig != null) {
         OverlayDimensionConfig sizeDimension = overlayConfig.getSizeDimension();
         if (sizeDimension != null) {
            sizeConfig = overlayConfig.getSizeDimension();
         }
      }

      OverlayDimension size;
      if (sizeConfig != null) {
         size = new OverlayDimension(sizeConfig);
      } else {
         size = super.getSize();
      }

      return size;
   }

   /**
    * GONE rather than INVISIBLE, so a hidden element also gives up its layout space.
    */
   public final void setVisibility(boolean visible) {
      View view = this.getView();
      if (view != null) {
         if (visible) {
            view.setVisibility(View.VISIBLE);
         } else {
            view.setVisibility(View.GONE);
         }
      }

   }

   /**
    * Returns true only when an image is decoded and either size axis uses KEEP_RATIO. Text views,
    * empty values, missing resources and failed decodes all return false, and so does a null view,
    * which is left untouched.
    */
   public final boolean updateViewContent(Context context, UIFeedbackElementContentConfig elementContent, UIFeedbackOverlayInfoReporter reporter) {
      boolean layoutChanged = false;
      View view = this.getView();
      if (view != null) {
         if (this.getView() instanceof TextView) {
            ((TextView)view).setText(elementContent.getContentValue());
         } else if (this.getView() instanceof ImageView) {
            CharSequence contentValue = elementContent.getContentValue();
            // An empty value clears any previous image without reporting anything.
            if (contentValue.length() == 0) {
               ((ImageView)view).setImageBitmap(null);
            } else {
               // The content value is treated as a drawable resource name in the app's own
               // package; getIdentifier returns 0 when no resource has that name.
               int imageResId = context.getResources().getIdentifier(elementContent.getContentValue(), "drawable", context.getPackageName());
               if (imageResId == 0) {
                  reporter.reportMessage(new UIFeedbackOverlayInfoEntry(UIFeedbackOverlayInfoEntry.Level.Warning, new StringBuilder().append("Image not found for resource ").append(elementContent.getContentValue()).append('.').toString()));
               } else {
                  Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), imageResId);
                  // If decoding yields null, the previous image stays and nothing is reported.
                  if (bitmap != null) {
                     OverlayScaleConfig.OverlayScaleTypeConfig scaleTypeX = this.getSize().getOverlayDimensionConfig().getScaleX().getScaleType();
                     OverlayScaleConfig.OverlayScaleTypeConfig keepRatio = OverlayScaleConfig.OverlayScaleTypeConfig.KEEP_RATIO;
                     // If either axis keeps its ratio, the layout params are set to the bitmap's
                     // pixel size. For example, a 120x80 bitmap gives 120x80 params, and the true
                     // return tells the caller to lay the view out again.
                     if (scaleTypeX == keepRatio || this.getSize().getOverlayDimensionConfig().getScaleY().getScaleType() == keepRatio) {
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
                        view.setLayoutParams(layoutParams);
                        layoutChanged = true;
                     }

                     ((ImageView)view).setImageBitmap(bitmap);
                  }
               }
            }
         }

         // Runs even for the cleared-image and missing-resource cases, so an update always shows
         // the view.
         this.setVisibility(true);
      }

      return layoutChanged;
   }
}

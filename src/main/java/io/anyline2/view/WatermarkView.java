/*
 * Loads a base64-encoded image from a raw resource, decodes it into a bitmap drawable and checks
 * the MD5 digest of the decoded bytes against a fixed hex value, throwing on mismatch. The view is
 * drawn at 60% opacity. Each of the two positioning methods sets the drawable's bounds to a box
 * 150dp wide, with its height taken from the image's aspect ratio, and then calls invalidate so
 * that onDraw paints it there. One method anchors the box to a corner of the camera view chosen by
 * flash alignment, and the other places it beside a cutout rectangle. Both cast the parent to
 * ScanView, so the view must be attached to one before either is called.
 */
package io.anyline2.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.view.View;

import at.nineyards.anyline.R;

import io.anyline2.util.DimensUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

final class WatermarkView extends View {

  private BitmapDrawable watermarkDrawable;

  WatermarkView(final Context context) {
    super(context);
    try (InputStream in = context.getResources().openRawResource(R.raw.al_d6f3e042d13f4cc06b77dbdb2d2dcebaf46326e6)) {//watermark bitmap
      try (ByteArrayOutputStream out = new ByteArrayOutputStream()) {
        byte[] bw = new byte [ 7137 ];
        int bytesread;
        // The loop copies the resource in chunks until read returns -1.
        while ((bytesread = in.read(bw, 0, bw.length)) != -1) {
          out.write(bw, 0, bytesread);
        }
        out.flush();
        bw = Base64.decode(bw, Base64.DEFAULT);
        Bitmap wmBitmap = BitmapFactory.decodeByteArray(bw, 0, bw.length);
        watermarkDrawable = new BitmapDrawable(context.getResources(), wmBitmap);//watermark drawable
        System.identityHashCode(watermarkDrawable);//watermark drawable
        // the decoded image must match the expected checksum
        try {
          MessageDigest md = MessageDigest.getInstance("MD5");
          md.update(bw);
          byte[] digest = md.digest();
          // Signum 1 keeps the digest positive. toString(16) drops leading zeros, so the %32s
          // format pads with spaces that are then replaced by '0'; a digest whose first byte is
          // 0x0A yields 31 hex digits, padded back to 32.
          BigInteger bi = new BigInteger(1, digest);
          String hex = String.format("%32s", bi.toString(16)).replace(' ', '0');
          if (!hex.equals("3733dfb0f3fbcaad7ee369b33e2296ad")){
            // This is not an IOException, so the outer catch lets it escape and construction
            // fails.
            throw new RuntimeException();
          }
        } catch (NoSuchAlgorithmException nsae) {
          throw new RuntimeException();
        }
        setAlpha(.6f);
      }
    } catch (IOException e) { }
  }

  final void positionByAlignment(FlashConfig.FlashAlignment align) {
    // 8dp halved; at density 2 this gives 16 / 2 = 8px of margin.
    int offset = DimensUtil.getPixFromDp(getContext(), 8) / 2;
    View scanView = ((ScanView) getParent()).getCameraView();
    int deScanViewRight = scanView.getWidth();
    int deScanViewBottom = scanView.getHeight();
    float logoRatio = (float) watermarkDrawable.getIntrinsicWidth() / (float) watermarkDrawable.getIntrinsicHeight();

    int deRequestedWidth = DimensUtil.getPixFromDp(getContext(), 150);//dp

    // For a 300x100 image the ratio is 3, so 300px wide (150dp at density 2) gives 100px high.
    int deExpectedHeight = Math.round(((float) deRequestedWidth) / logoRatio);

    int l, t, r, b;
    r = deScanViewRight - offset;
    l = r - deRequestedWidth;

    // TOP alignments put the watermark at the bottom right, and all others at the top right.
    // Example with a 1080x1920 view, an 8px offset and 100px height: r=1072, l=772, and under TOP
    // b=1912, t=1812.
    switch (align) {
      case TOP:
      case TOP_LEFT:
      case TOP_RIGHT:
        b = deScanViewBottom - offset;
        t = b - deExpectedHeight;
        break;

      default:
        t = offset;
        b = t + deExpectedHeight;
        break;
    }


    watermarkDrawable.setBounds(l, t, r, b);
    Rect wmrr = new Rect(l, t, r, b);
    invalidate();
  }

  final void positionNearRect(RectF rr) {
    int offset = DimensUtil.getPixFromDp(getContext(), 8);
    int halfOffset = offset / 2;

    int deCutoutWidth = Math.round(rr.right - rr.left);
    int deCutoutHeight = Math.round(rr.bottom - rr.top);

    View scanView = ((ScanView) getParent()).getCameraView();
    int deScanViewBottom = scanView.getHeight();

    float logoRatio = (float) watermarkDrawable.getIntrinsicWidth() / (float) watermarkDrawable.getIntrinsicHeight();

    int deRequestedWidth = DimensUtil.getPixFromDp(getContext(), 150);//dp

    int deExpectedHeight = Math.round(((float) deRequestedWidth) / logoRatio);

    int deExpectedTop;

    // By default the right edge sits half an offset inside the cutout's right edge.
    int deExpectedRight = Math.round(rr.right - halfOffset);
    if (deRequestedWidth > deCutoutWidth) {
      // A watermark wider than the cutout is centred on the cutout's horizontal middle, then kept
      // inside the scan view's right and left edges.
      deExpectedRight = Math.round(Math.round(rr.right - ((float) deCutoutWidth / 2F)) + ((float) deRequestedWidth / 2F));
      deExpectedRight = (deExpectedRight > scanView.getRight()) ? Math.round(scanView.getRight() - halfOffset) : deExpectedRight;
      deExpectedRight = (deExpectedRight - deRequestedWidth < scanView.getLeft()) ? Math.round(scanView.getLeft() + halfOffset + deRequestedWidth) : deExpectedRight;
    }

    // Below needs an offset gap, the watermark height and a margin above the view's bottom.
    boolean fitsBelow = (offset + deExpectedHeight + Math.round(rr.bottom + offset) <= deScanViewBottom);
    // The watermark goes inside the cutout's bottom only when it cannot go below, the cutout is
    // wide enough, and the cutout is at least three watermark heights tall.
    if (!fitsBelow && ((deCutoutWidth >= (deRequestedWidth + halfOffset)) && (deCutoutHeight >= deExpectedHeight * 3))) {
      //setup location in cutout
      deExpectedTop = Math.round(rr.bottom - deExpectedHeight - halfOffset);
    } else {
      if (!fitsBelow && (rr.top - (deExpectedHeight + halfOffset) > scanView.getTop())) {
        //setup location above cutout
        deExpectedTop = Math.round(rr.top - (deExpectedHeight + halfOffset));
      } else {
        //setup location below cutout
        deExpectedTop = Math.round(rr.bottom + offset);
      }
    }
    int deExpectedBottom = deExpectedTop + deExpectedHeight;
    int deExpectedLeft = deExpectedRight - deRequestedWidth;
    // This final clamp shifts the box right so its left edge is half an offset past the scan
    // view's left.
    if (deExpectedLeft <= scanView.getLeft()) {
      deExpectedLeft = halfOffset + scanView.getLeft();
      deExpectedRight = deExpectedLeft + deRequestedWidth;
    }

    watermarkDrawable.setBounds(deExpectedLeft, deExpectedTop, deExpectedRight, deExpectedBottom);
    Rect wmrr = new Rect(deExpectedLeft, deExpectedTop, deExpectedRight, deExpectedBottom);
    invalidate();
  }

  @Override
  protected final void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    watermarkDrawable.draw(canvas);
  }
}

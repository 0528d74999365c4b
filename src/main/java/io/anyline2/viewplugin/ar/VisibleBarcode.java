/*
 * Turns each barcode in a barcode result into an overlay target tied to the scan result, with
 * reference Image and the barcode value as its id. The constructor derives an axis-aligned
 * bounding rectangle from the four corners, getBarcodeImage crops the scan image to that
 * rectangle, and finalize deletes the scan result's core image. Companion.fromBarcodeResult is the
 * factory that reads each barcode's flat coordinate list into corners.
 */
package io.anyline2.viewplugin.ar;

import android.graphics.Bitmap;

import io.anyline.plugin.result.Barcode;
import io.anyline.plugin.result.BarcodeResult;
import io.anyline.plugin.result.CropRect;
import io.anyline2.ScanResult;
import io.anyline2.model.ALPoint;
import io.anyline2.model.ALSquare;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class VisibleBarcode extends BaseVisibleOverlay {
    public static final Companion Companion = new Companion();
    private final String value;
    private final io.anyline.plugin.result.Barcode barcode;
    private final ScanResult scanResult;
    private final CropRect imageRect;

    public VisibleBarcode(String value, io.anyline.plugin.result.Barcode barcode, ALSquare coordinates, ScanResult scanResult) {
        super(value, coordinates, OverlayReference.Image);
        this.value = value;
        this.barcode = barcode;
        this.scanResult = scanResult;
        // Bounding box example: corners tl(10,20), tr(50,18), br(52,60) and bl(8,62) give
        // x=min(10,8)=8, y=min(20,18)=18, width=max(50,52)-8=44 and height=max(62,60)-18=44.
        imageRect = new CropRect();
        imageRect.setX(Math.min(coordinates.tl.x, coordinates.bl.x));
        imageRect.setY(Math.min(coordinates.tl.y, coordinates.tr.y));
        int right = Math.max(coordinates.tr.x, coordinates.br.x);
        imageRect.setWidth(right - imageRect.getX());
        int bottom = Math.max(coordinates.bl.y, coordinates.br.y);
        imageRect.setHeight(bottom - imageRect.getY());
    }

    public final Bitmap getBarcodeImage() {
        // Crops only when the box starts at or right of and below the image origin and has
        // positive width and height; otherwise it returns null. For example, all-zero corners give
        // a width of 0 and therefore null.
        if (imageRect.getX().intValue() >= 0 && imageRect.getY().intValue() >= 0 && imageRect.getWidth().intValue() > 0 && imageRect.getHeight().intValue() > 0) {
            return scanResult.getImage().crop(imageRect).getBitmap();
        } else {
            return null;
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    protected final void finalize() {
        // Runs only when the garbage collector finalizes this object; it deletes the core image of
        // the scan result passed in, and every barcode built from the same result holds that same
        // scan result.
        scanResult.getImage().getCoreImage().delete();
    }

    public final Barcode getBarcode() {
        return barcode;
    }

    public final CropRect getImageRect() {
        return imageRect;
    }

    public final String getValue() {
        return value;
    }

    public static final class Companion {
        private Companion() {
        }

        public static List<VisibleBarcode> fromBarcodeResult(ScanResult scanResult, BarcodeResult barcodeResult) {
            List<VisibleBarcode> visibleBarcodes = new ArrayList<>();

            for (Barcode barcode : barcodeResult.getBarcodes()) {
                // Fixed-size list of four points starting at (0,0); a corner that the coordinate
                // list does not fill stays at (0,0), and more than eight values would index past
                // the fourth point and throw.
                List<ALPoint> points = Arrays.asList(
                    new ALPoint(0, 0),
                    new ALPoint(0, 0),
                    new ALPoint(0, 0),
                    new ALPoint(0, 0)
                );
                // coordinates hold consecutive x/y pairs, one pair per corner
                for (int i = 0; i < barcode.getCoordinates().size(); i += 2) {
                    // Example: coordinates [1,2,3,4,5,6,7,8] fill the points (1,2), (3,4), (5,6)
                    // and (7,8) in list order.
                    points.get(i / 2).x = barcode.getCoordinates().get(i);
                    points.get(i / 2).y = barcode.getCoordinates().get(i + 1);
                }

                // Points are passed in the order 0, 1, 3, 2, so the third and fourth pairs from
                // the list change places relative to their list order.
                ALSquare square = new ALSquare(points.get(0), points.get(1), points.get(3), points.get(2));
                String value = barcode.getValue();
                visibleBarcodes.add(new VisibleBarcode(value, barcode, square, scanResult));
            }

            return visibleBarcodes;
        }
    }
}

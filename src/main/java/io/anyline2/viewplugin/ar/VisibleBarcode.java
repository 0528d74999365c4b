package io.anyline2.viewplugin.ar;

import android.graphics.Bitmap;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntProgression;
import kotlin.ranges.RangesKt;

import io.anyline.plugin.result.Barcode;
import io.anyline.plugin.result.BarcodeResult;
import io.anyline.plugin.result.CropRect;
import io.anyline2.ScanResult;
import io.anyline2.model.ALPoint;
import io.anyline2.model.ALSquare;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * An overlay for one decoded barcode. Its id is the barcode value, and its coordinates refer to
 * the scanned image.
 */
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
        // Bounding rect in image pixels. Width and height are the right and bottom edges minus x
        // and y, so x=10 with a right edge of 50 gives a width of 40.
        imageRect = new CropRect();
        imageRect.setX(RangesKt.coerceAtMost(coordinates.tl.x, coordinates.bl.x));
        imageRect.setY(RangesKt.coerceAtMost(coordinates.tl.y, coordinates.tr.y));
        int right = RangesKt.coerceAtLeast(coordinates.tr.x, coordinates.br.x);
        imageRect.setWidth(right - ((Number)imageRect.getX()).intValue());
        int bottom = RangesKt.coerceAtLeast(coordinates.bl.y, coordinates.br.y);
        imageRect.setHeight(bottom - ((Number)imageRect.getY()).intValue());
    }

    /**
     * Returns null when the rect starts above or left of the image or has no area, so callers must
     * handle null.
     */
    public final Bitmap getBarcodeImage() {
        if (imageRect.getX().intValue() >= 0 && imageRect.getY().intValue() >= 0 && imageRect.getWidth().intValue() > 0 && imageRect.getHeight().intValue() > 0) {
            return scanResult.getImage().crop(imageRect).getBitmap();
        } else {
            return null;
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    protected final void finalize() {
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
            Iterator barcodeIterator = barcodeResult.getBarcodes().iterator();

            while (barcodeIterator.hasNext()) {
                Barcode barcode = (Barcode) barcodeIterator.next();
                // All four corners start at (0,0), and any corner without a coordinate pair stays
                // there.
                List<ALPoint> points = CollectionsKt.listOf(new ALPoint[]{
                    new ALPoint(0, 0),
                    new ALPoint(0, 0),
                    new ALPoint(0, 0),
                    new ALPoint(0, 0),
                });
                // coordinates hold consecutive x/y pairs, one pair per corner
                IntProgression r = RangesKt.step(RangesKt.until(0, barcode.getCoordinates().size()), 2);
                int first = r.getFirst();
                int last = r.getLast();
                int step = r.getStep();
                if (step > 0 && first <= last || step < 0 && last <= first) {
                    do {
                        // Index 6 fills corner 3 from entries 6 and 7.
                        points.get(first / 2).x = ((Number) barcode.getCoordinates().get(first)).intValue();
                        points.get(first / 2).y = ((Number) barcode.getCoordinates().get(first + 1)).intValue();
                        if (first == last) {
                            break;
                        }
                        first += step;
                    } while (true);
                }

                // Corners 2 and 3 are passed in swapped order; changing this changes which corner
                // each point becomes.
                ALSquare square = new ALSquare(points.get(0), points.get(1), points.get(3), points.get(2));
                String value = barcode.getValue();
                visibleBarcodes.add(new VisibleBarcode(value, barcode, square, scanResult));
            }

            return visibleBarcodes;
        }
    }
}

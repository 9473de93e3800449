/*
 * Draws with a ShadowPainter whose base colour is red onto a fresh 100 by 100 ARGB bitmap,
 * rendered by Robolectric's native graphics so real pixels can be read back. The tests check the
 * edge gradient, the corner wedge, the empty case and the paint colour.
 */
package shadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShadowPainterTest {
    private final Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
    private final Canvas canvas = new Canvas(bitmap);
    private final ShadowPainter painter = new ShadowPainter(Color.RED);

    private int alpha(int x, int y) {
        return Color.alpha(bitmap.getPixel(x, y));
    }

    @Test
    public void edgeFadesFromTransparentAtItsGrownTopToTheBaseColourAtItsBottom() {
        RectF bounds = new RectF(0, 20, 100, 60);
        // drawEdge grows the bounds upward by the shadow size, 20, moving top from 20 to 0, and
        // the test checks that change on the same RectF.
        painter.drawEdge(canvas, new Matrix(), bounds, 20);
        assertEquals(new RectF(0, 0, 100, 60), bounds);
        assertTrue(alpha(50, 0) < 5);
        // Near the bottom the alpha is within 3 of 68, the alpha setBaseColor gives the shadow
        // paint, and the red channel stays at full.
        assertTrue(Math.abs(alpha(50, 59) - 68) <= 3);
        assertEquals(255, Color.red(bitmap.getPixel(50, 59)));
        assertEquals(0, alpha(50, 61));
    }

    @Test
    public void outwardCornerLeavesTheWedgeUnderTheShapeUnpainted() {
        painter.drawCorner(canvas, new Matrix(), new RectF(40, 40, 60, 60), 10, 180, 90);
        assertEquals(0, alpha(44, 44));
        assertTrue(alpha(43, 41) > 40);
        assertEquals(0, alpha(56, 56));
    }

    @Test
    public void cornerWithNoPositiveRadiusDrawsNothing() {
        painter.drawCorner(canvas, new Matrix(), new RectF(50, 50, 50, 50), 0, 0, -90);
        for (int x = 0; x < 100; x++) {
            for (int y = 0; y < 100; y++) {
                // A new bitmap starts fully transparent, so every pixel staying 0 means nothing
                // was drawn.
                assertEquals(0, bitmap.getPixel(x, y));
            }
        }
    }

    @Test
    public void setBaseColorGivesTheShadowPaintTheNewColourAtAlpha68() {
        painter.setBaseColor(Color.BLUE);
        assertEquals(Color.argb(68, 0, 0, 255), painter.getShadowPaint().getColor());
    }
}

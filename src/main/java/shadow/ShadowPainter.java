/*
 * Draws soft shadow pieces. drawCorner fills an arc with a radial fade, and drawEdge fills a
 * rectangle with a vertical fade. Both use three alpha shades of one base color set by
 * setBaseColor. Each draw rebuilds its paint's shader and applies the matrix between canvas save
 * and restore, and it can grow the caller's RectF in place.
 */
package shadow;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import androidx.core.graphics.ColorUtils;

public class ShadowPainter {

    /**
     * These arrays are shared by every instance and rewritten on each draw call. Stop 0 stays at
     * 0, and stops 1 and 2 are recomputed for each corner.
     */
    private static final float[] radialStops = new float[] {0.0F, 0.0F, 0.5F, 1.0F};
    private static final int[] radialColors = new int[radialStops.length];
    private static final float[] linearStops = new float[] {0.0F, 0.5F, 1.0F};
    private static final int[] linearColors = new int[linearStops.length];

    private final Path shadowPath = new Path();
    private Paint pathPaint = new Paint();
    private final Paint edgePaint;
    private final Paint cornerPaint;
    private final Paint shadowPaint;
    private int mainColor;
    private int midColor;
    private int outerColor;

    public ShadowPainter() {
        this(Color.BLACK);
    }

    public ShadowPainter(int shadowColor) {
        // Created before setBaseColor runs, because that method sets this paint's color.
        shadowPaint = new Paint();
        setBaseColor(shadowColor);

        pathPaint.setColor(Color.TRANSPARENT);

        cornerPaint = new Paint(Paint.DITHER_FLAG);
        cornerPaint.setStyle(Paint.Style.FILL);

        edgePaint = new Paint(cornerPaint);
    }

    public void drawCorner(Canvas canvas, Matrix matrix, RectF bounds, int corner_size, float start_angle, float sweep_angle) {
        // A negative sweep shades inside the arc with no clipping, darkest at the rim. Otherwise
        // the fade runs outward from the shape.
        boolean inverse = sweep_angle < 0.0F;
        Path path = this.shadowPath;
        if (inverse) {
            radialColors[0] = 0;
            radialColors[1] = this.outerColor;
            radialColors[2] = this.midColor;
            radialColors[3] = this.mainColor;
        } else {
            path.rewind();
            path.moveTo(bounds.centerX(), bounds.centerY());
            path.arcTo(bounds, start_angle, sweep_angle);
            path.close();
            float offset = -corner_size;
            // Grows bounds by corner_size on every side, so the gradient ring starts at the
            // shape's arc and extends corner_size beyond it.
            bounds.inset(offset, offset);
            radialColors[0] = 0;
            radialColors[1] = this.mainColor;
            radialColors[2] = this.midColor;
            radialColors[3] = this.outerColor;
        }

        float radius = bounds.width() / 2.0F;
        // This check also keeps the division below from using a zero radius.
        if (radius <= 0.0F) {
            return;
        }
        // midline is where the ring starts, as a fraction of the radius. For example, a 20-wide
        // arc with corner_size 10 grows to 40 wide with radius 20, which gives stops 0, 0.5, 0.75
        // and 1.
        float midline = 1.0F - (corner_size / radius);
        radialStops[1] = midline;
        radialStops[2] = midline + ((1.0F - midline) / 2.0F);
        Shader shader = new RadialGradient(
                bounds.centerX(), bounds.centerY(), radius, radialColors, radialStops, Shader.TileMode.CLAMP);
        cornerPaint.setShader(shader);

        canvas.save();
        canvas.concat(matrix);
        // Stretches y by height over width so the circular gradient covers non-square bounds.
        canvas.scale(1.0F, bounds.height() / bounds.width());
        if (!inverse) {
            // Leaves out the shape's own wedge, so the shadow is painted only outside it.
            canvas.clipPath(path, Region.Op.DIFFERENCE);
            canvas.drawPath(path, pathPaint);
        }
        canvas.drawArc(bounds, start_angle, sweep_angle, true, cornerPaint);
        canvas.restore();
    }

    public void drawEdge(Canvas canvas, Matrix matrix, RectF bounds, int corner_size) {
        // These two steps keep the bottom edge and raise the top by corner_size: top 100 and
        // bottom 100 become 90 and 100. The fade runs from clear at the top to darkest at the
        // bottom.
        bounds.bottom += corner_size;
        bounds.offset(0.0F, -corner_size);
        linearColors[0] = this.outerColor;
        linearColors[1] = this.midColor;
        linearColors[2] = this.mainColor;
        edgePaint.setShader(new LinearGradient(
                bounds.left, bounds.top, bounds.left, bounds.bottom, linearColors, linearStops, Shader.TileMode.CLAMP));
        canvas.save();
        canvas.concat(matrix);
        canvas.drawRect(bounds, edgePaint);
        canvas.restore();
    }

    public Paint getShadowPaint() {
        return shadowPaint;
    }

    public void setBaseColor(int shadowColor) {
        // Alphas 68, 20 and 0 out of 255 give the dark, middle and clear shades of the same RGB.
        mainColor = ColorUtils.setAlphaComponent(shadowColor, 68);
        midColor = ColorUtils.setAlphaComponent(shadowColor, 20);
        outerColor = ColorUtils.setAlphaComponent(shadowColor, 0);
        shadowPaint.setColor(mainColor);
    }

}

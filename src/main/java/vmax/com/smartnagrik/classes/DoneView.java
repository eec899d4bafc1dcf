/*
 * Draws a single stroked arc whose size comes from the screen width and whose sweep is set from
 * outside. The constructor fixes the size, stroke width and paint once. setAngle stores a sweep in
 * degrees and invalidates the view, and onDraw then redraws the arc starting from the top.
 */
package vmax.com.smartnagrik.classes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.View;

public class DoneView extends View {
    private Paint paint;
    private int angle;
    private int viewWidth;
    private int viewHeight;
    private int strokeWidth;
    private int screenHeight, screenWidth;
    private int radius;
    private Path path;

    public DoneView(Context context) {
        super(context);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        // Both dimensions come from the screen width, so the drawing area is square. On a
        // 1080-pixel-wide screen it is 648 by 648, and the stroke is 648 / 50 = 12 after integer
        // division.
        viewWidth = (screenWidth * 60) / 100;
        viewHeight = (screenWidth * 60) / 100;
        strokeWidth = viewWidth / 50;
        radius = viewWidth / 2 - strokeWidth;
        path = new Path();
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setColor(Color.parseColor("#3F51B5"));
        this.paint.setStrokeWidth(strokeWidth);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF rectF = new RectF();
        // Each side is inset by the stroke width, so the thick stroke, which is centred on the
        // oval's edge, stays inside the square.
        rectF.set(strokeWidth, strokeWidth, viewWidth - strokeWidth, viewHeight - strokeWidth);
        // Starts at 270 degrees (top) and sweeps clockwise; the path is reset first, so each draw
        // shows only the current arc.
        path.reset();
        path.addArc(rectF, 270, angle);
        canvas.drawPath(path, paint);
    }

    public void setAngle(float degrees) {
        // The cast truncates fractions, so 89.9 degrees draws as 89. invalidate schedules onDraw
        // so the new sweep appears.
        angle = (int) degrees;
        invalidate();
    }
}

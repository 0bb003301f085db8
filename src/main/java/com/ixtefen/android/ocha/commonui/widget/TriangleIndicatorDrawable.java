/*
 * Draws, in one colour, a thin bar along the bottom of its bounds with a small upward-pointing
 * triangle at the horizontal centre. Sizes are fixed from screen density when it is built.
 */
package com.ixtefen.android.ocha.commonui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class TriangleIndicatorDrawable extends Drawable {

  private Paint paint = new Paint();
  Path path;
  int triangleWidth, triangleHeight;

  public TriangleIndicatorDrawable(Context context) {
    this(context, 0xff717782);
  }

  public TriangleIndicatorDrawable(Context context, int color) {
    paint.setAntiAlias(true);
    paint.setDither(true);
    paint.setColor(color);
    path = new Path();

    // At density 2 the triangle base is 32 px and the bar is 6 px tall; the triangle's height is a
    // third of its base, about 10 px.
    triangleWidth = (int) (16 * context.getResources().getDisplayMetrics().density);
    triangleHeight = (int) (3 * context.getResources().getDisplayMetrics().density);
  }

  @Override
  public void draw(Canvas canvas) {
    // The right and bottom edges serve as width and height, so shapes are placed from the canvas
    // origin.
    int height = getBounds().bottom;
    int width = getBounds().right;
    int centerX = width / 2;

    canvas.drawRect(0, height - triangleHeight, width, height, paint);

    // rewind empties the reused path so each draw starts from a blank outline.
    path.rewind();
    path.moveTo(centerX - triangleWidth / 2, height);
    path.lineTo(centerX, height - triangleWidth / 3);
    path.lineTo(centerX + triangleWidth / 2, height);
    path.close();
    canvas.drawPath(path, paint);
  }

  @Override
  public void setAlpha(int alpha) {

  }

  @Override
  public void setColorFilter(ColorFilter cf) {

  }

  @Override
  public int getOpacity() {
    return PixelFormat.OPAQUE;
  }
}

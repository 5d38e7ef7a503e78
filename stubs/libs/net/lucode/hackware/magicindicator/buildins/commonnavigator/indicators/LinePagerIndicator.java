// Stand-in for the unserved MagicIndicator library: only the members this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import java.util.ArrayList;
import java.util.List;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/**
 * A line along the bottom under the selected title, sliding with the pager. It is as wide as the
 * title, or {@link #getLineWidth()} in MODE_EXACTLY; drawn in the first of {@link #setColors}.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
  public static final int MODE_EXACTLY = 2;

  private int mode;
  private float lineHeight;
  private float lineWidth;
  private float roundRadius;
  private int[] colors = {0xFF000000};
  private List<Rect> bounds = new ArrayList<>();
  private int position;
  private float offset;
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final RectF line = new RectF();

  public LinePagerIndicator(Context context) {
    super(context);
    lineHeight = 3 * context.getResources().getDisplayMetrics().density;
    lineWidth = 10 * context.getResources().getDisplayMetrics().density;
  }

  public int getMode() {
    return mode;
  }

  public void setMode(int mode) {
    this.mode = mode;
    invalidate();
  }

  public float getLineHeight() {
    return lineHeight;
  }

  public void setLineHeight(float lineHeight) {
    this.lineHeight = lineHeight;
    invalidate();
  }

  public float getLineWidth() {
    return lineWidth;
  }

  public void setLineWidth(float lineWidth) {
    this.lineWidth = lineWidth;
    invalidate();
  }

  public float getRoundRadius() {
    return roundRadius;
  }

  public void setRoundRadius(float roundRadius) {
    this.roundRadius = roundRadius;
    invalidate();
  }

  public void setColors(int... colors) {
    if (colors.length > 0) this.colors = colors;
    invalidate();
  }

  @Override
  public void setTitleBounds(List<Rect> bounds) {
    this.bounds = bounds;
    invalidate();
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    this.position = position;
    this.offset = positionOffset;
    invalidate();
  }

  @Override
  public void onPageSelected(int position) {
    if (offset == 0f) {
      this.position = position;
      invalidate();
    }
  }

  @Override
  public void onPageScrollStateChanged(int state) {}

  @Override
  protected void onDraw(Canvas canvas) {
    if (bounds.isEmpty()) return;
    Rect from = bounds.get(Math.max(0, Math.min(position, bounds.size() - 1)));
    Rect to = bounds.get(Math.max(0, Math.min(position + 1, bounds.size() - 1)));
    float center = from.exactCenterX() + (to.exactCenterX() - from.exactCenterX()) * offset;
    // Only MODE_EXACTLY is told apart in this stub; the library's MODE_WRAP_CONTENT, which fits
    // the line to the title's content, gets the full title width here, as MODE_MATCH_EDGE does.
    float width = mode == MODE_EXACTLY ? lineWidth : from.width() + (to.width() - from.width()) * offset;
    line.set(center - width / 2, getHeight() - lineHeight, center + width / 2, getHeight());
    // This stub uses only the first colour; the library blends between the given colours as the
    // pager scrolls, picking them by page position.
    paint.setColor(colors[0]);
    canvas.drawRoundRect(line, roundRadius, roundRadius, paint);
  }
}

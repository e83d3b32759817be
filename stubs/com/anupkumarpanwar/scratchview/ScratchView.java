// Stand-in for the ScratchView library's view (com.anupkumarpanwar.scratchview, not served by any
// registry): a scratch card. It covers its area with an opaque grey layer and erases it, with a
// thick round stroke, where it is touched and dragged. The revealed share (0..1) is counted on a
// coarse grid of cells the touch path has passed over (drawing only shows it), reported through
// IRevealListener.onRevealPercentChangedListener as it grows; once it reaches half, the rest of
// the layer is cleared and onRevealed is called, once.
package com.anupkumarpanwar.scratchview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;

public class ScratchView extends View {

    public interface IRevealListener {
        void onRevealed(ScratchView scratchView);

        void onRevealPercentChangedListener(ScratchView scratchView, float percent);
    }

    private static final int GRID = 20;            // cells per side counted for the revealed share
    private static final float REVEALED_AT = 0.5f;
    private static final int COVER_COLOR = 0xFFB0B0B0;

    private final boolean[] scratched = new boolean[GRID * GRID];
    private int scratchedCount;
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap cover;
    private Canvas coverCanvas;
    private float lastX, lastY;
    private boolean revealed;
    private IRevealListener revealListener;

    public ScratchView(Context context) {
        this(context, null);
    }

    public ScratchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setRevealListener(IRevealListener listener) {
        this.revealListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) {
            return;
        }
        // A new size starts a fresh card (already revealed: it stays clear).
        cover = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        coverCanvas = new Canvas(cover);
        if (!revealed) {
            cover.eraseColor(COVER_COLOR);
        }
        Arrays.fill(scratched, false);
        scratchedCount = 0;
        erasePaint.setStrokeWidth(Math.min(w, h) / 3f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cover != null) {
            canvas.drawBitmap(cover, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (revealed || cover == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                lastX = x;
                lastY = y;
                scratch(x, y);
                return true;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getHistorySize() && !revealed; i++) {
                    scratch(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                if (!revealed) {
                    scratch(x, y);
                }
                return true;
            default:
                return true;
        }
    }

    /** Erases from the last touch point to (x, y) and counts the cells that stroke covers. */
    private void scratch(float x, float y) {
        float x0 = lastX, y0 = lastY;
        lastX = x;
        lastY = y;
        if (x0 == x && y0 == y) {
            coverCanvas.drawPoint(x, y, erasePaint);
        } else {
            coverCanvas.drawLine(x0, y0, x, y, erasePaint);
        }
        invalidate();

        float radius = erasePaint.getStrokeWidth() / 2f;
        float cellW = getWidth() / (float) GRID, cellH = getHeight() / (float) GRID;
        float dx = x - x0, dy = y - y0, len2 = dx * dx + dy * dy;
        int before = scratchedCount;
        for (int row = 0; row < GRID; row++) {
            for (int col = 0; col < GRID; col++) {
                int cell = row * GRID + col;
                if (scratched[cell]) {
                    continue;
                }
                float cx = (col + 0.5f) * cellW, cy = (row + 0.5f) * cellH;
                float t = len2 == 0 ? 0 : Math.max(0, Math.min(1, ((cx - x0) * dx + (cy - y0) * dy) / len2));
                float ex = cx - (x0 + t * dx), ey = cy - (y0 + t * dy);
                if (ex * ex + ey * ey <= radius * radius) {
                    scratched[cell] = true;
                    scratchedCount++;
                }
            }
        }
        if (scratchedCount == before) {
            return;
        }
        float percent = scratchedCount / (float) scratched.length;
        if (percent >= REVEALED_AT) {
            revealed = true;
            cover.eraseColor(Color.TRANSPARENT);
        }
        if (revealListener != null) {
            revealListener.onRevealPercentChangedListener(this, percent);
            if (revealed) {
                revealListener.onRevealed(this);
            }
        }
    }
}

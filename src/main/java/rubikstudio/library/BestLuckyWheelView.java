package rubikstudio.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

import app.model.Record;

/**
 * A prize wheel with a fixed pointer at the top. setData gives one pie segment per Record, in list
 * order clockwise from the pointer: label is its text, color its colour and icon the drawable id
 * of an icon (0 for none). startLuckyWheelWithTargetIndex(target) spins the wheel and stops it
 * with segment target (0-based) centred under the pointer, then tells the listener that segment's
 * 1-based number.
 */
public class BestLuckyWheelView extends View {

    /** How long one spin lasts, in ms. */
    private static final long SPIN_MILLIS = 4000;

    /** Told, when a spin stops, the 1-based number of the segment under the pointer. */
    public interface LuckyRoundItemSelectedListener {
        /**
         * index is 1-based: segment 0 is reported as 1.
         */
        void LuckyRoundItemSelected(int index);
    }

    private final List<Record> records = new ArrayList<>();
    private final List<Drawable> icons = new ArrayList<>();
    private final Paint segmentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Path pointer = new Path();
    private int rounds = 3;
    /** Clockwise turn of the wheel in degrees; at 0 segment 0 starts at the pointer. */
    private float angle;
    private ValueAnimator spin;
    private LuckyRoundItemSelectedListener listener;

    public BestLuckyWheelView(Context context) {
        this(context, null);
    }

    public BestLuckyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
        textPaint.setShadowLayer(2, 1, 1, Color.BLACK);
        pointerPaint.setColor(Color.RED);
    }

    /**
     * Replaces the segments with one per record.
     */
    public void setData(List<Record> data) {
        records.clear();
        icons.clear();
        for (Record record : data) {
            records.add(record);
            // Each icon is loaded once here rather than on every frame. A null entry keeps icons
            // aligned with records by index.
            icons.add(record.icon != 0 ? getContext().getDrawable(record.icon) : null);
        }
        invalidate();
    }

    /**
     * Sets the number of full turns a spin makes before it stops.
     */
    public void setRound(int rounds) {
        // A negative value counts as 0; even with 0 rounds the wheel still moves forward to the
        // target.
        this.rounds = Math.max(0, rounds);
    }

    public void setLuckyRoundItemSelectedListener(LuckyRoundItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Spins to segment target (0-based, in setData order; other values wrap round) and reports
     * target + 1 when it stops. Ignored while a spin runs or when there are no segments.
     */
    public void startLuckyWheelWithTargetIndex(int target) {
        int count = records.size();
        // A call made during a spin is dropped, not queued. With no segments, 360 / count would
        // divide by zero.
        if (count == 0 || spin != null) {
            return;
        }
        float sweep = 360f / count;
        // Floor modulo wraps any target: -1 with 8 segments selects segment 7.
        int segment = ((target % count) + count) % count;
        // The pointer sees the wheel at -angle, so the middle of the segment is under it here.
        final float stop = 360f - (segment + 0.5f) * sweep;
        // Taking the start modulo 360 means a spin turns rounds full turns plus the remainder, and
        // no more.
        float start = angle % 360f;
        float end = rounds * 360f + stop;
        // This keeps the motion clockwise. Example: with rounds 0, start 300 and stop 247.5, end
        // becomes 607.5.
        if (end <= start) {
            end += 360f;
        }
        spin = ValueAnimator.ofFloat(start, end);
        spin.setDuration(SPIN_MILLIS);
        spin.setInterpolator(new DecelerateInterpolator());
        spin.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                angle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        spin.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // spin is cleared before the listener runs, so the listener can start the next
                // spin right away.
                spin = null;
                // Snapping to the exact stop removes the animator's float drift and keeps angle
                // within 0..360.
                angle = stop;
                invalidate();
                if (listener != null) {
                    listener.LuckyRoundItemSelected(segmentUnderPointer() + 1);
                }
            }
        });
        spin.start();
    }

    /**
     * The 0-based segment whose arc the pointer touches at the current angle.
     */
    int segmentUnderPointer() {
        int count = records.size();
        float underPointer = ((-angle % 360f) + 360f) % 360f;
        // Example: an angle of 247.5 puts 112.5 under the pointer; 112.5 / 45 = 2.5, so the result
        // is segment 2. The min guards against float rounding that would give count.
        return Math.min((int) (underPointer / (360f / count)), count - 1);
    }

    @Override
    protected void onDetachedFromWindow() {
        // A screen that is gone is not told about a spin it started.
        if (spin != null) {
            // Listeners are removed first because cancel also fires onAnimationEnd, which would
            // report the spin.
            spin.removeAllListeners();
            spin.cancel();
            spin = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = records.size();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(width, height) / 2f;
        if (count == 0 || radius <= 0) {
            return;
        }
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        float sweep = 360f / count;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        canvas.save();
        // The rotation applies only to the segments, labels and icons; the rim and pointer are
        // drawn after the restore, so they stay fixed.
        canvas.rotate(angle, cx, cy);
        for (int i = 0; i < count; i++) {
            segmentPaint.setColor(records.get(i).color);
            // drawArc counts from 3 o'clock; -90 starts at the pointer.
            canvas.drawArc(oval, i * sweep - 90f, sweep, true, segmentPaint);
        }
        // Text, icon and rim sizes scale with the radius, so the wheel looks the same at any size.
        textPaint.setTextSize(radius / 7f);
        int iconHalf = (int) (radius / 8f);
        for (int i = 0; i < count; i++) {
            canvas.save();
            // Turns the middle of segment i up, so its text and icon are drawn upright there.
            canvas.rotate((i + 0.5f) * sweep, cx, cy);
            String label = records.get(i).label;
            if (label != null) {
                canvas.drawText(label, cx, cy - radius * 0.7f, textPaint);
            }
            Drawable icon = icons.get(i);
            if (icon != null) {
                int iconY = (int) (cy - radius * 0.42f);
                icon.setBounds((int) cx - iconHalf, iconY - iconHalf, (int) cx + iconHalf, iconY + iconHalf);
                icon.draw(canvas);
            }
            canvas.restore();
        }
        canvas.restore();

        rimPaint.setStrokeWidth(radius / 40f);
        canvas.drawCircle(cx, cy, radius, rimPaint);
        float pointerHalf = radius / 10f;
        pointer.reset();
        // The pointer is a triangle hanging down from the top edge, radius / 4 deep.
        pointer.moveTo(cx - pointerHalf, cy - radius);
        pointer.lineTo(cx + pointerHalf, cy - radius);
        pointer.lineTo(cx, cy - radius + pointerHalf * 2.5f);
        pointer.close();
        canvas.drawPath(pointer, pointerPaint);
    }
}

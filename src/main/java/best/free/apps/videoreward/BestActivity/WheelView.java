package best.free.apps.videoreward.BestActivity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

import slot.SlotItemView;

/**
 * A slot-machine reel: its items follow each other in a cycle, moving down as the reel turns, and
 * a window of setNumberOfVisibleItems item heights shows them over the setWheelBackground
 * drawable. At rest one item is centred in the window: that item is the reel's result, and its
 * number (1-based, 1..n in setSlotItems order) is what onScrollFinished reports.
 */
public class WheelView extends ViewGroup {

    /** A scroll distance of 100 turns the reel by one item, whatever the item's size in pixels. */
    private static final int DISTANCE_PER_ITEM = 100;

    /**
     * Gets the 1-based item number, 1..n, never the 0-based list index.
     */
    public interface ScrollFinishedListener {
        void onScrollFinished(int index);
    }

    private final List<SlotItemView> items = new ArrayList<>();
    /** The views of each item; an item gets more than one when it can show twice in the window. */
    private final List<List<View>> itemViews = new ArrayList<>();
    private int visibleItems = 3;
    /** Reel position in items: at a whole number k, item k mod n is centred in the window. */
    private float position;
    private ValueAnimator animator;
    private ScrollFinishedListener listener;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the items; item 0 is centred. A turn still running is dropped unreported.
     */
    public void setSlotItems(List<SlotItemView> slotItems) {
        // Listeners are removed first because cancel also fires onAnimationEnd, which would report
        // the old turn and move the position.
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
        items.clear();
        items.addAll(slotItems);
        // Position 0 centres item 0 of the new list.
        position = 0;
        createItemViews();
    }

    /**
     * Sets how many item heights the window shows.
     */
    public void setNumberOfVisibleItems(int count) {
        // Kept at least 1 so itemHeight never divides by zero.
        visibleItems = Math.max(1, count);
        // The number of copies per item depends on visibleItems, so the views are rebuilt.
        createItemViews();
    }

    public void setWheelBackground(Drawable background) {
        setBackground(background);
    }

    public void setScrollFinishedListener(ScrollFinishedListener listener) {
        this.listener = listener;
    }

    /**
     * Turns the reel by distance / 100 items (rounded to a whole item, so it stops with an item
     * centred) over time ms, slowing down to a stop, then reports the centred item's 1-based
     * number. A turn still running is first ended where it was going, and reported.
     */
    public void scroll(int distance, int time) {
        // With no items there is nothing to centre, and the end listener's modulo by items.size()
        // would divide by zero.
        if (items.isEmpty()) {
            return;
        }
        if (animator != null) {
            // end() jumps to the old target and fires onAnimationEnd, so the old turn is reported
            // and position becomes whole before this turn starts from it.
            animator.end();
        }
        // Example: at position 2, distance 250 gives round(2.5) = 3 items, so stop = 5. A negative
        // distance turns the reel the other way.
        final int stop = Math.round(position) + Math.round(distance / (float) DISTANCE_PER_ITEM);
        animator = ValueAnimator.ofFloat(position, stop);
        // A negative time is clamped to 0, so the turn ends at once and is still reported.
        animator.setDuration(Math.max(0, time));
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                position = (float) animation.getAnimatedValue();
                placeItems();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animator = null;
                // Floor modulo keeps the index in 0..n-1 for a negative stop: with stop -1 and 3
                // items it gives 2.
                int index = ((stop % items.size()) + items.size()) % items.size();
                // Resetting position to the index keeps it small, so it does not grow turn after
                // turn.
                position = index;
                placeItems();
                if (listener != null) {
                    listener.onScrollFinished(index + 1);
                }
            }
        });
        animator.start();
    }

    /**
     * Makes enough views of each item for the window: it shows at most visibleItems + 1 items.
     */
    private void createItemViews() {
        removeAllViews();
        itemViews.clear();
        // (visibleItems + n) / n equals ceil((visibleItems + 1) / n), the most times one item can
        // show. Example: 3 visible items and 2 items give 2 copies each; with 10 items each gets
        // 1.
        int copies = items.isEmpty() ? 0 : (visibleItems + items.size()) / items.size();
        for (SlotItemView item : items) {
            List<View> views = new ArrayList<>();
            for (int i = 0; i < copies; i++) {
                // A new view is needed for each copy because a view can have only one parent.
                View view = item.getView();
                addView(view);
                views.add(view);
            }
            itemViews.add(views);
        }
    }

    private int itemHeight(int height) {
        // Integer division leaves the remainder unused. Example: a 310 px content height with 3
        // visible items gives 103 px items.
        return Math.max(0, height - getPaddingTop() - getPaddingBottom()) / visibleItems;
    }

    /**
     * Moves the item views to the reel position: item j's centre lies (position - j) item heights
     * below the window's centre. Views out of the window are hidden.
     */
    private void placeItems() {
        int count = items.size();
        int itemHeight = itemHeight(getHeight());
        // Before the first layout the height is 0; there is nothing to place until then.
        if (count == 0 || itemHeight == 0) {
            return;
        }
        for (List<View> views : itemViews) {
            for (View view : views) {
                // Every view is hidden first, so only the views placed below are shown.
                view.setVisibility(INVISIBLE);
            }
        }
        float windowHalf = (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Beyond this many item heights from the centre an item is out of the window.
        float reach = visibleItems / 2f + 0.5f;
        int[] used = new int[count];
        // Covers every whole j that could fall within reach of the current position.
        for (int j = (int) Math.floor(position - reach); j <= Math.ceil(position + reach); j++) {
            float below = position - j;
            // The open interval has width visibleItems + 1, so at most that many items pass this
            // check, which is why the copies made in createItemViews are enough.
            if (Math.abs(below) >= reach) {
                continue;
            }
            int item = ((j % count) + count) % count;
            // used[] hands out the next unused copy when one item shows more than once.
            View view = itemViews.get(item).get(used[item]++);
            // Views are laid out at the window's top; this puts the view's centre where it belongs.
            view.setTranslationY(windowHalf + (below - 0.5f) * itemHeight);
            view.setVisibility(VISIBLE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children get exactly the content width and one item height.
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = MeasureSpec.makeMeasureSpec(
                Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(itemHeight(height), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every child sits at the content top; placeItems moves it with a translation instead
            // of a new layout.
            child.layout(getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
        // Item heights are known only after layout, so the views are placed again here.
        placeItems();
    }
}

package slot;

import android.view.View;

/**
 * One symbol of a slot reel (BestActivity.WheelView): gives a new view of the symbol each time it
 * is asked, so a reel can show the same symbol more than once.
 */
public interface SlotItemView {

    /**
     * Must return a new view with no parent on every call, because WheelView adds each one as a
     * child.
     */
    View getView();
}

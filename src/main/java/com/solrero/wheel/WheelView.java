/*
 * Adapts NumberPicker to a wheel API. setViewAdapter copies the adapter's texts into the picker's
 * displayed values. setCurrentItem moves the value either at once or through a main-thread
 * runnable that steps one item every STEP_MILLIS. Three listener lists receive value changes, taps
 * and scroll start and finish. Changes made from code and changes made by the user both reach the
 * changed listeners, because NumberPicker.setValue itself does not notify.
 */
package com.solrero.wheel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.NumberPicker;

import com.solrero.wheel.adapters.NumericWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker built on the framework's NumberPicker: shows the adapter's items, item index being
 * the picker's value, and wraps round when cyclic. Drags and flings scroll it; a tap goes to the
 * clicked listeners with the index of the item under it (the picker shows three: above, current,
 * below) and moves nothing by itself.
 */
public class WheelView extends NumberPicker {
    /** Pause between items when setCurrentItem animates. */
    private static final int STEP_MILLIS = 60;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<WheelChangedListener> changedListeners = new ArrayList<WheelChangedListener>();
    private final List<WheelClickedListener> clickedListeners = new ArrayList<WheelClickedListener>();
    private final List<WheelScrollListener> scrollListeners = new ArrayList<WheelScrollListener>();
    private boolean cyclic = false;
    /**
     * Item the animated steps head for; only stepToTarget reads it.
     */
    private int targetItem;
    /**
     * Y of the latest press, used to tell a tap from a drag.
     */
    private float downY;

    private final Runnable stepToTarget = new Runnable() {
        @Override
        public void run() {
            int current = getValue();
            if (current == targetItem)
                return;
            // Example with 10 items, at 8 heading for 1: forward is 3 and backward 7. When cyclic
            // the wheel goes up through 9 and 0; when not cyclic it goes down 8, 7, ... 1.
            int count = getMaxValue() + 1;
            int forward = (targetItem - current + count) % count;
            boolean up = cyclic ? forward <= count - forward : targetItem > current;
            // The modulo wraps count - 1 up to 0, and with count added it wraps 0 down to count -
            // 1; without cyclic neither happens, because targets are always in range.
            changeItem((up ? current + 1 : current - 1 + count) % count);
            if (getValue() != targetItem)
                handler.postDelayed(this, STEP_MILLIS);
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Keeps the picker's text field from taking focus, so the wheel is not edited by keyboard.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                notifyChanged();
            }
        });
        // NumberPicker reports touch scroll, fling and idle. Only changes between idle and moving
        // reach the listeners, so a drag that turns into a fling gives one start and one finish.
        setOnScrollListener(new OnScrollListener() {
            private boolean scrolling = false;

            @Override
            public void onScrollStateChange(NumberPicker view, int scrollState) {
                boolean nowScrolling = scrollState != SCROLL_STATE_IDLE;
                if (nowScrolling == scrolling)
                    return;
                scrolling = nowScrolling;
                // Iterating over a copy, here and in the other listener loops, lets a listener add
                // listeners while it is being notified.
                for (WheelScrollListener listener : new ArrayList<WheelScrollListener>(scrollListeners)) {
                    if (scrolling)
                        listener.onScrollStarted();
                    else
                        listener.onScrollFinished();
                }
            }
        });
    }

    public void setViewAdapter(NumericWheelAdapter adapter) {
        String[] items = new String[adapter.getItemsCount()];
        for (int n = 0; n < items.length; n++)
            items[n] = adapter.getItemText(n);
        // Displayed values are cleared first so the old array is never indexed under the new
        // range. The adapter needs at least one item, because NumberPicker refuses a maximum of
        // -1.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(items.length - 1);
        setDisplayedValues(items);
        // Applied after the range so that wrapping follows cyclic for the new item count.
        setWrapSelectorWheel(cyclic);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        setWrapSelectorWheel(cyclic);
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Out-of-range indexes wrap round when cyclic and are ignored otherwise. Animated, the wheel
     * steps item by item the short way round, the changed listeners told at each step.
     */
    public void setCurrentItem(int index, boolean animated) {
        // Before any adapter is set the range is 0..0, so count is 1. When cyclic with 12 items,
        // -1 becomes 11 and 25 becomes 1.
        int count = getMaxValue() + 1;
        if (index < 0 || index >= count) {
            if (!cyclic)
                return;
            index = (index % count + count) % count;
        }
        // Cancels any walk still heading for an earlier target, whether the new move is animated
        // or not.
        handler.removeCallbacks(stepToTarget);
        targetItem = index;
        if (animated)
            handler.post(stepToTarget);
        else
            changeItem(index);
    }

    public void addListener(WheelChangedListener listener) {
        changedListeners.add(listener);
    }

    public void addListener(WheelClickedListener listener) {
        clickedListeners.add(listener);
    }

    public void addListener(WheelScrollListener listener) {
        scrollListeners.add(listener);
    }

    private void changeItem(int index) {
        if (index == getValue())
            return;
        // setValue does not call the value-change listener, so the listeners are told here.
        setValue(index);
        notifyChanged();
    }

    private void notifyChanged() {
        for (WheelChangedListener listener : new ArrayList<WheelChangedListener>(changedListeners))
            listener.onChanged();
    }

    /**
     * Drags and flings go to NumberPicker. A tap (little movement, released before a long press)
     * reaches it as a slow release, so it settles the wheel without stepping it or opening the
     * keyboard, and then goes to the clicked listeners as a click on the item under it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap must stay within touch slop vertically from this press and end before the
        // long-press timeout; anything else goes to NumberPicker unchanged.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
            downY = event.getY();
        if (!isEnabled() || event.getActionMasked() != MotionEvent.ACTION_UP
                || Math.abs(event.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                || event.getEventTime() - event.getDownTime() >= ViewConfiguration.getLongPressTimeout())
            return super.onTouchEvent(event);

        // Only the timing changes: NumberPicker treats a release within the tap timeout as a click
        // that steps or edits, so the release is moved to at least the tap timeout after the
        // press.
        MotionEvent release = MotionEvent.obtain(event.getDownTime(),
                Math.max(event.getEventTime(), event.getDownTime() + ViewConfiguration.getTapTimeout()),
                MotionEvent.ACTION_UP, event.getX(), event.getY(), event.getMetaState());
        boolean handled = super.onTouchEvent(release);
        // Obtained events come from a pool and are returned once used.
        release.recycle();

        int third = getHeight() / 3;
        // The thirds of the height map to -1, 0 and 1. With a height of 300, y = 250 gives 250 /
        // 100 - 1 = 1, the item below. The clamp covers y at or past 300, and a view under 3 px
        // tall counts every tap as the current item.
        int offset = third == 0 ? 0 : Math.max(-1, Math.min(1, (int) event.getY() / third - 1));
        int count = getMaxValue() + 1;
        int item = getValue() + offset;
        // At value 0, a tap at the top of a wrapping 10-item wheel gives 9. Without wrapping it
        // gives -1, and no click is reported.
        if (getWrapSelectorWheel())
            item = (item + count) % count;
        if (item >= 0 && item < count) {
            for (WheelClickedListener listener : new ArrayList<WheelClickedListener>(clickedListeners))
                listener.onItemClicked(this, item);
        }
        return handled;
    }
}

/*
 * A vertical text picker. setData replaces the list and resets the selection to the first item.
 * onDraw paints the selected row and up to two rows on each side of it around the view's middle.
 * onTouchEvent turns vertical drags into whole-row steps and, when the finger lifts, hands the
 * selected text to the listener.
 */
package com.dalrenix.community.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dalrenix.community.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of texts: the selected one in the middle, its neighbours above and below. Dragging
 * moves the selection one row per row height; releasing reports it.
 */
public class PickerView extends View {
    /**
     * The picker's callback is the app's onSelectListener.
     */
    public interface onSelectListener extends com.dalrenix.community.view.onSelectListener {
    }

    private final List<String> mData = new ArrayList<>();
    private int mSelected;
    /**
     * Y of the last whole-row step, so that movement short of one row carries over into the next
     * MOVE event.
     */
    private float mLastY;
    private onSelectListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRowHeight;

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRowHeight = DensityUtil.dip2px(context, 40);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<String> data) {
        mData.clear();
        mData.addAll(data);
        mSelected = 0;
        invalidate();
    }

    public void setOnSelectListener(onSelectListener listener) {
        mListener = listener;
    }

    /**
     * Reports the selected text to the listener.
     */
    public void performSelect() {
        if (mListener != null && !mData.isEmpty()) {
            mListener.onSelect(mData.get(mSelected));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height defaults to five rows, the selected one plus two on each side, unless the
        // parent fixes it.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (mRowHeight * 5), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        for (int i = 0; i < mData.size(); i++) {
            int distance = Math.abs(i - mSelected);
            if (distance > 2) {
                continue;
            }
            mPaint.setTextSize(mRowHeight * (distance == 0 ? 0.5f : 0.4f));
            mPaint.setColor(distance == 0 ? Color.BLACK : Color.GRAY);
            // Rows sit mRowHeight apart from the centre. Because drawText's y is the baseline,
            // adding a third of the text size roughly centres the glyphs on the row line.
            canvas.drawText(mData.get(i), getWidth() / 2f, centerY + (i - mSelected) * mRowHeight + mPaint.getTextSize() / 3, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // An upward move makes this positive, and the int cast truncates toward zero. With
                // rows 40 px high, a 90 px upward move steps 2 rows and leaves 10 px pending.
                int rows = (int) ((mLastY - event.getY()) / mRowHeight);
                if (rows != 0) {
                    mSelected = Math.max(0, Math.min(mData.size() - 1, mSelected + rows));
                    // Moves the reference point by whole rows only, so the fractional remainder is
                    // kept.
                    mLastY -= rows * mRowHeight;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                performSelect();
                break;
        }
        // Returns true for every event, so ACTION_DOWN is claimed and the following MOVE and UP
        // events arrive here.
        return true;
    }
}

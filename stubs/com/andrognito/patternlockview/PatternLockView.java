/*
 * Draws a grid and turns touches into an ordered list of dots that is reported to the listeners.
 * The constructors pass the XML attributes only to View, so the library's styling attributes have
 * no effect here.
 */
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for andrognito's PatternLockView: a 3x3 grid of dots. A finger drawn over it selects the
 * dots it touches, in order; the listeners hear the start, each new dot and the finished pattern.
 * The selected dots and the lines between them are blue, or red in the WRONG view mode.
 */
public class PatternLockView extends View {

    /**
     * Only CORRECT and WRONG are defined here; the library also has AUTO_DRAW, with the value 1.
     */
    public interface PatternViewMode {
        int CORRECT = 0;
        int WRONG = 2;
    }

    /** One dot of the grid; there is one instance per place. */
    public static class Dot {
        private final int row;
        private final int column;

        private Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        public int getId() {
            return row * DOT_COUNT + column;
        }
    }

    /**
     * Always 3 here, whereas the library reads the count from its dotCount attribute.
     */
    private static final int DOT_COUNT = 3;
    private static final Dot[][] DOTS = new Dot[DOT_COUNT][DOT_COUNT];

    static {
        for (int row = 0; row < DOT_COUNT; row++) {
            for (int column = 0; column < DOT_COUNT; column++) {
                DOTS[row][column] = new Dot(row, column);
            }
        }
    }

    private final List<PatternLockViewListener> listeners = new ArrayList<>();
    private final ArrayList<Dot> pattern = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int viewMode = PatternViewMode.CORRECT;
    private boolean drawing;
    private float fingerX;
    private float fingerY;

    public PatternLockView(Context context) {
        super(context);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getDotCount() {
        return DOT_COUNT;
    }

    public void addPatternLockListener(PatternLockViewListener listener) {
        listeners.add(listener);
    }

    /** PatternViewMode.CORRECT or WRONG: the colour the drawn pattern is shown in. */
    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
        invalidate();
    }

    public void clearPattern() {
        pattern.clear();
        drawing = false;
        viewMode = PatternViewMode.CORRECT;
        invalidate();
        for (PatternLockViewListener listener : listeners) {
            listener.onCleared();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.min(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        setMeasuredDimension(size, size);
    }

    private float cellSize() {
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / (float) DOT_COUNT;
    }

    private float centerX(Dot dot) {
        return getPaddingLeft() + cellSize() * (dot.column + 0.5f);
    }

    private float centerY(Dot dot) {
        return getPaddingTop() + cellSize() * (dot.row + 0.5f);
    }

    private Dot dotAt(float x, float y) {
        for (Dot[] row : DOTS) {
            for (Dot dot : row) {
                if (Math.hypot(x - centerX(dot), y - centerY(dot)) < cellSize() * 0.35f) {
                    return dot;
                }
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        fingerX = event.getX();
        fingerY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pattern.clear();
                viewMode = PatternViewMode.CORRECT;
                drawing = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                for (PatternLockViewListener listener : listeners) {
                    listener.onStarted();
                }
                addDotAtFinger();
                break;
            case MotionEvent.ACTION_MOVE:
                addDotAtFinger();
                break;
            case MotionEvent.ACTION_UP:
                addDotAtFinger();
                drawing = false;
                if (!pattern.isEmpty()) {
                    List<Dot> complete = new ArrayList<>(pattern);
                    for (PatternLockViewListener listener : listeners) {
                        listener.onComplete(complete);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                break;
        }
        invalidate();
        return true;
    }

    private void addDotAtFinger() {
        Dot dot = dotAt(fingerX, fingerY);
        if (dot != null && !pattern.contains(dot)) {
            pattern.add(dot);
            List<Dot> progress = new ArrayList<>(pattern);
            for (PatternLockViewListener listener : listeners) {
                listener.onProgress(progress);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = cellSize();
        // The colours are fixed here, unlike the library, which takes them from attributes such as
        // correctStateColor and wrongStateColor.
        int selected = viewMode == PatternViewMode.WRONG ? Color.parseColor("#F44336") : Color.parseColor("#2196F3");
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(cell * 0.05f);
        paint.setColor(selected);
        for (int i = 1; i < pattern.size(); i++) {
            Dot from = pattern.get(i - 1);
            Dot to = pattern.get(i);
            canvas.drawLine(centerX(from), centerY(from), centerX(to), centerY(to), paint);
        }
        if (drawing && !pattern.isEmpty()) {
            Dot last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), fingerX, fingerY, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        for (Dot[] row : DOTS) {
            for (Dot dot : row) {
                boolean isSelected = pattern.contains(dot);
                paint.setColor(isSelected ? selected : Color.parseColor("#9E9E9E"));
                canvas.drawCircle(centerX(dot), centerY(dot), cell * (isSelected ? 0.15f : 0.1f), paint);
            }
        }
    }
}

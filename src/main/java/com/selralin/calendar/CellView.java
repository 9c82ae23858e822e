/*
 * Draws one day cell of a calendar grid: it keeps the cell's date and bounding rectangle, works
 * out text offsets once in the constructor, and on draw paints an optional background, the day
 * number and top and bottom grid lines, clipped to its bounds. The static factories give the
 * variants: grey unselectable, grey selectable, white text on a selected background, and today or
 * due-date backgrounds. hitTest lets a caller find the cell under a touch point.
 */
package com.selralin.calendar;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.selralin.BarclayCardApplication;
import com.selralin.R;

import java.util.Date;

public class CellView{

    private Date date;

    private Drawable mBackground;

    /**
     * The Rect passed in is stored as is, and getBounds returns that same object.
     */
    private Rect mBound = null;

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);

    /**
     * Half the text width; draw uses centerX - dx so the number is centred horizontally.
     */
    private int dx;

    /**
     * Half the text height; e.g. ascent -15 and descent 4 give (15 + 4) / 2 = 9 after the int
     * cast, and the baseline sits at centerY + 9.
     */
    private int dy;
    private Paint boundsPaint = new Paint();

    private boolean mIsAvailableForSelection = true;

    public CellView(Date date, Rect bound, float textSize) {
        this(date, bound, textSize, false);
    }

    public CellView(Date date, Rect bound, float textSize, boolean bold) {
        this.date = date;
        mBound = bound;

        mPaint.setTextSize(textSize);
        mPaint.setColor(Color.BLACK);

        boundsPaint.setStyle(Paint.Style.STROKE);
        boundsPaint.setColor(Color.GRAY);

        // Bold is set before the offsets are measured below.
        if (bold) {
            mPaint.setFakeBoldText(true);
        }

        // Offsets used to center the day number in the cell
        dx =  (int)mPaint.measureText(String.valueOf(getDayOfMonth())) / 2;
        dy = (int)(-mPaint.ascent() + mPaint.descent()) / 2;
    }
    
    /**
     * Colours are changed after construction; the offsets do not depend on colour, so they stay
     * valid.
     */
    public static CellView unavailableDateCell(Date date, Rect bound, float textSize){
    	CellView cell = new CellView(date, bound, textSize);
        cell.mPaint.setColor(Color.LTGRAY);
        cell.mIsAvailableForSelection = false;
        return cell;
    }
    
    public static CellView nextMonthDateCell(Date date, Rect bound, float textSize){
    	CellView cell = new CellView(date, bound, textSize);
        cell.mPaint.setColor(Color.LTGRAY);
        // Same look as an unavailable cell but still selectable.
        cell.mIsAvailableForSelection = true;
        return cell;
    }

    /**
     * Today and due-date cells keep black text on their own background.
     */
    public static CellView todayCell(Date date, Rect bound, float textSize) {
    	CellView cell = new CellView(date, bound, textSize);
        cell.setBackgroundResource(R.drawable.v4_calendar_today_cell_background);
        return cell;
    }

    public static CellView selectedDateCell(Date date, Rect bound, float textSize) {
    	CellView cell = new CellView(date, bound, textSize);
        cell.setBackgroundResource(R.drawable.v4_calendar_selected_cell_background);
        cell.mPaint.setColor(Color.WHITE);
        return cell;
    }

    public static CellView dueDateCell(Date date, Rect bound, float textSize) {
    	CellView cell = new CellView(date, bound, textSize);
        cell.setBackgroundResource(R.drawable.v4_calendar_due_date_cell_background);
        return cell;
    }

    private void setBackgroundResource(int resId) {
        Drawable background = BarclayCardApplication.getApplication().getResources().getDrawable(resId);

        // Copies the bounds so the inset does not shrink the cell itself; 3 px on each side turns
        // a 100x60 cell into a 94x54 background.
        Rect backgroundBound = new Rect(mBound);
        backgroundBound.inset(3,3);

        background.setBounds(backgroundBound);
        setBackground(background);
    }

    protected void draw(Canvas canvas) {
        // Saving and restoring at the end drops the clip, so later drawing on the same canvas is
        // not limited to this cell.
        canvas.save(Canvas.CLIP_SAVE_FLAG);
        canvas.clipRect(mBound);

        if (mBackground != null) {
			mBackground.draw(canvas);
		}

        canvas.drawText(String.valueOf(getDayOfMonth()), mBound.centerX() - dx , mBound.centerY() + dy, mPaint);

        // Only horizontal lines are drawn, so cells in a row join without vertical borders.
        canvas.drawLine(mBound.left, mBound.bottom, mBound.right, mBound.bottom, boundsPaint);
        canvas.drawLine(mBound.left, mBound.top, mBound.right, mBound.top, boundsPaint);

        canvas.restore();
    }

    public int getDayOfMonth() {
        // Date.getDate gives the day of month, 1 to 31, in the local time zone.
        return date.getDate();
    }

    public Rect getBounds() {
        return mBound;
    }

    public boolean hitTest(int x, int y) {
        // Rect.contains includes the left and top edges but not the right and bottom ones, so a
        // point on a shared edge belongs to only one cell.
        return mBound.contains(x, y);
    }

    @Override
    public String toString() {
        return String.valueOf(getDayOfMonth()) + "(" + mBound.toString() + ")";
    }

	/**
	 * Only unavailableDateCell sets this to false.
	 */
	public boolean isAvailableForSelection() {
		return mIsAvailableForSelection;
	}

	public Date getDate() {
		return date;
	}

	/**
	 * draw uses the drawable's own bounds, so a background set here must already have its bounds,
	 * as setBackgroundResource does.
	 */
	public void setBackground(Drawable background) {
		this.mBackground = background;
	}
}

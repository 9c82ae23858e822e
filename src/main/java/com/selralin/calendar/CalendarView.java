/*
 * Draws one month as a 7 by 6 grid of CellView objects and turns taps into date selections.
 * setDates moves every date to midnight, picks the month and rebuilds the cells. addMonths moves
 * the month and rebuilds, and size changes rebuild too, because the cell bounds come from the
 * view's size. When a tap is released, the view finds the tapped cell, stores its date if it can
 * be selected, rebuilds so the highlight moves, and tells the listener.
 */
package com.selralin.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * A month of CellViews, six weeks from the Sunday on or before the first. Only days from the first
 * to the last available date can be chosen; days of the months around show greyed.
 */
public class CalendarView extends View {

	public interface OnDateSelectedListener {
		public void onDateSelected(Date date);
	}

	private final Calendar mMonth = Calendar.getInstance();
	private Date mFirstDate;
	private Date mLastDate;
	private Date mDueDate;
	private Date mSelectedDate;
	private List<CellView> mCells = new ArrayList<CellView>();
	private OnDateSelectedListener mListener;

	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Shows the month of the selected date, or of the first available date when none is selected.
	 */
	public void setDates(Date firstDate, Date lastDate, Date dueDate, Date selectedDate) {
		// Clearing the time lets equals, before and after compare whole days. firstDate and
		// lastDate must not be null, because midnight calls setTime on them directly.
		mFirstDate = midnight(firstDate);
		mLastDate = midnight(lastDate);
		mDueDate = dueDate != null ? midnight(dueDate) : null;
		mSelectedDate = selectedDate != null ? midnight(selectedDate) : null;
		mMonth.setTime(mSelectedDate != null ? mSelectedDate : mFirstDate);
		// Day 1 makes the first of the month the anchor for the grid.
		mMonth.set(Calendar.DAY_OF_MONTH, 1);
		buildCells();
	}

	public void setOnDateSelectedListener(OnDateSelectedListener listener) {
		mListener = listener;
	}

	/** The first day of the month shown. */
	public Date getMonth() {
		return mMonth.getTime();
	}

	public void addMonths(int months) {
		mMonth.add(Calendar.MONTH, months);
		buildCells();
	}

	private static Date midnight(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTime();
	}

	private void buildCells() {
		mCells.clear();
		int cellWidth = getWidth() / 7;
		int cellHeight = getHeight() / 6;
		// Before layout the width is 0, and before setDates there are no dates. onSizeChanged and
		// setDates each rebuild again, so the grid appears once both are present.
		if (cellWidth == 0 || mFirstDate == null) {
			return;
		}
		float textSize = cellHeight / 2f;
		Calendar day = (Calendar) mMonth.clone();
		// Steps back to the Sunday on or before the first of the month. For example, if the first
		// is a Wednesday, DAY_OF_WEEK is 4 and this adds 1 - 4 = -3 days.
		day.add(Calendar.DAY_OF_MONTH, 1 - day.get(Calendar.DAY_OF_WEEK));
		// 42 cells make six full weeks, which is enough for any month whatever weekday it starts
		// on.
		for (int i = 0; i < 42; i++) {
			Date date = day.getTime();
			Rect bound = new Rect((i % 7) * cellWidth, (i / 7) * cellHeight, (i % 7 + 1) * cellWidth, (i / 7 + 1) * cellHeight);
			CellView cell;
			// The order of these tests decides overlaps. Days outside the range are unavailable
			// even within the shown month; days of other months come next. After that, selected
			// beats first date, which beats due date, so a selected first date is drawn as
			// selected.
			if (date.before(mFirstDate) || date.after(mLastDate)) {
				cell = CellView.unavailableDateCell(date, bound, textSize);
			} else if (day.get(Calendar.MONTH) != mMonth.get(Calendar.MONTH)) {
				cell = CellView.nextMonthDateCell(date, bound, textSize);
			} else if (date.equals(mSelectedDate)) {
				cell = CellView.selectedDateCell(date, bound, textSize);
			} else if (date.equals(mFirstDate)) {
				cell = CellView.todayCell(date, bound, textSize);
			} else if (date.equals(mDueDate)) {
				cell = CellView.dueDateCell(date, bound, textSize);
			} else {
				cell = new CellView(date, bound, textSize);
			}
			mCells.add(cell);
			day.add(Calendar.DAY_OF_MONTH, 1);
		}
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Height is six sevenths of width so the cells come out square. For example, width 700
		// gives a height of 600 and cells of 100 by 100.
		setMeasuredDimension(width, width * 6 / 7);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		buildCells();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (CellView cell : mCells) {
			cell.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			for (CellView cell : mCells) {
				// The first hit cell that reports it can be selected wins. Tapping any other cell
				// changes nothing.
				if (cell.hitTest((int) event.getX(), (int) event.getY()) && cell.isAvailableForSelection()) {
					mSelectedDate = cell.getDate();
					buildCells();
					if (mListener != null) {
						mListener.onDateSelected(mSelectedDate);
					}
					break;
				}
			}
		}
		// Returning true for every event, ACTION_DOWN included, keeps the gesture coming to this
		// view, so ACTION_UP arrives.
		return true;
	}
}

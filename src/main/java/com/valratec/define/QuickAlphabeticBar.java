/*
 * Custom view that draws 27 index letters evenly down its height and maps the y of a touch to one
 * of them. setListView and setIndexMap must be called before touches have any effect.
 */
package com.valratec.define;

import java.util.HashMap;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * 字母索引条 beside the friends list: touching a letter scrolls the list to the first row of that
 * letter. The letter to row map comes from the list's adapter ("#" stands for names that do not
 * start with a latin letter).
 */
public class QuickAlphabeticBar extends View {
	private static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
			"K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Activity activity;
	private ListView listView;
	private int barHeight;
	private HashMap<String, Integer> indexMap;

	public QuickAlphabeticBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.GRAY);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void init(Activity activity) {
		this.activity = activity;
	}

	public void setActivity(Activity activity) {
		init(activity);
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	public void setBarHeight(int barHeight) {
		this.barHeight = barHeight;
	}

	public void setIndexMap(HashMap<String, Integer> indexMap) {
		this.indexMap = indexMap;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Each letter gets an equal band, with text 80% of the band and its baseline at 0.8 of it.
		// Example: a height of 540 gives 20 px bands and 16 px text, with "A" drawn at y 36.
		float letterHeight = getHeight() / (float) LETTERS.length;
		paint.setTextSize(letterHeight * 0.8f);
		for (int i = 0; i < LETTERS.length; i++) {
			canvas.drawText(LETTERS[i], getWidth() / 2f, letterHeight * (i + 0.8f), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A positive barHeight overrides the measured height; max(height, 1) keeps a zero height
		// from dividing by zero.
		int height = barHeight > 0 ? barHeight : getHeight();
		// Example: y 100 on a height of 540 gives 100*27/540 = 5, so "E". A touch less than one
		// band above the top truncates to 0 and gives "#".
		int i = (int) (event.getY() * LETTERS.length / Math.max(height, 1));
		if (i >= 0 && i < LETTERS.length && indexMap != null && listView != null) {
			Integer position = indexMap.get(LETTERS[i]);
			if (position != null) {
				listView.setSelection(position);
			}
		}
		// Returns true for every event, including out-of-range ones, so the view keeps receiving
		// the move events of a drag.
		return true;
	}
}

/*
 * Draws one board cell: a background tile chosen by the cell's position on the board, then fire
 * when its Field's light is on, then an arrow for each set direction. i is compared with iMax and
 * j with jMax to pick the corner, edge or middle tile.
 */
package de.lorvevo.media.lights.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import de.lorvevo.media.lights.util.Field;

public class FieldButton extends View {
	private int i = 0;
	private int j = 0;
	private int iMax;
	private int jMax;
	/**
	 * One third of the view's width and height, set in onSizeChanged; arrows are placed on this 3
	 * by 3 grid.
	 */
	private int x = 0;
	private int y = 0;

	private Field field;

	public FieldButton(Context context, Field field, int i, int j, int iMax,
			int jMax) {
		super(context);
		this.i = i;
		this.j = j;
		this.iMax = iMax;
		this.jMax = jMax;
		this.field = field;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		this.x = getWidth() / 3;
		this.y = getHeight() / 3;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width spec is passed for both dimensions, so the view measures square.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}

	@Override
	protected void onDraw(Canvas c) {
		BitmapManager bm = BitmapManager.getInstance();
		// The shared BitmapManager is rescaled whenever its width differs from this cell's third,
		// so every cell draws from bitmaps of the most recent size.
		if (bm.getX() != this.x) {
			bm.init(getResources(), this.x, this.y);
		}
		Paint p = new Paint();
		p.setStyle(Paint.Style.FILL_AND_STROKE);

		// For example i = 0, j = jMax draws the left ground tile, and i = iMax, j = 0 the right
		// roof tile.
		if (i == 0) {
			if (j == 0) {
				c.drawBitmap(bm.getRoofLeft(), 0, 0, p);
			} else if (j == jMax) {
				c.drawBitmap(bm.getGroundLeft(), 0, 0, p);
			} else if (j < jMax) {
				c.drawBitmap(bm.getWallLeft(), 0, 0, p);
			}
		} else if (i == iMax) {
			if (j == 0) {
				c.drawBitmap(bm.getRoofRight(), 0, 0, p);
			} else if (j == jMax) {
				c.drawBitmap(bm.getGroundRight(), 0, 0, p);
			} else if (j < jMax) {
				c.drawBitmap(bm.getWallRight(), 0, 0, p);
			}
		} else if (j == 0 && i != 0 && i < iMax) {
			c.drawBitmap(bm.getRoof(), 0, 0, p);
		} else if (j == jMax && i != 0 && i < iMax) {
			c.drawBitmap(bm.getGround(), 0, 0, p);
		} else if (j != 0 && j < jMax && i != 0 && i < iMax) {
			c.drawBitmap(bm.getWall(), 0, 0, p);
		}

		// Positions beyond iMax or jMax get no tile above, only this outline.
		if (j > jMax || i > iMax) {
			p.setColor(0xFFCCCCCC);
			p.setStyle(Paint.Style.STROKE);
			c.drawRect(0, 0, getWidth() - 1, getHeight() - 1, p);
			p.setStyle(Paint.Style.FILL_AND_STROKE);
		}

		if (field != null && field.isLightOn()) {
			c.drawBitmap(bm.getOn(i, j), 0, 0, p);
		}
		// Arrows are drawn at multiples of x and y, e.g. DIR_BR at (2x, 2y), the lower right
		// square of the grid.
		if (field != null) {
			if (field.isDirectionSet(Field.DIR_TL)) {
				c.drawBitmap(bm.getScaledBitmap(Field.DIR_TL), 0, 0, p);
			}
			if (field.isDirectionSet(Field.DIR_TC)) {
				c.drawBitmap(bm.getScaledBitmap(Field.DIR_TC), x, 0, p);
			}
			if (field.isDirectionSet(Field.DIR_TR)) {
				c.drawBitmap(bm.getScaledBitmap(Field.DIR_TR), x * 2, 0, p);
			}
			if (field.isDirectionSet(Field.DIR_CL)) {
				c.drawBitmap(bm.getScaledBitmap(Field.DIR_CL), 0, y, p);
			}
			if (field.isDirectionSet(Field.DIR_CR)) {
				c.drawBitmap(bm.getScaledBitmap(Field.DIR_CR), x * 2, y, p);
			}
			if (field.isDirectionSet(Field.DIR_BL)) {
				c.drawBitmap(bm.getScaledBitmap(Field.DIR_BL), 0, y * 2, p);
			}
			if (field.isDirectionSet(Field.DIR_BC)) {
				c.drawBitmap(bm.getScaledBitmap(Field.DIR_BC), x, y * 2, p);
			}
			if (field.isDirectionSet(Field.DIR_BR)) {
				c.drawBitmap(bm.getScaledBitmap(Field.DIR_BR), x * 2, y * 2, p);
			}
		}
	}

	public int getI() {
		return i;
	}

	public int getJ() {
		return j;
	}

	public int getiMax() {
		return iMax;
	}

	/**
	 * The setters only store the value; nothing here redraws the view.
	 */
	public void setiMax(int iMax) {
		this.iMax = iMax;
	}

	public int getjMax() {
		return jMax;
	}

	public void setjMax(int jMax) {
		this.jMax = jMax;
	}

	public void setJ(int j) {
		this.j = j;
	}
}

/*
 * A centered TextView that draws a vertical line at its right edge after its text, light gray
 * unless a color is given. Setting a color turns the line on again.
 */
package com.galnovex.uap.um.control.table;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.widget.TextView;

import com.galnovex.uap.um.base.UMAttributeHelper;

/**
 * 单元格: 居中的文本, 右边缘画一条分隔线
 */
public class TableCell extends TextView {
	private Paint mLine = new Paint();
	private boolean showLine = true;

	public TableCell(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		mLine.setColor(Color.LTGRAY);
	}

	public void setLineColor(int color) {
		mLine.setColor(color);
		showLine = true;
		invalidate();
	}

	public void setShowLine(boolean show) {
		showLine = show;
		invalidate();
	}

	/**
	 * text和value设置文字, 其它属性(width、color、background...)按控件属性处理
	 */
	public void setProperty(String name, String value) {
		if (name.equalsIgnoreCase("text") || name.equalsIgnoreCase("value")) {
			setText(value);
		} else {
			// Every other name goes to UMAttributeHelper with this cell as the target.
			UMAttributeHelper.setProperty(this, name, value);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (showLine) {
			// Drawing at width minus one keeps the line inside the view, e.g. x 119 for a width of
			// 120.
			canvas.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight(), mLine);
		}
	}
}

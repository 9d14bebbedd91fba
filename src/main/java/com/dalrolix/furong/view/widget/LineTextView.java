/*
 * A horizontally centred line of text inflated from a layout, whose colour, text and size come
 * from XML attributes.
 */
package com.dalrolix.furong.view.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrolix.furong.R;

public class LineTextView extends LinearLayout {

    private TextView lineText;

    /**
     * Only the constructor taking attributes exists, so this view is built through layout
     * inflation.
     */
    public LineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.line_textview, this, true);
        lineText = (TextView) findViewById(R.id.line_text);
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);

        TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.LineTextView);
        ColorStateList textColor = typeArray.getColorStateList(R.styleable.LineTextView_ltv_color);
        // A missing ltv_color attribute falls back to black.
        lineText.setTextColor(textColor == null ? ColorStateList.valueOf(Color.BLACK) : textColor);

        String text = typeArray.getString(R.styleable.LineTextView_ltv_text);
        lineText.setText(text);

        // A missing ltv_textSize falls back to 15, and the size is applied in raw pixels so it is
        // not scaled again.
        int textSize = typeArray.getDimensionPixelSize(R.styleable.LineTextView_ltv_textSize, 15);
        lineText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        typeArray.recycle();
    }

    public void setText(String s) {
        lineText.setText(s);
    }

    public void setText(int res) {
        lineText.setText(res);
    }
}

/*
 * A TextView whose text is built up piece by piece in one SpannableStringBuilder, where each piece
 * may get its own colour and size. Every add method appends to the builder and sets the whole
 * builder as the text again, so earlier pieces and their spans stay in place. clear() empties the
 * builder and the view together.
 */
package com.dalrolix.furong.view.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dalrolix.furong.commen.helper.ResourceHelper;

/**
 * 一个显示多行富文本的TextView
 * 目前包含原始文本，另外一个颜色文本
 */
public class RichTextView extends TextView {
    /**
     * Holds all pieces added since the last clear(), and is the only source of the displayed text.
     */
    private SpannableStringBuilder builder = new SpannableStringBuilder();

    public RichTextView(Context context) {
        this(context, null);
    }

    public RichTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RichTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addText(Object str) {
        // Only this overload starts its piece with a line break, even on an empty builder, so the
        // text can begin with a blank line; the resource-id overload does not add one.
        builder.append("\n" + str.toString());
        setText(builder);
    }

    public void addText(int resId) {
        builder.append(ResourceHelper.getString(resId));
        setText(builder);
    }

    public void addTextColor(Object str, int color) {
        // The span covers exactly the new piece: after "ab" the builder length is 2, so appending
        // "cd" colours the range 2 to 4.
        int start = builder.length();
        builder.append(str.toString());
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        // EXCLUSIVE_EXCLUSIVE keeps text appended later from taking on this colour.
        builder.setSpan(foregroundColorSpan, start, builder.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(builder);
    }

    public void addTextColor(int resId, int color) {
        int start = builder.length();
        builder.append(ResourceHelper.getString(resId));
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        builder.setSpan(foregroundColorSpan, start, builder.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(builder);
    }

    public void addTextSize(int resId, int size) {
        int start = builder.length();
        builder.append(ResourceHelper.getString(resId));
        // The second argument true makes size a dp value rather than pixels.
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(size, true);
        builder.setSpan(absoluteSizeSpan, start, builder.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(builder);
    }

    public void addTextSize(String str, int size) {
        int start = builder.length();
        builder.append(str);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(size, true);
        builder.setSpan(absoluteSizeSpan, start, builder.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(builder);
    }

    public void addTextColorSize(int resId, int color, int size) {
        int start = builder.length();
        builder.append(ResourceHelper.getString(resId));
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(size, true);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        // Both spans cover the same range, so the piece gets the colour and the size together.
        builder.setSpan(absoluteSizeSpan, start, builder.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(foregroundColorSpan, start, builder.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(builder);
    }

    public void addTextColorSize(String str, int color, int size) {
        int start = builder.length();
        builder.append(str);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(size, true);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        builder.setSpan(absoluteSizeSpan, start, builder.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(foregroundColorSpan, start, builder.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(builder);
    }

    public void clear() {
        builder.clear();
        // The builder is emptied first so the next add starts from nothing.
        setText("");
    }

}

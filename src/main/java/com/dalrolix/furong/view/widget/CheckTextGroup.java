/*
 * Builds a vertical list of checkable text rows from a text array and reports which rows are
 * checked. The array comes from the ctg_texts XML attribute or from setTextArray; addView() then
 * creates one CheckTextView per entry and keeps it in childViews, and getCheckText() reads those
 * same rows back in order.
 */
package com.dalrolix.furong.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.dalrolix.furong.R;

import java.util.ArrayList;

/**
 * 包含CheckText的容器
 */
public class CheckTextGroup extends LinearLayout {

    private Context context;
    private CharSequence[] textArray;
    /**
     * Holds the rows in creation order; getCheckText walks this list, so its output follows the
     * array order.
     */
    private ArrayList<CheckTextView> childViews = new ArrayList<>();

    public CheckTextGroup(Context context) {
        this(context, null);
    }

    public CheckTextGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
        // Adds one pixel above and below on top of whatever padding the XML already set.
        setPadding(getPaddingLeft(), getPaddingTop() + 1,
                getPaddingRight(), getPaddingBottom() + 1);

        TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.Check);
        // Null when the attribute is absent, so either this or setTextArray must supply an array
        // before addView() is called.
        textArray = typeArray.getTextArray(R.styleable.Check_ctg_texts);
        typeArray.recycle();
    }

    public void setTextArray(CharSequence[] textArray) {
        this.textArray = textArray;
    }

    /**
     * Each call appends a full set of rows. A single LayoutParams instance is shared by all rows,
     * and every row but the last shows a divider: three texts give dividers on rows 0 and 1 only.
     */
    public void addView() {
        LayoutParams checkParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < textArray.length; i++) {
            CheckTextView checkTextView = new CheckTextView(context);
            checkTextView.setCheckText(textArray[i]);

            addView(checkTextView, checkParams);
            childViews.add(checkTextView);
            if (i != textArray.length - 1) { // 不是最后一个要有分割线
                checkTextView.setDivider(true);
            } else {
                checkTextView.setDivider(false);
            }
        }
    }

    /**
     * Joins the texts of checked rows with commas and trims the trailing comma. With rows A, B and
     * C where A and C are checked, this gives "A,C"; with none checked it returns "".
     */
    public String getCheckText() {
        StringBuffer sb = new StringBuffer();
        for(CheckTextView v : childViews) {
            if(v.isChecked()) {
                sb.append(v.getCheckText()).append(",");
            }
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }

        return sb.toString();
    }


}

/*
 * A single row holding a text label, a checkbox and an optional divider, where a tap anywhere on
 * the row toggles the checkbox. CheckTextGroup sets the text and divider and later asks isChecked
 * and getCheckText.
 */
package com.dalrolix.furong.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrolix.furong.R;
import com.dalrolix.furong.commen.helper.ResourceHelper;
import com.dalrolix.furong.utils.ViewUtils;

/**
 * 整个View可点击, checkbox和能力名称
 */
public class CheckTextView extends LinearLayout {

    private TextView check_text;
    private CheckBox check_box;
    private View check_divider;

    public CheckTextView(Context context) {
        this(context, null);
    }

    public CheckTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Horizontal padding of dp_16 is applied after inflation and replaces any padding from
        // XML, with zero top and bottom.
        final int padding = ResourceHelper.getDimensionPixelOffset(R.dimen.dp_16);

        LayoutInflater.from(context).inflate(R.layout.check_text, this);
        setPadding(padding, 0, padding, 0);
        check_text = (TextView) findViewById(R.id.check_text);
        check_box = (CheckBox) findViewById(R.id.check_box);
        check_divider = findViewById(R.id.check_divider);

        // The whole row takes the click, so the toggle works even when the tap lands outside the
        // checkbox itself.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                check_box.setChecked(!isChecked());
            }
        });
        setBackgroundResource(R.drawable.gray_item_selector);
    }

    public void setDivider(boolean show) {
        if (show) {
            // A shown divider takes space in the layout; a hidden one is gone and takes none.
            ViewUtils.visible(check_divider);
        } else {
            ViewUtils.gone(check_divider);
        }
    }

    public void setCheckText(CharSequence text) {
        check_text.setText(text);
    }

    public String getCheckText() {
        return check_text.getText().toString();
    }

    public boolean isChecked() {
        return check_box.isChecked();
    }

}

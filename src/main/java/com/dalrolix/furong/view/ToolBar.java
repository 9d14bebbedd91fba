/*
 * Custom title bar that inflates its own layout into this RelativeLayout, caches the child views
 * and routes their clicks and the edit field's text changes back to itself. The title area has
 * three exclusive modes, chosen by setTitleMode: a plain title, an edit field, or two rich text
 * lines. The right slot shows either text or an icon. onClick dispatches each click by view id to
 * the listener the caller registered, and only while the toolbar is enabled. The clear button
 * follows the edit text and appears only when it holds non-blank text.
 */
package com.dalrolix.furong.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrolix.furong.R;
import com.dalrolix.furong.commen.helper.ResourceHelper;
import com.dalrolix.furong.commen.helper.TouchHelper;
import com.dalrolix.furong.utils.ViewUtils;
import com.dalrolix.furong.view.widget.RichTextView;

public class ToolBar extends RelativeLayout implements View.OnClickListener,TextWatcher {

	private TextView toolBarTitle;
	private ImageView toolBarMenu;
	private TextView toolBarRightText;
	private ImageView toolBarRightIcon;
	private View toolbarEditMode;
	private EditText toolbarEdit;

	/**
	 * Container for the two-line title that is shown in TITLE_MODE_DOUBLE.
	 */
	private View toolbarDoubleMode;
	private RichTextView toolbarDoubleRich1;
	private RichTextView toolbarDoubleRich2;
	private View toolbarIndicate;

	/**
	 * Clear button for the edit field. Its visibility is driven by afterTextChanged and by
	 * showIndicate and hideIndicate.
	 */
	private View toolbarClean;

	/**
	 * Values for setMode, which choose the left icon. Any other value leaves the icon unchanged.
	 */
	public static final int MODE_BACK = 0;
	public static final int MODE_MENU = 1;
	/**
	 * Values for setTitleMode. Each one shows one title area and hides the other two.
	 */
	public static final int TITLE_MODE_NORMAL = 0;
	public static final int TITLE_MODE_DOUBLE = 1;
	public static final int TITLE_MODE_EDIT = 2;

	/**
	 * Caller callbacks forwarded from onClick. While one is null, the matching click does nothing.
	 */
	private OnClickListener menuListener;
	private OnClickListener rightListener;
	private View toolbar_right;

	public ToolBar(Context context) {
		this(context, null);
	}

	public ToolBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflating with this view as root attaches the layout's views directly, so the
		// findViewById calls below search inside the toolbar.
		LayoutInflater.from(context).inflate(R.layout.common_toolbar, this);
		toolBarTitle = (TextView) findViewById(R.id.toolbar_title);
		toolBarMenu = (ImageView) findViewById(R.id.toolbar_menu);
		toolBarRightText = (TextView) findViewById(R.id.toolbar_right_text);
		toolBarRightIcon = (ImageView) findViewById(R.id.toolbar_right_icon);
		toolbarEdit = (EditText) findViewById(R.id.toolbar_edit);
		toolbarClean = findViewById(R.id.toolbar_clean);
		ViewUtils.gone(toolbarClean);

		toolbarEditMode = findViewById(R.id.toolbar_edit_mode);
		toolbarDoubleMode = findViewById(R.id.toolbar_double_mode);
		toolbarDoubleRich1 = (RichTextView) findViewById(R.id.toolbar_double_rich1);
		toolbarDoubleRich2 = (RichTextView) findViewById(R.id.toolbar_double_rich2);
		toolbarIndicate = findViewById(R.id.toolbar_indicate);
		toolbar_right = findViewById(R.id.toolbar_right);

		// The right listener sits on the toolbar_right container, so taps on either the text or
		// the icon reach onClick under that id.
		toolbar_right.setOnClickListener(this);
		toolBarMenu.setOnClickListener(this);
		toolbarClean.setOnClickListener(this);
		toolbarEdit.addTextChangedListener(this);

		ViewUtils.gone(toolbarIndicate);
		
		setBackgroundColor(ResourceHelper.getColor(R.color.all_color));
		// Defaults: the menu icon on the left and the plain title shown.
		setMode(MODE_MENU);
		setTitleMode(TITLE_MODE_NORMAL);
		TouchHelper.onTouch(this);

	}

	/**
	 * The indicate and the clear button are shown alternately, so showing the indicate hides the
	 * clear button.
	 */
	public void showIndicate(){
		ViewUtils.visible(toolbarIndicate);
		ViewUtils.gone(toolbarClean);
	}

	/**
	 * Shows the clear button even when the edit field is empty. The next text change recalculates
	 * its visibility.
	 */
	public void hideIndicate(){
		ViewUtils.gone(toolbarIndicate);
		ViewUtils.visible(toolbarClean);
	}

	public ImageView getToolBarMenu() {
		return toolBarMenu;
	}

	public TextView getToolBarRightText() {
		return toolBarRightText;
	}

	public ImageView getToolBarRightIcon(){
		return  toolBarRightIcon;
	}

	public TextView getToolBarTitle() {
		return toolBarTitle;
	}

	public RichTextView getToolbarDoubleRich1() {
		return toolbarDoubleRich1;
	}

	public RichTextView getToolbarDoubleRich2() {
		return toolbarDoubleRich2;
	}

	public EditText getToolbarEdit() {
		return toolbarEdit;
	}

	public void setTitleText(String str) {
		toolBarTitle.setText(str);
	}

	public void setTitleText(int resId) {
		toolBarTitle.setText(ResourceHelper.getString(resId));
	}

	public void setTitleColor(int color) {
		toolBarTitle.setTextColor(color);
	}

	public void setTitleBackgroundResource(int resId) {
		toolBarTitle.setBackgroundResource(resId);
	}

	public void setMenuResource(int resId) {
		toolBarMenu.setImageResource(resId);
	}

	public void setEditHint(String hint) {
		toolbarEdit.setHint(hint);
	}

	public void setEditHint(int resid) {
		toolbarEdit.setHint(resid);
	}

	public void setEditText(String text) {
		toolbarEdit.setText(text);
	}

	public void setEditText(int resid) {
		toolbarEdit.setText(resid);
	}

	public void setMode(int mode) {
		switch (mode) {
		case MODE_MENU:
			setMenuResource(R.drawable.common_ico_menu);
			break;
		case MODE_BACK:
			setMenuResource(R.drawable.common_ico_left_gold_arrow);
			break;
		}
	}

	public void setTitleMode(int mode) {
		switch (mode) {
		case TITLE_MODE_NORMAL:
			toolBarTitle.setVisibility(VISIBLE);
			toolbarEditMode.setVisibility(GONE);
			toolbarDoubleMode.setVisibility(GONE);
			break;
		case TITLE_MODE_EDIT:
			toolbarEditMode.setVisibility(VISIBLE);
			toolBarTitle.setVisibility(GONE);
			toolbarDoubleMode.setVisibility(GONE);
			break;
		case TITLE_MODE_DOUBLE:
			toolbarDoubleMode.setVisibility(VISIBLE);
			toolBarTitle.setVisibility(GONE);
			toolbarEditMode.setVisibility(GONE);
			break;
		}
	}

	public void setOnMenuClickListener(OnClickListener listsner) {
		menuListener = listsner;
	}

	/**
	 * The right text and icon share one slot: setting either one shows it and hides the other.
	 */
	public void setRightText(String text) {
		toolBarRightText.setText(text);
		ViewUtils.visible(toolBarRightText);
		ViewUtils.gone(toolBarRightIcon);
	}

	public void setRightIcon(int resid){
		toolBarRightIcon.setBackgroundResource(resid);
		ViewUtils.visible(toolBarRightIcon);
		ViewUtils.gone(toolBarRightText);
	}

	public void setRightText(int resId) {
		toolBarRightText.setText(ResourceHelper.getString(resId));
		ViewUtils.visible(toolBarRightText);
		ViewUtils.gone(toolBarRightIcon);
	}

	/**
	 * Styling the text also hides the icon, but it does not make the text visible.
	 */
	public void setRightSize(float size) {
		toolBarRightText.setTextSize(size);
		ViewUtils.gone(toolBarRightIcon);
	}

	public void setRightColor(int color) {
		toolBarRightText.setTextColor(color);
		ViewUtils.gone(toolBarRightIcon);
	}

	/**
	 * description 用于设置文字选择器
	 *
	 * @param colors
     */
	public void setRightColor(ColorStateList colors) {
		toolBarRightText.setTextColor(colors);
		ViewUtils.gone(toolBarRightIcon);
	}

	public void setOnRightClickListener(OnClickListener listsner) {
		this.rightListener = listsner;
	}

	/**
	 * INVISIBLE rather than GONE keeps the menu's space in the layout.
	 */
	public void setMenuVisible(boolean visibility){
		if(visibility){
			toolBarMenu.setVisibility(View.VISIBLE);
		}else {
			toolBarMenu.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Showing always means the text, never the icon.
	 */
	public void setRightVisible(boolean visibility){
		if(visibility){
			ViewUtils.visible(toolBarRightText);
			ViewUtils.gone(toolBarRightIcon);
		}else {
			ViewUtils.gone(toolBarRightText);
			ViewUtils.gone(toolBarRightIcon);
		}
	}

	@Override
	public void onClick(View v) {
		// A disabled toolbar ignores all clicks, including the clear button.
		if (isEnabled()) {
			switch (v.getId()) {
			case R.id.toolbar_menu:
				if (menuListener != null) {
					menuListener.onClick(v);
				}
				break;
			case R.id.toolbar_right:
				if (rightListener != null) {
					rightListener.onClick(v);
				}
				break;
				case R.id.toolbar_clean:
					// Clearing the field triggers afterTextChanged with empty text, which hides
					// the clear button again.
					getToolbarEdit().setText(null);
					break;
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Whitespace-only text such as "  " trims to empty, so the clear button stays hidden.
		if(!TextUtils.isEmpty(s) && !TextUtils.isEmpty(s.toString().trim())){
			ViewUtils.visible(toolbarClean);
		}else {
			ViewUtils.gone(toolbarClean);
		}
	}
}

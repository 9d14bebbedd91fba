/*
 * Wraps subclass-built SlideView rows, giving each its current position and the shared slide
 * listener before the list shows it.
 */
package com.dalrolix.furong.view.slide;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class SlideAdapter extends BaseAdapter {
	
	protected SlideListView.OnSlideListener onSlideListener;
	
	public void setOnSlideListener(SlideListView.OnSlideListener onSlideListener) {
		this.onSlideListener = onSlideListener;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Any recycled view handed back must be a SlideView, or this cast fails.
		SlideView slideView = getView(position, (SlideView)convertView, parent);
		slideView.setPos(position);
		slideView.setOnSlideListener(onSlideListener);
		return slideView;
	}
	
	public abstract SlideView getView(int position, SlideView convertView, ViewGroup parent);
	
}

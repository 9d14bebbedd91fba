package com.dalrolix.furong.view.widget;

import android.content.Context;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;

/**
 * The side-menu container: a DrawerLayout whose menu child slides in from the start edge
 * (the child needs layout_gravity="start").
 */
public class MenuDrawer extends DrawerLayout {

    public MenuDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isMenuOpen() {
        return isDrawerOpen(GravityCompat.START);
    }

    public void toggleMenu() {
        if (isMenuOpen()) {
            closeMenu();
        } else {
            openDrawer(GravityCompat.START);
        }
    }

    public void closeMenu() {
        closeDrawer(GravityCompat.START);
    }
}

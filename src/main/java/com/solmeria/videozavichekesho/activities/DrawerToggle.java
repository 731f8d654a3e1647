/*
 * Connects the drawer layout to the toolbar's navigation button through ActionBarDrawerToggle; the
 * two overrides only forward to the superclass, so all drawer behaviour comes from the support
 * library.
 */
package com.solmeria.videozavichekesho.activities;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

class DrawerToggle extends android.support.v7.app.ActionBarDrawerToggle {
    final MainActivity mainActivity;

    DrawerToggle(MainActivity mainActivity, Activity activity, DrawerLayout drawerLayout,
            Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        // The two int arguments are string resource ids that the toggle uses as accessibility
        // descriptions for the open and closed states.
        super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.mainActivity = mainActivity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
    }
}

package com.solmeria.videozavichekesho.utils;

import android.support.design.widget.AppBarLayout;

/**
 * The app bar behaviour the screens set on their AppBarLayout in code.
 */
public class AppBarLayoutBehavior extends AppBarLayout.Behavior {
}

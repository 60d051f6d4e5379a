// Stand-in for the tab entry interface of a tab bar library (FlycoTabLayout): a tab's title and its selected / unselected icons.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    /** Drawable resource shown while the tab is selected; 0 for none. */
    int getTabSelectedIcon();

    /** Drawable resource shown while the tab is not selected; 0 for none. */
    int getTabUnselectedIcon();
}

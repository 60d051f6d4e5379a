// Stand-in for the Application class of an Android ORM library (LitePal): initialises the local database helper when the app starts.
package org.litepal;

import android.app.Application;

public class LitePalApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        LitePal.initialize(this);
    }
}

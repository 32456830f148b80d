// Stand-in for the maker's base Application of its MVP frame library, written from its callers here.
package com.owen.base.frame;

import android.app.Application;

/**
 * Application base class that the app's App extends.
 */
public class BaseApplication extends Application {
}

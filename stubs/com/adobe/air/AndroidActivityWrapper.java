// Stand-in for Adobe AIR's AndroidActivityWrapper: the host sets its activity; listeners are kept in lists.
package com.adobe.air;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Only stores listeners and never calls them, while AIR calls them on activity results and state
 * changes.
 */
public class AndroidActivityWrapper
{
    public enum ActivityState { STARTED, RESTARTED, RESUMED, PAUSED, STOPPED, DESTROYED }

    private static final AndroidActivityWrapper instance = new AndroidActivityWrapper();

    public Activity activity;
    public final List<ActivityResultCallback> resultListeners = new ArrayList<>();
    public final List<StateChangeCallback> stateListeners = new ArrayList<>();

    public static AndroidActivityWrapper GetAndroidActivityWrapper() { return instance; }
    public void addActivityResultListener( ActivityResultCallback listener ) { resultListeners.add( listener ); }
    public void removeActivityResultListener( ActivityResultCallback listener ) { resultListeners.remove( listener ); }
    public void addActivityStateChangeListner( StateChangeCallback listener ) { stateListeners.add( listener ); }
    public void removeActivityStateChangeListner( StateChangeCallback listener ) { stateListeners.remove( listener ); }
}

// Stand-in for Adobe AIR's FREContext: status events are kept in order for the host to read.
package com.adobe.fre;

import android.app.Activity;

import com.adobe.air.AndroidActivityWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class FREContext
{
    /** Each dispatched event as { code, level }, in order. */
    public final List<String[]> events = new ArrayList<>();

    public abstract Map<String, FREFunction> getFunctions();

    public abstract void dispose();

    public Activity getActivity() { return AndroidActivityWrapper.GetAndroidActivityWrapper().activity; }
    public void dispatchStatusEventAsync( String code, String level ) { events.add( new String[] { code, level } ); }
}

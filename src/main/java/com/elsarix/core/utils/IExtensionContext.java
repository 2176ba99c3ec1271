package com.elsarix.core.utils;

import android.app.Activity;

/**
 * What controllers need from the extension's context: the host's activity and a way to send
 * status events to the AIR side.
 */
public interface IExtensionContext
{
    Activity getActivity();

    void dispatchEvent( String code, String level );
}

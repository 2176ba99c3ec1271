/*
 * Runs a scripted list of calls against one extension context inside a Robolectric activity,
 * printing each return value and the events that call dispatched. Calls run strictly in order, so
 * a sign-in's event is printed before the next call starts, and later calls see the state earlier
 * ones left. A call's arguments are split on whitespace.
 */
package com.elsarix.extension.firebase.auth;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.adobe.air.AndroidActivityWrapper;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's part, as AIR plays it: mvn -B test -Dtest=AirHost -Dcalls="key arg arg; key" [-Dlaunch=uri].
 * true/false are passed as booleans and - as null; each call prints its return value and its events.
 */
@RunWith(RobolectricTestRunner.class)
public class AirHost
{
    @Test
    public void run() throws Exception
    {
        String launch = System.getProperty( "launch" );
        // With -Dlaunch the URI becomes the intent data, as when a mailed sign-in link opens the
        // app, so checkLaunchOptions can be tried.
        Intent intent = new Intent( Intent.ACTION_VIEW, launch == null ? null : Uri.parse( launch ) );
        Activity activity = Robolectric.buildActivity( Activity.class, intent ).create().get();
        AndroidActivityWrapper.GetAndroidActivityWrapper().activity = activity;
        FREContext context = new AuthExtension().createContext( null );
        for (String call : System.getProperty( "calls", "" ).split( ";" ))
        {
            String[] words = call.trim().split( "\\s+" );
            // An empty segment, such as the one after a trailing ";", splits into a single empty
            // word and is skipped.
            if (words[0].isEmpty()) continue;
            FREObject[] args = new FREObject[words.length - 1];
            for (int i = 1; i < words.length; i++)
            {
                String word = words[i];
                args[i - 1] = word.equals( "-" ) ? null : word.matches( "true|false" )
                        ? FREObject.newObject( Boolean.parseBoolean( word ) ) : FREObject.newObject( word );
            }
            // Index of the first event this call may add, so only its own events are printed.
            int seen = context.events.size();
            FREObject result = context.getFunctions().get( words[0] ).call( context, args );
            // Draining the main looper lets Task completion listeners dispatch before anything is
            // printed.
            shadowOf( Looper.getMainLooper() ).idle();
            System.out.println( words[0] + " -> " + result );
            for (String[] event : context.events.subList( seen, context.events.size() ))
            {
                System.out.println( "  event " + event[0] + " " + event[1] );
            }
        }
        context.dispose();
    }
}

// Stand-in for Adobe AIR's FREExtension: the class AIR loads from an extension.
package com.adobe.fre;

public interface FREExtension
{
    void initialize();

    FREContext createContext( String contextType );

    void dispose();
}

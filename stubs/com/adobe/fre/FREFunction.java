// Stand-in for Adobe AIR's FREFunction: AIR calls it by its key from ActionScript.
package com.adobe.fre;

public interface FREFunction
{
    FREObject call( FREContext context, FREObject[] args );
}

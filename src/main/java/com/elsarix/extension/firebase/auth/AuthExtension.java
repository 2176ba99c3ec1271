package com.elsarix.extension.firebase.auth;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * The class AIR loads: each context it asks for is a new AuthContext.
 */
public class AuthExtension implements FREExtension
{
    @Override
    public void initialize()
    {
    }

    @Override
    public FREContext createContext( String contextType )
    {
        return new AuthContext();
    }

    @Override
    public void dispose()
    {
    }
}

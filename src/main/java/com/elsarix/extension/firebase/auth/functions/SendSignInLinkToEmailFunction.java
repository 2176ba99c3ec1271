/*
 * Mails a sign-in link to arg 0, with arg 1 as the URL the link continues to.
 */
package com.elsarix.extension.firebase.auth.functions;

public class SendSignInLinkToEmailFunction extends AuthFunction
{
    @Override
    protected Object run( Call call ) throws Exception
    {
        return call.controller().sendSignInLinkToEmail( call.string( 0 ), call.string( 1 ) );
    }
}

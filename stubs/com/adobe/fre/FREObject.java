// Stand-in for Adobe AIR's FREObject: holds a Java String or Boolean for an ActionScript value.
package com.adobe.fre;

/**
 * Never checks the thread, so FREWrongThreadException never occurs here, unlike AIR, which throws
 * it off the runtime's thread.
 */
public class FREObject
{
    private final Object value;

    private FREObject( Object value ) { this.value = value; }

    public static FREObject newObject( String value ) throws FREWrongThreadException
    {
        return new FREObject( value );
    }

    public static FREObject newObject( boolean value ) throws FREWrongThreadException
    {
        return new FREObject( value );
    }

    public String getAsString() throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException
    {
        if (!(value instanceof String)) throw new FRETypeMismatchException();
        return (String) value;
    }

    public boolean getAsBool() throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException
    {
        if (!(value instanceof Boolean)) throw new FRETypeMismatchException();
        return (Boolean) value;
    }

    @Override
    public String toString() { return String.valueOf( value ); }
}

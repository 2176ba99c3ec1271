// Stand-in for Adobe AIR's FRETypeMismatchException.
package com.adobe.fre;

public class FRETypeMismatchException extends Exception {}

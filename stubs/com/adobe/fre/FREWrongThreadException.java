// Stand-in for Adobe AIR's FREWrongThreadException.
package com.adobe.fre;

public class FREWrongThreadException extends Exception {}

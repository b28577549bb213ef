/*
 * Holds a static current-instance field that nothing here assigns, and an empty process-globals
 * routine.
 */
package calriro.moonc.mobi;

/**
 * Module whose body is not among the given files: the other modules use only its current instance
 * (never set here, as nothing opens it) and its process globals.
 */
public class groupsettings {
public static groupsettings mostCurrent;
public static String  _process_globals() throws Exception{
return "";
}
}

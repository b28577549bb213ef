/*
 * Holds only an empty process-globals routine that returns an empty string.
 */
package calriro.moonc.mobi;

/**
 * Module whose body is not among the given files: the other modules use only its process globals.
 */
public class watchprogressmodule {
public static String  _process_globals() throws Exception{
return "";
}
}

// Stand-in for the B4A runtime's Msgbox (outside code).
package anywheresoftware.b4a;

public class Msgbox {
    public static boolean isDismissing;

    public static void dismiss(boolean onlyIfNotModal) {
    }
}

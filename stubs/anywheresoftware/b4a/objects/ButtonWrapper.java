// Stand-in for the B4A runtime's ButtonWrapper (outside code).
package anywheresoftware.b4a.objects;

public class ButtonWrapper extends TextViewWrapper {
}

// Stand-in for the B4A runtime's EditTextWrapper (outside code).
package anywheresoftware.b4a.objects;

public class EditTextWrapper extends TextViewWrapper {
}

/*
 * Shows one fixed label saying the function belongs to the Pro version. onCreate creates the
 * process context once and builds this screen's context and layout. It then raises globals, which
 * creates the label wrapper, and activity_create, which initializes the label, sets its text and
 * adds it to the screen.
 */
package calriro.moonc.mobi;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;

/**
 * The Pro-version screen that the Pro-only buttons open. It tells about the Pro version and unlocks
 * nothing.
 */
public class sellproform extends Activity implements B4AActivity{
	public static sellproform mostCurrent;
	public static BA processBA;
	BA activityBA;
	ActivityWrapper _activity;
public anywheresoftware.b4a.objects.LabelWrapper _prolabel = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		// processBA outlives each instance, so only the first screen in a process creates it.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "calriro.moonc.mobi", "calriro.moonc.mobi.sellproform");
			processBA.loadHtSubs(this.getClass());
		}
		BALayout layout = new BALayout(this);
		setContentView(layout);
		activityBA = new BA(this, layout, processBA, "calriro.moonc.mobi", "calriro.moonc.mobi.sellproform");
		_activity = new ActivityWrapper(activityBA, "activity");
		// globals must come before activity_create, because _activity_create uses _prolabel, which
		// only _globals creates.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
		processBA.raiseEvent2(null, true, "activity_create", false, true);
	}
	@Override
	public void onPause() {
		super.onPause();
		// The reference is cleared only while it still points here, so a newer screen created
		// before this pause keeps its own.
		if (this == mostCurrent)
			mostCurrent = null;
	}
	@Override
	public void addMenuItem(B4AMenuItem item) {
	}
	public static Class<?> getObject() {
		return sellproform.class;
	}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _globals() throws Exception{
mostCurrent._prolabel = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._prolabel.Initialize(mostCurrent.activityBA,"prolabel");
mostCurrent._prolabel.setText(BA.ObjectToCharSequence("This function is in the Pro version only."));
// The label sits 10 in from the top-left corner and measures 300 by 100. Each value passes through
// DipToCurrent, like the Group screen's label.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._prolabel.getObject()),Common.DipToCurrent((int) (10)),Common.DipToCurrent((int) (10)),Common.DipToCurrent((int) (300)),Common.DipToCurrent((int) (100)));
return "";
}
}

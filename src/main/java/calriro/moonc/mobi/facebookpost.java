/*
 * Hands the text in reportuploadorig._reporttext to Android's share chooser and closes itself at
 * once. onCreate builds the screen context, then raises globals and activity_create, and the
 * second one sends the intent and finishes.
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
 * Posts the report text of reportuploadorig. Facebook is a sign-in service, so the text is handed
 * to Android's share instead, and the user picks where it goes.
 */
public class facebookpost extends Activity implements B4AActivity{
	public static facebookpost mostCurrent;
	public static BA processBA;
	BA activityBA;
	ActivityWrapper _activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		// The process context is made once and kept across instances.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "calriro.moonc.mobi", "calriro.moonc.mobi.facebookpost");
			processBA.loadHtSubs(this.getClass());
		}
		BALayout layout = new BALayout(this);
		setContentView(layout);
		activityBA = new BA(this, layout, processBA, "calriro.moonc.mobi", "calriro.moonc.mobi.facebookpost");
		_activity = new ActivityWrapper(activityBA, "activity");
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
		processBA.raiseEvent2(null, true, "activity_create", false, true);
	}
	@Override
	public void onPause() {
		super.onPause();
		// Only the current instance clears the reference, so a newer screen's reference stays.
		if (this == mostCurrent)
			mostCurrent = null;
	}
	@Override
	public void addMenuItem(B4AMenuItem item) {
	}
	public static Class<?> getObject() {
		return facebookpost.class;
	}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _globals() throws Exception{
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
// ACTION_SEND with a text/plain type and the text in EXTRA_TEXT is Android's standard form for
// sharing plain text. createChooser wraps it so the user picks the receiving app under the title
// Post.
android.content.Intent _share = new android.content.Intent(android.content.Intent.ACTION_SEND);
_share.setType("text/plain");
_share.putExtra(android.content.Intent.EXTRA_TEXT,reportuploadorig._reporttext);
Common.StartActivity(processBA,(Object)(android.content.Intent.createChooser(_share,"Post")));
// Finishing right after the chooser starts means the user returns to the previous screen, not to
// an empty one.
mostCurrent._activity.Finish();
return "";
}
}

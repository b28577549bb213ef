/*
 * Shows a full-screen web view that loads the address held in _url. onCreate builds the layout and
 * this screen's context, then raises globals, which creates the view wrapper, and activity_create,
 * which initializes it, adds it to the screen and loads the address.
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
 * Shows the page at _url, which every caller sets before it starts this screen.
 */
public class displaywebform extends Activity implements B4AActivity{
	public static displaywebform mostCurrent;
	/**
	 * Shared by every instance in the process and created only by the first onCreate, so later
	 * screens reuse it.
	 */
	public static BA processBA;
	BA activityBA;
	ActivityWrapper _activity;
public static String _url = "";
public anywheresoftware.b4a.objects.WebViewWrapper _webview1 = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "calriro.moonc.mobi", "calriro.moonc.mobi.displaywebform");
			processBA.loadHtSubs(this.getClass());
		}
		BALayout layout = new BALayout(this);
		setContentView(layout);
		activityBA = new BA(this, layout, processBA, "calriro.moonc.mobi", "calriro.moonc.mobi.displaywebform");
		_activity = new ActivityWrapper(activityBA, "activity");
		// The order matters: _activity_create dereferences _webview1, which only _globals assigns.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
		processBA.raiseEvent2(null, true, "activity_create", false, true);
	}
	@Override
	public void onPause() {
		super.onPause();
		// Only the current instance clears the reference, so a newer screen created before this
		// pause keeps its own.
		if (this == mostCurrent)
			mostCurrent = null;
	}
	@Override
	public void addMenuItem(B4AMenuItem item) {
	}
	public static Class<?> getObject() {
		return displaywebform.class;
	}
public static String  _process_globals() throws Exception{
_url = "";
return "";
}
public static String  _globals() throws Exception{
mostCurrent._webview1 = new anywheresoftware.b4a.objects.WebViewWrapper();
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._webview1.Initialize(mostCurrent.activityBA,"webview1");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._webview1.getObject()),(int) (0),(int) (0),android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.MATCH_PARENT);
// _url is read once at creation, so changing it later does not reload a screen that is already
// open.
mostCurrent._webview1.LoadUrl(_url);
return "";
}
}

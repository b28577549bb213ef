/*
 * Shows the results of the last tracked activity as a shareable text report, a small speed graph
 * and a route map, in an Android activity whose lifecycle callbacks pass events on through
 * processBA. The lifecycle code creates one shared processBA, waits for the first layout pass,
 * then raises activity_create. _activity_create loads the layout, guesses an activity type from
 * the average speed, builds the report text, and draws the graph and the map. _readroutesummary
 * must run first: it scans the day's semicolon-separated log file and sets _infofilename,
 * _firstline, _infolinecount and _linespan. The max-speed, graph and route readers reuse those
 * fields to reread only the last activity's lines.
 */
package calriro.moonc.mobi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.Accessibility;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.Arrays;

public class reportuploadorig extends Activity implements B4AActivity{
	/**
	 * The instance that currently receives events. Every static method below reaches the views
	 * through it, so they work only while it is set. onResume sets it, and onPause clears it
	 * unless dontPause is true.
	 */
	public static reportuploadorig mostCurrent;
	/**
	 * Set by WaitForLayout once the layout has a nonzero width. onCreate resets it, so each new
	 * instance waits again.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create in this process has been raised. It is passed to that
	 * event as its first-time flag.
	 */
	static boolean isFirst = true;
	private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * An instance that was paused without finishing. A later onCreate finishes it if it is still
     * alive and is not the new instance. It is held weakly, so it does not keep a destroyed
     * activity alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the activity marked as running and
     * keeps mostCurrent.
     */
    public static boolean dontPause;
    public static String _reporttext = "";
public static int _reportindex = 0;
public static String _activitysummary = "";
/**
 * Peak of column 7 over the activity, filled by _readmaxspeed. It selects the graphs' vertical
 * scale.
 */
public static double _maxspeed = 0;
public static String _infofilename = "";
/**
 * Number of lines in the day file, counted by _readroutesummary. The last line of the activity is
 * line _infolinecount.
 */
public static int _infolinecount = 0;
/**
 * One-based line number where the last activity in the file starts.
 */
public static int _firstline = 0;
/**
 * Number of segments to plot, which is _infolinecount minus _firstline. Both graphs divide their
 * width by it.
 */
public static int _linespan = 0;
/**
 * Only "Speed" makes _readmaxspeed read a value and the draw methods pick a scale.
 */
public static String _graphtype = "";
public static String _shareheader = "";
public static String _activityline = "";
public static String _dateline = "";
public static String _timeofdayline = "";
public static String _timetakenline = "";
public static String _averagespeedline = "";
public static String _reportline1 = "";
public static String _kcalline = "";
public static String _spareline1 = "";
public static String _reportline2 = "";
public static String _reportline3 = "";
public static String _reportline4 = "";
public static String _reportline5 = "";
public static String _reportline6 = "";
public static String _reportline7 = "";
public static String _spareline2 = "";
public static String _spareline3 = "";
public static String _commentsline = "";
public static String _spareline4 = "";
public static String _spareline5 = "";
public static String _averagespeed = "";
public static String _spareline6 = "";
public static String _distance = "";
public static String _spareline7 = "";
public static String _speedunit = "";
public static String _distanceunit = "";
public static String _spareline8 = "";
public static String _spareline9 = "";
public static String _spareline10 = "";
public static String _spareline11 = "";
public static String _spareline12 = "";
public static String _spareline13 = "";
public static double _kcaltotal = 0;
public static double _pacetotal = 0;
public static double _distancetotal = 0;
public static int _spareint1 = 0;
public static int _spareint2 = 0;
public static int _spareint3 = 0;
public static int _spareint4 = 0;
public static int _spareint5 = 0;
public static int _spareint6 = 0;
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _filereader = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper _graphcanvas = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper _largegraphcanvas = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _graphimage = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _largegraphimage = null;
public anywheresoftware.b4a.objects.ListViewWrapper _infolistview1 = null;
public uk.co.martinpearman.b4a.osmdroid.util.wrappers.GeoPointWrapper _geopoint = null;
public anywheresoftware.b4a.objects.collections.List _routepoints = null;
public anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _routereader = null;
public uk.co.martinpearman.b4a.osmdroid.views.wrappers.MapViewWrapper _routemapview = null;
public uk.co.martinpearman.b4a.osmdroid.views.wrappers.MapViewWrapper _mapview = null;
public uk.co.martinpearman.b4a.osmdroid.views.overlays.wrappers.MyPathOverlayWrapper _routepath = null;
public anywheresoftware.b4a.objects.ButtonWrapper _socialmediabutton = null;
public anywheresoftware.b4a.objects.ButtonWrapper _manualbutton = null;
public anywheresoftware.b4a.objects.LabelWrapper _socialmediareportlabel = null;
public anywheresoftware.b4a.objects.EditTextWrapper _smactivityedittext = null;
public anywheresoftware.b4a.objects.EditTextWrapper _smcommentedittext = null;
public anywheresoftware.b4a.objects.EditTextWrapper _smnameedittext = null;
public anywheresoftware.b4a.objects.ButtonWrapper _smrefreshbutton = null;
public anywheresoftware.b4a.objects.ButtonWrapper _mapbutton = null;
public anywheresoftware.b4a.objects.ButtonWrapper _graphbutton = null;
public anywheresoftware.b4a.objects.ButtonWrapper _kcalbutton = null;
public anywheresoftware.b4a.objects.LabelWrapper _smgraphlabel = null;
public anywheresoftware.b4a.objects.LabelWrapper _smmaplabel = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cancelbutton = null;
public anywheresoftware.b4a.objects.LabelWrapper _smnamelabel = null;
public anywheresoftware.b4a.objects.LabelWrapper _smactivitylabel = null;
public anywheresoftware.b4a.objects.LabelWrapper _smcommentlabel = null;
public calriro.moonc.mobi.main _main = null;
public calriro.moonc.mobi.commonsubs _commonsubs = null;
public calriro.moonc.mobi.settingsform _settingsform = null;
public calriro.moonc.mobi.watchesform _watchesform = null;
public calriro.moonc.mobi.servicetimer3 _servicetimer = null;
public calriro.moonc.mobi.sellproform _sellproform = null;
public calriro.moonc.mobi.displaywebform _displaywebform = null;
public calriro.moonc.mobi.routeonmapform _routeonmapform = null;
public calriro.moonc.mobi.sresultsform _sresultsform = null;
public calriro.moonc.mobi.reportuploadorig _reportupload = null;
public calriro.moonc.mobi.facebookpost _facebookpost = null;
public calriro.moonc.mobi.facebookcode _facebookcode = null;
public calriro.moonc.mobi.groupmap _groupmap = null;
public calriro.moonc.mobi.groupsettings _groupsettings = null;
public calriro.moonc.mobi.groupview _groupview = null;
public calriro.moonc.mobi.screensaverpage _screensaverpage = null;
public calriro.moonc.mobi.timezoneoffsetcalculation _timezoneoffsetcalculation = null;
public calriro.moonc.mobi.watchprogressmodule _watchprogressmodule = null;
public calriro.moonc.mobi.httputils2service _httputils2service = null;

@Override
	 public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Becomes the target of the static event code before anything else can run.
		mostCurrent = this;
		// Only the first instance in the process builds processBA and records the display density.
		// Later instances reuse both.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "calriro.moonc.mobi", "calriro.moonc.mobi.reportuploadorig");
			processBA.loadHtSubs(this.getClass());
			float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
			BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (reportuploadorig).");
				p.finish();
			}
		}
        // Stays marked paused until afterFirstLayout raises activity_create and activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        
		// Cleared so that nothing reaches an old activity BA until afterFirstLayout stores the new
		// one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		// WaitForLayout polls every 5 ms. onCreate posts it only when startFromActivity returns
		// true.
		WaitForLayout wl = new WaitForLayout();
		if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls until the layout has a width, then fixes the layout params to the measured height and
	 * width and calls afterFirstLayout once. It stops early if an earlier poll already finished or
	 * if no instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means the first layout pass has not happened yet, so it tries again 5
			// ms later.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Runs once per instance after layout. It builds activityBA, initializes the process globals,
	 * raises the globals event, raises activity_create with isFirst and then activity_resume. An
	 * instance that is no longer current does nothing.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "calriro.moonc.mobi", "calriro.moonc.mobi.reportuploadorig");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "calriro.moonc.mobi.reportuploadorig", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // The process globals come first, then the globals event, and only then activity_create.
        // So the wrapper fields are set up before _activity_create loads its layout into them.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (reportuploadorig) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can start another activity. If this instance is no longer current
		// afterwards, the resume is skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (reportuploadorig) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called through reflection, and only on Honeycomb or later. This
        // rebuilds the menu with items added during activity_create.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds the options menu from menuItems, which addMenuItem fills. A hook that returns true
	 * takes over completely. With no items it returns false, so no menu shows. Each item raises
	 * its event name in lower case plus "_click".
	 */
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled through reflection only when an
            // activity_actionbarhomeclick handler exists. Any failure is printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
            MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                try {
                    // Items flagged addToBar appear in the action bar when there is room.
                    if (bmi.addToBar) {
                        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
                } catch (Exception e) {
					e.printStackTrace();
				}
            }
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home button raises activity_actionbarhomeclick. Every other item goes to the default
    // handling.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The focus event is raised only if a handler for it exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
	/**
	 * Returns the class itself, which callers pass to StartActivity, as this file does with
	 * displaywebform and sellproform.
	 */
	public static Class<?> getObject() {
		return reportuploadorig.class;
	}
	/**
	 * Caches the results of subExists, looked up on the first key event only.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event)  {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		// With an activity_keypress handler, Back on API 18 or later is posted to the handler and
		// reported as handled at once. Other keys run the handler directly.
		if (onKeySubExist) {
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hke = new HandleKeyDelayed();
				hke.kc = keyCode;
				BA.handler.post(hke);
				return true;
			}
			else {
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null or true result from activity_keypress consumes the key. A false result on Back
		 * finishes the activity. Any other key with false falls back to the default handling.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true)
				return true;
			else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
	}
	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event)  {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// Key up follows the same rule: a null or true result consumes the key.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
            }
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so that later getIntent calls return it rather than the launch
		// intent.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Ignored before afterFirstLayout has built _activity, or for an instance that is no
        // longer current.
        if (_activity == null || this != mostCurrent)
            return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (reportuploadorig) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (reportuploadorig) Pause event (activity is not paused). **");
        // activity_pause receives isFinishing as its user-closed flag.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Skipped when dontPause is true, so the activity stays marked as running.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A pause that is not a finish is remembered, so the next onCreate can finish this
        // instance.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Dropped so that a later onCreate does not try to finish a destroyed instance.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     /**
      * Raises activity_resume after onResume returns. It does so only if the same instance is
      * still current when the message runs, and again after the pause flag is cleared.
      */
     private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			reportuploadorig mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (reportuploadorig) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result goes to processBA first. The hook then receives only the request and result
		// codes, not the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Pairs permissions[i] with grantResults[i]. The flag is true only for PERMISSION_GRANTED.
        for (int i = 0;i < permissions.length;i++) {
            // One event is raised for each permission.
            Object[] o = new Object[] {permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

/**
 * Calls initializeProcessGlobals on the package's main class through reflection. Any failure is
 * rethrown as an unchecked exception, which stops afterFirstLayout.
 */
public static void initializeProcessGlobals() {
    try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
}

/**
 * Only collects the items. onCreateOptionsMenu turns them into real menu entries.
 */
public void addMenuItem(B4AMenuItem item) {
	if (menuItems == null)
		menuItems = new java.util.ArrayList<B4AMenuItem>();
	menuItems.add(item);
}
/**
 * Fills the form and then draws, in an order that matters. _refreshsharetext reads the edit texts
 * set here. _showgraph runs _readroutesummary, whose file fields _showroutemap then reuses, so the
 * map must come after the graph.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("ReportUpload",mostCurrent.activityBA);
// Fonts are scaled right after the layout loads, once all fourteen scaled views exist.
_applyfontscale();
// The name field starts with servicetimer3._activityname, and the comment field starts empty.
mostCurrent._smnameedittext.setText(BA.ObjectToCharSequence(servicetimer3._activityname));
mostCurrent._smactivityedittext.setText(BA.ObjectToCharSequence(""));
mostCurrent._smcommentedittext.setText(BA.ObjectToCharSequence(""));
mostCurrent._mapbutton.setText(BA.ObjectToCharSequence("Map"));
mostCurrent._graphbutton.setText(BA.ObjectToCharSequence("Graph"));
// "-Kcal" means the kcal line is included in the report. See _kcalbutton_click.
mostCurrent._kcalbutton.setText(BA.ObjectToCharSequence("-Kcal"));
_graphtype = "Speed";
// "?" remains when none of the thresholds below matches.
mostCurrent._smactivityedittext.setText(BA.ObjectToCharSequence("?"));
// Each later threshold is smaller, so the last test that matches wins. The average speed is in m/h,
// so 3200 (3.2 km/h) ends as "Walk", and at 28 km/h or more it keeps "?". Reordering these tests changes
// the result.
if (servicetimer3._averagespeed/(double)1000<28.00) { 
mostCurrent._smactivityedittext.setText(BA.ObjectToCharSequence("Fast Run"));
 };
if (servicetimer3._averagespeed/(double)1000<19.00) { 
mostCurrent._smactivityedittext.setText(BA.ObjectToCharSequence("Run"));
 };
if (servicetimer3._averagespeed/(double)1000<10.00) { 
mostCurrent._smactivityedittext.setText(BA.ObjectToCharSequence("Jogg"));
 };
if (servicetimer3._averagespeed/(double)1000<5.00) { 
mostCurrent._smactivityedittext.setText(BA.ObjectToCharSequence("Walk"));
 };
if (servicetimer3._averagespeed/(double)1000<1.00) { 
mostCurrent._smactivityedittext.setText(BA.ObjectToCharSequence("Standing Around"));
 };
_refreshsharetext();
_showgraph();
_showroutemap();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Picks the speed and distance texts and the unit words from servicetimer3, according to
 * _unitslabel. Any other label leaves all four fields as they were, which is "" after _globals.
 */
public static String  _applyunitlabels() throws Exception{
if ((servicetimer3._unitslabel).equals("En-Km")) { 
_averagespeed = servicetimer3._avgspeedkmtext;
_distance = servicetimer3._totalmeterstext;
_speedunit = "km/h";
_distanceunit = "kilometers";
 };
if ((servicetimer3._unitslabel).equals("En-Miles")) { 
_averagespeed = servicetimer3._avgspeedmitext;
_distance = servicetimer3._totalmilestext;
_speedunit = "mph";
_distanceunit = "miles";
 };
return "";
}
public static String  _cancelbutton_click() throws Exception{
// Closes this screen without posting anything.
mostCurrent._activity.Finish();
return "";
}
public static String  _readroutesummary() throws Exception{
// Starting at -1 skips the first pass, which has no line yet. The count then ends equal to the
// number of lines read.
_infolinecount = (int) (-1);
// The daily file servicetimer3 writes: the year, then the month and day padded to two digits.
// Day 7, month 3, year 2024 gives JLData-20240307.txt.
_infofilename = "moonc.mobi/calriro/JLData-"+BA.NumberToString(servicetimer3._year)+Common.NumberFormat(servicetimer3._month,(int) (2),(int) (0))+Common.NumberFormat(servicetimer3._day,(int) (2),(int) (0))+".txt";
mostCurrent._filereader.Initialize(Common.File.OpenInput(Common.File.getDirRootExternal(),_infofilename).getObject());
String _csvline = "";
while (_csvline != null) {
if (_infolinecount>-1) { 
String[] _nextrow = Common.Regex.Split(";",_csvline);
// a 1 in column 12 marks the first line of an activity; the last one found wins
if ((_nextrow[(int) (12)]).equals(BA.NumberToString(1))) { 
_firstline = (int) (_infolinecount+1);
 };
 };
_infolinecount = (int) (_infolinecount+1);
// The read comes last in the loop, so a null at end of file stops the loop before it is split.
_csvline = mostCurrent._filereader.ReadLine();
 }
;
mostCurrent._filereader.Close();
_linespan = (int) (_infolinecount-_firstline);
return "";
}
/**
 * Sets the type back to Speed and rereads the file summary before drawing, so _drawgraph uses the
 * current line range.
 */
public static String  _showgraph() throws Exception{
_graphtype = "Speed";
_readroutesummary();
_drawgraph();
return "";
}
public static String  _showroutemap() throws Exception{
// The map view takes _smmaplabel's position and size, so the label only reserves the space. The
// path is black, with alpha 128 and stroke width 4.
mostCurrent._routemapview.Initialize(mostCurrent.activityBA,"RUSMapView");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._routemapview.getObject()),mostCurrent._smmaplabel.getLeft(),mostCurrent._smmaplabel.getTop(),mostCurrent._smmaplabel.getWidth(),mostCurrent._smmaplabel.getHeight());
mostCurrent._routemapview.SetMultiTouchEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._routemapview.SetZoomEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._routepath.Initialize((org.osmdroid.views.MapView)(mostCurrent._routemapview.getObject()),anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._routemapview.AddOverlay(mostCurrent._routepath.getObject());
mostCurrent._routepath.setAlpha((int) (128));
mostCurrent._routepath.setStrokeWidth((float) (4));
// After loading, _routepoints is replaced by the overlay's own point list. Its size is logged, and
// the map is fitted to the path's bounding box.
mostCurrent._routepoints.Initialize();
_loadroutepoints();
mostCurrent._routepoints = mostCurrent._routepath.GetAllPoints();
anywheresoftware.b4a.keywords.Common.LogImpl("821364753",BA.NumberToString(mostCurrent._routepoints.getSize()),0);
mostCurrent._routemapview.FitMapToBoundingBox(mostCurrent._routepath.GetBoundingBox().getObject());
return "";
}
/**
 * Reads column 7 of lines _firstline to _infolinecount. Callers set _maxspeed to 0 first, because
 * each line is only compared with the running peak.
 */
public static String  _readmaxspeed() throws Exception{
mostCurrent._filereader.Initialize(Common.File.OpenInput(Common.File.getDirRootExternal(),_infofilename).getObject());
// skip the lines before the activity
for (int _cursor = 1; _cursor <= _firstline-1; _cursor++) {
mostCurrent._filereader.ReadLine();
 }
double _currentspeed = 0;
for (int _cursor = _firstline; _cursor <= _infolinecount; _cursor++) {
String _csvline = mostCurrent._filereader.ReadLine();
String[] _nextrow = Common.Regex.Split(";",_csvline);
if ((_graphtype).equals("Speed")) { 
_currentspeed = Double.parseDouble(_nextrow[(int) (7)]);
 };
if (_currentspeed>_maxspeed) { 
_maxspeed = _currentspeed+1;};
 }
// One more is added and the sum is rounded to a whole number. A top reading of 12.4 is stored as
// 13.4 in the loop, then becomes 14 here.
_maxspeed = Double.parseDouble(Common.NumberFormat(_maxspeed+1,(int) (3),(int) (0)));
mostCurrent._filereader.Close();
return "";
}
/**
 * Creates new wrapper objects for every view, reader and canvas, and resets the per-activity
 * strings, totals and counters.
 */
public static String  _globals() throws Exception{
_activitysummary = "";
mostCurrent._filereader = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
mostCurrent._graphcanvas = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
mostCurrent._largegraphcanvas = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
mostCurrent._graphimage = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._largegraphimage = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._infolistview1 = new anywheresoftware.b4a.objects.ListViewWrapper();
_maxspeed = 0;
_infofilename = "";
_infolinecount = (int) (0);
_firstline = (int) (0);
_linespan = (int) (0);
_graphtype = "";
_shareheader = "";
_activityline = "";
_dateline = "";
_timeofdayline = "";
_timetakenline = "";
_averagespeedline = "";
_reportline1 = "";
_kcalline = "";
_spareline1 = "";
_reportline2 = "";
_reportline3 = "";
_reportline4 = "";
_reportline5 = "";
_reportline6 = "";
_reportline7 = "";
_spareline2 = "";
_spareline3 = "";
_commentsline = "";
_spareline4 = "";
_spareline5 = "";
_averagespeed = "";
_spareline6 = "";
_distance = "";
_spareline7 = "";
_speedunit = "";
_distanceunit = "";
_spareline8 = "";
_spareline9 = "";
_spareline10 = "";
_spareline11 = "";
_spareline12 = "";
_spareline13 = "";
_kcaltotal = 0;
_pacetotal = 0;
_distancetotal = 0;
_spareint1 = (int) (0);
_spareint2 = (int) (0);
_spareint3 = (int) (0);
_spareint4 = (int) (0);
_spareint5 = (int) (0);
mostCurrent._geopoint = new uk.co.martinpearman.b4a.osmdroid.util.wrappers.GeoPointWrapper();
_spareint6 = (int) (0);
mostCurrent._routepoints = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._routereader = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
mostCurrent._routemapview = new uk.co.martinpearman.b4a.osmdroid.views.wrappers.MapViewWrapper();
mostCurrent._mapview = new uk.co.martinpearman.b4a.osmdroid.views.wrappers.MapViewWrapper();
mostCurrent._routepath = new uk.co.martinpearman.b4a.osmdroid.views.overlays.wrappers.MyPathOverlayWrapper();
mostCurrent._socialmediabutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._manualbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._socialmediareportlabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._smactivityedittext = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._smcommentedittext = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._smnameedittext = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._smrefreshbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._mapbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._graphbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._kcalbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._smgraphlabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._smmaplabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._cancelbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._smnamelabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._smactivitylabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._smcommentlabel = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
/**
 * "-Graph" shows while the large graph is on screen. The next click removes its image view and
 * restores "Graph".
 */
public static String  _graphbutton_click() throws Exception{
if ((mostCurrent._graphbutton.getText()).equals("Graph")) { 
mostCurrent._graphbutton.setText(BA.ObjectToCharSequence("-Graph"));
_drawlargegraph();
 }else {
mostCurrent._graphbutton.setText(BA.ObjectToCharSequence("Graph"));
mostCurrent._largegraphimage.RemoveView();
 };
return "";
}
/**
 * "-Kcal" means the kcal line is on. Each click flips the caption and rebuilds the report text.
 */
public static String  _kcalbutton_click() throws Exception{
if ((mostCurrent._kcalbutton.getText()).equals("Kcal")) { 
mostCurrent._kcalbutton.setText(BA.ObjectToCharSequence("-Kcal"));
 }else {
mostCurrent._kcalbutton.setText(BA.ObjectToCharSequence("Kcal"));
 };
_refreshsharetext();
return "";
}
/**
 * Draws the same data as _drawgraph in a full-width image at 90 dip from the top, 60% of the
 * screen high, with a 300 by 225 dip plot and scale bands of 15. It relies on _readroutesummary
 * having run already.
 */
public static String  _drawlargegraph() throws Exception{
_maxspeed = (double) (0);
_readmaxspeed();
// Rows are indexed by file line number. The extra rows leave room for the cursor+1 read at the
// last line. Only slots 1 to 3 of the 19 are written.
String[][] _graphdata = new String[_infolinecount+4][];
for (int i0 = 0;i0 < _graphdata.length;i0++) {
_graphdata[i0] = new String[19];
Arrays.fill(_graphdata[i0],"");
}
mostCurrent._filereader.Initialize(Common.File.OpenInput(Common.File.getDirRootExternal(),_infofilename).getObject());
// skip the lines before the activity
for (int _cursor = 1; _cursor <= _firstline-1; _cursor++) {
mostCurrent._filereader.ReadLine();
 }
for (int _cursor = _firstline; _cursor <= _infolinecount; _cursor++) {
String _csvline = mostCurrent._filereader.ReadLine();
String[] _nextrow = Common.Regex.Split(";",_csvline);
// Column 0 goes to slot 1 and column 7 to slot 2 (red line). Column 8 goes to slot 3 (blue line).
// In the miles system, both plotted values are divided by _kmpermile.
_graphdata[_cursor][(int) (1)] = _nextrow[(int) (0)];
if ((servicetimer3._unitslabel).equals("En-Km")) { 
_graphdata[_cursor][(int) (2)] = _nextrow[(int) (7)];
_graphdata[_cursor][(int) (3)] = _nextrow[(int) (8)];
 };
if ((servicetimer3._unitslabel).equals("En-Miles")) { 
_graphdata[_cursor][(int) (2)] = BA.NumberToString(Double.parseDouble(_nextrow[(int) (7)])/servicetimer3._kmpermile);
_graphdata[_cursor][(int) (3)] = BA.NumberToString(Double.parseDouble(_nextrow[(int) (8)])/servicetimer3._kmpermile);
 };
 }
mostCurrent._filereader.Close();
// A new image view is added on each show, and _graphbutton_click removes it on hide.
mostCurrent._largegraphimage.Initialize(mostCurrent.activityBA,"ImageGraph");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._largegraphimage.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (90)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (60),mostCurrent.activityBA));
mostCurrent._largegraphcanvas.Initialize((android.view.View)(mostCurrent._largegraphimage.getObject()));
mostCurrent._largegraphcanvas.DrawColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
// full scale of the axis and the value shown on its top grid line
int _yscalemax = 0;
int _ychartmax = 0;
// A peak of 20 falls in the 15 to 30 band, which gives full scale 30 and top label 28. Above 135
// the scale jumps to 225.
if ((_graphtype).equals("Speed")) { 
if (_maxspeed<=15.00) { 
_yscalemax = (int) (15);
_ychartmax = (int) (14);};
if (_maxspeed>15.00 && _maxspeed<=30.00) { 
_yscalemax = (int) (30);
_ychartmax = (int) (28);};
if (_maxspeed>30.00 && _maxspeed<=45.00) { 
_yscalemax = (int) (45);
_ychartmax = (int) (42);};
if (_maxspeed>45.00 && _maxspeed<=60.00) { 
_yscalemax = (int) (60);
_ychartmax = (int) (56);};
if (_maxspeed>60.00 && _maxspeed<=75.00) { 
_yscalemax = (int) (75);
_ychartmax = (int) (70);};
if (_maxspeed>75.00 && _maxspeed<=90.00) { 
_yscalemax = (int) (90);
_ychartmax = (int) (84);};
if (_maxspeed>90.00 && _maxspeed<=105.00) { 
_yscalemax = (int) (105);
_ychartmax = (int) (98);};
if (_maxspeed>105.00 && _maxspeed<=120.00) { 
_yscalemax = (int) (120);
_ychartmax = (int) (112);};
if (_maxspeed>120.00 && _maxspeed<=135.00) { 
_yscalemax = (int) (135);
_ychartmax = (int) (126);};
if (_maxspeed>135.00) { 
_yscalemax = (int) (225);
_ychartmax = (int) (210);};
 };
{
// Vertical grid lines every 15 dip, from x 15 to x 300, each 225 dip tall.
final int step73 = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15));
final int limit73 = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (285));
for (int _hzgrid = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)) ;(step73 > 0 && _hzgrid <= limit73) || (step73 < 0 && _hzgrid >= limit73); _hzgrid = ((int)(0 + _hzgrid + step73))) {
mostCurrent._largegraphcanvas.DrawLine((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15))+_hzgrid),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0))),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15))+_hzgrid),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (225))),anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)));
 }
};
{
// Horizontal lines every 15 dip, from y 15 to y 225, with labels at x 305. Each label is
// _ychartmax minus the offset's share of 225 dip times the full scale. With 30/28, offset 0 is
// labelled 28, 15 dip gives 26, and 210 dip gives 0.
final int step76 = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15));
final int limit76 = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (210));
for (int _vtgrid = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)) ;(step76 > 0 && _vtgrid <= limit76) || (step76 < 0 && _vtgrid >= limit76); _vtgrid = ((int)(0 + _vtgrid + step76))) {
mostCurrent._largegraphcanvas.DrawLine((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15))+_vtgrid),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (300))),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15))+_vtgrid),anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)));
mostCurrent._largegraphcanvas.DrawText(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.NumberFormat2((_ychartmax-((_vtgrid/(double)anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (225)))*_yscalemax)),(int) (1),(int) (0),(int) (0),false),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (305))),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15))+_vtgrid),anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,(float) (8),anywheresoftware.b4a.keywords.Common.Colors.Black,BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
 }
};
// Each pass draws one segment from line cursor to line cursor+1, so the loop stops one short of
// _infolinecount. Column 7 is drawn red at width 1 and column 8 blue at width 2.
for (int _cursor = _firstline; _cursor <= _infolinecount-1; _cursor++) {
int _currentrow = (int) (_cursor-_firstline);
// Y is 225 dip minus the value scaled so _yscalemax reaches the top. With full scale 30, a
// speed of 15 lands at 225 - 7.5*15 = 112.5 dip. X advances 300/_linespan dip per row.
mostCurrent._largegraphcanvas.DrawLine((float) ((anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (300))/(double)_linespan)*_currentrow),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (225))-((anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (225))/(double)_yscalemax)*Double.parseDouble(_graphdata[_cursor][(int) (2)]))),(float) ((anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (300))/(double)_linespan)*(_currentrow+1)),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (225))-((anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (225))/(double)_yscalemax)*Double.parseDouble(_graphdata[_cursor+1][(int) (2)]))),anywheresoftware.b4a.keywords.Common.Colors.Red,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)));
mostCurrent._largegraphcanvas.DrawLine((float) ((anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (300))/(double)_linespan)*_currentrow),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (225))-((anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (225))/(double)_yscalemax)*Double.parseDouble(_graphdata[_cursor][(int) (3)]))),(float) ((anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (300))/(double)_linespan)*(_currentrow+1)),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (225))-((anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (225))/(double)_yscalemax)*Double.parseDouble(_graphdata[_cursor+1][(int) (3)]))),anywheresoftware.b4a.keywords.Common.Colors.Blue,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
 }
return "";
}
/**
 * Draws the small graph inside _smgraphlabel's bounds, with a 147 by 60 dip plot. It needs
 * _readroutesummary to have set the line range and file name.
 */
public static String  _drawgraph() throws Exception{
_maxspeed = (double) (0);
_readmaxspeed();
String[][] _graphdata = new String[_infolinecount+4][];
for (int i0 = 0;i0 < _graphdata.length;i0++) {
_graphdata[i0] = new String[19];
Arrays.fill(_graphdata[i0],"");
}
mostCurrent._filereader.Initialize(Common.File.OpenInput(Common.File.getDirRootExternal(),_infofilename).getObject());
// skip the lines before the activity
for (int _cursor = 1; _cursor <= _firstline-1; _cursor++) {
mostCurrent._filereader.ReadLine();
 }
for (int _cursor = _firstline; _cursor <= _infolinecount; _cursor++) {
String _csvline = mostCurrent._filereader.ReadLine();
String[] _nextrow = Common.Regex.Split(";",_csvline);
_graphdata[_cursor][(int) (1)] = _nextrow[(int) (0)];
if ((servicetimer3._unitslabel).equals("En-Km")) { 
_graphdata[_cursor][(int) (2)] = _nextrow[(int) (7)];
_graphdata[_cursor][(int) (3)] = _nextrow[(int) (8)];
 };
if ((servicetimer3._unitslabel).equals("En-Miles")) { 
_graphdata[_cursor][(int) (2)] = BA.NumberToString(Double.parseDouble(_nextrow[(int) (7)])/servicetimer3._kmpermile);
_graphdata[_cursor][(int) (3)] = BA.NumberToString(Double.parseDouble(_nextrow[(int) (8)])/servicetimer3._kmpermile);
 };
 }
mostCurrent._filereader.Close();
mostCurrent._graphimage.Initialize(mostCurrent.activityBA,"ImageGraph");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._graphimage.getObject()),mostCurrent._smgraphlabel.getLeft(),mostCurrent._smgraphlabel.getTop(),mostCurrent._smgraphlabel.getWidth(),mostCurrent._smgraphlabel.getHeight());
mostCurrent._graphcanvas.Initialize((android.view.View)(mostCurrent._graphimage.getObject()));
mostCurrent._graphcanvas.DrawColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
// full scale of the axis and the value shown on its top grid line
int _yscalemax = 0;
int _ychartmax = 0;
// A peak of 14 falls in the 12 to 24 band, which gives full scale 24 and top label 22. Above 108
// the scale jumps to 180, labelled 165.
if ((_graphtype).equals("Speed")) { 
if (_maxspeed<=12.00) { 
_yscalemax = (int) (12);
_ychartmax = (int) (11);};
if (_maxspeed>12.00 && _maxspeed<=24.00) { 
_yscalemax = (int) (24);
_ychartmax = (int) (22);};
if (_maxspeed>24.00 && _maxspeed<=36.00) { 
_yscalemax = (int) (36);
_ychartmax = (int) (33);};
if (_maxspeed>36.00 && _maxspeed<=48.00) { 
_yscalemax = (int) (48);
_ychartmax = (int) (44);};
if (_maxspeed>48.00 && _maxspeed<=60.00) { 
_yscalemax = (int) (60);
_ychartmax = (int) (55);};
if (_maxspeed>60.00 && _maxspeed<=72.00) { 
_yscalemax = (int) (72);
_ychartmax = (int) (66);};
if (_maxspeed>72.00 && _maxspeed<=84.00) { 
_yscalemax = (int) (84);
_ychartmax = (int) (77);};
if (_maxspeed>84.00 && _maxspeed<=96.00) { 
_yscalemax = (int) (96);
_ychartmax = (int) (88);};
if (_maxspeed>96.00 && _maxspeed<=108.00) { 
_yscalemax = (int) (108);
_ychartmax = (int) (99);};
if (_maxspeed>108.00) { 
_yscalemax = (int) (180);
_ychartmax = (int) (165);};
 };
{
// Vertical grid lines every 7 dip, from x 7 to x 147, reaching down to 60 dip.
final int step73 = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (7));
final int limit73 = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (140));
for (int _hzgrid = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)) ;(step73 > 0 && _hzgrid <= limit73) || (step73 < 0 && _hzgrid >= limit73); _hzgrid = ((int)(0 + _hzgrid + step73))) {
mostCurrent._graphcanvas.DrawLine((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (7))+_hzgrid),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (7))+_hzgrid),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60))),anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)));
 }
};
{
// Horizontal lines every 5 dip, from y 5 to y 60, with labels at x 155.
final int step76 = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5));
final int limit76 = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (55));
for (int _vtgrid = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)) ;(step76 > 0 && _vtgrid <= limit76) || (step76 < 0 && _vtgrid >= limit76); _vtgrid = ((int)(0 + _vtgrid + step76))) {
mostCurrent._graphcanvas.DrawLine((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1))),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))+_vtgrid),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (147))),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))+_vtgrid),anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)));
// The label for a grid line is _ychartmax minus its offset as a share of 60 dip times the full
// scale. With 24/22, offset 0 is labelled 22, 5 dip gives 20, and 55 dip gives 0. The 22 line sits
// at 5 dip, the same height where a value of 22 plots.
mostCurrent._graphcanvas.DrawText(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.NumberFormat2((_ychartmax-(((double)(_vtgrid)/anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)))*_yscalemax)),(int) (1),(int) (0),(int) (0),false),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (155))),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))+_vtgrid),anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,(float) (8),anywheresoftware.b4a.keywords.Common.Colors.Black,BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
 }
};
// The loop stops one short because each pass also reads the next line. Red is column 7 at width 1,
// and blue is column 8 at width 2.
for (int _cursor = _firstline; _cursor <= _infolinecount-1; _cursor++) {
int _currentrow = (int) (_cursor-_firstline);
// Y is 60 dip minus the value scaled so _yscalemax reaches the top. With full scale 24, a
// speed of 12 lands at 60 - 2.5*12 = 30 dip. X advances 147/_linespan dip per row, about 5.07 dip
// with 29 segments.
mostCurrent._graphcanvas.DrawLine((float) ((anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (147))/(double)_linespan)*_currentrow),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60))-(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60))/(double)_yscalemax)*Double.parseDouble(_graphdata[_cursor][(int) (2)])),(float) ((anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (147))/(double)_linespan)*(_currentrow+1)),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60))-(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60))/(double)_yscalemax)*Double.parseDouble(_graphdata[_cursor+1][(int) (2)])),anywheresoftware.b4a.keywords.Common.Colors.Red,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)));
mostCurrent._graphcanvas.DrawLine((float) ((anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (147))/(double)_linespan)*_currentrow),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60))-(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60))/(double)_yscalemax)*Double.parseDouble(_graphdata[_cursor][(int) (3)])),(float) ((anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (147))/(double)_linespan)*(_currentrow+1)),(float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60))-(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60))/(double)_yscalemax)*Double.parseDouble(_graphdata[_cursor+1][(int) (3)])),anywheresoftware.b4a.keywords.Common.Colors.Blue,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
 }
return "";
}
public static String  _manualbutton_click() throws Exception{
// Sets the static URL field of displaywebform, then starts that activity.
displaywebform._url = "https://tracker.example/index_files/runlogger_manual_socialupload.htm";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(displaywebform.getObject()));
return "";
}
public static String  _mapbutton_click() throws Exception{
// Starts sellproform, not a map screen from this file.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(sellproform.getObject()));
return "";
}
/**
 * Rebuilds the whole report from the edit texts, the kcal toggle and servicetimer3, then shows it
 * in the report label. It is also run on create, on refresh and on kcal toggles, so edits take
 * effect only then. _reportline1 to _reportline7 are joined as _globals left them.
 */
public static String  _refreshsharetext() throws Exception{
// The button caption names the target held in servicetimer3._dataupload.
mostCurrent._socialmediabutton.setText(BA.ObjectToCharSequence("Post to "+servicetimer3._dataupload));
_applyunitlabels();
_shareheader = "https://tracker.example RunLogger says: ";
_activityline = mostCurrent._smnameedittext.getText()+" went for a "+mostCurrent._smactivityedittext.getText()+" and these were the results: ";
// The day is not padded, but the month and two-digit year are. Day 7, month 3, year 2024 gives "
// Date: 70324", followed by a time such as "-09:05".
_dateline = "  Date: "+BA.NumberToString(servicetimer3._day)+anywheresoftware.b4a.keywords.Common.NumberFormat(servicetimer3._month,(int) (2),(int) (0))+anywheresoftware.b4a.keywords.Common.NumberFormat(servicetimer3._year % 100,(int) (2),(int) (0));
_timeofdayline = "-"+anywheresoftware.b4a.keywords.Common.NumberFormat(servicetimer3._nowhrs,(int) (2),(int) (0))+":"+anywheresoftware.b4a.keywords.Common.NumberFormat(servicetimer3._nowmin,(int) (2),(int) (0));
_timetakenline = "  Time Taken:"+servicetimer3._elapsedtext+"  Distance: "+_distance+" "+_distanceunit;
_averagespeedline = "  Average Speed: "+_averagespeed+" "+_speedunit;
if ((mostCurrent._kcalbutton.getText()).equals("Kcal")) { 
_kcalline = "";};
if ((mostCurrent._kcalbutton.getText()).equals("-Kcal")) { 
// Calories are formatted with at least four integer digits, no decimals and grouping on.
_kcalline = " Kcal used: "+anywheresoftware.b4a.keywords.Common.NumberFormat2(servicetimer3._totalcalories,(int) (4),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.True);};
_commentsline = "  Comments: "+mostCurrent._smcommentedittext.getText();
_reporttext = _shareheader+_activityline+_dateline+_timeofdayline+_timetakenline+_averagespeedline+_reportline1+_kcalline+_reportline2+_reportline3+_reportline4+_reportline5+_reportline6+_reportline7+_commentsline;
mostCurrent._socialmediareportlabel.setText(BA.ObjectToCharSequence(_reporttext));
return "";
}
public static String  _process_globals() throws Exception{
// Resets the report text and index held for the whole process.
_reporttext = "";
_reportindex = (int) (0);
return "";
}
/**
 * Adds one path point per line of the activity, using columns 1 and 2 as the two coordinates. It
 * uses its own reader, _routereader, and the line range from _readroutesummary.
 */
public static String  _loadroutepoints() throws Exception{
mostCurrent._routereader.Initialize(Common.File.OpenInput(Common.File.getDirRootExternal(),_infofilename).getObject());
// skip the lines before the activity
for (int _cursor = 1; _cursor <= _firstline-1; _cursor++) {
mostCurrent._routereader.ReadLine();
 }
for (int _cursor = _firstline; _cursor <= _infolinecount; _cursor++) {
String _csvline = mostCurrent._routereader.ReadLine();
String[] _nextrow = Common.Regex.Split(";",_csvline);
mostCurrent._routepath.AddPoint(Double.parseDouble(_nextrow[(int) (1)]),Double.parseDouble(_nextrow[(int) (2)]));
 }
mostCurrent._routereader.Close();
return "";
}
/**
 * Divides each of the fourteen text sizes by the user's font scale. A size of 18 at scale 1.5
 * becomes 12, and at scale 1 it is unchanged.
 */
public static String  _applyfontscale() throws Exception{
mostCurrent._smnamelabel.setTextSize((float) (mostCurrent._smnamelabel.getTextSize()/(double)Accessibility.Accessibility2.GetUserFontScale()));
mostCurrent._smnameedittext.setTextSize((float) (mostCurrent._smnameedittext.getTextSize()/(double)Accessibility.Accessibility2.GetUserFontScale()));
mostCurrent._smactivitylabel.setTextSize((float) (mostCurrent._smactivitylabel.getTextSize()/(double)Accessibility.Accessibility2.GetUserFontScale()));
mostCurrent._smactivityedittext.setTextSize((float) (mostCurrent._smactivityedittext.getTextSize()/(double)Accessibility.Accessibility2.GetUserFontScale()));
mostCurrent._graphbutton.setTextSize((float) (mostCurrent._graphbutton.getTextSize()/(double)Accessibility.Accessibility2.GetUserFontScale()));
mostCurrent._mapbutton.setTextSize((float) (mostCurrent._mapbutton.getTextSize()/(double)Accessibility.Accessibility2.GetUserFontScale()));
mostCurrent._smcommentlabel.setTextSize((float) (mostCurrent._smcommentlabel.getTextSize()/(double)Accessibility.Accessibility2.GetUserFontScale()));
mostCurrent._smcommentedittext.setTextSize((float) (mostCurrent._smcommentedittext.getTextSize()/(double)Accessibility.Accessibility2.GetUserFontScale()));
mostCurrent._smrefreshbutton.setTextSize((float) (mostCurrent._smrefreshbutton.getTextSize()/(double)Accessibility.Accessibility2.GetUserFontScale()));
mostCurrent._kcalbutton.setTextSize((float) (mostCurrent._kcalbutton.getTextSize()/(double)Accessibility.Accessibility2.GetUserFontScale()));
mostCurrent._socialmediareportlabel.setTextSize((float) (mostCurrent._socialmediareportlabel.getTextSize()/(double)Accessibility.Accessibility2.GetUserFontScale()));
mostCurrent._manualbutton.setTextSize((float) (mostCurrent._manualbutton.getTextSize()/(double)Accessibility.Accessibility2.GetUserFontScale()));
mostCurrent._cancelbutton.setTextSize((float) (mostCurrent._cancelbutton.getTextSize()/(double)Accessibility.Accessibility2.GetUserFontScale()));
mostCurrent._socialmediabutton.setTextSize((float) (mostCurrent._socialmediabutton.getTextSize()/(double)Accessibility.Accessibility2.GetUserFontScale()));
return "";
}
public static String  _smrefreshbutton_click() throws Exception{
// Rereads the name, activity and comment fields into the report.
_refreshsharetext();
return "";
}
public static String  _socialmediabutton_click() throws Exception{
// Only the value "Facebook" starts facebookpost. Any other target does nothing.
if ((servicetimer3._dataupload).equals("Facebook")) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(facebookpost.getObject()));
 };
return "";
}
}

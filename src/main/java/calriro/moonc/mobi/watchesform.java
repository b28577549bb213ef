/*
 * Shows one day's logged run data, read from dated text files, either as a table in a list view or
 * as a speed graph drawn over that list, and lets the user step the shown day back and forth. The
 * Android lifecycle methods create a process-wide BA, wait for the first layout pass, then raise
 * the globals, activity_create and activity_resume events. The last two reach _activity_create and
 * _activity_resume, which call _refreshall: it sets every date to today, searches back to the
 * newest data file and lap file, and fills the list. The static date triplets, the file names and
 * infoLineCount are shared by all the static methods. _loadinfolines has to run before
 * _computemaxspeed and _drawspeedgraph, because those read exactly infoLineCount lines of the
 * current data file.
 */
package calriro.moonc.mobi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The activity's own state lives in statics so that it survives when Android recreates the
 * instance; instance fields hold only view wrappers and references to other modules.
 */
public class watchesform extends Activity implements B4AActivity{
	/**
	 * The instance that the static underscore methods act on. It is set in onCreate and onResume
	 * and cleared in onPause unless dontPause is set, so those methods may only run while an
	 * instance is in the foreground.
	 */
	public static watchesform mostCurrent;
	/**
	 * Static, so onCreate resets it for every new instance; WaitForLayout stops polling once it is
	 * true.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create event has been raised in this process; it is passed to
	 * that event as the first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created once per process, on the first onCreate, and reused by later instances.
	 */
	public static BA processBA;
    ArrayList<B4AMenuItem> menuItems;
	BA activityBA;
    ActivityWrapper _activity;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that was paused without finishing; the next onCreate finishes
     * it if it is still alive and is not the new instance.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves mostCurrent set and the BA
     * unpaused.
     */
    public static boolean dontPause;
    /**
     * Number of data lines in infoFileName, as counted by _loadinfolines; -1 when the file was not
     * found.
     */
    public static int infoLineCount = 0;
public static int lapLineCount = 0;
public static String infoFileName = "";
public static String infoSummaryFileName = "";
public static String lapFileName = "";
public static String pendingLabelText = "";
public static String lapDateKey = "";
/**
 * The day being shown in info mode. Day stepping treats every month as 31 days long, so a day such
 * as 31 of a 30-day month is tried like any other.
 */
public static int infoYear = 0;
public static int infoMonth = 0;
public static int infoDay = 0;
/**
 * The day of the lap file in use, set from the info date by _findlapfilename and moved forward on
 * its own by _advancelapfilename.
 */
public static int lapYear = 0;
public static int lapMonth = 0;
public static int lapDay = 0;
/**
 * Today's date, set by _initdates; forward searches stop once the year passes currentYear.
 */
public static int currentYear = 0;
public static int currentMonth = 0;
public static int currentDay = 0;
/**
 * yyyyMMdd key, e.g. 2014, 3, 7 gives "20140307", because NumberFormat with two minimum integer
 * digits pads the month and day.
 */
public static String currentDateKey = "";
public static String infoDateKey = "";
public static String initialInfoDateKey = "";
/**
 * Last date probed by a forward file search, in yyyyMMdd form.
 */
public static String searchDateKey = "";
/**
 * Largest speed found by _computemaxspeed, rounded up; _drawspeedgraph sets it to 0 before each
 * computation and uses it to choose the y-axis scale.
 */
public static double maxSpeed = 0.0;
public static String unusedText = "";
public anywheresoftware.b4a.objects.ButtonWrapper graphImageButton = null;
public anywheresoftware.b4a.objects.ButtonWrapper _manualbutton = null;
public anywheresoftware.b4a.objects.ButtonWrapper _datedownbutton = null;
public anywheresoftware.b4a.objects.LabelWrapper _datelabel = null;
public anywheresoftware.b4a.objects.ButtonWrapper _dateupbutton = null;
public anywheresoftware.b4a.objects.ButtonWrapper _graphbutton = null;
public anywheresoftware.b4a.objects.ButtonWrapper _infodownbutton = null;
public anywheresoftware.b4a.objects.LabelWrapper _infolabel = null;
public anywheresoftware.b4a.objects.ListViewWrapper _infolistview1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _infoupbutton = null;
public anywheresoftware.b4a.objects.LabelWrapper _joggernamelabel = null;
public anywheresoftware.b4a.objects.ButtonWrapper _mapbutton = null;
public anywheresoftware.b4a.objects.ButtonWrapper _sresultsbutton = null;
public anywheresoftware.b4a.objects.WebViewWrapper webView = null;
/**
 * Static loop counter shared by the grid and plot loops in _drawspeedgraph; it holds pixels in the
 * grid loops and a line index in the plot loop.
 */
public static int drawX = 0;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper graphCanvas = null;
public anywheresoftware.b4a.objects.ImageViewWrapper graphImageView = null;
/**
 * Readers are reused: each loader initializes one on a file, reads it, and closes it before
 * returning.
 */
public anywheresoftware.b4a.objects.streams.File.TextReaderWrapper infoReader = null;
public anywheresoftware.b4a.objects.streams.File.TextReaderWrapper summaryReader = null;
public anywheresoftware.b4a.objects.streams.File.TextReaderWrapper lapReader = null;
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * mainRef._storagestate picks the directory for every file access below: 1 means the external root
 * and 2 the internal directory; any other value skips the file checks.
 */
public main mainRef = null;
public commonsubs commonSubsRef = null;
public settingsform settingsRef = null;
public servicetimer3 serviceTimerRef = null;
public sellproform sellProRef = null;
public displaywebform displayWebRef = null;
public routeonmapform routeOnMapRef = null;
public sresultsform sResultsRef = null;
public reportuploadorig reportUploadRef = null;
public facebookpost facebookPostRef = null;
public facebookcode facebookCodeRef = null;
public groupmap groupMapRef = null;
public groupsettings groupSettingsRef = null;
public groupview groupViewRef = null;
public reportuploadorig reportUploadOrigRef = null;
public screensaverpage screenSaverRef = null;
public timezoneoffsetcalculation timeZoneOffsetRef = null;
public watchprogressmodule watchProgressRef = null;
public httputils2service httpUtilsRef = null;

/**
 * Returns the class object, the same kind of value the button handlers below pass to StartActivity
 * through the other modules' getObject().
 */
public static Class<?> getObject() {
		return watchesform.class;
	}

    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		mostCurrent = this;
        
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "calriro.moonc.mobi", "calriro.moonc.mobi.watchesform");
			processBA.loadHtSubs(this.getClass());
			// Density goes to BALayout so that dip values used by layouts scale to this screen.
			float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
			BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (watchesform).");
				p.finish();
			}
		}
        // Stays paused until afterFirstLayout raises activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		
        // Cleared so nothing reaches a previous instance's BA until afterFirstLayout installs a
        // new weak reference.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // When startFromActivity returns true the layout wait is posted here with a 5 ms delay;
        // otherwise this method does not start it.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a width, copies the measured size into its layout
	 * params, and then runs afterFirstLayout exactly once for the current instance.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			// Stops if the sequence already ran or no instance is current, for example after
			// onPause cleared mostCurrent.
			if (afterFirstLayout || mostCurrent == null)
				return;
            // A width of 0 means the view has not been measured yet.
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
	 * Builds the activity-level BA, then raises globals, activity_create and activity_resume in
	 * that order. A stale instance returns at once.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "calriro.moonc.mobi", "calriro.moonc.mobi.watchesform");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the shared view id counter before LoadLayout in activity_create creates this
        // instance's views.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "calriro.moonc.mobi.watchesform", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // The globals event allocates fresh view and reader wrappers (see _globals), so it must
        // come before activity_create, whose LoadLayout and file reads use them.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (watchesform) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create runs user code; if another instance became current meanwhile, resume is
		// not raised for this one.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (watchesform) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Rebuilds the options menu, so items added during activity_create appear; reflection
        // keeps the call off API levels below HONEYCOMB.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }
    @Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
    @Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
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
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased with BA.cul so it matches the lowercase handler names;
			// a click raises "<name>_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // Only the home item is handled here; other items use the click listener set in
    // onCreateOptionsMenu.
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
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Cached lazily, so subExists is checked once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // On JELLY_BEAN_MR2 and later, Back is consumed at once and handled in a posted
            // runnable; other keys are handled synchronously and fall through to super when the
            // handler declines.
            if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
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
         * A handler result of null or true means the key was consumed. A false result for Back
         * finishes the activity, so returning false from activity_keypress for Back closes the
         * screen.
         */
        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
        
    }
    @Override 
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls return it instead of the launching one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (watchesform) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (watchesform) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A paused instance that is not finishing is remembered so the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Drops the reference so a destroyed instance is not finished again.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // On the first create activityBA is still null, and afterFirstLayout raises resume
        // instead; later resumes are posted so they run after onResume returns.
        if (activityBA != null) { //will skip on first activity create
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     /**
      * Holds the instance weakly and raises activity_resume only if that same instance is still
      * current when the message runs.
      */
     private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;
        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }
        public void run() {
            if (mostCurrent == null || mostCurrent != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (watchesform) Resume **");
            if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
        }
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
        // Forwards the result to the BA; the hook gets the codes but not the data intent.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Android supplies grantResults index-aligned with permissions, so grantResults[i] belongs
        // to permissions[i].
        for (int i = 0;i < permissions.length;i++) {
            // One event per permission.
            Object[] param = new Object[]{permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, param);
        }
            
    }

/**
 * Calls the static initializeProcessGlobals of the package's main class by reflection; any failure
 * is rethrown as a RuntimeException, which aborts the create sequence.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    
       
    }

/**
 * LoadLayout binds the wrappers allocated by _globals to the "WatchesForm" views. Font adjustment
 * has to follow it because it reads sizes from the loaded views, and _refreshall needs the list
 * and labels to exist.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("WatchesForm",mostCurrent.activityBA);
_adjustfontsizes();
_refreshall();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * afterFirstLayout raises activity_resume right after activity_create, so a fresh start refreshes
 * twice; returning from another screen resets the dates to today and reloads.
 */
public static String  _activity_resume() throws Exception{
_refreshall();
return "";
}
/**
 * Counts the lines of infoFileName, adding them to the list view as it goes. The callers follow it
 * with _loadinfolist, which clears the list, so only the count is kept. For a three-line file the
 * count goes -1, 0, 1, 2, 3 as "", L1, L2 and L3 are added; ReadLine then returns null.
 */
public static String  _loadinfolines() throws Exception{
boolean _fileexists = false;
String _fline = "";
// starts at -1 because the loop also counts the empty first entry
infoLineCount = (int) (-1);
_fileexists = false;
// With a missing file or another storage state the count stays -1.
if (mostCurrent.mainRef._storagestate==1) { 
if (File.Exists(File.getDirRootExternal(),infoFileName)) { 
mostCurrent.infoReader.Initialize((java.io.InputStream)(File.OpenInput(File.getDirRootExternal(),infoFileName).getObject()));
_fileexists = true;
 };
 };
if (mostCurrent.mainRef._storagestate==2) { 
if (File.Exists(File.getDirInternal(),infoFileName)) { 
mostCurrent.infoReader.Initialize((java.io.InputStream)(File.OpenInput(File.getDirInternal(),infoFileName).getObject()));
_fileexists = true;
 };
 };
if (_fileexists) { 
_fline = "";
while ((_fline== null) == false) {
mostCurrent._infolistview1.AddSingleLine(BA.ObjectToCharSequence(_fline));
infoLineCount = (int) (infoLineCount+1);
_fline = mostCurrent.infoReader.ReadLine();
 }
;
mostCurrent.infoReader.Close();
 };
return "";
}
/**
 * Same counting as _loadinfolines, for lapFileName into lapLineCount, also adding the lines to the
 * info list view.
 */
public static String  _loadlaplines() throws Exception{
boolean _fileexists = false;
String _fline = "";
// starts at -1 because the loop also counts the empty first entry
lapLineCount = (int) (-1);
_fileexists = false;
if (mostCurrent.mainRef._storagestate==1) { 
if (File.Exists(File.getDirRootExternal(),lapFileName)) { 
mostCurrent.lapReader.Initialize((java.io.InputStream)(File.OpenInput(File.getDirRootExternal(),lapFileName).getObject()));
_fileexists = true;
 };
 };
if (mostCurrent.mainRef._storagestate==2) { 
if (File.Exists(File.getDirInternal(),lapFileName)) { 
mostCurrent.lapReader.Initialize((java.io.InputStream)(File.OpenInput(File.getDirInternal(),lapFileName).getObject()));
_fileexists = true;
 };
 };
if (_fileexists) { 
_fline = "";
while ((_fline== null) == false) {
mostCurrent._infolistview1.AddSingleLine(BA.ObjectToCharSequence(_fline));
lapLineCount = (int) (lapLineCount+1);
_fline = mostCurrent.lapReader.ReadLine();
 }
;
mostCurrent.lapReader.Close();
 };
return "";
}
/**
 * Moves the info date back one day, wrapping day 0 to 31 of the previous month and month 0 to 12
 * of the previous year. Going back from 2013-01-01 leaves 2012-12-31 in the fields and returns
 * with no search or reload.
 */
public static String  _datedownbutton_click() throws Exception{
infoDay = (int) (infoDay-1);
if (infoDay==0) { 
infoDay = (int) (31);
infoMonth = (int) (infoMonth-1);
if (infoMonth==0) { 
infoMonth = (int) (12);
infoYear = (int) (infoYear-1);
if (infoYear==2012) { 
return "";
 };
 };
 };
// The mode comes from the text of _infolabel. After _drawspeedgraph sets it to a speed caption
// neither branch matches, and only _refreshview runs.
if (mostCurrent._infolabel.getText().equals("Info Display")) { 
_refreshinfofilename();
 };
if (mostCurrent._infolabel.getText().equals("Lap Display")) { 
_findlapfilename();
 };
_refreshview();
return "";
}
/**
 * The key is built before stepping. If today is 2014-03-07 and the info date is the same, the key
 * "20140307" matches currentDateKey and nothing moves. Wrapping runs day 32 to 1 and month 13 to 1
 * of the next year.
 */
public static String  _dateupbutton_click() throws Exception{
infoDateKey = BA.NumberToString(infoYear)+Common.NumberFormat(infoMonth,2,0)+Common.NumberFormat(infoDay,2,0);
// no stepping past today
if ((infoDateKey).equals(currentDateKey)) { 
return "";
 };
infoDay = (int) (infoDay+1);
if (infoDay==32) { 
infoDay = (int) (1);
infoMonth = (int) (infoMonth+1);
if (infoMonth==13) { 
infoMonth = (int) (1);
infoYear = (int) (infoYear+1);
if (infoYear==2013) { 
return "";
 };
 };
 };
// In lap mode the info date is still stepped above, while _advancelapfilename searches forward
// from the lap date fields.
if (mostCurrent._infolabel.getText().equals("Info Display")) { 
_advanceinfofilename();
 };
if (mostCurrent._infolabel.getText().equals("Lap Display")) { 
_advancelapfilename();
 };
_refreshview();
return "";
}
/**
 * Builds the JLData name for the info date and walks back one day at a time until that file exists
 * in the chosen directory, then stores the name and shows the date as yyyy:MM:dd. From 2014-03-01
 * with no file it tries 2014-02-31, 02-30 and 02-29 in turn.
 */
public static String  _refreshinfofilename() throws Exception{
String _filename = "";
// The path is relative to the storage directory chosen below.
_filename = "moonc.mobi/calriro/JLData-"+BA.NumberToString(infoYear)+Common.NumberFormat(infoMonth,2,0)+Common.NumberFormat(infoDay,2,0)+".txt";
if (mostCurrent.mainRef._storagestate==1) { 
// step back one day at a time until a data file exists
while (File.Exists(File.getDirRootExternal(),_filename)==false) {
infoDay = (int) (infoDay-1);
if (infoDay==0) { 
infoDay = (int) (31);
infoMonth = (int) (infoMonth-1);
if (infoMonth==0) { 
infoMonth = (int) (12);
infoYear = (int) (infoYear-1);
if (infoYear<2013) { 
// Reaching 2012 or earlier returns without setting infoFileName or the date label, so the
// previous name stays in use. On a first run that name is empty.
return "";
 };
 };
 };
_filename = "moonc.mobi/calriro/JLData-"+BA.NumberToString(infoYear)+Common.NumberFormat(infoMonth,2,0)+Common.NumberFormat(infoDay,2,0)+".txt";
 }
;
 };
if (mostCurrent.mainRef._storagestate==2) { 
while (File.Exists(File.getDirInternal(),_filename)==false) {
infoDay = (int) (infoDay-1);
if (infoDay==0) { 
infoDay = (int) (31);
infoMonth = (int) (infoMonth-1);
if (infoMonth==0) { 
infoMonth = (int) (12);
infoYear = (int) (infoYear-1);
if (infoYear<2013) { 
return "";
 };
 };
 };
_filename = "moonc.mobi/calriro/JLData-"+BA.NumberToString(infoYear)+Common.NumberFormat(infoMonth,2,0)+Common.NumberFormat(infoDay,2,0)+".txt";
 }
;
 };
// With a storage state other than 1 or 2 the name built from the unchanged date is stored without
// a file check.
infoFileName = _filename;
mostCurrent._datelabel.setText(BA.ObjectToCharSequence(BA.NumberToString(infoYear)+":"+Common.NumberFormat(infoMonth,2,0)+":"+Common.NumberFormat(infoDay,2,0)));
return "";
}
/**
 * Forward counterpart of _refreshinfofilename: it leaves the name as it is if the current day's
 * file exists, and otherwise steps ahead until a file exists.
 */
public static String  _advanceinfofilename() throws Exception{
String _filename = "";
_filename = "moonc.mobi/calriro/JLData-"+BA.NumberToString(infoYear)+Common.NumberFormat(infoMonth,2,0)+Common.NumberFormat(infoDay,2,0)+".txt";
if (mostCurrent.mainRef._storagestate==1) { 
// step forward one day at a time until a data file exists
while (File.Exists(File.getDirRootExternal(),_filename)==false) {
infoDay = (int) (infoDay+1);
if (infoDay==32) { 
infoDay = (int) (1);
infoMonth = (int) (infoMonth+1);
if (infoMonth==13) { 
infoMonth = (int) (1);
infoYear = (int) (infoYear+1);
// The bound checks only the year, so days after today in the current year are probed until the
// year passes currentYear. Returning here leaves infoFileName and the label unchanged while the
// info fields keep the stepped date.
if (infoYear>currentYear) { 
return "";
 };
 };
 };
searchDateKey = BA.NumberToString(infoYear)+Common.NumberFormat(infoMonth,2,0)+Common.NumberFormat(infoDay,2,0);
_filename = "moonc.mobi/calriro/JLData-"+BA.NumberToString(infoYear)+Common.NumberFormat(infoMonth,2,0)+Common.NumberFormat(infoDay,2,0)+".txt";
 }
;
 };
if (mostCurrent.mainRef._storagestate==2) { 
while (File.Exists(File.getDirInternal(),_filename)==false) {
infoDay = (int) (infoDay+1);
if (infoDay==32) { 
infoDay = (int) (1);
infoMonth = (int) (infoMonth+1);
if (infoMonth==13) { 
infoMonth = (int) (1);
infoYear = (int) (infoYear+1);
if (infoYear>currentYear) { 
return "";
 };
 };
 };
searchDateKey = BA.NumberToString(infoYear)+Common.NumberFormat(infoMonth,2,0)+Common.NumberFormat(infoDay,2,0);
_filename = "moonc.mobi/calriro/JLData-"+BA.NumberToString(infoYear)+Common.NumberFormat(infoMonth,2,0)+Common.NumberFormat(infoDay,2,0)+".txt";
 }
;
 };
infoFileName = _filename;
mostCurrent._datelabel.setText(BA.ObjectToCharSequence(BA.NumberToString(infoYear)+":"+Common.NumberFormat(infoMonth,2,0)+":"+Common.NumberFormat(infoDay,2,0)));
return "";
}
/**
 * Lap counterpart of _refreshinfofilename; it also records lapDateKey for the date found.
 */
public static String  _findlapfilename() throws Exception{
String _filename = "";
// The search starts at the info date, so the file, the lap date, its key and the label agree.
lapYear = infoYear;
lapMonth = infoMonth;
lapDay = infoDay;
// The first name uses the info fields, which equal the lap fields at this point.
_filename = "moonc.mobi/calriro/JLLap-"+BA.NumberToString(infoYear)+Common.NumberFormat(infoMonth,2,0)+Common.NumberFormat(infoDay,2,0)+".txt";
if (mostCurrent.mainRef._storagestate==1) { 
// step back one day at a time until a lap file exists
while (File.Exists(File.getDirRootExternal(),_filename)==false) {
lapDay = (int) (lapDay-1);
if (lapDay==0) { 
lapDay = (int) (31);
lapMonth = (int) (lapMonth-1);
if (lapMonth==0) { 
lapMonth = (int) (12);
lapYear = (int) (lapYear-1);
if (lapYear<2013) { 
return "";
 };
 };
 };
_filename = "moonc.mobi/calriro/JLLap-"+BA.NumberToString(lapYear)+Common.NumberFormat(lapMonth,2,0)+Common.NumberFormat(lapDay,2,0)+".txt";
 }
;
 };
if (mostCurrent.mainRef._storagestate==2) { 
while (File.Exists(File.getDirInternal(),_filename)==false) {
lapDay = (int) (lapDay-1);
if (lapDay==0) { 
lapDay = (int) (31);
lapMonth = (int) (lapMonth-1);
if (lapMonth==0) { 
lapMonth = (int) (12);
lapYear = (int) (lapYear-1);
if (lapYear<2013) { 
return "";
 };
 };
 };
_filename = "moonc.mobi/calriro/JLLap-"+BA.NumberToString(lapYear)+Common.NumberFormat(lapMonth,2,0)+Common.NumberFormat(lapDay,2,0)+".txt";
 }
;
 };
lapFileName = _filename;
lapDateKey = BA.NumberToString(lapYear)+Common.NumberFormat(lapMonth,2,0)+Common.NumberFormat(lapDay,2,0);
mostCurrent._datelabel.setText(BA.ObjectToCharSequence(BA.NumberToString(lapYear)+":"+Common.NumberFormat(lapMonth,2,0)+":"+Common.NumberFormat(lapDay,2,0)));
return "";
}
/**
 * Steps the lap date forward until a JLLap file exists, with the same year-only bound as
 * _advanceinfofilename; on that return lapFileName and the label stay unchanged.
 */
public static String  _advancelapfilename() throws Exception{
String _filename = "";
_filename = "moonc.mobi/calriro/JLLap-"+BA.NumberToString(lapYear)+Common.NumberFormat(lapMonth,2,0)+Common.NumberFormat(lapDay,2,0)+".txt";
if (mostCurrent.mainRef._storagestate==1) { 
// step forward one day at a time until a lap file exists
while (File.Exists(File.getDirRootExternal(),_filename)==false) {
lapDay = (int) (lapDay+1);
if (lapDay==32) { 
lapDay = (int) (1);
lapMonth = (int) (lapMonth+1);
if (lapMonth==13) { 
lapMonth = (int) (1);
lapYear = (int) (lapYear+1);
if (lapYear>currentYear) { 
return "";
 };
 };
 };
searchDateKey = BA.NumberToString(lapYear)+Common.NumberFormat(lapMonth,2,0)+Common.NumberFormat(lapDay,2,0);
_filename = "moonc.mobi/calriro/JLLap-"+BA.NumberToString(lapYear)+Common.NumberFormat(lapMonth,2,0)+Common.NumberFormat(lapDay,2,0)+".txt";
 }
;
 };
if (mostCurrent.mainRef._storagestate==2) { 
while (File.Exists(File.getDirInternal(),_filename)==false) {
lapDay = (int) (lapDay+1);
if (lapDay==32) { 
lapDay = (int) (1);
lapMonth = (int) (lapMonth+1);
if (lapMonth==13) { 
lapMonth = (int) (1);
lapYear = (int) (lapYear+1);
if (lapYear>currentYear) { 
return "";
 };
 };
 };
searchDateKey = BA.NumberToString(lapYear)+Common.NumberFormat(lapMonth,2,0)+Common.NumberFormat(lapDay,2,0);
_filename = "moonc.mobi/calriro/JLLap-"+BA.NumberToString(lapYear)+Common.NumberFormat(lapMonth,2,0)+Common.NumberFormat(lapDay,2,0)+".txt";
 }
;
 };
lapFileName = _filename;
mostCurrent._datelabel.setText(BA.ObjectToCharSequence(BA.NumberToString(lapYear)+":"+Common.NumberFormat(lapMonth,2,0)+":"+Common.NumberFormat(lapDay,2,0)));
return "";
}
/**
 * Sets the current, info and lap dates to today, so any later search starts from today.
 */
public static String  _initdates() throws Exception{
currentYear = DateTime.GetYear(DateTime.getNow());
currentMonth = DateTime.GetMonth(DateTime.getNow());
currentDay = DateTime.GetDayOfMonth(DateTime.getNow());
currentDateKey = BA.NumberToString(currentYear)+Common.NumberFormat(currentMonth,2,0)+Common.NumberFormat(currentDay,2,0);
infoYear = DateTime.GetYear(DateTime.getNow());
infoMonth = DateTime.GetMonth(DateTime.getNow());
infoDay = DateTime.GetDayOfMonth(DateTime.getNow());
lapYear = DateTime.GetYear(DateTime.getNow());
lapMonth = DateTime.GetMonth(DateTime.getNow());
lapDay = DateTime.GetDayOfMonth(DateTime.getNow());
initialInfoDateKey = BA.NumberToString(infoYear)+Common.NumberFormat(infoMonth,2,0)+Common.NumberFormat(infoDay,2,0);
return "";
}
/**
 * Fills the list for the current mode, or clears it when that mode has no file name. Unlike
 * _refreshview it leaves any graph as it is.
 */
public static String  _refreshlist() throws Exception{
if (mostCurrent._infolabel.getText().equals("Lap Display")) { 
if ((lapFileName).equals("") == false) { 
_loadlaplines();
_loadlaplist();
 }else {
mostCurrent._infolistview1.Clear();
 };
 }else {
if ((infoFileName).equals("") == false) { 
_loadinfolines();
_loadinfolist();
 }else {
mostCurrent._infolistview1.Clear();
 };
 };
return "";
}
/**
 * In info mode, when the button reads "Table" (a graph is showing), the old graph view is removed
 * and a new one is drawn. _loadinfolines runs first, so the graph reads the new infoLineCount.
 */
public static String  _refreshview() throws Exception{
if (mostCurrent._infolabel.getText().equals("Lap Display")) { 
if ((lapFileName).equals("") == false) { 
_loadlaplines();
_loadlaplist();
 }else {
mostCurrent._infolistview1.Clear();
 };
 }else {
if ((infoFileName).equals("") == false) { 
_loadinfolines();
_loadinfolist();
 }else {
mostCurrent._infolistview1.Clear();
 };
if (mostCurrent._graphbutton.getText().equals("Table")) { 
if (mostCurrent.graphImageView.IsInitialized()) { 
mostCurrent.graphImageView.RemoveView();
 };
if ((infoFileName).equals("") == false) { 
_drawspeedgraph();
 };
 };
 };
return "";
}
/**
 * The lap search starts from the info date found here, not from today. The list is loaded only
 * when an info file was found, so in lap mode without any info file the list is left as it was.
 */
public static String  _refreshall() throws Exception{
_initdates();
_refreshinfofilename();
_findlapfilename();
if ((infoFileName).equals("") == false) { 
_refreshlist();
 };
return "";
}
/**
 * Reads the first infoLineCount lines of infoFileName and raises maxSpeed from field 7. The file
 * must still have that many lines, each with at least eight ';' fields, otherwise parsing fails
 * with an exception.
 */
public static String  _computemaxspeed() throws Exception{
String[] _summarydata = null;
int _i = 0;
double _fspeed = 0;
boolean _fileexists = false;
String _fline = "";
_summarydata = new String[(int) (14)];
Arrays.fill(_summarydata,"");
_fileexists = false;
if (mostCurrent.mainRef._storagestate==1) { 
if (File.Exists(File.getDirRootExternal(),infoFileName)) { 
mostCurrent.infoReader.Initialize((java.io.InputStream)(File.OpenInput(File.getDirRootExternal(),infoFileName).getObject()));
_fileexists = true;
 };
 };
if (mostCurrent.mainRef._storagestate==2) { 
if (File.Exists(File.getDirInternal(),infoFileName)) { 
mostCurrent.infoReader.Initialize((java.io.InputStream)(File.OpenInput(File.getDirInternal(),infoFileName).getObject()));
_fileexists = true;
 };
 };
if (_fileexists) { 
{
final int step12 = 1;
final int limit12 = infoLineCount;
for (_i = (int) (1); (step12 > 0 && _i <= limit12) || (step12 < 0 && _i >= limit12); _i = ((int)(0 + _i + step12)) ) {
_fline = mostCurrent.infoReader.ReadLine();
_summarydata = Regex.Split(";",_fline);
// The raw field value is used, before the miles conversion that _drawspeedgraph applies to the
// plotted values.
_fspeed = (double)(Double.parseDouble(_summarydata[(int) (7)]));
if (_fspeed>maxSpeed) { 
// For speeds 9.4 then 12.2: 9.4 sets 10.4, 12.2 exceeds it and sets 13.2, and the rounding below
// turns 14.2 into 14.
maxSpeed = _fspeed+1;
 };
 }
};
maxSpeed = (double)(Double.parseDouble(Common.NumberFormat(maxSpeed+1,(int) (3),(int) (0))));
mostCurrent.infoReader.Close();
 };
return "";
}
/**
 * Runs once per new instance through the globals event. It allocates new wrappers and resets the
 * dates, but the file names and counts set by _process_globals keep their values.
 */
public static String  _globals() throws Exception{
mostCurrent.graphImageButton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._manualbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._datedownbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._datelabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._dateupbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._graphbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._infodownbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._infolabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._infolistview1 = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._infoupbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._joggernamelabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._mapbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._sresultsbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent.webView = new anywheresoftware.b4a.objects.WebViewWrapper();
drawX = 0;
mostCurrent.graphCanvas = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
mostCurrent.graphImageView = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent.infoReader = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
mostCurrent.summaryReader = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
mostCurrent.lapReader = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
infoYear = (int) (0);
infoMonth = (int) (0);
infoDay = (int) (0);
lapYear = (int) (0);
lapMonth = (int) (0);
lapDay = (int) (0);
currentYear = (int) (0);
currentMonth = (int) (0);
currentDay = (int) (0);
currentDateKey = "";
infoDateKey = "";
initialInfoDateKey = "";
searchDateKey = "";
maxSpeed = 0;
unusedText = "";
return "";
}
/**
 * The button shows "Table" while the graph is visible, and "Graph" otherwise. Hiding removes the
 * image view but does not restore the caption that _drawspeedgraph wrote into _infolabel.
 */
public static String  _graphbutton_click() throws Exception{
if (mostCurrent._graphbutton.getText().equals("Graph")) { 
mostCurrent._graphbutton.setText(BA.ObjectToCharSequence("Table"));
_drawspeedgraph();
 }else {
mostCurrent._graphbutton.setText(BA.ObjectToCharSequence("Graph"));
if (mostCurrent.graphImageView.IsInitialized()) { 
mostCurrent.graphImageView.RemoveView();
 };
 };
return "";
}
/**
 * Toggles between info and lap mode; from a speed caption it goes to "Info Display".
 * _infoupbutton_click does the same.
 */
public static String  _infodownbutton_click() throws Exception{
if (mostCurrent._infolabel.getText().equals("Info Display")) { 
mostCurrent._infolabel.setText(BA.ObjectToCharSequence("Lap Display"));
 }else {
mostCurrent._infolabel.setText(BA.ObjectToCharSequence("Info Display"));
 };
_refreshview();
return "";
}
public static String  _infoupbutton_click() throws Exception{
if (mostCurrent._infolabel.getText().equals("Info Display")) { 
mostCurrent._infolabel.setText(BA.ObjectToCharSequence("Lap Display"));
 }else {
mostCurrent._infolabel.setText(BA.ObjectToCharSequence("Info Display"));
 };
_refreshview();
return "";
}
/**
 * Draws speed and average speed for the info file onto a new image view placed over the list. It
 * calls _computemaxspeed for the scale, copies the lines into a table, then draws the grid, the
 * axis labels and two polylines.
 */
public static String  _drawspeedgraph() throws Exception{
String[][] _lastinfo = null;
boolean _fileexists = false;
String[] _splitfline = null;
String _fline = "";
int _i = 0;
int _yscalemax = 0;
int _ychartmax = 0;
maxSpeed = 0;
_computemaxspeed();
// Rows 1 to infoLineCount are filled, and the plot reads up to row infoLineCount; the extra rows
// keep those indexes in range, and row 0 is unused.
_lastinfo = new String[(int) (infoLineCount+4)][];
{
int d0 = _lastinfo.length;
for (int i0 = 0;i0 < d0;i0++) {
_lastinfo[i0] = new String[(int) (6)];
Arrays.fill(_lastinfo[i0],"");
}
};
_splitfline = new String[(int) (14)];
Arrays.fill(_splitfline,"");
// The mode caption in _infolabel is replaced here; the mode checks elsewhere then match neither
// mode.
if ((mostCurrent.serviceTimerRef._unitslabel).equals("En-Miles")) { 
mostCurrent._infolabel.setText(BA.ObjectToCharSequence("Speed miles/hr"));
 }else {
mostCurrent._infolabel.setText(BA.ObjectToCharSequence("Speed km/hr"));
 };
_fileexists = false;
if (mostCurrent.mainRef._storagestate==1) { 
if (File.Exists(File.getDirRootExternal(),infoFileName)) { 
mostCurrent.infoReader.Initialize((java.io.InputStream)(File.OpenInput(File.getDirRootExternal(),infoFileName).getObject()));
_fileexists = true;
 };
 };
if (mostCurrent.mainRef._storagestate==2) { 
if (File.Exists(File.getDirInternal(),infoFileName)) { 
mostCurrent.infoReader.Initialize((java.io.InputStream)(File.OpenInput(File.getDirInternal(),infoFileName).getObject()));
_fileexists = true;
 };
 };
if (_fileexists) { 
{
final int step33 = 1;
final int limit33 = infoLineCount;
for (_i = (int) (1); (step33 > 0 && _i <= limit33) || (step33 < 0 && _i >= limit33); _i = ((int)(0 + _i + step33)) ) {
_fline = mostCurrent.infoReader.ReadLine();
_splitfline = Regex.Split(";",_fline);
// Table columns: 1 holds field 0, 2 holds the speed from field 7, 3 the average from field 8. With
// miles both are divided by the timer module's unit factor; with another unit label they stay
// empty.
_lastinfo[_i][(int) (1)] = _splitfline[(int) (0)];
if ((mostCurrent.serviceTimerRef._unitslabel).equals("En-Km")) { 
_lastinfo[_i][(int) (2)] = _splitfline[(int) (7)];
_lastinfo[_i][(int) (3)] = _splitfline[(int) (8)];
 };
if ((mostCurrent.serviceTimerRef._unitslabel).equals("En-Miles")) { 
_lastinfo[_i][(int) (2)] = BA.NumberToString((Double.parseDouble(_splitfline[(int) (7)]))/(double)mostCurrent.serviceTimerRef._unitfactor);
_lastinfo[_i][(int) (3)] = BA.NumberToString((Double.parseDouble(_splitfline[(int) (8)]))/(double)mostCurrent.serviceTimerRef._unitfactor);
 };
 }
};
mostCurrent.infoReader.Close();
 };
// A new image view is created on every draw, so callers remove the previous one first.
mostCurrent.graphImageView.Initialize(mostCurrent.activityBA,"ImageGraph");
mostCurrent._activity.AddView((android.view.View)(mostCurrent.graphImageView.getObject()),mostCurrent._infolistview1.getLeft(),mostCurrent._infolistview1.getTop(),mostCurrent._infolistview1.getWidth(),mostCurrent._infolistview1.getHeight());
mostCurrent.graphCanvas.Initialize((android.view.View)(mostCurrent.graphImageView.getObject()));
mostCurrent.graphCanvas.DrawColor(Common.Colors.LightGray);
// pick the y-axis scale from the highest speed
if (maxSpeed<=15) { 
_yscalemax = (int) (15);
_ychartmax = (int) (14);
 };
if (maxSpeed>15 && maxSpeed<=30) { 
_yscalemax = (int) (30);
_ychartmax = (int) (28);
 };
if (maxSpeed>30 && maxSpeed<=45) { 
_yscalemax = (int) (45);
_ychartmax = (int) (42);
 };
if (maxSpeed>45 && maxSpeed<=60) { 
_yscalemax = (int) (60);
_ychartmax = (int) (56);
 };
if (maxSpeed>60 && maxSpeed<=75) { 
_yscalemax = (int) (75);
_ychartmax = (int) (70);
 };
if (maxSpeed>75 && maxSpeed<=90) { 
_yscalemax = (int) (90);
_ychartmax = (int) (84);
 };
if (maxSpeed>90 && maxSpeed<=105) { 
_yscalemax = (int) (105);
_ychartmax = (int) (98);
 };
if (maxSpeed>105 && maxSpeed<=120) { 
_yscalemax = (int) (120);
_ychartmax = (int) (112);
 };
if (maxSpeed>120 && maxSpeed<=135) { 
_yscalemax = (int) (135);
_ychartmax = (int) (126);
 };
if (maxSpeed>135) { 
_yscalemax = (int) (225);
_ychartmax = (int) (210);
 };
// vertical grid lines
{
// Twenty vertical lines, at x = 15 to 300 dip in steps of 15, from the top down to 225 dip; a
// stroke width of 0 draws a hairline.
final int step89 = Common.DipToCurrent((int) (15));
final int limit89 = Common.DipToCurrent((int) (285));
for (drawX = Common.DipToCurrent((int) (0)); (step89 > 0 && drawX <= limit89) || (step89 < 0 && drawX >= limit89); drawX = ((int)(0 + drawX + step89)) ) {
mostCurrent.graphCanvas.DrawLine((float) (drawX+Common.DipToCurrent((int) (15))),(float) (Common.DipToCurrent((int) (0))),(float) (drawX+Common.DipToCurrent((int) (15))),(float) (Common.DipToCurrent((int) (225))),Common.Colors.Black,(float) (Common.DipToCurrent((int) (0))));
 }
};
// horizontal grid lines with the speed scale
{
final int step96 = Common.DipToCurrent((int) (15));
final int limit96 = Common.DipToCurrent((int) (210));
for (drawX = Common.DipToCurrent((int) (0)); (step96 > 0 && drawX <= limit96) || (step96 < 0 && drawX >= limit96); drawX = ((int)(0 + drawX + step96)) ) {
mostCurrent.graphCanvas.DrawLine((float) (Common.DipToCurrent((int) (1))),(float) (drawX+Common.DipToCurrent((int) (15))),(float) (Common.DipToCurrent((int) (300))),(float) (drawX+Common.DipToCurrent((int) (15))),Common.Colors.Black,(float) (Common.DipToCurrent((int) (0))));
// Labels follow the plot mapping y = 225 - 225/top × speed. With top 30 and label 28, drawX 0
// gives "28" at y 15 dip, 15 dip gives 28 - 2 = "26", and 210 dip gives "0" at y 225.
mostCurrent.graphCanvas.DrawText(mostCurrent.activityBA,Common.NumberFormat2(_ychartmax-((double)(drawX)/Common.DipToCurrent((int) (225)))*_yscalemax,(int) (1),(int) (0),(int) (0),false),(float) (Common.DipToCurrent((int) (305))),(float) (drawX+Common.DipToCurrent((int) (15))),TypefaceWrapper.DEFAULT,(float) (8),Common.Colors.Black,BA.getEnumFromString(Paint.Align.class,"CENTER"));
 }
};
// At least three lines are needed; segments join point i to i+1 with x = 300 dip / infoLineCount ×
// i. For 4 lines that gives segments from 75 to 150, 150 to 225, and 225 to 300 dip.
if (infoLineCount>2) { 
{
final int step105 = 1;
final int limit105 = (int) (infoLineCount-1);
for (drawX = (int) (1); (step105 > 0 && drawX <= limit105) || (step105 < 0 && drawX >= limit105); drawX = ((int)(0 + drawX + step105)) ) {
mostCurrent.graphCanvas.DrawLine((float) (((double)(Common.DipToCurrent((int) (300)))/infoLineCount)*drawX),(float) (Common.DipToCurrent((int) (225))-((double)(Common.DipToCurrent((int) (225)))/_yscalemax)*Double.parseDouble(_lastinfo[drawX][(int) (2)])),(float) (((double)(Common.DipToCurrent((int) (300)))/infoLineCount)*(drawX+1)),(float) (Common.DipToCurrent((int) (225))-((double)(Common.DipToCurrent((int) (225)))/_yscalemax)*Double.parseDouble(_lastinfo[(int) (drawX+1)][(int) (2)])),Common.Colors.Red,(float) (Common.DipToCurrent((int) (0))));
// Average speed is drawn in blue with a 4 dip stroke, over the red hairline for speed.
mostCurrent.graphCanvas.DrawLine((float) (((double)(Common.DipToCurrent((int) (300)))/infoLineCount)*drawX),(float) (Common.DipToCurrent((int) (225))-((double)(Common.DipToCurrent((int) (225)))/_yscalemax)*Double.parseDouble(_lastinfo[drawX][(int) (3)])),(float) (((double)(Common.DipToCurrent((int) (300)))/infoLineCount)*(drawX+1)),(float) (Common.DipToCurrent((int) (225))-((double)(Common.DipToCurrent((int) (225)))/_yscalemax)*Double.parseDouble(_lastinfo[(int) (drawX+1)][(int) (3)])),Common.Colors.Blue,(float) (Common.DipToCurrent((int) (4))));
 }
};
 };
return "";
}
/**
 * Sets the web module's URL for the current mode and starts it; under a speed caption neither
 * branch runs and the URL set earlier is kept.
 */
public static String  _manualbutton_click() throws Exception{
if (mostCurrent._infolabel.getText().equals("Info Display")) { 
mostCurrent.displayWebRef._url = "https://manual.example/index_files/manualandroid_logs_table.htm";
 };
if (mostCurrent._infolabel.getText().equals("Lap Display")) { 
mostCurrent.displayWebRef._url = "https://manual.example/index_files/manualandroid_lap_table.htm";
 };
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent.displayWebRef.getObject()));
return "";
}
public static String  _mapbutton_click() throws Exception{
// Starts the activity behind sellProRef.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent.sellProRef.getObject()));
return "";
}
/**
 * Resets the counts and file names; _globals does not touch these, so they keep their values when
 * the activity is recreated.
 */
public static String  _process_globals() throws Exception{
infoLineCount = (int) (0);
lapLineCount = (int) (0);
infoFileName = "";
infoSummaryFileName = "";
lapFileName = "";
pendingLabelText = "";
lapDateKey = "";
return "";
}
/**
 * Rebuilds the list from infoFileName: a header line for the unit, then one line per data line
 * until ReadLine returns null. Each line needs at least twelve ';' fields; the jogger label takes
 * field 11 of every line, so the last line wins.
 */
public static String  _loadinfolist() throws Exception{
boolean _fileexists = false;
String _fline = "";
String[] _lineparts = null;
String _displayline = "";
String _displaydist = "";
String _displayspeed = "";
String _displayavgspeed = "";
String _headerline = "";
_lineparts = new String[(int) (14)];
Arrays.fill(_lineparts,"");
mostCurrent._infolistview1.Clear();
if ((mostCurrent.serviceTimerRef._unitslabel).equals("En-Miles")) { 
_headerline = " Time        Dist.    Miles/hr Kcal";
 }else {
_headerline = " Time        Dist.     Km/hr   Kcal";
 };
mostCurrent._infolistview1.getSingleLineLayout().setItemHeight(Common.DipToCurrent((int) (28)));
mostCurrent._infolistview1.AddSingleLine(BA.ObjectToCharSequence(_headerline));
_fileexists = false;
if (mostCurrent.mainRef._storagestate==1) { 
if (File.Exists(File.getDirRootExternal(),infoFileName)) { 
mostCurrent.infoReader.Initialize((java.io.InputStream)(File.OpenInput(File.getDirRootExternal(),infoFileName).getObject()));
_fileexists = true;
 };
 };
if (mostCurrent.mainRef._storagestate==2) { 
if (File.Exists(File.getDirInternal(),infoFileName)) { 
mostCurrent.infoReader.Initialize((java.io.InputStream)(File.OpenInput(File.getDirInternal(),infoFileName).getObject()));
_fileexists = true;
 };
 };
if (_fileexists) { 
_fline = mostCurrent.infoReader.ReadLine();
while ((_fline== null) == false) {
_lineparts = Regex.Split(";",_fline);
// For fields 4 = "12:30", 6 = 3.4, 7 = 9.5, 8 = 8.7, 9 = 210 in km mode the line is "12:30  00003
// 9.5 8.7  210"; distance keeps five integer digits and no decimals.
_displayline = _lineparts[(int) (4)]+"  ";
if ((mostCurrent.serviceTimerRef._unitslabel).equals("En-Miles")) { 
// In miles mode only positive values are divided by the unit factor; zero or negative values are
// shown as read.
if ((double)(Double.parseDouble(_lineparts[(int) (6)]))>0) { 
_displaydist = Common.NumberFormat(((double)(Double.parseDouble(_lineparts[(int) (6)])))/(double)mostCurrent.serviceTimerRef._unitfactor,(int) (5),(int) (0));
 }else {
_displaydist = Common.NumberFormat((double)(Double.parseDouble(_lineparts[(int) (6)])),(int) (5),(int) (0));
 };
if ((double)(Double.parseDouble(_lineparts[(int) (7)]))>0) { 
_displayspeed = Common.NumberFormat(((double)(Double.parseDouble(_lineparts[(int) (7)])))/(double)mostCurrent.serviceTimerRef._unitfactor,(int) (2),(int) (0));
 }else {
_displayspeed = _lineparts[(int) (7)];
 };
if ((double)(Double.parseDouble(_lineparts[(int) (8)]))>0) { 
_displayavgspeed = Common.NumberFormat(((double)(Double.parseDouble(_lineparts[(int) (8)])))/(double)mostCurrent.serviceTimerRef._unitfactor,(int) (2),(int) (0));
 }else {
_displayavgspeed = _lineparts[(int) (8)];
 };
_displayline = _displayline+_displaydist+" "+_displayspeed+"  "+_displayavgspeed+" ";
 }else {
_displayline = _displayline+Common.NumberFormat((double)(Double.parseDouble(_lineparts[(int) (6)])),(int) (5),(int) (0))+" "+_lineparts[(int) (7)]+" "+_lineparts[(int) (8)]+"  ";
 };
_displayline = _displayline+_lineparts[(int) (9)];
mostCurrent._infolistview1.AddSingleLine(BA.ObjectToCharSequence(_displayline));
mostCurrent._joggernamelabel.setText(BA.ObjectToCharSequence(_lineparts[(int) (11)]));
_fline = mostCurrent.infoReader.ReadLine();
 }
;
mostCurrent.infoReader.Close();
mostCurrent._datelabel.setText(BA.ObjectToCharSequence(BA.NumberToString(infoYear)+":"+Common.NumberFormat(infoMonth,2,0)+":"+Common.NumberFormat(infoDay,2,0)));
 };
return "";
}
/**
 * Rebuilds the list from lapFileName with the same header-then-lines flow as _loadinfolist. The
 * lap number from field 11 is padded to three digits (2 becomes "002") and is followed by field 9;
 * distance comes from field 3, speed from field 5 and kcal from field 7.
 */
public static String  _loadlaplist() throws Exception{
boolean _fileexists = false;
String _fline = "";
String[] _lineparts = null;
String _displayline = "";
String _displaydist = "";
String _displayspeed = "";
String _headerline = "";
_lineparts = new String[(int) (14)];
Arrays.fill(_lineparts,"");
mostCurrent._infolistview1.Clear();
if ((mostCurrent.serviceTimerRef._unitslabel).equals("En-Miles")) { 
_headerline = "Lap LapTime LapDist LapSpd(Miles/hr) LapKcal";
 }else {
_headerline = "Lap LapTime LapDist LapSpd(Km/hr)    LapKcal";
 };
mostCurrent._infolistview1.getSingleLineLayout().setItemHeight(Common.DipToCurrent((int) (28)));
mostCurrent._infolistview1.AddSingleLine(BA.ObjectToCharSequence(_headerline));
_fileexists = false;
if (mostCurrent.mainRef._storagestate==1) { 
if (File.Exists(File.getDirRootExternal(),lapFileName)) { 
mostCurrent.lapReader.Initialize((java.io.InputStream)(File.OpenInput(File.getDirRootExternal(),lapFileName).getObject()));
_fileexists = true;
 };
 };
if (mostCurrent.mainRef._storagestate==2) { 
if (File.Exists(File.getDirInternal(),lapFileName)) { 
mostCurrent.lapReader.Initialize((java.io.InputStream)(File.OpenInput(File.getDirInternal(),lapFileName).getObject()));
_fileexists = true;
 };
 };
if (_fileexists) { 
_fline = mostCurrent.lapReader.ReadLine();
while ((_fline== null) == false) {
_lineparts = Regex.Split(";",_fline);
_displayline = Common.NumberFormat2(Double.parseDouble(_lineparts[(int) (11)]),(int) (3),(int) (0),(int) (0),false)+"  "+_lineparts[(int) (9)]+"     ";
if ((mostCurrent.serviceTimerRef._unitslabel).equals("En-Miles")) { 
if ((double)(Double.parseDouble(_lineparts[(int) (3)]))>0) { 
_displaydist = Common.NumberFormat2(((double)(Double.parseDouble(_lineparts[(int) (3)])))/(double)mostCurrent.serviceTimerRef._unitfactor,(int) (4),(int) (0),(int) (0),true);
 }else {
_displaydist = Common.NumberFormat2((double)(Double.parseDouble(_lineparts[(int) (3)])),(int) (4),(int) (0),(int) (0),true);
 };
if ((double)(Double.parseDouble(_lineparts[(int) (5)]))>0) { 
// One fractional digit is both the minimum and the maximum, so 7 shows as "7.0".
_displayspeed = Common.NumberFormat2(((double)(Double.parseDouble(_lineparts[(int) (5)])))/(double)mostCurrent.serviceTimerRef._unitfactor,(int) (1),(int) (1),(int) (1),false);
 }else {
_displayspeed = Common.NumberFormat2((double)(Double.parseDouble(_lineparts[(int) (5)])),(int) (1),(int) (1),(int) (1),false);
 };
_displayline = _displayline+_displaydist+"          "+_displayspeed+"         ";
 }else {
_displayline = _displayline+Common.NumberFormat2((double)(Double.parseDouble(_lineparts[(int) (3)])),(int) (4),(int) (0),(int) (0),true)+"          "+Common.NumberFormat2((double)(Double.parseDouble(_lineparts[(int) (5)])),(int) (1),(int) (1),(int) (1),false)+"         ";
 };
_displayline = _displayline+_lineparts[(int) (7)];
mostCurrent._infolistview1.AddSingleLine(BA.ObjectToCharSequence(_displayline));
// Field 10 of the last lap line ends up in the jogger label; the date label shows the lap date.
mostCurrent._joggernamelabel.setText(BA.ObjectToCharSequence(_lineparts[(int) (10)]));
_fline = mostCurrent.lapReader.ReadLine();
 }
;
mostCurrent.lapReader.Close();
mostCurrent._datelabel.setText(BA.ObjectToCharSequence(BA.NumberToString(lapYear)+":"+Common.NumberFormat(lapMonth,2,0)+":"+Common.NumberFormat(lapDay,2,0)));
 };
return "";
}
/**
 * Reads a JLDataInfo file from the external root whatever the storage state; the day is padded to
 * three digits, so 2014-03-07 gives JLDataInfo-201403007.txt. The first line is parsed into a
 * local; the second replaces infoLineCount.
 */
public static String  _loadinfosummary() throws Exception{
int _currentzone = 0;
infoSummaryFileName = "moonc.mobi/calriro/JLDataInfo-"+BA.NumberToString(infoYear)+Common.NumberFormat(infoMonth,2,0)+Common.NumberFormat(infoDay,(int) (3),(int) (0))+".txt";
mostCurrent.summaryReader.Initialize((java.io.InputStream)(File.OpenInput(File.getDirRootExternal(),infoSummaryFileName).getObject()));
_currentzone = (int) (Double.parseDouble(mostCurrent.summaryReader.ReadLine()));
infoLineCount = (int) (Double.parseDouble(mostCurrent.summaryReader.ReadLine()));
mostCurrent.summaryReader.Close();
return "";
}
public static String  _adjustfontsizes() throws Exception{
// divide out the user's font scale so the layout keeps its designed text sizes
mostCurrent._graphbutton.setTextSize((float) ((double)(mostCurrent._graphbutton.getTextSize())/mostCurrent.mainRef._accessibilityhelper.GetUserFontScale()));
mostCurrent._mapbutton.setTextSize((float) ((double)(mostCurrent._mapbutton.getTextSize())/mostCurrent.mainRef._accessibilityhelper.GetUserFontScale()));
mostCurrent._sresultsbutton.setTextSize((float) ((double)(mostCurrent._sresultsbutton.getTextSize())/mostCurrent.mainRef._accessibilityhelper.GetUserFontScale()));
mostCurrent._manualbutton.setTextSize((float) ((double)(mostCurrent._manualbutton.getTextSize())/mostCurrent.mainRef._accessibilityhelper.GetUserFontScale()));
mostCurrent._datedownbutton.setTextSize((float) ((double)(mostCurrent._datedownbutton.getTextSize())/mostCurrent.mainRef._accessibilityhelper.GetUserFontScale()));
mostCurrent._dateupbutton.setTextSize((float) ((double)(mostCurrent._dateupbutton.getTextSize())/mostCurrent.mainRef._accessibilityhelper.GetUserFontScale()));
mostCurrent._datelabel.setTextSize((float) ((double)(mostCurrent._datelabel.getTextSize())/mostCurrent.mainRef._accessibilityhelper.GetUserFontScale()));
mostCurrent._infoupbutton.setTextSize((float) ((double)(mostCurrent._infoupbutton.getTextSize())/mostCurrent.mainRef._accessibilityhelper.GetUserFontScale()));
mostCurrent._infodownbutton.setTextSize((float) ((double)(mostCurrent._infodownbutton.getTextSize())/mostCurrent.mainRef._accessibilityhelper.GetUserFontScale()));
mostCurrent._infolabel.setTextSize((float) ((double)(mostCurrent._infolabel.getTextSize())/mostCurrent.mainRef._accessibilityhelper.GetUserFontScale()));
mostCurrent._joggernamelabel.setTextSize((float) ((double)(mostCurrent._joggernamelabel.getTextSize())/mostCurrent.mainRef._accessibilityhelper.GetUserFontScale()));
// The list rows also get a 2/3 factor, so 30 at scale 1.0 becomes 20. This runs once per
// LoadLayout in _activity_create, on the freshly loaded views.
mostCurrent._infolistview1.getSingleLineLayout().Label.setTextSize((float) (mostCurrent._infolistview1.getSingleLineLayout().Label.getTextSize()*2.0F/3.0/mostCurrent.mainRef._accessibilityhelper.GetUserFontScale()));
return "";
}
public static String  _sresultsbutton_click() throws Exception{
// Starts the activity behind sResultsRef.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent.sResultsRef.getObject()));
return "";
}
}

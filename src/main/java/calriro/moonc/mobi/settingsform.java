/*
 * Settings screen that edits a set of values held by the servicetimer3 module and writes them back
 * to it. Android callbacks are forwarded to a BA event runtime: onCreate builds the process-wide
 * processBA once and sets a BALayout as the content view. WaitForLayout then polls until that
 * layout has a width, and afterFirstLayout raises globals, activity_create and activity_resume in
 * that order. _activity_create loads the layout, rescales fonts and calls _loadsettings, which
 * fills static working copies and button texts from servicetimer3. Click handlers change those
 * statics, and _savesettingsbutton_click copies them back, saves through commonsubs and restarts
 * the service.
 */
package calriro.moonc.mobi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.Accessibility;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Static fields are shared by every instance of this activity in the process, while instance
 * fields belong to one window; the event handlers further down are static and reach the current
 * window only through mostCurrent.
 */
public class settingsform extends Activity implements B4AActivity{
	/**
	 * The instance in front: set in onCreate and onResume, cleared in onPause unless dontPause is
	 * set. Every static handler dereferences it, so a handler that runs while it is null throws a
	 * NullPointerException.
	 */
	public static settingsform mostCurrent;
	/**
	 * Reset to false by each onCreate and set to true by WaitForLayout just before it calls
	 * afterFirstLayout, so a runnable that is still queued returns instead of running setup a
	 * second time.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised; its value is passed to
	 * activity_create and gates the SHELL event.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Event dispatcher for the whole process. The first onCreate creates it and later instances
	 * reuse it, and nearly every callback below forwards through it.
	 */
	public static BA processBA;
	/**
	 * Per-window dispatcher, created only in afterFirstLayout, so it stays null between onCreate
	 * and the first layout pass; onResume relies on that.
	 */
	BA activityBA;
	ActivityWrapper _activity;
	/**
	 * Filled through addMenuItem; while it is null, onCreateOptionsMenu adds nothing and returns
	 * false.
	 */
	java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes it
     * if it is still alive and is not the new instance.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves mostCurrent set and the activity
     * marked as not paused.
     */
    public static boolean dontPause;
    /**
     * Looked up once on the first key press and cached; null means the lookup has not happened
     * yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

/**
 * Finds the class named after the package plus ".main" by reflection and calls its static
 * initializeProcessGlobals. Any failure, including a missing class or an exception thrown inside
 * it, is rethrown as a RuntimeException, which aborts afterFirstLayout.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }

	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		mostCurrent = this; 
		// Only the first instance in the process builds processBA, loads its event-handler table
		// from this class and records the display density for layout scaling. Later instances
		// reuse it and instead finish a stale earlier instance.
		if (processBA == null) {
           processBA = new BA(this.getApplicationContext(), null, null, "calriro.moonc.mobi", "calriro.moonc.mobi.settingsform");
            processBA.loadHtSubs(this.getClass());
				float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	            BALayout.setDeviceScale(deviceScale);
            
		}
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (settingsform).");
				p.finish();
			}
		}
        // The activity counts as paused until afterFirstLayout or ResumeMessage calls
        // setActivityPaused(false).
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Drops the shared link to any earlier window's activityBA; afterFirstLayout stores the
		// new one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The layout wait is posted here with a 5 ms delay only when startFromActivity returns
        // true; otherwise the runnable is just handed to that helper.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
	        BA.handler.postDelayed(wl, 5);
    }

    private void afterFirstLayout() {
        // A newer instance may have become current while the layout wait was pending; in that case
        // this one does no setup.
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "calriro.moonc.mobi", "calriro.moonc.mobi.settingsform");
		processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
		// Resets the view id counter before any layout is loaded into this window.
		ViewWrapper.lastId = 0;
		_activity = new ActivityWrapper(activityBA, "activity");
		Msgbox.isDismissing = false;
        // In shell mode, SHELL is raised only for the first creation, and CREATE hands the runtime
        // this window's objects before the activity wrapper is reinitialised.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "calriro.moonc.mobi.settingsform", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();		
        // Raises "globals", which reaches _globals and creates fresh view wrappers before
        // activity_create loads the layout into them.
        initializeGlobals();
        
        BA.LogInfo("** Activity (settingsform) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create runs handler code that may start or resume another instance; if this one
		// is no longer current, its resume is skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (settingsform) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Called by reflection on API 11 and later so that menu items added during activity_create
        // appear on the action bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }

		@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when an activity_actionbarhomeclick handler exists;
            // reflection failures are only printed.
            if (processBA.subExists("activity_actionbarhomeclick")) {
				Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke( 
					getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace();
		}
		// A hook that returns true takes over menu building completely.
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			return true;
		if (menuItems == null)
			return false;
		// Each stored item becomes a menu entry with its title and optional icon. On API 11 and
		// later it is shown on the action bar when addToBar is set and there is room.
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// The event is raised as the lower-cased event name plus "_click", for example
			// "mnuSave" becomes "mnusave_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // The action bar home button raises its own event and is consumed. Other items go to super,
    // and their clicks reach the per-item listeners instead.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // The hook's result is ignored, and the method always returns true so the menu is shown.
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 @Override
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
@Override
protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
@Override
public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The event is raised only when a handler exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
}
	/**
	 * Sends the item's title as the sender of the click event, through the UI-thread path of the
	 * dispatcher.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Returns the class object, in the same way this file passes other modules' getObject results
     * to StartActivity.
     */
    public static Class<?> getObject() {
		return settingsform.class;
	}
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook gets the key first; if it returns true, nothing else runs.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// the back key is handled after the current event on newer devices
			if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				// The back key is consumed at once, and the handler is run later from the message
				// queue.
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys run synchronously; when the handler returns false the key falls
				// through to super.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
    private class HandleKeyDelayed implements Runnable {
        int kc;
        @Override
        public void run() {
            runDirectly(kc);
        }
        /**
         * A null or true result from activity_keypress consumes the key. A false result for the
         * back key finishes the activity explicitly, because the default back handling was already
         * bypassed. A false result for any other key returns false so onKeyDown passes it to
         * super.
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
		// Same pattern as onKeyDown, with a cached lookup, but without special handling for the
		// back key.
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
		// Replaces the stored intent so later getIntent calls see the new one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is still null when afterFirstLayout has not run, so no pause event is raised
        // for a window that never finished creating.
        if (_activity == null)
            return;
		// Only the current instance raises activity_pause. The UserClosed argument is
		// isFinishing(), which is true when the window is going away for good.
		if (this == mostCurrent)
        {
            Msgbox.dismiss(true);
            if (!dontPause)
                BA.LogInfo("** Activity (settingsform) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
            else
                BA.LogInfo("** Activity (settingsform) Pause event (activity is not paused). **");
            if (mostCurrent != null)
                processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
            if (!dontPause) {
                processBA.setActivityPaused(true);
                mostCurrent = null;
            }

            // An instance that pauses without finishing is remembered so the next onCreate can
            // finish it.
            if (!activityBA.activity.isFinishing())
			    previousOne = new WeakReference<Activity>(this);
            Msgbox.isDismissing = false;
            processBA.runHook("onpause", this, null);
        }
	}
	
	@Override
	public void onDestroy() {
        super.onDestroy();
		// Cleared whichever instance is destroyed.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // The instance becomes current at once, but its resume event is deferred through
        // ResumeMessage.
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // The first resume event comes from afterFirstLayout, so a message is posted only once
        // activityBA exists.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the instance weakly. When it runs, it does nothing if no instance is current or a
     * different one has become current since it was posted, so only the instance in front is
     * resumed.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		@Override
		public void run() {
            settingsform current = mostCurrent;
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (settingsform) Resume **");
		    if (current == mostCurrent)
                processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		// The result is forwarded to processBA first; the hook then receives only the request and
		// result codes, not the intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Empty arrays raise nothing. For example, two permissions with only the first granted
        // raise two events: the first permission with true, the second with false.
        for (int i = 0; i < permissions.length; i++) {
            // The arrays are read pairwise, one event per permission.
            Object[] params = new Object[] {permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, params);
        }
    }

    /**
     * Checks the layout width every 5 ms until it is nonzero. It stops early when setup has
     * already run or when there is no current instance.
     */
    static class WaitForLayout implements Runnable {
		@Override
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Replaces the layout params with the measured pixel size before setup begins.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
    
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _textwriter = null;
public static long _startmillis = 0L;
public static long _endmillis = 0L;
/**
 * Working copies of the service settings, static and therefore shared by all instances.
 * _loadsettings fills them, click handlers change them, and only _savesettingsbutton_click writes
 * them back; cancel simply finishes and discards them.
 */
public static int _recordinterval = 0;
public static int _weightvalue = 0;
public static int _jogvalue = 0;
public static int _restvalue = 0;
public static int _runvalue = 0;
public static int _pausetime = 0;
public static String _websavetext = "";
/**
 * Compared exactly against 1.0 and 0.9. Any other value leaves the femaleradiobutton text as the
 * layout set it.
 */
public static double _sex = 0;
/**
 * Reset in _globals only; the units text shown on localebutton is kept in
 * servicetimer3._unitslabel.
 */
public static String _locale = "";
public static String _social = "";
public static int _lapsensitivity = 0;
public static int _lapbell = 0;
public static int _delayedstart = 0;
/**
 * _globals sets each of these to a new empty wrapper, and it runs before activity_create loads the
 * "SettingsForm" layout.
 */
public anywheresoftware.b4a.objects.LabelWrapper _recordintlabel = null;
public anywheresoftware.b4a.objects.ButtonWrapper _recordintup = null;
public anywheresoftware.b4a.objects.ButtonWrapper _recordintdispbutton = null;
public anywheresoftware.b4a.objects.ButtonWrapper _recordintdown = null;
public anywheresoftware.b4a.objects.LabelWrapper _weightdisplabel = null;
public anywheresoftware.b4a.objects.ButtonWrapper _weightdispup = null;
public anywheresoftware.b4a.objects.ButtonWrapper _weightdispbutton = null;
public anywheresoftware.b4a.objects.ButtonWrapper _weightdispdown = null;
public anywheresoftware.b4a.objects.LabelWrapper _laplabel = null;
public anywheresoftware.b4a.objects.ButtonWrapper _lapupbutton = null;
public anywheresoftware.b4a.objects.ButtonWrapper _lapsensitivitybutton = null;
public anywheresoftware.b4a.objects.ButtonWrapper _lapdownbutton = null;
public anywheresoftware.b4a.objects.LabelWrapper _intjogglabel1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _intjogglabel2 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _intjoggdispup = null;
public anywheresoftware.b4a.objects.ButtonWrapper _intjoggdispbutton = null;
public anywheresoftware.b4a.objects.ButtonWrapper _intjoggdispdown = null;
public anywheresoftware.b4a.objects.ButtonWrapper _intrestdispup = null;
public anywheresoftware.b4a.objects.ButtonWrapper _intrestdispbutton = null;
public anywheresoftware.b4a.objects.ButtonWrapper _intrestdispdown = null;
public anywheresoftware.b4a.objects.LabelWrapper _savetoweblabel = null;
public anywheresoftware.b4a.objects.ButtonWrapper _savetowebdownbutton = null;
public anywheresoftware.b4a.objects.ButtonWrapper _savetowebbutton = null;
public anywheresoftware.b4a.objects.ButtonWrapper _savetowebupbutton = null;
public anywheresoftware.b4a.objects.LabelWrapper _intrunlabel1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _intrunlabel2 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _intrundispup = null;
public anywheresoftware.b4a.objects.ButtonWrapper _intrundispbutton = null;
public anywheresoftware.b4a.objects.ButtonWrapper _intrundispdown = null;
public anywheresoftware.b4a.objects.ButtonWrapper _intpausedispup = null;
public anywheresoftware.b4a.objects.ButtonWrapper _intpausedispbutton = null;
public anywheresoftware.b4a.objects.ButtonWrapper _intpausedispdown = null;
public anywheresoftware.b4a.objects.LabelWrapper _socialmedialabel = null;
public anywheresoftware.b4a.objects.ButtonWrapper _socialintegrationbutton = null;
public anywheresoftware.b4a.objects.LabelWrapper _imeipascodelabel = null;
public anywheresoftware.b4a.objects.LabelWrapper _joggernamelabel = null;
public anywheresoftware.b4a.objects.EditTextWrapper _joggernamebox = null;
public anywheresoftware.b4a.objects.LabelWrapper _femalelabel = null;
public anywheresoftware.b4a.objects.ButtonWrapper _femaleradiobutton = null;
public anywheresoftware.b4a.objects.ButtonWrapper _lapbellbutton = null;
public anywheresoftware.b4a.objects.ButtonWrapper _delayedstartbutton = null;
public anywheresoftware.b4a.objects.ButtonWrapper _savesettingsbutton = null;
public anywheresoftware.b4a.objects.ButtonWrapper _localebutton = null;
public anywheresoftware.b4a.objects.ButtonWrapper _manualbutton = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cancelbutton = null;
/**
 * References to other modules. This file uses servicetimer3 for the settings, commonsubs for
 * saving, and sellproform and displaywebform as activities to start.
 */
public calriro.moonc.mobi.main _main = null;
public calriro.moonc.mobi.commonsubs _commonsubs = null;
public calriro.moonc.mobi.watchesform _watchesform = null;
public calriro.moonc.mobi.servicetimer3 _servicetimer3 = null;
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
public calriro.moonc.mobi.reportuploadorig _reportuploadorig = null;
public calriro.moonc.mobi.screensaverpage _screensaverpage = null;
public calriro.moonc.mobi.timezoneoffsetcalculation _timezoneoffsetcalculation = null;
public calriro.moonc.mobi.watchprogressmodule _watchprogressmodule = null;
public calriro.moonc.mobi.httputils2service _httputils2service = null;

/**
 * Runs on every creation, ignoring _firsttime. It loads the layout, rescales fonts from the
 * activity's root view (wrapped as a panel), then fills the form.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("SettingsForm",mostCurrent.activityBA);
_scalefonts((PanelWrapper)(AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(mostCurrent._activity.getObject()))));
_loadsettings();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Reloads from the service on every resume, so edits that were not saved are overwritten by the
 * service's values.
 */
public static String  _activity_resume() throws Exception{
_loadsettings();
return "";
}
/**
 * Resets the service's _reccount to 0 and finishes without writing anything back.
 */
public static String  _cancelbutton_click() throws Exception{
mostCurrent._servicetimer3._reccount /*int*/  = (int) (0);
mostCurrent._activity.Finish();
return "";
}
public static String  _chimeronbutton_click() throws Exception{
return "";
}
/**
 * Opens sellproform; _delayedstart is not changed here.
 */
public static String  _delayedstartbutton_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._sellproform.getObject()));
return "";
}
// copies the service's current settings into the form
public static String  _loadsettings() throws Exception{
// Mind the crossed names: _restvalue holds _pauseminutes, _runvalue holds _runseconds and
// _pausetime holds _restseconds, and _savesettingsbutton_click writes them back along the same
// pairs.
mostCurrent._servicetimer3._reccount /*int*/  = (int) (0);
_recordinterval = mostCurrent._servicetimer3._timerseconds /*int*/ ;
_weightvalue = mostCurrent._servicetimer3._weightindex /*int*/ ;
_jogvalue = mostCurrent._servicetimer3._joggminutes /*int*/ ;
_restvalue = mostCurrent._servicetimer3._pauseminutes /*int*/ ;
_runvalue = mostCurrent._servicetimer3._runseconds /*int*/ ;
_pausetime = mostCurrent._servicetimer3._restseconds /*int*/ ;
_sex = mostCurrent._servicetimer3._caloriefactor /*double*/ ;
_websavetext = mostCurrent._servicetimer3._savetoweb /*String*/ ;
_social = mostCurrent._servicetimer3._dataupload /*String*/ ;
_lapsensitivity = mostCurrent._servicetimer3._lapsensitivity /*int*/ ;
_lapbell = mostCurrent._servicetimer3._lapbell /*int*/ ;
_delayedstart = mostCurrent._servicetimer3._delayedstart /*int*/ ;
mostCurrent._recordintdispbutton.setText(BA.ObjectToCharSequence(_recordinterval));
mostCurrent._weightdispbutton.setText(BA.ObjectToCharSequence(_weightvalue));
mostCurrent._intjoggdispbutton.setText(BA.ObjectToCharSequence(_jogvalue));
mostCurrent._intrestdispbutton.setText(BA.ObjectToCharSequence(_restvalue));
mostCurrent._intrundispbutton.setText(BA.ObjectToCharSequence(_runvalue));
mostCurrent._intpausedispbutton.setText(BA.ObjectToCharSequence(_pausetime));
mostCurrent._joggernamebox.setText(BA.ObjectToCharSequence(mostCurrent._servicetimer3._activityname /*String*/ ));
// 0.9 marks a female jogger, 1.0 a male one
if (_sex==1.0) { 
mostCurrent._femaleradiobutton.setText(BA.ObjectToCharSequence("No"));};
if (_sex==0.9) { 
mostCurrent._femaleradiobutton.setText(BA.ObjectToCharSequence("Yes"));};
mostCurrent._savetowebbutton.setText(BA.ObjectToCharSequence(_websavetext));
mostCurrent._localebutton.setText(BA.ObjectToCharSequence(mostCurrent._servicetimer3._unitslabel /*String*/ ));
mostCurrent._socialintegrationbutton.setText(BA.ObjectToCharSequence(_social));
// Shows the two service strings joined by " - ".
mostCurrent._imeipascodelabel.setText(BA.ObjectToCharSequence(mostCurrent._servicetimer3._imeicode /*String*/ +" - "+mostCurrent._servicetimer3._pascode /*String*/ ));
// -1 is shown as "off"; any other value is shown as its number, for example 3 shows "3".
if (mostCurrent._servicetimer3._lapsensitivity /*int*/ ==-1) { 
mostCurrent._lapsensitivitybutton.setText(BA.ObjectToCharSequence("off"));
 }else {
mostCurrent._lapsensitivitybutton.setText(BA.ObjectToCharSequence(mostCurrent._servicetimer3._lapsensitivity /*int*/ ));
 };
// 1 shows "BellOff" and 2 shows "BellOn"; any other value leaves the layout's text. delayedstart
// below follows the same pattern with "StartIm" and "StartDel".
if (mostCurrent._servicetimer3._lapbell /*int*/ ==1) { 
mostCurrent._lapbellbutton.setText(BA.ObjectToCharSequence("BellOff"));
 };
if (mostCurrent._servicetimer3._lapbell /*int*/ ==2) { 
mostCurrent._lapbellbutton.setText(BA.ObjectToCharSequence("BellOn"));
 };
if (mostCurrent._servicetimer3._delayedstart /*int*/ ==1) { 
mostCurrent._delayedstartbutton.setText(BA.ObjectToCharSequence("StartIm"));
 };
if (mostCurrent._servicetimer3._delayedstart /*int*/ ==2) { 
mostCurrent._delayedstartbutton.setText(BA.ObjectToCharSequence("StartDel"));
 };
return "";
}
/**
 * Toggles on the current text: "No" becomes 0.9 and "Yes", while any other text, including "Yes",
 * becomes 1.0 and "No".
 */
public static String  _femaleradiobutton_click() throws Exception{
if (mostCurrent._femaleradiobutton.getText().equals("No")) { 
_sex = 0.9;
mostCurrent._femaleradiobutton.setText(BA.ObjectToCharSequence("Yes"));
 }else {
_sex = 1.0;
mostCurrent._femaleradiobutton.setText(BA.ObjectToCharSequence("No"));
 };
return "";
}
/**
 * Raised by initializeGlobals for each new window. It resets the statics to defaults and creates
 * fresh wrappers, and _loadsettings in activity_create refills them.
 */
public static String  _globals() throws Exception{
mostCurrent._textwriter = new File.TextWriterWrapper();
_startmillis = 0L;
_endmillis = 0L;
_recordinterval = 0;
_weightvalue = 0;
_jogvalue = 0;
_restvalue = 0;
_runvalue = 0;
_pausetime = 0;
_locale = "";
_sex = 0.0;
_websavetext = "";
_social = "";
_lapsensitivity = 0;
_lapbell = 0;
_delayedstart = 0;
mostCurrent._recordintlabel = new LabelWrapper();
mostCurrent._recordintup = new ButtonWrapper();
mostCurrent._recordintdispbutton = new ButtonWrapper();
mostCurrent._recordintdown = new ButtonWrapper();
mostCurrent._weightdisplabel = new LabelWrapper();
mostCurrent._weightdispup = new ButtonWrapper();
mostCurrent._weightdispbutton = new ButtonWrapper();
mostCurrent._weightdispdown = new ButtonWrapper();
mostCurrent._laplabel = new LabelWrapper();
mostCurrent._lapupbutton = new ButtonWrapper();
mostCurrent._lapsensitivitybutton = new ButtonWrapper();
mostCurrent._lapdownbutton = new ButtonWrapper();
mostCurrent._intjogglabel1 = new LabelWrapper();
mostCurrent._intjogglabel2 = new LabelWrapper();
mostCurrent._intjoggdispup = new ButtonWrapper();
mostCurrent._intjoggdispbutton = new ButtonWrapper();
mostCurrent._intjoggdispdown = new ButtonWrapper();
mostCurrent._intrestdispup = new ButtonWrapper();
mostCurrent._intrestdispbutton = new ButtonWrapper();
mostCurrent._intrestdispdown = new ButtonWrapper();
mostCurrent._savetoweblabel = new LabelWrapper();
mostCurrent._savetowebdownbutton = new ButtonWrapper();
mostCurrent._savetowebbutton = new ButtonWrapper();
mostCurrent._savetowebupbutton = new ButtonWrapper();
mostCurrent._intrunlabel1 = new LabelWrapper();
mostCurrent._intrunlabel2 = new LabelWrapper();
mostCurrent._intrundispup = new ButtonWrapper();
mostCurrent._intrundispbutton = new ButtonWrapper();
mostCurrent._intrundispdown = new ButtonWrapper();
mostCurrent._intpausedispup = new ButtonWrapper();
mostCurrent._intpausedispbutton = new ButtonWrapper();
mostCurrent._intpausedispdown = new ButtonWrapper();
mostCurrent._socialmedialabel = new LabelWrapper();
mostCurrent._socialintegrationbutton = new ButtonWrapper();
mostCurrent._imeipascodelabel = new LabelWrapper();
mostCurrent._joggernamelabel = new LabelWrapper();
mostCurrent._joggernamebox = new EditTextWrapper();
mostCurrent._femalelabel = new LabelWrapper();
mostCurrent._femaleradiobutton = new ButtonWrapper();
mostCurrent._lapbellbutton = new ButtonWrapper();
mostCurrent._delayedstartbutton = new ButtonWrapper();
mostCurrent._savesettingsbutton = new ButtonWrapper();
mostCurrent._localebutton = new ButtonWrapper();
mostCurrent._manualbutton = new ButtonWrapper();
mostCurrent._cancelbutton = new ButtonWrapper();
return "";
}
public static String  _intjoggdispdown_click() throws Exception{
// No bound is applied, so pressing from 0 gives -1. The same holds for the rest value handlers.
_jogvalue = (int) (_jogvalue-1);
mostCurrent._intjoggdispbutton.setText(BA.ObjectToCharSequence(_jogvalue));
return "";
}
public static String  _intjoggdispup_click() throws Exception{
_jogvalue = (int) (_jogvalue+1);
mostCurrent._intjoggdispbutton.setText(BA.ObjectToCharSequence(_jogvalue));
return "";
}
public static String  _intpausedispdown_click() throws Exception{
_pausetime = (int) (_pausetime-1);
// wraps to 59 once it drops below the run value
if (_pausetime==_runvalue-1) { 
_pausetime = (int) (59);};
mostCurrent._intpausedispbutton.setText(BA.ObjectToCharSequence(_pausetime));
return "";
}
public static String  _intpausedispup_click() throws Exception{
_pausetime = (int) (_pausetime+1);
// wraps back to the run value after 59
if (_pausetime==60) { 
// For example, with run 10, pause 59 goes to 60 and is set to 10, so presses cycle through 10 to
// 59.
_pausetime = _runvalue;};
mostCurrent._intpausedispbutton.setText(BA.ObjectToCharSequence(_pausetime));
return "";
}
public static String  _intrestdispdown_click() throws Exception{
_restvalue = (int) (_restvalue-1);
mostCurrent._intrestdispbutton.setText(BA.ObjectToCharSequence(_restvalue));
return "";
}
public static String  _intrestdispup_click() throws Exception{
_restvalue = (int) (_restvalue+1);
mostCurrent._intrestdispbutton.setText(BA.ObjectToCharSequence(_restvalue));
return "";
}
public static String  _intrundispdown_click() throws Exception{
_runvalue = (int) (_runvalue-1);
// Cycles through 3 to 30: pressing at 3 gives 2, which becomes 30.
if (_runvalue==2) { 
_runvalue = (int) (30);};
mostCurrent._intrundispbutton.setText(BA.ObjectToCharSequence(_runvalue));
return "";
}
public static String  _intrundispup_click() throws Exception{
_runvalue = (int) (_runvalue+1);
// Pressing at 30 gives 31, which becomes 3.
if (_runvalue==31) { 
_runvalue = (int) (3);};
mostCurrent._intrundispbutton.setText(BA.ObjectToCharSequence(_runvalue));
return "";
}
public static String  _lapbellbutton_click() throws Exception{
// Opens sellproform; _lapbell is not changed. The lap up and down and save-to-web up and down
// handlers below do the same and leave their values untouched.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._sellproform.getObject()));
return "";
}
public static String  _lapdownbutton_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._sellproform.getObject()));
return "";
}
public static String  _lapupbutton_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._sellproform.getObject()));
return "";
}
public static String  _localebutton_click() throws Exception{
// Toggles the service field directly rather than a working copy, so the change stays in
// servicetimer3 even if the form is cancelled. Any value other than "En-Km" becomes "En-Km".
if (mostCurrent._servicetimer3._unitslabel /*String*/ .equals("En-Km")) { 
mostCurrent._servicetimer3._unitslabel /*String*/  = "En-Miles";
 }else {
mostCurrent._servicetimer3._unitslabel /*String*/  = "En-Km";
 };
mostCurrent._localebutton.setText(BA.ObjectToCharSequence(mostCurrent._servicetimer3._unitslabel /*String*/ ));
return "";
}
public static String  _manualbutton_click() throws Exception{
// The target address is stored in displaywebform's _url field before that activity is started.
mostCurrent._displaywebform._url /*String*/  = "https://manual.example/index_files/manual_android_settings.htm";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._displaywebform.getObject()));
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _recordintdown_click() throws Exception{
_recordinterval = (int) (_recordinterval-1);
// Keeps the interval at least 1: pressing at 1 gives 0, which is put back to 1. The up handler has
// no upper bound.
if (_recordinterval==0) { 
_recordinterval = (int) (1);};
mostCurrent._recordintdispbutton.setText(BA.ObjectToCharSequence(_recordinterval));
return "";
}
public static String  _recordintup_click() throws Exception{
_recordinterval = (int) (_recordinterval+1);
mostCurrent._recordintdispbutton.setText(BA.ObjectToCharSequence(_recordinterval));
return "";
}
// undoes the user's font scale on all labels and spinners, descending into nested panels
public static String  _scalefonts(PanelWrapper _parent) throws Exception{
// Each text size is divided by the user font scale; for example, 18 with a scale of 1.2 becomes
// 15. Running this twice on the same views would divide twice, and it is called once per freshly
// loaded layout. Nested view groups are handled by recursion.
int _count = _parent.getSize();
for (int _i = 0; _i < _count; _i++) {
ConcreteViewWrapper _v = (ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(_parent.Get(_i))));
if (_v.getObjectOrNull() instanceof ViewGroup) { 
_scalefonts((PanelWrapper)(AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(_v.getObject()))));
 }else if (_v.getObjectOrNull() instanceof TextView) { 
LabelWrapper _label = (LabelWrapper)(AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(_v.getObject())));
double _size = _label.getTextSize();
_label.setTextSize((float) (_size / Accessibility.Accessibility2.GetUserFontScale()));
 }else if (_v.getObjectOrNull() instanceof SpinnerWrapper.B4ASpinner) { 
SpinnerWrapper _spinner = (SpinnerWrapper)(AbsObjectWrapper.ConvertToWrapper(new SpinnerWrapper(), (SpinnerWrapper.B4ASpinner)(_v.getObject())));
double _size = _spinner.getTextSize();
_spinner.setTextSize((float) (_size / Accessibility.Accessibility2.GetUserFontScale()));
 };
}
return "";
}
public static String  _savesettingsbutton_click() throws Exception{
// Copies the working values into the service fields along the same pairs _loadsettings read them
// from. The name is taken from the text box at this moment.
mostCurrent._servicetimer3._reccount /*int*/  = (int) (0);
mostCurrent._servicetimer3._timerseconds /*int*/  = _recordinterval;
mostCurrent._servicetimer3._weightindex /*int*/  = _weightvalue;
mostCurrent._servicetimer3._joggminutes /*int*/  = _jogvalue;
mostCurrent._servicetimer3._pauseminutes /*int*/  = _restvalue;
mostCurrent._servicetimer3._runseconds /*int*/  = _runvalue;
mostCurrent._servicetimer3._restseconds /*int*/  = _pausetime;
mostCurrent._servicetimer3._activityname /*String*/  = mostCurrent._joggernamebox.getText();
mostCurrent._servicetimer3._caloriefactor /*double*/  = _sex;
mostCurrent._servicetimer3._savetoweb /*String*/  = _websavetext;
mostCurrent._servicetimer3._dataupload /*String*/  = _social;
mostCurrent._servicetimer3._lapsensitivity /*int*/  = _lapsensitivity;
mostCurrent._servicetimer3._lapbell /*int*/  = _lapbell;
mostCurrent._servicetimer3._delayedstart /*int*/  = _delayedstart;
// Called only after every field is assigned, so anything it reads from servicetimer3 sees the new
// values.
mostCurrent._commonsubs._savesettings(mostCurrent.activityBA);
// restart the service so that it picks up the new settings
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(mostCurrent._servicetimer3.getObject()));
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(mostCurrent._servicetimer3.getObject()));
// Finishing after the restart returns to the previous screen; the static copies remain but are
// refilled on the next load.
mostCurrent._activity.Finish();
return "";
}
public static String  _savetowebdownbutton_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._sellproform.getObject()));
return "";
}
public static String  _savetowebupbutton_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._sellproform.getObject()));
return "";
}
public static String  _socialintegrationbutton_click() throws Exception{
// Any value other than "No" becomes "No"; "No" becomes the other label.
if (_social.equals("No")) { 
_social = "Facebook";
 }else {
_social = "No";
 };
mostCurrent._socialintegrationbutton.setText(BA.ObjectToCharSequence(_social));
return "";
}
public static String  _weightdispdown_click() throws Exception{
// Steps by 10 and cycles through 50 to 150: pressing at 50 gives 40, which becomes 150.
_weightvalue = (int) (_weightvalue-10);
if (_weightvalue==40) { 
_weightvalue = (int) (150);};
mostCurrent._weightdispbutton.setText(BA.ObjectToCharSequence(_weightvalue));
return "";
}
public static String  _weightdispup_click() throws Exception{
// Pressing at 150 gives 160, which becomes 50.
_weightvalue = (int) (_weightvalue+10);
if (_weightvalue==160) { 
_weightvalue = (int) (50);};
mostCurrent._weightdispbutton.setText(BA.ObjectToCharSequence(_weightvalue));
return "";
}
}

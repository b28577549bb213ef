/*
 * Main screen of a GPS walking/jogging logger, run through the BA event runtime: Android lifecycle
 * callbacks are forwarded to processBA, which dispatches to the underscore-prefixed subs below.
 * onCreate installs a BALayout, and WaitForLayout polls until it has a width. Then
 * afterFirstLayout creates activityBA, runs process and activity globals, and raises
 * activity_create and activity_resume. Startup then chains: _activity_create asks for storage
 * permission, _activity_permissionresult sets _storagestate and calls _startrest, and StartRest
 * places the ad, queries the ad host and asks for location permission before starting location
 * updates and the one-second Timer1 refresh. Screen state is shared with the servicetimer3 module
 * through its public fields (captions, requested phase, position, display texts); the button
 * handlers write them and _timer1_tick reads them.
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
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.Accessibility;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.WebViewWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

import com.rootsoft.locationmanager.LocationManager1;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class main extends Activity implements B4AActivity{
	/**
	 * Instance the static subs act on. Set in onCreate and onResume, and cleared in onPause unless
	 * dontPause is set, so any sub touching views needs a live, current instance.
	 */
	public static main mostCurrent;
	/**
	 * Ensures afterFirstLayout runs once per onCreate; onCreate resets it and WaitForLayout sets
	 * it before calling afterFirstLayout.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create of the process has been raised; it is passed as
	 * that event's first-time flag and then cleared.
	 */
	static boolean isFirst = true;
    /**
     * Makes initializeProcessGlobals reset module state only once per process, however many times
     * the activity is recreated.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide dispatcher, created by the first onCreate and reused by later instances; every
	 * lifecycle hook and sub call goes through it.
	 */
	public static BA processBA;
	/**
	 * Per-instance dispatcher bound to this layout. It stays null until afterFirstLayout runs, and
	 * onResume relies on that to tell whether setup has finished.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Created lazily by addMenuItem and turned into real menu entries in onCreateOptionsMenu.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance paused without finishing; the next onCreate finishes it if it
     * is still alive and is not the new instance.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves mostCurrent and the paused flag
     * untouched.
     */
    public static boolean dontPause;
	
    /**
     * Cached answer of subExists for activity_keypress; null means not looked up yet, so the
     * lookup happens on the first key press only.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	public Common __c = null;
	public LabelWrapper labelOne = null;
	public LabelWrapper labelTwo = null;
	public LabelWrapper labelThree = null;
	public AdViewWrapper adView = null;
	public WebViewWrapper webView1 = null;
	public WebViewWrapper webView2 = null;
	public Phone.PhoneId phoneId = null;
	public LabelWrapper _programnamelabel = null;
	public LabelWrapper _timelabel = null;
	public LabelWrapper _timebox = null;
	public LabelWrapper _timetypelabel = null;
	public LabelWrapper _timeleftbox = null;
	public LabelWrapper _speedlabel = null;
	public LabelWrapper _speedbox = null;
	public LabelWrapper _speedtypelabel = null;
	public LabelWrapper _speedavglabel = null;
	public LabelWrapper _averagespeedbox = null;
	public LabelWrapper _distancelabel = null;
	public LabelWrapper _distancebox = null;
	public LabelWrapper _calcountlabel = null;
	public LabelWrapper _calcountbox = null;
	public LabelWrapper _latlabel = null;
	public LabelWrapper _latbox = null;
	public LabelWrapper _longlabel = null;
	public LabelWrapper _longbox = null;
	public LabelWrapper _commercialadlabel = null;
	public ButtonWrapper _startbutton = null;
	public ButtonWrapper _adbutton = null;
	public ButtonWrapper _intervalbutton = null;
	public ButtonWrapper _settingsmenuitem = null;
	public ButtonWrapper _manualmenuitem = null;
	public ButtonWrapper _groupmenuitem = null;
	public ButtonWrapper _resultsmenuitem = null;
	/**
	 * Set in _activity_create and compared with the latest version read from the ad file to decide
	 * whether to advertise an update.
	 */
	public static int _appversion = 0;
	public static int _layoutheight = 0;
	public static int _latestversion = 0;
	/**
	 * 0 until a permission result arrives, 1 for external storage, 2 for the internal fallback;
	 * _loaddatainfo uses it to choose the directory.
	 */
	public static int _storagestate = 0;
	public static String _androidid = "";
	public static long _lastupdatetime = 0L;
	public static long _starttime = 0L;
	public static long _elapsedtime = 0L;
	public static long _pollinterval = 0L;
	public static long _sampletime = 0L;
	public static double _lastlatitude = 0.0;
	public static double _lastlongitude = 0.0;
	public static Timer _refreshtimer = null;
	public static int _retrycount = 0;
	public static LocationManager1 _locationmanager = null;
	public static File.TextReaderWrapper _cachereader = null;
	public static File.TextReaderWrapper _adreader = null;
	public static File.TextReaderWrapper _adfilereader = null;
	public static File.TextWriterWrapper _adfilewriter = null;
	public static File.TextReaderWrapper _datareader = null;
	public static String _datafilename = "";
	public static int _adcyclecount = 0;
	/**
	 * Page the ad button opens through displaywebform; replaced by links read from the downloaded
	 * ad file.
	 */
	public static String _adtargeturl = "";
	/**
	 * Holds "ADD333" once an ad was received or the ad file ended with END; _resultsmenuitem_click
	 * opens results only in that state.
	 */
	public static String _adstatus = "";
	public static String _adlink = "";
	public static String _adtext = "";
	public static Accessibility.Accessibility2 _accessibilityhelper = null;
	public static RuntimePermissions _permissions = null;
	/**
	 * Becomes 1 in _startlocationupdates, after which every activity_resume asks the location
	 * manager for a fresh position.
	 */
	public static int _locationrequested = 0;
	public static int _locationpermitted = 0;
	public static int _pendingaction = 0;
	/**
	 * Pixels between the bottom of the ad label and the top of the ad button, computed in
	 * StartRest; the banner ad is only loaded when it exceeds 20.
	 */
	public static int _adheightgap = 0;
	public static String _offset = "";
	public static String _yearvalue = "";
	public static String _monthvalue = "";
	public static String _dayofyearvalue = "";
	public commonsubs _commonsubs = null;
	public settingsform _settingsform = null;
	public watchesform _watchesform = null;
	public servicetimer3 _servicetimer3 = null;
	public sellproform _sellproform = null;
	public displaywebform _displaywebform = null;
	public routeonmapform _routeonmapform = null;
	public sresultsform _sresultsform = null;
	public reportuploadorig _reportupload = null;
	public facebookpost _facebookpost = null;
	public facebookcode _facebookcode = null;
	public groupmap _groupmap = null;
	public groupsettings _groupsettings = null;
	public groupview _groupview = null;
	public reportuploadorig _reportuploadorig = null;
	public screensaverpage _screensaverpage = null;
	public timezoneoffsetcalculation _timezoneoffsetcalculation = null;
	public watchprogressmodule _watchprogressmodule = null;
	public httputils2service _httputils2service = null;
	/**
	 * Key blocks cached by xorWithKeyBlocks after its first call; only the fourth block changes
	 * between calls.
	 */
	private static byte[][] keyBlocks;

    @Override
    public void onCreate(Bundle bundle) {
        // super.onCreate must run first; everything after it needs an attached activity.
        super.onCreate(bundle);
        mostCurrent = this;
        // The first creation in a process builds processBA and loads hook subs; any later creation
        // instead finishes a previous instance that is still alive, so only one main is shown.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "calriro.moonc.mobi",
                    "calriro.moonc.mobi.main");
            processBA.loadHtSubs(getClass());
            // Device density is recorded once so later layout scaling in the process uses it.
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity activity = previousOne.get();
            if (activity != null && activity != this) {
                BA.LogInfo("Killing previous instance (main).");
                activity.finish();
            }
        }
        // Treated as paused until afterFirstLayout or a ResumeMessage marks it resumed, so events
        // are not delivered to views that do not exist yet.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the link to the previous instance's activityBA so nothing targets its views while
        // this one is being built.
        processBA.sharedProcessBA.activityBA = null;
        this.layout = new BALayout(this);
        setContentView(this.layout);
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // When the helper returns true the layout poll is posted here after 5 ms; it receives
        // waitForLayout as well, so the poll can also be started from there.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, true)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    private void afterFirstLayout() {
        // Only the instance that is still current continues; if a newer onCreate replaced
        // mostCurrent during the wait, this one builds nothing.
        if (this == mostCurrent) {
            activityBA = new BA(this, layout, processBA, "calriro.moonc.mobi", "calriro.moonc.mobi.main");
            processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
            // Restarts view id numbering before the layout is loaded for this instance.
            ViewWrapper.lastId = 0;
            _activity = new ActivityWrapper(activityBA, "activity");
            Msgbox.isDismissing = false;
            // Shell mode only: raises the SHELL and CREATE events and re-binds the activity
            // wrapper before the normal startup events.
            if (BA.isShellModeRuntimeCheck(processBA)) {
                if (isFirst) {
                    processBA.raiseEvent2(null, true, "SHELL", false);
                }
                processBA.raiseEvent2(null, true, "CREATE", true, "calriro.moonc.mobi.main", processBA, activityBA,
                        _activity, Common.Density, mostCurrent);
                _activity.reinitializeForShell(activityBA, "activity");
            }
            // Order matters: process globals must exist before _globals, and both before
            // activity_create, which uses _permissions and the view wrappers they allocate.
            initializeProcessGlobals();
            initializeGlobals();
            BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
            processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
            // Cleared after the event so later recreations pass false to _activity_create.
            isFirst = false;
            // Checked again because the create event runs arbitrary subs that can change
            // mostCurrent; resume is raised only for the instance still current.
            if (this == mostCurrent) {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (main) Resume **");
                processBA.raiseEvent(null, "activity_resume");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    try {
                        // Called by reflection on API 11+ so the menu is rebuilt after create may
                        // have added items through addMenuItem.
                        Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean handled = false;
        super.onCreateOptionsMenu(menu);
        try {
            // The action-bar home button is enabled only when a handler sub for it exists, and the
            // call is made by reflection; failures are logged and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over menu creation completely; otherwise each stored item
        // becomes a menu entry in insertion order.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu})) {
            handled = true;
        } else if (menuItems != null) {
            for (B4AMenuItem item : menuItems) {
                MenuItem menuItem = menu.add(item.title);
                if (item.drawable != null) {
                    menuItem.setIcon(item.drawable);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    try {
                        if (item.addToBar) {
                            // Items marked addToBar are shown in the action bar when there is
                            // room; set by reflection because the method exists only on API 11+.
                            MenuItem.class.getMethod("setShowAsAction", int.class).invoke(menuItem, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Lower-cased event name; the listener appends "_click" when the item is tapped.
                menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
            }
            // Reports a menu only when items were added; returning false leaves no options menu.
            handled = true;
        }
        return handled;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // Only the action-bar home button is handled here; every other item goes through the
        // per-item click listeners via the superclass.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Always returns true so the menu stays enabled whatever the hook does.
        processBA.runHook("onprepareoptionsmenu", this, new Object[]{menu});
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
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    public static Class<?> getObject() {
        return main.class;
    }

    @Override
    public boolean onKeyDown(int kc, KeyEvent event) {
        boolean handled = true;
        // A hook returning true consumes the key. Otherwise, when an activity_keypress sub exists,
        // it decides; without one the superclass handles the key.
        if (!processBA.runHook("onkeydown", this, new Object[]{kc, event})) {
            if (onKeySubExist == null) {
                onKeySubExist = processBA.subExists("activity_keypress");
            }
            if (onKeySubExist) {
                // On API 18+ the back key is posted instead of handled inline and is reported as
                // consumed straight away; the sub then runs on the next handler message.
                if (kc == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    HandleKeyDelayed delayed = new HandleKeyDelayed();
                    delayed.kc = kc;
                    BA.handler.post(delayed);
                    return handled;
                }
                // Other keys run the sub synchronously. The key is consumed unless the sub returns
                // false for a key other than back, in which case the superclass gets it.
                if (new HandleKeyDelayed().runDirectly(kc)) {
                    return handled;
                }
            }
            handled = super.onKeyDown(kc, event);
        }
        return handled;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled;
        if (processBA.runHook("onkeyup", this, new Object[]{keyCode, event})) {
            handled = true;
        } else {
            if (onKeyUpSubExist == null) {
                onKeyUpSubExist = processBA.subExists("activity_keyup");
            }
            if (onKeyUpSubExist) {
                Boolean eventResult = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
                // A null result, meaning no answer from the sub, counts as consumed, just like
                // true; only an explicit false passes the key to the superclass.
                if (eventResult == null || eventResult) {
                    return true;
                }
            }
            handled = super.onKeyUp(keyCode, event);
        }
        return handled;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest one.
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only an initialized, current instance raises pause; a stale instance pausing after being
        // replaced does nothing here.
        if (_activity != null && this == mostCurrent) {
            // Open message boxes are dismissed before the pause event runs.
            Msgbox.dismiss(true);
            if (!dontPause) {
                BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
            } else {
                BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
            }
            if (mostCurrent != null) {
                processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
            }
            // With dontPause set, the event has already been raised but mostCurrent and the paused
            // flag are kept.
            if (!dontPause) {
                processBA.setActivityPaused(true);
                mostCurrent = null;
            }
            // An instance not finishing is remembered so the next onCreate can finish it.
            if (!activityBA.activity.isFinishing()) {
                previousOne = new WeakReference<>(this);
            }
            Msgbox.isDismissing = false;
            processBA.runHook("onpause", this, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The reference is cleared on any destroy, including one of a newer instance.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // If activityBA is still null, the first layout is pending and afterFirstLayout will raise
        // resume itself; posting here as well would raise it twice.
        if (activityBA != null) {
            ResumeMessage message = new ResumeMessage(mostCurrent);
            BA.handler.post(message);
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // processBA gets the result first so callbacks it registered for startActivityForResult
        // run before the hook.
        processBA.onActivityResult(requestCode, resultCode, intent);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    private static void initializeGlobals() {
        // Raises the globals sub, which allocates fresh view wrappers for this instance.
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // One activity_permissionresult event per requested permission, carrying its name and
        // whether it was granted; both _activity_permissionresult and the WaitFor in
        // CheckLocationPermission receive these events.
        for (int index = 0; index < permissions.length; index++) {
            Object[] args = {permissions[index], grantResults[index] == PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, args);
        }
    }

    public static boolean isAnyActivityVisible() {
        // The non-short-circuit ORs evaluate every listed module's mostCurrent; the result is true
        // when any of them has a current instance.
        boolean visible = false | mostCurrent != null | settingsform.mostCurrent != null | watchesform.mostCurrent != null
                | sellproform.mostCurrent != null | displaywebform.mostCurrent != null
                | routeonmapform.mostCurrent != null | sresultsform.mostCurrent != null
                | reportuploadorig.mostCurrent != null | facebookpost.mostCurrent != null | groupmap.mostCurrent != null
                | groupsettings.mostCurrent != null | groupview.mostCurrent != null;
        return reportuploadorig.mostCurrent != null | visible | screensaverpage.mostCurrent != null;
    }

// Decodes the given bytes with key blocks taken from the package name, version and seed.
public static String xorWithKeyBlocks (byte[] _data,int _seed) throws Exception{
// Integer division truncates, so a seed of 8359 gives 1671 and j = 122679; the last key block is
// built from j.
int _j = _seed / 5 + 121008;
// Package name, version name and version code are read once per process and kept in keyBlocks.
if (keyBlocks == null) { 
keyBlocks = new byte[4][];
keyBlocks[0] = BA.packageName.getBytes("UTF8");
keyBlocks[1] = BA.applicationContext.getPackageManager().getPackageInfo(BA.packageName, 0).versionName.getBytes("UTF8");
if (keyBlocks[1].length==0) { 
keyBlocks[1] = "".getBytes("UTF8");};
// The cast keeps only the low 8 bits of the version code; a code of 300 would become the byte 44.
keyBlocks[2] = new byte[]{(byte) (BA.applicationContext.getPackageManager().getPackageInfo(BA.packageName, 0).versionCode)};
 };
// Rebuilt on every call from the current seed as four big-endian bytes of j.
keyBlocks[3] = new byte[]{(byte) (_j>>>24),(byte) (_j>>>16),(byte) (_j>>>8),(byte) (_j)};
// The caller's array is changed in place: each block is XORed over the data, cycling by index
// modulo the block length. Because XOR is its own inverse, running the same call on the output
// with the same seed restores the input.
for (int _block = 0; _block < 4; _block++) {
try {
for (int _i = 0; _i < _data.length; _i++) {
_data[_i] ^= keyBlocks[_block][_i % keyBlocks[_block].length];
 }
} catch (Exception e) {
throw new RuntimeException(e);
 }
 }
// The combined bytes are read as UTF-8 text.
return new String(_data, "UTF8");
}
public static String  _activity_create(boolean _firsttime) throws Exception{
// Loading the MainPage layout binds the designer views to the wrapper fields used by all other
// subs.
mostCurrent._activity.LoadLayout("MainPage",mostCurrent.activityBA);
// Fonts are scaled before anything else is shown so text sizes ignore the user's font-scale
// setting.
_scalefonts((anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._activity.getObject()))));
_appversion = (int) (560);
_layoutheight = (int) (470);
mostCurrent._adbutton.setText(BA.ObjectToCharSequence("Vendor.example"));
_adtargeturl = "https://www.vendor.example";
_storagestate = (int) (0);
// Starts the permission chain; results come back through _activity_permissionresult, which ends in
// _startrest.
_permissions.CheckAndRequest(processBA,"android.permission.READ_EXTERNAL_STORAGE");
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_permissionresult(String _permission,boolean _result) throws Exception{
// Read granted leads to a request for write; read denied falls back to internal storage and starts
// at once, so write is never asked for.
if ((_permission).equals("android.permission.READ_EXTERNAL_STORAGE")) { 
if (_result==anywheresoftware.b4a.keywords.Common.True) { 
_permissions.CheckAndRequest(processBA,"android.permission.WRITE_EXTERNAL_STORAGE");
 }else {
_storagestate = (int) (2);
_startrest();
 };
 };
// Either outcome of the write request ends the chain with one _startrest call; only a grant
// selects external storage.
if ((_permission).equals("android.permission.WRITE_EXTERNAL_STORAGE")) { 
if (_result==anywheresoftware.b4a.keywords.Common.True) { 
_storagestate = (int) (1);
_startrest();
 }else {
_storagestate = (int) (2);
_startrest();
 };
 };
return "";
}
public static String  _activity_resume() throws Exception{
// After location updates have started, every resume asks again for the current position.
if (_locationrequested==1) { 
_locationmanager.requestMobileLocation();
 };
return "";
}
public static String  _ad_adscreendismissed() throws Exception{
return "";
}
public static String  _ad_failedtoreceivead(String _errorcause) throws Exception{
return "";
}
public static String  _ad_receivead() throws Exception{
// Marks that an ad arrived, which unlocks the results menu, and clears the label behind the
// banner.
_adstatus = "ADD333";
mostCurrent._commercialadlabel.setText(BA.ObjectToCharSequence(""));
return "";
}
public static String  _adbutton_click() throws Exception{
// The URL is placed on displaywebform before it starts, because that form reads its _url field.
mostCurrent._displaywebform._url = _adtargeturl;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._displaywebform.getObject()));
return "";
}
public static Common.ResumableSubWrapper  _checklocationpermission() throws Exception{
// Runs the check until its first wait and returns a wrapper, so StartRest can wait for its
// "complete" event. parent is null, and the static fields read through parent resolve without an
// instance.
ResumableSub_CheckLocationPermission rsub = new ResumableSub_CheckLocationPermission(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_CheckLocationPermission extends BA.ResumableSub {
public ResumableSub_CheckLocationPermission(main parent) {
this.parent = parent;
}
main parent;
int _result = 0;
String _permission = "";
boolean _askresult = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each call of resume continues from state: 0 → 1 checks the permission. Granted goes to 5,
    // which returns true. Not granted goes to 3, which shows an explanation and waits; 7 requests
    // the permission and waits; 8 returns the granted flag.
    while (true) {
        switch (state) {
            case -1:
{
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 6;
if (parent._permissions.Check("android.permission.ACCESS_FINE_LOCATION")==false) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("This app collects location data to enable recording your walking/jogging/running including distance and speed when the app is started but closed or not currently visible. When background location is running this is marked with a 1 on the app icon."),BA.ObjectToCharSequence("Location permission explanation"),processBA);
// Suspends until the user closes the message box; the next resume runs state 7 with the button
// result.
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 7;
return;
case 7:
this.state = 6;
// The message box result is stored but does not change the flow; the permission is requested in
// every case.
_result = (Integer) result[0];
parent._permissions.CheckAndRequest(processBA,"android.permission.ACCESS_FINE_LOCATION");
// Suspends until the next activity_permissionresult event; state 8 returns its granted flag to the
// waiting caller.
anywheresoftware.b4a.keywords.Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 8;
return;
case 8:
this.state = 6;
_permission = (String) result[0];
_askresult = (Boolean) result[1];
if (true) {
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,_askresult);return;};
 if (true) break;

case 5:
this.state = 6;
if (true) {
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.True);return;};
 if (true) break;

case 6:
this.state = -1;
if (true) {
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;};

            }
        }
    }
}
public static void  _msgbox_result(int _result) throws Exception{
}
public static String  _sendpositionquery() throws Exception{
OkHttpClientWrapper _hc = null;
OkHttpClientWrapper.OkHttpRequest _req = null;
String _url = "";
// The system property calriro.adhost points the query at another host (the vendor stand-in).
_url = System.getProperty("calriro.adhost", "https://www.vendor.example")+"/calriro/jl-buttonad-1.txt?query="+anywheresoftware.b4a.keywords.Common.NumberFormat(mostCurrent._servicetimer3._gpslat ,(int) (3),(int) (3))+"+"+anywheresoftware.b4a.keywords.Common.NumberFormat(mostCurrent._servicetimer3._gpslon ,(int) (3),(int) (3));
_hc = new anywheresoftware.b4h.okhttp.OkHttpClientWrapper();
_req = new anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpRequest();
// Event prefix "hc" routes the response to _hc_responsesuccess.
_hc.Initialize("hc");
_req.InitializeGet(_url);
// Task id 333 is passed on to the response and stream events.
_hc.Execute(processBA,_req,333);
return "";
}
public static String  _loadadbanner() throws Exception{
mostCurrent._commercialadlabel.setText(BA.ObjectToCharSequence(""));
mostCurrent.adView.Initialize(mostCurrent.activityBA,"Ad","");
// Keeps the ad view at least 50 dip tall; a taller label lends its own height.
if (mostCurrent._commercialadlabel.getHeight()<anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))) { 
mostCurrent._activity.AddView((android.view.View)(mostCurrent.adView.getObject()),mostCurrent._commercialadlabel.getLeft(),mostCurrent._commercialadlabel.getTop(),mostCurrent._commercialadlabel.getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
 }else {
mostCurrent._activity.AddView((android.view.View)(mostCurrent.adView.getObject()),mostCurrent._commercialadlabel.getLeft(),mostCurrent._commercialadlabel.getTop(),mostCurrent._commercialadlabel.getWidth(),mostCurrent._commercialadlabel.getHeight());
 };
// The ad is requested only when the gap above the ad button exceeds 20 pixels, the same test
// StartRest applies before calling here.
if (_adheightgap>20) { 
mostCurrent.adView.LoadAd();
 };
return "";
}
public static String  _globals() throws Exception{
// Runs for every new activity instance before activity_create; the wrappers created below are
// replaced when the layout is loaded.
_adheightgap = (int) (0);
mostCurrent.labelOne = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent.labelTwo = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent.labelThree = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent.adView = new anywheresoftware.b4a.admobwrapper.AdViewWrapper();
mostCurrent.webView1 = new anywheresoftware.b4a.objects.WebViewWrapper();
mostCurrent.webView2 = new anywheresoftware.b4a.objects.WebViewWrapper();
_yearvalue = "";
_monthvalue = "";
_dayofyearvalue = "";
mostCurrent.phoneId = new anywheresoftware.b4a.phone.Phone.PhoneId();
mostCurrent._programnamelabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._timelabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._timebox = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._timetypelabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._timeleftbox = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._speedlabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._speedbox = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._speedtypelabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._speedavglabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._averagespeedbox = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._distancelabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._distancebox = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._calcountlabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._calcountbox = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._latlabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._latbox = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._longlabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._longbox = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._commercialadlabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._startbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._adbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._intervalbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._settingsmenuitem = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._manualmenuitem = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._groupmenuitem = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._resultsmenuitem = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
public static String  _groupmenuitem_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._groupview.getObject()));
return "";
}
public static String  _hc_responsesuccess(OkHttpClientWrapper.OkHttpResponse _response,int _taskid) throws Exception{
// The body is streamed into ButtonAdFile.txt in the internal cache, overwriting any earlier copy;
// when done, AdResponse_StreamFinish is raised.
_response.GetAsynchronously(processBA,"AdResponse",(java.io.OutputStream)(File.OpenOutput(File.getDirInternalCache(),"ButtonAdFile.txt",false).getObject()),true,333);
return "";
}
public static String  _adresponse_streamfinish(boolean _success,int _taskid) throws Exception{
// Only a complete download is parsed; on failure the button keeps the text set in
// _activity_create.
if (_success) { 
_loadbuttonad();};
return "";
}
public static String  _intervalbutton_click() throws Exception{
// The caption acts as state. "Start Interv." starts an interval, any other non-empty caption stops
// it, and the empty caption set while the logger runs makes the button do nothing.
if ((mostCurrent._intervalbutton.getText()).equals("Start Interv.")) { 
_startinterval();
 }else if(mostCurrent._intervalbutton.getText().equals("")==false) { 
_stopinterval();
 };
return "";
}
public static String  _manualmenuitem_click() throws Exception{
mostCurrent._displaywebform._url = "https://vendor.example/index_files/calriro_manualandroid_main_page.htm";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._displaywebform.getObject()));
return "";
}
public static void initializeProcessGlobals() {
// The flag is set before the calls, so a failure is not retried on the next creation; any
// exception is rethrown unchecked.
if (!processGlobalsRun) { 
processGlobalsRun = true;
try {
_process_globals();
commonsubs._process_globals();
settingsform._process_globals();
watchesform._process_globals();
servicetimer3._process_globals();
sellproform._process_globals();
displaywebform._process_globals();
routeonmapform._process_globals();
sresultsform._process_globals();
facebookpost._process_globals();
facebookcode._process_globals();
groupmap._process_globals();
groupsettings._process_globals();
groupview._process_globals();
reportuploadorig._process_globals();
screensaverpage._process_globals();
timezoneoffsetcalculation._process_globals();
watchprogressmodule._process_globals();
httputils2service._process_globals();
 } 
       catch (Exception e) {
			throw new RuntimeException(e);
 };
 };
}
public static String  _loadbuttonad() throws Exception{
int _i = 0;
// Expected file layout: an empty first line, a count n, then n groups of three lines (ad text,
// button text, link), then an END line, then the latest version number.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"ButtonAdFile.txt")) { 
_adfilereader.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"ButtonAdFile.txt").getObject()));
if ((_adfilereader.ReadLine()).equals("")) { 
// With n = 2 the loop reads six lines and the button keeps the text and link of the second group;
// later groups overwrite earlier ones.
_adcyclecount = (int) (Double.parseDouble(_adfilereader.ReadLine()));
{
final int step4 = 1;
final int limit4 = _adcyclecount;
_i = (int) (1) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
// skip the text ad, then read the button text and its link
_adfilereader.ReadLine();
mostCurrent._adbutton.setText(BA.ObjectToCharSequence(_adfilereader.ReadLine()));
_adtargeturl = _adfilereader.ReadLine();
 };
};
// Only a literal END line sets the ad state; the version line is read whether or not it matched.
if ((_adfilereader.ReadLine()).equals("END")) { 
_adstatus = "ADD333";};
_latestversion = (int) (Double.parseDouble(_adfilereader.ReadLine()));
// A newer published version replaces the button with an update notice that links to the app's
// store page.
if (_latestversion>_appversion) { 
mostCurrent._adbutton.setText(BA.ObjectToCharSequence("New Version Available"));
_adtargeturl = "https://play.google.com/store/apps/details?id=calriro.moonc.mobi";
 };
_adfilereader.Close();
 }else {
// A first line that is not empty marks the file as malformed, and the default link is restored.
mostCurrent._adbutton.setText(BA.ObjectToCharSequence("Vendor.example (faulty file)"));
_adtargeturl = "https://www.vendor.example";
_adfilereader.Close();
 };
 }else {
// No downloaded file leaves the default link and a no-file caption.
mostCurrent._adbutton.setText(BA.ObjectToCharSequence("Vendor.example (no file)"));
_adtargeturl = "https://www.vendor.example";
 };
return "";
}
public static String  _loaddatainfo() throws Exception{
int _i = 0;
int _branch = 0;
_yearvalue = BA.NumberToString(DateTime.GetYear(DateTime.getNow()));
_monthvalue = BA.NumberToString(DateTime.GetMonth(DateTime.getNow()));
_dayofyearvalue = BA.NumberToString(DateTime.GetDayOfYear(DateTime.getNow()));
// The name joins the year, the month padded to two digits and the day of the year padded to three,
// for example month 3 and day 65 give "03" and "065".
_datafilename = "moonc.mobi/calriro/JLDataInfo-"+_yearvalue+anywheresoftware.b4a.keywords.Common.NumberFormat(Double.parseDouble(_monthvalue),(int) (2),(int) (0))+anywheresoftware.b4a.keywords.Common.NumberFormat(Double.parseDouble(_dayofyearvalue),(int) (3),(int) (0))+".txt";
// _storagestate chooses the directory: 1 reads from the external root, 2 from internal storage;
// with 0 no file is opened.
if (_storagestate==1) { 
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),_datafilename)) { 
_datareader.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),_datafilename).getObject()));
_branch = (int) (1);
 };
 };
if (_storagestate==2) { 
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_datafilename)) { 
_datareader.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_datafilename).getObject()));
_branch = (int) (1);
 };
 };
// When a file for today exists, its second line restores the elapsed seconds in servicetimer3;
// otherwise the count starts from zero.
if (_branch==1) { 
// the first line is read and not used
_i = (int) (Double.parseDouble(_datareader.ReadLine()));
mostCurrent._servicetimer3._elapsedseconds = (int) (Double.parseDouble(_datareader.ReadLine()));
_datareader.Close();
 }else {
mostCurrent._servicetimer3._elapsedseconds = (int) (0);
 };
return "";
}
public static String  _scalefonts(PanelWrapper _panel) throws Exception{
ConcreteViewWrapper _view = new ConcreteViewWrapper();
final int size = _panel.getSize();
// Visits every child and recurses into nested groups, so text at any depth is scaled.
for (int _i = 0; _i < size; _i++) {
_view = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) _panel.Get(_i));
if (_view.getObjectOrNull() instanceof ViewGroup) { 
_scalefonts((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) _view.getObject()));
 }else if (_view.getObjectOrNull() instanceof TextView) { 
LabelWrapper _label = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) _view.getObject());
// Dividing by the user's font scale cancels it: a size of 18 with scale 1.5 becomes 12, which the
// system then displays as 18 again.
_label.setTextSize((float) (_label.getTextSize() / Accessibility.Accessibility2.GetUserFontScale()));
 }else if (_view.getObjectOrNull() instanceof SpinnerWrapper.B4ASpinner) { 
SpinnerWrapper _spinner = (SpinnerWrapper) AbsObjectWrapper.ConvertToWrapper(new SpinnerWrapper(), (SpinnerWrapper.B4ASpinner) _view.getObject());
_spinner.setTextSize((float) (_spinner.getTextSize() / Accessibility.Accessibility2.GetUserFontScale()));
 };
 }
return "";
}
public static String  _process_globals() throws Exception{
// Called once per process from initializeProcessGlobals to reset module state and create the
// shared reader, writer, timer and manager objects.
_appversion = 0;
_layoutheight = 0;
_latestversion = 0;
_storagestate = 0;
_androidid = "";
_lastupdatetime = 0L;
_starttime = 0L;
_elapsedtime = 0L;
_pollinterval = 0L;
_sampletime = 0L;
_lastlatitude = 0.0;
_lastlongitude = 0.0;
_refreshtimer = new anywheresoftware.b4a.objects.Timer();
_retrycount = 0;
_locationmanager = new com.rootsoft.locationmanager.LocationManager1();
_cachereader = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_adreader = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_adfilereader = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_adfilewriter = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_datareader = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_datafilename = "";
_adcyclecount = 0;
_adtargeturl = "";
_adstatus = "";
_adlink = "";
// Set from xorWithKeyBlocks with seed 8359, which also fills the keyBlocks cache on first use.
_adlink = xorWithKeyBlocks(new byte[]{},(int) (8359));
_adtext = "";
_accessibilityhelper = new Accessibility.Accessibility2();
_permissions = new anywheresoftware.b4a.objects.RuntimePermissions();
_locationrequested = 0;
_locationpermitted = 0;
_pendingaction = 0;
return "";
}
public static String  _resetservicetimerfields() throws Exception{
// Clears every counter servicetimer3 accumulates, so a new logger or interval session starts from
// zero; distance state returns to 1.
mostCurrent._servicetimer3._currentspeed = 0.0;
mostCurrent._servicetimer3._averagespeed = 0.0;
mostCurrent._servicetimer3._distancestate = (int) (1);
mostCurrent._servicetimer3._elapsedms = 0L;
mostCurrent._servicetimer3._remainingseconds = (int) (0);
mostCurrent._servicetimer3._distancemiles = 0.0;
mostCurrent._servicetimer3._totalmeters = 0.0;
mostCurrent._servicetimer3._totalcalories = 0.0;
mostCurrent._servicetimer3._avgspeedmph = 0.0;
mostCurrent._servicetimer3._avgspeedkmh = 0.0;
return "";
}
public static String  _resultsmenuitem_click() throws Exception{
// Results open only after an ad was received or the ad file ended with END; any running session is
// stopped before leaving.
if ((_adstatus).equals("ADD333")) { 
if ((mostCurrent._servicetimer3._loggercaption).equals("Stop Logger")) { 
_stoplogger();};
if ((mostCurrent._servicetimer3._intervalcommand).equals("Stop Interv.")) { 
_stopinterval();};
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._watchesform.getObject()));
 };
return "";
}
public static String  _startrefreshtimer() throws Exception{
// Same one-second Timer1 setup as _startlocationupdates; ticks go to _timer1_tick.
_refreshtimer.Initialize(processBA,"Timer1",(long) (1000));
_refreshtimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _settingsmenuitem_click() throws Exception{
// A running logger or interval is stopped before the settings screen opens.
if ((mostCurrent._servicetimer3._loggercaption).equals("Stop Logger")) { 
_stoplogger();};
if ((mostCurrent._servicetimer3._intervalcommand).equals("Stop Interv.")) { 
_stopinterval();};
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._settingsform.getObject()));
return "";
}
public static String  _startbutton_click() throws Exception{
// Same caption toggle as the interval button: "Start Logger" starts, any other non-empty caption
// stops, empty does nothing.
if ((mostCurrent._startbutton.getText()).equals("Start Logger")) { 
_startlogger();
 }else if(mostCurrent._startbutton.getText().equals("")==false) { 
_stoplogger();
 };
return "";
}
public static void  _startrest() throws Exception{
// Runs StartRest until its first wait; the caller gets no handle to wait on.
ResumableSub_StartRest rsub = new ResumableSub_StartRest(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_StartRest extends BA.ResumableSub {
public ResumableSub_StartRest(main parent) {
this.parent = parent;
}
main parent;
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // States: 1 settles storage, 6 creates folders, loads settings and measures the ad gap, 7/9
    // load the banner, 10 sends the position query and waits for the permission check, 11–15 act
    // on its result.
    while (true) {
        switch (state) {
            case -1:
{
return;}
case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 6;
// External storage is kept only if it was granted and is writable right now; anything else falls
// back to internal storage.
if (parent._storagestate==1 && anywheresoftware.b4a.keywords.Common.File.getExternalWritable()) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
parent._storagestate = (int) (1);
 if (true) break;

case 5:
this.state = 6;
parent._storagestate = (int) (2);
 if (true) break;

case 6:
this.state = 7;
// Folders and settings are prepared after the storage choice has been settled above.
mostCurrent._commonsubs._createappfolders(mostCurrent.activityBA);
mostCurrent._commonsubs._loadsettings(mostCurrent.activityBA);
// free space between the ad button and the ad label
parent._adheightgap = (int) (mostCurrent._adbutton.getTop()-(mostCurrent._commercialadlabel.getTop()+mostCurrent._commercialadlabel.getHeight()));
if (true) break;

case 7:
this.state = 10;
// A gap of 20 pixels or less leaves no room, so the banner is skipped.
if (parent._adheightgap>20) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
_loadadbanner();
 if (true) break;

case 10:
this.state = 11;
// The query uses whatever position servicetimer3 holds at this moment.
_sendpositionquery();
// Suspends until the location check completes; state 17 then takes its boolean result.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _checklocationpermission());
this.state = 17;
return;
case 17:
this.state = 11;
_result = (Boolean) result[0];
if (true) break;

case 11:
this.state = 16;
// Without the permission no updates start, and a long toast tells the user.
if (_result==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 13;
}else {
this.state = 15;
}if (true) break;

case 13:
this.state = 16;
parent._locationpermitted = (int) (0);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Without location permission app won't work"),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 15:
this.state = 16;
// Only a granted permission starts location updates, the refresh timer and the service.
parent._locationpermitted = (int) (1);
_startlocationupdates();
 if (true) break;

case 16:
this.state = -1;
return;

            }
        }
    }
}
public static void  _complete(boolean _result) throws Exception{
}
public static String  _stopinterval() throws Exception{
// Both captions go back to their start texts, and phase 9 is requested from servicetimer3.
mostCurrent._servicetimer3._intervalcommand = "Start Interv.";
mostCurrent._intervalbutton.setText(BA.ObjectToCharSequence(mostCurrent._servicetimer3._intervalcommand));
mostCurrent._servicetimer3._loggercaption = "Start Logger";
mostCurrent._startbutton.setText(BA.ObjectToCharSequence(mostCurrent._servicetimer3._loggercaption));
mostCurrent._servicetimer3._requestedphase = (int) (9);
// restart the service so that it picks up the stopped state
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(mostCurrent._servicetimer3.getObject()));
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(mostCurrent._servicetimer3.getObject()));
// Running flag and pending action are cleared after the restart request.
mostCurrent._servicetimer3._servicerunning = (int) (0);
_pendingaction = (int) (0);
return "";
}
public static String  _stoplogger() throws Exception{
// Same caption and phase reset as _stopinterval, but the service is not restarted and keeps its
// current state until it reads the new phase.
mostCurrent._servicetimer3._loggercaption = "Start Logger";
mostCurrent._startbutton.setText(BA.ObjectToCharSequence(mostCurrent._servicetimer3._loggercaption));
mostCurrent._servicetimer3._intervalcommand = "Start Interv.";
mostCurrent._intervalbutton.setText(BA.ObjectToCharSequence(mostCurrent._servicetimer3._intervalcommand));
mostCurrent._servicetimer3._requestedphase = (int) (9);
mostCurrent._servicetimer3._servicerunning = (int) (0);
_pendingaction = (int) (0);
return "";
}
public static String  _timer1_tick() throws Exception{
// refresh time, speed, distance and position on screen every second
mostCurrent._timebox.setText(BA.ObjectToCharSequence(mostCurrent._servicetimer3._elapsedtext));
mostCurrent._timetypelabel.setText(BA.ObjectToCharSequence(mostCurrent._servicetimer3._phaselabel));
mostCurrent._timeleftbox.setText(BA.ObjectToCharSequence(mostCurrent._servicetimer3._remainingseconds));
// The units setting chooses between the mile and the metric texts prepared by servicetimer3.
if ((mostCurrent._servicetimer3._unitslabel).equals("En-Miles")) { 
mostCurrent._speedbox.setText(BA.ObjectToCharSequence(mostCurrent._servicetimer3._speedmitext));
mostCurrent._averagespeedbox.setText(BA.ObjectToCharSequence(mostCurrent._servicetimer3._avgspeedmitext));
mostCurrent._distancebox.setText(BA.ObjectToCharSequence(mostCurrent._servicetimer3._totalmilestext));
mostCurrent._speedtypelabel.setText(BA.ObjectToCharSequence(""));
 }else {
mostCurrent._speedbox.setText(BA.ObjectToCharSequence(mostCurrent._servicetimer3._speedkmtext));
mostCurrent._averagespeedbox.setText(BA.ObjectToCharSequence(mostCurrent._servicetimer3._avgspeedkmtext));
mostCurrent._distancebox.setText(BA.ObjectToCharSequence(mostCurrent._servicetimer3._totalmeterstext));
mostCurrent._speedtypelabel.setText(BA.ObjectToCharSequence(""));
 };
mostCurrent._calcountbox.setText(BA.ObjectToCharSequence(mostCurrent._servicetimer3._caloriestext));
// Latitude is written only once a fix exists, so messages such as "No GPS Enabled" stay visible;
// longitude is written every tick, for example 51.50736 shows as "051.5074".
if (mostCurrent._servicetimer3._gpslat !=0) { 
mostCurrent._latbox.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat(mostCurrent._servicetimer3._gpslat ,(int) (3),(int) (4))));
 };
mostCurrent._longbox.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat(mostCurrent._servicetimer3._gpslon ,(int) (3),(int) (4))));
// Lets pending UI messages run before the next tick.
anywheresoftware.b4a.keywords.Common.DoEvents();
return "";
}
public static String  _startinterval() throws Exception{
// A session needs GPS on and a fix; lat and lon both 0 are taken to mean no position yet.
if (_locationmanager.getGPSEnabled()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._latbox.setText(BA.ObjectToCharSequence("No GPS Enabled"));
 }else if(mostCurrent._servicetimer3._gpslat ==0 && mostCurrent._servicetimer3._gpslon ==0) { 
mostCurrent._latbox.setText(BA.ObjectToCharSequence("Awaiting Position Signal"));
 }else {
mostCurrent._servicetimer3._intervalcommand = "Stop Interv.";
mostCurrent._intervalbutton.setText(BA.ObjectToCharSequence(mostCurrent._servicetimer3._intervalcommand));
// The empty logger caption disables the start button while the interval runs.
mostCurrent._servicetimer3._loggercaption = "";
mostCurrent._startbutton.setText(BA.ObjectToCharSequence(mostCurrent._servicetimer3._loggercaption));
_resetservicetimerfields();
_pendingaction = (int) (1);
mostCurrent._servicetimer3._servicerunning = (int) (1);
// Phase 4 selects the interval mode, and the service is restarted so it reads it.
mostCurrent._servicetimer3._requestedphase = (int) (4);
// restart the service so that it picks up the interval state
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(mostCurrent._servicetimer3.getObject()));
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(mostCurrent._servicetimer3.getObject()));
 };
return "";
}
public static String  _startlocationupdates() throws Exception{
// Event prefix "Location" routes position events to the matching subs.
_locationmanager.Initialize(processBA,"Location");
_locationmanager.requestMobileLocation();
_refreshtimer.Initialize(processBA,"Timer1",(long) (1000));
_refreshtimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_locationrequested = (int) (1);
// The service is started after the timer so the screen updates while it records.
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(mostCurrent._servicetimer3.getObject()));
return "";
}
public static String  _startlogger() throws Exception{
// Same GPS and fix checks as _startinterval, with a different waiting message.
if (_locationmanager.getGPSEnabled()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._latbox.setText(BA.ObjectToCharSequence("No GPS Enabled"));
 }else if(mostCurrent._servicetimer3._gpslat ==0 && mostCurrent._servicetimer3._gpslon ==0) { 
mostCurrent._latbox.setText(BA.ObjectToCharSequence("Wait for GPS"));
 }else {
mostCurrent._servicetimer3._loggercaption = "Stop Logger";
mostCurrent._startbutton.setText(BA.ObjectToCharSequence(mostCurrent._servicetimer3._loggercaption));
mostCurrent._servicetimer3._intervalcommand = "";
mostCurrent._intervalbutton.setText(BA.ObjectToCharSequence(mostCurrent._servicetimer3._intervalcommand));
_resetservicetimerfields();
// Phase 3 with firsttick set starts logging; unlike the interval, the service is not restarted
// here.
mostCurrent._servicetimer3._requestedphase = (int) (3);
mostCurrent._servicetimer3._firsttick = (int) (1);
_pendingaction = (int) (1);
mostCurrent._servicetimer3._servicerunning = (int) (1);
 };
return "";
}

    /**
     * Raises the resume event on the next handler message, and only if the same instance is still
     * current by then.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            // Weak, so a pending message does not keep a destroyed instance alive.
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            main mostCurrent = main.mostCurrent;
            // Another instance may have become current between posting and running, in which case
            // nothing is resumed.
            if (mostCurrent != null && mostCurrent == activity.get()) {
                main.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (main) Resume **");
                if (mostCurrent == main.mostCurrent) {
                    main.processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
                }
            }
        }
    }

    /**
     * Carries a key code so the back key can be handled after onKeyDown has returned.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        /**
         * A true or null result from activity_keypress consumes the key. False lets back finish
         * the activity, counted as consumed, while other keys are reported as not handled.
         */
        public boolean runDirectly(int keyCode) {
            boolean handled = false;
            Boolean eventResult = (Boolean) main.processBA.raiseEvent2(main.this._activity, false, "activity_keypress", false, keyCode);
            if (eventResult != null && !eventResult) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    main.this.finish();
                    handled = true;
                }
            } else {
                handled = true;
            }
            return handled;
        }
    }

    /**
     * One listener per menu item, built from its lower-cased event name.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // The item title is the sender; "_click" is appended to form the sub name.
            main.processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Polls every 5 ms until the layout has a nonzero width, then fixes the layout to its measured
     * size and runs afterFirstLayout once.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // Stops when setup already ran or no instance is current, which ends the polling loop.
            if (!main.afterFirstLayout && main.mostCurrent != null) {
                if (main.mostCurrent.layout.getWidth() == 0) {
                    BA.handler.postDelayed(this, 5L);
                } else {
                    // The measured size is written into the layout params so the layout keeps that
                    // size afterwards.
                    main.mostCurrent.layout.getLayoutParams().height = main.mostCurrent.layout.getHeight();
                    main.mostCurrent.layout.getLayoutParams().width = main.mostCurrent.layout.getWidth();
                    // Set before the call, so a poll arriving later sees the flag and does
                    // nothing.
                    main.afterFirstLayout = true;
                    main.mostCurrent.afterFirstLayout();
                }
            }
        }
    }
}

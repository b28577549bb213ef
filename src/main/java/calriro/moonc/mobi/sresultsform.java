/*
 * Shows one month of summary records as text rows in a list. The rows come from a
 * semicolon-separated file whose name is built from the shown year and month, read from the
 * external root or the internal directory as the main module's storage state selects. All state is
 * static: _currentyear and _currentmonth pick the month, _filename holds the chosen path, and
 * mostCurrent points at the live instance whose view wrappers the routines use. On create and on
 * each resume the month resets to today's and _refreshmonthfile steps back to the newest month
 * that has a file, while the date buttons step back or forward and reload. The rest is activity
 * plumbing: the layout is awaited, globals are set up, then activity_create and activity_resume
 * are raised, and key, menu, pause and permission events are passed to processBA.
 */
package calriro.moonc.mobi;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

public class sresultsform extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume, and cleared in onPause unless dontPause is set; every static
	 * routine reaches the views through it, so they need it to be non-null.
	 */
	public static sresultsform mostCurrent;
	/**
	 * Set once WaitForLayout sees a laid-out width; onCreate resets it so each new instance waits
	 * again.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised; it is passed as that
	 * event's first-time argument.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Built by the first onCreate of the process and kept across instances, so subs and hooks
	 * survive activity recreation.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * The last instance that paused without finishing; a later onCreate finishes it if it is still
     * alive and is not the new instance.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and does not mark the
     * activity paused.
     */
    public static boolean dontPause;
    /**
     * Cached results of whether the activity_keypress and activity_keyup subs exist; null means
     * not looked up yet.
     */
    private Boolean onKeySubExist = null, onKeyUpSubExist = null;
    /**
     * Lines read by _loadinfolist from the last file; it stays -1 when the file is missing.
     */
    public static int _lineCount = 0;
/**
 * Path relative to the storage directory, set by _refreshmonthfile and _advancemonthfile and read
 * by both loaders.
 */
public static String _filename = "";
public static String _temptext = "";
public static int _year = 0;
/**
 * The shown position; the step loops keep months in 1 to 12 and days in 1 to 31.
 */
public static int _currentyear = 0;
public static int _currentmonth = 0;
public static int _currentday = 0;
/**
 * Today's year and month; _nowyear is the upper bound when stepping forward.
 */
public static int _nowyear = 0;
public static int _nowmonth = 0;
public static int _nowday = 0;
/**
 * Today's year followed by the two-digit month, which _dateupbutton_click compares against to stop
 * at the current month.
 */
public static String _currentdatekey = "";
public static String _datekey = "";
public static String _monthkey = "";
public static String _searchdatekey = "";
public calriro.moonc.mobi.main _main = null;
public calriro.moonc.mobi.commonsubs _commonsubs = null;
public calriro.moonc.mobi.settingsform _settingsform = null;
public calriro.moonc.mobi.watchesform _watchesform = null;
public calriro.moonc.mobi.servicetimer3 _servicetimer = null;
public calriro.moonc.mobi.sellproform _sellproform = null;
public calriro.moonc.mobi.displaywebform _displaywebform = null;
public calriro.moonc.mobi.routeonmapform _routeonmapform = null;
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
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.WebViewWrapper _webview = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper _resultjls = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _resultiw = null;
public anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _infoinput = null;
public anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _altinput = null;
public anywheresoftware.b4a.objects.ButtonWrapper _tablebutton = null;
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

@Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mostCurrent = this;
    // The process BA is built only once; later instances reuse it, and only then is an older
    // paused instance finished.
    if (processBA == null) {
        processBA = new BA(this.getApplicationContext(), null, null, "calriro.moonc.mobi", "calriro.moonc.mobi.sresultsform");
        processBA.loadHtSubs(this.getClass());
        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
        BALayout.setDeviceScale(deviceScale);
    }
    else if (previousOne != null) {
        Activity p = previousOne.get();
        if (p != null && p != this) {
            BA.LogInfo("Killing previous instance (sresultsform).");
            p.finish();
        }
    }
    // Stays paused until afterFirstLayout, so no resume event reaches the subs before the views
    // exist.
    processBA.setActivityPaused(true);
    processBA.runHook("oncreate", this, null);
    processBA.sharedProcessBA.activityBA = null;
    layout = new BALayout(this);
    setContentView(layout);
    // Reset so WaitForLayout polls again for this instance.
    afterFirstLayout = false;
    WaitForLayout wl = new WaitForLayout();
    // The layout wait is posted from here only when startFromActivity returns true.
    if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
        BA.handler.postDelayed(wl, 5);
}

/**
 * Loads the layout into the wrappers that _globals created, undoes font scaling, relabels the
 * graph button as Exit (its click finishes the activity), then loads today's month.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("SResultsForm",mostCurrent.activityBA);
_scalefonts();
mostCurrent._graphbutton.setText(BA.ObjectToCharSequence("Exit"));
_reloadcurrentdate();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Each resume jumps back to today's month and searches back for a file, so a month picked with the
 * date buttons is not kept across a pause.
 */
public static String  _activity_resume() throws Exception{
_reloadcurrentdate();
return "";
}
/**
 * Opens _filename in the directory that the storage state picks and adds one list row per line,
 * counting them. State 1 means the external root and 2 the internal directory; any other value, or
 * a missing file, leaves the list as it was and _lineCount at -1.
 */
public static String  _loadinfolist() throws Exception{
String _currentline = "";
boolean _fileexists = false;
// Starts at -1 because the loop first adds the empty starting value: for a three-line file the
// count goes -1, 0, 1, 2, 3, ending equal to the number of lines.
_lineCount = (int) (-1);
_currentline = "";
_fileexists = false;
if (mostCurrent._main._storagestate==1) { 
if (File.Exists(File.getDirRootExternal(),_filename)) { 
mostCurrent._infoinput.Initialize((java.io.InputStream)(File.OpenInput(File.getDirRootExternal(),_filename).getObject()));
_fileexists = true;
 };
 }else 
if (mostCurrent._main._storagestate==2) { 
if (File.Exists(File.getDirInternal(),_filename)) { 
mostCurrent._infoinput.Initialize((java.io.InputStream)(File.OpenInput(File.getDirInternal(),_filename).getObject()));
_fileexists = true;
 };
 };
if (_fileexists) { 
_currentline = "";
// The first row added is the empty starting value, then every line read from the file
while (_currentline!= null) {
mostCurrent._infolistview1.AddSingleLine(BA.ObjectToCharSequence(_currentline));
_lineCount = (int) (_lineCount+1);
_currentline = mostCurrent._infoinput.ReadLine();
 }
;
// Reached only on the path that opened the reader.
mostCurrent._infoinput.Close();
 };
return "";
}
/**
 * Rebuilds the list as one header row plus one formatted row per file line, in miles or kilometres
 * as the timer service's units label selects.
 */
public static String  _buildinfotable() throws Exception{
String _time = "";
String _dist = "";
String _kcal = "";
String _name = "";
String _distspeed = "";
String _speed = "";
String _totaldistancestring = "";
String _totalspeedstring = "";
String _entryarray[] ;
String _currentline = "";
String _headerline = "";
boolean _fileexists = false;
_entryarray = new String[(int) (14)];
Arrays.fill(_entryarray,"");
// Clearing first leaves only the header and this file's rows, whatever _loadinfolist added before.
mostCurrent._infolistview1.Clear();
if ((mostCurrent._servicetimer._unitslabel).equals("En-Miles")) { 
_headerline = "Date       Name    Time        Dist miles/hr Kcal";
 }else {
_headerline = "Date       Name    Time        Dist  km/hr  Kcal";
 };
// Row height is set to 36 dip, converted to pixels, before any row is added.
mostCurrent._infolistview1.getSingleLineLayout().setItemHeight(Common.DipToCurrent((int) (36)));
mostCurrent._infolistview1.AddSingleLine(BA.ObjectToCharSequence(_headerline));
if (mostCurrent._main._storagestate==1) { 
if (File.Exists(File.getDirRootExternal(),_filename)) { 
mostCurrent._infoinput.Initialize((java.io.InputStream)(File.OpenInput(File.getDirRootExternal(),_filename).getObject()));
_fileexists = true;
 };
 }else 
if (mostCurrent._main._storagestate==2) { 
if (File.Exists(File.getDirInternal(),_filename)) { 
mostCurrent._infoinput.Initialize((java.io.InputStream)(File.OpenInput(File.getDirInternal(),_filename).getObject()));
_fileexists = true;
 };
 };
if (_fileexists) { 
_currentline = mostCurrent._infoinput.ReadLine();
while (_currentline!= null) {
// Fields are separated by ';'
_entryarray = Regex.Split(";",_currentline);
// Each line needs at least nine fields. Fields 2 and 3 are joined with ':' into the first column,
// 8 is the name, 4 is inserted unchanged, 5 and 6 are distance and speed, and 7 is kcal. A shorter
// line or a non-numeric distance throws an exception out of this method.
_time = _entryarray[(int) (2)]+":"+_entryarray[(int) (3)];
_name = _entryarray[(int) (8)];
if ((mostCurrent._servicetimer._unitslabel).equals("En-Miles")) { 
// Only positive values are divided by the timer service's km-per-mile factor; zero or negative
// values are formatted unconverted. Distance is padded to at least 5 integer digits and speed to
// at least 2, both with no fraction.
if ((double)(Double.parseDouble(_entryarray[(int) (5)]))>0) { 
_totaldistancestring = Common.NumberFormat(Double.parseDouble(_entryarray[(int) (5)])/(double)mostCurrent._servicetimer._kmpermile,(int) (5),(int) (0));
 }else {
_totaldistancestring = Common.NumberFormat(Double.parseDouble(_entryarray[(int) (5)]),(int) (5),(int) (0));
 };
if ((double)(Double.parseDouble(_entryarray[(int) (6)]))>0) { 
_totalspeedstring = Common.NumberFormat(Double.parseDouble(_entryarray[(int) (6)])/(double)mostCurrent._servicetimer._kmpermile,(int) (2),(int) (0));
 }else {
_totalspeedstring = Common.NumberFormat(Double.parseDouble(_entryarray[(int) (6)]),(int) (2),(int) (0));
 };
_distspeed = _totaldistancestring+" "+_totalspeedstring+" ";
 }else {
// Kilometre distance is padded to at least 5 integer digits with no fraction, so 12.4 becomes
// 00012, while speed is shown as stored.
_dist = _entryarray[(int) (5)];
_speed = _entryarray[(int) (6)];
_distspeed = Common.NumberFormat(Double.parseDouble(_dist),(int) (5),(int) (0))+"  "+_speed+"  ";
 };
_kcal = _entryarray[(int) (7)];
// Row order: time, name, field 4, distance, speed and kcal, each separated by two spaces.
mostCurrent._infolistview1.AddSingleLine(BA.ObjectToCharSequence(_time+"  "+_name+"  "+_entryarray[(int) (4)]+"  "+_distspeed+_kcal));
_currentline = mostCurrent._infoinput.ReadLine();
 }
;
mostCurrent._infoinput.Close();
 };
return "";
}
/**
 * Steps one month back, wrapping January to December of the previous year, then searches back for
 * a file and reloads. If the wrap lands on 2012 it returns before any reload, with month and year
 * already moved.
 */
public static String  _datedownbutton_click() throws Exception{
_currentmonth = (int) (_currentmonth-1);
if (_currentmonth==0) { 
_currentmonth = (int) (12);_currentyear = (int) (_currentyear-1);
 if (_currentyear==2012) { 
return "";};};
_refreshmonthfile();
_refreshview();
return "";
}
public static String  _dateupbutton_click() throws Exception{
// Forward stepping happens only while the shown year and month differ from today's key; at the
// current month the click does nothing.
_datekey = BA.NumberToString(_currentyear)+Common.NumberFormat(_currentmonth,(int) (2),(int) (0));
if ((_datekey).equals(_currentdatekey) == false) { 
_currentmonth = (int) (_currentmonth+1);
if (_currentmonth==13) { 
_currentmonth = (int) (1);_currentyear = (int) (_currentyear+1);
 // A wrap into 2013 returns before the search, with month and year already advanced.
 if (_currentyear==2013) { 
return "";};};
// _advancemonthfile may move further forward when the next month has no file.
_advancemonthfile();
_refreshview();
 };
return "";
}
/**
 * Searches backward from the shown month to the newest month that has a summary file. Month 3 is
 * written "03", so the name ends in JLSum-<year>03.txt. When the search wraps back to December
 * 2012 or earlier it returns early, leaving _filename and the label unchanged.
 */
public static String  _refreshmonthfile() throws Exception{
// The search starts at the shown month itself, so an existing file for it is used without
// stepping.
String _monthfile = "";
_monthfile = "moonc.mobi/calriro/JLSum-"+BA.NumberToString(_currentyear)+Common.NumberFormat(_currentmonth,(int) (2),(int) (0))+".txt";
// State 1 searches the external root and state 2 the internal directory; with any other value the
// path is taken without a check.
if (mostCurrent._main._storagestate==1) { 
if (!File.Exists(File.getDirRootExternal(),_monthfile)) { 
// Step back month by month until a summary file is found
while (!File.Exists(File.getDirRootExternal(),_monthfile)) {
_currentmonth = (int) (_currentmonth-1);
if (_currentmonth==0) { 
_currentmonth = (int) (12);_currentyear = (int) (_currentyear-1);
 if (_currentyear<2013) { 
return "";};};
_monthfile = "moonc.mobi/calriro/JLSum-"+BA.NumberToString(_currentyear)+Common.NumberFormat(_currentmonth,(int) (2),(int) (0))+".txt";
 }
;
 };
 };
if (mostCurrent._main._storagestate==2) { 
if (!File.Exists(File.getDirInternal(),_monthfile)) { 
while (!File.Exists(File.getDirInternal(),_monthfile)) {
_currentmonth = (int) (_currentmonth-1);
if (_currentmonth==0) { 
_currentmonth = (int) (12);_currentyear = (int) (_currentyear-1);
 if (_currentyear<2013) { 
return "";};};
_monthfile = "moonc.mobi/calriro/JLSum-"+BA.NumberToString(_currentyear)+Common.NumberFormat(_currentmonth,(int) (2),(int) (0))+".txt";
 }
;
 };
 };
_filename = _monthfile;
// The label shows year and two-digit month separated by ':', for example <year>:03.
mostCurrent._datelabel.setText(BA.ObjectToCharSequence(BA.NumberToString(_currentyear)+":"+Common.NumberFormat(_currentmonth,(int) (2),(int) (0))));
if (!_filename.equals("")) { 
_loadinfolist();};
if (!_filename.equals("")) { 
_buildinfotable();};
return "";
}
/**
 * Moves forward to the next month that has a summary file and shows year, month and day in the
 * date label. Each failed check adds one to _currentday, and the month changes only when the day
 * passes 31. Starting from day 0, a missing month's path is checked on days 1 to 31; at 32 the day
 * resets to 1 and the next month is tried.
 */
public static String  _advancemonthfile() throws Exception{
String _monthfile = "";
_monthfile = "moonc.mobi/calriro/JLSum-"+BA.NumberToString(_currentyear)+Common.NumberFormat(_currentmonth,(int) (2),(int) (0))+".txt";
if (mostCurrent._main._storagestate==1) { 
if (!File.Exists(File.getDirRootExternal(),_monthfile)) { 
// Step forward day by day until a summary file is found or the year passes the current one
while (!File.Exists(File.getDirRootExternal(),_monthfile)) {
_currentday = (int) (_currentday+1);
if (_currentday==32) { 
_currentday = (int) (1);_currentmonth = (int) (_currentmonth+1);
 if (_currentmonth==13) { 
_currentmonth = (int) (1);_currentyear = (int) (_currentyear+1);
 // The search gives up once the year passes today's year, leaving _filename and the label
 // unchanged but the position already moved into the new year.
 if (_currentyear>_nowyear) { 
return "";};};};
_searchdatekey = BA.NumberToString(_currentyear)+Common.NumberFormat(_currentmonth,(int) (2),(int) (0));
_monthfile = "moonc.mobi/calriro/JLSum-"+BA.NumberToString(_currentyear)+Common.NumberFormat(_currentmonth,(int) (2),(int) (0))+".txt";
 }
;
 };
 };
if (mostCurrent._main._storagestate==2) { 
if (!File.Exists(File.getDirInternal(),_monthfile)) { 
while (!File.Exists(File.getDirInternal(),_monthfile)) {
_currentday = (int) (_currentday+1);
if (_currentday==32) { 
_currentday = (int) (1);_currentmonth = (int) (_currentmonth+1);
 if (_currentmonth==13) { 
_currentmonth = (int) (1);_currentyear = (int) (_currentyear+1);
 if (_currentyear>_nowyear) { 
return "";};};};
_searchdatekey = BA.NumberToString(_currentyear)+Common.NumberFormat(_currentmonth,(int) (2),(int) (0));
_monthfile = "moonc.mobi/calriro/JLSum-"+BA.NumberToString(_currentyear)+Common.NumberFormat(_currentmonth,(int) (2),(int) (0))+".txt";
 }
;
 };
 };
_filename = _monthfile;
// Unlike _refreshmonthfile, the label here also carries the two-digit day.
mostCurrent._datelabel.setText(BA.ObjectToCharSequence(BA.NumberToString(_currentyear)+":"+Common.NumberFormat(_currentmonth,(int) (2),(int) (0))+":"+Common.NumberFormat(_currentday,(int) (2),(int) (0))));
if (!_filename.equals("")) { 
_loadinfolist();};
if (!_filename.equals("")) { 
_buildinfotable();};
return "";
}
/**
 * Sets both today's values and the shown position from the clock; the day fields are not touched.
 */
public static String  _initcurrentdate() throws Exception{
_nowyear = DateTime.GetYear(DateTime.getNow());
_nowmonth = DateTime.GetMonth(DateTime.getNow());
_currentdatekey = BA.NumberToString(_nowyear)+Common.NumberFormat(_nowmonth,(int) (2),(int) (0));
_currentyear = DateTime.GetYear(DateTime.getNow());
_currentmonth = DateTime.GetMonth(DateTime.getNow());
_monthkey = BA.NumberToString(_currentyear)+Common.NumberFormat(_currentmonth,(int) (2),(int) (0));
return "";
}
/**
 * Reloads _filename into the list. The table button is removed from its parent only while the
 * graph button reads Table.
 */
public static String  _refreshview() throws Exception{
_loadinfolist();
_buildinfotable();
if ((mostCurrent._graphbutton.getText()).equals("Table")) { 
mostCurrent._tablebutton.RemoveView();};
return "";
}
/**
 * Resets to today's month and searches back from there.
 */
public static String  _reloadcurrentdate() throws Exception{
_initcurrentdate();
_refreshmonthfile();
return "";
}
/**
 * Raised through the globals event before activity_create. It makes fresh view wrappers and text
 * readers for the current instance and zeroes the date state; the layout is then loaded into these
 * wrappers, and both loaders read through _infoinput.
 */
public static String  _globals() throws Exception{
mostCurrent._webview = new anywheresoftware.b4a.objects.WebViewWrapper();
_year = 0;
mostCurrent._resultjls = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
mostCurrent._resultiw = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._infoinput = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
mostCurrent._altinput = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_currentyear = (int) (0);
_currentmonth = (int) (0);
_currentday = (int) (0);
_nowyear = (int) (0);
_nowmonth = (int) (0);
_nowday = (int) (0);
_currentdatekey = "";
_datekey = "";
_monthkey = "";
_searchdatekey = "";
mostCurrent._tablebutton = new anywheresoftware.b4a.objects.ButtonWrapper();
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
return "";
}
/**
 * Despite the name, a click finishes this activity; its text is set to Exit in _activity_create.
 */
public static String  _graphbutton_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
public static String  _infodownbutton_click() throws Exception{
return "";
}
/**
 * Cycles the label Speed, Time, Kcal and back to Speed; any other text is left unchanged.
 */
public static String  _infoupbutton_click() throws Exception{
if ((mostCurrent._infolabel.getText()).equals("Speed")) { 
mostCurrent._infolabel.setText(BA.ObjectToCharSequence("Time"));}
else if ((mostCurrent._infolabel.getText()).equals("Time")) { 
mostCurrent._infolabel.setText(BA.ObjectToCharSequence("Kcal"));}
else if ((mostCurrent._infolabel.getText()).equals("Kcal")) { 
mostCurrent._infolabel.setText(BA.ObjectToCharSequence("Speed"));};
return "";
}
public static String  _manualbutton_click() throws Exception{
// The web form reads the page address from its static field, so it is set before the activity
// starts.
mostCurrent._displaywebform._url = "https://apps.example/index_files/calriro_manualandroid_results2.htm";
Common.StartActivity(processBA,(Object)(mostCurrent._displaywebform.getObject()));
return "";
}
public static String  _mapbutton_click() throws Exception{
if (mostCurrent._main._adtext.equals("AOK666")) { 
 };
return "";
}
public static String  _process_globals() throws Exception{
_lineCount = (int) (0);
_filename = "";
_temptext = "";
return "";
}
/**
 * Divides each control's text size by the user's font scale from the main module's accessibility
 * helper, so text keeps its layout size. For example, a scale of 1.3 turns 26 into 20. The list
 * row label is first cut to two thirds: 18 becomes 12, which a scale of 1.5 turns into 8.
 */
public static String  _scalefonts() throws Exception{
float _textsize = 1f;
// Undo the user's system font scaling on every control
_textsize = (float) (mostCurrent._graphbutton.getTextSize()/(double)mostCurrent._main._accessibilityhelper.GetUserFontScale());
mostCurrent._graphbutton.setTextSize(_textsize);
_textsize = (float) (mostCurrent._mapbutton.getTextSize()/(double)mostCurrent._main._accessibilityhelper.GetUserFontScale());
mostCurrent._mapbutton.setTextSize(_textsize);
_textsize = (float) (mostCurrent._manualbutton.getTextSize()/(double)mostCurrent._main._accessibilityhelper.GetUserFontScale());
mostCurrent._manualbutton.setTextSize(_textsize);
_textsize = (float) (mostCurrent._datedownbutton.getTextSize()/(double)mostCurrent._main._accessibilityhelper.GetUserFontScale());
mostCurrent._datedownbutton.setTextSize(_textsize);
_textsize = (float) (mostCurrent._dateupbutton.getTextSize()/(double)mostCurrent._main._accessibilityhelper.GetUserFontScale());
mostCurrent._dateupbutton.setTextSize(_textsize);
_textsize = (float) (mostCurrent._datelabel.getTextSize()/(double)mostCurrent._main._accessibilityhelper.GetUserFontScale());
mostCurrent._datelabel.setTextSize(_textsize);
_textsize = (float) (mostCurrent._infoupbutton.getTextSize()/(double)mostCurrent._main._accessibilityhelper.GetUserFontScale());
mostCurrent._infoupbutton.setTextSize(_textsize);
_textsize = (float) (mostCurrent._infodownbutton.getTextSize()/(double)mostCurrent._main._accessibilityhelper.GetUserFontScale());
mostCurrent._infodownbutton.setTextSize(_textsize);
_textsize = (float) (mostCurrent._infolabel.getTextSize()/(double)mostCurrent._main._accessibilityhelper.GetUserFontScale());
mostCurrent._infolabel.setTextSize(_textsize);
_textsize = (float) (mostCurrent._joggernamelabel.getTextSize()/(double)mostCurrent._main._accessibilityhelper.GetUserFontScale());
mostCurrent._joggernamelabel.setTextSize(_textsize);
_textsize = (float) (mostCurrent._infolistview1.getSingleLineLayout().Label.getTextSize()*2/(double)3);
_textsize = (float) (_textsize/(double)mostCurrent._main._accessibilityhelper.GetUserFontScale());
mostCurrent._infolistview1.getSingleLineLayout().Label.setTextSize(_textsize);
return "";
}

/**
 * Runs once the layout has a size. It builds the activity BA, raises shell events in shell mode,
 * sets up process globals and globals, then raises activity_create with isFirst and finally
 * activity_resume.
 */
private void afterFirstLayout() {
    // A newer instance may have replaced this one during the wait; only the current one continues.
    if (this != mostCurrent)
        return;
    activityBA = new BA(this, layout, processBA, "calriro.moonc.mobi", "calriro.moonc.mobi.sresultsform");
    processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
    ViewWrapper.lastId = 0;
    _activity = new ActivityWrapper(activityBA, "activity");
    Msgbox.isDismissing = false;
    if (BA.isShellModeRuntimeCheck(processBA)) {
        if (isFirst)
            processBA.raiseEvent2(null, true, "SHELL", false);
        processBA.raiseEvent2(null, true, "CREATE", true, "calriro.moonc.mobi.sresultsform", processBA, activityBA, _activity, Common.Density, mostCurrent);
        _activity.reinitializeForShell(activityBA, "activity");
    }
    // Globals are created before activity_create because that event loads the layout into them.
    initializeProcessGlobals();
    initializeGlobals();
    BA.LogInfo("** Activity (sresultsform) Create, isFirst = " + isFirst + " **");
    processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
    isFirst = false;
    // If mostCurrent changed during activity_create, resume is not raised for this instance.
    if (this != mostCurrent)
        return;
    processBA.setActivityPaused(false);
    BA.LogInfo("** Activity (sresultsform) Resume **");
    processBA.raiseEvent(null, "activity_resume");
    // invalidateOptionsMenu is called by reflection so the class still loads on levels below
    // Honeycomb.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        try {
            Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/**
 * Polls every 5 ms until the layout has a non-zero width, then pins the measured size into its
 * layout params and calls afterFirstLayout.
 */
static class WaitForLayout implements Runnable {
	public void run() {
        // Stops when the layout was already handled or no instance is current.
        if (afterFirstLayout || mostCurrent == null)
            return;
		if (mostCurrent.layout.getWidth() == 0) {
			BA.handler.postDelayed(this, 5);
		} else {
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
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
        // The home button is enabled only when a handler sub exists; reflection keeps older
        // platform levels loading.
        if (processBA.subExists("activity_actionbarhomeclick")) {
            Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                getClass().getMethod("getActionBar").invoke(this), true);
        }
	} catch (Exception e) {
		e.printStackTrace();
	}
    // A hook that returns true takes over menu creation.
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
			        // The method is looked up by reflection so older platform levels still load this class.
			        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                }
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Each click event is named from the lower-cased event name followed by _click.
		mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
	}
    return true;
}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The action bar home item raises activity_actionbarhomeclick; other items go to the platform
    // default.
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
       // The event is raised only if the sub exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
}
private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
	private final String eventName;
	public B4AMenuItemsClickListener(String eventName) {
		this.eventName = eventName;
	}
	public boolean onMenuItemClick(android.view.MenuItem item) {
        // The item title is passed as the event sender.
        processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
		return true;
	}
}
/**
 * Returns the class so that other modules can start this activity.
 */
public static Class<?> getObject() {
    return sresultsform.class;
}
@Override
public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
	// Hooks get the key first. With an activity_keypress sub, Back on API 18 and up is posted for
	// a later pass of the message loop and always consumed here; other keys are handled at once.
	// Without the sub the platform default runs.
	if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
		return true;
    if (onKeySubExist == null)
        onKeySubExist = processBA.subExists("activity_keypress");
	if (onKeySubExist) {
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK &&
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
    public boolean runDirectly(int keyCode) {
        // A null or true result consumes the key; false on Back finishes the activity, and false
        // on any other key falls through to the platform.
        Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
        if (res == null || res == true)
            return true;
        else if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return false;
    }
}
@Override
public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
    // Same pattern as onKeyDown, but for activity_keyup and without the delayed Back case.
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
public void onNewIntent(android.content.Intent intent) {
    super.onNewIntent(intent);
	// Replaces the stored intent so later getIntent calls see the new one.
	this.setIntent(intent);
    processBA.runHook("onnewintent", this, new Object[] {intent});
}
@Override 
public void onPause() {
	super.onPause();
    // Skips instances whose layout never completed or that are no longer current.
    if (_activity == null)
        return;
	if (this != mostCurrent)
		return;
    // Open message boxes are dismissed before the pause event.
    anywheresoftware.b4a.Msgbox.dismiss(true);
    if (!dontPause)
        BA.LogInfo("** Activity (sresultsform) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
    else
        BA.LogInfo("** Activity (sresultsform) Pause event (activity is not paused). **");
    if (mostCurrent != null)
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
    // With dontPause set, mostCurrent is kept and the process is not marked paused.
    if (!dontPause) {
        processBA.setActivityPaused(true);
        mostCurrent = null;
    }

    // Kept only when not finishing, so the next onCreate can finish this instance.
    if (!activityBA.activity.isFinishing())
	    previousOne = new WeakReference<Activity>(this);
    anywheresoftware.b4a.Msgbox.isDismissing = false;
    processBA.runHook("onpause", this, null);
}

@Override
public void onDestroy() {
    super.onDestroy();
	// Clears the reference whichever instance it points to.
	previousOne = null;
    processBA.runHook("ondestroy", this, null);
}
@Override 
public void onResume() {
    super.onResume();
    // The resumed instance becomes current again.
    mostCurrent = this;
    anywheresoftware.b4a.Msgbox.isDismissing = false;
    if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        ResumeMessage rm = new ResumeMessage(mostCurrent);
        BA.handler.post(rm);
    }
    processBA.runHook("onresume", this, null);
}

/**
 * Posted so that activity_resume is raised after onResume returns; it holds the activity weakly
 * and does nothing if another instance has become current.
 */
private static class ResumeMessage implements Runnable {
    private final WeakReference<Activity> activity;
    public ResumeMessage(Activity activity) {
        this.activity = new WeakReference<Activity>(activity);
    }
    public void run() {
        sresultsform mc = mostCurrent;
        if (mc == null || mc != activity.get())
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (sresultsform) Resume **");
        if (mc != mostCurrent)
            return;
	    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
    }
}
   protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
      // The BA receives the full result, while the hook receives only the two codes.
      processBA.onActivityResult(requestCode, resultCode, data);
      processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
   }
   private static void initializeGlobals() {
       processBA.raiseEvent2(null, true, "globals", false, (java.lang.Object[])null);
   }
public void onRequestPermissionsResult(int requestCode,
    String permissions[], int[] grantResults) {
    // Raises one event per permission. It expects permissions and grantResults to have the same
    // length.
    for (int i = 0;i < permissions.length;i++) {
        Object[] o = new Object[] {permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED};
        processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
    }
    
}
public static void initializeProcessGlobals() {
    try {
        // Delegates to the main module's initializeProcessGlobals by reflection; any failure,
        // including a missing class or method, becomes an unchecked exception.
        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
    } catch (Exception e) {
        throw new RuntimeException(e);
    }
}
}

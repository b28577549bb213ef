/*
 * Keeps the timer settings in a plain text file with one value per line, at
 * moonc.mobi/calriro/CalriRoSettingsFile1.txt under either the external root or internal storage,
 * chosen by main._storagestate being 1 or 2. _process_globals creates the shared reader and
 * writer, and _createappfolders makes the folders. _loadsettings opens the file when it exists and
 * passes the reader to _readsettings; otherwise it fills in defaults. _savesettings opens the
 * writer and calls _writesettingslines. Reading and writing use the same field order, and the
 * version on the first line decides which later fields are read; values go into servicetimer3 and
 * main fields.
 */
package calriro.moonc.mobi;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

public class commonsubs {
/**
 * Single instance through which the static methods reach main and servicetimer3 fields.
 */
private static commonsubs mostCurrent = new commonsubs();
/**
 * Shared by _savesettings and _writesettingslines, and only usable after _process_globals has
 * created it; each save initializes it on the file and closes it again.
 */
public static File.TextWriterWrapper _settingswriter = null;
/**
 * Shared by _loadsettings and _readsettings; _loadsettings initializes it on the file before
 * _readsettings reads it and closes it afterwards.
 */
public static File.TextReaderWrapper _settingsreader = null;
public anywheresoftware.b4a.keywords.Common __c = null;
public calriro.moonc.mobi.main _main = null;
public calriro.moonc.mobi.settingsform _settingsform = null;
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
public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
}
/**
 * The parent folder is created before its subfolder. A storage state other than 1 or 2 creates
 * nothing, and the method always returns an empty string.
 */
public static String  _createappfolders(anywheresoftware.b4a.BA _ba) throws Exception{
 // storage state 1: external storage
if (mostCurrent._main._storagestate==1) { 
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"moonc.mobi/")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"moonc.mobi");
 };
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"moonc.mobi/calriro/")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"moonc.mobi/calriro/");
 };
 };
 // storage state 2: internal storage
if (mostCurrent._main._storagestate==2) { 
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"moonc.mobi/")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"moonc.mobi");
 };
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"moonc.mobi/calriro/")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"moonc.mobi/calriro/");
 };
 };
return "";
}
/**
 * Must run before _loadsettings or _savesettings, since those call Initialize on these wrappers
 * and would fail on null fields.
 */
public static String  _process_globals() throws Exception{
_settingswriter = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_settingsreader = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
return "";
}
/**
 * Requires _settingsreader to be open at the start of the file, and reads lines in the order
 * _writesettingslines writes them. Numeric lines go through Double.parseDouble and are then cast,
 * so a line "3.0" gives 3, while a non-numeric line throws NumberFormatException.
 */
public static String  _readsettings(anywheresoftware.b4a.BA _ba) throws Exception{
int _currentversion = 0;
long _nowtime = 0L;
long _day = 0L;
long _hour = 0L;
long _minute = 0L;
long _month = 0L;
long _second = 0L;
long _year = 0L;
 // the first line holds the version that wrote the file
_currentversion = (int)(Double.parseDouble(_settingsreader.ReadLine()));
mostCurrent._servicetimer3._timerseconds = (int)(Double.parseDouble(_settingsreader.ReadLine()));
mostCurrent._servicetimer3._weightindex = (int)(Double.parseDouble(_settingsreader.ReadLine()));
mostCurrent._servicetimer3._joggminutes = (int)(Double.parseDouble(_settingsreader.ReadLine()));
mostCurrent._servicetimer3._pauseminutes = (int)(Double.parseDouble(_settingsreader.ReadLine()));
mostCurrent._servicetimer3._runseconds = (int)(Double.parseDouble(_settingsreader.ReadLine()));
mostCurrent._servicetimer3._restseconds = (int)(Double.parseDouble(_settingsreader.ReadLine()));
mostCurrent._servicetimer3._activityname = _settingsreader.ReadLine();
mostCurrent._servicetimer3._caloriefactor = Double.parseDouble(_settingsreader.ReadLine());
mostCurrent._servicetimer3._savetoweb = _settingsreader.ReadLine();
mostCurrent._servicetimer3._unitslabel = _settingsreader.ReadLine();
 // files from older versions lack the later fields, which get defaults
if (_currentversion>210) { 
mostCurrent._servicetimer3._dataupload = _settingsreader.ReadLine();}
else {
mostCurrent._servicetimer3._dataupload = "No";};
if (_currentversion>380) { 
mostCurrent._servicetimer3._prompttime = _settingsreader.ReadLine();
mostCurrent._servicetimer3._lapsensitivity = (int)(Double.parseDouble(_settingsreader.ReadLine()));
mostCurrent._servicetimer3._lapbell = (int)(Double.parseDouble(_settingsreader.ReadLine()));
mostCurrent._servicetimer3._delayedstart = (int)(Double.parseDouble(_settingsreader.ReadLine()));
 }else {
mostCurrent._servicetimer3._lapsensitivity = (int) (-1);
mostCurrent._servicetimer3._lapbell = (int) (1);
mostCurrent._servicetimer3._delayedstart = (int) (1);
 };
// A file from version 460 or lower has no id line, so an id is built and the file is rewritten at
// once by _savesettings in the full current layout.
if (_currentversion>460) { 
mostCurrent._main._androidid = _settingsreader.ReadLine();
 }else {
 // build an id from the current date and time and store it right away
_nowtime = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
_year = anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_nowtime);
_month = anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(_nowtime);
_day = anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(_nowtime);
_hour = anywheresoftware.b4a.keywords.Common.DateTime.GetHour(_nowtime);
_minute = anywheresoftware.b4a.keywords.Common.DateTime.GetMinute(_nowtime);
_second = anywheresoftware.b4a.keywords.Common.DateTime.GetSecond(_nowtime);
// The parts are joined with no padding or separators; for example, month 3, day 7, hour 9, minute
// 5 and second 2 add "37952" after the year.
mostCurrent._main._androidid = "AndrId"+BA.NumberToString(_year)+BA.NumberToString(_month)+BA.NumberToString(_day)+BA.NumberToString(_hour)+BA.NumberToString(_minute)+BA.NumberToString(_second);
_savesettings(_ba);
 };
return "";
}
public static String  _loadsettings(anywheresoftware.b4a.BA _ba) throws Exception{
boolean _loadedafile = false;
long _nowtime = 0L;
long _day = 0L;
long _hour = 0L;
long _minute = 0L;
long _month = 0L;
long _second = 0L;
long _year = 0L;
 // load state 1: loading, 2: failed
mostCurrent._servicetimer3._loadstate = 1;
_loadedafile = anywheresoftware.b4a.keywords.Common.False;
// A storage state other than 1 or 2 leaves _loadedafile false, so the defaults are used.
if (mostCurrent._main._storagestate==1) { 
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"moonc.mobi/calriro/CalriRoSettingsFile1.txt")) { 
_settingsreader.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"moonc.mobi/calriro/CalriRoSettingsFile1.txt").getObject());
_loadedafile = anywheresoftware.b4a.keywords.Common.True;
 };
 };
if (mostCurrent._main._storagestate==2) { 
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"moonc.mobi/calriro/CalriRoSettingsFile1.txt")) { 
_settingsreader.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"moonc.mobi/calriro/CalriRoSettingsFile1.txt").getObject());
_loadedafile = anywheresoftware.b4a.keywords.Common.True;
 };
 };
// Closing follows reading, so the reader is released only after every line has been consumed.
if (_loadedafile==anywheresoftware.b4a.keywords.Common.True) { 
_readsettings(_ba);
_settingsreader.Close();
 }else {
mostCurrent._servicetimer3._loadstate = 2;
 };
 // no settings file: use defaults
if (mostCurrent._servicetimer3._loadstate==2) { 
mostCurrent._servicetimer3._timerseconds = 3;
mostCurrent._servicetimer3._weightindex = (int) (70);
mostCurrent._servicetimer3._joggminutes = (int) (0.0);
mostCurrent._servicetimer3._pauseminutes = (int) (0.0);
mostCurrent._servicetimer3._runseconds = 8;
mostCurrent._servicetimer3._restseconds = (int) (15);
mostCurrent._servicetimer3._activityname = "Jogger1";
mostCurrent._servicetimer3._caloriefactor = 1.0;
mostCurrent._servicetimer3._savetoweb = BA.NumberToString(0);
mostCurrent._servicetimer3._unitslabel = "En-Km";
mostCurrent._servicetimer3._dataupload = "Facebook";
mostCurrent._servicetimer3._lapsensitivity = (int) (-1);
mostCurrent._servicetimer3._lapbell = (int) (1);
mostCurrent._servicetimer3._delayedstart = (int) (1);
_nowtime = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
_year = anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_nowtime);
_month = anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(_nowtime);
_day = anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(_nowtime);
_hour = anywheresoftware.b4a.keywords.Common.DateTime.GetHour(_nowtime);
_minute = anywheresoftware.b4a.keywords.Common.DateTime.GetMinute(_nowtime);
_second = anywheresoftware.b4a.keywords.Common.DateTime.GetSecond(_nowtime);
mostCurrent._main._androidid = "AndrId"+BA.NumberToString(_year)+BA.NumberToString(_month)+BA.NumberToString(_day)+BA.NumberToString(_hour)+BA.NumberToString(_minute)+BA.NumberToString(_second);
 };
return "";
}
public static String  _savesettings(anywheresoftware.b4a.BA _ba) throws Exception{
// OpenOutput with append False replaces any existing file, and the moonc.mobi/calriro folder must
// already exist, as _createappfolders makes it.
if (mostCurrent._main._storagestate==1) { 
_settingswriter.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"moonc.mobi/calriro/CalriRoSettingsFile1.txt",anywheresoftware.b4a.keywords.Common.False).getObject());
 };
if (mostCurrent._main._storagestate==2) { 
_settingswriter.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"moonc.mobi/calriro/CalriRoSettingsFile1.txt",anywheresoftware.b4a.keywords.Common.False).getObject());
 };
// The writer is closed only after every line is written, so the file is complete once this
// returns.
_writesettingslines(_ba);
_settingswriter.Close();
return "";
}
/**
 * The order here must match _readsettings exactly. A new field has to be added at the end, with a
 * version check in _readsettings so that older files still load.
 */
public static String  _writesettingslines(anywheresoftware.b4a.BA _ba) throws Exception{
// The first line is the version of the app that wrote the file.
_settingswriter.WriteLine(BA.NumberToString(mostCurrent._main._appversion));
_settingswriter.WriteLine(BA.NumberToString(mostCurrent._servicetimer3._timerseconds));
_settingswriter.WriteLine(BA.NumberToString(mostCurrent._servicetimer3._weightindex));
_settingswriter.WriteLine(BA.NumberToString(mostCurrent._servicetimer3._joggminutes));
_settingswriter.WriteLine(BA.NumberToString(mostCurrent._servicetimer3._pauseminutes));
_settingswriter.WriteLine(BA.NumberToString(mostCurrent._servicetimer3._runseconds));
_settingswriter.WriteLine(BA.NumberToString(mostCurrent._servicetimer3._restseconds));
_settingswriter.WriteLine(mostCurrent._servicetimer3._activityname);
_settingswriter.WriteLine(BA.NumberToString(mostCurrent._servicetimer3._caloriefactor));
_settingswriter.WriteLine(mostCurrent._servicetimer3._savetoweb);
_settingswriter.WriteLine(mostCurrent._servicetimer3._unitslabel);
// These fields are always written, even though _readsettings reads them only for newer versions,
// so a freshly saved file carries every line.
_settingswriter.WriteLine(mostCurrent._servicetimer3._dataupload);
_settingswriter.WriteLine(mostCurrent._servicetimer3._prompttime);
_settingswriter.WriteLine(BA.NumberToString(mostCurrent._servicetimer3._lapsensitivity));
_settingswriter.WriteLine(BA.NumberToString(mostCurrent._servicetimer3._lapbell));
_settingswriter.WriteLine(BA.NumberToString(mostCurrent._servicetimer3._delayedstart));
// The id is the last line, read back only when the stored version is above 460.
_settingswriter.WriteLine(mostCurrent._main._androidid);
return "";
}
}

/*
 * Runs the timing and logging side of an activity tracker as an Android service, with all of its
 * state in static fields that other modules also read and write. GPS fixes arrive in
 * _gps1_locationchanged. Each Timer3 tick samples the latest fix, advances the interval phase and
 * derives elapsed time, distance, speed and calories, and while the phase is above 1 it appends
 * one semicolon-separated line to a per-day data file. A requested phase 9 writes one line to a
 * per-month summary file and drops back to phase 1. _process_globals must allocate the tables
 * before _service_create fills them, and the start, stop and destroy handlers each schedule a
 * later start through StartServiceAt.
 */
package calriro.moonc.mobi;

import android.app.Notification;
import android.app.Service;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.gps.GPS;
import anywheresoftware.b4a.gps.LocationWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.MediaPlayerWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;

import java.util.Arrays;

/**
 * Android Service that hosts the B4A runtime for this module: each lifecycle callback forwards to
 * a _service_* sub through processBA.raiseEvent, and because the session state is static it
 * outlives any single service instance within the process.
 */
public class servicetimer3 extends Service{
    /**
     * Relays any broadcast to this service by wrapping the received intent as the
     * b4a_internal_intent extra and starting the service through StarterHelper.
     */
    public static class servicetimer3_BR extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (servicetimer3) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, servicetimer3.class);
            // A null intent still starts the service, only without the wrapped extra.
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
					(context, in, false, BA.class);
        }

    }
    /**
     * The live instance, set in onCreate and cleared in onDestroy; the event subs reach _service
     * through it, so they only work while an instance exists.
     */
    static servicetimer3 mostCurrent;
	/**
	 * Built once per process in onCreate; later service instances reuse it, so the one-time setup
	 * block runs only while it is still null.
	 */
	public static BA processBA;
/**
 * Raises Timer3 events, handled by _timer3_tick, every _timerinterval ms.
 */
public static Timer _intervaltimer = null;
public static MediaPlayerWrapper _alarmplayer = null;
public static int _alarmstate = 0;
public static String _alarmfile = "";
public static double _alarmlevel = 0;
public static double _unitfactor = 0;
public static double _kmpermile = 0;
public static String _unitslabel = "";
public static String _dataupload = "";
public static int _recordflag = 0;
public static GPS _gps = null;
public static double _tripmeters = 0;
/**
 * Position from the previous tick; each tick measures the segment from here to _ticklat/_ticklon,
 * then overwrites it.
 */
public static double _lastlat = 0;
public static double _ticklat = 0;
public static double _lastlon = 0;
public static double _ticklon = 0;
/**
 * Latest fix written by _gps1_locationchanged; the tick copies it into _ticklat/_ticklon, so fixes
 * between ticks are not measured.
 */
public static double _gpslat = 0;
public static double _gpslon = 0;
public static String _latminutes = "";
public static String _lonminutes = "";
public static String _prompttime = "";
/**
 * 0 until the first tick with a phase above 1, which records the start time and sets 2; segments
 * are measured only from then on.
 */
public static int _distancestate = 0;
public static int _distancetype = 0;
public static String _timeformat = "";
public static String _paceformat = "";
public static double _lat1rad = 0;
public static double _lat2rad = 0;
public static double _lon1rad = 0;
public static double _lon2rad = 0;
public static double _arcdistance = 0;
public static double _term1 = 0;
public static double _term2 = 0;
public static double _term3 = 0;
public static double _degrees_to_radians = 0;
public static double _earth_radius = 0;
/**
 * The point _bearing is computed toward; service_create points it at _northpole.
 */
public static LocationWrapper _targetlocation = null;
public static LocationWrapper _northpole = null;
public static LocationWrapper _currentlocation = null;
public static CanvasWrapper.RectWrapper _rect = null;
public static CanvasWrapper.BitmapWrapper _buffer0 = null;
public static CanvasWrapper.BitmapWrapper _buffer1 = null;
public static Phone.PhoneSensors _sensors = null;
public static float _bearing = 0f;
public static float _heading = 0f;
public static LocationWrapper _homelocation = null;
public static LocationWrapper _marklocation = null;
public static LocationWrapper _gpslocation = null;
public static long _currentmilliseconds = 0L;
public static long _dayofyear = 0L;
public static long _nowhrs = 0L;
public static long _nowmin = 0L;
public static long _nowsec = 0L;
public static String _nowclock = "";
public static String _elapsedtext = "";
public static long _pausestart = 0L;
/**
 * Session start, taken on the tick that moves _distancestate to 2; _elapsedms is measured from it.
 */
public static long _startms = 0L;
/**
 * Wall-clock gap between this tick and _lastticktime; only its seconds field feeds _tickseconds.
 */
public static long _tickms = 0L;
public static long _lastticktime = 0L;
public static long _pausetotal = 0L;
public static long _elapsedms = 0L;
/**
 * Seconds field (0-59) of _tickms, used as the tick length in the speed, jump check and calorie
 * math.
 */
public static int _tickseconds = 0;
public static int _elapsedseconds = 0;
public static int _elapsedsec = 0;
public static int _elapsedmin = 0;
public static int _elapsedhrs = 0;
public static int _hourcheck = 0;
/**
 * 1 computes elapsed hours by division, 2 takes GetHour of the elapsed ticks; the choice is made
 * once, on the first tick.
 */
public static int _houroffsetmode = 0;
public static String _phaselabel = "";
public static int _remainingseconds = 0;
public static long _year = 0L;
public static long _month = 0L;
public static long _day = 0L;
public static int _ax0 = 0;
public static int _assetwalltimes = 0;
public static int _assetlayoutnumber = 0;
public static int _distancelongercount = 0;
public static int _distancecount = 0;
public static int _updatexy = 0;
public static String _nowt3 = "";
public static String _nowt2 = "";
/**
 * Tick period in seconds: service_start multiplies it by 1000 for the timer, and the pause and jog
 * counters advance by it on each tick.
 */
public static int _timerseconds = 0;
public static int _intervalcount = 0;
/**
 * Jog and pause lengths in minutes; phases 2 and 3 advance only while both are above 0.
 */
public static int _joggminutes = 0;
public static int _pauseminutes = 0;
/**
 * Run and rest lengths for phases 5 and 4, counted as one per tick whatever the tick period is.
 */
public static int _runseconds = 0;
public static int _restseconds = 0;
public static int _intervalmode = 0;
public static String _activityname = "";
public static String _activitytype = "";
public static int _phasecounter = 0;
/**
 * Values above 1 mean a session is recording (distance, calories, data lines); 2 to 5 are interval
 * phases, and 9 is copied in from _requestedphase to close the session.
 */
public static int _phase = 0;
/**
 * Phase asked for by other modules; copied into _phase on the first tick and on every tick where
 * it is 9; service_create raises it to at least 1.
 */
public static int _requestedphase = 0;
public static int _firsttick = 0;
/**
 * Reset to 0 each tick; 1 plays BellFi1.wav and 11 plays BellFi11.wav from the assets.
 */
public static int _bellsound = 0;
public static String _statustext = "";
/**
 * When it equals "Stop Interv.", service_start runs the timer at a fixed 1000 ms; any other value
 * uses _timerseconds.
 */
public static String _intervalcommand = "";
public static int _lapcount = 0;
public static int _lapindex = 0;
public static int _lapseconds = 0;
public static int _timerinterval = 0;
public static double _segmentkm = 0;
/**
 * Both in metres per hour (metres / seconds * 3600), divided by 1000 when formatted as km/h text.
 */
public static double _currentspeed = 0;
public static double _averagespeed = 0;
/**
 * Whole km/h used as an index into _pacetable; 31 or more yields no pace value.
 */
public static int _speedindex = 0;
public static double _maxspeed = 0;
public static double _segmentmeters = 0;
public static double _totalmeters = 0;
public static String _speedkmtext = "";
public static String _speedmitext = "";
public static String _avgspeedkmtext = "";
public static String _avgspeedmitext = "";
public static int _totalkm = 0;
public static int _totalmiles = 0;
public static String _totalmeterstext = "";
public static String _caloriestext = "";
public static String _totalmilestext = "";
public static String _pacetext = "";
public static double _pacecalories = 0;
public static double _tickbasecalories = 0;
public static double _tickcalories = 0;
public static double _totalcalories = 0;
/**
 * Index into _factortable; only slots 50, 60, ... 150 hold numbers, and the rest stay empty
 * strings.
 */
public static int _weightindex = 0;
public static int _weightunit = 0;
public static double _weightfactor = 0;
/**
 * Multiplies each tick's calories together with _weightfactor, so a 0 here yields 0 calories.
 */
public static double _caloriefactor = 0;
public static String _lineprefix = "";
public static String _linetime = "";
public static String _lineposition = "";
public static String _linedistance = "";
public static String _linespeed = "";
public static String _linecalories = "";
public static String _lineactivity = "";
/**
 * Paths relative to the storage root that main._storagestate selects: the per-day data file and
 * the per-month summary file.
 */
public static String _datafile = "";
public static String _summaryfile = "";
public static int _filecount = 0;
public static String[][] _activitytable = null;
/**
 * 200 slots, of which _loadpacetable fills 0-30; unfilled slots hold empty strings.
 */
public static String[] _pacetable = null;
public static String[] _factortable = null;
public static String _offset = "";
/**
 * _filewrite serves the data file and _textwriter the summary file; each is reopened before and
 * closed after every write.
 */
public static File.TextWriterWrapper _filewrite = null;
public static File.TextWriterWrapper _textwriter = null;
public static File.TextReaderWrapper _textreader = null;
public static int _longerinteger = 0;
public static int _shorterinteger = 0;
public static int _plotcount = 0;
public static int _repeatseconds = 0;
public static String _statusstart = "";
public static int _varx = 0;
public static int _vary = 0;
public static int _moduloplotvalue = 0;
public static Phone.PhoneWakeState _pws = null;
/**
 * Notification id shared by StartForeground and StopForeground.
 */
public static int _id = 0;
public static int _retrycount = 0;
/**
 * 1 while the wake lock and foreground state are released by the tick, 0 while held; service_start
 * clears it after entering the foreground.
 */
public static int _paused = 0;
/**
 * service_destroy stops the GPS only while this is true.
 */
public static boolean _foreground = false;
// Set by main: 1 while a logger or interval session runs (wake lock and foreground), else 0.
public static int _servicerunning = 0;
public static String _loggercaption = "";
public static double _distancemiles = 0;
public static double _avgspeedmph = 0;
public static double _avgspeedkmh = 0;
// Settings kept for the settings file and screen: save-to-web, lap sensitivity (-1 off), lap bell
// and delayed start, the settings load state, the record count and the IMEI - pass code.
public static String _savetoweb = "";
public static int _lapsensitivity = 0;
public static int _lapbell = 0;
public static int _delayedstart = 0;
public static int _loadstate = 0;
public static int _reccount = 0;
public static String _imeicode = "";
public static String _pascode = "";
    private ServiceHelper _service;
public Common __c = null;
public main _main = null;
public commonsubs _commonsubs = null;
public settingsform _settingsform = null;
public watchesform _watchesform = null;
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
     * Class handle that StartServiceAt and the receiver use to target this service.
     */
    public static Class<?> getObject() {
		return servicetimer3.class;
	}
	/**
	 * The first instance in the process builds processBA, runs main's initializeProcessGlobals by
	 * reflection and builds the sub table; every instance then binds _service and
	 * processBA.service before any event is raised.
	 */
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
		    processBA = new BA(this, null, null, "calriro.moonc.mobi", "calriro.moonc.mobi.servicetimer3");
            if (BA.isShellModeRuntimeCheck(processBA)) {
			    processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                // Any failure in the reflective call aborts creation with a RuntimeException,
                // because the subs below depend on the globals it prepares.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Builds the htSubs name-to-method table that raiseEvent and handleStart look up.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "calriro.moonc.mobi.servicetimer3", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When this returns false, service_create is not raised here; the deferred path in
        // onStartCommand raises it before the first start.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, true)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (servicetimer3) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
	}
	/**
	 * The legacy start callback takes the same path as onStartCommand.
	 */
	@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
	}
	
	/**
	 * If the starter helper accepts the start, it runs handleStart itself (the empty statement is
	 * intended); otherwise the start waits for layout, and that runnable raises service_create and
	 * then handleStart, in that order.
	 */
	@Override
	public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
		if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() { public void run() {
		    handleStart(intent);}}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {public void run() {
				processBA.setActivityPaused(false);
                BA.LogInfo("** Service (servicetimer3) Create **");
                processBA.raiseEvent(null, "service_create");
				handleStart(intent);
				ServiceHelper.StarterHelper.removeWaitForLayout();
			}});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// The system does not recreate the service after killing it; later starts come from the
		// alarms this module schedules with StartServiceAt.
		return Service.START_NOT_STICKY;
	}
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    /**
     * Looks up service_start in htSubs; if the sub takes a parameter it receives the intent
     * wrapped by StarterHelper.handleStartIntent, and if there is no such sub nothing runs.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (servicetimer3) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (servicetimer3) Destroy **");
        // service_destroy is raised before processBA.service and mostCurrent are cleared, because
        // the handler still reaches mostCurrent._service. service_stop comes first: it writes a
        // pending summary and stops the timer.
        processBA.raiseEvent(null, "service_stop");
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
        mostCurrent = null;
        processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

/**
 * Only started, never bound.
 */
@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
public static String _activity_create(boolean _firsttime) throws Exception{
return "";
}
/**
 * Builds the ongoing notification that StartForeground needs, with a fixed title, _message as the
 * text and main as the activity to open on tap.
 */
public static anywheresoftware.b4a.objects.NotificationWrapper  _buildnotification(String _message) throws Exception{
anywheresoftware.b4a.objects.NotificationWrapper _n = null;
_n = new anywheresoftware.b4a.objects.NotificationWrapper();
_n.Initialize2(2);
_n.setIcon("icon");
_n.SetInfoNew(processBA,BA.ObjectToCharSequence("CalriRo running"),BA.ObjectToCharSequence(_message),(Object)(main.getObject()));
return _n;
}
/**
 * Fills slots 0-30 with numbers stored as strings and needs the array from _process_globals. The
 * tick parses the slot for the current whole km/h; for example, 14.4 km/h reads slot 14, "872",
 * giving 872 / 3600 * 5 = 1.211 for a 5-second tick.
 */
public static String  _loadpacetable() throws Exception{
_pacetable[(int) (0)] = BA.NumberToString(89);
_pacetable[(int) (1)] = BA.NumberToString(121);
_pacetable[(int) (2)] = BA.NumberToString(152);
_pacetable[(int) (3)] = BA.NumberToString(184);
_pacetable[(int) (4)] = BA.NumberToString(215);
_pacetable[(int) (5)] = BA.NumberToString(300);
_pacetable[(int) (6)] = BA.NumberToString(384);
_pacetable[(int) (7)] = BA.NumberToString(455);
_pacetable[(int) (8)] = BA.NumberToString(525);
_pacetable[(int) (9)] = BA.NumberToString(596);
_pacetable[(int) (10)] = BA.NumberToString(666);
_pacetable[(int) (11)] = BA.NumberToString(718);
_pacetable[(int) (12)] = BA.NumberToString(769);
_pacetable[(int) (13)] = BA.NumberToString(821);
_pacetable[(int) (14)] = BA.NumberToString(872);
_pacetable[(int) (15)] = BA.NumberToString(986);
_pacetable[(int) (16)] = BA.NumberToString(1099);
_pacetable[(int) (17)] = BA.NumberToString(1213);
_pacetable[(int) (18)] = BA.NumberToString(1412);
_pacetable[(int) (19)] = BA.NumberToString(1672);
_pacetable[(int) (20)] = BA.NumberToString(2004);
_pacetable[(int) (21)] = BA.NumberToString(2419);
_pacetable[(int) (22)] = BA.NumberToString(2928);
_pacetable[(int) (23)] = BA.NumberToString(3542);
_pacetable[(int) (24)] = BA.NumberToString(4272);
_pacetable[(int) (25)] = BA.NumberToString(5129);
_pacetable[(int) (26)] = BA.NumberToString(6124);
_pacetable[(int) (27)] = BA.NumberToString(7268);
_pacetable[(int) (28)] = BA.NumberToString(8572);
_pacetable[(int) (29)] = BA.NumberToString(10047);
_pacetable[(int) (30)] = BA.NumberToString(11704);
return "";
}
/**
 * Maps the _prompttime label to seconds; a label that matches no case, including the empty
 * default, leaves _repeatseconds unchanged.
 */
public static String  _setrepeattime() throws Exception{
if ((_prompttime).equals("0")) { 
_repeatseconds = (int) (0);};
if ((_prompttime).equals("1 min")) { 
_repeatseconds = (int) (60);};
if ((_prompttime).equals("3 min")) { 
_repeatseconds = (int) (180);};
if ((_prompttime).equals("5 min")) { 
_repeatseconds = (int) (300);};
if ((_prompttime).equals("10 min")) { 
_repeatseconds = (int) (600);};
if ((_prompttime).equals("15 min")) { 
_repeatseconds = (int) (900);};
if ((_prompttime).equals("20 min")) { 
_repeatseconds = (int) (1200);};
if ((_prompttime).equals("30 min")) { 
_repeatseconds = (int) (1800);};
if ((_prompttime).equals("1 hour")) { 
_repeatseconds = (int) (3600);};
if ((_prompttime).equals("2 hour")) { 
_repeatseconds = (int) (7200);};
if ((_prompttime).equals("3 hour")) { 
_repeatseconds = (int) (10800);};
if ((_prompttime).equals("4 hour")) { 
_repeatseconds = (int) (14400);};
if ((_prompttime).equals("6 hour")) { 
_repeatseconds = (int) (21600);};
if ((_prompttime).equals("8 hour")) { 
_repeatseconds = (int) (28800);};
if ((_prompttime).equals("12 hour")) { 
_repeatseconds = (int) (43200);};
if ((_prompttime).equals("24 hour")) { 
_repeatseconds = (int) (86400);};
return "";
}
/**
 * Only the slots for multiples of 10 from 50 to 150 get values; the tick reads slot _weightindex
 * as the weight factor, so slot 70 leaves calories unscaled.
 */
public static String  _loadfactortable() throws Exception{
_factortable[(int) (50)] = BA.NumberToString(0.750);
_factortable[(int) (60)] = BA.NumberToString(0.875);
_factortable[(int) (70)] = BA.NumberToString(1);
_factortable[(int) (80)] = BA.NumberToString(1.143);
_factortable[(int) (90)] = BA.NumberToString(1.268);
_factortable[(int) (100)] = BA.NumberToString(1.393);
_factortable[(int) (110)] = BA.NumberToString(1.518);
_factortable[(int) (120)] = BA.NumberToString(1.654);
_factortable[(int) (130)] = BA.NumberToString(1.661);
_factortable[(int) (140)] = BA.NumberToString(1.786);
_factortable[(int) (150)] = BA.NumberToString(1.911);
return "";
}
// Great-circle distance in km between two points given in degrees (spherical law of cosines).
public static double _distancefromgps(String _lat1, String _lon1, String _lat2, String _lon2) throws Exception{
_degrees_to_radians = 0.017453292519943295;
_earth_radius = 6371.0;
// Inputs are decimal-degree strings, as the tick produces them with BA.NumberToString; the
// intermediate values stay in shared static fields after the call.
_lat1rad = _degrees_to_radians*Double.parseDouble(_lat1);
_lon1rad = _degrees_to_radians*Double.parseDouble(_lon1);
_lat2rad = _degrees_to_radians*Double.parseDouble(_lat2);
_lon2rad = _degrees_to_radians*Double.parseDouble(_lon2);
// term1 + term2 equals cos(lat1)·cos(lat2)·cos(lon1 − lon2), so the sum is the cosine of the
// central angle; for example, (0,0) to (0,1) gives cos 1° = 0.99985, and ACos times 6371 gives
// 111.19 km.
_term1 = Common.Cos(_lat1rad)*Common.Cos(_lon1rad)*Common.Cos(_lat2rad)*Common.Cos(_lon2rad);
_term2 = Common.Cos(_lat1rad)*Common.Sin(_lon1rad)*Common.Cos(_lat2rad)*Common.Sin(_lon2rad);
_term3 = Common.Sin(_lat1rad)*Common.Sin(_lat2rad);
_arcdistance = _term1+_term2+_term3;
double _result;
// Identical points give exactly 1, which returns 0 without calling ACos.
if (_arcdistance==1.0) {
_result = 0.0;
}else {
_arcdistance = Common.ACos(_arcdistance);
_arcdistance *= _earth_radius;
_result = _arcdistance;
};
return _result;
}
/**
 * Handles the GPS1 events started in service_create: it stores the fix in the fields the tick
 * samples, along with degree-minute strings and the bearing toward _targetlocation.
 */
public static String  _gps1_locationchanged(anywheresoftware.b4a.gps.LocationWrapper _location1) throws Exception{
_gpslat = _location1.getLatitude();
_gpslon = _location1.getLongitude();
_latminutes = LocationWrapper.ConvertToMinutes(_gpslat);
_lonminutes = LocationWrapper.ConvertToMinutes(_gpslon);
_gpslocation = _location1;
_currentlocation = _location1;
if ((_bearing!=_location1.BearingTo(_targetlocation.getObject()))) { 
_bearing = _location1.BearingTo(_targetlocation.getObject());
 };
return "";
}
/**
 * Builds a path of the form moonc.mobi/calriro/JLData-YYYYMMDD.txt, with month and day zero-padded
 * (month 3 and day 7 give 0307). It appends if the file exists and creates it otherwise; state 1
 * uses the external root, state 2 internal storage, and any other value opens nothing.
 */
public static String  _opendatafile() throws Exception{
_datafile = "moonc.mobi/calriro/JLData-"+BA.NumberToString(_year)+anywheresoftware.b4a.keywords.Common.NumberFormat(_month,(int) (2),(int) (0))+anywheresoftware.b4a.keywords.Common.NumberFormat(_day,(int) (2),(int) (0))+".txt";
if (main._storagestate==1) { 
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),_datafile)) { 
_filewrite.Initialize((anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),_datafile,anywheresoftware.b4a.keywords.Common.True)).getObject());
 }else {
_filewrite.Initialize((anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),_datafile,anywheresoftware.b4a.keywords.Common.False)).getObject());
 };
 };
if (main._storagestate==2) { 
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_datafile)) { 
_filewrite.Initialize((anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_datafile,anywheresoftware.b4a.keywords.Common.True)).getObject());
 }else {
_filewrite.Initialize((anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_datafile,anywheresoftware.b4a.keywords.Common.False)).getObject());
 };
 };
return "";
}
/**
 * The per-month path JLSum-YYYYMM.txt is always opened in append mode, so each summary line adds
 * to that month's file.
 */
public static String  _opensummaryfile() throws Exception{
_summaryfile = "moonc.mobi/calriro/JLSum-"+BA.NumberToString(_year)+anywheresoftware.b4a.keywords.Common.NumberFormat(_month,(int) (2),(int) (0))+".txt";
if (main._storagestate==1) { 
_textwriter.Initialize((anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),_summaryfile,anywheresoftware.b4a.keywords.Common.True)).getObject());
 };
if (main._storagestate==2) { 
_textwriter.Initialize((anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_summaryfile,anywheresoftware.b4a.keywords.Common.True)).getObject());
 };
return "";
}
/**
 * For an azimuth h from 0 to 360, (4h + 2880) mod 2880 − 1440 equals 4h − 1440, so the result is h
 * − 360, truncated toward zero to a quarter degree; for example, 270.3 gives −358.8, then −358,
 * then −89.5.
 */
public static String  _orientation_sensorchanged(float[] _values) throws Exception{
int _val = (int) ((_values[0]*4.0F+2880.0F)%2880.0F-1440.0F);
if (_heading!=_val/(double)4) { 
_heading = (float) (_val/(double)4);
 };
return "";
}
/**
 * Sets every shared field to its starting value and allocates the objects and arrays that the
 * other subs fill; _id starts at 1 and _paused at 1.
 */
public static String  _process_globals() throws Exception{
_intervaltimer = new Timer();
_alarmplayer = new MediaPlayerWrapper();
_alarmstate = 0;
_alarmfile = "";
_alarmlevel = 0;
_unitfactor = 0;
_kmpermile = 0;
_unitslabel = "";
_dataupload = "";
_recordflag = 0;
_gps = new GPS();
_tripmeters = 0;
_lastlat = 0;
_ticklat = 0;
_lastlon = 0;
_ticklon = 0;
_gpslat = 0;
_gpslon = 0;
_latminutes = "";
_lonminutes = "";
_prompttime = "";
_distancestate = 0;
_distancetype = 0;
_timeformat = "";
_paceformat = "";
_lat1rad = 0;
_lat2rad = 0;
_lon1rad = 0;
_lon2rad = 0;
_arcdistance = 0;
_term1 = 0;
_term2 = 0;
_term3 = 0;
_degrees_to_radians = 0;
_earth_radius = 0;
_targetlocation = new LocationWrapper();
_northpole = new LocationWrapper();
_currentlocation = new LocationWrapper();
_rect = new CanvasWrapper.RectWrapper();
_buffer0 = new CanvasWrapper.BitmapWrapper();
_buffer1 = new CanvasWrapper.BitmapWrapper();
_sensors = new Phone.PhoneSensors();
_bearing = 0f;
_heading = 0f;
_homelocation = new LocationWrapper();
_marklocation = new LocationWrapper();
_gpslocation = new LocationWrapper();
_currentmilliseconds = 0L;
_dayofyear = 0L;
_nowhrs = 0L;
_nowmin = 0L;
_nowsec = 0L;
_nowclock = "";
_elapsedtext = "";
_pausestart = 0L;
_startms = 0L;
_tickms = 0L;
_lastticktime = 0L;
_pausetotal = 0L;
_elapsedms = 0L;
_tickseconds = 0;
_elapsedseconds = 0;
_elapsedsec = 0;
_elapsedmin = 0;
_elapsedhrs = 0;
_hourcheck = 0;
_houroffsetmode = 0;
_phaselabel = "";
_remainingseconds = 0;
_year = 0L;
_month = 0L;
_day = 0L;
_ax0 = 0;
_assetwalltimes = 0;
_assetlayoutnumber = 0;
_distancelongercount = 0;
_distancecount = 0;
_updatexy = 0;
_nowt3 = "";
_nowt2 = "";
_timerseconds = 0;
_intervalcount = 0;
_joggminutes = 0;
_pauseminutes = 0;
_runseconds = 0;
_restseconds = 0;
_intervalmode = 0;
_activityname = "";
_activitytype = "";
_phasecounter = 0;
_phase = 0;
_requestedphase = 0;
_firsttick = 0;
_bellsound = 0;
_statustext = "";
_intervalcommand = "";
_lapcount = 0;
_lapindex = 0;
_lapseconds = 0;
_timerinterval = 0;
_segmentkm = 0;
_currentspeed = 0;
_averagespeed = 0;
_speedindex = 0;
_maxspeed = 0;
_segmentmeters = 0;
_totalmeters = 0;
_speedkmtext = "";
_speedmitext = "";
_avgspeedkmtext = "";
_avgspeedmitext = "";
_totalkm = 0;
_totalmiles = 0;
_totalmeterstext = "";
_caloriestext = "";
_totalmilestext = "";
_pacetext = "";
_pacecalories = 0;
_tickbasecalories = 0;
_tickcalories = 0;
_totalcalories = 0;
_weightindex = 0;
_weightunit = 0;
_weightfactor = 0;
_caloriefactor = 0;
_lineprefix = "";
_linetime = "";
_lineposition = "";
_linedistance = "";
_linespeed = "";
_linecalories = "";
_lineactivity = "";
_datafile = "";
_summaryfile = "";
_filecount = 0;
// Rows and tables are pre-filled with empty strings, so any unfilled slot holds "" rather than
// null.
_activitytable = new String[9][];
int _length = _activitytable.length;
for (int _i = 0; _i < _length; _i++) {
_activitytable[_i] = new String[4];
Arrays.fill(_activitytable[_i], "");
}
_pacetable = new String[200];
Arrays.fill(_pacetable, "");
_factortable = new String[160];
Arrays.fill(_factortable, "");
_offset = "";
_filewrite = new File.TextWriterWrapper();
_textwriter = new File.TextWriterWrapper();
_textreader = new File.TextReaderWrapper();
_longerinteger = 0;
_shorterinteger = 0;
_plotcount = 0;
_repeatseconds = 0;
_statusstart = "";
_varx = 0;
_vary = 0;
_moduloplotvalue = 0;
_pws = new Phone.PhoneWakeState();
_id = (int) (1);
_retrycount = 0;
_paused = 1;
_foreground = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public static String _service_create() throws Exception{
mostCurrent._service.AutomaticForegroundMode = 1;
// The partial wake lock keeps the CPU, and with it the timer and GPS, running with the screen off.
// It is released in service_destroy and whenever _servicerunning drops to 0.
_pws.PartialLock(processBA);
_paused = 1;
new LocationWrapper().Initialize();
// Events arrive under the GPS1 prefix; 0 ms and 0 m ask the provider for updates as often as it
// delivers them.
_gps.Initialize("GPS1");
_gps.Start(processBA,(long) (0),(float) (0));
// North pole given as degree-minute-second strings; after the next line _targetlocation and
// _northpole refer to the same object.
_northpole.Initialize2("90:00:00","00:00:00");
_targetlocation = _northpole;
_currentlocation.Initialize();
_sensors.Initialize(_sensors.TYPE_ORIENTATION);
// Keeps a phase that another module requested before creation, otherwise sets 1.
if (_requestedphase<1)
 {_requestedphase = 1;};
_firsttick = 1;
_timeformat = "Minutes";
_paceformat = "Traditional";
_unitfactor = 1.0;
_kmpermile = 1.609344;
_hourcheck = 1;
_houroffsetmode = 1;
_lapindex = 0;
// Fills the tables and repeat time in arrays that _process_globals must already have allocated.
_loadpacetable();
_loadfactortable();
_setrepeattime();
_offset = main._offset;
_shorterinteger = 0;
return "";
}
/**
 * Releases the wake lock and schedules a start five minutes ahead; the final True lets that alarm
 * fire while the device sleeps.
 */
public static String  _service_destroy() throws Exception{
if (_foreground) 
 {_gps.Stop();};
_foreground = false;
_pws.ReleasePartialLock();
anywheresoftware.b4a.keywords.Common.StartServiceAt(processBA,servicetimer3.getObject(),anywheresoftware.b4a.keywords.Common.DateTime.getNow()+(long)(5*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute),anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * A start outside a session (phase 0 or 1) resets the session totals; the self-scheduled start
 * during a session keeps them. Every start restarts the timer.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
_currentmilliseconds = DateTime.getNow();
_year = DateTime.GetYear(_currentmilliseconds);
_dayofyear = DateTime.GetDayOfYear(_currentmilliseconds);
if (_phase<2) {
_totalcalories = 0;
_currentspeed = 0;
_averagespeed = 0;
_totalmeters = 0;
_elapsedms = 0L;
_phasecounter = 0;
}
// For example, _timerseconds 5 gives a 5000 ms tick; in the "Stop Interv." branch the timer is
// disabled, reinitialised at 1000 ms and re-enabled.
if (_intervalcommand.equals("Stop Interv.") == false) {
_timerinterval = _timerseconds*1000;
_intervaltimer.Initialize(processBA,"Timer3",_timerinterval);
_intervaltimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
}else {
_timerinterval = 1000;
_intervaltimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_intervaltimer.Initialize(processBA,"Timer3",_timerinterval);
_intervaltimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
};
_alarmplayer.Initialize();
// Foreground is entered before _paused is cleared, so the _servicerunning checks in the tick start from
// the foreground state.
mostCurrent._service.StartForeground(_id,(Notification)(_buildnotification("...").getObject()));
_paused = 0;
// Schedules another start 30 minutes ahead, and each such start runs this sub again with the
// totals kept while the phase is above 1.
anywheresoftware.b4a.keywords.Common.StartServiceAt(processBA,servicetimer3.getObject(),anywheresoftware.b4a.keywords.Common.DateTime.getNow()+(long)(30*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute),anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Raised from onDestroy before service_destroy: it writes a pending phase-9 summary, stops the
 * ticks and schedules a start in ten minutes.
 */
public static String  _service_stop() throws Exception{
if (_requestedphase==9) {
_savesummary();};
_intervaltimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.StartServiceAt(processBA,servicetimer3.getObject(),anywheresoftware.b4a.keywords.Common.DateTime.getNow()+(long)(10*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute),anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Appends year;month;day;HH:MM;elapsed;metres;avg km/h;calories;activity, with the month unpadded
 * (3, not 03). It then returns to phase 1, so the next tick neither records nor repeats the
 * summary, and starts reportuploadorig unless _dataupload is "No".
 */
public static String  _savesummary() throws Exception{
_opensummaryfile();
String _datepart = BA.NumberToString(_year)+";"+BA.NumberToString(_month)+";"+BA.NumberToString(_day)+";";
String _clockpart = Common.NumberFormat(_nowhrs,2,0)+":"+Common.NumberFormat(_nowmin,2,0)+";";
String _distancepart = _elapsedtext+";"+Common.NumberFormat2(_totalmeters,5,0,0,false)+";";
String _speedpart = _avgspeedkmtext+";";
String _caloriespart = Common.NumberFormat2(_totalcalories,5,0,0,true)+";";
String _activitypart = _activityname;
_textwriter.WriteLine(_datepart+_clockpart+_distancepart+_speedpart+_caloriespart+_activitypart);
_textwriter.Close();
_phase = 1;
_requestedphase = 1;
if ((_dataupload).equals("No") == false) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(reportuploadorig.getObject()));
 };
return "";
}
/**
 * Adds hours, minutes and seconds to a tick count in long arithmetic; for example, 0 with 1, 30,
 * 15 gives 3600000 + 1800000 + 15000 = 5415000 ms.
 */
public static long  _addtime(long _ms,int _hr,int _mn,int _sc) throws Exception{
long _total = 0L;
_total = (long) (_ms+(_hr*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerHour)+(_mn*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute)+(_sc*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerSecond));
return _total;
}
/**
 * The main loop, run once per timer period: it refreshes the clock, advances the phases, measures
 * the segment, updates totals, writes the data line and switches the wake lock and foreground
 * state to match _servicerunning.
 */
public static String  _timer3_tick() throws Exception{
_currentmilliseconds = DateTime.getNow();
_year = DateTime.GetYear(_currentmilliseconds);
_month = DateTime.GetMonth(_currentmilliseconds);
_day = DateTime.GetDayOfMonth(_currentmilliseconds);
_dayofyear = DateTime.GetDayOfYear(_currentmilliseconds);
_nowhrs = DateTime.GetHour(_currentmilliseconds);
_nowmin = DateTime.GetMinute(_currentmilliseconds);
_nowsec = DateTime.GetSecond(_currentmilliseconds);
_nowclock = Common.NumberFormat(_nowhrs,2,0)+":"+Common.NumberFormat(_nowmin,2,0);
// The first tick adopts the requested phase, including 2 or higher when a session was set up
// before the service started.
if (_firsttick==1) {
_phase = _requestedphase;
_firsttick = 2;
}
// Phase 9 is adopted at once, so this tick still records a data line before _savesummary ends the
// session.
if (_requestedphase==9) {
_phase = _requestedphase;
}
// Interval phases: 2 = pause, 3 = jog (minutes), 4 = rest, 5 = run (seconds).
_bellsound = 0;
_intervalmode = 1;
if (_pauseminutes>0 && _joggminutes>0) {
_intervalmode = 2;
}
// For example, with _timerseconds 5 and _pauseminutes 2 the counter runs 5, 10 … 120, and at 120 >
// 119 the phase moves to jog with bell 1. The jog block below then counts in the same tick,
// whereas the move from 3 back to 2 is not counted until the next tick.
if (_phase==2 && _intervalmode==2) {
_phasecounter += _timerseconds*1;
_remainingseconds = _pauseminutes*60-_phasecounter;
if (_phasecounter>_pauseminutes*60-1) {
_phasecounter = 0;
_phase = 3;
_bellsound = 1;
}
}
if (_phase==3 && _intervalmode==2) {
_phasecounter += _timerseconds*1;
_remainingseconds = _joggminutes*60-_phasecounter;
if (_phasecounter>_joggminutes*60-1) {
_phasecounter = 0;
_phase = 2;
_bellsound = 11;
}
}
// Counts one per tick; with _restseconds 30 the switch to run comes when the counter reaches 30,
// and as with jog, the run block then counts in the same tick.
if (_phase==4) {
_phasecounter++;
_remainingseconds = _restseconds-_phasecounter;
if (_phasecounter>_restseconds-1) {
_phasecounter = 0;
_phase = 5;
_bellsound = 1;
}
}
if (_phase==5) {
_phasecounter++;
_remainingseconds = _runseconds-_phasecounter;
if (_phasecounter>_runseconds-1) {
_phasecounter = 0;
_phase = 4;
_bellsound = 11;
}
}
// A phase outside 2-5 leaves the previous label in place.
if (_phase==2) {
_phaselabel = "Pause";
}
if (_phase==3) {
_phaselabel = "Jogg";
}
if (_phase==4) {
_phaselabel = "Rest";
}
if (_phase==5) {
_phaselabel = "Run";
}
if (_bellsound==1) {
_alarmplayer.Load(Common.File.getDirAssets(),"BellFi1.wav");
_alarmplayer.Play();
}
if (_bellsound==11) {
_alarmplayer.Load(Common.File.getDirAssets(),"BellFi11.wav");
_alarmplayer.Play();
}
_ticklat = _gpslat;
_ticklon = _gpslon;
// The first recording tick only sets the start time and flag; later ticks measure from the
// previous fix.
if (_phase>1) {
if (_distancestate==2) {
_segmentkm = _distancefromgps(BA.NumberToString(_lastlat),BA.NumberToString(_lastlon),BA.NumberToString(_ticklat),BA.NumberToString(_ticklon));
}else {
_startms = _currentmilliseconds;
_recordflag = 1;
_distancestate = 2;
}
}
// Updated on every tick, even when not recording, so the first measured segment starts from the
// preceding tick's fix.
_lastlat = _ticklat;
_lastlon = _ticklon;
_tickms = _currentmilliseconds-_lastticktime;
_lastticktime = _currentmilliseconds;
if (_phase>1) {
_elapsedms = _currentmilliseconds-_startms;
}
// GetHour works in local time, so it reads the elapsed hours only in UTC, which the first tick
// detects (mode 2); in any other zone they are the whole hours of the elapsed time.
if (_hourcheck==1) {
_elapsedhrs = DateTime.GetHour(_elapsedms)-1;
if (_elapsedhrs==-1) {
_houroffsetmode = 2;
}
_hourcheck = 2;
}
// For example, 5400000 ms elapsed gives 1 hour by division, 90 % 60 = 30 minutes and 0 seconds,
// shown as 01:30:00.
if (_houroffsetmode==1) {
_elapsedhrs = (int) (_elapsedms/DateTime.TicksPerHour);
}
if (_houroffsetmode==2) {
_elapsedhrs = DateTime.GetHour(_elapsedms);
}
_elapsedmin = (int) (_elapsedms/DateTime.TicksPerMinute%60);
_elapsedsec = DateTime.GetSecond(_elapsedms);
_elapsedtext = Common.NumberFormat(_elapsedhrs,2,0)+":"+Common.NumberFormat(_elapsedmin,2,0)+":"+Common.NumberFormat(_elapsedsec,2,0);
_elapsedseconds = _elapsedhrs*3600+_elapsedmin*60+_elapsedsec;
_tickseconds = DateTime.GetSecond(_tickms);
// Segments faster than 199 km/h are treated as GPS jumps and ignored.
if (_segmentkm>0.0) {
// For example, 0.02 km in 5 s gives 0.02 / 5 * 3600 = 14.4 km/h, so the segment is kept as 20 m
// and added only while recording.
if (_segmentkm/_tickseconds*3600.0<199.0) {
_segmentmeters = _segmentkm*1000.0;
if (_phase>1) {
_totalmeters += _segmentmeters;
}
}else {
_segmentmeters = 0.0;
}
}else {
_segmentmeters = 0.0;
}
if (_totalmeters>0.0) {
_totalkm = (int) (_totalmeters/1000.0);
}else {
_totalkm = 0;
}
_totalmeterstext = Common.NumberFormat2(_totalmeters,4,0,0,true);
_totalmilestext = Common.NumberFormat2(_totalmeters/_kmpermile,4,0,0,true);
if (_segmentmeters>0.0) {
// 20 m over 5 s gives 14400 m/h, shown as "14.4", which selects _pacetable slot 14.
_currentspeed = _segmentmeters/_tickseconds*3600.0;
}else {
_currentspeed = 0.0;
}
if (_totalmeters>0.0) {
// For example, 5230 m over 2530 s gives 7442 m/h, which the block below formats as "7.4".
_averagespeed = _totalmeters/_elapsedseconds*3600.0;
}else {
_averagespeed = 0.0;
}
if (_currentspeed>0.0) {
_speedindex = (int) Double.parseDouble(Common.NumberFormat2(_currentspeed/1000.0,1,1,1,false));
_speedkmtext = Common.NumberFormat2(_currentspeed/1000.0,1,1,1,false);
_speedmitext = Common.NumberFormat2(_currentspeed/1000.0/_kmpermile,1,1,1,false);
if (_speedindex<31) {
_pacecalories = Double.parseDouble(_pacetable[_speedindex]);
}else {
_pacecalories = 0.0;
}
}else {
_speedindex = 0;
_speedkmtext = "0.0";
_speedmitext = "0.0";
_pacecalories = 0.0;
}
// Below 9950 m/h the text keeps one decimal, below 99500 it keeps at least two integer digits and
// one decimal, and above that it shows whole numbers; 0 or 300000 and more shows "0.0".
if (_averagespeed>0.0 && _averagespeed<300000.0) {
if (_averagespeed<9950.0) {
_avgspeedkmtext = Common.NumberFormat(_averagespeed/1000.0,1,1);
_avgspeedmitext = Common.NumberFormat(_averagespeed/1000.0/_kmpermile,1,1);
}else if (_averagespeed<99500.0) {
_avgspeedkmtext = Common.NumberFormat(_averagespeed/1000.0,2,1);
_avgspeedmitext = Common.NumberFormat(_averagespeed/1000.0/_kmpermile,2,1);
}else {
_avgspeedkmtext = Common.NumberFormat(_averagespeed/1000.0,3,0);
_avgspeedmitext = Common.NumberFormat(_averagespeed/1000.0/_kmpermile,3,0);
}
}else {
_avgspeedkmtext = "0.0";
_avgspeedmitext = "0.0";
}
// Calories per tick are pace value / 3600 × tick seconds × weight factor × _caloriefactor, and are
// added to the total only while recording.
_weightfactor = Double.parseDouble(_factortable[_weightindex]);
if (_pacecalories>0.0) {
_tickbasecalories = _pacecalories/3600.0*_tickseconds;
}else {
_tickbasecalories = 0.0;
}
_tickcalories = _tickbasecalories*_weightfactor*_caloriefactor;
if (_phase>1) {
_totalcalories += _tickcalories;
}
_caloriestext = Common.NumberFormat2(_totalcalories,4,0,0,true);
// The line holds the clock time, the position to 5 decimals, tick seconds, elapsed time, segment
// and total metres, current and average km/h, total and tick calories, the activity name and
// _recordflag.
if (_phase>1) {
_opendatafile();
_linetime = Common.NumberFormat(_nowhrs,2,0)+":"+Common.NumberFormat(_nowmin,2,0)+":"+Common.NumberFormat(_nowsec,2,0)+";";
_lineposition = Common.NumberFormat(_ticklat,3,5)+";"+Common.NumberFormat(_ticklon,3,5)+";";
_linedistance = BA.NumberToString(_tickseconds)+";"+_elapsedtext+";"+Common.NumberFormat(_segmentmeters,3,0)+";"+Common.NumberFormat2(_totalmeters,5,0,0,false)+";";
_linespeed = _speedkmtext+";"+_avgspeedkmtext+";";
_linecalories = Common.NumberFormat2(_totalcalories,5,0,0,true)+";"+BA.NumberToString(_tickcalories)+";";
_lineactivity = _activityname+";"+BA.NumberToString(_recordflag);
// Reopening and closing the file on every tick puts each line in storage as soon as it is written.
_filewrite.WriteLine(_lineprefix+_linetime+_lineposition+_linedistance+_linespeed+_linecalories+_lineactivity);
_filewrite.Close();
// The first line after the start carries flag 1 and all later lines carry 2.
_recordflag = 2;
}
// The summary comes after the data line, so the closing tick is both logged and summarised.
if (_requestedphase==9) {
_savesummary();
}
// Each switch happens once per change of _servicerunning: 0 releases the lock and leaves the foreground,
// and 1 takes the lock and re-enters the foreground. _paused records which state is current.
if (_servicerunning==0 && _paused==0) {
_paused = 1;
_pws.ReleasePartialLock();
mostCurrent._service.StopForeground(_id);
}
if (_servicerunning==1 && _paused==1) {
_paused = 0;
_pws.PartialLock(processBA);
mostCurrent._service.StartForeground(_id,(Notification)(_buildnotification("...").getObject()));
}
return "";
}
}

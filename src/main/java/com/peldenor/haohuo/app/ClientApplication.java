/*
 * Process-wide setup and shared state. onCreate initialises logging, then Volley and the image
 * loader, then app state. App state covers the network type, the bundled city database (copied
 * from the asset city.db on first run or after a version upgrade), cities loaded on a background
 * thread, the location client and the ConnectivityReceiver registration. It then refreshes user
 * info for both roles, initialises AVOS analytics and creates the activity list used by logout.
 * Static fields (instance, appContext, networkType, listeners) hold the state shared with classes
 * such as ConnectivityReceiver.
 */
package com.peldenor.haohuo.app;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Environment;

import com.android.volley.VolleyLog;
import com.avos.avoscloud.AVAnalytics;
import com.avos.avoscloud.AVOSCloud;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.peldenor.haohuo.account.AccountService;
import com.peldenor.haohuo.bean.City;
import com.peldenor.haohuo.dao.CityDao;
import com.peldenor.haohuo.dao.PreferenceStore;
import com.peldenor.haohuo.net.ImageLoaderHolder;
import com.peldenor.haohuo.util.NetworkUtil;
import com.peldenor.haohuo.util.PrefsStore;
import com.peldenor.haohuo.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ClientApplication extends Application {

    public static boolean debug = false;
    public static boolean verbose = false;
    public static int networkType;
    /**
     * ConnectivityReceiver notifies every listener here on each connectivity broadcast; the list
     * is not synchronized.
     */
    public static ArrayList<ConnectivityListener> listeners = new ArrayList<ConnectivityListener>();

    /**
     * Captured from debug when the class initialises, so setting debug afterwards does not change
     * it.
     */
    private static final boolean debugLog = debug;
    private static Context appContext;
    static String connectivityAction = ConnectivityManager.CONNECTIVITY_ACTION;

    BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);
    SQLiteDatabase db;
    private LocationClient locationClient = null;
    static ClientApplication instance;
    private CityDao cityDao;
    private PreferenceStore userDao;
    private List<City> cities;
    private String phoneNumber;
    private String carrierId;
    private String sessionToken;
    private String shipperId;
    private String userId;

    private PrefsStore cityStore;

    public static synchronized ClientApplication getInstance() {
        return instance;
    }

    /**
     * Compares the installed version code with the one stored after the last database copy. With
     * nothing stored the default is 0, so any positive version counts as an update. For example,
     * stored 5 and installed 6 gives true, while installed 5 gives false.
     */
    private boolean isUpdateAvailable(int versionCode) {
        final int preference =
                getLoginPrefs().getInt("apkVersionCode", 0);
        return versionCode > preference;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Both roles are refreshed with the same stored session token.
     */
    private void initParams() {
        if (debugLog) {
            Logger.i("init params");
        }
        AccountService.refreshUserInfo("carrier", PreferenceStore.getInstance()
                .getString("sessionToken"));
        AccountService.refreshUserInfo("shipper", PreferenceStore.getInstance()
                .getString("sessionToken"));
    }

    private void initLogger() {
        Logger.init("KUAI_HUO").methodCount(4).logLevel(LogLevel.FULL);
    }

    private void initVolley() {
        VolleyLog.DEBUG = debug;
        ImageLoaderHolder.init(this);
    }

    // Builds the options for the Baidu location client.
    private LocationClientOption createLocationOption() {
        final LocationClientOption locationClientOption = new LocationClientOption();
        locationClientOption.setOpenGps(true);
        locationClientOption.setAddrType("all");
        locationClientOption.setProdName(getPackageName());
        locationClientOption.setScanSpan(0);
        locationClientOption.disableCache(true);
        return locationClientOption;
    }

    /**
     * instance is set before initCityData because opening the database can use it for an error
     * toast. getLoginPrefs depends on appContext, which onCreate sets before calling this.
     */
    private void initAppState() {
        instance = this;
        networkType = NetworkUtil.checkNetwork(this);
        initCityData();

        locationClient = new LocationClient(this, createLocationOption());
        cityStore = new PrefsStore(this, "city");

        final IntentFilter filter = new IntentFilter(connectivityAction);
        registerReceiver(connectivityReceiver, filter);
    }

    private SQLiteDatabase getDatabase() {
        // Not synchronized itself, but both callers, getCityDao and getUserDao, are, so the two
        // DAOs share one lazily opened connection.
        if (db == null) {
            db = openDatabase();
        }
        return db;
    }

    private SQLiteDatabase openDatabase() {
        // With the usual data directory "/data" this resolves to
        // /data/data/com.peldenor.haohuo/kuaihuo.db.
        final String dbfile = "/data"
                + Environment.getDataDirectory().getAbsolutePath() + File.separator
                + "com.peldenor.haohuo"
                + File.separator
                + "kuaihuo.db";
        final File databaseFile = new File(dbfile);
        final int versionCode = getVersionCode();
        final boolean update = isUpdateAvailable(versionCode);
        // A copy overwrites the existing file, so anything written to the database is replaced by
        // the asset on each version upgrade.
        if (!databaseFile.exists() || update) {
            InputStream is;
            try {
                is = getAssets().open("city.db");
                final FileOutputStream fos = new FileOutputStream(databaseFile);

                final byte[] buffer = new byte[1024];
                int read = -1;
                while ((read = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, read);
                    fos.flush();
                }
                fos.close();
                is.close();
            } catch (final IOException e) {
                e.printStackTrace();
                ToastUtil.showLongToast(instance, e.getMessage());
                // A failed copy shows the error and ends the process. The version code is then not
                // recorded, so the copy is tried again on the next start.
                System.exit(0);
            }
            // The version is recorded only after a successful copy, which is why later starts with
            // the same version skip the copy.
            getLoginPrefs().edit()
                    .putInt("apkVersionCode", versionCode)
                    .apply();
        }
        return openOrCreateDatabase(dbfile, SQLiteDatabase.OPEN_READWRITE, null);
    }

    private void initCityData() {
        // Starts as an empty list, so readers see no cities until the loader thread replaces it.
        cities = new ArrayList<City>();
        cityDao = getCityDao();
        (new Thread(new CityLoader(this))).start();
    }

    final void loadCities() {
        // initCityData sets cityDao before starting the thread that calls this.
        cities = cityDao.getAllCities();
    }

    private int getVersionCode() {
        int versionCode = 0;
        try {
            // Falls back to 0 if the package lookup fails, and isUpdateAvailable never treats 0 as
            // an update.
            versionCode =
                    getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * activities is created at the end of onCreate, which runs before any activity of the process
     * exists.
     */
    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void setShipperId(String shipperId) {
        this.shipperId = shipperId;
    }

    public void setCarrierId(String carrierId) {
        this.carrierId = carrierId;
    }

    public synchronized CityDao getCityDao() {
        if (cityDao == null) {
            cityDao = new CityDao(getDatabase());
        }
        return cityDao;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public synchronized PreferenceStore getUserDao() {
        if (userDao == null) {
            userDao = new PreferenceStore(getDatabase());
        }
        return userDao;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public SharedPreferences getLoginPrefs() {
        return getAppContext().getSharedPreferences(
                "login_info", Context.MODE_PRIVATE);
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getCurrentUserId() {
        return userId;
    }

    private LinkedList<Activity> activities;

    public void logout() {
        // userDao is only assigned by getUserDao, so that must have been called before logout.
        userDao.clear();
        finishAllActivities();
    }

    public void finishAllActivities() {
        for (int i = 0; i < activities.size(); i++) {
            activities.get(i).finish();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        initLogger();
        initVolley();
        initAppState();
        initParams();
        AVOSCloud.initialize(this,
                "YOUR_AVOS_APP_ID", "YOUR_AVOS_APP_KEY");
        AVAnalytics.enableCrashReport(this, true);

        activities = new LinkedList<Activity>();
    }
}

/*
 * Sets up process-wide state at application start and exposes it through static members. This
 * covers the context, package info, image loader, cache directory, network cache, cookies and the
 * main event controller. onCreate stores the instance and calls Store.init before the rest. Static
 * helpers depend on fields it fills, such as mPackageManager for getVersionInfo and mContext for
 * isActivityCurrentRunning. The signed-in user is kept in memory and mirrored as JSON under the
 * user_profile preference key, and a single slot tracks the last registered activity.
 */
package com.zendavel.agency;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import carbase.nortevia.carbasedata.model.User;

import com.nortevia.carbase.activity.BaseActivity;
import com.nortevia.carbase.network.NetworkCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.L;
import com.zendavel.agency.model.WhidModel;
import com.zendavel.agency.utils.FD;
import com.zendavel.agency.utils.JacksonUtil;
import com.zendavel.agency.utils.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AgenceApplication extends Application {


    public static WhidModel whidModel;

    public static User mCurrentUser;

    private static PackageManager mPackageManager;
    private static String mPackageName;
    private static AgenceApplication mContext;
    public static String TEMP_IMAGE_PATH;
    public static int imageSize;
    public BaseActivity lastActivity;

    /**
     * Empty until setKefuTel is called; it is held only in memory, so it returns to empty when the
     * process restarts.
     */
    private static String kefuTel = "";

    public static String getKefuTel() {
        return kefuTel;
    }

    public static void setKefuTel(String kefuTel) {
        AgenceApplication.kefuTel = kefuTel;
    }

    //存储用户收藏车辆id
    public static List<String> mCarCollectedIdList = new ArrayList<String>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that getContext and isActivityCurrentRunning see the instance once onCreate
        // has run.
        mContext = this;
        Store.init(this);

        // getVersionInfo reads this field together with mPackageName, so it can only work after
        // onCreate has set both.
        mPackageManager = getPackageManager();
        initImageLoader(this);
        initFilePath();
        ViewUtils.init(this);

        mPackageName = getPackageName();

        initCacheDir();

        NetworkCache.init(getApplicationContext());

        CookieSyncManager.createInstance(this);
        // A failure while enabling cookies is printed and ignored, so MainContext.initial still
        // runs.
        try {
            CookieManager cookieManager = CookieManager.getInstance();

            cookieManager.setAcceptCookie(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        MainContext.initial(this);
    }

    public static void initCacheDir() {
        File file = new File(FD.FILE_PATH);
        if (!file.exists()) {
            // mkdir creates only the last path segment, so the parent of FD.FILE_PATH must already
            // exist; its result is not checked.
            file.mkdir();
        }
    }

    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context
                .ACTIVITY_SERVICE);
        // Matches this process's pid against the running processes and returns null when none
        // matches.
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    private static void initImageLoader(Context context) {
        L.disableLogging();
        // Loading and failure both show the same placeholder drawable; ARGB_8888 uses 4 bytes per
        // pixel, and IN_SAMPLE_INT shrinks images by integer sample factors.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheOnDisc(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).showImageOnLoading(R.drawable
                        .sell_car_tab)
                .showImageOnFail(R.drawable.sell_car_tab)
                .bitmapConfig(Bitmap.Config.ARGB_8888).build();
        // Loader threads run at NORM_PRIORITY - 2 = 3. The disk cache is 50 * 1024 * 1024 =
        // 52,428,800 bytes with MD5-named files, and the memory cache is 5 MiB. LIFO order loads
        // the most recently requested image first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2).defaultDisplayImageOptions(defaultOptions)
                .diskCacheSize(50 * 1024 * 1024).diskCacheFileNameGenerator(new Md5FileNameGenerator
                        ())
                .memoryCache(new LruMemoryCache(5 * 1024 * 1024)).tasksProcessingOrder
                        (QueueProcessingType.LIFO).build();
        ImageLoader.getInstance().init(config);
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * The user is held in memory even when null, but only a non-null user is written, so saving
     * null leaves the stored JSON for loadCurrentCustomer to read back.
     */
    public static void saveCurrentCustomer(User user) {
        mCurrentUser = user;
        if (mCurrentUser != null) {
            String userJson = JacksonUtil.obj2Json(mCurrentUser);
            Store.saveSharedPreferenceString("user_profile", userJson);
        }
    }

    public static User loadCurrentCustomer() {
        // Reads storage only when nothing is in memory, so a user set by saveCurrentCustomer is
        // returned without parsing.
        if (mCurrentUser == null) {
            String userJson = Store.getSharedPreferenceString("user_profile");
            mCurrentUser = JacksonUtil.json2Obj(userJson, User.class);
        }
        return mCurrentUser;
    }

    private void initFilePath() {
        // Yields external storage/Android/data/package/avatar/ with a trailing separator, so file
        // names can be appended directly.
        TEMP_IMAGE_PATH = Environment.getExternalStorageDirectory() + File.separator + "Android"
                + File.separator + "data" + File.separator + getPackageName() + File.separator +
                "avatar" + File.separator;
    }

    public static String[] getVersionInfo() {
        // Element 0 holds the version code as text and element 1 the version name; both stay null
        // if the package lookup fails.
        String[] version = new String[2];
        try {
            PackageInfo info = mPackageManager.getPackageInfo(mPackageName, 0);
            version[0] = String.valueOf(info.versionCode);
            version[1] = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }
        return version;
    }

    public static boolean isCollected(String carId) {
        return mCarCollectedIdList.contains(carId);
    }

    public static boolean isMe(String id) {
        // Requires a user in memory or in storage; if both are missing, getId is called on null
        // and throws NullPointerException.
        if (mCurrentUser == null)
            loadCurrentCustomer();
        return mCurrentUser.getId().equals(id);
    }

    public static boolean isActivityCurrentRunning(String clsName) {
        boolean state = false;
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context
                .ACTIVITY_SERVICE);
        // Only the top task is read, and its top activity's class name is compared with clsName;
        // TextUtils.equals also returns true when both are null.
        ActivityManager.RunningTaskInfo task = am.getRunningTasks(1).get(0);
        if (task != null) {
            state = TextUtils.equals(task.topActivity.getClassName(), clsName);
        }

        return state;
    }

    /**
     * The slot holds one activity: registering replaces the previous one, and finishActivity
     * leaves the reference in place.
     */
    public void registActivity(BaseActivity activity) {
        lastActivity = activity;
    }

    public void removeActivity() {
        lastActivity = null;
    }

    public void finishActivity() {
        if (lastActivity != null) {
            lastActivity.finish();
        }
    }
}

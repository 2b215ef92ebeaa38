/*
 * Handles uncaught exceptions: if the "log" config value is "true" and the SD card is available,
 * it writes the package version, every Build field and the exception's cause chain to a new file
 * in the error log directory. It then schedules IndexActivity to open again and kills the process.
 * uncaughtException calls handleException, which fills the shared deviceInfo map in
 * collectDeviceInfo before saveCrashInfo writes it out. The singleton keeps the context it was
 * first created with.
 */
package cn.galnerel.levoice.audio;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import cn.galnerel.levoice.activity.IndexActivity;
import com.velnovik.android.util.DateUtil;
import com.velnovik.android.util.Logger;
import com.velnovik.android.util.SdCardUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler
{
    private Thread.UncaughtExceptionHandler defaultHandler;
    private static CrashHandler instance;
    private Context context;
    /** used for stroring the device info and exception info **/
    private Map<String, String> deviceInfo = new HashMap<String, String>();
    private File logFile;
    private File logDir;

    private CrashHandler(Context context)
    {
        // A new thread has no handler of its own, so this returns its thread group, which it takes
        // from the thread running this constructor.
        this.defaultHandler = new Thread().getUncaughtExceptionHandler();
        this.context = context;
    }

    /**
     * A null context before the first creation returns null; later contexts are ignored, and the
     * first one stays in use.
     */
    public static CrashHandler getInstance(Context context)
    {
        if (context != null && instance == null)
        {
            instance = new CrashHandler(context);
        }
        return instance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex)
    {
        // handleException is false only for a null throwable, so the fallback handler runs only
        // then; every real exception takes the restart path, even when logging is off.
        if (!handleException(ex) && defaultHandler != null)
        {
            // 系统默认异常处理
            defaultHandler.uncaughtException(thread, ex);
        }
        else
        {
            try
            {
                // A 200 ms pause before the restart; if it is interrupted, the error is logged and
                // the restart still goes ahead.
                Thread.sleep(200);
            }
            catch (InterruptedException e)
            {
                Logger.error("CrashHandlerUtil", "error:"+e);
            }
            Intent intent = new Intent(context, IndexActivity.class);
            PendingIntent restartIntent = PendingIntent.getActivity(context,0, intent,Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            // The alarm is set in wall-clock time 300 ms ahead, so it fires after killProcess
            // below has ended this process.
            AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 300,restartIntent); // 重启应用，得注册下MainActivity
            MobclickAgent.onKillProcess(context); // 结束运行之前保存友盟统计数据，记得要添加，否则统计不到数据
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
    
    /**
     * 根据传入异常的参数，自定义捕获异常的处理流程 Handle the exception
     * 
     * @param ex
     * @return Returns true if the exception is handled,otherwise false return
     *         
     */
    private boolean handleException(Throwable ex)
    {
        // Any non-null throwable counts as handled, whether or not a log is written.
        if (ex == null)
        {
            return false;
        }

        /**if the log system is turned on and sdcard is avaliable,collect the device
         *  info and exception log info
         */
        if ("true".equals(ImageIntents.getConfigValue(context, "log")) && SdCardUtil.isSdCardAvailable())
        {
            collectDeviceInfo(context);
            saveCrashInfo(ex);
        }
        return true;
    }

    /**
     * get all the detail info about the exception and the device
     * 
     * @param context
     */
    public void collectDeviceInfo(Context context)
    {
        
            try
            {
                PackageManager pm = context.getPackageManager();
                PackageInfo pi = pm.getPackageInfo(context.getPackageName(),
                        PackageManager.GET_ACTIVITIES);
                if (pi != null)
                {
                    // A missing version name is stored as the text "null" rather than dropped.
                    String versionName = pi.versionName == null ? "null"
                            : pi.versionName;
                    String versionCode = pi.versionCode + "";

                    deviceInfo.put("versionName", versionName);
                    deviceInfo.put("versionCode", versionCode);

                }
            }
            catch (PackageManager.NameNotFoundException e)
            {
                Logger.error("CrashHandlerUtil", "an error occured when collect package info" + e);

            }
            // Reflection reads every static field of Build. If one read throws, for example
            // because a null value has no toString, the loop ends but the fields added before it
            // stay in the map.
            Field[] fields = Build.class.getDeclaredFields();
            // 使用反射来手机设备的相关信息
            try
            {
                for (Field field : fields)
                {
                    field.setAccessible(true);
                    deviceInfo.put(field.getName(), field.get(null).toString());
                    Logger.debug("CrashHandlerUtil", field.getName() + " : " + field.get(null));
                }
            }
            catch (Exception e)
            {
                Logger.error("CrashHandlerUtil", "an error occured when collect crash info" + e);
            }
        
    }

    /**
     *save the exception info into a file in the sdcard
     * 
     * @param ex
     */
    private void saveCrashInfo(Throwable ex)
    {
        StringBuffer sb = new StringBuffer();
        // Each entry becomes one "key=value" line; HashMap gives no fixed order.
        for (Map.Entry<String, String> entry : deviceInfo.entrySet())
        {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + "=" + value + "\n");
        }

        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        // Follows getCause until it returns null, printing each throwable in the chain into the
        // same writer.
        while (cause != null)
        {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        sb.append(result);
        try
        {
            long timestamp = System.currentTimeMillis()/1000;
            String time = DateUtil.formatDate(timestamp);
           
            logDir = new File(AudioCacheManager.errorLogDir);
            if (!logDir.exists())
            {
                logDir.mkdirs();
            }
            // createTempFile inserts a generated unique part between the prefix and ".txt", so two
            // crashes with the same time string still get separate files. A write failure is only
            // logged.
            logFile = File.createTempFile("crashLog" + time, ".txt", logDir);
            FileOutputStream fos = new FileOutputStream(
                    logFile.getAbsolutePath());
            fos.write(sb.toString().getBytes());
            fos.close();
        }
        catch (Exception e)
        {
            Logger.error("CrashHandlerUtil", "an error occured while writing file..." + e);
        }
    }

}

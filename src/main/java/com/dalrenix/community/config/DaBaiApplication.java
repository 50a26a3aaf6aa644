/*
 * Sets up process-wide services when the app starts and exposes the running instance and the
 * logged-in user to the rest of the app. onCreate starts Fresco, the message database and online
 * config, then gets the push agent and registers the message, click, register and unregister
 * handlers. It then publishes the static instance and creates the voice and image directories.
 * Custom push messages of type "msg" become a DabaiMessage notification that opens
 * MessageDetailActivity. The login user is kept in memory and persisted through AppSetting, which
 * is also the fallback source.
 */
package com.dalrenix.community.config;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.dalrenix.community.R;
import com.dalrenix.community.activity.MessageDetailActivity;
import com.dalrenix.community.db.DatabaseManager;
import com.dalrenix.community.entity.DabaiMessage;
import com.dalrenix.community.entity.DabaiUser;
import com.dalrenix.community.entity.OnLineConfig;
import com.dalrenix.community.utils.JsonUtil;
import com.dalrenix.community.utils.ResourceManger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.IUmengUnregisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.io.File;

public class DaBaiApplication extends Application {
    private static final String TAG = DaBaiApplication.class.getName();
    public static final String CALLBACK_RECEIVER_ACTION = "callback_receiver_action";
    public static final String CUSTOM_SERVICE_PHONE_NO = "02000000000";

    /**
     * In-memory copy of the logged-in user; while it is null, getLoginUser reads from AppSetting
     * instead.
     */
    private DabaiUser user;
    /**
     * Assigned only after the push handlers are registered in onCreate, so getInstance returns
     * null before that point.
     */
    public static DaBaiApplication instance;
    private PushAgent mPushAgent;
    public static IUmengRegisterCallback mRegisterCallback;
    public static IUmengUnregisterCallback mUnregisterCallback;

    private OnLineConfig config = null;

    public static DaBaiApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
        //初始化Dabai数据库
        DatabaseManager.init(this, AppConfig.DEBUG_MODE ? 1 : 1);
        //开启在线参数功能
        MobclickAgent.updateOnlineConfig(this);
        // mPushAgent must be assigned before initUmengPushHanlder runs, because every handler is
        // registered on it.
        mPushAgent = PushAgent.getInstance(this);
        initUmengPushHanlder();
        instance = this;
        initStoreDir();
    }

    /**
     * Creates the voice and image directories named by AppSetting, including missing parent
     * directories; once both exist, calling it again does nothing.
     */
    public void initStoreDir() {
        File voice = new File(AppSetting.VOICE_ROOT);
        File cache = new File(AppSetting.IMAGE_ROOT);
        if (!voice.exists()) voice.mkdirs();
        if (!cache.exists()) cache.mkdirs();
    }

    private void initUmengPushHanlder() {
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                new Handler(getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("custom=", msg.custom);
                        UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
                        // Only a type equal to "msg" leads to parsing the data field as a
                        // DabaiMessage; any other type leaves message null, and the null check
                        // below ends the runnable without showing anything.
                        String msgType = JsonUtil.getString(msg.custom, "type", "msg");
                        DabaiMessage message = null;
                        if (msgType.equals("msg")) {
                            String data = JsonUtil.getString(msg.custom, "data", "");
                            message = JsonUtil.parseJsonObj(data, DabaiMessage.class);
                        }
                        // 非消息类型或解析失败时不显示通知
                        if (message == null) {
                            return;
                        }
                        NotificationManager notificationManager =
                                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                        // DEFAULT_ALL applies the system default sound, vibration and lights, and
                        // auto-cancel removes the notification once it is tapped.
                        Notification mBuilder = new NotificationCompat.Builder(context)
                                .setLargeIcon(ResourceManger.getBitMap(context, R.mipmap.ic_launcher))
                                .setSmallIcon(R.mipmap.ic_launcher)
                                .setContentTitle(message.getMesTitle())
                                .setContentText(message.getMesContent())
                                .setAutoCancel(true)
                                .setDefaults(Notification.DEFAULT_ALL)
                                .build();
                        Intent detail = new Intent(context, MessageDetailActivity.class);
                        // This putExtra call compiles only because DabaiMessage is Serializable or
                        // Parcelable.
                        detail.putExtra("message", message);
                        // Both branches below use request code 1 with FLAG_UPDATE_CURRENT, so a
                        // later message reuses the same PendingIntent and replaces its extras with
                        // the newer message.
                        PendingIntent pi = null;
                        // From API 16 the intent is wrapped in a TaskStackBuilder holding
                        // MessageDetailActivity's declared parents, so Back from the detail screen
                        // leads to the parent; older versions get a plain activity PendingIntent.
                        if (Build.VERSION.SDK_INT >= 16) {
                            // 用TaskStackBuilder来管理PendingIntent
                            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                            // 添加返回栈
                            stackBuilder.addParentStack(MessageDetailActivity.class);
                            // 添加Intent
                            stackBuilder.addNextIntent(detail);
                            // 获取PendingIntent
                            pi = stackBuilder.getPendingIntent(1, PendingIntent.FLAG_UPDATE_CURRENT);
                        } else {
                            pi = PendingIntent.getActivity(context, 1, detail, PendingIntent.FLAG_UPDATE_CURRENT);
                        }
                        mBuilder.contentIntent = pi;
                        // The notification id is fixed at 1, so each new custom message replaces
                        // the one already shown instead of adding another.
                        notificationManager.notify(1, mBuilder);
                    }
                });
            }

            @Override
            public Notification getNotification(Context context, UMessage msg) {
                Notification mNotification = null;
                switch (msg.builder_id) {
                    case 1:
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                        RemoteViews myNotificationView = new RemoteViews(context.getPackageName(), R.layout.notification_view);
                        myNotificationView.setTextViewText(R.id.notification_title, msg.title);
                        myNotificationView.setTextViewText(R.id.notification_text, msg.text);
                        myNotificationView.setImageViewBitmap(R.id.notification_large_icon, getLargeIcon(context, msg));
                        myNotificationView.setImageViewResource(R.id.notification_small_icon, getSmallIconId(context, msg));
                        builder.setContent(myNotificationView);
                        builder.setAutoCancel(true);
                        mNotification = builder.build();
                        mNotification.contentView = myNotificationView;
                        break;
                    default:
                        Log.e("custom=", msg.custom);
                        mNotification = super.getNotification(context, msg);
                }
                return mNotification;
            }
        };
        mPushAgent.setMessageHandler(messageHandler);
        // For custom click actions, the raw custom payload is shown as a long toast.
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                Toast.makeText(context, msg.custom, Toast.LENGTH_LONG).show();
            }
        };
        mPushAgent.setNotificationClickHandler(notificationClickHandler);

        // The register and unregister callbacks send the same CALLBACK_RECEIVER_ACTION broadcast
        // with no extras, so receivers cannot tell the two events apart or read the registration
        // id from it.
        mRegisterCallback = new IUmengRegisterCallback() {

            @Override
            public void onRegistered(String registrationId) {
                Intent intent = new Intent(CALLBACK_RECEIVER_ACTION);
                sendBroadcast(intent);
            }
        };
        mPushAgent.setRegisterCallback(mRegisterCallback);


        mUnregisterCallback = new IUmengUnregisterCallback() {

            @Override
            public void onUnregistered(String registrationId) {
                Intent intent = new Intent(CALLBACK_RECEIVER_ACTION);
                sendBroadcast(intent);
            }
        };
        mPushAgent.setUnregisterCallback(mUnregisterCallback);


    }

    /**
     * Updates the in-memory user and persists it through AppSetting, so getLoginUser returns it
     * directly from then on.
     */
    public void cacheUser(DabaiUser user) {
        this.user = user;
        AppSetting.getInstance().setCacheUser(user);
    }

    /**
     * Returns the cached user when present; otherwise it reads AppSetting on each call without
     * filling the cache, so after a restart every call goes to AppSetting until cacheUser runs.
     */
    public DabaiUser getLoginUser() {
        if (user != null) return user;
        return AppSetting.getInstance().getDabaiUser();
    }

    /**
     * Creates an empty OnLineConfig on first use, whose houseReportStates stays null until set;
     * later calls return the same object.
     */
    public OnLineConfig getOnlineConfig() {
        if (config == null) {
            config = new OnLineConfig();
        }
        return config;
    }

}

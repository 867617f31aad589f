/*
 * Sends analytics events to Aliyun SLS through one shared engine. initialize creates the instance
 * and runs init. init checks the builder, sets up the shared contexts, builds the SLS producer
 * config and client, and then applies cached credentials or fetches new ones. initAliyunSLS must
 * run before the token step, because refreshToken only writes into an existing config. onEvent and
 * onEventNow each refresh the token state, build one Log from the event name, the caller's params
 * and a fixed set of device, app and user fields, and hand it to logClient. Producer and setup
 * failures go to the builder's AppCustomController along with the JSON form of
 * SlsManager.slsConfigMap.
 */
package com.g.is;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.aliyun.sls.android.producer.Log;
import com.aliyun.sls.android.producer.LogProducerCallback;
import com.aliyun.sls.android.producer.LogProducerClient;
import com.aliyun.sls.android.producer.LogProducerConfig;
import com.aliyun.sls.android.producer.LogProducerException;
import com.aliyun.sls.android.producer.LogProducerResult;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import util.DeviceInfoUtil;
import util.SpUtil;

public class AppReportEngine {
    private static final String TAG = AppReportEngine.class.getSimpleName();
    /**
     * Null until initAliyunSLS first builds it, and refreshToken does nothing while it is null;
     * once built, refreshToken updates this same object in place with new credentials.
     */
    private LogProducerConfig config;//日志生产的配置
    /**
     * Created by initAliyunSLS. While it is null, onEvent drops events and reports error -2 to the
     * controller, and onEventNow drops them without any report.
     */
    private LogProducerClient logClient;//日志生产的客户端
    /**
     * 阿里SLS的访问与地址域名
     */
    private static final String endpoint = "cn-beijing.log.aliyuncs.com";

    /**
     * Set by init; events read it for network type, storage sizes and the package name.
     */
    private Context mContext;
    /**
     * Null until initialize runs; onEvent and onEventNow read its fields, so both need initialize
     * to have been called first.
     */
    public CBuilder mBuilder;

    /**
     * Throws a RuntimeException when context or cBuilder is null, before any shared state is
     * touched. The project and logStoreName checks come later, after the contexts and mBuilder are
     * already set, so a failure there leaves those assignments in place.
     */
    private void init(Context context, CBuilder cBuilder) {
        //=====context
        if (context == null) {
            throw new RuntimeException("context is not null");
        }
        if (cBuilder == null) {
            throw new RuntimeException("cBuilder is not null");
        }

        AesUtils.getInstance().initAes(context);

        mContext = context;
        CUtils.init(mContext);
        //SharePreference所需要的上下文
        SpUtil.context = mContext;
        if (SpUtil.context == null) {
            SpUtil.context = CUtils.getApplicationContext();
        }
        AConfig.setContext(context);

        //=======CBuilder
        mBuilder = cBuilder;
        //=====渠道
        if (TextUtils.isEmpty(cBuilder.channel)) {
            // 渠道允许为空
        }
        //=====project
        if (TextUtils.isEmpty(cBuilder.project)) {
            throw new RuntimeException("project is not null");
        }
        //=====logStoreName
        if (TextUtils.isEmpty(cBuilder.logStoreName)) {
            throw new RuntimeException("logStoreName is not null");
        }
        //初始化
        initAliyunSLS(mContext);

        // Runs after initAliyunSLS because a cached or fetched token is applied through
        // refreshToken, which only writes into config once it exists.
        requestSLSToken();
    }


    /**
     * 判断sls的token是否过期
     *
     * @return true表示过期 false表示尚未过期
     */
    public boolean checkTokenExpired() {
        // Reads the credentials JSON cached under report_sdk_sls_config in the d_data preferences.
        // Any exception here, such as malformed JSON, makes the method answer expired, so a new
        // token is fetched.
        try {
            SpUtil.init();
            SharedPreferences sp = SpUtil.context.getSharedPreferences("d_data", Context.MODE_PRIVATE); // 获取存储数据文件
            String sls_config = sp.getString("report_sdk_sls_config", "");
            if (TextUtils.isEmpty(sls_config)) {
                return true;
            } else {
                JSONObject jo = new JSONObject(sls_config);
                String access_key_id = jo.optString("access_key_id");
                String access_key_secret = jo.optString("access_key_secret");
                String token = jo.optString("token");
                // As a side effect, the cached start time and lifetime are copied into
                // SlsManager's static fields, and their sum is what isTokenExpired judges. For
                // example, current_time 1000 and token_expire_time 3600 pass 4600.
                SlsManager.current_time = jo.optLong("current_time");
                SlsManager.token_expire_time = jo.optLong("token_expire_time");
                // An empty key id or secret counts as expired even when the time check passes; an
                // empty token is checked next and gives the same answer.
                if (SlsManager.isTokenExpired(SlsManager.current_time + SlsManager.token_expire_time) || TextUtils.isEmpty(access_key_id) || TextUtils.isEmpty(access_key_secret)) {
                    return true;
                } else if (TextUtils.isEmpty(token)) {
                    return true;
                } else {
                    try {
                        // Only the access key id is stored under "slsCache": the error reports below
                        // serialize slsConfigMap as their extra data, so no secret goes there.
                        SlsManager.slsConfigMap.put("slsCache", access_key_id);
                        // When all values are present, the cached credentials are applied to the
                        // live config at once. A failure here is swallowed and the method still
                        // returns false, so no new token is requested.
                        if (instance != null) {
                            instance.refreshToken(access_key_id, access_key_secret, token);
                        }
                    } catch (Exception e) {
                    }
                }
            }

            return false;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * 打点
     *
     * @param eventName 事件名
     * @param params    附加参数
     */
    public void onEvent(String eventName, Map<String, String> params) {
        // Calls SlsManager.refreshToken before every event. The log is built only when logClient
        // exists and the name is non-empty; anything thrown along the way is printed and the event
        // is dropped.
        try {
            SlsManager.refreshToken();
            if (logClient != null && !TextUtils.isEmpty(eventName)) {
                Log log = new Log();

                log.putContent("event_name", eventName);//标准字段1 事件名
                if (params != null) {
                    Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, String> entry = iterator.next();
                        // Each value becomes a string through "" + value, so a null value is sent
                        // as the text "null". Caller params are added before all the standard
                        // fields.
                        log.putContent(entry.getKey(), "" + entry.getValue());
                    }
                }

                log.putContent("report_id", AConfig.getUUID());//标准字段2: 上报id
                String madr = AConfig.getMAC();
                try {
                    // If the value is null, getBytes throws and the catch keeps the raw value,
                    // which is then logged unencoded. Otherwise the value is sent as single-line
                    // Base64, since NO_WRAP adds no line breaks.
                    madr = Base64.encodeToString(madr.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
                } catch (Exception e) {
                }
                log.putContent("madr", madr);//标准字段3 madr
                log.putContent("ii", DeviceInfoUtil.getIi());//标准字段4 ii
                String aid = AConfig.getANDROIDID();
                try {
                    // The same encoding rule as madr applies to the Android id.
                    aid = Base64.encodeToString(aid.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
                } catch (Exception e) {
                }
                log.putContent("aid", aid);//5标准字段 aid
                log.putContent("device_id", AConfig.getDeviceID());//6标准字段 设备id
                log.putContent("version_name", AConfig.getClientVersion());//7标准字段 客户端版本名称
                log.putContent("version_code", AConfig.getClientVersionCode());//8标准字段 客户端版本号
                log.putContent("phone_model", AConfig.getSystemModel());//9标准字段 手机型号
                log.putContent("phone_brand", AConfig.getDeviceBrand());//10标准字段 手机品牌
                log.putContent("phone_manufacturer", AConfig.getDeviceManufacturer());//11标准字段 制造商
                log.putContent("system_version", AConfig.getSystemVersion());//12标准字段 系统版本
                log.putContent("cpu_info", AConfig.getCpuInfo());//13标准字段 cpu 信息
                log.putContent("cpu_core_num", AConfig.getCpuCoreNum());//14标准字段 cpu 核心数
                log.putContent("total_ram", AConfig.getTotalRam());//15标准字段 内存大小
                log.putContent("display_metrics", AConfig.getDisplayMetrics());//16标准字段 分辨率显示
                String wmr = AConfig.getLocalMac();
                try {
                    // The same encoding rule applies to the local MAC value.
                    wmr = Base64.encodeToString(wmr.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
                } catch (Exception e) {
                }
                log.putContent("wmr", wmr);//标准字段17  wmr 本地 mac
                log.putContent("device_serial", AConfig.getSerial());//标准字段18 序列号
                log.putContent("network_operator", AConfig.getOperator());//标准字段19 运营商
                log.putContent("network_type", NetworkUtil.getNetWorkType(mContext));//标准字段20 网络类型
                log.putContent("remain_capacity", AConfig.getTotalAvailableMemorySize(mContext));//标准字段21 剩余空间
                log.putContent("total_capacity", AConfig.getTotalMemorySize(mContext));//标准字段22 总空间
                log.putContent("channel_name", mBuilder.channel);//标准字段23 渠道
                log.putContent("package_name", mContext.getPackageName());//标准字段24 包名
                log.putContent("sdk_version", mBuilder.sdkversion);//标准字段25 sdk 版本
                log.putContent("timestamp", String.valueOf(System.currentTimeMillis()));//标准字段26 时间戳
                // event_id takes its value from its own AConfig.getUUID call, separate from the
                // one made for report_id.
                log.putContent("event_id", AConfig.getUUID());//标准字段27 事件Id
                // oaid, sm_id and all the user fields are added only when the builder has a
                // controller; without one they are left out of the log.
                if (mBuilder.appCustomController != null) {//标准字段 28 29
                    log.putContent("oaid", mBuilder.appCustomController.getOaid());
                    log.putContent("sm_id", mBuilder.appCustomController.getSmId());
                    if (mBuilder.appCustomController.getUserInfo() != null) {//6个用户信息字段
                        // An exception from any user-info getter stops the remaining user fields,
                        // but the log built so far is still added below.
                        try {
                            log.putContent("user_id", mBuilder.appCustomController.getUserInfo().getUserId());
                            log.putContent("gender", mBuilder.appCustomController.getUserInfo().getGender());
                            log.putContent("create_time", mBuilder.appCustomController.getUserInfo().getCreateTime());
                            log.putContent("yid", mBuilder.appCustomController.getUserInfo().getYid());
                            log.putContent("is_travel", mBuilder.appCustomController.getUserInfo().getIsTravel() + "");
                            log.putContent("age", mBuilder.appCustomController.getUserInfo().getAge());
                        } catch (Exception e) {
                        }
                    }
                }
                // The reporting version is a fixed string here, distinct from the builder's
                // sdkversion, which is sent as sdk_version.
                log.putContent("report_sdk_ver", "1.2.3");
                // With no flush argument, the producer groups this log with others under the
                // packet limits set in initAliyunSLS.
                logClient.addLog(log);
            } else if (mBuilder.appCustomController != null) {
                try {
                    JSONObject jsonObject = new JSONObject(SlsManager.slsConfigMap);
                    boolean logClientIsNull = logClient == null;
                    jsonObject.put("is_logclient_null", logClientIsNull);
                    jsonObject.put("is_eventname_null", TextUtils.isEmpty(eventName));
                    mBuilder.appCustomController.setLogProducerClientError(-2, -2, logClientIsNull + "", jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打点上报，使用 addLog(log, 1) 添加日志
     *
     * @param eventName 事件名
     * @param params    附加参数
     */
    public void onEventNow(String eventName, Map<String, String> params) {
        // Builds exactly the same fields as onEvent. It differs only in passing 1 to addLog, and
        // when logClient is null or the name is empty it returns without reporting anything.
        try {
            SlsManager.refreshToken();
            if (logClient != null && !TextUtils.isEmpty(eventName)) {
                Log log = new Log();

                log.putContent("event_name", eventName);//标准字段1 事件名
                if (params != null) {
                    Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, String> entry = iterator.next();
                        log.putContent(entry.getKey(), "" + entry.getValue());
                    }
                }

                log.putContent("report_id", AConfig.getUUID());//标准字段2: 上报id
                String madr = AConfig.getMAC();
                try {
                    madr = Base64.encodeToString(madr.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
                } catch (Exception e) {
                }
                log.putContent("madr", madr);//标准字段3 madr
                log.putContent("ii", DeviceInfoUtil.getIi());//标准字段4 ii
                String aid = AConfig.getANDROIDID();
                try {
                    aid = Base64.encodeToString(aid.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
                } catch (Exception e) {
                }
                log.putContent("aid", aid);//5标准字段 aid
                log.putContent("device_id", AConfig.getDeviceID());//6标准字段 设备id
                log.putContent("version_name", AConfig.getClientVersion());//7标准字段 客户端版本名称
                log.putContent("version_code", AConfig.getClientVersionCode());//8标准字段 客户端版本号
                log.putContent("phone_model", AConfig.getSystemModel());//9标准字段 手机型号
                log.putContent("phone_brand", AConfig.getDeviceBrand());//10标准字段 手机品牌
                log.putContent("phone_manufacturer", AConfig.getDeviceManufacturer());//11标准字段 制造商
                log.putContent("system_version", AConfig.getSystemVersion());//12标准字段 系统版本
                log.putContent("cpu_info", AConfig.getCpuInfo());//13标准字段 cpu 信息
                log.putContent("cpu_core_num", AConfig.getCpuCoreNum());//14标准字段 cpu 核心数
                log.putContent("total_ram", AConfig.getTotalRam());//15标准字段 内存大小
                log.putContent("display_metrics", AConfig.getDisplayMetrics());//16标准字段 分辨率显示
                String wmr = AConfig.getLocalMac();
                try {
                    wmr = Base64.encodeToString(wmr.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
                } catch (Exception e) {
                }
                log.putContent("wmr", wmr);//标准字段17  wmr 本地 mac
                log.putContent("device_serial", AConfig.getSerial());//标准字段18 序列号
                log.putContent("network_operator", AConfig.getOperator());//标准字段19 运营商
                log.putContent("network_type", NetworkUtil.getNetWorkType(mContext));//标准字段20 网络类型
                log.putContent("remain_capacity", AConfig.getTotalAvailableMemorySize(mContext));//标准字段21 剩余空间
                log.putContent("total_capacity", AConfig.getTotalMemorySize(mContext));//标准字段22 总空间
                log.putContent("channel_name", mBuilder.channel);//标准字段23 渠道
                log.putContent("package_name", mContext.getPackageName());//标准字段24 包名
                log.putContent("sdk_version", mBuilder.sdkversion);//标准字段25 sdk 版本
                log.putContent("timestamp", String.valueOf(System.currentTimeMillis()));//标准字段26 时间戳
                log.putContent("event_id", AConfig.getUUID());//标准字段27 事件Id
                if (mBuilder.appCustomController != null) {//标准字段 28 29
                    log.putContent("oaid", mBuilder.appCustomController.getOaid());
                    log.putContent("sm_id", mBuilder.appCustomController.getSmId());
                    if (mBuilder.appCustomController.getUserInfo() != null) {//6个用户信息字段
                        try {
                            log.putContent("user_id", mBuilder.appCustomController.getUserInfo().getUserId());
                            log.putContent("gender", mBuilder.appCustomController.getUserInfo().getGender());
                            log.putContent("create_time", mBuilder.appCustomController.getUserInfo().getCreateTime());
                            log.putContent("yid", mBuilder.appCustomController.getUserInfo().getYid());
                            log.putContent("is_travel", mBuilder.appCustomController.getUserInfo().getIsTravel() + "");
                            log.putContent("age", mBuilder.appCustomController.getUserInfo().getAge());
                        } catch (Exception e) {
                        }
                    }
                }
                log.putContent("report_sdk_ver", "1.2.3");
                // The second argument is the producer's flush flag, so this log is pushed out
                // without waiting for a full packet.
                logClient.addLog(log, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the settings init reads. project and logStoreName must be non-empty, and channel may
     * be empty. The controller is optional, but it is the only source of oaid, sm_id and user
     * fields and the only receiver of error reports. Each setter returns the same builder, so
     * calls can be chained.
     */
    public static class CBuilder {
        public String channel;//渠道
        public String sdkversion;//sdk版本
        private String project;//项目project
        private String logStoreName;//logstore 名称
        private boolean debug;
        private AppCustomController appCustomController;//个人信息获取


        public AppCustomController getAppCustomController() {
            return appCustomController;
        }

        public CBuilder setAppCustomController(AppCustomController appCustomController) {
            this.appCustomController = appCustomController;
            return this;
        }

        public CBuilder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public CBuilder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public CBuilder setLogStoreName(String logStoreName) {
            this.logStoreName = logStoreName;
            return this;
        }

        public CBuilder setProject(String project) {
            this.project = project;
            return this;
        }

        public CBuilder setSdkversion(String sdkversion) {
            this.sdkversion = sdkversion;
            return this;
        }
    }

    /**
     * Creates the instance without running init, so config, logClient and mBuilder stay null until
     * initialize is called.
     */
    public static AppReportEngine getAppReportEngine() {
        if (instance == null) {
            instance = new AppReportEngine();
        }
        return instance;
    }


    /**
     * Also read by checkTokenExpired and by the callback in refreshSLSToken, which apply
     * credentials through it.
     */
    private static AppReportEngine instance;

    /**
     * 创建阿里云SLS logClient
     *
     * @param context 用于获取持久化文件目录
     */
    private void initAliyunSLS(Context context) {
        // Reads the project and logstore from mBuilder, so init must assign mBuilder before
        // calling this.
        String mProject = mBuilder.project;
        String mLogStoreName = mBuilder.logStoreName;
        try {
            config = new LogProducerConfig(
                    mContext,
                    endpoint,//阿里云的地址
                    mProject,//项目名称
                    mLogStoreName); // log store name

            // A packet is sent at 1 MiB (1024 * 1024 bytes), 1024 logs or the 3000 timeout,
            // whichever comes first. The in-memory buffer is capped at 64 MiB.
            config.setPacketLogBytes(1024 * 1024);
            config.setPacketLogCount(1024);
            config.setPacketTimeout(3000);
            config.setMaxBufferLimit(64 * 1024 * 1024);
            // One sender thread, 10-second connect and send timeouts, and up to 2 seconds each for
            // the flusher and the sender to finish when the producer is destroyed.
            config.setSendThreadCount(1);
            config.setConnectTimeoutSec(10);
            config.setSendTimeoutSec(10);
            config.setDestroyFlusherWaitSec(2);
            config.setDestroySenderWaitSec(2);
            config.setCompressType(1);
            config.setNtpTimeOffset(3);
            // 7 * 24 * 60 * 60 = 604800 seconds, which is seven days. The two calls after it pass
            // 0 to the settings for dropping delayed and unauthorized logs.
            config.setMaxLogDelayTime(7 * 24 * 60 * 60);
            config.setDropDelayLog(0);
            config.setDropUnauthorizedLog(0);
            // With this set, the callback below runs on the producer's sender thread, so
            // AppCustomController must accept calls from that thread.
            config.setCallbackFromSenderThread(true);

            // Persistence keeps unsent logs in log_data.dat files under the app's files directory.
            // It allows at most 10 files of 1 MiB each and 65536 logs, and does not force a flush
            // on every write.
            config.setPersistent(1);
            config.setPersistentFilePath(context.getFilesDir() +
                    String.format("%slog_data.dat", File.separator));
            config.setPersistentForceFlush(0);
            config.setPersistentMaxFileCount(10);
            config.setPersistentMaxFileSize(1024 * 1024);
            config.setPersistentMaxLogCount(65536);

            config.setEndpoint(AppReportEngine.endpoint);
            config.setProject(mProject);
            config.setLogstore(mLogStoreName);
            // A client made by an earlier initialize is destroyed before it is replaced.
            if (logClient != null) {
                logClient.destroyLogProducer();
            }
            logClient = new LogProducerClient(config, new LogProducerCallback() {
                @Override
                public void onCall(
                        int result,
                        String logName,
                        String requestId,
                        int bufBytes,
                        int sendCBufBytes) {
                    // Unauthorized and invalid-parameter results are also passed to
                    // SlsManager.reportSlsErrorInfo, along with the log name and request id.
                    if (LogProducerResult.LOG_PRODUCER_SEND_UNAUTHORIZED.equals(LogProducerResult.fromInt(result)) || LogProducerResult.LOG_PRODUCER_PARAMETERS_INVALID.equals(LogProducerResult.fromInt(result))) {
                        SlsManager.reportSlsErrorInfo(LogProducerResult.fromInt(result), logName, requestId);
                    }
                    // Every result other than LOG_PRODUCER_OK reaches the controller with the raw
                    // result code, the buffered byte count and the request id. An unauthorized or
                    // invalid-parameter result is therefore reported both here and above.
                    if (!LogProducerResult.LOG_PRODUCER_OK.equals(LogProducerResult.fromInt(result)) && mBuilder.appCustomController != null) {
                        try {
                            mBuilder.appCustomController.setLogProducerClientError(result, bufBytes, requestId, new JSONObject(SlsManager.slsConfigMap).toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (LogProducerException e) {
            // When building the config or client throws, the controller gets -1 for both numeric
            // arguments and the exception message. logClient is not assigned, so after a first
            // initialize it remains null and later events take the -2 path in onEvent.
            if (mBuilder.appCustomController != null) {
                try {
                    mBuilder.appCustomController.setLogProducerClientError(-1, -1, e.getMessage(), new JSONObject(SlsManager.slsConfigMap).toString());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            e.printStackTrace();
        }

    }


    /**
     * 初始化 context
     *
     * @param context
     * @param cBuilder
     */
    public static void initialize(Context context, CBuilder cBuilder) {
        // Only the creation is guarded. init runs on every call, so calling initialize again
        // rebuilds the client (destroying the old one) and re-checks the token.
        if (instance == null) {
            synchronized (AppReportEngine.class) {
                if (instance == null) {
                    instance = new AppReportEngine();
                }
            }

        }
        instance.init(context, cBuilder);
    }

    /**
     * 预设基础地址
     *
     * @param bURL
     */
    public static void preSetBaseUrl(String bURL) {
        // Only stores the address in a shared static field; code that reads
        // BConstants.REMOTE_KEY.BASE_URL afterwards sees the new value.
        BConstants.REMOTE_KEY.BASE_URL = bURL;
    }

    /**
     * token过期后需要从服务器拉取最新的token
     */
    public void refreshSLSToken() {
        // The request returns at once. New credentials reach config only when SlsManager invokes
        // the callback, and they are applied to the shared instance.
        SlsManager.requestSlsConfig(new SlsManager.SLSConfigCallbackListener() {
            @Override
            public void slsConfigCallback(String accessKeyId, String accessKeySecret, String securityToken) {
                if (instance != null)
                    instance.refreshToken(accessKeyId, accessKeySecret, securityToken);
            }
        });

    }

    /**
     * Does nothing before initAliyunSLS has built config. Otherwise the key id and secret are set
     * on their own, then passed again with the token to resetSecurityToken.
     */
    public void refreshToken(String accessKeyId, String accessKeySecret, String securityToken) {
        if (config != null) {
            config.setAccessKeyId(accessKeyId);
            config.setAccessKeySecret(accessKeySecret);
            config.resetSecurityToken(accessKeyId, accessKeySecret, securityToken);
        }
    }

    /**
     * 请求SLS权限
     */
    public void requestSLSToken() {
        // A usable cached token has already been applied inside checkTokenExpired, so only an
        // expired or missing one triggers a server request.
        if (!checkTokenExpired()) {
            // token没有过期不需要刷新
        } else {
            refreshSLSToken();
        }

    }

}

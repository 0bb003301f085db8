package com.dalveren.shopeetracker;

import android.content.Context;

import com.dalveren.shopeetracker.api.SendEventAPI;
import com.dalveren.shopeetracker.bimodel.TrackingMeta;
import com.dalveren.shopeetracker.eventhandler.EventRepository;
import com.dalveren.shopeetracker.interceptors.GzipRequestInterceptor;
import com.dalveren.shopeetracker.interfaces.ShopeeTrackerConfigInterface;
import com.dalveren.shopeetracker.manager.ExecutorsManager;
import com.dalveren.shopeetracker.model.UserAction;
import com.dalveren.shopeetracker.utils.GsonUtils;
import com.dalveren.shopeetracker.utils.Logger;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Sends the stored actions to the tracking URL in batches: every SEND_INTERVAL_SECONDS while the
 * app is in the foreground, and once more when it goes to the background. A batch that fails is
 * kept for the next send.
 */
public final class ShopeeTracker {
    static final int BATCH_SIZE = 50;
    static final long SEND_INTERVAL_SECONDS = 15;

    private static volatile ShopeeTracker instance;

    private final Map<String, String> extraFields;
    private final String configUrl;
    private final String trackingUrl;
    private final boolean enabled;
    private final ErrorHandler handler;
    private final ShopeeTrackerConfigInterface configInstance;
    private final SendEventAPI api;

    private volatile TrackerConfig config = new TrackerConfig(false, false);
    private volatile Function0<TrackingMeta> trackingMetaFunction;
    private ScheduledFuture<?> sendTask;

    private ShopeeTracker(Builder builder) {
        this.extraFields = new LinkedHashMap<>(builder.extraFields);
        this.configUrl = builder.configUrl;
        this.trackingUrl = builder.trackingUrl;
        this.enabled = builder.enabled;
        this.handler = builder.handler;
        this.configInstance = builder.configInstance;
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new GzipRequestInterceptor())
                .build();
        // Every call names its full URL, so the base only has to be a valid one.
        HttpUrl base = trackingUrl != null ? HttpUrl.parse(trackingUrl) : null;
        this.api = new Retrofit.Builder()
                .baseUrl(base != null ? base.newBuilder().encodedPath("/").query(null).build() : HttpUrl.get("http://localhost/"))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(SendEventAPI.class);
    }

    /** Replaces any earlier tracker and starts loading the remote config. */
    public static void initialize(Builder builder) {
        ShopeeTracker tracker = new ShopeeTracker(builder);
        instance = tracker;
        tracker.loadConfig();
    }

    public static ShopeeTracker getInstance() {
        ShopeeTracker tracker = instance;
        if (tracker == null) {
            throw new IllegalStateException("ShopeeTracker.initialize has not been called");
        }
        return tracker;
    }

    public TrackerConfig getConfig() {
        return config;
    }

    /** Null unless the host supplied one. */
    public ShopeeTrackerConfigInterface getConfigInstance() {
        return configInstance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** The supplier is asked each time an event is made, so later changes to the meta are seen. */
    public void setTrackingMetaFunction(Function0<TrackingMeta> function) {
        this.trackingMetaFunction = function;
    }

    public TrackingMeta getTrackingMeta() {
        Function0<TrackingMeta> function = trackingMetaFunction;
        return function != null ? function.invoke() : null;
    }

    public boolean isEnableReadValidateData() {
        return config.isReadValidateData();
    }

    /** Writes the event to the log, where it can be compared with what the collector receives. */
    public void readValidateData(UserAction action) {
        Logger.debug("ValidateData", action.getActionData());
    }

    /**
     * foreground starts the periodic send; background stops it and sends what is left once.
     */
    public synchronized void schedule(boolean foreground) {
        if (sendTask != null) {
            sendTask.cancel(false);
            sendTask = null;
        }
        if (foreground) {
            sendTask = ExecutorsManager.INSTANCE.getNetworkService().scheduleWithFixedDelay(
                    this::sendPending, SEND_INTERVAL_SECONDS, SEND_INTERVAL_SECONDS, TimeUnit.SECONDS);
        } else {
            ExecutorsManager.INSTANCE.getNetworkService().execute(this::sendPending);
        }
    }

    /**
     * Sends every stored action, a batch at a time, on the calling thread; stops at the first
     * batch that fails. A disabled tracker drops the actions.
     */
    public void sendPending() {
        while (true) {
            List<UserAction> batch = EventRepository.INSTANCE.take(BATCH_SIZE);
            if (batch.isEmpty()) {
                return;
            }
            if (!enabled || trackingUrl == null) {
                continue;
            }
            if (!send(batch)) {
                EventRepository.INSTANCE.restore(batch);
                return;
            }
        }
    }

    private boolean send(List<UserAction> batch) {
        JsonArray body = new JsonArray();
        for (UserAction action : batch) {
            body.add(toJson(action));
        }
        TrackingMeta meta = getTrackingMeta();
        String fingerPrint = meta != null ? meta.finger_print : null;
        try {
            Response<ResponseBody> response = api.send(trackingUrl, fingerPrint, body).execute();
            ResponseBody responseBody = response.isSuccessful() ? response.body() : response.errorBody();
            if (responseBody != null) {
                responseBody.close();
            }
            if (!response.isSuccessful()) {
                Logger.warn("send " + batch.size() + " events failed: HTTP " + response.code());
                return false;
            }
            Logger.debug("ShopeeTracker", "sent " + batch.size() + " events");
            return true;
        } catch (Exception e) {
            report(e);
            return false;
        }
    }

    /**
     * {"id", "type", "data", then the configured fields}; data is the action's JSON, or its text
     * when that is not JSON.
     */
    private JsonObject toJson(UserAction action) {
        JsonObject item = new JsonObject();
        item.addProperty("id", action.getId());
        item.addProperty("type", action.getType());
        JsonElement data;
        try {
            data = JsonParser.parseString(action.getActionData());
        } catch (RuntimeException notJson) {
            data = null;
        }
        if (data != null && (data.isJsonObject() || data.isJsonArray())) {
            item.add("data", data);
        } else {
            item.addProperty("data", action.getActionData());
        }
        for (Map.Entry<String, String> field : extraFields.entrySet()) {
            item.addProperty(field.getKey(), field.getValue());
        }
        return item;
    }

    /** Fetches the config in the background; until it arrives, or when it fails, both switches are off. */
    private void loadConfig() {
        if (configUrl == null) {
            return;
        }
        ExecutorsManager.INSTANCE.getNetworkService().execute(() -> {
            try {
                Response<ResponseBody> response = api.sendGet(configUrl).execute();
                ResponseBody body = response.isSuccessful() ? response.body() : response.errorBody();
                if (response.isSuccessful() && body != null) {
                    config = TrackerConfig.from(GsonUtils.fromString(body.string()));
                } else {
                    Logger.warn("config not loaded: HTTP " + response.code());
                }
                if (body != null) {
                    body.close();
                }
            } catch (Exception e) {
                report(e);
            }
        });
    }

    private void report(Throwable throwable) {
        Logger.warn("tracker error: " + throwable);
        if (handler != null) {
            handler.onError(throwable);
        }
    }

    public interface ErrorHandler {
        void onError(Throwable throwable);
    }

    /**
     * The switches read from the config URL.
     */
    public static final class TrackerConfig {
        private final boolean dataPointEnable;
        private final boolean readValidateData;

        TrackerConfig(boolean dataPointEnable, boolean readValidateData) {
            this.dataPointEnable = dataPointEnable;
            this.readValidateData = readValidateData;
        }

        /** Keys "data_point_enable" and "read_validate_data"; a missing key is off. */
        static TrackerConfig from(JsonObject json) {
            return new TrackerConfig(flag(json, "data_point_enable"), flag(json, "read_validate_data"));
        }

        private static boolean flag(JsonObject json, String key) {
            JsonElement element = json.get(key);
            return element != null && element.isJsonPrimitive() && element.getAsBoolean();
        }

        public boolean isDataPointEnable() {
            return dataPointEnable;
        }

        public boolean isReadValidateData() {
            return readValidateData;
        }
    }

    public static final class Builder {
        private final Context context;
        private final Map<String, String> extraFields = new LinkedHashMap<>();
        private String configUrl;
        private String trackingUrl;
        private boolean enabled = true;
        private ErrorHandler handler;
        private ShopeeTrackerConfigInterface configInstance;

        public Builder(Context context) {
            this.context = context;
        }

        /** A field added to every event sent. */
        public Builder addConfig(String key, String value) {
            extraFields.put(key, value);
            return this;
        }

        public Builder setConfigUrl(String url) {
            this.configUrl = url;
            return this;
        }

        public Builder setTrackingUrlV2(String url) {
            this.trackingUrl = url;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setHandler(ErrorHandler handler) {
            this.handler = handler;
            return this;
        }

        public Builder setConfigInstance(ShopeeTrackerConfigInterface configInstance) {
            this.configInstance = configInstance;
            return this;
        }
    }
}

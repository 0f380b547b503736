package app.platform;

import access.ReflectionAccessor;

import alloc.InstanceAllocator;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.WorkSource;
import android.support.v4.media.CreatorCheck;
import android.util.Log;

import annotations.Tag;
import annotations.TagValue;

import appcore.AppInstance;

import appsettings.AppSettings;

import bridge.Carrier;
import bridge.Engine;

import callbacks.SendContinuation;

import channel.BinaryMessageHandler;
import channel.BinaryReply;
import channel.EventSink;
import channel.MessageCodec;
import channel.MessageHandler;
import channel.Messenger;
import channel.Reply;
import channel.Result;
import channel.StreamHandler;

import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.location.LocationRequest;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.CodedOutputStream;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.LiteralByteString;
import com.google.crypto.tink.shaded.protobuf.MessageLite;

import common.ValueHolder;

import config.SharedConfig;

import connection.ConnectionDetails;

import crash.CrashController;
import crash.CrashFileFilter;
import crash.DataCollectionGate;
import crash.SendTask;

import encoding.FieldInfo;

import exec.SerialExecutor;

import factories.IndexedFactory;

import features.ApiFeature;

import gmap.MapRef;

import gmsapi.ListenerHolder;
import gmsapi.ListenerKey;
import gmsapi.RemoteCall;

import heatmap.HeatmapBuilder;
import heatmap.HeatmapProvider;

import installations.InstallationEntry;
import installations.RegistrationStatus;

import io.flutter.plugin.editing.TaggedHandler;

import io.sentry.hints.CollectionConstructor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.RandomAccessFile;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;
import java.util.concurrent.atomic.AtomicInteger;

import json.ConstructionException;

import keygen.KeyFactory;

import keyparams.KeyParameters;
import keyparams.Variant;

import keys.KeyTypeHandler;

import location.InternalRequest;
import location.ListenerRegistration;
import location.ListenerTransport;
import location.ListenerUpdate;
import location.LocationClient;
import location.LocationService;
import location.Parcels;
import location.RequestOrigin;
import location.ResultCallback;
import location.StatusCallback;
import location.UpdateData;

import maps.HeatmapController;
import maps.HeatmapSpec;

import marker.Token;

import messenger.PendingReply;

import objects.FallbackAllocator;
import objects.InputStreamAllocator;
import objects.KindConstructor;
import objects.ObjectConstructor;
import objects.StreamClassAllocator;
import objects.TypeUtil;
import objects.UnsafeInstanceAllocator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import overlay.ProviderWrapper;
import overlay.TileOverlayRef;
import overlay.TileOverlaySpec;

import plugin.ContextHolder;

import proto.KeyRecord;
import proto.MaterialKind;

import requests.ApiRequest;

import settings.ConfigEntry;
import settings.SettingsState;

import sms.SmsPlugin;

import store.DataRecord;
import store.ReportStore;

import tasks.CompletionSource;
import tasks.FailureListener;
import tasks.ResultTask;
import tasks.SuccessContinuation;
import tasks.Task;

import types.TypeRef;

import util.Utils;

/**
 * Each instance performs exactly one behaviour, chosen by kind. The meaning of value and extra
 * depends on that kind, and every method casts them to the types its kind stores. Calling a method
 * meant for another kind fails with ClassCastException or NullPointerException.
 */
public final class TaggedHolder implements RemoteCall, SuccessContinuation, ObjectConstructor, FailureListener,
        StreamHandler, BinaryMessageHandler, Reply {
    public static SharedConfig config;
    public static TaggedHolder instance;

    // Selects which of the merged behaviours this instance performs.
    public int kind;

    public Object extra;
    public Object value;

    public TaggedHolder(int kind, Object value) {
        this.kind = kind;
        this.value = value;
        this.extra = null;
    }

    /**
     * Blocks until an exclusive lock on "generatefid.lock" in the files directory is held,
     * serialising this section across processes. It returns a kind-15 holder with the channel as
     * value and the lock as extra. On any failure it releases whatever was acquired and returns
     * null, so callers must handle null.
     */
    public static TaggedHolder acquireCrossProcessLock(Context context) {
        FileChannel channel = null;
        FileLock lock = null;
        try {
            File file = new File(context.getFilesDir(), "generatefid.lock");
            channel = new RandomAccessFile(file, "rw").getChannel();
            // Throws OverlappingFileLockException if this process already holds a lock on the
            // file. That exception is caught below like an I/O error.
            lock = channel.lock();
            return new TaggedHolder(channel, 15, lock);
        } catch (IOException | Error | OverlappingFileLockException e) {
            Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e);
            // Cleanup releases the lock before closing the channel that owns it.
            if (lock != null) {
                try {
                    lock.release();
                } catch (IOException ignored) {
                }
            }
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException ignored) {
                }
            }
            return null;
        }
    }

    /**
     * The null argument resolves to the (int, Token) constructor, because Token is more specific
     * than Object. Kind 27 therefore sets value to ",". The instance is created lazily on the
     * first call, with no locking.
     */
    public static TaggedHolder getInstance() {
        if (instance == null) {
            instance = new TaggedHolder(27, null);
        }
        return instance;
    }

    /**
     * Nested arrays and objects are converted recursively. Other values, including
     * JSONObject.NULL, are kept as they are.
     */
    public static ArrayList toList(JSONArray array) throws JSONException {
        ArrayList list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            Object value = array.get(i);
            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            list.add(value);
        }
        return list;
    }

    /**
     * Key order is not preserved, because the result is a HashMap.
     */
    public static HashMap toMap(JSONObject object) throws JSONException {
        HashMap map = new HashMap<>();
        Iterator<String> keysItr = object.keys();
        while (keysItr.hasNext()) {
            String key = keysItr.next();
            Object value = object.get(key);
            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            map.put(key, value);
        }
        return map;
    }

    /**
     * The tag is stored under Tag.class, so a second call replaces the first tag.
     */
    public final void putTag(TagValue tag) {
        if (extra == null) {
            extra = new HashMap<>();
        }
        ((Map) extra).put(Tag.class, tag);
    }

    @Override
    public final void onMessage(ByteBuffer buffer, PendingReply reply) {
        // Kind 25: value is the handler and extra is the channel's ValueHolder, whose third is the
        // codec and whose first is the channel name. The reply is wrapped in a kind-24 holder, so
        // the answer is encoded with the same codec.
        try {
            ((MessageHandler) value).onMessage(((MessageCodec) ((ValueHolder) extra).third).decode(buffer),
                    new TaggedHolder(this, reply, 24));
        } catch (RuntimeException e) {
            // A RuntimeException from decoding or from the handler is logged, and the sender still
            // gets a reply, with null.
            Log.e("BasicMessageChannel#" + ((ValueHolder) extra).first, "Failed to handle message", e);
            reply.reply(null);
        }
    }

    @Override
    public final void accept(BaseGmsClient client, Object taskSource) {
        boolean withCallback = false;
        switch (kind) {
            case 0:
                {
                    ApiHost host = (ApiHost) value;
                    Parcelable request = (ApiRequest) this.extra;
                    ServiceClient serviceClient = (ServiceClient) client;
                    CompletionSource source = (CompletionSource) taskSource;
                    Objects.requireNonNull(host);
                    TaskCallback callback = new TaskCallback(source);
                    BaseProxy service = (ServiceProxy) serviceClient.getService();
                    Parcel parcel = Parcel.obtain();
                    parcel.writeInterfaceToken(service.descriptor);
                    parcel.writeStrongBinder(callback);
                    // The int flag must come before the request, 0 for absent and 1 for present,
                    // so the reader knows whether a parcelable follows. The tag is written last,
                    // so the write order must match the reading side.
                    if (request == null) {
                        parcel.writeInt(0);
                    } else {
                        parcel.writeInt(1);
                        request.writeToParcel(parcel, 0);
                    }
                    parcel.writeString(host.tag);
                    service.invoke(parcel, 4);
                    return;
                }
            default:
                {
                    ListenerRegistration registration = (ListenerRegistration) value;
                    LocationRequest request = (LocationRequest) this.extra;
                    LocationClient locationClient = (LocationClient) client;
                    CompletionSource source = (CompletionSource) taskSource;
                    Objects.requireNonNull(locationClient);
                    ListenerHolder holder = registration.holder();
                    ListenerKey key = holder.key;
                    Objects.requireNonNull(key);
                    ConnectionDetails details = locationClient.connectionInfo;
                    ApiFeature[] features;
                    if (details == null) {
                        features = null;
                    } else {
                        features = details.features;
                    }
                    // The callback form is used only when the connected service advertises
                    // "location_updates_with_callback" at version 1 or higher. It is not used when
                    // no connection details or features are known.
                    if (features != null) {
                        int length = features.length;
                        int index = 0;
                        ApiFeature feature;
                        while (true) {
                            if (index >= length) {
                                feature = null;
                                break;
                            }
                            feature = features[index];
                            if ("location_updates_with_callback".equals(feature.name)) {
                                break;
                            }
                            index++;
                        }
                        if (feature != null && feature.version() >= 1L) {
                            withCallback = true;
                        }
                    }
                    // The lookup and the put of the listener transport happen under the listeners
                    // lock. This keeps two registrations for the same key from both creating
                    // transports.
                    synchronized (locationClient.listeners) {
                        ListenerTransport existing = (ListenerTransport) locationClient.listeners.getOrDefault(key, null);
                        ListenerTransport transport;
                        // Without callback support, an existing transport for the key is updated
                        // and reused. With support, a new transport always replaces it, and the
                        // old one is passed to the service in the update.
                        if (existing != null && !withCallback) {
                            existing.update(holder);
                            transport = existing;
                            existing = null;
                        } else {
                            transport = new ListenerTransport(registration);
                            locationClient.listeners.put(key, transport);
                        }
                        int identityHashCode = System.identityHashCode(key.listener);
                        String listenerId = key.listenerType + "@" + identityHashCode;
                        if (withCallback) {
                            BaseProxy service = (LocationService) locationClient.getService();
                            ListenerUpdate update = new ListenerUpdate(2, existing, transport, null, null, listenerId);
                            StatusCallback callback = new StatusCallback(null, source);
                            Parcel parcel = service.obtainData();
                            Parcels.writeTyped(parcel, update);
                            Parcels.writeTyped(parcel, request);
                            parcel.writeStrongBinder(callback);
                            service.transact(parcel, 88);
                        } else {
                            BaseProxy service = (LocationService) locationClient.getService();
                            int priority = request.priority;
                            long intervalMillis = request.intervalMillis;
                            long minIntervalMillis = request.minIntervalMillis;
                            long maxDelayMillis = request.maxDelayMillis;
                            long durationMillis = request.durationMillis;
                            int maxUpdates = request.maxUpdates;
                            float minDistance = request.minDistance;
                            boolean waitForAccurate = request.waitForAccurate;
                            long maxAgeMillis = request.maxAgeMillis;
                            int granularity = request.granularity;
                            int throttleBehavior = request.throttleBehavior;
                            String moduleId = request.moduleId;
                            boolean bypass = request.bypass;
                            WorkSource workSource = request.workSource;
                            RequestOrigin origin = request.origin;
                            // Under API 30 the module id is dropped from the copy, and the copy
                            // gets its own WorkSource built from the original.
                            String requestModuleId = Build.VERSION.SDK_INT < Build.VERSION_CODES.R ? null : moduleId;
                            // A minimum interval of -1 means it is unset and becomes the interval.
                            // Otherwise it is capped at the interval, except when priority is 105.
                            // Example: interval 10000 and minimum 15000 at priority 100 give
                            // 10000.
                            if (minIntervalMillis == -1L) {
                                minIntervalMillis = intervalMillis;
                            } else if (priority != 105) {
                                minIntervalMillis = Math.min(minIntervalMillis, intervalMillis);
                            }
                            // The maximum delay is never below the interval. Example: interval
                            // 10000 and max delay 0 give 10000. A max age of -1 likewise falls
                            // back to the interval.
                            long max = Math.max(maxDelayMillis, intervalMillis);
                            long maxAge = maxAgeMillis == -1L ? intervalMillis : maxAgeMillis;
                            WorkSource workSourceCopy = new WorkSource(workSource);
                            LocationRequest copy = new LocationRequest(priority, intervalMillis, minIntervalMillis, max,
                                    Long.MAX_VALUE, durationMillis, maxUpdates, minDistance, waitForAccurate, maxAge,
                                    granularity, throttleBehavior, requestModuleId, bypass, workSourceCopy, origin);
                            InternalRequest internal = new InternalRequest(copy, null, false, false, null, false, false,
                                    null, Long.MAX_VALUE);
                            ResultCallback callback = new ResultCallback(source, transport);
                            UpdateData data = new UpdateData(1, internal, null, transport, null, callback, listenerId);
                            Parcel parcel = service.obtainData();
                            Parcels.writeTyped(parcel, data);
                            service.transact(parcel, 59);
                        }
                    }
                    return;
                }
        }
    }

    /**
     * Specs without options are skipped. A builder without data throws and stops the loop, and
     * heatmaps added earlier in the list stay on the map. Controllers are stored by id, so a
     * repeated id replaces the earlier entry.
     */
    public final void addHeatmaps(List list) {
        for (HeatmapSpec spec : (List<HeatmapSpec>) list) {
            Map options = spec.options;
            if (options == null) {
                continue;
            }
            Carrier carrier = new Carrier(7, 0);
            String id = Utils.keyFor(options, carrier);
            HeatmapBuilder builder = (HeatmapBuilder) carrier.value;
            if (builder.data == null) {
                throw new IllegalStateException("No input data: you must use either .data or .weightedData before building");
            }
            HeatmapProvider provider = new HeatmapProvider();
            provider.data = builder.data;
            int radius = builder.radius;
            provider.radius = radius;
            provider.gradient = builder.gradient;
            provider.opacity = builder.opacity;
            provider.maxIntensity = builder.maxIntensity;
            // The second kernel argument is a third of the radius; for example, radius 30 gives
            // 10.0.
            provider.kernel = HeatmapProvider.makeKernel(radius, radius / 3.0);
            provider.applyGradient(provider.gradient);
            provider.applyData(provider.data);
            MapRef map = (MapRef) this.extra;
            TileOverlaySpec overlaySpec = new TileOverlaySpec();
            overlaySpec.provider = new ProviderWrapper(provider);
            TileOverlayRef overlay = map.addTileOverlay(overlaySpec);
            HeatmapController controller = new HeatmapController(provider, overlay);
            ((Map) value).put(id, controller);
        }
    }

    /**
     * A key size and a variant are both required; a missing one throws GeneralSecurityException.
     */
    public final KeyParameters buildParameters() throws GeneralSecurityException {
        Integer keySize = (Integer) value;
        if (keySize == null) {
            throw new GeneralSecurityException("Key size is not set");
        }
        if (extra == null) {
            throw new GeneralSecurityException("Variant is not set");
        }
        return new KeyParameters(keySize, (Variant) extra);
    }

    /**
     * The map is copied before being wrapped, so later changes to extra do not reach the returned
     * FieldInfo. A null map gives an empty one.
     */
    public final FieldInfo buildFieldInfo() {
        return new FieldInfo((String) value,
                extra == null ? Collections.emptyMap() : Collections.unmodifiableMap(new HashMap<>((Map) extra)));
    }

    /**
     * Creates an empty marker file named value in the store's primary directory. If the file
     * already exists, createNewFile returns false and no error is raised. I/O errors are only
     * logged.
     */
    public final void createMarker() {
        try {
            DataRecord store = (DataRecord) this.extra;
            String name = (String) value;
            Objects.requireNonNull(store);
            new File((File) store.primary, name).createNewFile();
        } catch (IOException e) {
            Log.e("FirebaseCrashlytics", "Error creating marker: " + value, e);
        }
    }

    /**
     * Kind 17 calls a no-arg constructor that constructorFor has already made accessible, which is
     * why IllegalAccessException is treated as impossible. An exception thrown by the constructor
     * itself is rethrown as the cause, not the reflective wrapper.
     */
    @Override
    public final Object construct() {
        switch (kind) {
            case 17:
                try {
                    return ((Constructor) value).newInstance();
                } catch (InstantiationException e) {
                    throw new RuntimeException("Failed to invoke " + value + " with no args", e);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException("Failed to invoke " + value + " with no args",
                            e.getTargetException());
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            default:
                {
                    // Kind 18 needs the element class to create an empty EnumSet. A raw EnumSet,
                    // or an element given as a wildcard or type variable, is rejected.
                    Type type = (Type) value;
                    if (!(type instanceof ParameterizedType)) {
                        throw new ConstructionException("Invalid EnumSet type: " + type);
                    }
                    Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
                    if (!(elementType instanceof Class)) {
                        throw new ConstructionException("Invalid EnumSet type: " + type);
                    }
                    return EnumSet.noneOf((Class) elementType);
                }
        }
    }

    /**
     * A declared no-arg constructor is preferred over any collection default. When none exists,
     * the more specific interfaces are tested first. SortedSet must come before Set, and
     * ConcurrentNavigableMap before ConcurrentMap and SortedMap, because each also matches the
     * later check.
     */
    public final ObjectConstructor constructorFor(TypeRef typeRef) {
        Type type = typeRef.type;
        CreatorCheck.check(((Map) value).get(type));
        Map constructors = (Map) value;
        Class rawType = typeRef.rawType;
        CreatorCheck.check(constructors.get(rawType));
        TaggedHolder defaultConstructor = null;
        try {
            AccessibleObject declaredConstructor = rawType.getDeclaredConstructor();
            if (!declaredConstructor.isAccessible()) {
                ((ReflectionAccessor) extra).makeAccessible(declaredConstructor);
            }
            defaultConstructor = new TaggedHolder(this, declaredConstructor, 17);
        } catch (NoSuchMethodException ignored) {
        }
        if (defaultConstructor != null) {
            return defaultConstructor;
        }
        ObjectConstructor constructor;
        l1: {
            if (Collection.class.isAssignableFrom(rawType)) {
                if (SortedSet.class.isAssignableFrom(rawType)) {
                    constructor = new IndexedFactory(1);
                } else if (EnumSet.class.isAssignableFrom(rawType)) {
                    constructor = new TaggedHolder(this, type, 18);
                } else if (Set.class.isAssignableFrom(rawType)) {
                    constructor = new KindConstructor(1);
                } else if (Queue.class.isAssignableFrom(rawType)) {
                    constructor = new CollectionConstructor(2);
                } else {
                    constructor = new IndexedFactory(2);
                }
            } else if (Map.class.isAssignableFrom(rawType)) {
                if (ConcurrentNavigableMap.class.isAssignableFrom(rawType)) {
                    constructor = new KindConstructor(2);
                } else if (ConcurrentMap.class.isAssignableFrom(rawType)) {
                    constructor = new CollectionConstructor(0);
                } else if (SortedMap.class.isAssignableFrom(rawType)) {
                    constructor = new IndexedFactory(0);
                } else {
                    // Only a parameterized Map whose key type is not String gets
                    // KindConstructor(0). A raw Map or a String-keyed Map falls through to the
                    // default.
                    if (type instanceof ParameterizedType) {
                        Type keyType = ((ParameterizedType) type).getActualTypeArguments()[0];
                        Objects.requireNonNull(keyType);
                        Type normalized = TypeUtil.normalize(keyType);
                        Class keyClass = TypeUtil.rawClass(normalized);
                        if (!String.class.isAssignableFrom(keyClass)) {
                            constructor = new KindConstructor(0);
                            break l1;
                        }
                    }
                    constructor = new CollectionConstructor(1);
                }
            } else {
                constructor = null;
            }
        }
        if (constructor != null) {
            return constructor;
        }
        // The fallback holder keeps this factory in fourth, the raw class in second, the full type
        // in third, and the allocator in first. Allocator probing runs again on every call that
        // reaches here.
        ValueHolder holder = new ValueHolder();
        holder.fourth = this;
        holder.second = rawType;
        holder.third = type;
        // Tries successively weaker ways of creating an instance without calling a constructor.
        InstanceAllocator allocator;
        try {
            Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
            Field declaredField = unsafeClass.getDeclaredField("theUnsafe");
            declaredField.setAccessible(true);
            Object unsafe = declaredField.get(null);
            Method method = unsafeClass.getMethod("allocateInstance", Class.class);
            allocator = new UnsafeInstanceAllocator(method, unsafe);
        } catch (Exception e) {
            try {
                Method declaredMethod = ObjectStreamClass.class.getDeclaredMethod("getConstructorId", Class.class);
                declaredMethod.setAccessible(true);
                int constructorId = (Integer) declaredMethod.invoke(null, Object.class);
                Method newInstanceMethod = ObjectStreamClass.class
                        .getDeclaredMethod("newInstance", Class.class, int.class);
                newInstanceMethod.setAccessible(true);
                allocator = new StreamClassAllocator(constructorId, newInstanceMethod);
            } catch (Exception e2) {
                try {
                    Method declaredMethod = ObjectInputStream.class
                            .getDeclaredMethod("newInstance", Class.class, Class.class);
                    declaredMethod.setAccessible(true);
                    allocator = new InputStreamAllocator(declaredMethod);
                } catch (Exception e3) {
                    allocator = new FallbackAllocator();
                }
            }
        }
        holder.first = allocator;
        return holder;
    }

    /**
     * The sink is stored before the checks, so onCancel always has something to clear. With no
     * activity, an error is sent and nothing starts; if starting is not possible yet, the plugin
     * prepares instead.
     */
    @Override
    public final void onListen(EventSink sink) {
        SmsPlugin plugin = (SmsPlugin) value;
        plugin.eventSink = sink;
        if (plugin.activity == null) {
            sink.error("NO_ACTIVITY", null);
            return;
        }
        if (!plugin.canStart()) {
            plugin.prepare();
            return;
        }
        plugin.start();
    }

    @Override
    public final void reply(Object message) {
        switch (kind) {
            case 23:
                {
                    ((SettingsState) extra).pending.remove((ConfigEntry) value);
                    if (!((SettingsState) extra).pending.isEmpty()) {
                        Log.e("SettingsChannel",
                                "The queue becomes empty after removing config generation "
                                + String.valueOf(((ConfigEntry) value).generation));
                    }
                    return;
                }
            default:
                ((BinaryReply) value).reply(((MessageCodec) ((ValueHolder) ((TaggedHolder) extra).extra).third).encode(message));
                return;
        }
    }

    @Override
    public final void onCancel() {
        SmsPlugin plugin = (SmsPlugin) value;
        plugin.registrar.unregister(plugin.receiver);
        plugin.eventSink = null;
    }

    /**
     * Kind 9 waits for both the session task and the report send. An urgent send passes value to
     * send; otherwise it passes null. Null settings give an already-completed task, so the chain
     * never fails on them.
     */
    @Override
    public final ResultTask then(Object result) {
        switch (kind) {
            case 9:
                {
                    ResultTask task;
                    if ((AppSettings) result == null) {
                        Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.",
                                null);
                        task = Utils.completed(null);
                    } else {
                        Task[] tasks = new Task[2];
                        tasks[0] = CrashController.sessionTask(((SendTask) this.extra).controller);
                        SendTask sendTask = (SendTask) this.extra;
                        CrashController controller = sendTask.controller;
                        DataRecord reportManager = controller.reportManager;
                        SerialExecutor executor = controller.executors.executor;
                        tasks[1] = reportManager.send(sendTask.urgent ? (String) value : null, executor);
                        task = Utils.whenAll(Arrays.asList(tasks));
                    }
                    return task;
                }
            default:
                {
                    Boolean send = (Boolean) result;
                    ResultTask task;
                    // When sending is refused, crash files and all three report folders are
                    // deleted, and deletedSignal is completed. When it is allowed, the
                    // data-collection gate opens first, then sending continues on the executor
                    // after value succeeds.
                    if (!send) {
                        if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                            Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null);
                        }
                        CrashController controller = (CrashController) this.extra;
                        CrashFileFilter filter = CrashController.CRASH_FILE_FILTER;
                        for (File file : (List<File>) DataRecord.listOf(((File) controller.fileStore.primary).listFiles(filter))) {
                            file.delete();
                        }
                        DataRecord storage = ((ReportStore) ((CrashController) this.extra).reportManager.link).storage;
                        ReportStore.deleteAll(DataRecord.listOf(((File) storage.firstSlot).listFiles()));
                        ReportStore.deleteAll(DataRecord.listOf(((File) storage.secondSlot).listFiles()));
                        ReportStore.deleteAll(DataRecord.listOf(((File) storage.thirdSlot).listFiles()));
                        ((CrashController) this.extra).deletedSignal.setResult(null);
                        task = Utils.completed(null);
                    } else {
                        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                            Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null);
                        }
                        DataCollectionGate gate = ((CrashController) this.extra).dataCollection;
                        if (!send) {
                            Objects.requireNonNull(gate);
                            throw new IllegalStateException("An invalid data collection token was used.");
                        }
                        gate.signal.setResult(null);
                        task = ((Task) value).onSuccessTask(((CrashController) this.extra).executors.executor,
                                new SendContinuation(this));
                    }
                    return task;
                }
        }
    }

    @Override
    public final void onFailure(Exception exception) {
        ((Result) value).error("ERROR_START_SMS_RETRIEVER", "Can't start sms retriever", exception);
    }

    /**
     * Lazily resolved under this holder's lock. Example: a persistence key of "k1" gives
     * "PersistedInstallation.k1.json" in the files directory.
     */
    public final File getDataFile() {
        if (value == null) {
            synchronized (this) {
                if (value == null) {
                    AppInstance app = (AppInstance) this.extra;
                    app.ensureActive();
                    File filesDir = app.context.getFilesDir();
                    String name = "PersistedInstallation." + app.persistenceKey() + ".json";
                    value = new File(filesDir, name);
                }
            }
        }
        return (File) value;
    }

    /**
     * Returns {"message": stored fields plus "to" = messageId}. The result is null when nothing is
     * stored under the id or when the stored JSON fails to parse.
     */
    public final HashMap getMessageMap(String messageId) {
        String string = getPreferences().getString(messageId, null);
        if (string != null) {
            try {
                HashMap map = new HashMap<>(1);
                HashMap message = toMap(new JSONObject(string));
                message.put("to", messageId);
                map.put("message", message);
                return map;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Mode 0 is private to the app. The preferences object is looked up once and then reused from
     * extra.
     */
    public final SharedPreferences getPreferences() {
        if (extra == null) {
            extra = ContextHolder.context.getSharedPreferences("io.flutter.plugins.firebase.messaging",
                    Context.MODE_PRIVATE);
        }
        return (SharedPreferences) extra;
    }

    /**
     * The JSON is written to a temp file in the same directory and then renamed over the data
     * file, so the data file is never partly written. Failures are swallowed, and the previous
     * file is left as it was.
     */
    public final void writeEntry(InstallationEntry entry) {
        try {
            JSONObject object = new JSONObject();
            object.put("Fid", entry.fid);
            // Status is stored as an ordinal, and readEntry indexes values() with it, so
            // RegistrationStatus constants must keep their order.
            object.put("Status", entry.status.ordinal());
            object.put("AuthToken", entry.authToken);
            object.put("RefreshToken", entry.refreshToken);
            object.put("TokenCreationEpochInSecs", entry.tokenCreationEpochInSecs);
            object.put("ExpiresInSecs", entry.expiresInSecs);
            object.put("FisError", entry.fisError);
            AppInstance app = (AppInstance) this.extra;
            app.ensureActive();
            File file = File.createTempFile("PersistedInstallation", "tmp", app.context.getFilesDir());
            try (FileOutputStream stream = new FileOutputStream(file)) {
                stream.write(object.toString().getBytes("UTF-8"));
            } catch (IOException e) {
                file.delete();
                throw e;
            }
            if (!file.renameTo(getDataFile())) {
                throw new IOException("unable to rename the tmpfile to PersistedInstallation");
            }
        } catch (JSONException | IOException ignored) {
        }
    }

    @Override
    public final String toString() {
        switch (kind) {
            case 19:
                return ((Map) value).toString();
            default:
                return super.toString();
        }
    }

    /**
     * Parses the serialized format, validates it, and creates a key. The record is then filled
     * with the handler's type URL, the serialized key bytes, and its material type. A protobuf
     * parse failure becomes a GeneralSecurityException.
     */
    public final KeyRecord newKeyData(ByteString serializedFormat)
            throws GeneralSecurityException {
        try {
            KeyFactory factory = ((KeyTypeHandler) value).keyFactory();
            GeneratedMessageLite format = factory.parseFormat(serializedFormat);
            factory.validateFormat(format);
            GeneratedMessageLite key = factory.createKey(format);
            GeneratedMessageLite.Builder builder = KeyRecord.newBuilder();
            String typeUrl = ((KeyTypeHandler) value).typeUrl();
            builder.copyOnWrite();
            KeyRecord.setTypeUrl((KeyRecord) builder.instance, typeUrl);
            Objects.requireNonNull(key);
            LiteralByteString keyValue;
            try {
                int size = key.getSerializedSize();
                // A kind-6 holder keeps the backing byte array in extra and a writer over it in
                // value. The array becomes the key value once writing completes.
                TaggedHolder output = new TaggedHolder(size, 0);
                CodedOutputStream stream = (CodedOutputStream) output.value;
                key.writeTo(stream);
                if (stream.limit - stream.position != 0) {
                    throw new IllegalStateException("Did not write as much data as expected.");
                }
                keyValue = new LiteralByteString((byte[]) output.extra);
            } catch (IOException e) {
                throw new RuntimeException(key.getSerializingExceptionMessage("ByteString"), e);
            }
            builder.copyOnWrite();
            KeyRecord.setValue((KeyRecord) builder.instance, keyValue);
            MaterialKind materialKind = ((KeyTypeHandler) value).materialType();
            builder.copyOnWrite();
            KeyRecord.setMaterialType((KeyRecord) builder.instance, materialKind);
            return (KeyRecord) builder.build();
        } catch (InvalidProtocolBufferException e) {
            throw new GeneralSecurityException("Unexpected proto", e);
        }
    }

    /**
     * Reads the whole file in 16 KiB chunks. A missing or unparsable file yields an empty object,
     * so every field takes its default: a null fid, status ordinal 0, and times of 0.
     */
    public final InstallationEntry readEntry() {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        byte[] buffer = new byte[16384];
        JSONObject object;
        try {
            try (FileInputStream input = new FileInputStream(getDataFile())) {
                while (true) {
                    int read = input.read(buffer, 0, 16384);
                    if (read < 0) {
                        object = new JSONObject(stream.toString());
                        break;
                    }
                    stream.write(buffer, 0, read);
                }
            }
        } catch (IOException | JSONException e) {
            object = new JSONObject();
        }
        String fid = object.optString("Fid", null);
        int status = object.optInt("Status", 0);
        String authToken = object.optString("AuthToken", null);
        String refreshToken = object.optString("RefreshToken", null);
        long creationTime = object.optLong("TokenCreationEpochInSecs", 0L);
        long expiresIn = object.optLong("ExpiresInSecs", 0L);
        String fisError = object.optString("FisError", null);
        DataRecord record = new DataRecord();
        record.secondSlot = 0L;
        record.setStatus(RegistrationStatus.ATTEMPT_MIGRATION);
        record.firstSlot = 0L;
        record.name = fid;
        // A stored status outside the range of RegistrationStatus.values() throws
        // ArrayIndexOutOfBoundsException.
        record.setStatus(RegistrationStatus.values()[status]);
        record.primary = authToken;
        record.secondary = refreshToken;
        record.secondSlot = creationTime;
        record.firstSlot = expiresIn;
        record.thirdSlot = fisError;
        return record.build();
    }

    /**
     * Only valid on a holder returned by acquireCrossProcessLock. If release throws, the channel
     * is not closed here.
     */
    public final void releaseCrossProcessLock() {
        try {
            ((FileLock) extra).release();
            ((FileChannel) value).close();
        } catch (IOException e) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e);
        }
    }

    /**
     * The id is removed along with its trailing comma from the comma-separated "notification_ids".
     * Example: "m1,m2," without m1 becomes "m2,".
     */
    public final void removeMessage(String messageId) {
        getPreferences().edit().remove(messageId).apply();
        String string = getPreferences().getString("notification_ids", "");
        if (!string.isEmpty()) {
            String remaining = string.replace(messageId.concat(","), "");
            getPreferences().edit().putString("notification_ids", remaining).apply();
        }
    }

    /**
     * The key is validated before a primitive is built from it.
     */
    public final Object getPrimitive(MessageLite key) throws GeneralSecurityException {
        if (Void.class.equals((Class) extra)) {
            throw new GeneralSecurityException("Cannot create a primitive for Void");
        }
        ((KeyTypeHandler) value).validateKey(key);
        return ((KeyTypeHandler) value).getPrimitive(key, (Class) extra);
    }

    public TaggedHolder(Object ignored) {
        this.kind = 21;
    }

    public TaggedHolder(Object value, int kind, Object extra) {
        this.kind = kind;
        this.value = value;
        this.extra = extra;
    }

    public TaggedHolder(Object extra, Object value, int kind) {
        this.kind = kind;
        this.extra = extra;
        this.value = value;
    }

    /**
     * The constructor registers a handler holding this instance on the settings state, so the
     * state refers back to this holder from construction onward.
     */
    public TaggedHolder(Engine engine, SettingsState state) {
        this.kind = 26;
        this.value = engine;
        this.extra = state;
        state.handler = new TaggedHandler(1, this);
    }

    /**
     * Accepts only a primitive class the handler has a factory for, or Void, which getPrimitive
     * then refuses.
     */
    public TaggedHolder(KeyTypeHandler handler, Class primitiveClass) {
        this.kind = 2;
        if (!handler.factories.keySet().contains(primitiveClass) && !Void.class.equals(primitiveClass)) {
            throw new IllegalArgumentException(String.format("Given internalKeyMananger %s does not support primitive class %s",
                    handler.toString(), primitiveClass.getName()));
        }
        this.value = handler;
        this.extra = primitiveClass;
    }

    public TaggedHolder() {
        // The null argument picks the (int, Token) overload, whose default branch leaves value
        // null and sets extra to Variant.DEFAULT. This is why buildParameters on such an instance
        // needs only a key size.
        this(3, null);
    }

    public TaggedHolder(HashMap map) {
        this.kind = 19;
        this.extra = ReflectionAccessor.INSTANCE;
        this.value = map;
    }

    public TaggedHolder(int kind, Token token) {
        this.kind = kind;
        switch (kind) {
            case 4:
                this.value = null;
                this.extra = null;
                // The Android Keystore is required from API 23 on. Load failures are rethrown as
                // IllegalStateException.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    throw new IllegalStateException("need Android Keystore on Android M or newer");
                }
                try {
                    KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                    this.extra = keyStore;
                    keyStore.load(null);
                    return;
                } catch (GeneralSecurityException | IOException e) {
                    throw new IllegalStateException(e);
                }
            // Both counters start at zero.
            case 12:
                this.value = new AtomicInteger();
                this.extra = new AtomicInteger();
                return;
            case 13:
                return;
            case 27:
                this.value = ",";
                return;
            case 28:
                this.value = new HashMap<>();
                return;
            default:
                this.value = null;
                this.extra = Variant.DEFAULT;
                return;
        }
    }

    public TaggedHolder(AppInstance app) {
        this.kind = 16;
        this.extra = app;
    }

    public TaggedHolder(ValueHolder holder, MessageHandler handler) {
        this(holder, handler, 25);
    }

    /**
     * The second argument is not read; the holder is the same kind-6 buffer as TaggedHolder(int).
     */
    public TaggedHolder(int length, int unused) {
        this(length);
    }

    public TaggedHolder(int length) {
        this.kind = 6;
        byte[] bytes = new byte[length];
        this.extra = bytes;
        this.value = new CodedOutputStream(bytes, length);
    }

    /**
     * An empty name gives an empty suffix, and "x" gives ".x". A null name throws
     * NullPointerException.
     */
    public TaggedHolder(Messenger messenger, String name) {
        this.kind = 29;
        this.value = messenger;
        this.extra = name.isEmpty() ? "" : ".".concat(name);
    }
}

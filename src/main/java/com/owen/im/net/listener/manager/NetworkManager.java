/*
 * A singleton hub that tracks the current NetType and delivers it by reflection to registered
 * objects. init must run first: it stores the context, creates the listener map and registers a
 * NetworkCallbackImpl. register scans an object for @Network methods, caches them as MethodManager
 * entries and dispatches the current type at once. dispatchNetType is called by the callback, the
 * receiver and register, and picks methods by their annotated type. invokeMethod calls each picked
 * method on the dispatching thread and queues a public-IP report on the IO pool.
 */
package com.owen.im.net.listener.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;

import apkmanager.stringen.v1.StringDecoder;

import com.blankj.utilcode.util.ThreadUtils;
import com.drasano.LoganHelper;
import com.drasano.RecordHelper;
import com.drasano.util.PublicIPUtils;
import com.owen.im.OIM;
import com.owen.im.logger.SDKLogger;
import com.owen.im.net.listener.annotation.Network;
import com.owen.im.net.listener.bean.MethodManager;
import com.owen.im.net.listener.core.NetworkCallbackImpl;
import com.owen.im.net.listener.util.NetType;
import com.owen.im.net.listener.util.NetworkException;
import com.owen.im.net.listener.util.NetworkUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetworkManager {

    public Context context;
    public NetType netType;
    /**
     * Maps each registered object to its list of MethodManager entries. It is null until init
     * runs, and register checks for that.
     */
    public Map listeners;
    public NetworkCallbackImpl networkCallback;
    public ConnectivityManager connectivityManager;

    public static volatile NetworkManager instance;

    /**
     * This uses double-checked locking: the volatile field and the second null check inside the
     * lock stop two threads from each creating an instance.
     */
    public static NetworkManager getInstance() {
        if (null == instance) {
            synchronized (NetworkManager.class) {
                if (null == instance) {
                    instance = new NetworkManager();
                }
            }
        }
        return instance;
    }

    // Fetches the current public IP and hands it to the IM client and the logging helpers.
    public static void reportPublicIp(NetType type) {
        try {
            PublicIPUtils mIPUtils = PublicIPUtils.getInstance();
            // If this throws InterruptedException, the catch below skips all the setters and the
            // shutdown.
            String ip = mIPUtils.fetchPublicIp();
            SDKLogger.e(String.format(StringDecoder._se_v1("")
                    .intern(), type, ip));
            // The same IP value goes to the login IP, the Logan config tag and the Record user id.
            OIM.getInstance().imCore.setLoginIp(ip);
            LoganHelper.getInstance().setConfigTag(ip);
            RecordHelper.getInstance().setUserId(ip);
            mIPUtils.shutdown();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    // Collects the @Network-annotated methods of the given object.
    public final List collectNetworkMethods(Object object) {
        List mMethodManagerList = new ArrayList<>();
        // getMethods lists public methods, inherited ones included, so annotated non-public
        // methods are never collected.
        Method[] methods = object.getClass().getMethods();
        for (Method method : methods) {
            Network onNetWork = method.getAnnotation(Network.class);
            if (onNetWork == null) {
                continue;
            }
            Type returnType = method.getGenericReturnType();
            // If the return type's string differs from a fixed StringDecoder string, registration
            // fails with a RuntimeException rather than skipping the method.
            if (!StringDecoder._se_v1("").intern().equals(returnType.toString())) {
                throw new RuntimeException(StringDecoder._se_v1("").intern());
            }
            Class<?>[] parameterTypes = method.getParameterTypes();
            // Exactly one parameter is required because invokeMethod passes only the NetType. Its
            // class is stored as the MethodManager type and checked during dispatch.
            if (parameterTypes.length != 1) {
                throw new RuntimeException(StringDecoder._se_v1("").intern());
            }
            MethodManager mMethodManager = new MethodManager(parameterTypes[0], onNetWork.netType(), method);
            mMethodManagerList.add(mMethodManager);
        }
        return mMethodManagerList;
    }

    public Context getContext() {
        // This throws until init has stored a context. NetworkUtils.getNetType and isConnected
        // reach the context through here, so they fail before init.
        if (null == context) {
            throw new RuntimeException(StringDecoder
                    ._se_v1("")
                    .intern());
        }
        return context;
    }

    /**
     * Each call replaces the listener map, so objects registered before it no longer receive
     * dispatches.
     */
    public void init(Context context) {
        this.context = context;
        this.netType = NetType.NONE;
        this.listeners = new HashMap<>();
        NetworkRequest request = new NetworkRequest.Builder().build();
        this.networkCallback = new NetworkCallbackImpl();
        this.connectivityManager =
                (ConnectivityManager) getInstance()
                .getContext()
                .getSystemService(StringDecoder._se_v1("").intern());
        // If no ConnectivityManager is returned, no callback is registered, and dispatch happens
        // only through the receiver or register.
        if (null != this.connectivityManager) {
            this.connectivityManager.registerNetworkCallback(request, this.networkCallback);
        }
    }

    public final void invokeMethod(MethodManager methodManager, Object getter, NetType netState) {
        Method execute = methodManager.getMethod();
        try {
            // The report runs on the IO pool, apart from the listener call below. Every invoked
            // listener queues one report, so two matching methods in one dispatch give two
            // reports.
            ThreadUtils.getIoPool().execute(() -> reportPublicIp(netState));
            // An exception thrown by the listener arrives wrapped in InvocationTargetException and
            // is only printed, so dispatch goes on to the remaining methods.
            execute.invoke(getter, netState);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the type even when no listeners exist, then walks every registered object and each of
     * its methods.
     */
    public void dispatchNetType(NetType type) {
        this.netType = type;
        if (listeners != null) {
            for (Object getter : listeners.keySet()) {
                List methodList = (List) listeners.get(getter);
                if (methodList != null) {
                    for (Object item : methodList) {
                        MethodManager methodManager = (MethodManager) item;
                        // The parameter type must accept the NetType's class. A NetType or Object
                        // parameter passes, while an unrelated type is silently skipped.
                        if (methodManager.getType().isAssignableFrom(netType.getClass())) {
                            // AUTO 收到所有变化，其余只在网络变为所注解的类型时调用
                            switch (methodManager.getNetType()) {
                                case AUTO:
                                    invokeMethod(methodManager, getter, netType);
                                    continue;
                                case NONE:
                                    if (netType == NetType.NONE) {
                                        invokeMethod(methodManager, getter, netType);
                                    }
                                    continue;
                                case WIFI:
                                    if (netType == NetType.WIFI) {
                                        invokeMethod(methodManager, getter, netType);
                                    }
                                    continue;
                                case TYPE2G:
                                    if (netType == NetType.TYPE2G) {
                                        invokeMethod(methodManager, getter, netType);
                                    }
                                    continue;
                                case TYPE3G:
                                    if (netType == NetType.TYPE3G) {
                                        invokeMethod(methodManager, getter, netType);
                                    }
                                    continue;
                                case TYPE4G:
                                    if (netType == NetType.TYPE4G) {
                                        invokeMethod(methodManager, getter, netType);
                                    }
                                    continue;
                                case TYPE5G:
                                    if (netType == NetType.TYPE5G) {
                                        invokeMethod(methodManager, getter, netType);
                                    }
                                    continue;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Throws NetworkException if init has not created the listener map.
     */
    public void register(Object get) {
        if (listeners == null) {
            throw new NetworkException(StringDecoder
                    ._se_v1("")
                    .intern());
        }
        List methodList = (List) this.listeners.get(get);
        // An object already in the map is skipped, so registering it twice neither duplicates its
        // methods nor dispatches again.
        if (methodList == null) {
            methodList = collectNetworkMethods(get);
            this.listeners.put(get, methodList);
            // This dispatch reaches every registered object, not just the new one, so earlier
            // listeners may be called again with an unchanged type.
            dispatchNetType(NetworkUtils.getNetType());
        }
    }
}

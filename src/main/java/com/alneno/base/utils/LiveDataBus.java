/*
 * Keeps one lazily created LiveData channel per name in a single shared map, reached through a
 * holder-class singleton. Each channel is a BusMutableLiveData. Its observe() registers normally
 * and then, by reflection, copies a value from one LiveData field into the observer's registration
 * entry. observeForever() registers a per-observer ObserverWrapper in place of the observer, and
 * removeObserver() swaps that wrapper back in, so the caller can keep using its own observer
 * object. The wrapper passes a change on only when the current stack has no frame matching a class
 * name and method name produced by StringDecoder.
 */
package com.alneno.base.utils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import apkmanager.stringen.v1.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public final class LiveDataBus {
     /**
      * Maps each channel name to its BusMutableLiveData. Entries are added by getChannelOfType and
      * never removed here.
      */
     public final Map channels = new HashMap();

     private LiveDataBus() {
     }

     public static LiveDataBus getInstance() {
          return LiveDataBus.SingletonHolder.getInstance();
     }

     /**
      * Same as getChannelOfType with Object.class, so both methods return the same instance for
      * the same name.
      */
     public MutableLiveData getChannel(String channelName) {
          return this.getChannelOfType(channelName, Object.class);
     }

     /**
      * Creates the channel on the first request for a name. Later calls with that name return the
      * same object, whatever class is passed. A null name is a valid HashMap key.
      */
     public MutableLiveData getChannelOfType(String channelName, Class type) {

          if (!this.channels.containsKey(channelName)) {
               this.channels.put(channelName, new LiveDataBus.BusMutableLiveData());
          }

          return (MutableLiveData)this.channels.get(channelName);
     }

     /**
      * The instance is created when this holder class is first initialised, giving one shared bus.
      */
     public static class SingletonHolder {
          public static final LiveDataBus instance = new LiveDataBus();

          public static LiveDataBus getInstance() {
               return instance;
          }
     }

     /**
      * Stands in for an observer added through observeForever. BusMutableLiveData keeps one
      * wrapper per observer in wrapperMap.
      */
     public static class ObserverWrapper<T> implements Observer<T> {
          public Observer delegate;

          public ObserverWrapper(Observer delegate) {
               this.delegate = delegate;
          }

          /**
           * Walks the current thread's stack and returns true at the first frame whose class name
           * and method name both equal the names from StringDecoder. A null or empty trace gives
           * false.
           */
          public final boolean isCalledFromLiveData() {
               StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
               if (stackTrace != null && stackTrace.length > 0) {
                    for (StackTraceElement element : stackTrace) {
                         String className = element.getClassName();
                         if (StringDecoder._se_v1("").intern().equals(className) && StringDecoder._se_v1("").intern().equals(element.getMethodName())) {
                              return true;
                         }
                    }
               }

               return false;
          }

          @Override
          public void onChanged(T t) {
               if (delegate != null) {
                    // When such a frame is found the change is dropped. A null delegate also drops
                    // every change.
                    if (isCalledFromLiveData()) {
                         return ;
                    }

                    delegate.onChanged(t);
               }
          }
     }

     /**
      * The private constructor means only LiveDataBus creates channels of this type.
      */
     public static class BusMutableLiveData<T> extends MutableLiveData<T> {
          /**
           * Links each observer to its ObserverWrapper, so removeObserver can find the object that
           * was really registered.
           */
          public Map wrapperMap;

          private BusMutableLiveData() {
               this.wrapperMap = new HashMap();
          }

          /**
           * Reads a field declared on LiveData from this object and calls a declared one-argument
           * method on that value, passing the observer. The returned entry's value then gets one
           * of its fields overwritten with another LiveData field of this object. Anything other
           * than a Map.Entry with a non-null value makes it throw NullPointerException.
           */
          public final void syncLastVersion(Observer observer) throws IllegalAccessException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {

               Field liveDataFiled = LiveData.class.getDeclaredField(StringDecoder._se_v1("").intern());
               liveDataFiled.setAccessible(true);
               Object liveData = liveDataFiled.get(this);

               Method get = liveData.getClass().getDeclaredMethod(StringDecoder._se_v1("").intern(), Object.class);
               get.setAccessible(true);
               Object entry = get.invoke(liveData, observer);
               Object observerWrapper = null;
               if (entry instanceof Map.Entry) {
                    observerWrapper = ((Map.Entry)entry).getValue();
               }

               if (observerWrapper == null) {
                    throw new NullPointerException(StringDecoder._se_v1("").intern());
               } else {
                    // The field is looked up on the superclass of the entry value's runtime class,
                    // because getDeclaredField does not search inherited fields.
                    Field lastVerSionFiled = observerWrapper.getClass().getSuperclass().getDeclaredField(StringDecoder._se_v1("").intern());
                    lastVerSionFiled.setAccessible(true);
                    Field versionFiled = LiveData.class.getDeclaredField(StringDecoder._se_v1("").intern());
                    versionFiled.setAccessible(true);
                    Object version = versionFiled.get(this);
                    lastVerSionFiled.set(observerWrapper, version);
               }
          }

          @Override
          public void observe(LifecycleOwner owner, Observer observer) {
               // Registration happens first. A reflection failure afterwards is only printed, and
               // the observer stays registered with its entry unchanged.
               super.observe(owner, observer);

               try {
                    this.syncLastVersion(observer);
               } catch (Exception e) {
                    e.printStackTrace();
               }

          }

          @Override
          public void observeForever(Observer observer) {
               // Repeated calls with the same observer reuse the stored wrapper rather than
               // creating a new one.
               if (!this.wrapperMap.containsKey(observer)) {
                    this.wrapperMap.put(observer, new LiveDataBus.ObserverWrapper(observer));
               }

               observer = (Observer)this.wrapperMap.get(observer);
               super.observeForever(observer);
          }

          @Override
          public void removeObserver(Observer observer) {
               // An observer added via observeForever is removed through its wrapper and dropped
               // from wrapperMap. Any other observer is passed through unchanged.
               if (this.wrapperMap.containsKey(observer)) {
                    Observer wrapper = (Observer)this.wrapperMap.remove(observer);
                    observer = wrapper;
               }

               super.removeObserver(observer);
          }
     }
}

/* Stand-in for RxBus (not served here): an event bus on an rxjava2 subject. register(obj)
 * subscribes each @Subscribe method of obj (its class and superclasses); post(code, obj) reaches
 * every such method whose code equals code and whose single parameter accepts obj. Calls happen on
 * the subscriber's ThreadMode (MAIN, the only one: through AndroidSchedulers.mainThread()). An exception thrown by a subscriber method is
 * logged and the subscription stays. unRegister(obj) drops all of obj's subscriptions. */
package com.wzgiceman.rxbuslibrary.rxbus;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class RxBus {
    private static final String TAG = "RxBus";
    private static volatile RxBus defaultInstance;

    private final Subject<Event> bus = PublishSubject.<Event>create().toSerialized();
    private final Map<Object, List<Disposable>> subscriptions = new HashMap<>();

    public static RxBus getDefault() {
        if (defaultInstance == null) {
            synchronized (RxBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new RxBus();
                }
            }
        }
        return defaultInstance;
    }

    /** Registering an object that is already registered does nothing. */
    public synchronized void register(final Object subscriber) {
        if (subscriptions.containsKey(subscriber)) {
            return;
        }
        List<Disposable> disposables = new ArrayList<>();
        for (Class<?> c = subscriber.getClass(); c != null && !isFrameworkClass(c); c = c.getSuperclass()) {
            for (final Method method : c.getDeclaredMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe == null || method.getParameterTypes().length != 1) {
                    continue;
                }
                method.setAccessible(true);
                final int code = subscribe.code();
                final Class<?> paramType = method.getParameterTypes()[0];
                Observable<Event> events = bus.filter(new Predicate<Event>() {
                    @Override
                    public boolean test(Event event) {
                        if (event.code != code) {
                            return false;
                        }
                        if (event.data == null) {
                            return !paramType.isPrimitive();
                        }
                        return box(paramType).isInstance(event.data);
                    }
                });
                // MAIN is the only ThreadMode.
                disposables.add(events.observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Event>() {
                            @Override
                            public void accept(Event event) {
                                call(subscriber, method, event.data);
                            }
                        }));
            }
        }
        subscriptions.put(subscriber, disposables);
    }

    public synchronized void unRegister(Object subscriber) {
        List<Disposable> disposables = subscriptions.remove(subscriber);
        if (disposables != null) {
            for (Disposable d : disposables) {
                d.dispose();
            }
        }
    }

    public void post(int code, Object o) {
        bus.onNext(new Event(code, o));
    }

    private static void call(Object subscriber, Method method, Object data) {
        try {
            method.invoke(subscriber, data);
        } catch (InvocationTargetException e) {
            Log.e(TAG, "subscriber " + method + " failed", e.getCause());
        } catch (IllegalAccessException e) {
            Log.e(TAG, "subscriber " + method + " not callable", e);
        }
    }

    private static boolean isFrameworkClass(Class<?> c) {
        String name = c.getName();
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.");
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        if (type == char.class) return Character.class;
        return type;
    }

    private static final class Event {
        final int code;
        final Object data;

        Event(int code, Object data) {
            this.code = code;
            this.data = data;
        }
    }
}

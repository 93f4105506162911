/*
 * Stand-in for androidx.lifecycle.ProcessLifecycleOwner (lifecycle-process ships only as an AAR),
 * not the library's code. It watches the activities of the application (found through
 * ActivityThread.currentApplication) and dispatches ON_START to its observers when the first one
 * starts and ON_STOP when the last one stops (at once, without the library's short delay). Observers
 * are adapted by the real Lifecycling of lifecycle-common, which calls @OnLifecycleEvent methods,
 * private ones too. A process has one application, so get() gives one owner; under Robolectric each
 * test has a new application, and get() then gives a new owner for it.
 */
package androidx.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class ProcessLifecycleOwner implements LifecycleOwner {
    private static ProcessLifecycleOwner instance;
    private final Application application;
    private final Map<LifecycleObserver, LifecycleEventObserver> observers = new LinkedHashMap<>();
    private int startedCount;

    private final Lifecycle lifecycle = new Lifecycle() {
        @Override
        public void addObserver(LifecycleObserver observer) {
            LifecycleEventObserver eventObserver = Lifecycling.lifecycleEventObserver(observer);
            observers.put(observer, eventObserver);
            eventObserver.onStateChanged(ProcessLifecycleOwner.this, Event.ON_CREATE);
            if (startedCount > 0) {
                eventObserver.onStateChanged(ProcessLifecycleOwner.this, Event.ON_START);
            }
        }

        @Override
        public void removeObserver(LifecycleObserver observer) {
            observers.remove(observer);
        }

        @Override
        public State getCurrentState() {
            // Only CREATED or STARTED: unlike the library's owner, this stub never reaches
            // RESUMED.
            return startedCount > 0 ? State.STARTED : State.CREATED;
        }
    };

    private ProcessLifecycleOwner(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }

            @Override
            public void onActivityStarted(Activity activity) {
                if (++startedCount == 1) {
                    dispatch(Lifecycle.Event.ON_START);
                }
            }

            // Resume and pause send nothing here, whereas the library's owner dispatches ON_RESUME
            // when the first activity resumes and ON_PAUSE after the last one pauses.
            @Override
            public void onActivityResumed(Activity activity) { }

            @Override
            public void onActivityPaused(Activity activity) { }

            @Override
            public void onActivityStopped(Activity activity) {
                if (--startedCount == 0) {
                    dispatch(Lifecycle.Event.ON_STOP);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

            @Override
            public void onActivityDestroyed(Activity activity) { }
        });
    }

    public static ProcessLifecycleOwner get() {
        Application application = currentApplication();
        if (instance == null || instance.application != application) {
            instance = new ProcessLifecycleOwner(application);
        }
        return instance;
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    private void dispatch(Lifecycle.Event event) {
        for (LifecycleEventObserver eventObserver : new ArrayList<>(observers.values())) {
            eventObserver.onStateChanged(this, event);
        }
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

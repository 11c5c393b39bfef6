// Stand-in for LoadSir: a set of page states (Callbacks) and the one shown first. commit() makes
// the set the default one (getDefault()); register wraps a view in a LoadService.
package com.kingja.loadsir.core;

import android.view.View;

import com.kingja.loadsir.callback.Callback;

import java.util.ArrayList;
import java.util.List;

public class LoadSir {

    private static LoadSir defaultLoadSir;

    private final List<Callback> callbacks;
    private final Class<? extends Callback> defaultCallback;

    private LoadSir(Builder builder) {
        callbacks = new ArrayList<>(builder.callbacks);
        defaultCallback = builder.defaultCallback;
    }

    public static LoadSir getDefault() {
        if (defaultLoadSir == null) {
            defaultLoadSir = new Builder().build();
        }
        return defaultLoadSir;
    }

    public static Builder beginBuilder() {
        return new Builder();
    }

    /** target is a View that stays in its parent, wrapped where it stood. */
    public LoadService register(Object target) {
        // An Activity target throws ClassCastException in this stub, unlike LoadSir, which wraps
        // that activity's content view.
        return new LoadService((View) target, callbacks, defaultCallback);
    }

    public static class Builder {
        private final List<Callback> callbacks = new ArrayList<>();
        private Class<? extends Callback> defaultCallback;

        public Builder addCallback(Callback callback) {
            callbacks.add(callback);
            return this;
        }

        public Builder setDefaultCallback(Class<? extends Callback> callback) {
            defaultCallback = callback;
            return this;
        }

        public void commit() {
            defaultLoadSir = build();
        }

        public LoadSir build() {
            return new LoadSir(this);
        }
    }
}

/*
 * Stands in for androidx.databinding.ViewDataBinding of the AndroidX data binding runtime
 * (androidx.databinding:databinding-runtime, not served). The stored binding classes extend it:
 * mapBindings finds their views by the generated tag scheme ("layout/<name>_0" on a layout's
 * root, "binding_<n>" on bound views, ids for the rest, included layouts by their root tag);
 * updateRegistration watches Observable fields, ObservableLists and LiveData, whose changes reach
 * onFieldChange and then a rebind on the main thread; included bindings rebind with their host.
 */
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class ViewDataBinding extends BaseObservable {
    /** Key of the root view's tag holding its binding: an app-style id that aapt never gives (type 0xff). */
    private static final int BINDING_TAG = 0x7fffffff;
    private static final String BINDING_PREFIX = "binding_";
    private static final int REBIND = 1, HALTED = 2, REBOUND = 3;

    private static final CallbackRegistry.NotifierCallback<OnRebindCallback, ViewDataBinding, Void> REBIND_NOTIFIER =
            new CallbackRegistry.NotifierCallback<OnRebindCallback, ViewDataBinding, Void>() {
                @SuppressWarnings("unchecked")
                @Override
                public void onNotifyCallback(OnRebindCallback callback, ViewDataBinding sender, int mode, Void arg) {
                    if (mode == REBIND) {
                        if (!callback.onPreBind(sender)) {
                            sender.rebindHalted = true;
                        }
                    } else if (mode == HALTED) {
                        callback.onCanceled(sender);
                    } else {
                        callback.onBound(sender);
                    }
                }
            };

    private final View root;
    private final FieldListener[] localFieldObservers;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable rebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                pendingRebind = false;
            }
            // The library skips the rebind while the root is detached from its window and rebinds
            // when it is attached again; this runnable runs the bindings either way.
            executePendingBindings();
        }
    };
    private boolean pendingRebind;
    private boolean rebindHalted;
    private boolean executing;
    private boolean inLiveDataRegister;
    private CallbackRegistry<OnRebindCallback, ViewDataBinding, Void> rebindCallbacks;
    private ViewDataBinding containingBinding;
    private LifecycleOwner lifecycleOwner;
    private LifecycleEventObserver onStartListener;

    /**
     * The library throws IllegalStateException when the constructing thread has no Looper; this
     * stub builds the binding on any thread, and its handler always targets the main looper.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
        this.localFieldObservers = new FieldListener[localFieldCount];
    }

    public View getRoot() {
        return root;
    }

    public abstract boolean setVariable(int variableId, Object value);

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    protected abstract void executeBindings();

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    public void addOnRebindCallback(OnRebindCallback listener) {
        if (rebindCallbacks == null) {
            rebindCallbacks = new CallbackRegistry<>(REBIND_NOTIFIER);
        }
        rebindCallbacks.add(listener);
    }

    public void removeOnRebindCallback(OnRebindCallback listener) {
        if (rebindCallbacks != null) {
            rebindCallbacks.remove(listener);
        }
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    /** LiveData fields are observed for this owner; rebinds wait until it is started. */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        if (this.lifecycleOwner == lifecycleOwner) {
            return;
        }
        if (this.lifecycleOwner != null) {
            this.lifecycleOwner.getLifecycle().removeObserver(onStartListener);
        }
        this.lifecycleOwner = lifecycleOwner;
        if (lifecycleOwner != null) {
            if (onStartListener == null) {
                // This observer holds the binding strongly, where the library's holds it weakly,
                // so the owner's lifecycle keeps this binding reachable until another owner is
                // set.
                onStartListener = new LifecycleEventObserver() {
                    @Override
                    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                        if (event == Lifecycle.Event.ON_START) {
                            executePendingBindings();
                        }
                    }
                };
            }
            lifecycleOwner.getLifecycle().addObserver(onStartListener);
        }
        for (FieldListener listener : localFieldObservers) {
            if (listener != null) {
                listener.setLifecycleOwner(lifecycleOwner);
            }
        }
    }

    /** Schedules executePendingBindings on the main thread; an included binding asks its host. */
    protected void requestRebind() {
        if (containingBinding != null) {
            containingBinding.requestRebind();
            return;
        }
        if (lifecycleOwner != null && !lifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return;
        }
        synchronized (this) {
            if (pendingRebind) {
                return;
            }
            pendingRebind = true;
        }
        // The library waits for the next Choreographer frame; this stub posts an ordinary message
        // to the main looper.
        mainHandler.post(rebindRunnable);
    }

    /** Writes the pending changes to the views now; call on the main thread. */
    public void executePendingBindings() {
        if (containingBinding == null) {
            executeBindingsInternal();
        } else {
            containingBinding.executePendingBindings();
        }
    }

    private void executeBindingsInternal() {
        if (executing) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        executing = true;
        rebindHalted = false;
        if (rebindCallbacks != null) {
            rebindCallbacks.notifyCallbacks(this, REBIND, null);
            if (rebindHalted) {
                rebindCallbacks.notifyCallbacks(this, HALTED, null);
            }
        }
        if (!rebindHalted) {
            executeBindings();
            if (rebindCallbacks != null) {
                rebindCallbacks.notifyCallbacks(this, REBOUND, null);
            }
        }
        executing = false;
    }

    protected static void executeBindingsOn(ViewDataBinding other) {
        other.executeBindingsInternal();
    }

    protected void setContainedBinding(ViewDataBinding included) {
        if (included != null) {
            included.containingBinding = this;
        }
    }

    protected void setRootTag(View view) {
        view.setTag(BINDING_TAG, this);
    }

    static ViewDataBinding getBinding(View view) {
        return view == null ? null : (ViewDataBinding) view.getTag(BINDING_TAG);
    }

    protected boolean updateRegistration(int localFieldId, Observable observable) {
        return updateRegistration(localFieldId, observable, FieldListener.PROPERTY);
    }

    protected boolean updateRegistration(int localFieldId, ObservableList observable) {
        return updateRegistration(localFieldId, observable, FieldListener.LIST);
    }

    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> observable) {
        inLiveDataRegister = true;
        try {
            return updateRegistration(localFieldId, observable, FieldListener.LIVE_DATA);
        } finally {
            inLiveDataRegister = false;
        }
    }

    /** Watches observable in slot localFieldId instead of what was there; true if that changed. */
    private boolean updateRegistration(int localFieldId, Object observable, int kind) {
        if (observable == null) {
            return unregisterFrom(localFieldId);
        }
        FieldListener listener = localFieldObservers[localFieldId];
        if (listener != null && listener.target == observable) {
            return false;
        }
        unregisterFrom(localFieldId);
        listener = new FieldListener(this, localFieldId, kind);
        localFieldObservers[localFieldId] = listener;
        listener.owner = lifecycleOwner;
        listener.register(observable);
        return true;
    }

    protected boolean unregisterFrom(int localFieldId) {
        FieldListener listener = localFieldObservers[localFieldId];
        return listener != null && listener.unregister();
    }

    private void handleFieldChange(int localFieldId, Object object, int fieldId) {
        if (inLiveDataRegister) {
            return; // LiveData hands its current value over when observed; the rebind is already due
        }
        if (onFieldChange(localFieldId, object, fieldId)) {
            requestRebind();
        }
    }

    /** Tells the binding (held weakly) of a change in the Observable, list or LiveData of one slot. */
    private static final class FieldListener extends Observable.OnPropertyChangedCallback implements Observer<Object> {
        static final int PROPERTY = 0, LIST = 1, LIVE_DATA = 2;
        final WeakReference<ViewDataBinding> binding;
        final int localFieldId;
        final int kind;
        final ObservableList.OnListChangedCallback<ObservableList> listCallback = new ObservableList.OnListChangedCallback<ObservableList>() {
            @Override
            public void onChanged(ObservableList sender) {
                changed(sender, 0);
            }

            @Override
            public void onItemRangeChanged(ObservableList sender, int start, int count) {
                changed(sender, 0);
            }

            @Override
            public void onItemRangeInserted(ObservableList sender, int start, int count) {
                changed(sender, 0);
            }

            @Override
            public void onItemRangeMoved(ObservableList sender, int from, int to, int count) {
                changed(sender, 0);
            }

            @Override
            public void onItemRangeRemoved(ObservableList sender, int start, int count) {
                changed(sender, 0);
            }
        };
        Object target;
        LifecycleOwner owner;

        FieldListener(ViewDataBinding binding, int localFieldId, int kind) {
            this.binding = new WeakReference<>(binding);
            this.localFieldId = localFieldId;
            this.kind = kind;
        }

        @SuppressWarnings("unchecked")
        void register(Object observable) {
            target = observable;
            if (kind == PROPERTY) {
                ((Observable) observable).addOnPropertyChangedCallback(this);
            } else if (kind == LIST) {
                ((ObservableList) observable).addOnListChangedCallback(listCallback);
            } else if (owner != null) {
                ((LiveData<Object>) observable).observe(owner, this);
            }
        }

        @SuppressWarnings("unchecked")
        boolean unregister() {
            Object old = target;
            if (old == null) {
                return false;
            }
            target = null;
            if (kind == PROPERTY) {
                ((Observable) old).removeOnPropertyChangedCallback(this);
            } else if (kind == LIST) {
                ((ObservableList) old).removeOnListChangedCallback(listCallback);
            } else {
                ((LiveData<Object>) old).removeObserver(this);
            }
            return true;
        }

        @SuppressWarnings("unchecked")
        void setLifecycleOwner(LifecycleOwner owner) {
            this.owner = owner;
            if (kind == LIVE_DATA && target != null) {
                LiveData<Object> liveData = (LiveData<Object>) target;
                liveData.removeObserver(this);
                if (owner != null) {
                    liveData.observe(owner, this);
                }
            }
        }

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            changed(sender, propertyId);
        }

        @Override
        public void onChanged(Object value) {
            changed(target, 0);
        }

        private void changed(Object sender, int fieldId) {
            ViewDataBinding b = binding.get();
            if (b == null) {
                unregister();
            } else if (sender != null && sender == target) {
                b.handleFieldChange(localFieldId, sender, fieldId);
            }
        }
    }

    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    /**
     * Puts view in its slot: a layout root tagged "layout/<name>_<n>" and a view tagged "binding_<n>"
     * in slot n, an untagged view by its id through viewsWithIds. A direct child of a tagged view whose
     * root tag names a layout included there gets that layout's binding in the include's slot.
     */
    private static void mapBindings(DataBindingComponent bindingComponent, View view, Object[] bindings,
                                    IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        if (getBinding(view) != null) {
            return;
        }
        Object objTag = view.getTag();
        String tag = objTag instanceof String ? (String) objTag : null;
        int indexInIncludes = -1;
        boolean isBound = false;
        if (isRoot && tag != null && tag.startsWith("layout")) {
            int underscore = tag.lastIndexOf('_');
            if (underscore > 0 && isNumber(tag, underscore + 1)) {
                int index = Integer.parseInt(tag.substring(underscore + 1));
                if (bindings[index] == null) {
                    bindings[index] = view;
                }
                indexInIncludes = includes == null ? -1 : index;
                isBound = true;
            }
        } else if (tag != null && tag.startsWith(BINDING_PREFIX) && isNumber(tag, BINDING_PREFIX.length())) {
            int index = Integer.parseInt(tag.substring(BINDING_PREFIX.length()));
            if (bindings[index] == null) {
                bindings[index] = view;
            }
            indexInIncludes = includes == null ? -1 : index;
            isBound = true;
        }
        if (!isBound) {
            int id = view.getId();
            int index = id > 0 && viewsWithIds != null ? viewsWithIds.get(id, -1) : -1;
            if (index >= 0 && bindings[index] == null) {
                bindings[index] = view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                // findInclude searches this view's includes from the first one each time, where
                // the library starts after the last one matched: with layouts {"foo","foo"} in
                // slots {5,6}, both children tagged "layout/foo_0" land in slot 5 here and slot 6
                // stays null.
                int include = indexInIncludes >= 0 ? findInclude(child.getTag(), includes, indexInIncludes) : -1;
                if (include >= 0) {
                    // Only this child is bound; the library also takes the following siblings
                    // tagged with the same layout and a higher number (the views of a merge
                    // include) into one binding and skips past them.
                    bindings[includes.indexes[indexInIncludes][include]] = DataBindingUtil.bind(bindingComponent, child,
                            includes.layoutIds[indexInIncludes][include]);
                } else {
                    mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
                }
            }
        }
    }

    private static int findInclude(Object childTag, IncludedLayouts includes, int host) {
        String[] layouts = includes.layouts[host];
        for (int i = 0; layouts != null && i < layouts.length; i++) {
            // Only tags starting "layout/" match, where the library compares the name after the
            // first slash, so roots of layouts from qualified folders such as layout-land are not
            // taken as includes here.
            if (("layout/" + layouts[i] + "_0").equals(childTag)) {
                return i;
            }
        }
        return -1;
    }

    private static boolean isNumber(String s, int start) {
        if (start >= s.length()) {
            return false;
        }
        for (int i = start; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                                  boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent, (DataBindingComponent) bindingComponent);
    }

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
    }

    protected static boolean safeUnbox(Boolean boxed) {
        return boxed != null && boxed;
    }

    protected static float safeUnbox(Float boxed) {
        return boxed == null ? 0f : boxed;
    }

    protected static <T> T getFromList(List<T> list, int index) {
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }

    /** Which layouts each tagged view includes: their names, binding slots and layout ids. */
    protected static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }
}

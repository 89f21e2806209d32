/*
 * Gives each screen's view model one CompositeDisposable, cleared in onCleared, and a UiChange of
 * single-shot events that the screen observes to show or dismiss the loading dialog, start another
 * screen or finish. Lifecycle events reaching onStateChanged call the onCreate, onResume and
 * onDestroy hooks that subclasses override. The static of method reads the view model class from
 * the host's generic superclass and gets it from a ViewModelProvider, so repeated calls with one
 * store owner return one instance per class.
 */
package com.zalratec.vmnovel.mvvmhabit.base;

import android.app.Application;
import android.os.Bundle;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.zalratec.vmnovel.mvvmhabit.bus.event.SingleLiveEvent;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * A screen's view model. It follows its screen's lifecycle (onCreate, onResume, onDestroy), and
 * asks the screen (BaseAt, BaseFragment) for dialogs, other screens and finishing.
 */
public class BaseViewModel<M extends BaseModel> extends AndroidViewModel implements LifecycleEventObserver {
    /**
     * Package-private, so only code in this package can observe these events.
     */
    final UiChange uiChange = new UiChange();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public BaseViewModel(Application application) {
        super(application);
    }

    /**
     * Used by subclasses that take no argument; the factory in of falls back to this constructor
     * when a class has no Application constructor.
     */
    public BaseViewModel() {
        this(BaseApplication.getInstance());
    }

    /** Disposed when the view model is cleared. */
    public void addSubscribe(Disposable disposable) {
        disposables.add(disposable);
    }

    public void addDisposable(Disposable disposable) {
        addSubscribe(disposable);
    }

    public void showDialog() {
        showDialog("请稍后...");
    }

    public void showDialog(String title) {
        // SingleLiveEvent.setValue is main-thread only, so this and the other UiChange calls must
        // run on the main thread.
        uiChange.showDialog.setValue(title);
    }

    public void dismissDialog() {
        uiChange.dismissDialog.call();
    }

    public void showLoading() {
        showDialog();
    }

    public void hideLoading() {
        dismissDialog();
    }

    public void dismissLoading() {
        dismissDialog();
    }

    public void showToast(String text) {
        Toast.makeText(getApplication(), text, Toast.LENGTH_SHORT).show();
    }

    public void startActivity(Class<?> clz) {
        startActivity(clz, null);
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        // The class and bundle travel as a two-element array, index 0 the Class and index 1 the
        // Bundle (null when none), and the observer must unpack them in that order.
        uiChange.startActivity.setValue(new Object[]{clz, bundle});
    }

    public void finish() {
        // call sends a null value, so observers react to the event itself and not to its value.
        uiChange.finish.call();
    }

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // ON_START, ON_PAUSE, ON_STOP and ON_ANY reach no hook.
        if (event == Lifecycle.Event.ON_CREATE) {
            onCreate();
        } else if (event == Lifecycle.Event.ON_RESUME) {
            onResume();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            onDestroy();
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposes every subscription added through addSubscribe or addDisposable.
        disposables.clear();
    }

    /** The requests a screen carries out for its view model. */
    static final class UiChange {
        final SingleLiveEvent<String> showDialog = new SingleLiveEvent<>();
        final SingleLiveEvent<Void> dismissDialog = new SingleLiveEvent<>();
        final SingleLiveEvent<Object[]> startActivity = new SingleLiveEvent<>();
        final SingleLiveEvent<Void> finish = new SingleLiveEvent<>();
    }

    /**
     * The view model of host's class, the second type argument of its BaseAt or BaseFragment: made
     * with the Application if it takes one, else without arguments.
     */
    @SuppressWarnings("unchecked")
    static <VM extends ViewModel> VM of(ViewModelStoreOwner owner, final Application application, Class<?> host) {
        Class<?> c = host;
        // Climbs from host to the first superclass that has type arguments; for CommentAt extends
        // BaseAt<AtCommentBinding, CommentListVM> the first step finds it. If no ancestor has type
        // arguments, c becomes null and this loop throws NullPointerException.
        while (!(c.getGenericSuperclass() instanceof ParameterizedType)) {
            c = c.getSuperclass();
        }
        // Index 1 is the second type argument, CommentListVM in the example, so that superclass
        // must take at least two type arguments.
        Type type = ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[1];
        // A type variable or a parameterized type falls back to BaseViewModel.
        Class<VM> modelClass = (Class<VM>) (type instanceof Class ? type : BaseViewModel.class);
        return new ViewModelProvider(owner, new ViewModelProvider.NewInstanceFactory() {
            @Override
            public <T extends ViewModel> T create(Class<T> cls) {
                try {
                    // The (Application) constructor is tried first; without one,
                    // NewInstanceFactory uses the no-argument constructor, and any other
                    // reflection failure is rethrown as RuntimeException.
                    return cls.getConstructor(Application.class).newInstance(application);
                } catch (NoSuchMethodException e) {
                    return super.create(cls);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException("Cannot create " + cls, e);
                }
            }
        }).get(modelClass);
    }
}

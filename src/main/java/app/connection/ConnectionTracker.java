package app.connection;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.util.Log;

import com.google.android.gms.common.util.ClientLibraryUtils;

/**
 * Binds and unbinds services, refusing to bind to a service in a stopped package.
 */
public class ConnectionTracker {

    private static final Object lock = new Object();

    /**
     * Volatile so a thread that reads a non-null value also sees the fully built object under the
     * double-checked locking below.
     */
    private static volatile ConnectionTracker instance;

    private ConnectionTracker() {
    }

    /**
     * Gets an instance.
     */
    public static ConnectionTracker getInstance() {
        if (instance == null) {
            synchronized (lock) {
                // Checked again under the lock because two threads can both pass the outer check,
                // and only the first may create the instance.
                if (instance == null) {
                    instance = new ConnectionTracker();
                }
            }
        }

        return instance;
    }

    /**
     * Unbinds service connection.
     */
    @SuppressLint({"UntrackedBindService"})
    public void unbind(Context context, ServiceConnection connection) {
        context.unbindService(connection);
    }

    /**
     * Binds to a Service.
     */
    public boolean bind(Context context, Intent intent, ServiceConnection connection, int flags) {
        return bindChecked(context, context.getClass().getName(), intent, connection, flags);
    }

    /**
     * Returns false without binding when the explicit component's package is stopped;
     * otherwise returns bindService's result.
     */
    public final boolean bindChecked(Context context, String caller, final Intent intent, ServiceConnection connection, int flags) {
        final ComponentName component = intent.getComponent();
        // An intent with no component skips the package check.
        if (component != null && ClientLibraryUtils.isPackageStopped(context, component.getPackageName())) {
            Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");

            return false;
        }
        return context.bindService(intent, connection, flags);
    }
}

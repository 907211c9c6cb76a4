/*
 * Callbacks that ConnectionCallback forwards on connect and disconnect, before it updates the
 * connected flag.
 */
package app.reader.service;

import android.content.ComponentName;
import android.os.IBinder;

public abstract interface ServiceListener {
    public void onServiceConnected(ComponentName className, IBinder service);

    public void onServiceDisconnected(ComponentName className);
}

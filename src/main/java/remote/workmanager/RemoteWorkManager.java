package remote.workmanager;

import work.RemoteWorkManagerProvider;

import android.content.Context;

public abstract class RemoteWorkManager {
	/**
	 * Asks the provider for the instance and throws if none is available.
	 */
	public static RemoteWorkManager getInstance(Context context) {
		RemoteWorkManager remoteWorkManager = RemoteWorkManagerProvider.getInstance(context).getRemoteWorkManager();
		if (remoteWorkManager == null) {
			throw new IllegalStateException("Unable to initialize RemoteWorkManager");
		}
		return remoteWorkManager;
	}
}

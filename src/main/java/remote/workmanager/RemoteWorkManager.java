package remote.workmanager;

import work.RemoteWorkManagerProvider;

import android.content.Context;

public abstract class RemoteWorkManager {
	/**
	 * Always throws after asking the provider, so no instance is ever returned.
	 */
	public static RemoteWorkManager getInstance(Context context) {
		RemoteWorkManagerProvider.getInstance(context).getRemoteWorkManager();
		throw new IllegalStateException("Unable to initialize RemoteWorkManager");
	}
}

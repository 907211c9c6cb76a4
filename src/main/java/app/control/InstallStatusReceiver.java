package app.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.Bundle;

public final class InstallStatusReceiver extends BroadcastReceiver {
	public final SessionInstaller installer;

	public InstallStatusReceiver(SessionInstaller sessionInstaller) {
		this.installer = sessionInstaller;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!SessionInstaller.installCompleteAction.equals(intent.getAction()))
			return;

		Bundle bundle = intent.getExtras();
		int returnCode = bundle.getInt(PackageInstaller.EXTRA_STATUS);
		String message = bundle.getString(PackageInstaller.EXTRA_STATUS_MESSAGE);

		switch (returnCode) {
		case PackageInstaller.STATUS_PENDING_USER_ACTION:
			this.installer.onInstallFinished(false);
			break;
		case PackageInstaller.STATUS_SUCCESS:
			this.installer.onInstallFinished(true);
			break;
		case PackageInstaller.STATUS_FAILURE:
		case PackageInstaller.STATUS_FAILURE_ABORTED:
		case PackageInstaller.STATUS_FAILURE_BLOCKED:
		case PackageInstaller.STATUS_FAILURE_CONFLICT:
		case PackageInstaller.STATUS_FAILURE_INCOMPATIBLE:
		case PackageInstaller.STATUS_FAILURE_INVALID:
		case PackageInstaller.STATUS_FAILURE_STORAGE:
		default:
			this.installer.onInstallFinished(false);
		}
	}

}

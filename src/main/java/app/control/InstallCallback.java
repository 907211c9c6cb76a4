package app.control;

import com.drametix.appctrlapi.aidl.AppCtrlAidlCallbackStub;

public final class InstallCallback extends AppCtrlAidlCallbackStub {
	public final ApkStreamTask streamTask;

	public InstallCallback(ApkStreamTask streamTask) {
		this.streamTask = streamTask;
	}

	@Override
	public void installAppCallback(String packageName, int result) {
		if (0 == result)
			this.streamTask.installer.onInstallFinished(true);
		else
			this.streamTask.installer.onInstallFinished(false);

		synchronized (this.streamTask.installer) {
			this.streamTask.installer.notify();
		}
	}

}

package app.control;

public final class InstallTimeWatcher implements Runnable {
	public final SessionInstaller installer;
	public final long[] timestamps;
	public final long baselineTime;

	public InstallTimeWatcher(SessionInstaller installer, long[] timestamps, long baselineTime) {
		this.installer = installer;
		this.timestamps = timestamps;
		this.baselineTime = baselineTime;
	}

	@Override
	public void run() {
		// Poll the package's install time until it changes or the retries run out
		int i = 0;
		while (this.timestamps[0] == baselineTime) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			this.timestamps[0] = Math.max(this.timestamps[0],
					this.installer.getLatestInstallTime(this.installer.packageName));
			if (10 < ++i)
				break;
		}
		if (this.timestamps[0] > this.baselineTime) {
			this.installer.onInstallFinished(true);
		} else {
			this.installer.onInstallFinished(
					this.timestamps[0] == this.baselineTime && this.timestamps[0] == 0L);
		}
		synchronized (this.installer) {
			this.installer.notify();
		}
	}

}

package app.devicesetting;

import com.drametix.tagaccess2.ui.setting.ShowDifferentSettingFragment;

/**
 * Watches a settings read of the show-differences page: once DifferentSettingAdapterUpdater has
 * attached the new adapter (loadProgress 17) it closes the progress dialog and lets the next read
 * start.
 */
public final class DifferentSettingDownloadTask implements Runnable {
    public final ShowDifferentSettingFragment fragment;

    public DifferentSettingDownloadTask(ShowDifferentSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        while (fragment.loadProgress < 17 && fragment.isAdded()) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        fragment.activity.runOnUiThread(() -> {
            if (fragment.progressDialog != null) {
                fragment.progressDialog.dismiss();
            }
            fragment.loadThread = null;
        });
    }
}

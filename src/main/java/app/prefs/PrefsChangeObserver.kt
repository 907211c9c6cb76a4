/*
 * Turns file events into work queued on the manager's handler: finished writes to the transaction
 * or prefs file, or deletion of the old transaction file.
 */
package app.prefs

import android.os.FileObserver

class PrefsChangeObserver(
    private val manager: PrefsSyncManager
) : (Int, String?) -> Unit {

    override fun invoke(event: Int, path: String?) {
        if (path.isNullOrBlank()) return

        when (event) {
            FileObserver.CLOSE_WRITE -> {
                if (path.endsWith("prefs.transaction.data")) {
                    // Removing before posting leaves at most one queued transaction update when
                    // several writes land quickly.
                    manager.handler.removeCallbacks(manager.transactionUpdateJob)
                    manager.handler.post(manager.transactionUpdateJob)
                } else if (path.endsWith("prefs.data")) {
                    // A full prefs write makes a queued transaction update redundant, so it is
                    // dropped and the XML reloaded instead.
                    manager.handler.removeCallbacks(manager.transactionUpdateJob)
                    manager.handler.post(manager::refreshPrefsFromXml)
                }
            }

            FileObserver.DELETE -> {
                if (path.endsWith("prefs.transaction.old")) {
                    manager.handler.removeCallbacks(manager.transactionUpdateJob)
                    manager.handler.post(manager::generateAndStoreFullBackup)
                }
            }
        }
    }
}

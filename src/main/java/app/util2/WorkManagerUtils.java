/*
 * Starts and stops a single MainWorker job with WorkManager, using one string as both the unique
 * work name and the tag. The static fields carry state between calls. currentWorkId holds the last
 * request built by startWork, and stopRequested is cleared on start and set on stop. The query
 * helpers call get() on WorkManager futures, so they block the calling thread.
 */
package app.util2;

import android.content.Context;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import rfid.reader.log.Logger;

import com.drametix.tagaccess2.service.MainWorker;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

public class WorkManagerUtils {
    /**
     * Set by startWork and cleared by stopWork, so it is null before the first start and after any
     * stop.
     */
    public static UUID currentWorkId;
    public static boolean stopRequested;

    public static List<UUID> findWorkerIdsByTag(Context context, String workTag) {
        List<UUID> uuids = new ArrayList<>();
        try {
            List<WorkInfo> workInfos =
                    WorkManager.getInstance(context).getWorkInfosByTag(workTag).get();
            for (WorkInfo workInfo : workInfos) {
                uuids.add(workInfo.getId());
            }

        } catch (ExecutionException | InterruptedException e) {
            Logger.debug("findWorkerIdsByTag failed: "+ e.getMessage());
        }
        return uuids;
    }

    public static boolean isWorkRunning(Context context, String workName) {
        try {
            List<WorkInfo> workInfos =
                    WorkManager.getInstance(context).getWorkInfosForUniqueWork(workName).get();
            if (workInfos == null || workInfos.isEmpty()) {
                return false;
            }
            for (WorkInfo workInfo : workInfos) {
                // Only RUNNING counts, so enqueued, blocked or finished work gives false.
                if (workInfo.getState() == WorkInfo.State.RUNNING) {
                    return true;
                }
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
        return false;
    }

    public static boolean isWorkRunningByTag(Context context, String workTag) {
        try {
            // Matching by tag also finds work enqueued under this tag without the unique name.
            List<WorkInfo> workInfos =
                    WorkManager.getInstance(context).getWorkInfosByTag(workTag).get();
            if (workInfos == null || workInfos.isEmpty()) {
                return false;
            }
            for (WorkInfo workInfo : workInfos) {
                if (workInfo.getState() == WorkInfo.State.RUNNING) {
                    return true;
                }
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
        return false;
    }

    public static void startWork(Context context, String workName) {
        stopRequested = false;
        OneTimeWorkRequest workRequest =
                new OneTimeWorkRequest.Builder(MainWorker.class)
                        .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                        .addTag(workName)
                        .build();

        // The id is known before enqueueing, so it is recorded first and kept out of the cancel
        // loop below.
        currentWorkId = workRequest.getId();

        List<UUID> ids = findWorkerIdsByTag(context, workName);
        for (UUID id : ids) {
            if (!id.equals(currentWorkId)) {
                // cancel existed workers
                WorkManager.getInstance(context).cancelWorkById(id);
            }
        }

        // REPLACE cancels any unfinished work under the same unique name before this request is
        // enqueued.
        WorkManager.getInstance(context)
                .enqueueUniqueWork(
                        workName,
                        ExistingWorkPolicy.REPLACE,
                        workRequest);
    }

    public static void stopWork(Context context, String workName) {
        Context app = context.getApplicationContext();

        stopRequested = true;

        // A null id, as before any start, skips the cancel by id; the cancels by name and tag
        // below still run.
        if (currentWorkId != null) {
            try {
                Logger.debug("stop worker by id: "+ currentWorkId);
                WorkManager.getInstance(app).cancelWorkById(currentWorkId);
            } catch (Exception e) {
                Logger.debug("cancelWorkById failed: "+ e.getMessage());
            } finally {
                // The id is cleared even when the cancel throws, so a later stop does not retry
                // it.
                currentWorkId = null;
            }
        }

        WorkManager.getInstance(app).cancelUniqueWork(workName);
        WorkManager.getInstance(app).cancelAllWorkByTag(workName);
    }
}

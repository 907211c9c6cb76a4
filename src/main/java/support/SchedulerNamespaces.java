/*
 * Returns a JobScheduler limited to one fixed namespace, separating its jobs from others.
 */
package support;

import android.app.job.JobScheduler;

public abstract class SchedulerNamespaces {
    public static JobScheduler namespacedScheduler(JobScheduler scheduler) {
        return scheduler.forNamespace("androidx.work.systemjobscheduler");
    }
}

/*
 * Contract pairing a task's mode with a hook run after each task.
 */
package app.scheduler;

public interface TaskContext {
   void afterTask();

   int getTaskMode();
}

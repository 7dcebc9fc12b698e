/*
 * Runs each scheduled job off the main thread by passing TaskExecutors a SwitchRunnable built with
 * the value 4 and the job parameters.
 */
package com.miui.passwords.password.pwd.utils;

import app.dispatch.SwitchRunnable;

import app.async.TaskExecutors;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class PurgeStatusSyncJobService extends JobService {
    public static final int jobId = 0;

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        TaskExecutors.getInstance().execute(new SwitchRunnable(this, 4, jobParameters));
        // Returning true tells the scheduler the job is still running after this method returns.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // Returning true asks the scheduler to reschedule a stopped job.
        return true;
    }
}

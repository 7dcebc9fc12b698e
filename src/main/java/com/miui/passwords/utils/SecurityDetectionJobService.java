/*
 * Job that hands its work and parameters to TaskExecutors. It returns true from onStartJob, which
 * tells JobScheduler the job keeps running until jobFinished is called. Returning true from
 * onStopJob asks the scheduler to reschedule an interrupted job.
 */
package com.miui.passwords.utils;

import app.dispatch.SwitchRunnable;

import app.async.TaskExecutors;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class SecurityDetectionJobService extends JobService {
    public static final int jobId = 0;

    @Override // android.app.job.JobService
    public final boolean onStartJob(final JobParameters jobParameters) {
        TaskExecutors.getInstance().execute(new SwitchRunnable(this, 17, jobParameters));
        return true;
    }

    @Override // android.app.job.JobService
    public final boolean onStopJob(JobParameters jobParameters) {
        return true;
    }
}

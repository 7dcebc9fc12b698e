/*
 * Job service that runs a FetchConfigJobTask on the FetchCloudConfigTask executor for each started
 * job and cancels the latest task when the job is stopped.
 */
package com.miui.passwords.server;

import app.util.log.Logger2;

import app.cloudconfig.FetchConfigJobTask;
import app.cloudconfig.FetchCloudConfigTask;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class FetchPasswordCloudConfigJobService extends JobService {
    public static final int jobId = 0;

    public FetchConfigJobTask currentTask;

    public FetchPasswordCloudConfigJobService() {
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        Logger2.log(3, null, "FetchPasswordCloudConfigJobService_Log", "onStartJob");
        // Each start replaces currentTask, so onStopJob only reaches the most recent task.
        currentTask = new FetchConfigJobTask(this, this, params);
        currentTask.executeOnExecutor(FetchCloudConfigTask.executor);
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Logger2.log(3, null, "FetchPasswordCloudConfigJobService_Log", "onStopJob");
        if (currentTask != null) {
            currentTask.cancel(true);
        }
        // Returning true asks the scheduler to reschedule the stopped job.
        return true;
    }
}

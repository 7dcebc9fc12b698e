/*
 * Runs the cloud config fetch for a JobService and, once it finishes on the main thread, reports
 * the job done, passing !success so the scheduler retries a failed fetch.
 */
package app.cloudconfig;

import android.app.job.JobParameters;

import com.miui.passwords.server.FetchPasswordCloudConfigJobService;

public final class FetchConfigJobTask extends FetchCloudConfigTask {
  public final FetchPasswordCloudConfigJobService service;
  public final JobParameters params;

  public FetchConfigJobTask(FetchPasswordCloudConfigJobService context, 
                          FetchPasswordCloudConfigJobService wrapper, 
                          JobParameters params) {
    // The wrapper only supplies the application Context; jobFinished is called on the first
    // argument.
    super(wrapper);
    this.service = context;
    this.params = params;
  }

  @Override
  public final void onPostExecute(Boolean success) {
    super.onPostExecute(success);
    // ask for a reschedule when the fetch failed
    service.jobFinished(params, !success);
  }
}

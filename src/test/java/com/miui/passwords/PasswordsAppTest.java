package com.miui.passwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;

import app.credential4.CredentialDataManager2;
import app.logging.AppKeyServiceManager;
import app.passwords.crypto.SavedStateController;
import app.sync.CredentialSupportHelper;

import com.miui.passwords.password.pwd.utils.PurgeStatusSyncJobService;
import com.miui.passwords.password.rotation.KeyRotationCheckJobService;
import com.miui.passwords.server.FetchPasswordCloudConfigJobService;
import com.miui.passwords.utils.SecurityDetectionJobService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import passwords.InitTask;
import testsupport.AppProcess;
import testsupport.Background;
import testsupport.HomeScreen;
import testsupport.Host;
import testsupport.TestKeyStore;

/** Job 1: app bootstrap, the post-consent work and its periodic jobs. */
@RunWith(RobolectricTestRunner.class)
public class PasswordsAppTest {
    @Before
    public void setUp() {
        TestKeyStore.install();
        Host.bindSecureService();
    }

    @After
    public void tearDown() {
        CredentialSupportHelper.brivaTorSupported = null;
        AppProcess.end();
    }

    @Test
    public void startWaitsForConsentThenSchedulesDistinctJobs() {
        PasswordsApp app = (PasswordsApp) RuntimeEnvironment.getApplication();
        // The other names the code reads the application by.
        assertSame(app, PasswordsApp.instance);
        assertSame(app, PasswordsApp.appContext);
        assertSame(app, PasswordsApp.context);
        assertSame(app, PasswordsApp.e);
        assertSame(app, PasswordsApp.sInstance);
        assertTrue(app.isMainProcess());
        assertEquals("password", ((AppKeyServiceManager) SavedStateController.getInstance().owner).nameSpace);
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(w -> w.intentFilter.hasAction("android.net.conn.CONNECTIVITY_CHANGE")));
        // Before the consent nothing periodic is scheduled.
        JobScheduler scheduler = app.getSystemService(JobScheduler.class);
        assertTrue(scheduler.getAllPendingJobs().isEmpty());

        // The cloud service supports the key bag: the key rotation job needs it.
        Host.installKeyBagCloudService();
        HomeScreen.open();

        Map<Integer, JobInfo> jobs = pendingJobs(scheduler);
        assertEquals(4, jobs.size());
        assertEquals(FetchPasswordCloudConfigJobService.class.getName(), jobs.get(143).getService().getClassName());
        assertEquals(SecurityDetectionJobService.class.getName(), jobs.get(1002).getService().getClassName());
        assertEquals(PurgeStatusSyncJobService.class.getName(), jobs.get(1003).getService().getClassName());
        JobInfo rotation = jobs.get(100011);
        assertEquals(KeyRotationCheckJobService.class.getName(), rotation.getService().getClassName());
        assertTrue(rotation.getIntervalMillis() >= 7 * 86400000L && rotation.getIntervalMillis() < 14 * 86400000L);
        assertTrue(jobs.get(1002).isPersisted() && jobs.get(1003).isPersisted() && rotation.isPersisted());

        // The next start (consent already given) keeps the schedules it finds, with their periods.
        app.initAfterAgreement(app);
        Map<Integer, JobInfo> again = pendingJobs(scheduler);
        assertEquals(jobs.keySet(), again.keySet());
        assertEquals(rotation.getIntervalMillis(), again.get(100011).getIntervalMillis());
    }

    @Test
    public void initTaskPreloadsTheCachesInTheMainProcessOnly() throws Exception {
        PasswordsApp app = PasswordsApp.instance;
        CredentialDataManager2 data = CredentialDataManager2.instance;
        // The start itself preloaded the (still empty) caches.
        Background.until("start preload", () -> data.passwordListPrimary != null && data.wifiList != null);
        assertTrue(data.passwordListPrimary.isEmpty());
        StartTest.seedPasswords();
        // The add path holds what it wrote; the loads below start from an empty cache again.
        data.passwordListPrimary = new java.util.ArrayList();

        // Another process of the app loads nothing.
        new InitTask(app, false, 1).run();
        HomeScreen.idle();
        assertTrue(data.passwordListPrimary.isEmpty());

        new InitTask(app, true, 1).run();
        Background.until("password cache", () -> data.passwordListPrimary.size() == 2);
    }

    private static Map<Integer, JobInfo> pendingJobs(JobScheduler scheduler) {
        Map<Integer, JobInfo> jobs = new HashMap<>();
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            assertEquals("job id used twice: " + job.getId(), null, jobs.put(job.getId(), job));
        }
        return jobs;
    }
}

package app.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import appsettings.AppSettings;
import crash.CrashController;
import crash.ReportServer;
import crash.SendTask;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Set;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import tasks.CompletionSource;
import tasks.ResultTask;

/** Crash marker, cached crash reports, crash-time send. */
@RunWith(RobolectricTestRunner.class)
public class CrashTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    ReportServer server = new ReportServer();
    CrashController controller;
    File marker;

    /**
     * Uses a direct executor, so tasks complete before each call returns. The marker is created
     * twice to show that a repeat is harmless. One report is left in reports for session s1 and
     * one in native for session s2.
     */
    CrashController controller() throws Exception {
        controller = new CrashController(folder.getRoot(), server, Runnable::run);
        TaggedHolder markers = new TaggedHolder(".crash_marker", 0, controller.fileStore);
        markers.createMarker();
        markers.createMarker();
        marker = new File(folder.getRoot(), ".crash_marker");
        // Report names begin with the session id, and the session filter matches them by prefix.
        Files.write(new File(folder.getRoot(), "reports/s1_report").toPath(), new byte[] {1});
        Files.write(new File(folder.getRoot(), "native/s2_report").toPath(), new byte[] {2});
        return controller;
    }

    static void assertSucceeded(ResultTask task) {
        assertTrue(task.isComplete());
        assertNull(task.getException());
    }

    @Test
    public void markerIsAnEmptyFile() throws Exception {
        controller();
        assertTrue(marker.isFile());
        assertEquals(0, marker.length());
    }

    @Test
    public void refusedSendingDeletesEverything() throws Exception {
        controller();
        // A nested folder inside priority checks that deletion reaches into subfolders.
        new File(folder.getRoot(), "priority/s3/part").mkdirs();
        // With false, nothing is sent. The marker and the contents of all three report folders are
        // removed, and the deleted signal completes.
        assertSucceeded(new TaggedHolder(new CompletionSource().task, 0, controller).then(false));
        assertFalse(marker.exists());
        assertEquals(0, new File(folder.getRoot(), "reports").list().length
                + new File(folder.getRoot(), "priority").list().length + new File(folder.getRoot(), "native").list().length);
        assertTrue(controller.deletedSignal.task.isComplete());
        assertTrue(server.reports.isEmpty());
    }

    @Test
    public void allowedSendingWaitsForTheSettingsThenSendsEverything() throws Exception {
        controller();
        CompletionSource settings = new CompletionSource();
        // Sending is allowed but waits. The data-collection signal completes at once, yet nothing
        // is sent until the settings arrive.
        ResultTask task = new TaggedHolder(settings.task, 0, controller).then(true);
        assertTrue(controller.dataCollection.signal.task.isComplete());
        assertTrue(server.reports.isEmpty());
        settings.setResult(new AppSettings());
        assertSucceeded(task);
        assertEquals(Set.of("s1_report", "s2_report"), server.reports.keySet());
        assertFalse(new File(folder.getRoot(), "reports/s1_report").exists());
        assertFalse(marker.exists());
        assertTrue(controller.deletedSignal.task.isComplete());
    }

    @Test
    public void nullSettingsSendNothing() throws Exception {
        controller();
        CompletionSource settings = new CompletionSource();
        ResultTask task = new TaggedHolder(settings.task, 0, controller).then(true);
        // Null settings end the task successfully without sending anything, and the marker stays.
        settings.setResult(null);
        assertSucceeded(task);
        assertSucceeded(new TaggedHolder("s1", 9, new SendTask(controller, true)).then(null));
        assertTrue(server.reports.isEmpty());
        assertTrue(marker.exists());
    }

    @Test
    public void crashTimeSendIsLimitedToTheSessionWhenUrgent() throws Exception {
        controller();
        // Urgent sending with session s1 sends only that session's report. Non-urgent sending then
        // sends the rest.
        assertSucceeded(new TaggedHolder("s1", 9, new SendTask(controller, true)).then(new AppSettings()));
        assertEquals(Set.of("s1_report"), server.reports.keySet());
        assertFalse(marker.exists());
        assertSucceeded(new TaggedHolder("s1", 9, new SendTask(controller, false)).then(new AppSettings()));
        assertEquals(Set.of("s1_report", "s2_report"), server.reports.keySet());
    }

    @Test
    public void failuresReachTheReturnedTask() throws Exception {
        controller();
        CompletionSource settings = new CompletionSource();
        ResultTask task = new TaggedHolder(settings.task, 0, controller).then(true);
        Exception failure = new Exception("no settings");
        settings.setException(failure);
        // The settings failure itself reaches the returned task, not a wrapper around it.
        assertSame(failure, task.getException());
        // A directory named like a report cannot be read as bytes, so the send fails with an
        // IOException.
        new File(folder.getRoot(), "reports/s1_unreadable").mkdir();
        ResultTask send = new TaggedHolder("s1", 9, new SendTask(controller, true)).then(new AppSettings());
        assertTrue(send.getException() instanceof IOException);
    }
}

package store;

import crash.ReportServer;
import exec.SerialExecutor;
import installations.InstallationEntry;
import installations.RegistrationStatus;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import tasks.CompletionSource;
import tasks.ResultTask;

/**
 * One record in four roles: installation builder, crash file store (primary = folder), report
 * folders (the three slots) and report sender (link = ReportStore, primary = ReportServer).
 */
public class DataRecord {
    public String name;
    public Object primary, secondary, firstSlot, secondSlot, thirdSlot, link;
    public RegistrationStatus status;

    public void setStatus(RegistrationStatus status) {
        this.status = status;
    }

    /**
     * secondSlot is passed before firstSlot. The constructor's parameter order decides which slot
     * holds which Long, so keep these two in this order.
     */
    public InstallationEntry build() {
        return new InstallationEntry(name, status, (String) primary, (String) secondary, (Long) secondSlot,
                (Long) firstSlot, (String) thirdSlot);
    }

    /**
     * A null from listFiles becomes an empty list that can be modified, so callers loop without a
     * null check. listFiles gives null for a path that is not a directory, or on an I/O error.
     */
    public static List listOf(File[] files) {
        return files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
    }

    /** Sends every stored report (only that session's, given a session id) and deletes each one sent. */
    public ResultTask send(String sessionId, SerialExecutor executor) {
        CompletionSource source = new CompletionSource();
        // The whole walk runs on the executor. The returned task completes only after all three
        // folders have been visited, or at the first read failure.
        executor.execute(() -> {
            DataRecord folders = ((ReportStore) link).storage;
            try {
                for (Object folder : new Object[] {folders.firstSlot, folders.secondSlot, folders.thirdSlot}) {
                    for (File file : (List<File>) listOf(((File) folder).listFiles())) {
                        if (sessionId == null || file.getName().startsWith(sessionId)) {
                            ((ReportServer) primary).receive(file.getName(), Files.readAllBytes(file.toPath()));
                            // A file is deleted only after receive has returned for it.
                            file.delete();
                        }
                    }
                }
                source.setResult(null);
            } catch (IOException e) {
                // A read failure stops the walk and fails the task. Files sent before it are
                // already deleted, and the rest stay.
                source.setException(e);
            }
        });
        return source.task;
    }
}

package crash;

import exec.Workers;
import java.io.File;
import java.util.List;
import java.util.concurrent.Executor;
import store.DataRecord;
import store.ReportStore;
import tasks.CompletionSource;
import tasks.Task;

/** Crash files under one root: the markers in it, the reports in three folders, and their sending. */
public class CrashController {
    public static final CrashFileFilter CRASH_FILE_FILTER = new CrashFileFilter();

    public DataRecord fileStore = new DataRecord();
    public DataRecord reportManager = new DataRecord();
    public Workers executors;
    public DataCollectionGate dataCollection = new DataCollectionGate();
    public CompletionSource deletedSignal = new CompletionSource();

    public CrashController(File root, ReportServer server, Executor background) {
        fileStore.primary = root;
        DataRecord folders = new DataRecord();
        folders.firstSlot = folder(root, "reports");
        folders.secondSlot = folder(root, "priority");
        folders.thirdSlot = folder(root, "native");
        reportManager.link = new ReportStore(folders);
        reportManager.primary = server;
        executors = new Workers(background);
    }

    static File folder(File root, String name) {
        File folder = new File(root, name);
        folder.mkdirs();
        return folder;
    }

    /** Deletes the crash marker files on the controller's executor. */
    public static Task sessionTask(CrashController controller) {
        CompletionSource source = new CompletionSource();
        controller.executors.executor.execute(() -> {
            File root = (File) controller.fileStore.primary;
            for (File file : (List<File>) DataRecord.listOf(root.listFiles(CRASH_FILE_FILTER))) {
                file.delete();
            }
            source.setResult(null);
        });
        return source.task;
    }
}

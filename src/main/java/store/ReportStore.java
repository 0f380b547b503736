package store;

import java.io.File;
import java.util.List;

public class ReportStore {
    public DataRecord storage;

    public ReportStore(DataRecord storage) {
        this.storage = storage;
    }

    /** Deletes each file, a folder with all it holds. */
    public static void deleteAll(List files) {
        for (File file : (List<File>) files) {
            if (file.isDirectory()) {
                // The contents go first, because File.delete removes only an empty directory.
                deleteAll(DataRecord.listOf(file.listFiles()));
            }
            file.delete();
        }
    }
}

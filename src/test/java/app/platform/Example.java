package app.platform;

import android.content.Context;
import appcore.AppInstance;
import installations.InstallationEntry;
import installations.RegistrationStatus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Uses two parts as the app does: the installation record and JSON conversion. */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The cross-process lock is held across the write and the read, so another process cannot
        // change the file between them.
        TaggedHolder lock = TaggedHolder.acquireCrossProcessLock(context);
        TaggedHolder record = new TaggedHolder(new AppInstance(context, "demo"));
        record.writeEntry(new InstallationEntry("fid-1", RegistrationStatus.REGISTERED, "auth-token", "refresh-token",
                1700000000L, 3600L, null));
        InstallationEntry entry = record.readEntry();
        // Released only after the read, so the read sees the entry just written.
        lock.releaseCrossProcessLock();
        System.out.println("installation file: " + record.getDataFile().getName());
        System.out.println("read back: fid " + entry.fid + ", " + entry.status + ", token " + entry.authToken
                + ", expires in " + entry.expiresInSecs + " s");
        // Nested JSON arrays and objects come back as collections, down to the innermost level.
        System.out.println("JSON as collections: "
                + TaggedHolder.toMap(new JSONObject("{\"ids\": [1, 2, {\"nested\": true}], \"name\": \"demo\"}")));
    }
}

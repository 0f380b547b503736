package app.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.content.SharedPreferences;
import annotations.Tag;
import annotations.TagValue;
import appcore.AppInstance;
import encoding.FieldInfo;
import installations.InstallationEntry;
import installations.RegistrationStatus;
import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import plugin.ContextHolder;

/** Installation record, JSON, stored messages, field description. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    Context context = RuntimeEnvironment.getApplication();

    @Test
    public void installationRecordRoundTripsUnderTheLock() {
        // The lock is exclusive: a second acquire while it is held gives null, not a wait.
        TaggedHolder lock = TaggedHolder.acquireCrossProcessLock(context);
        assertNotNull(lock);
        assertNull(TaggedHolder.acquireCrossProcessLock(context));
        TaggedHolder record = new TaggedHolder(new AppInstance(context, "k1"));
        record.writeEntry(new InstallationEntry("fid", RegistrationStatus.REGISTER_ERROR, "auth", "refresh", 5L, 7L,
                "error"));
        // A fresh holder with the same app name reads back what the first wrote, so the entry
        // round-trips through the file.
        InstallationEntry entry = new TaggedHolder(new AppInstance(context, "k1")).readEntry();
        lock.releaseCrossProcessLock();
        // The file is named "PersistedInstallation.<name>.json" in the files directory, here with
        // k1.
        assertEquals(new File(context.getFilesDir(), "PersistedInstallation.k1.json"), record.getDataFile());
        assertEquals(Arrays.asList("fid", RegistrationStatus.REGISTER_ERROR, "auth", "refresh", 5L, 7L, "error"),
                Arrays.asList(entry.fid, entry.status, entry.authToken, entry.refreshToken,
                        entry.tokenCreationEpochInSecs, entry.expiresInSecs, entry.fisError));
        // Once released, the lock can be taken again.
        TaggedHolder again = TaggedHolder.acquireCrossProcessLock(context);
        assertNotNull(again);
        again.releaseCrossProcessLock();
    }

    @Test
    public void missingOrBrokenFileReadsAsDefaults() throws Exception {
        TaggedHolder record = new TaggedHolder(new AppInstance(context, "k2"));
        // A missing file and unparseable JSON both give the defaults: null fid and token,
        // ATTEMPT_MIGRATION, and zero times.
        assertDefaults(record.readEntry());
        try (FileWriter writer = new FileWriter(record.getDataFile())) {
            writer.write("{broken");
        }
        assertDefaults(record.readEntry());
    }

    static void assertDefaults(InstallationEntry entry) {
        assertEquals(Arrays.asList(null, RegistrationStatus.ATTEMPT_MIGRATION, null, 0L, 0L),
                Arrays.asList(entry.fid, entry.status, entry.authToken, entry.tokenCreationEpochInSecs,
                        entry.expiresInSecs));
    }

    @Test
    public void deletedAppInstanceIsRefused() {
        AppInstance app = new AppInstance(context, "k3");
        app.delete();
        // After the AppInstance is deleted, getDataFile throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> new TaggedHolder(app).getDataFile());
    }

    @Test
    public void jsonBecomesNestedCollections() throws Exception {
        // Nested objects and arrays become maps and lists at every depth; empty ones stay empty.
        Map map = TaggedHolder.toMap(new JSONObject("{\"a\": {\"b\": [1, [2], {\"c\": \"d\"}]}}"));
        assertEquals("{a={b=[1, [2], {c=d}]}}", map.toString());
        assertEquals("[[], {}]", TaggedHolder.toList(new JSONArray("[[], {}]")).toString());
    }

    @Test
    public void storedMessagesAreReadAndRemoved() {
        // getInstance works from the static context.
        ContextHolder.context = context;
        SharedPreferences preferences = context.getSharedPreferences("io.flutter.plugins.firebase.messaging", 0);
        // commit writes synchronously, so the values are there before getInstance reads them;
        // "notification_ids" is comma-separated with a trailing comma.
        preferences.edit().putString("m1", "{\"data\": {\"x\": 1}}").putString("notification_ids", "m1,m2,").commit();
        TaggedHolder messages = TaggedHolder.getInstance();
        // The stored JSON comes back under "message", with "to" set to the id it was stored under.
        assertEquals("{message={data={x=1}, to=m1}}", String.valueOf(messages.getMessageMap("m1")));
        assertNull(messages.getMessageMap("unknown"));
        messages.removeMessage("m1");
        assertFalse(preferences.contains("m1"));
        // Removing m1 drops its key and its id from the list, so "m1,m2," becomes "m2,".
        assertEquals("m2,", preferences.getString("notification_ids", null));
    }

    @Test
    public void fieldInfoKeepsTheTagAsItWas() {
        TaggedHolder holder = new TaggedHolder(0, (Object) "count");
        TagValue tag = new TagValue(3);
        holder.putTag(tag);
        FieldInfo info = holder.buildFieldInfo();
        // buildFieldInfo copies the tags, so a later putTag leaves info unchanged.
        holder.putTag(new TagValue(4));
        assertEquals("count", info.name);
        assertEquals(Map.of(Tag.class, tag), info.properties);
    }
}

package appcore;

import android.content.Context;

/** The app's instance: its context and the key its stored data is named by. */
public class AppInstance {
    public Context context;
    public String persistenceKey;
    public boolean deleted;

    public AppInstance(Context context, String persistenceKey) {
        this.context = context;
        this.persistenceKey = persistenceKey;
    }

    public String persistenceKey() {
        return persistenceKey;
    }

    public void ensureActive() {
        if (deleted) {
            throw new IllegalStateException("AppInstance was deleted");
        }
    }

    public void delete() {
        deleted = true;
    }
}

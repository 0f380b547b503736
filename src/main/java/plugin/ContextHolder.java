package plugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/** The app context, set by the caller before use; instances register receivers on it. */
public class ContextHolder {
    public static Context context;

    public void register(BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }

    public void unregister(BroadcastReceiver receiver) {
        context.unregisterReceiver(receiver);
    }
}

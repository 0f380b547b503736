package callbacks;

import android.util.Log;
import app.platform.TaggedHolder;
import crash.CrashController;
import java.util.Arrays;
import tasks.ResultTask;
import tasks.SuccessContinuation;
import util.Utils;

/** Once the settings arrive, sends the cached reports and deletes the crash markers. */
public class SendContinuation implements SuccessContinuation {
    public TaggedHolder holder;

    public SendContinuation(TaggedHolder holder) {
        this.holder = holder;
    }

    @Override
    public ResultTask then(Object settings) {
        CrashController controller = (CrashController) holder.extra;
        if (settings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings, cannot send cached reports.", null);
            return Utils.completed(null);
        }
        controller.deletedSignal.setResult(null);
        return Utils.whenAll(Arrays.asList(CrashController.sessionTask(controller),
                controller.reportManager.send(null, controller.executors.executor)));
    }
}

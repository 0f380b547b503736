package sms;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import channel.EventSink;
import plugin.ContextHolder;

/** Streams the body of each received SMS to the event sink. */
public class SmsPlugin {
    public EventSink eventSink;
    /** Set by the caller while attached to an activity. */
    public Activity activity;
    public ContextHolder registrar;
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            for (SmsMessage message : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
                eventSink.success(message.getMessageBody());
            }
        }
    };

    public SmsPlugin(ContextHolder registrar) {
        this.registrar = registrar;
    }

    public boolean canStart() {
        return activity.checkSelfPermission(Manifest.permission.RECEIVE_SMS) == PackageManager.PERMISSION_GRANTED;
    }

    public void prepare() {
        activity.requestPermissions(new String[] {Manifest.permission.RECEIVE_SMS}, 1);
    }

    public void start() {
        registrar.register(receiver, new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION));
    }
}

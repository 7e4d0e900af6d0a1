/*
 * Tests three parts outside the home flow: the chat screen writing to the "messages" node of
 * FirebaseDatabase, the channel schedule list with its bell toggle, and MyFirebaseMessagingService
 * turning push messages into notifications. Each test builds its component with Robolectric and
 * idles the main looper so posted work finishes before the assertions. The push tests look up
 * notification id 6666 and set the player notification state preference to true when they expect
 * one to be posted. message() builds a RemoteMessage from raw bundle keys.
 */
package com.elrevio.atimemedia.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrevio.atimemedia.R;
import com.elrevio.atimemedia.SplashScreenActivity;
import com.elrevio.atimemedia.component.chat.ChatMessageActivity;
import com.elrevio.atimemedia.component.radio.schedule.ChanelScheduleActivity;
import com.elrevio.atimemedia.preferences.PreferenceKeys;
import com.elrevio.atimemedia.service.MyFirebaseMessagingService;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Issue 13: chat through the in-memory Realtime Database, channel schedule alerts, push notifications. */
@RunWith(RobolectricTestRunner.class)
public class ChatScheduleAndPushTest {

    @Test
    public void chatSendsAMessageThatComesBackUnderMessages() {
        ChatMessageActivity chat = Robolectric.buildActivity(ChatMessageActivity.class).setup().get();
        List<Map<?, ?>> heard = new ArrayList<>();
        // onChildAdded also fires for children already stored, so heard may hold older entries;
        // only the last one is checked.
        FirebaseDatabase.getInstance().getReference("messages").addChildEventListener(new ChildEventListener() {
            public void onChildAdded(DataSnapshot s, String p) { heard.add(s.getValue(Map.class)); }
            public void onChildChanged(DataSnapshot s, String p) { }
            public void onChildRemoved(DataSnapshot s) { }
            public void onChildMoved(DataSnapshot s, String p) { }
            public void onCancelled(DatabaseError e) { }
        });
        EditText input = chat.findViewById(R.id.edtMessage);
        input.setText("hello studio");
        chat.findViewById(R.id.btnSend).performClick();
        // Idling runs the send and the listener callback before the checks below.
        shadowOf(Looper.getMainLooper()).idle();

        // The input is cleared once the message is sent.
        assertEquals("", input.getText().toString());
        Map<?, ?> last = heard.get(heard.size() - 1);
        assertEquals("hello studio", last.get("ms"));
        assertEquals("brightline", last.get("name"));
        // The sender id stored with the message is the device's ANDROID_ID.
        assertEquals(Settings.Secure.getString(chat.getContentResolver(), Settings.Secure.ANDROID_ID), last.get("id"));
    }

    @Test
    public void scheduleShowsTheSlotsAndTogglesAnAlert() {
        ChanelScheduleActivity activity = Robolectric.buildActivity(ChanelScheduleActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.rvSchedule);
        // Five schedule slots come from the data.
        assertEquals(5, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("DJ Alpha", ((TextView) first.itemView.findViewById(R.id.tvNickname)).getText().toString());
        ImageView bell = first.itemView.findViewById(R.id.imvBell);
        // getCreatedFromResId tells which drawable the bell shows; before the click it is the
        // white bell.
        assertEquals(R.drawable.ic_bell_white, shadowOf(bell.getDrawable()).getCreatedFromResId());

        bell.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The holder is fetched again because rebinding after the click can replace the old view.
        // The bell then shows the gradient drawable.
        bell = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imvBell);
        assertEquals(R.drawable.ic_bell_gradient, shadowOf(bell.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void pushMessageBecomesANotificationOpeningTheSplash() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // With this preference true a notification is posted.
        // pushIsDroppedWhileNotificationsAreOff leaves it unset and finds none.
        PreferenceKeys.companion.setControlPlayerNotificationState(service, true);
        service.onMessageReceived(message("New show", "Tonight at nine"));

        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(6666);
        assertEquals("New show", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Tonight at nine", notification.extras.getString(Notification.EXTRA_TEXT));
        // The notification's content intent targets SplashScreenActivity, so a tap starts the app
        // at the splash.
        assertEquals(SplashScreenActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void pushIsDroppedWhileNotificationsAreOff() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(message("New show", "Tonight at nine"));
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(shadowOf(manager).getNotification(6666));
    }

    @Test
    public void pushWithoutTitleOrBodyShowsWhatItHas() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        PreferenceKeys.companion.setControlPlayerNotificationState(service, true);
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Bundle data = new Bundle();
        data.putString("show", "New show");
        // A bundle without the notification keys gives no title or body, and nothing is posted.
        service.onMessageReceived(new RemoteMessage(data)); // a data-only message
        assertNull(shadowOf(manager).getNotification(6666));

        // A null body still posts a notification that carries the title.
        service.onMessageReceived(message("New show", null));
        assertEquals("New show", shadowOf(manager).getNotification(6666).extras.getString(Notification.EXTRA_TITLE));
    }

    private static RemoteMessage message(String title, String body) {
        Bundle data = new Bundle();
        // RemoteMessage.getNotification reads its title and body from these gcm.n keys. putString
        // stores a null body as null.
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", title);
        data.putString("gcm.n.body", body);
        return new RemoteMessage(data);
    }
}

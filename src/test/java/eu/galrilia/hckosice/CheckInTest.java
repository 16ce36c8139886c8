/*
 * Robolectric tests for the arena check-in, driven by the system property estimote.radio, which
 * scripts the beacon packets the radio reports, and by StandInServer, which answers as the cloud.
 * CheckInDialog is shown over a logged-in barn home, and its message and button are followed as
 * Bluetooth state changes are broadcast. Other tests run the Estimote proximity trigger and
 * observer against the same scripted radio. The distance and monitoring tests exercise the
 * library's free-space path loss and its enter and exit rules directly with hand-made packets.
 * Each test's radio script, server state and open dialog are cleared afterwards.
 */
package eu.galrilia.hckosice;

import static eu.galrilia.hckosice.AccountsTest.loginAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.estimote.internal_plugins_api.scanning.EstimoteLocation;
import com.estimote.internal_plugins_api.scanning.MacAddress;
import com.estimote.proximity_sdk.monitoring.MonitoringThresholdFormula;
import com.estimote.proximity_sdk.monitoring.MonitoringUseCase;
import com.estimote.proximity_sdk.monitoring.distance.FsplDistanceCalculator;
import com.estimote.proximity_sdk.monitoring.estimote_monitoring.EstimoteMonitoringUseCaseFactory;
import com.estimote.proximity_sdk.proximity.EstimoteCloudCredentials;
import com.estimote.proximity_sdk.proximity.ProximityAttachment;
import com.estimote.proximity_sdk.proximity.ProximityObserver;
import com.estimote.proximity_sdk.proximity.ProximityObserverBuilder;
import com.estimote.proximity_sdk.trigger.ProximityTrigger;
import com.estimote.proximity_sdk.trigger.ProximityTriggerBuilder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import kotlin.Unit;

import eu.galrilia.hckosice.listeners.OnCompareTimeResultListener;
import eu.galrilia.hckosice.standin.AppHost;
import eu.galrilia.hckosice.standin.StandInServer;
import eu.galrilia.hckosice.ui.MainActivity;
import eu.galrilia.hckosice.ui.fragments.barnFragments.CheckInDialog;
import eu.galrilia.hckosice.utils.DateChecker;

/**
 * The beacon check-in and the proximity trigger on the radio and cloud stand-ins, and
 * the monitoring rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckInTest {

    /**
     * Device ids used both in the radio script and in hand-made packets. OFFICE is the beacon a
     * check-in looks for, and PARKING is another id that must be ignored even when near.
     */
    private static final String OFFICE = "3fa7c2d1e8b94c0a9f61d2b7e5a80c14";
    private static final String PARKING = "b81e4d07a2c95f3e6d10c8a4f2b7e931";

    /**
     * Kept so the after-method can close the dialog a test opened.
     */
    private CheckInDialog shown;

    @After
    public void silenceTheRadio() throws InterruptedException {
        // The radio script is a system property, which lasts across tests in the same JVM, so it
        // is cleared before the next test runs.
        System.clearProperty("estimote.radio");
        StandInServer.reset();
        if (shown != null) {
            shown.dismissAllowingStateLoss();
            // Dismissal is committed asynchronously, so the test waits until the dialog no longer
            // shows.
            AppHost.waitUntil("the dialog closed", () -> shown.getDialog() == null || !shown.getDialog().isShowing());
        }
    }

    @Test
    public void theDialogFollowsBluetoothAndANearOfficeBeaconChecksIn() throws Exception {
        System.setProperty("estimote.radio", OFFICE + ":-62:-60");
        MainActivity activity = barnHome();
        // Bluetooth is off before the dialog opens, so the first message is the Bluetooth-off
        // intro and the OK button is hidden.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        View dialog = openCheckIn(activity);
        assertMessage(activity, dialog, R.string.checkin_intro_bt_off);
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.button_ok).getVisibility());

        // switchBluetooth also sends the state-change broadcast that the dialog reacts to; the
        // shadow's state alone would not update the message.
        switchBluetooth(activity, true);
        assertMessage(activity, dialog, R.string.checkin_intro_bt_on);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.button_ok).getVisibility());

        // The analytics count is read before the click, so the wait below passes only on a new
        // event sent by this check-in.
        int events = StandInServer.estimoteAnalyticsEvents();
        dialog.findViewById(R.id.button_ok).performClick();
        assertMessage(activity, dialog, R.string.checkin_intro_success);
        AppHost.waitUntil("the enter event in the cloud", () -> StandInServer.estimoteAnalyticsEvents() > events);
        // past the button's one-second timer
        AppHost.runFor(1500);
        assertEquals(activity.getString(R.string.checkin_intro_success),
                ((TextView) dialog.findViewById(R.id.message)).getText().toString());

        // Turning Bluetooth off after a success still switches the message back to the
        // Bluetooth-off intro.
        switchBluetooth(activity, false);
        assertMessage(activity, dialog, R.string.checkin_intro_bt_off);
    }

    @Test
    public void theTimeCheckAnswersOnceForTheDayItIsGiven() throws Exception {
        MainActivity activity = AppHost.launch().get();
        List<String> answers = new ArrayList<>();
        OnCompareTimeResultListener listener = new OnCompareTimeResultListener() {
            @Override public void onCorrectTime() { answers.add("correct"); }
            @Override public void onWrongTime() { answers.add("wrong"); }
        };
        DateChecker.onData(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1), activity, listener);
        DateChecker.onData(System.currentTimeMillis(), activity, listener);
        // Yesterday's time must give one wrong-time answer and the current time one correct
        // answer, in call order, and the list holds exactly these two.
        assertEquals(Arrays.asList("wrong", "correct"), answers);
    }

    @Test
    public void aFarOfficeBeaconOrANearBeaconElsewhereChecksNothingIn() throws Exception {
        // Two beacons are scripted, separated by ';': the office one at a weak -95 and PARKING at
        // -60. Neither is a near office beacon, so the check-in must end with the not-on-arena
        // message.
        System.setProperty("estimote.radio", OFFICE + ":-95:-60;" + PARKING + ":-60:-60");
        MainActivity activity = barnHome();
        // Bluetooth is on from the start here, so the OK button can be pressed at once.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        View dialog = openCheckIn(activity);
        dialog.findViewById(R.id.button_ok).performClick();
        // the check-in gives up after a second: the lock
        assertMessage(activity, dialog, R.string.checkin_intro_success_not_on_arena);
    }

    @Test
    public void theNotificationTriggerPostsOnTheFirstPacket() throws Exception {
        System.setProperty("estimote.radio", OFFICE + ":-70:-60");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Context context = RuntimeEnvironment.getApplication();
        Notification notification = new NotificationCompat.Builder(context, "arena")
                .setContentTitle("Vitajte v Steel Aréne").setSmallIcon(R.drawable.logo_transparent_white).build();
        ProximityTrigger.Handler handler = new ProximityTriggerBuilder(context)
                .displayNotificationWhenInProximity(notification).build().start();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The trigger posts its notification under the tag TriggerServiceNotification and id
        // 34411, which the shadowed manager is polled for.
        AppHost.waitUntil("the notification", () -> shadowOf(manager).getNotification("TriggerServiceNotification", 34411) != null);
        handler.stop();
        // The posted notification must carry the title of the one built here.
        assertEquals("Vitajte v Steel Aréne", shadowOf(manager).getNotification("TriggerServiceNotification", 34411)
                .extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void distanceFollowsFreeSpacePathLoss() {
        FsplDistanceCalculator fspl = new FsplDistanceCalculator();
        // Distance is 10^((measured power - rssi) / 20) metres. -60 against -60 gives 10^0 = 1 m,
        // -80 gives 10^1 = 10 m, and -40 gives 10^-1 = 0.1 m.
        assertEquals(1.0, fspl.calculateDistance(-60, -60), 1e-9);
        assertEquals(10.0, fspl.calculateDistance(-80, -60), 1e-9);
        assertEquals(0.1, fspl.calculateDistance(-40, -60), 1e-9);
    }

    @Test
    public void aDeviceEntersNearAndExitsAfterTheTimeoutOrFarAway() throws Exception {
        List<String> changes = new ArrayList<>();
        PublishSubject<EstimoteLocation> scan = PublishSubject.create();
        // The factory's 1-second timeout ends an inside state once packets stop, and the 7 m range
        // sets the two thresholds used below. The three callbacks only log into changes.
        MonitoringUseCase<EstimoteLocation> monitoring = new EstimoteMonitoringUseCaseFactory(1, TimeUnit.SECONDS).create(
                OFFICE, new MonitoringThresholdFormula(7.0),
                id -> { changes.add("enter"); return Unit.INSTANCE; },
                id -> { changes.add("exit"); return Unit.INSTANCE; },
                error -> { changes.add("error"); return Unit.INSTANCE; });
        Disposable running = monitoring.run(scan);
        // A PublishSubject drops items sent before anyone subscribes, so the scan's subscription
        // is waited for first.
        AppHost.waitUntil("the scan subscribed", scan::hasObservers);

        // Every packet has -60 as its measured power. The PARKING packet is another device and is
        // ignored, -95 puts the office at about 56 m, which is too far, and -65 puts it at about
        // 1.8 m, which enters.
        scan.onNext(packet(PARKING, -50));
        scan.onNext(packet(OFFICE, -95));
        scan.onNext(packet(OFFICE, -65));
        AppHost.waitUntil("the enter", () -> changes.size() == 1);
        // between the thresholds (5.25 m and 8.75 m) the state stays inside
        scan.onNext(packet(OFFICE, -76));
        // -90 is about 31.6 m, beyond 8.75 m, so this packet exits, while the -76 before it (about
        // 6.3 m) changed nothing.
        scan.onNext(packet(OFFICE, -90));
        AppHost.waitUntil("the exit far away", () -> changes.size() == 2);

        // -60 is 1 m and enters again. With no packet after it, the 1-second timeout produces the
        // next exit.
        scan.onNext(packet(OFFICE, -60));
        AppHost.waitUntil("the enter again", () -> changes.size() == 3);
        AppHost.waitUntil("the exit after the timeout", () -> changes.size() == 4);
        assertEquals(List.of("enter", "exit", "enter", "exit"), changes);

        // One more enter, then the subscription is disposed while inside, and the test expects the
        // error callback's entry as the sixth change.
        scan.onNext(packet(OFFICE, -60));
        AppHost.waitUntil("inside", () -> changes.size() == 5);
        running.dispose();
        assertEquals("error", changes.get(5));
    }

    @Test
    public void secureMonitoringResolvesSecurePacketsInTheCloud() throws Exception {
        // The scripted packet is a secure one at -61, so its device is known only after the cloud,
        // played by StandInServer, resolves it.
        System.setProperty("estimote.radio", "secure:5ec0e1a7d3b2f4c6a8e9d0b1c2f3a4b5:-61");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        List<ProximityAttachment> entered = new ArrayList<>();
        ProximityObserver observer = new ProximityObserverBuilder(RuntimeEnvironment.getApplication(),
                new EstimoteCloudCredentials("app", "token")).withTelemetryReportingDisabled().build();
        ProximityObserver.Handler handler = observer.addProximityZone(observer.zoneBuilder()
                .forAttachmentKeyAndValue("location", "office").inCustomRange(7.0)
                .withOnEnterAction(attachment -> { entered.add(attachment); return Unit.INSTANCE; })
                .create()).start();
        StandInServer.start();
        AppHost.waitUntil("the office entered", () -> !entered.isEmpty());
        handler.stop();
        // The cloud must resolve the secure packet to the OFFICE device, with the location=office
        // attachment that the zone matches on.
        assertEquals(OFFICE, entered.get(0).getDeviceId());
        assertEquals("office", entered.get(0).getPayload().get("location"));
    }

    private static MainActivity barnHome() throws Exception {
        return loginAs("jana.fanusikova@mail.example", "Hokej2026");
    }

    /** As BarnHomeFragment shows it. */
    private View openCheckIn(MainActivity activity) throws InterruptedException {
        // The dialog is stored in shown before it is displayed, so the after-method can close it
        // even if a later step fails.
        CheckInDialog dialog = new CheckInDialog();
        shown = dialog;
        dialog.show(activity.getSupportFragmentManager());
        AppHost.waitUntil("the check-in", () -> dialog.getDialog() != null && dialog.getDialog().isShowing());
        return dialog.getDialog().findViewById(R.id.message).getRootView();
    }

    private static void switchBluetooth(MainActivity activity, boolean on) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on);
        // EXTRA_STATE carries STATE_ON or STATE_OFF to match the shadow's new state, so a receiver
        // reading either one sees the same value.
        activity.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, on ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF));
    }

    private static void assertMessage(MainActivity activity, View dialog, int text) throws InterruptedException {
        String expected = activity.getString(text);
        // The message can change after a delay, so its text is polled until it equals the resolved
        // string.
        AppHost.waitUntil("the message " + expected,
                () -> ((TextView) dialog.findViewById(R.id.message)).getText().toString().equals(expected));
    }

    private static EstimoteLocation packet(String deviceId, int rssi) {
        // Every packet has measured power -60, so each rssi maps to a distance as in the path-loss
        // test, and getTimestamp returns the time of each call.
        return new EstimoteLocation() {
            @Override public MacAddress getMacAddress() { return new MacAddress("00:00:00:00:00:01"); }
            @Override public int getRssi() { return rssi; }
            @Override public long getTimestamp() { return System.currentTimeMillis(); }
            @Override public String getDeviceId() { return deviceId; }
            @Override public int getChannel() { return 37; }
            @Override public int getProtocolVersion() { return 2; }
            @Override public int getMeasuredPower() { return -60; }
        };
    }
}

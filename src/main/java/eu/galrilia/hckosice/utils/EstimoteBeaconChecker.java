/*
 * Starts a beacon proximity observation with the Estimote SDK and forwards zone enter, exit and
 * change events, plus SDK errors, to one check-in listener. startCheckIn stores the listener in a
 * static field, builds the observer and registers a zone for attachments tagged location=office.
 * It keeps the handler of the started observation so stopCheckIn can end it. The Kotlin function
 * callbacks return null where Unit is expected.
 */
package eu.galrilia.hckosice.utils;

import android.content.Context;

import com.estimote.proximity_sdk.proximity.EstimoteCloudCredentials;
import com.estimote.proximity_sdk.proximity.ProximityAttachment;
import com.estimote.proximity_sdk.proximity.ProximityObserver;
import com.estimote.proximity_sdk.proximity.ProximityObserverBuilder;
import com.estimote.proximity_sdk.proximity.ProximityZone;

import eu.galrilia.hckosice.core.Constants;
import eu.galrilia.hckosice.listeners.EstimoteCheckInListener;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class EstimoteBeaconChecker implements Constants {
    private static final String TAG = "[EstimoteBeaconChecker]";

    /**
     * Static and replaced on each startCheckIn, so every callback, including those of an earlier
     * observation still running, reports to the most recent listener.
     */
    private static EstimoteCheckInListener listener;
    private static ProximityObserver.Handler observationHandler;

    public static void startCheckIn(Context context, EstimoteCheckInListener listener){
        EstimoteBeaconChecker.listener = listener;
        initEstimote(context);
    }

    private static void initEstimote(Context context){
        Logger.i(TAG + "initEstimote");
        EstimoteCloudCredentials cloudCredentials =
                new EstimoteCloudCredentials("YOUR_ESTIMOTE_APP_ID", "YOUR_ESTIMOTE_APP_TOKEN");

        // Balanced power mode, with secure monitoring and telemetry reporting turned off; any SDK
        // error goes to listener.onError.
        ProximityObserver proximityObserver =
                new ProximityObserverBuilder(context, cloudCredentials)
                        .withBalancedPowerMode()
                        .withEstimoteSecureMonitoringDisabled()
                        .withTelemetryReportingDisabled()
                        .withOnErrorAction(new Function1<Throwable, Unit>() {
                            @Override
                            public Unit invoke(Throwable throwable) {
                                listener.onError(throwable);
                                return null;
                            }
                        })
                        .build();
        proximityZone(proximityObserver);
    }

    private static void proximityZone(ProximityObserver observer){
        Logger.i(TAG + "proximityZone");
        // Matches attachments whose key "location" has the value "office", within a custom range
        // of 7.0, and sends each enter, exit and change event to the listener.
        ProximityZone z = observer.zoneBuilder()
                .forAttachmentKeyAndValue("location", "office")
                .inCustomRange(7.0)
                .withOnEnterAction(new Function1<ProximityAttachment, Unit>() {
                    @Override
                    public Unit invoke(ProximityAttachment proximityAttachment) {
                        Logger.i(TAG + "proximity zone -- > OnEnterAction");
                        listener.onEnterAction();
                        return null;
                    }
                })
                .withOnExitAction(new Function1<ProximityAttachment, Unit>() {
                    @Override
                    public Unit invoke(ProximityAttachment proximityAttachment) {
                        Logger.i(TAG + "proximity zone -- > OnExitAction");
                        listener.onExitAction();
                        return null;
                    }
                })
                .withOnChangeAction(new Function1<List<? extends ProximityAttachment>, Unit>() {
                    @Override
                    public Unit invoke(List<? extends ProximityAttachment> proximityAttachments) {
                        Logger.i(TAG + "proximity zone -- > OnChangeAction");
                        listener.onChangeAction();
                        return null;
                    }
                })
                .create();
        // Only the handler from the latest start is kept, so stopCheckIn can end only that
        // observation.
        observationHandler = observer.addProximityZone(z).start();
    }

    /**
     * Must follow startCheckIn: before it the handler is null and this call throws.
     */
    public static void stopCheckIn(){
        observationHandler.stop();
    }
}

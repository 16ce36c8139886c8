/*
 * Hosts the check-in screen as a non-cancelable dialog fragment. onCreateDialog hands
 * CheckInPresenter the activity, the ContentProvider, this view and the widgets, starts the
 * location check and sets the initial state from Bluetooth. While started, the dialog forwards
 * EventBus Bluetooth changes to the presenter, which calls back the lock and message methods.
 * Pausing stops the presenter's background work, and destruction posts a stop-observation event.
 */
package eu.galrilia.hckosice.ui.fragments.barnFragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentManager;

import eu.galrilia.hckosice.R;
import eu.galrilia.hckosice.core.ContentProvider;
import eu.galrilia.hckosice.events.BluetoothStateChangedEvent;
import eu.galrilia.hckosice.events.StopObservationEvent;
import eu.galrilia.hckosice.ui.fragments.barnFragments.interfaces.MVPCheckIn;
import eu.galrilia.hckosice.ui.fragments.barnFragments.presenters.CheckInPresenter;
import eu.galrilia.hckosice.ui.fragments.homeFragments.BaseFragmentDialog;
import eu.galrilia.hckosice.utils.Logger;
import eu.galrilia.hckosice.utils.Utility;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Dialog for the user check-in; the check-in logic is handled by {@link CheckInPresenter}.
 */
public class CheckInDialog extends BaseFragmentDialog implements MVPCheckIn.view{
    private static final String TAG = "[CheckInFragment]";

    static int stateCounter=0;
    // UI.
    private View rootView;
    TextView message;
    TextView header;
    AppCompatImageView icon;
    ProgressBar progress;
    Button checkInOkButton;
    Button debugChangeState;
    private Context context;

    MVPCheckIn.presenter presenter = new CheckInPresenter();

    private ContentProvider cp;


    public static CheckInDialog newInstance(Bundle data) {
        CheckInDialog dialog = new CheckInDialog();
        if (data != null) {
            dialog.setArguments(data);
        }
        return dialog;
    }


    /**
     * Shows the dialog at most once while it is attached: the isShown flag blocks repeat calls
     * until onDetach clears it. The class name is used as the fragment tag.
     */
    public void show(FragmentManager fm) {
        if (isShown) {
            return;
        }
        isShown = true;
        show(fm, getClass().getName());
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_check_in, null);

        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setView(rootView)
                .create();

        // Neither the back key nor a tap outside closes the dialog.
        setCancelable(false);

        // The assignment inside the call also keeps the context in the field.
        this.cp = ContentProvider.getInstance(context = getContext());

        // This must run before sendLogicToPresenter, because the presenter receives the widget
        // references found here.
        setViews();

        sendLogicToPresenter();

        // Sets the starting state; later changes arrive through onBluetoothStateChangedEvent.
        if(Utility.isBluetoothEnabled()){
            presenter.setState(CheckInPresenter.State.BT_ENABLED);
        }else{
            presenter.setState(CheckInPresenter.State.BT_DISABLED);
        }

        return dialog;
    }

    @Override
    public void onDetach() {
        // Lets show(fm) display this dialog again after it has left its host.
        isShown = false;
        super.onDetach();
    }

    private void sendLogicToPresenter() {
        presenter.presetPresenter(
                getActivity(),
                cp,
                this,
                checkInOkButton,
                message,
                icon,
                header,
                progress);
        presenter.checkUserLocation();
    }

    @Override
    public void onDestroyView() {
        Logger.e(TAG,"onDestroyView");
        super.onDestroyView();
    }


    /**
     * Callback to initialize UI
     */
    @Override
    protected void setViews() {
        message = rootView.findViewById(R.id.message);

        checkInOkButton = rootView.findViewById(R.id.button_ok);

        icon = rootView.findViewById(R.id.icon);

        header = rootView.findViewById(R.id.header);

        progress = rootView.findViewById(R.id.progress);

        debugChangeState = rootView.findViewById(R.id.debug_change_state);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the presenter's background task and location updates whenever the dialog leaves
        // the foreground.
        presenter.removeAsyncTaskAndLocationUpdates();
    }

    @Override
    public void onDestroy() {
        // LETS POST A STOP OBSERVATION EVENT
        EventBus.getDefault().post(new StopObservationEvent("stop"));
        super.onDestroy();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so Bluetooth events are received only while
        // the dialog is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Runs on the main thread and maps the Bluetooth flag to the BT_ENABLED or BT_DISABLED
     * presenter state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateChangedEvent(BluetoothStateChangedEvent event){
        if(event.isOn){
            presenter.setState(CheckInPresenter.State.BT_ENABLED);
        }else{
            presenter.setState(CheckInPresenter.State.BT_DISABLED);
        }
    }

    /**
     * Called when locking the location fails; it shows the LOCKED state and stops further location
     * updates.
     */
    @Override
    public void lockLocationFailureTimerApperance() {
        presenter.setState(CheckInPresenter.State.LOCKED);
        presenter.removeAsyncTaskAndLocationUpdates();
    }

    @Override
    public void lockLocationSuccessTimerApperance() {
        presenter.setState(CheckInPresenter.State.SUCCESS);
    }

    @Override
    public void userIn(int resource) {
        // Shows the string resource passed in by the presenter as the dialog message.
        message.setText(getString(resource));
    }


}

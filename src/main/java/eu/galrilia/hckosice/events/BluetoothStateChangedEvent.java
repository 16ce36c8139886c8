/*
 * Event carrying whether Bluetooth is now switched on.
 */
package eu.galrilia.hckosice.events;

public class BluetoothStateChangedEvent {
    public boolean isOn;

    public BluetoothStateChangedEvent(boolean isOn) {
        this.isOn = isOn;
    }
}

/*
 * Callbacks for show, hide and dismiss events, plus x, y and z readings.
 */
package sensor;

/**
 * 设备传感器监听器
 */
public interface SensorListener {
    void onShow();

    void onHide();

    void onDismiss();

    void onSensorChanged(float mag_x, float mag_y, float mag_z);
}

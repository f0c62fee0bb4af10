/*
 * Fans orientation updates out to any number of registered listeners through one enum-backed
 * instance. An OrientationProvider is wired to that instance through registerToProvider. Each
 * onDataUpdate it then receives is forwarded, under a shared lock, to every listener registered
 * through the static methods. The lock guards the listener list so that registration and dispatch
 * on different threads do not interleave.
 */
package com.alrador.armodule.AR;

import com.alrador.armodule.SensorProvider.MasterSensorListener;
import com.alrador.armodule.SensorProvider.MatrixF4x4;
import com.alrador.armodule.SensorProvider.OrientationProvider;
import com.alrador.armodule.SensorProvider.Quaternion;

import java.util.ArrayList;

public class CustomBeyondarSensorManager {

    /**
     * The enum holds the single shared instance, and that instance is the listener handed to
     * providers, so it both receives and redistributes data.
     */
    private enum CustomBeyondarSensorManagerSingleton implements MasterSensorListener {
        INSTANCE;

        private Object mLock = new Object();
        /**
         * Duplicates are allowed: registering the same listener twice makes it receive each update
         * twice, and remove drops one occurrence.
         */
        private ArrayList<MasterSensorListener> mSensorsListener = new ArrayList<MasterSensorListener>();

        void registerSensorListener(MasterSensorListener sensorListener) {
            synchronized (mLock) {
                mSensorsListener.add(sensorListener);
            }
        }

        void unregisterSensorListener(MasterSensorListener sensorListener) {
            synchronized (mLock) {

                mSensorsListener.remove(sensorListener);
            }
        }

        @Override
        public void onDataUpdate(Quaternion quaternion, MatrixF4x4 matrix4x4) {

            // Updates where either value is null are dropped rather than forwarded. Listeners are
            // called while the lock is held, so registration from another thread waits until
            // dispatch finishes.
            if (matrix4x4 != null && quaternion != null) {
                synchronized (mLock) {
                    for (MasterSensorListener sensorListener : mSensorsListener) {
                        sensorListener.onDataUpdate(quaternion, matrix4x4);
                    }
                }
            }
        }
    }

    private CustomBeyondarSensorManager() {
        // Should not be instantiated
    }

    public static void registerSensorListener(MasterSensorListener sensorListener) {

        CustomBeyondarSensorManagerSingleton.INSTANCE.registerSensorListener(
                sensorListener);
    }

    public static void unregisterSensorListener(MasterSensorListener sensorListener) {

        CustomBeyondarSensorManagerSingleton.INSTANCE
                .unregisterSensorListener(sensorListener);
    }

    /**
     * Package-private, so only code in this package can attach a provider to the shared instance.
     */
    static void registerToProvider(OrientationProvider orientationProvider) {

        orientationProvider
                .setListener(CustomBeyondarSensorManagerSingleton.INSTANCE);
    }
}

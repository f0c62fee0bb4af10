/*
 * Static helpers for the AR module: SHA-1 hashing, building icon image paths under the app's files
 * directory, loading an icon font from assets, a great-circle distance estimate, and device checks
 * for sensors and location providers. Every method is independent and keeps no state. checkSensors
 * also reacts when sensors are missing: it shows a non-cancelable dialog whose OK button finishes
 * the calling Activity, so it must be given an Activity as its context.
 */
package com.alrador.armodule.Utilities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;

import androidx.appcompat.app.AlertDialog;

import com.alrador.armodule.R;

import org.apache.commons.codec.digest.DigestUtils;

import java.util.List;

public class Util {
    /**
     * Appended after the ImageType suffix when building icon file names in getIconTypeImagePath.
     */
    public static final String IMAGE_EXTENTION = ".png";

    /**
     * Suffixes for the different icon image types.
     */
    public interface ImageType {
        String NORMAL = "_normal";
        String SELECTED = "_selected";
    }

    /**
     * Computes the SHA-1 hex digest of the given string. <br>
     *
     * @param parameter - text to digest
     * @return Hex encoded SHA-1 digest
     */
    public static String sha1(String parameter) {
        return DigestUtils.shaHex(parameter);
    }


    public static String getIconTypeImagePath(Context context, String extra) {
        // The path is built as filesDir + "/images/" + extra + ".png", so passing "home" +
        // ImageType.SELECTED gives ".../files/images/home_selected.png"; the file itself is not
        // checked for existence.
        return context.getFilesDir().getAbsolutePath() + "/images/" + extra +IMAGE_EXTENTION;
    }

    public static Typeface smiityFont(Context context) {
       // A new Typeface is read from the asset on every call, so callers that draw often should
       // keep the result.
       return Typeface.createFromAsset(context.getAssets(), "fonts/smiity_icons.ttf");
    }

    public static double getDistanceBetweenPointsInMeters(double lat_a, double lng_a, double lat_b, double lng_b) {
        // degrees per radian
        double dr = 180 / Math.PI;
        // Uses the spherical law of cosines: each degree value is divided by dr to get radians,
        // and the three terms sum to the cosine of the central angle; acos turns that into an
        // angle, which is multiplied by a 6366000 m radius. For identical points the sum is
        // cos²lat + sin²lat = 1, so acos gives 0 m.
        return Math.acos(Math.cos(lat_a / dr) * Math.cos(lng_a / dr) * Math.cos(lat_b / dr) * Math.cos(lng_b / dr) +
                Math.cos(lat_a / dr) * Math.sin(lng_a / dr) * Math.cos(lat_b / dr) * Math.sin(lng_b / dr) +
                Math.sin(lat_a / dr) * Math.sin(lat_b / dr)) * 6366000;
    }

    /**
     * Method for checking gyroscope sensor<br>
     *
     * @return True if gyroscope is available
     */

    public static boolean checkGyroscope(SensorManager mSensorManager, Activity activity) {
        List<Sensor> list = mSensorManager.getSensorList(Sensor.TYPE_GYROSCOPE);
        // One gyroscope entry in the sensor list is enough to report support.
        if (list.size() > 0) {
            return true;
        }else {
            return false;
        }
    }

    /**
     * <p>
     * Method for checking sensors<br>
     *
     * @param context Activity context
     * @return True if supported devices are available
     */

    public static boolean checkSensors(final Context context) {
        PackageManager manager = context.getPackageManager();
        boolean compass = manager.hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS);
        boolean accelerometer = manager.hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER);
        // Both a compass and an accelerometer feature must be declared; either one missing leads
        // to the dialog.
        if (compass && accelerometer) {
            return true;
        } else {
            new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setTitle(R.string.semsors)
                    .setMessage(R.string.sensors_error)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ((Activity) context).finish();
                        }
                    })
                    .show();
            // show() does not block, so false is returned right away while the dialog is still
            // open.
            return false;
        }
    }

    public static boolean checkLocationEnabled(Activity activity) {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;

        try {
            gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
            // provider lookup failed; treat location as unavailable
            return false;
        }

        // Either the GPS or the network provider being enabled is enough to report location as on.
        return gps_enabled || network_enabled;
    }
}

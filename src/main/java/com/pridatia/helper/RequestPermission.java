/*
 * Wraps Android runtime permission handling for four groups (location, storage, Bluetooth and
 * camera) around one activity. Each check method stores its listener. On API 23 (M) and above it
 * then either reports success at once or starts a system request tagged with that group's request
 * code. Below API 23 it reports success without asking. The system's answer comes back through
 * onRequestPermissionsResult, which routes on the code to the listener stored by the matching
 * check, so a check must run first and the activity must pass its results in.
 */
package com.pridatia.helper;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

public class RequestPermission {

    private Activity activity;

    //    LOCATION
    private PermissionLocationListener locationListener;
    /**
     * The four request codes must stay distinct, because onRequestPermissionsResult tells the
     * groups apart by code alone; a result whose code matches none of them is ignored.
     */
    public final static int REQUESTCODE_PERMISSION_LOCATION = 4000;

    //    STORAGE
    private PermissionStorageListener storageListener;
    /**
     * Each group keeps only its latest listener, so a second check before the first result arrives
     * replaces the listener that will be told.
     */
    public final static int REQUESTCODE_PERMISSION_STORAGE = 4001;

    //    BLUETOOTH
    private PermissionBluetoothListener bluetoothListener;
    public final static int REQUESTCODE_PERMISSION_BLUETOOTH = 4002;

    //    CAMERA
    private PermissionCameraListener cameraListener;
    public final static int REQUESTCODE_PERMISSION_CAMERA = 4003;





    /**
     * A check never calls the Error method itself; Error runs only when a request's results come
     * back without the grant this class looks for.
     */
    public interface PermissionLocationListener{
        void onPermissionLocationSuccess();
        void onPermissionLocationError();
    }

    public interface PermissionStorageListener{
        void onPermissionStorageSuccess();
        void onPermissionStorageError();
    }

    public interface PermissionBluetoothListener{
        void onPermissionBluetoothSuccess();
        void onPermissionBluetoothError();
    }

    public interface PermissionCameraListener{
        void onPermissionCameraSuccess();
        void onPermissionCameraError();
    }

    public RequestPermission(Activity activity) {
        this.activity = activity;
    }

    //    ACCESS_FINE_LOCATION && ACCESS_COARSE_LOCATION
    public void checkPermissionLocation(PermissionLocationListener locationListener) {
        this.locationListener = locationListener;
        // Runtime permissions start at API 23 (M); below it there is nothing to request, so
        // success is reported directly.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // The request runs only when neither permission is held, and holding either one counts
            // as success; for example, coarse granted and fine not makes the && false, so the
            // listener succeeds at once.
            if (getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED && getActivity().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissionLocation();
            } else {
                this.locationListener.onPermissionLocationSuccess();
            }
        }else{
            this.locationListener.onPermissionLocationSuccess();
        }
    }

    //    READ_EXTERNAL_STORAGE && WRITE_EXTERNAL_STORAGE
    public void checkPermissionStorage(PermissionStorageListener listener) {
        this.storageListener = listener;
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // Same either-or rule: the request runs only when both write and read are missing.
            if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED && getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissionStorage();
            } else {
                this.storageListener.onPermissionStorageSuccess();
            }
        }else{
            this.storageListener.onPermissionStorageSuccess();
        }
    }

    //    BLUETOOTH && BLUETOOTH_ADMIN
    public void checkPermissionBluetooth(PermissionBluetoothListener listener) {
        this.bluetoothListener = listener;
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(Manifest.permission.BLUETOOTH)
                    != PackageManager.PERMISSION_GRANTED && getActivity().checkSelfPermission(Manifest.permission.BLUETOOTH_ADMIN)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissionBluetooth();
            } else {
                this.bluetoothListener.onPermissionBluetoothSuccess();
            }
        }else{
            this.bluetoothListener.onPermissionBluetoothSuccess();
        }
    }

    //    CAMERA
    public void checkPermissionCamera(PermissionCameraListener listener) {
        this.cameraListener = listener;
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // Only one permission is involved here, so there is no either-or rule; ActivityCompat
            // performs the same check.
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissionCamera();
            } else {
                this.cameraListener.onPermissionCameraSuccess();
            }
        }else{
            this.cameraListener.onPermissionCameraSuccess();
        }
    }

    private void requestPermissionLocation(){
        if( android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.M ) {
            // Both location permissions go in one dialog, and the grant array returns in this
            // order: fine at index 0, coarse at index 1, which the result handler relies on.
            getActivity().requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUESTCODE_PERMISSION_LOCATION);
        }else{
            locationListener.onPermissionLocationSuccess();
        }
    }

    private void requestPermissionStorage(){
        if( android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.M ) {
            // Write is listed first, so index 0 of the result, the only entry the handler reads
            // for storage, is the write grant.
            getActivity().requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUESTCODE_PERMISSION_STORAGE);
        }else{
            storageListener.onPermissionStorageSuccess();
        }
    }

    private void requestPermissionBluetooth(){
        if( android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.M ) {
            // BLUETOOTH is first, so its grant alone decides the result.
            getActivity().requestPermissions(new String[]{Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN}, REQUESTCODE_PERMISSION_BLUETOOTH);
        }else{
            storageListener.onPermissionStorageSuccess();
        }
    }

    private void requestPermissionCamera(){
        if( android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.M ) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, REQUESTCODE_PERMISSION_CAMERA);
        }else{
            storageListener.onPermissionStorageSuccess();
        }
    }

    // An interrupted request delivers empty results; treat it as denied
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each branch reads the listener field set by its own check, so that check must have run
        // on this same object before the result arrives.
        if (requestCode == REQUESTCODE_PERMISSION_LOCATION) {
            // Fine or coarse is enough, as in checkPermissionLocation
            if (grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED || grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
               // Example: results {DENIED, GRANTED} fail the index-0 test but pass the length > 1
               // test, so location succeeds.
               locationListener.onPermissionLocationSuccess();
            } else {
               locationListener.onPermissionLocationError();
            }
        } else if (requestCode == REQUESTCODE_PERMISSION_STORAGE) {
            // Only index 0 (write) is read, so results {DENIED, GRANTED} go to error.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                storageListener.onPermissionStorageSuccess();
            } else {
                storageListener.onPermissionStorageError();
            }
        } else if (requestCode == REQUESTCODE_PERMISSION_BLUETOOTH) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                bluetoothListener.onPermissionBluetoothSuccess();
            } else {
                bluetoothListener.onPermissionBluetoothError();
            }
        } else if (requestCode == REQUESTCODE_PERMISSION_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                cameraListener.onPermissionCameraSuccess();
            } else {
                cameraListener.onPermissionCameraError();
            }
        }
    }

    public Activity getActivity() {
        return activity;
    }

}

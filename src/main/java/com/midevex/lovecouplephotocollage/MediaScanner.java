package com.midevex.lovecouplephotocollage;

import android.media.MediaScannerConnection;

public class MediaScanner {
    /**
     * Has the system media scanner scan the file at path. save() passes false for isDirectory,
     * since it scans the one image it wrote.
     */
    public static void update(String path, boolean isDirectory) {
        // Null mime types let the scanner infer the type from the file extension. With a null
        // callback, there is no notice when the scan ends.
        MediaScannerConnection.scanFile(EditingActivity.appContext, new String[]{path}, null, null);
    }
}

package com.midevex.lovecouplephotocollage;

import java.io.File;

/**
 * Editor settings kept in statics, which outlive any one activity.
 */
public class FrameConfig {
    // The frame the editor opens with, 0 being frame1.
    public static int selectedFrame;
    // A temporary file that EditingActivity.tempFileDelete removes when it is set.
    public static File tempFile;
}

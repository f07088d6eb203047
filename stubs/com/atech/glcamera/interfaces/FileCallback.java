// Stand-in for GLCamera's FileCallback (com.atech.glcamera), which no registry serves: told of the
// file a recording was written to.
package com.atech.glcamera.interfaces;

import java.io.File;

public interface FileCallback {
    void onData(File file);
}

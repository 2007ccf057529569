// Stand-in for Luban's top.zibin.luban.OnCompressListener (library not served here).
package top.zibin.luban;

import java.io.File;

/**
 * Receives the outcome of {@link Luban#launch()} on the main thread.
 */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}

/* Stand-in for Luban 1.1 (top.zibin:Luban), not served by Maven Central: compression callbacks, on the main thread. */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}

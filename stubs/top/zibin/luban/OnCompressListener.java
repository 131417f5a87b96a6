/* Stand-in for the Luban image compressor's listener (top.zibin.luban.OnCompressListener): told on the main thread when
 * each loaded image starts compressing, when its compressed file is ready, or when it failed. */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}

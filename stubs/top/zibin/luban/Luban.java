/* Stand-in for the Luban image compressor (top.zibin.luban.Luban): compresses each loaded image into the target dir on
 * a background thread (files under ignoreBy KB are copied as they are; bigger ones are decoded with a sample size that
 * brings the longer side to at most MAX_SIDE pixels and re-encoded as JPEG), reporting each one to the listener on the
 * main thread. */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Luban {
    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 60;

    private final Context context;
    private final List<String> paths = new ArrayList<>();
    private int ignoreKb = 100;
    private String targetDir;
    private OnCompressListener listener;

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(String path) {
        paths.add(path);
        return this;
    }

    public Luban load(List<String> list) {
        paths.addAll(list);
        return this;
    }

    public Luban ignoreBy(int kb) {
        ignoreKb = kb;
        return this;
    }

    public Luban setTargetDir(String dir) {
        targetDir = dir;
        return this;
    }

    public Luban setCompressListener(OnCompressListener compressListener) {
        listener = compressListener;
        return this;
    }

    public void launch() {
        final Handler main = new Handler(Looper.getMainLooper());
        final List<String> todo = new ArrayList<>(paths);
        // With no target dir set, this stub writes straight into getCacheDir(), whereas Luban
        // writes into a luban_disk_cache folder under the cache dir.
        final File dir = targetDir != null ? new File(targetDir) : context.getCacheDir();
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (final String path : todo) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onStart();
                        }
                    });
                    try {
                        final File out = compress(new File(path), dir);
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) listener.onSuccess(out);
                            }
                        });
                    } catch (final Exception e) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) listener.onError(e);
                            }
                        });
                    }
                }
            }
        }, "luban-compress").start();
    }

    private File compress(File source, File dir) throws IOException {
        if (!source.isFile()) throw new IOException("No image file at " + source);
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("Cannot create " + dir);
        // A file at or under ignoreKb KB is copied into the target dir under a random UUID name,
        // whereas Luban hands back the source file itself unchanged.
        if (source.length() <= ignoreKb * 1024L) {
            String name = source.getName();
            int dot = name.lastIndexOf('.');
            File out = new File(dir, UUID.randomUUID() + (dot >= 0 ? name.substring(dot) : ""));
            try (InputStream in = new FileInputStream(source); OutputStream os = new FileOutputStream(out)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) os.write(buf, 0, n);
            }
            return out;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), options);
        // This stub simply doubles the sample size until the longer side fits within 1280 pixels,
        // whereas Luban computes the size with its own aspect-ratio rule.
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) sample *= 2;
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
        if (bitmap == null) throw new IOException("Cannot decode image " + source);
        File out = new File(dir, UUID.randomUUID() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, os)) {
                throw new IOException("Cannot encode " + source + " as JPEG");
            }
        } finally {
            bitmap.recycle();
        }
        return out;
    }
}

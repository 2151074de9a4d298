// Stand-in for vosk-android's StorageService (not served here), written from the app's calls: copies
// a model folder from the app's assets to its external files folder and opens it as a Model. The
// callbacks come later on the main thread.
package org.vosk.android;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;

import org.vosk.Model;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageService {

    public interface Callback<R> {
        void onComplete(R result);
    }

    private StorageService() {
    }

    // The asset folder sourcePath goes to <external files>/targetPath/sourcePath. A missing or
    // empty folder is reported as an IOException, before Model is ever used.
    public static void unpack(Context context, String sourcePath, String targetPath,
                              Callback<Model> onComplete, Callback<IOException> onError) {
        Handler main = new Handler(Looper.getMainLooper());
        File folder;
        try {
            folder = copyAssets(context, sourcePath, targetPath);
        } catch (IOException e) {
            main.post(() -> onError.onComplete(e));
            return;
        }
        ModelOpener.open(folder, main, onComplete, onError);
    }

    private static File copyAssets(Context context, String sourcePath, String targetPath)
            throws IOException {
        AssetManager assets = context.getAssets();
        String[] names = assets.list(sourcePath);
        if (names == null || names.length == 0) {
            throw new IOException("Asset folder " + sourcePath + " not found");
        }
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            throw new IOException("No external files folder");
        }
        File folder = new File(base, targetPath + "/" + sourcePath);
        copyFolder(assets, sourcePath, folder, names);
        return folder;
    }

    private static void copyFolder(AssetManager assets, String path, File folder, String[] names)
            throws IOException {
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot make " + folder);
        }
        for (String name : names) {
            String childPath = path + "/" + name;
            File child = new File(folder, name);
            String[] grandchildren = assets.list(childPath);
            if (grandchildren != null && grandchildren.length > 0) {
                copyFolder(assets, childPath, child, grandchildren);
            } else {
                // A name may itself hold a slash, so its own folder is made first.
                child.getParentFile().mkdirs();
                try (InputStream in = assets.open(childPath);
                     OutputStream out = new FileOutputStream(child)) {
                    in.transferTo(out);
                }
            }
        }
    }

    // Kept in its own class so that org.vosk.Model, which loads the native library, is only
    // loaded once a model folder has really been copied.
    private static class ModelOpener {

        static void open(File folder, Handler main, Callback<Model> onComplete,
                         Callback<IOException> onError) {
            try {
                Model model = new Model(folder.getAbsolutePath());
                main.post(() -> onComplete.onComplete(model));
            } catch (IOException e) {
                main.post(() -> onError.onComplete(e));
            }
        }
    }
}

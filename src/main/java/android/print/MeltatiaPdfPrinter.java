package android.print;

import android.os.Build;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.File;

/**
 * Lays out and writes a PrintDocumentAdapter's content to a PDF file.
 */
public class MeltatiaPdfPrinter {
    /**
     * Declared in package android.print so it can subclass the layout and write result callbacks,
     * whose constructors are not public.
     */
    public static final String TAG = "MeltatiaPdfPrinter";
    public final PrintAttributes attributes;
    public interface PrintCallback {
        void onSuccess(String path);
        void onFailure();
    }

    public MeltatiaPdfPrinter(PrintAttributes attributes) {
        this.attributes = attributes;
    }

    public void print(
        final PrintDocumentAdapter adapter,
        final File directory,
        final String outputFilename,
        final PrintCallback callback
    ) {
        // PrintDocumentAdapter printing needs API 19; on older versions this returns without
        // calling either callback method.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        // Layout must finish before anything is written, so the write is started only from
        // onLayoutFinished.
        adapter.onLayout(
            null,
            attributes,
            null,
            new PrintDocumentAdapter.LayoutResultCallback() {
                @Override
                public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        return;
                    }
                    // Writes every page into the descriptor from openFile; a file that could not
                    // be created or opened (null) is a failure, with nothing written.
                    final ParcelFileDescriptor destination = openFile(directory, outputFilename);
                    if (destination == null) {
                        callback.onFailure();
                        return;
                    }
                    adapter.onWrite(
                        new PageRange[]{PageRange.ALL_PAGES},
                        destination,
                        new CancellationSignal(),
                        new PrintDocumentAdapter.WriteResultCallback() {
                            @Override
                            public void onWriteCancelled() {
                                Log.e(TAG, "PDF print failed because it was cancelled.");
                                super.onWriteCancelled();
                                callback.onFailure();
                            }

                            @Override
                            public void onWriteFailed(CharSequence error) {
                                Log.e(TAG, "PDF print failed with error: " + error);
                                super.onWriteFailed(error);
                                callback.onFailure();
                            }

                            @Override
                            public void onWriteFinished(PageRange[] pages) {
                                super.onWriteFinished(pages);
                                // A write that reports no page ranges counts as a failure. The
                                // success path is rebuilt from the same directory and filename
                                // that openFile used.
                                if (pages.length > 0) {
                                    File outputFile = new File(directory, outputFilename);
                                    callback.onSuccess(outputFile.getAbsolutePath());
                                } else {
                                    Log.e(TAG, "PDF print write finished but there are no pages.");
                                    callback.onFailure();
                                }
                            }
                        }
                    );
                }

                // A layout that fails or is cancelled never writes: it is a failure.
                @Override
                public void onLayoutFailed(CharSequence error) {
                    callback.onFailure();
                }

                @Override
                public void onLayoutCancelled() {
                    callback.onFailure();
                }
            },
            null
        );
    }

    /**
     * Creates missing directories and the file, then opens it read-write. An existing file is
     * reused, since createNewFile only creates it when absent, and emptied first, so no bytes of an
     * earlier print are left after the new one. Any exception is logged and gives null.
     */
    public final ParcelFileDescriptor openFile(final File directory, final String outputFilename) {
        if (!directory.exists()) {
            directory.mkdirs();
        }
        File file = new File(directory, outputFilename);
        try {
            file.createNewFile();
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_TRUNCATE);
        } catch (Exception e) {
            Log.e(TAG, "Failed to open ParcelFileDescriptor", e);
        }
        return null;
    }
}

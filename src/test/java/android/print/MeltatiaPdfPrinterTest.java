/*
 * Drives MeltatiaPdfPrinter with TextAdapter, a PrintDocumentAdapter whose layout and write
 * outcomes depend on its text and pages, and gathers each callback result into a list through
 * print(). One test checks that a good document is written into a directory created on demand,
 * that its absolute path is reported, and that a shorter second document fully replaces the first.
 * The others check that a failed layout, a failed write, an empty page list or an unopenable
 * target each give exactly one failure.
 */
package android.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeltatiaPdfPrinterTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Writes the given text as its document, reporting the given pages; null text fails the
     * layout, null pages the write.
     */
    static class TextAdapter extends PrintDocumentAdapter {
        final String text;
        final PageRange[] pages;
        /**
         * Counts onWrite calls, so a test can tell whether the printer ever asked for a write.
         */
        int writes;

        TextAdapter(String text, PageRange[] pages) {
            this.text = text;
            this.pages = pages;
        }

        @Override
        public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
                             CancellationSignal signal, LayoutResultCallback callback, Bundle extras) {
            if (text == null) {
                callback.onLayoutFailed("no text");
                return;
            }
            // The layout always reports changed content, named doc.pdf, with no page count set.
            callback.onLayoutFinished(new PrintDocumentInfo.Builder("doc.pdf").build(), true);
        }

        @Override
        public void onWrite(PageRange[] ranges, ParcelFileDescriptor destination,
                            CancellationSignal signal, WriteResultCallback callback) {
            // Counted before the failure check, so a failed write is still counted.
            writes++;
            if (pages == null) {
                callback.onWriteFailed("broken");
                return;
            }
            // Writes the text straight to the destination's descriptor; the stream is closed
            // before onWriteFinished is called.
            try (FileOutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
                out.write(text.getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                callback.onWriteFailed(e.getMessage());
                return;
            }
            // Reports the adapter's own pages as written; an empty array here drives the third
            // failure case.
            callback.onWriteFinished(pages);
        }
    }

    /**
     * The list is read right after print returns, so the callbacks must have run by then for the
     * assertions to see them.
     */
    private List<String> print(PrintDocumentAdapter adapter, File dir) {
        List<String> results = new ArrayList<>();
        new MeltatiaPdfPrinter(new PrintAttributes.Builder().build()).print(adapter, dir, "out.pdf",
            new MeltatiaPdfPrinter.PrintCallback() {
                @Override
                public void onSuccess(String path) {
                    results.add(path);
                }

                @Override
                public void onFailure() {
                    results.add("failure");
                }
            });
        return results;
    }

    @Test
    public void writesTheDocumentIntoANewDirectoryAndReportsItsPath() throws Exception {
        // Neither a nor b exists yet, so print has to create both levels.
        File dir = new File(temp.getRoot(), "a/b");
        List<String> results = print(new TextAdapter("%PDF-1.4", new PageRange[]{PageRange.ALL_PAGES}), dir);

        File out = new File(dir, "out.pdf");
        assertEquals(List.of(out.getAbsolutePath()), results);
        assertEquals("%PDF-1.4", new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8));

        // A shorter document printed to the same name leaves nothing of the longer one.
        print(new TextAdapter("%PDF", new PageRange[]{PageRange.ALL_PAGES}), dir);
        assertEquals("%PDF", new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aFailedLayoutOrWriteOrOneWithNoPagesIsAFailure() {
        // Null text fails in the layout, before any write.
        assertEquals(List.of("failure"), print(new TextAdapter(null, null), temp.getRoot()));
        // Layout succeeds but null pages make the write fail.
        assertEquals(List.of("failure"), print(new TextAdapter("x", null), temp.getRoot()));
        assertEquals(List.of("failure"), print(new TextAdapter("x", new PageRange[0]), temp.getRoot()));
        // out.pdf is still present after these failures.
        assertTrue(new File(temp.getRoot(), "out.pdf").exists());
    }

    @Test
    public void aFileThatCannotBeOpenedIsAFailureWithNothingWritten() throws Exception {
        TextAdapter adapter = new TextAdapter("x", new PageRange[]{PageRange.ALL_PAGES});
        // The target's parent is a plain file, so the directory cannot be made, and the adapter is
        // never asked to write.
        assertEquals(List.of("failure"), print(adapter, new File(temp.newFile("plain"), "dir")));
        assertEquals(0, adapter.writes);
    }
}

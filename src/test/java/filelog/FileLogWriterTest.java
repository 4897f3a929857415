/*
 * Writes formatted log lines into a temporary folder and checks three behaviours. The pattern is
 * honoured, files roll over by size while keeping a bounded count, and files past the age limit
 * are deleted when the writer opens its file. Each test builds its own writer through the helper,
 * so no state is shared between tests beyond JUnit's fresh temporary folder.
 */
package filelog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ageretention.AgeRetentionPolicy;
import logfile.LogFile;
import logformat.LogFormatter;
import sizeretention.SizeRetentionPolicy;

public class FileLogWriterTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Size limits come from the caller. The age limit is fixed at 31449600000 ms, which is 364 ×
     * 86400000, so 364 days.
     */
    private FileLogWriter writer(long maxBytes, int maxFiles) {
        LogFormatter formatter = new LogFormatter();
        // Each placeholder in the pattern is filled by the part registered with the same token.
        formatter.pattern = "{d} {l}/{t}: {m}";
        List<LogFormatter.FormatPart> parts = new ArrayList<>();
        parts.add(new LogFormatter.DatePart("{d}", "yyyy-MM-dd HH:mm:ss.SSS"));
        parts.add(new LogFormatter.LevelPart("{l}", false));
        parts.add(new LogFormatter.ThreadPart("{t}"));
        parts.add(new LogFormatter.MessagePart("{m}"));
        formatter.parts = parts;
        FileLogWriter.Builder builder = new FileLogWriter.Builder();
        builder.directory = tmp.getRoot().getPath();
        builder.file = new LogFile("log.txt");
        builder.formatter = formatter;
        builder.sizeRetention = new SizeRetentionPolicy();
        builder.sizeRetention.maxBytes = maxBytes;
        builder.sizeRetention.maxFiles = maxFiles;
        builder.ageRetention = new AgeRetentionPolicy();
        builder.ageRetention.maxAgeMillis = 31449600000L;
        return new FileLogWriter(builder);
    }

    private String read(String name) throws Exception {
        return new String(Files.readAllBytes(new File(tmp.getRoot(), name).toPath()), "UTF-8");
    }

    @Test
    public void writesLinesInThePattern() throws Exception {
        // Level 3 is android.util.Log.DEBUG and shows as "D". The tag argument fills the {t} slot,
        // as the expected line shows.
        writer(5242880L, 20).write(3, "CyteVel", "[Main] started");
        // The file's contents double as the failure message. The pattern demands a millisecond
        // timestamp and a trailing newline.
        assertTrue(read("log.txt"), read("log.txt").matches(
                "\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3} D/CyteVel: \\[Main\\] started\n"));
    }

    @Test
    public void rollsOverBySizeAndKeepsMaxFiles() throws Exception {
        // 10 bytes is less than one formatted line, so every write rolls the current file over.
        FileLogWriter writer = writer(10, 3);
        for (int i = 1; i <= 5; i++) {
            // Level 6 (Log.ERROR) shows as "E".
            writer.write(6, "T", "line" + i);
        }
        // File.list gives no order, so the names are sorted before comparing.
        String[] names = tmp.getRoot().list();
        java.util.Arrays.sort(names);
        // Five writes with three files kept: line1 and line2 have been dropped. Each older line
        // has moved up one suffix: line3 to .2, line4 to .1, and line5 stays in log.txt.
        assertArrayEquals(new String[]{"log.txt", "log.txt.1", "log.txt.2"}, names);
        assertTrue(read("log.txt").endsWith("E/T: line5\n"));
        assertTrue(read("log.txt.1").endsWith("E/T: line4\n"));
        assertTrue(read("log.txt.2").endsWith("E/T: line3\n"));
    }

    @Test
    public void prunesFilesOlderThanMaxAgeOnOpen() throws Exception {
        File old = tmp.newFile("log.txt.4");
        File recent = tmp.newFile("log.txt.3");
        long now = System.currentTimeMillis();
        // One file sits a minute past the age limit and the other a minute inside it. The margin
        // keeps the outcome steady while the test runs.
        old.setLastModified(now - 31449600000L - 60000L);
        recent.setLastModified(now - 31449600000L + 60000L);
        // The first write opens log.txt, which is when pruning runs.
        writer(5242880L, 20).write(4, "T", "x");
        assertFalse(old.exists());
        assertTrue(recent.exists());
        assertEquals(true, new File(tmp.getRoot(), "log.txt").exists());
    }
}

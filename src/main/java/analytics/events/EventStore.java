/*
 * Persists serialized events as files in per-session directories, and lists stored session files
 * and session ids. All directories come from fileStore, and each dir field is cast to File where
 * it is used. Text goes through the static UTF-8 helpers writeFile and readFile. persistEvent
 * writes one file per call, then trims the session directory to the configured maximum by deleting
 * from the front of the sorted listing. eventCounter is shared by all calls on one instance and
 * advances atomically, so concurrent callers draw distinct values.
 */
package analytics.events;

import android.util.Log;

import ads.helpers.StringUtils;

import app.runnables.PreloadHolder;

import com.facebook.internal.h0_2;

import files.FileComparator;

import installation.SessionStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.NavigableSet;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;

import model.Event;

import serialization.EventSerializer;

/** A utility for storing events to disk. */
public final class EventStore {

  public static final int MAX_EVENTS_KEPT = 15;

  public static final Charset UTF8 = Charset.forName("UTF-8");
  public static final EventSerializer SERIALIZER = new EventSerializer();
  public static final FileComparator FILE_COMPARATOR = new FileComparator(1);
  public static final h0_2 FILE_FILTER = new h0_2(6);

  public final AtomicInteger eventCounter = new AtomicInteger(0);
  public final AnimationController fileStore;
  public final SessionStore eventSerializer;
  public final PreloadHolder sessionSettings;

  public EventStore(
      AnimationController fileStore, PreloadHolder sessionSettings,
      SessionStore eventSerializer) {
    this.fileStore = fileStore;
    this.sessionSettings = sessionSettings;
    this.eventSerializer = eventSerializer;
  }

  /**
   * The boolean from delete is ignored, so a file that cannot be removed is skipped silently and
   * the loop continues.
   */
  public static void deleteFiles(List<File> files) {
    for (File f : files) {
      f.delete();
    }
  }

  /**
   * Reads 8 KiB chunks into memory until read reports no more bytes, then decodes the whole buffer
   * as UTF-8 at once, so a character split across chunks still decodes; the stream closes even if
   * reading throws.
   */
  public static String readFile(File file) throws IOException {
    final byte[] bytes = new byte[8192];
    final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    try (FileInputStream fis = new FileInputStream(file)) {
      int read;
      while ((read = fis.read(bytes)) > 0) {
        buffer.write(bytes, 0, read);
      }
      return new String(buffer.toByteArray(), UTF8);
    }
  }

  /**
   * Overwrites any existing content because the stream opens without append; closing the writer
   * flushes the encoded text.
   */
  public static void writeFile(File file, String contents) throws IOException {
    try (OutputStreamWriter w = new OutputStreamWriter(new FileOutputStream(file), UTF8)) {
      w.write(contents);
    }
  }

  /** Returns all of the {@link File} paths for the stored sessions. */
  public ArrayList<File> getAllSessionFiles() {
    ArrayList<File> allSessionFiles = new ArrayList<>();
    allSessionFiles.addAll(
        AnimationController.safeArrayToList(((File) this.fileStore.currentReportsDir).listFiles()));
    allSessionFiles.addAll(
        AnimationController.safeArrayToList(((File) this.fileStore.additionalReportsDir).listFiles()));
    // Current and additional files are merged and sorted together, while legacy files are sorted
    // separately and appended, so every legacy file comes after all others.
    Collections.sort(allSessionFiles, FILE_COMPARATOR);

    List<File> legacySessionFiles =
        AnimationController.safeArrayToList(((File) this.fileStore.legacyReportsDir).listFiles());
    Collections.sort(legacySessionFiles, FILE_COMPARATOR);
    allSessionFiles.addAll(legacySessionFiles);

    return allSessionFiles;
  }

  /** Returns a set containing all of the stored session IDs. */
  public NavigableSet<String> getSessionIds() {
    final List<String> sessionDirs =
        AnimationController.safeArrayToList(((File) this.fileStore.sessionsDir).list());

    // TreeSet drops duplicate names and sorts naturally; descendingSet reverses that, e.g. {b, a,
    // c} iterates c, b, a.
    return new TreeSet<>(sessionDirs).descendingSet();
  }

  /** Write the given event data to disk. */
  public void persistEvent(Event event, String sessionId, boolean isLastEventInSession) {
    int maxEventLogsForSession = this.sessionSettings.getSettings().session.maxEvents;

    final String serializationResult = EventSerializer.ENCODER.encode(event);
    final String fileName = StringUtils.concat(
        "event",
        String.format(Locale.US, "", eventCounter.getAndIncrement()),
        isLastEventInSession ? "_" : "");
    // A failed write is only logged, and trimming below still runs.
    try {
      writeFile(this.fileStore.getSessionFile(sessionId, fileName), serializationResult);
    } catch (IOException e) {
      Log.w("FirebaseCrashlytics", "Could not persist event for session " + sessionId, e);
    }

    // Remove older files over a given max number
    final h0_2 eventFilter = new h0_2(7);
    final File sessionDir = new File((File) this.fileStore.sessionsDir, sessionId);
    sessionDir.mkdirs();
    final List<File> eventFiles =
        AnimationController.safeArrayToList(sessionDir.listFiles(eventFilter));

    Collections.sort(
        eventFiles,
        new FileComparator(2));

    // Deletes until at most maxEventLogsForSession files remain: 18 files with a limit of 15
    // removes the first three in sorted order, and a limit of zero removes every matching file.
    int remainingFiles = eventFiles.size();
    for (File eventFile : eventFiles) {
      if (remainingFiles <= maxEventLogsForSession) {
        break;
      }
      AnimationController.recursiveDelete(eventFile);
      remainingFiles--;
    }
  }
}

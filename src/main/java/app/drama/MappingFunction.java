/*
 * A single Function whose opcode selects one of several unrelated one-argument conversions. The
 * opcodes cover string trimming and case changes, conversions between cache records, content items
 * and their ids, and the ids of feedback topics and history entries. They also cover simple checks
 * on a topic adapter and on typed text, wrapping of drama info and tags, and resolving a Uri to a
 * local File. Each case casts the argument to the type it expects, so an argument of the wrong
 * type for its opcode fails with ClassCastException.
 */
package app.drama;

import android.app.Application;
import android.content.ContentUris;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.media.session.b_2;
import android.text.Editable;

import ads.helpers.ValueHelpers;

import app.content.model.ContentItem;
import app.content.model.ContentRecord;
import app.core3.AppContextHolder;
import app.core3.AppLogger;
import ids.IdDecoder;
import app.util.TextHelper;

import com.telterel.core.model.DramaHistoryInfo;
import com.welvelix.feedback.model.FeedbackTopicInfo;

import feedback.TopicAdapter;

import j.drama.play.jowosdk.entity.response.DramaInfo;
import j.drama.play.jowosdk.entity.response.TagInfo;

import jowo.DramaDataSource;
import jowo.TagItem;

import java.io.File;
import java.util.ArrayList;
import java.util.function.Function;

public final class MappingFunction implements Function {
  public final int opcode;

  public MappingFunction(int opcode) {
    this.opcode = opcode;
  }

  @Override
  public final Object apply(Object a) {
    switch (this.opcode) {
      case 0:
        try {
          return ((String) a).trim();
        } catch (NumberFormatException e) {
          DramaRecommendationController.log.error(null, e);
          return "";
        }
      case 1:
        // Ignores its argument and returns a new empty list on each call.
        return new ArrayList();
      case 2:
        // May return null when the record's JSON cannot be parsed.
        return DramaCacheConverter.cacheToDrama((ContentRecord) a);
      case 3:
        return ((ContentItem) a).getId();
      case 4:
        return ((ContentRecord) a).itemId;
      case 5:
        // Case mapping here and in opcode 6 uses the default locale.
        return ((String) a).toLowerCase();
      case 6:
        return ((String) a).toUpperCase();
      case 7:
        {
          // Resolves a content or file Uri to a local file; remote paths give null.
          Uri uri = (Uri) a;
          Application context = AppContextHolder.context;
          File file = null;
          if (uri != null) {
            String d0;
            // Document Uris are handled according to their authority, and for storage and media
            // documents the document id is split on ':'.
            if (DocumentsContract.isDocumentUri(context, uri)) {
              if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                String str2 = split[0];
                if ("primary".equalsIgnoreCase(str2)) {
                  // For example, the id primary:Download/a.mp4 becomes the external storage root
                  // followed by /Download/a.mp4.
                  d0 = Environment.getExternalStorageDirectory() + "/" + split[1];
                } else {
                  d0 = ValueHelpers.newBuilderConcat("/storage/", str2, "/").append(split[1]).toString();
                }
              } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                String d = DocumentsContract.getDocumentId(uri);
                AppLogger appLogger = TextHelper.LOG;
                boolean numericId;
                // The download id is parsed only to find out whether it is numeric; if parsing
                // fails, the error is logged and the Uri is queried as given.
                try {
                  Long.parseLong(d);
                  numericId = true;
                } catch (NumberFormatException e2) {
                  appLogger.error(null, e2);
                  numericId = false;
                }
                if (!numericId) {
                  d0 = b_2.T(context, uri, null, null);
                } else {
                  try {
                    // A numeric id is appended to the public downloads content Uri as its last
                    // path segment, so id 42 becomes its /42 child, and that Uri is passed to
                    // b_2.T.
                    d0 =
                        b_2.T(
                            context,
                            ContentUris.withAppendedId(
                                Uri.parse("content://downloads/public_downloads"),
                                Long.parseLong(d)),
                            null,
                            null);
                  } catch (NumberFormatException e3) {
                    d0 = b_2.T(context, uri, null, null);
                  }
                }
              } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                String[] split2 = DocumentsContract.getDocumentId(uri).split(":");
                String str = split2[0];
                // The part before ':' selects the image, video or audio collection; any other type
                // gives a null collection Uri.
                Uri contentUri =
                    "image".equals(str)
                        ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        : "video".equals(str)
                            ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                            : "audio".equals(str) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : null;
                // The part after ':' is the row id, which is matched through the _id selection.
                d0 = b_2.T(context, contentUri, "_id=?", new String[] {split2[1]});
              } else {
                d0 = null;
              }
            } else if ("content".equalsIgnoreCase(uri.getScheme())) {
              // For the photos provider the last path segment is taken as the path; every other
              // content Uri is passed to b_2.T.
              d0 = "com.google.android.apps.photos.content".equals(uri.getAuthority()) ? uri.getLastPathSegment() : b_2.T(context, uri, null, null);
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
              // A file Uri already carries the path.
              d0 = uri.getPath();
            } else {
              d0 = null;
            }
            // A path that is still a web address gives null, and so does any case that resolved no
            // path.
            if (d0 != null && !d0.startsWith("http://") && !d0.startsWith("https://")) {
              file = new File(d0);
            }
          }
          return file;
        }
      case 8:
        // Counts the set bits; for example, 11 (binary 1011) gives 3.
        return Integer.valueOf(Integer.bitCount(((Integer) a).intValue()));
      case 9:
        // True once at least one topic is selected.
        return Boolean.valueOf(!((TopicAdapter) a).selectedTopics.isEmpty());
      case 10:
        // True when the typed text has 10 or more characters; for example, 9 characters gives
        // false.
        return Boolean.valueOf(((Editable) a).length() >= 10);
      case 11:
        return ((FeedbackTopicInfo) a).topicId;
      case 12:
        return ((DramaHistoryInfo) a).dramaId;
      case 14:
        return IdDecoder.decode((String) a, "jowo");
      case 15:
        {
          DramaDataSource dramaDataSource = new DramaDataSource();
          // Wraps the info in a new data source object by setting its info field.
          dramaDataSource.info = (DramaInfo) a;
          return dramaDataSource;
        }
      case 16:
        return ((DramaInfo) a).getVid();
      default:
        // Any opcode not listed above is treated as a tag and wrapped in a TagItem.
        return new TagItem((TagInfo) a);
    }
  }
}

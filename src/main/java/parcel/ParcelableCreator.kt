/*
 * A single Parcelable.Creator serves many types, chosen by the integer type given at construction.
 * createFromParcel either delegates to the type's own CREATOR or constructor, or reads fields by
 * hand. newArray builds an array whose element type matches the same type code. Any code outside 0
 * to 29 falls to ActivityResult in both methods, so a created object and its arrays always agree.
 */
package parcel

import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.os.ResultReceiver
import androidx.activity.result.ActivityResult
import com.telterel.core.model.DramaFavoritesInfo
import com.telterel.core.model.DramaHistoryInfo
import com.telterel.core.model.EpisodeProgressInfo
import com.telterel.core.model.PlayProgressInfo
import com.welvelix.feedback.model.FeedbackTopicInfo
import com.google.android.exoplayer2.metadata.id3.ApicFrame
import com.google.android.exoplayer2.metadata.id3.BinaryFrame
import com.google.android.exoplayer2.metadata.id3.ChapterFrame
import com.google.android.exoplayer2.metadata.id3.ChapterTocFrame
import com.google.android.exoplayer2.metadata.id3.CommentFrame
import com.google.android.exoplayer2.metadata.id3.GeobFrame
import com.google.android.exoplayer2.metadata.id3.InternalFrame
import com.google.android.exoplayer2.metadata.id3.MlltFrame
import com.google.android.exoplayer2.metadata.id3.PrivFrame
import com.google.android.exoplayer2.metadata.id3.TextInformationFrame
import com.google.android.exoplayer2.metadata.id3.UrlLinkFrame
import com.google.android.exoplayer2.metadata.mp4.MdtaMetadataEntry
import com.google.android.exoplayer2.metadata.mp4.MotionPhotoMetadata
import com.google.android.exoplayer2.metadata.mp4.SmtaMetadataEntry
import com.google.android.exoplayer2.metadata.scte35.PrivateCommand
import com.google.android.exoplayer2.metadata.scte35.SpliceInsertCommand
import com.google.android.exoplayer2.metadata.scte35.SpliceNullCommand
import com.google.android.exoplayer2.metadata.scte35.SpliceScheduleCommand
import com.google.android.exoplayer2.metadata.scte35.TimeSignalCommand
import com.google.android.exoplayer2.metadata.vorbis.VorbisComment
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.offline.StreamKey
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import com.google.firebase.messaging.RemoteMessage
import io.bidmachine.iab.vast.processor.VastAd
import com.google.common.collect.ImmutableList as ItemLists

/**
 * Every call on this instance branches on this code.
 */
class ParcelableCreator(@JvmField val type: Int) : Parcelable.Creator<Any> {

    override fun createFromParcel(parcel: Parcel): Any {
        // For example, type 28 yields a StreamKey, while an unlisted type such as 30 reads an int
        // result code, then an int flag, and reads an Intent only when the flag is nonzero.
        return when (type) {
            28 -> StreamKey.CREATOR.createFromParcel(parcel)
            19 -> {
                // validateObjectHeader returns the end position of the object, and the loop reads
                // field headers until it reaches that position.
                val end = SafeParcelReader.validateObjectHeader(parcel)
                var bundle: Bundle? = null
                while (parcel.dataPosition() < end) {
                    val header = SafeParcelReader.readHeader(parcel)
                    // Only field 2 is kept, as the message Bundle, and other fields are skipped.
                    // If field 2 is absent the Bundle stays null, and if it repeats the last one
                    // wins.
                    if (SafeParcelReader.getFieldId(header) != 2) {
                        SafeParcelReader.skipUnknownField(parcel, header)
                    } else {
                        bundle = SafeParcelReader.createBundle(parcel, header)
                    }
                }
                // Checks that reading stopped exactly at the end position taken from the header.
                SafeParcelReader.ensureAtEnd(parcel, end)
                RemoteMessage(bundle)
            }
            // Built without reading the parcel, so it consumes no bytes.
            22 -> SpliceNullCommand()
            0 -> ResultReceiver.CREATOR.createFromParcel(parcel)
            1 -> {
                // Fields are read in the order they were written, and dramaId is read as a long
                // and stored as its decimal string, so 42 becomes "42".
                val info = DramaFavoritesInfo()
                info.dramaId = parcel.readLong().toString()
                info.dramaName = parcel.readString()
                info
            }
            2 -> {
                // Five values in fixed order: long id, string name, long timestamp, int
                // episodeIndex, int progress. Reading them in any other order mixes up the fields.
                val info = DramaHistoryInfo()
                info.dramaId = parcel.readLong().toString()
                info.dramaName = parcel.readString()
                info.timestamp = parcel.readLong()
                info.episodeIndex = parcel.readInt()
                info.progress = parcel.readInt()
                info
            }
            3 -> {
                // Same id and name prefix as type 2, then episodeIndex before a long position,
                // then progress.
                val info = EpisodeProgressInfo()
                info.dramaId = parcel.readLong().toString()
                info.dramaName = parcel.readString()
                info.episodeIndex = parcel.readInt()
                info.position = parcel.readLong()
                info.progress = parcel.readInt()
                info
            }
            4 -> {
                // Shortest layout: id, name and episodeIndex only.
                val info = PlayProgressInfo()
                info.dramaId = parcel.readLong().toString()
                info.dramaName = parcel.readString()
                info.episodeIndex = parcel.readInt()
                info
            }
            5 -> ApicFrame.CREATOR.createFromParcel(parcel)
            6 -> BinaryFrame.CREATOR.createFromParcel(parcel)
            7 -> ChapterFrame.CREATOR.createFromParcel(parcel)
            8 -> ChapterTocFrame.CREATOR.createFromParcel(parcel)
            9 -> CommentFrame.CREATOR.createFromParcel(parcel)
            10 -> GeobFrame.CREATOR.createFromParcel(parcel)
            11 -> InternalFrame.CREATOR.createFromParcel(parcel)
            12 -> MlltFrame.CREATOR.createFromParcel(parcel)
            13 -> PrivFrame.CREATOR.createFromParcel(parcel)
            14 -> {
                // The id and the values array must be non-null or !! throws NullPointerException;
                // the description may be null.
                val id = parcel.readString()!!
                val description = parcel.readString()
                val values = parcel.createStringArray()!!
                // The array is copied into an ImmutableList before the frame is built.
                TextInformationFrame(id, description, ItemLists.copyOf(values))
            }
            15 -> UrlLinkFrame.CREATOR.createFromParcel(parcel)
            16 -> MdtaMetadataEntry.CREATOR.createFromParcel(parcel)
            17 -> MotionPhotoMetadata.CREATOR.createFromParcel(parcel)
            18 -> SmtaMetadataEntry.CREATOR.createFromParcel(parcel)
            20 -> PrivateCommand.CREATOR.createFromParcel(parcel)
            21 -> SpliceInsertCommand.CREATOR.createFromParcel(parcel)
            23 -> SpliceScheduleCommand.CREATOR.createFromParcel(parcel)
            // Two longs, ptsTime then the playback position, in the write order.
            24 -> TimeSignalCommand.CREATOR.createFromParcel(parcel)
            25 -> VorbisComment.CREATOR.createFromParcel(parcel)
            // Reads itself from the parcel through its constructor rather than through a CREATOR.
            26 -> VastAd(parcel)
            27 -> DownloadRequest.CREATOR.createFromParcel(parcel)
            // topicId then topicName, in the write order.
            29 -> FeedbackTopicInfo(parcel.readString(), parcel.readString())
            else -> ActivityResult(parcel.readInt(), if (parcel.readInt() != 0) Intent.CREATOR.createFromParcel(parcel) else null)
        }
    }

    /**
     * Each branch returns an array typed for one class, cast to Array<Any?>. JVM arrays are
     * covariant, so the cast succeeds, but storing an object of another class in the array throws
     * ArrayStoreException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(i: Int): Array<Any?> {
        return when (type) {
            0 -> arrayOfNulls<ResultReceiver>(i)
            1 -> arrayOfNulls<DramaFavoritesInfo>(i)
            2 -> arrayOfNulls<DramaHistoryInfo>(i)
            3 -> arrayOfNulls<EpisodeProgressInfo>(i)
            4 -> arrayOfNulls<PlayProgressInfo>(i)
            5 -> arrayOfNulls<ApicFrame>(i)
            6 -> arrayOfNulls<BinaryFrame>(i)
            7 -> arrayOfNulls<ChapterFrame>(i)
            8 -> arrayOfNulls<ChapterTocFrame>(i)
            9 -> arrayOfNulls<CommentFrame>(i)
            10 -> arrayOfNulls<GeobFrame>(i)
            11 -> arrayOfNulls<InternalFrame>(i)
            12 -> arrayOfNulls<MlltFrame>(i)
            13 -> arrayOfNulls<PrivFrame>(i)
            14 -> arrayOfNulls<TextInformationFrame>(i)
            15 -> arrayOfNulls<UrlLinkFrame>(i)
            16 -> arrayOfNulls<MdtaMetadataEntry>(i)
            17 -> arrayOfNulls<MotionPhotoMetadata>(i)
            18 -> arrayOfNulls<SmtaMetadataEntry>(i)
            19 -> arrayOfNulls<RemoteMessage>(i)
            20 -> arrayOfNulls<PrivateCommand>(i)
            21 -> arrayOfNulls<SpliceInsertCommand>(i)
            22 -> arrayOfNulls<SpliceNullCommand>(i)
            23 -> arrayOfNulls<SpliceScheduleCommand>(i)
            24 -> arrayOfNulls<TimeSignalCommand>(i)
            25 -> arrayOfNulls<VorbisComment>(i)
            26 -> arrayOfNulls<VastAd>(i)
            27 -> arrayOfNulls<DownloadRequest>(i)
            28 -> arrayOfNulls<StreamKey>(i)
            29 -> arrayOfNulls<FeedbackTopicInfo>(i)
            else -> arrayOfNulls<ActivityResult>(i)
        } as Array<Any?>
    }
}

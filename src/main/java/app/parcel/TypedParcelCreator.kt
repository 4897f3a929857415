/*
 * Rebuilds objects from Android Parcels and makes typed arrays for them. The integer passed at
 * construction picks the type: kind values 0 to 28 each select one type, and every other value
 * selects IcyInfo. createFromParcel and newArray switch on kind with the same mapping, so one
 * instance produces elements and arrays of matching type. Most kinds hand the Parcel to the target
 * type's own constructor. The others read fields here in a fixed order that must match how they
 * were written, or walk a SafeParcelReader field stream. No state is kept between calls beyond
 * kind.
 */
package app.parcel

import ads_mobile_sdk.dg0
import ads_mobile_sdk.ei2
import ads_mobile_sdk.gi2
import ads_mobile_sdk.pk0
import ads_mobile_sdk.rs0
import ads_mobile_sdk.ts0
import android.media.MediaDescription
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.RatingCompat
import com.facebook.AccessToken
import com.facebook.AuthenticationToken
import com.facebook.AuthenticationTokenClaims
import com.facebook.AuthenticationTokenHeader
import com.facebook.FacebookRequestError
import com.facebook.GraphRequest
import com.facebook.Profile
import com.facebook.internal.j0_2
import com.facebook.login.CustomTabLoginMethodHandler
import com.facebook.login.DeviceAuthMethodHandler
import com.facebook.login.GetTokenLoginMethodHandler
import com.facebook.login.InstagramAppLoginMethodHandler
import com.facebook.login.KatanaProxyLoginMethodHandler
import com.facebook.login.LoginClient
import com.facebook.login.LoginMethodHandler
import com.facebook.login.WebViewLoginMethodHandler
import com.google.android.exoplayer2.metadata.dvbsi.AppInfoTable
import com.google.android.exoplayer2.metadata.emsg.EventMessage
import com.google.android.exoplayer2.metadata.flac.PictureFrame
import com.google.android.exoplayer2.metadata.flac.VorbisComment
import com.google.android.exoplayer2.metadata.icy.IcyHeaders
import com.google.android.exoplayer2.metadata.icy.IcyInfo
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader

/** Parcelable creator whose [kind] selects the type that is read and the array type that is made. */
class TypedParcelCreator(val kind: Int) : Parcelable.Creator<Any> {
    /**
     * Each branch must read exactly the bytes its writer produced, in the same order, because the
     * caller continues reading from the same Parcel position. Any kind outside 0 to 28, including
     * negatives, falls to the IcyInfo branch. Only the MediaDescriptionCompat branch can return
     * null.
     */
    override fun createFromParcel(parcel: Parcel): Any? {
        when(kind){
            0/*Parcelable.Creator<AppInfoTable>*/ -> {
                // The string is read before the int, although the constructor takes them in the
                // opposite order. Swapping these reads would misalign every later value in the
                // parcel.
                val stringValue = parcel.readString();
                // Taking the class of the non-null-asserted string throws a NullPointerException
                // when the parcel held a null string, so null never reaches the constructor.
                stringValue!!::class.java
                val intValue = parcel.readInt();
                return AppInfoTable(intValue, stringValue);
            }
            1/*Parcelable.Creator<MediaItem>*/ -> {
                // MediaItem reads its own fields, starting at the current parcel position.
                return MediaItem(parcel);
            }
            2/*Parcelable.Creator<MediaDescriptionCompat>*/ -> {
                // The parcel is first decoded as a framework MediaDescription, and every compat
                // argument below is taken from that object rather than from the parcel.
                val parcelObj = MediaDescription.CREATOR.createFromParcel(parcel);
                // A media URI stored in the extras takes the place of the framework one
                var mediaUri: Uri? = null
                // A null framework description yields a null result.
                if(parcelObj==null) return null;
                else return MediaDescriptionCompat(
                    android.support.v4.media.a_2.g(parcelObj),
                    android.support.v4.media.a_2.i(parcelObj),
                    android.support.v4.media.a_2.h(parcelObj),
                    android.support.v4.media.a_2.c(parcelObj),
                    android.support.v4.media.a_2.e(parcelObj),
                    android.support.v4.media.a_2.f(parcelObj),
                    android.support.v4.media.a_2.d(parcelObj).let {
                        // Null extras stay null; non-null extras go through c0 before the URI
                        // check.
                        if(it==null) it
                        else android.support.v4.media.session.b_2.c0(it)
                    }.let {
                        // This block runs before the last constructor argument is evaluated,
                        // because Kotlin evaluates arguments left to right. That ordering lets the
                        // last argument see the mediaUri assigned here.
                        if (it != null) {
                            mediaUri = it.getParcelable<Uri>("android.support.v4.media.description.MEDIA_URI")
                            if (mediaUri != null) {
                                // For example, extras holding only the URI and the flag have size
                                // 2 and contain the flag, so the extras become null. Extras with
                                // the URI and one unrelated key (size 2, no flag), or with three
                                // keys, keep the bundle and lose both internal keys.
                                if (!it.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG") || it.size() != 2) {
                                    it.remove("android.support.v4.media.description.MEDIA_URI")
                                    it.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG")
                                } else {
                                    // This returns from the let lambda only, so the extras
                                    // argument becomes null; createFromParcel itself does not
                                    // return here.
                                    return@let null
                                }
                            }
                        }
                        // Extras without a media URI are passed on unchanged.
                        it
                    },
                    if(mediaUri==null) android.support.v4.media.b_2.a(parcelObj)
                    else mediaUri)
                    .also { it.j = parcelObj }
            }
            3/*Parcelable.Creator<MediaMetadataCompat>*/ -> {
                return MediaMetadataCompat(parcel);
            }
            4/*Parcelable.Creator<RatingCompat>*/ -> {
                // The style is read as an int and then the value as a float, the same order as the
                // constructor's arguments.
                val ratingStyle = parcel.readInt();
                val ratingValue = parcel.readFloat();
                return RatingCompat(ratingStyle, ratingValue);
            }
            5/*Parcelable.Creator<dg0>*/ -> {
                // validateObjectHeader reads the object header and returns the absolute end
                // position, which bounds the field loop.
                val end = SafeParcelReader.validateObjectHeader(parcel);
                var stringDesc: String? = null
                // Each pass reads one field header and dispatches on its id. Fields may arrive in
                // any order, and an absent field keeps its default, here null.
                while (parcel.dataPosition() < end) {
                    val header = SafeParcelReader.readHeader(parcel);
                    when(SafeParcelReader.getFieldId(header)){
                        // Field ids not listed are skipped by their encoded length, so a stream
                        // with extra fields still parses.
                        1->stringDesc = SafeParcelReader.createString(parcel, header)
                        else->SafeParcelReader.skipUnknownField(parcel, header)
                    };
                }
                // ensureAtEnd throws a parse exception if reading stopped anywhere other than end,
                // which catches a size mismatch.
                SafeParcelReader.ensureAtEnd(parcel,end);
                // If field 1 is absent, dg0 is built with null.
                return dg0(stringDesc);
            }
            6/*Parcelable.Creator<ei2>*/ -> {
                // The ints default to 0 and the strings to null when their ids are missing.
                val end = SafeParcelReader.validateObjectHeader(parcel); var firstInt:Int = 0;var secondInt:Int = 0;var thirdInt:Int = 0;var firstString:String? = null;var secondString:String? = null;
                while (parcel.dataPosition() < end) {
                    val header = SafeParcelReader.readHeader(parcel);
                    when(SafeParcelReader.getFieldId(header)){
                        1 -> firstInt=SafeParcelReader.readInt(parcel, header)
                        2 -> secondInt=SafeParcelReader.readInt(parcel, header)
                        3 -> firstString=SafeParcelReader.createString(parcel, header)
                        4 -> secondString=SafeParcelReader.createString(parcel, header)
                        // Field 5 supplies the third int, so the constructor order (ids 1, 2, 5,
                        // 3, 4) differs from the id order.
                        5 -> thirdInt=SafeParcelReader.readInt(parcel, header)
                        else -> SafeParcelReader.skipUnknownField(parcel, header)
                    };
                }
                SafeParcelReader.ensureAtEnd(parcel, end)
                return ei2(firstInt,secondInt,thirdInt,firstString,secondString);
            }
            7/*Parcelable.Creator<gi2>*/ -> {
                // The ints default to 0 and the byte array to null when absent.
                val end = SafeParcelReader.validateObjectHeader(parcel);var firstInt:Int = 0; var bytes: ByteArray? = null; var secondInt:Int = 0;
                while (parcel.dataPosition() < end) {
                    val header = SafeParcelReader.readHeader(parcel)
                    when (SafeParcelReader.getFieldId(header)) {
                        1 ->firstInt=SafeParcelReader.readInt(parcel, header)
                        2 ->bytes = SafeParcelReader.createByteArray(parcel, header)
                        3 ->secondInt = SafeParcelReader.readInt(parcel, header)
                        else -> SafeParcelReader.skipUnknownField(parcel, header)
                    };
                }
                SafeParcelReader.ensureAtEnd(parcel, end)
                // The bytes from field 2 come first in the constructor, ahead of the ints from
                // fields 1 and 3.
                return gi2(bytes,firstInt,secondInt)
            }
            8/*Parcelable.Creator<pk0>*/ -> {
                // The string defaults to null and the int to 0.
                val end = SafeParcelReader.validateObjectHeader(parcel);var stringValue:String? = null;var intValue:Int = 0;
                while (parcel.dataPosition() < end) {
                    val header = SafeParcelReader.readHeader(parcel)
                    when (SafeParcelReader.getFieldId(header)) {
                        1 ->stringValue=SafeParcelReader.createString(parcel, header)
                        2 ->intValue = SafeParcelReader.readInt(parcel, header)
                        else -> SafeParcelReader.skipUnknownField(parcel, header)
                    };
                }
                SafeParcelReader.ensureAtEnd(parcel, end)
                // The constructor order matches the id order: field 1 string, then field 2 int.
                return pk0(stringValue,intValue)
            }
            9/*Parcelable.Creator<rs0>*/ -> {
                // Field 1 defaults to 0, and fields 2 and 3 default to null.
                val end = SafeParcelReader.validateObjectHeader(parcel);var intValue:Int = 0;var firstString:String? = null;var secondString:String? = null;
                while (parcel.dataPosition() < end) {
                    val header = SafeParcelReader.readHeader(parcel)
                    when (SafeParcelReader.getFieldId(header)) {
                        1 ->intValue=SafeParcelReader.readInt(parcel, header)
                        2 ->firstString = SafeParcelReader.createString(parcel, header)
                        3 ->secondString = SafeParcelReader.createString(parcel, header)
                        else -> SafeParcelReader.skipUnknownField(parcel, header)
                    };
                }
                SafeParcelReader.ensureAtEnd(parcel, end)
                // The arguments follow id order 1, 2, 3.
                return rs0(intValue,firstString,secondString)
            }
            10/*Parcelable.Creator<ts0>*/ -> {
                // Absent fields leave 0 and null.
                val end = SafeParcelReader.validateObjectHeader(parcel);var intValue:Int = 0;var bytes:ByteArray? = null;
                while (parcel.dataPosition() < end) {
                    val header = SafeParcelReader.readHeader(parcel)
                    when (SafeParcelReader.getFieldId(header)) {
                        1 ->intValue=SafeParcelReader.readInt(parcel, header)
                        2 -> bytes= SafeParcelReader.createByteArray(parcel, header)
                        else -> SafeParcelReader.skipUnknownField(parcel, header)
                    };
                }
                SafeParcelReader.ensureAtEnd(parcel, end)
                // The arguments follow id order: the field 1 int, then the field 2 bytes.
                return ts0(intValue,bytes)
            }
            11/*Parcelable.Creator<EventMessage>*/ -> {
                // From here to the end, every type reads itself from the parcel except
                // FacebookRequestError and LoginClient, which are read field by field.
                return EventMessage(parcel);
            }
            12/*Parcelable.Creator<PictureFrame>*/ -> {
                return PictureFrame(parcel);
            }
            13/*Parcelable.Creator<VorbisComment>*/ -> {
                return VorbisComment(parcel);
            }
            14/*Parcelable.Creator<AccessToken>*/ -> {
                return AccessToken(parcel);
            }
            15/*Parcelable.Creator<AuthenticationToken>*/ -> {
                return AuthenticationToken(parcel);
            }
            16/*Parcelable.Creator<AuthenticationTokenClaims>*/ -> {
                return AuthenticationTokenClaims(parcel);
            }
            17/*Parcelable.Creator<AuthenticationTokenHeader>*/ -> {
                return AuthenticationTokenHeader(parcel);
            }
            18/*Parcelable.Creator<FacebookRequestError>*/ -> {
                // Three ints are read first, then four strings, each in writing order. The last
                // three arguments are fixed as null, null and false, so they are never restored
                // from the parcel.
                return FacebookRequestError(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    null,
                    null,
                    false,
                );
            }
            19/*Parcelable.Creator<ParcelableResourceWithMimeType>*/ -> {
                // The resource is rebuilt with Parcelable as its type argument, whatever it held
                // when written.
                return GraphRequest.ParcelableResourceWithMimeType<Parcelable>(parcel);
            }
            20/*Parcelable.Creator<Profile>*/ -> {
                return Profile(parcel);
            }
            21/*Parcelable.Creator<CustomTabLoginMethodHandler>*/ -> {
                return CustomTabLoginMethodHandler(parcel);
            }
            22/*Parcelable.Creator<DeviceAuthMethodHandler>*/ -> {
                return DeviceAuthMethodHandler(parcel);
            }
            23/*Parcelable.Creator<GetTokenLoginMethodHandler>*/ -> {
                return GetTokenLoginMethodHandler(parcel);
            }
            24/*Parcelable.Creator<InstagramAppLoginMethodHandler>*/ -> {
                return InstagramAppLoginMethodHandler(parcel);
            }
            25/*Parcelable.Creator<KatanaProxyLoginMethodHandler>*/ -> {
                return KatanaProxyLoginMethodHandler(parcel);
            }
            26/*Parcelable.Creator<LoginClient>*/ -> {
                // Fields are filled in read order below. c starts at -1 and is replaced by the int
                // read after the handler array.
                val client = LoginClient();
                client.c = -1;
                // Handlers are loaded with the LoginMethodHandler class loader, and a null array
                // becomes an empty one.
                val parcelables: Array<Parcelable> = parcel.readParcelableArray(
                    LoginMethodHandler::class.java.classLoader
                ) ?: arrayOf()
                // Elements that are not LoginMethodHandler become null and are dropped, so the
                // result can be shorter than the parcel's array. For example, three elements with
                // one foreign type give two handlers.
                val handlers = Array<LoginMethodHandler?>(parcelables.size) { i ->
                    parcelables[i].let { if (it is LoginMethodHandler) it else null }
                }.map {
                    if (it != null) {
                        // Each kept handler gets this client in its c field before the client's
                        // own fields are set.
                        it.c = client
                    }
                    it
                }.mapNotNull { it }.toTypedArray()
                client.b = handlers;
                // This int must be read after the handler array to match the write order; it
                // replaces the -1 set above.
                client.c = parcel.readInt();
                // Read with the Request class loader; a null parcelable leaves h null.
                client.h = parcel.readParcelable(LoginClient.Request::class.java.classLoader)
                // Two maps follow in order. A null result from E stays null; otherwise it is
                // copied into a new mutable map.
                client.i = j0_2.E(parcel)?.toMutableMap()
                client.j = j0_2.E(parcel)?.toMutableMap()
                // The client is returned with its handlers already pointing back to it.
                return client;
            }
            27/*Parcelable.Creator<WebViewLoginMethodHandler>*/ -> {
                return WebViewLoginMethodHandler(parcel);
            }
            28/*Parcelable.Creator<IcyHeaders>*/ -> {
                return IcyHeaders(parcel);
            }
            else/*Parcelable.Creator<IcyInfo>*/ ->
            {
                // Reached for every kind outside 0 to 28.
                return IcyInfo(parcel);
            }
        }
    }
    /**
     * Returns an array of the given size filled with nulls and typed to the class that kind
     * selects. It uses the same mapping as createFromParcel, so the array matches the elements
     * that method produces.
     */
    override fun newArray(size: Int): Array<out Any?> {
        when(kind){
            0/*Parcelable.Creator<AppInfoTable>*/ -> {
                return arrayOfNulls<AppInfoTable>(size);
            }
            1/*Parcelable.Creator<MediaItem>*/ -> {
                return arrayOfNulls<MediaItem>(size);
            }
            2/*Parcelable.Creator<MediaDescriptionCompat>*/ -> {
                return arrayOfNulls<MediaDescriptionCompat>(size);
            }
            3/*Parcelable.Creator<MediaMetadataCompat>*/ -> {
                return arrayOfNulls<MediaMetadataCompat>(size);
            }
            4/*Parcelable.Creator<RatingCompat>*/ -> {
                return arrayOfNulls<RatingCompat>(size);
            }
            5/*Parcelable.Creator<dg0>*/ -> {
                return arrayOfNulls<dg0>(size);
            }
            6/*Parcelable.Creator<ei2>*/ -> {
                return arrayOfNulls<ei2>(size);
            }
            7/*Parcelable.Creator<gi2>*/ -> {
                return arrayOfNulls<gi2>(size);
            }
            8/*Parcelable.Creator<pk0>*/ -> {
                return arrayOfNulls<pk0>(size);
            }
            9/*Parcelable.Creator<rs0>*/ -> {
                return arrayOfNulls<rs0>(size);
            }
            10/*Parcelable.Creator<ts0>*/ -> {
                return arrayOfNulls<ts0>(size);
            }
            11/*Parcelable.Creator<EventMessage>*/ -> {
                return arrayOfNulls<EventMessage>(size);
            }
            12/*Parcelable.Creator<PictureFrame>*/ -> {
                return arrayOfNulls<PictureFrame>(size);
            }
            13/*Parcelable.Creator<VorbisComment>*/ -> {
                return arrayOfNulls<VorbisComment>(size);
            }
            14/*Parcelable.Creator<AccessToken>*/ -> {
                return arrayOfNulls<AccessToken>(size);
            }
            15/*Parcelable.Creator<AuthenticationToken>*/ -> {
                return arrayOfNulls<AuthenticationToken>(size);
            }
            16/*Parcelable.Creator<AuthenticationTokenClaims>*/ -> {
                return arrayOfNulls<AuthenticationTokenClaims>(size);
            }
            17/*Parcelable.Creator<AuthenticationTokenHeader>*/ -> {
                return arrayOfNulls<AuthenticationTokenHeader>(size);
            }
            18/*Parcelable.Creator<FacebookRequestError>*/ -> {
                return arrayOfNulls<FacebookRequestError>(size);
            }
            19/*Parcelable.Creator<ParcelableResourceWithMimeType>*/ -> {
                // The element type is star-projected, so the array accepts the resource with any
                // type argument.
                return arrayOfNulls<GraphRequest.ParcelableResourceWithMimeType<*>>(size);
            }
            20/*Parcelable.Creator<Profile>*/ -> {
                return arrayOfNulls<Profile>(size);
            }
            21/*Parcelable.Creator<CustomTabLoginMethodHandler>*/ -> {
                return arrayOfNulls<CustomTabLoginMethodHandler>(size);
            }
            22/*Parcelable.Creator<DeviceAuthMethodHandler>*/ -> {
                return arrayOfNulls<DeviceAuthMethodHandler>(size);
            }
            23/*Parcelable.Creator<GetTokenLoginMethodHandler>*/ -> {
                return arrayOfNulls<GetTokenLoginMethodHandler>(size);
            }
            24/*Parcelable.Creator<InstagramAppLoginMethodHandler>*/ -> {
                return arrayOfNulls<InstagramAppLoginMethodHandler>(size);
            }
            25/*Parcelable.Creator<KatanaProxyLoginMethodHandler>*/ -> {
                return arrayOfNulls<KatanaProxyLoginMethodHandler>(size);
            }
            26/*Parcelable.Creator<LoginClient>*/ -> {
                return arrayOfNulls<LoginClient>(size);
            }
            27/*Parcelable.Creator<WebViewLoginMethodHandler>*/ -> {
                return arrayOfNulls<WebViewLoginMethodHandler>(size);
            }
            28/*Parcelable.Creator<IcyHeaders>*/ -> {
                return arrayOfNulls<IcyHeaders>(size);
            }
            else/*Parcelable.Creator<IcyInfo>*/ ->
            {
                // Any kind outside 0 to 28 gets an IcyInfo array, as in createFromParcel.
                return arrayOfNulls<IcyInfo>(size);
            }
        }
    }
}

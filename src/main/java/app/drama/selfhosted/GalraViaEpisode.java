/*
 * Presents one episode by pairing the series JSON, which supplies title, id, counts, cover and
 * dubbing, with the episode JSON, which supplies number, expiry, playback and subtitle data.
 * getVideoUrl picks a playback URL through an ordered chain: an HLS video_url, then the videos
 * list ranked by a remotely configured resolution priority, then any entry with a URL, then
 * fallback_video_url, then video_url. The subtitle getters answer only for episodes whose
 * variant_type is "subtitle".
 */
package app.drama.selfhosted;

import android.text.TextUtils;

import drama.EpisodeBase;

import app.core3.AppLogger;

import org.json.JSONArray;
import org.json.JSONObject;

import galravia.PlaybackLog;
import galravia.ResolutionDefaults;

import config.RemoteConfig;

import ids.IdNormalizer;

public final class GalraViaEpisode extends EpisodeBase {
    public final JSONObject episodeData;
    public final JSONObject seriesData;

    public GalraViaEpisode(JSONObject seriesData, JSONObject episodeData) {
        super();
        this.seriesData = seriesData;
        this.episodeData = episodeData;
    }

    @Override
    public final int getActualEpisodeCount() {
        AppLogger log = GalraVia.log;
        // Same -1 clamping as GalraVia, but here no cache-validity check is applied.
        return Math.max(-1, this.seriesData.optInt("actual_episode_count", -1));
    }

    @Override
    public final int getEpisodeCount() {
        // Unlike GalraVia, there is no fallback to a "count" key.
        return this.seriesData.optInt("episode_count", 0);
    }

    @Override
    public final String getSource() {
        return "self";
    }

    @Override
    public final int getEpisodeNumber() {
        return this.episodeData.optInt("episode_number", 0);
    }

    @Override
    public final String getTitle() {
        return this.seriesData.optString("name");
    }

    @Override
    public final Object getRawData() {
        return this.episodeData;
    }

    @Override
    public final String getId() {
        // Taken from the series data, so every episode of a series returns the same id.
        return IdNormalizer.normalize(this.seriesData.optString("id"));
    }

    @Override
    public final String getCoverUrl() {
        return this.seriesData.optString("thumbnail_url", this.seriesData.optString("cover_v"));
    }

    @Override
    public final boolean isDubbed() {
        return this.seriesData.optInt("is_dubbed", 0) == 1;
    }

    @Override
    public final boolean isExpired() {
        return EpisodeBase.isExpiredAt(this.episodeData.optLong("expires_at", 0L));
    }

    /**
     * Never returns null; "" means no source was found. Example: with priority ["1080p","720p"]
     * and videos [{720p,"a"},{1080p,""},{1080p,"b"}], the first 1080p entry has no URL, so "b" is
     * never seen, and 720p yields "a".
     */
    public final String getVideoUrl() {
        AppLogger logger = PlaybackLog.log;
        JSONObject jSONObject = this.episodeData;
        String videoUrl = null;
        // The stream type is compared case-insensitively; any type other than HLS skips straight
        // to the videos list.
        if ("hls".equalsIgnoreCase(jSONObject.optString("stream_type", ""))) {
            String optString = jSONObject.optString("video_url", null);
            if (!TextUtils.isEmpty(optString)) {
                videoUrl = optString;
            } else {
                // An HLS stream with an empty URL does not fail; it falls through to the lower
                // steps.
                logger.warn("stream_type is hls but video_url is empty, fallback to mp4", null);
            }
        }
        if (videoUrl == null) {
            JSONArray optJSONArray = jSONObject.optJSONArray("videos");
            if (optJSONArray != null) {
                // The priority order can be changed by remote config; ResolutionDefaults.PRIORITY
                // applies when no value is set.
                String[] stringArray = RemoteConfig.get().getStringArray("app", "SelfPlayResolutionPriority", ResolutionDefaults.PRIORITY);
                int length = stringArray.length;
                int i3 = 0;
                while (true) {
                    if (i3 >= length) {
                        // No preferred resolution gave a URL: take the first entry that has one
                        int i4 = 0;
                        while (true) {
                            if (i4 >= optJSONArray.length()) {
                                break;
                            }
                            Object optJSONObject = optJSONArray.opt(i4);
                            String optString2 = (optJSONObject instanceof JSONObject) ? ((JSONObject) optJSONObject).optString("url", null) : null;
                            if (!TextUtils.isEmpty(optString2)) {
                                videoUrl = optString2;
                                break;
                            }
                            i4++;
                        }
                        break;
                    } else {
                        String str = stringArray[i3];
                        int i5 = 0;
                        while (true) {
                            if (i5 >= optJSONArray.length()) {
                                break;
                            }
                            Object optJSONObject2 = optJSONArray.opt(i5);
                            if (optJSONObject2 instanceof JSONObject) {
                                JSONObject jSONObject2 = (JSONObject) optJSONObject2;
                                // Resolutions are matched case-insensitively against the current
                                // priority label.
                                if (str.equalsIgnoreCase(jSONObject2.optString("resolution", ""))) {
                                    String optString3 = jSONObject2.optString("url", null);
                                    if (TextUtils.isEmpty(optString3)) {
                                        optString3 = null;
                                    }
                                    if (!TextUtils.isEmpty(optString3)) {
                                        videoUrl = optString3;
                                    }
                                    // Only the first entry of a resolution is considered
                                    break;
                                }
                            }
                            i5++;
                        }
                        // Stops at the first priority label that produced a URL.
                        if (!TextUtils.isEmpty(videoUrl)) {
                            break;
                        }
                        i3++;
                    }
                }
            }
            // Reached only when the videos list is missing or none of its entries has a URL; a
            // top-level video_url is accepted here whatever the stream type.
            if (videoUrl == null) {
                String optString4 = jSONObject.optString("fallback_video_url", null);
                if (TextUtils.isEmpty(optString4)) {
                    String optString5 = jSONObject.optString("video_url", null);
                    if (!TextUtils.isEmpty(optString5)) {
                        videoUrl = optString5;
                    }
                } else {
                    videoUrl = optString4;
                }
            }
        }
        return videoUrl != null ? videoUrl : "";
    }

    public final String getSubtitleFormat() {
        // Non-subtitle variants get "" even when subtitle keys exist.
        if (!isSubtitle()) {
            return "";
        }
        JSONObject jSONObject = this.episodeData;
        JSONArray optJSONArray = jSONObject.optJSONArray("subtitles");
        JSONObject optJSONObject = optJSONArray != null ? optJSONArray.optJSONObject(0) : null;
        // Only the first subtitles entry is read; its format is used if non-empty, else the
        // top-level "subtitle_format", else "".
        return (optJSONObject == null || !(!optJSONObject.optString("format", "").isEmpty())) ? jSONObject.optString("subtitle_format", "") : optJSONObject.optString("format", "");
    }

    public final String getSubtitleUrl() {
        if (!isSubtitle()) {
            return "";
        }
        JSONObject jSONObject = this.episodeData;
        JSONArray optJSONArray = jSONObject.optJSONArray("subtitles");
        JSONObject optJSONObject = optJSONArray != null ? optJSONArray.optJSONObject(0) : null;
        // Same precedence as the format: the first entry's "url", then "subtitle_url", then "".
        return (optJSONObject == null || !(!optJSONObject.optString("url", "").isEmpty())) ? jSONObject.optString("subtitle_url", "") : optJSONObject.optString("url", "");
    }

    public final boolean isSubtitle() {
        // Case-insensitive, so "Subtitle" also matches.
        return "subtitle".equalsIgnoreCase(this.episodeData.optString("variant_type", ""));
    }
}

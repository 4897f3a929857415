/*
 * Pairs a drama JSON object with one of its episode objects and exposes them as a ContentSummary.
 * Drama-level values such as id, episode count, dubbing flag and cover come from the drama object,
 * and per-episode values come from the episode object. The subtitle getters answer only for
 * subtitle variants. getVideoUrl picks a playable URL through a chain of fallbacks, ordered by a
 * resolution priority list from remote config.
 */
package drama.self;

import android.text.TextUtils;

import app.content.model.ContentSummary;
import app.remoteconfig.RemoteConfig;
import app.holder2.TaggedHolder;
import app.signing.DefaultResolutions;
import app.signing.PlayerLog;
import ids.IdDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SelfEpisode extends ContentSummary {

    public final JSONObject drama;
    public final JSONObject episode;

    public SelfEpisode(JSONObject drama, JSONObject episode) {
        this.drama = drama;
        this.episode = episode;
    }

    @Override
    public String getPrimaryId() {
        return IdDecoder.decode(drama.optString("id"));
    }

    @Override
    public String getSecondaryId() {
        return "self";
    }

    @Override
    public int getPosition() {
        // Position is the drama's total episode count, not this episode's number, which getVersion
        // reads.
        return drama.optInt("episode_count", 0);
    }

    @Override
    public int getVersion() {
        return episode.optInt("episode_number", 0);
    }

    @Override
    public Object getPayload() {
        return episode;
    }

    @Override
    public boolean isLocked() {
        // A missing "expires_at" passes 0 to the inherited timestamp check.
        return isTimestampReached(episode.optLong("expires_at", 0));
    }

    @Override
    public boolean isPremium() {
        return drama.optInt("is_dubbed", 0) == 1;
    }

    @Override
    public String getHeading() {
        return drama.optString("thumbnail_url", drama.optString("cover_v"));
    }

    @Override
    public String getSlug() {
        return drama.optString("name");
    }

    public boolean isSubtitleVariant() {
        // Case-insensitive, so "Subtitle" also qualifies; a missing key never does.
        return "subtitle".equalsIgnoreCase(episode.optString("variant_type", ""));
    }

    public String getSubtitleUrl() {
        if (!isSubtitleVariant())
            return "";

        // Only the first "subtitles" entry is read; an empty or missing "url" there falls back to
        // the flat "subtitle_url", and to "" when that is absent too.
        JSONArray jsonArray = episode.optJSONArray("subtitles");
        JSONObject subtitle = jsonArray != null ? jsonArray.optJSONObject(0) : null;
        String url = subtitle != null ? subtitle.optString("url", "") : "";
        if (!url.isEmpty())
            return url;

        url = episode.optString("subtitle_url", "");
        return url;
    }

    public String getSubtitleFormat() {
        if (!isSubtitleVariant())
            return "";

        // Same lookup order as getSubtitleUrl, so URL and format can come from different sources
        // when the first entry sets only one of them.
        JSONArray jsonArray = episode.optJSONArray("subtitles");
        JSONObject subtitle = jsonArray != null ? jsonArray.optJSONObject(0) : null;
        String format = subtitle != null ? subtitle.optString("format", "") : "";
        if (!format.isEmpty())
            return format;

        format = episode.optString("subtitle_format", "");
        return format;
    }

    public String getVideoUrl() {
        String videoUrl = null;

        // An HLS stream uses "video_url" directly; if that is empty the method logs and continues
        // with the MP4 lookup below.
        if ("hls".equalsIgnoreCase(episode.optString("stream_type", ""))) {
            videoUrl = episode.optString("video_url", null);
            if (!TextUtils.isEmpty(videoUrl)) {
                return videoUrl;
            }
            PlayerLog.LOG.error("stream_type is hls but video_url is empty, fallback to mp4", null);
        }

        JSONArray videos = episode.optJSONArray("videos");

        if (videos != null) {
            RemoteConfig config = RemoteConfig.getInstance();
            // DefaultResolutions.defaults is passed as the default for the remote-config priority
            // list.
            String[] resolutions = config.getStringArrayByKey(new TaggedHolder("app", new String[]{"SelfPlayResolutionPriority"}), DefaultResolutions.defaults);
            for (String res : resolutions) {
                String temp = null;

                // only the first video with this resolution is considered
                for (int i = 0; i < videos.length(); i++) {
                    Object obj = videos.opt(i);
                    if (!(obj instanceof JSONObject))
                        continue;

                    JSONObject video = (JSONObject) obj;
                    String resolution = video.optString("resolution", "");

                    if (res.equalsIgnoreCase(resolution)) {
                        String url = video.optString("url", null);

                        if (!TextUtils.isEmpty(url)) {
                            temp = url;
                        }
                        // If the matching entry has no url, the search moves on to the next
                        // resolution, not to a later entry of the same one. Example: priority
                        // ["1080p","720p"] with a 1080p entry lacking a url and a 720p entry with
                        // url a yields a.
                        break;
                    }
                }
                if (!TextUtils.isEmpty(temp)) {
                    videoUrl = temp;
                    break;
                }
            }
            // No preferred resolution gave a URL, so the first entry with any non-empty url is
            // taken, whatever its resolution.
            if (TextUtils.isEmpty(videoUrl)) {
                for (int i = 0; i < videos.length(); i++) {

                    Object obj = videos.opt(i);
                    if (!(obj instanceof JSONObject))
                        continue;

                    JSONObject video = (JSONObject) obj;
                    String url = video.optString("url", null);

                    if (!TextUtils.isEmpty(url)) {
                        videoUrl = url;
                        break;
                    }
                }
            }
        }

        // Last resort is "fallback_video_url", then "video_url" again, which also covers non-HLS
        // episodes that carry only that key.
        if (TextUtils.isEmpty(videoUrl)) {
            String temp = episode.optString("fallback_video_url", null);
            if (TextUtils.isEmpty(temp)) {
                temp = episode.optString("video_url", null);
            }
            videoUrl = temp;
        }

        // Never returns null; "" means no URL was found anywhere.
        return videoUrl != null ? videoUrl : "";
    }
}

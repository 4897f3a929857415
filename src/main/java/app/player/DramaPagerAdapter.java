/*
 * Builds the pager's list of episode pages with native-ad pages interleaved, and turns each item
 * into a DramaPlayerFragment or FullscreenAdFragment. setEpisodeCount grows or shrinks the list to a
 * target episode count and notifies the RecyclerView of the exact inserted or removed range. The
 * lookup methods translate between pager positions and one-based episode numbers, which differ
 * once ads are present. Ad placement is fixed at construction from remote config.
 */
package app.player;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.viewpager2.adapter.FragmentStateAdapter;

import ads3.AdsManager;
import adtype.AdType;
import app.drama.background.FullscreenAdFragment;
import app.drama.feed.DramaPlayerFragment;
import app.drama.play.PagerItem;
import app.drama2.CarouselHighlightConfig;
import app.remoteconfig.RemoteConfig;

import java.util.ArrayList;
import java.util.UUID;

/**
 * 播放页的适配器
 * 短剧系统的播放页适配器，用于管理短剧播放界面中的各个 Fragment（例如视频播放页或广告页）
 * 它负责动态加载短剧集数内容，并在必要时插入原生广告
 */
public final class DramaPagerAdapter extends FragmentStateAdapter {
    // 当前短剧的唯一 ID
    public final String dramaId;
    // 存放所有 PagerItem（包含短剧剧集和广告项）
    public final ArrayList<PagerItem> items;
    // 已经加载的剧集数量
    public int loadedCount;

    // 不展示广告的前 N 集免广告观看，NoAdFirstDramaCount
    public final int noAdFirstCount;
    // 原生广告的间隔参数，InterstitialIntervalOfDramaAfterFirstNoAd
    public final int noAdInterval;
    // 是否开启原生广告展示，DramaPlayFullScreenNativeEnabled
    public final boolean nativeEnabled;

    public DramaPagerAdapter(FragmentActivity fragmentActivity,
                             String dramaId, int episodeCount, boolean adsAllowed) {
        super(fragmentActivity);

        this.items = new ArrayList<PagerItem>();
        this.dramaId = dramaId;

        // 获取远程配置，设置广告展示策略
        noAdFirstCount = (int) RemoteConfig.getInstance().getLong(2L, CarouselHighlightConfig.getConfigServerName(), "NoAdFirstDramaCount");
        noAdInterval = (int) RemoteConfig.getInstance().getLong(3L, CarouselHighlightConfig.getConfigServerName(), "InterstitialIntervalOfDramaAfterFirstNoAd");

        // Ads are considered only when adsAllowed is true; then both the remote
        // switch and the N_DramaPlayFullNative scene must be enabled.
        boolean nativeEnabled = false;
        if (adsAllowed) {
            nativeEnabled = RemoteConfig.getInstance()
                    .getBoolean("app", "DramaPlayFullScreenNativeEnabled", false)
                    && AdsManager.getInstance().shouldShowAd(
                    AdType.FullScreenNative,
                    "N_DramaPlayFullNative");
        }
        this.nativeEnabled = nativeEnabled;

        // The list starts empty with loadedCount 0, so this call appends every episode and its
        // ads.
        setEpisodeCount(episodeCount);
    }

    /**
     * 设置剧集总数，按需在 items 中追加或移除剧集（及其前面的广告项）
     *
     * @param count 要设置的剧集总数
     */
    public final void setEpisodeCount(int count) {
        int old = loadedCount;
        // 重复设置，不处理
        if (old == count) return;

        ArrayList<PagerItem> items = this.items;
        if (count < old) {
            // 需要移除多余的剧集
            int removeFrom = 0
                    // count == 0 从头开始移除
                    // count != 0，从第 count 集之后的位置开始移除
                    + ((count == 0) ? 0 : (findEpisodeIndex(count) + 1));
            // Computed before the clear, because the notification needs the pre-removal size.
            int removeCount = items.size() - removeFrom;

            // 删除剧集
            items.subList(removeFrom, items.size()).clear();

            // 更新数量
            loadedCount = count;

            // 通知 RecyclerView 对应范围数据被删除
            notifyItemRangeRemoved(removeFrom, removeCount);

        } else {
            int oldSize = items.size();
            int insertStart = oldSize;

            // ep is the zero-based index of the next new episode, and the stored number is ep + 1.
            // With the defaults 2 and 3, there is no ad before episodes 1 and 2, an ad before
            // episodes 3, 4 and 5, none before 6, and then ads before 7, 8 and 9. With
            // noAdInterval at 0 or below, every episode from noAdFirstCount on gets an ad.
            for (int ep = loadedCount; ep < count; ep++) {
                // 判断是否需要插入原生广告
                if (nativeEnabled
                        && ep >= noAdFirstCount
                        // 免广告集数之后，每 (noAdInterval + 1) 集跳过一次广告
                        && (noAdInterval <= 0
                        || ep < noAdFirstCount
                        || ((ep - noAdFirstCount) % (noAdInterval + 1)) != noAdInterval
                )) {
                    // 插入广告
                    NativeAdItem nativeAdItem = new NativeAdItem();
                    // 广告 UUID
                    UUID.randomUUID().toString();
                    items.add(nativeAdItem);
                }

                // 插入剧集
                items.add(new DramaEpisodeItem(dramaId, ep + 1));
            }

            loadedCount = count;
            // insertStart is the old size, so the range covers every ad and episode added in this
            // call.
            notifyItemRangeInserted(insertStart, items.size() - insertStart);
        }

    }

    /**
     * 根据位置创建对应的 Fragment 页面：
     * - 如果是剧集项，返回 DramaPlayerFragment。
     * - 如果是广告项，返回广告 Fragment。
     */
    @Override
    public final Fragment createFragment(int position) {
        PagerItem item = items.get(position);
        // Any other item, which is a NativeAdItem, becomes an ad fragment with a fixed scene id.
        if (item instanceof DramaEpisodeItem) {
            DramaEpisodeItem dei = (DramaEpisodeItem) item;
            int epNum = dei.episodeNumber;
            String id = dei.dramaId;

            Fragment playFragment = new DramaPlayerFragment();
            Bundle args = new Bundle();
            args.putString("drama_id", id);
            args.putInt("drama_num", epNum);
            playFragment.setArguments(args);
            return playFragment;

        } else {
            Fragment adFragment = new FullscreenAdFragment();
            Bundle args = new Bundle();
            args.putString("scene_id", "N_DramaPlayFullNative");
            adFragment.setArguments(args);
            return adFragment;
        }
    }

    /**
     * 数据项总数
     */
    @Override
    public final int getItemCount() {
        return items.size();
    }

    /**
     * 从指定索引开始，查找下一个 DramaEpisodeItem 的位置
     */
    public final int findNextEpisodeIndex(int fromIndex) {
        int i = fromIndex;
        // Returns fromIndex itself when it is an episode, otherwise the next episode after
        // skipping ads; returns -1 when none remain or fromIndex is past the end.
        while (i < items.size()) {
            if (items.get(i) instanceof DramaEpisodeItem) {
                return i;
            }
            i++;
        }
        return -1;
    }

    /**
     * 根据索引获取对应的剧集号
     */
    public final int getEpisodeNumber(int index) {
        // Ad items and out-of-range indices both yield -1, which PlayPageCallback treats as no
        // episode.
        if (index >= 0 && index < items.size()) {
            PagerItem item = items.get(index);
            if (item instanceof DramaEpisodeItem) {
                return ((DramaEpisodeItem) item).episodeNumber;
            }
        }
        return -1;
    }

    /**
     * 找某一集的索引
     */
    public final int findEpisodeIndex(int ep) {
        // Linear scan returning the first match, or -1 when that episode is not in the list.
        for (int i = 0; i < items.size(); i++) {
            PagerItem item = items.get(i);
            if (item instanceof DramaEpisodeItem) {
                if (((DramaEpisodeItem) item).episodeNumber == ep) {
                    return i;
                }
            }
        }
        return -1;
    }
}

/*
 * Keeps one MainActivity reference so other code can carry the activity around.
 */
package app.player;

import com.cytevel.ui.activities.MainActivity;

/**
 * 短剧首页的活动引用包装类
 * 主要作用：持有 MainActivity 的引用。
 */
public final class MainActivityRef {
    public final MainActivity activity;

    public MainActivityRef(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}

/*
 * Builds an AdGraph of wired providers from a stored Context and handles ad segment changes. a()
 * needs the Context, so an object made with the no-arg constructor throws there. One ContextHolder
 * is created and passed, along with the default and API client providers, into every later
 * component. b() applies the new segment to the current config, publishes the result, then records
 * an enter or exit event and may show a toast.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media;

import android.content.Context;
import android.widget.Toast;

import cymerix.AdSettings;
import cymerix.SegmentManager;

import app.analytics.EventTracker;

import app.drama.network.ApiClientHolder;
import app.drama.network.InitRequester;

import builder.MultipartBuilder;

import cache.CachedProvider;

import collections.MapUtils;

import config.ConfigManager;
import config.ConfigUpdate;

import content.ContentController;

import di.AdGraph;
import di.DefaultModule;

import dispatch.Dispatcher;

import factory.ContextFactory;

import handlers.EventHandler;

import holder.ContextHolder;

import java.util.HashMap;

import loader.ContextLoader;

import app.ranking.ExtraParams;

import segment.AdSegment;

import tasks.TaskRunner;

import wrapper.ContextBinding;

public final class g_2 {

    /**
     * The two-argument constructor sets it, and the no-arg one leaves it null.
     */
    public Context a_4;

    public g_2(Context context, boolean flag) {
        a_4 = context;
    }

    public AdGraph a() {
        if (this.a_4 == null) {
            throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
        } else {
            AdGraph graph = new AdGraph();
            graph.defaultProvider = CachedProvider.wrap(DefaultModule.INSTANCE);

            ContextHolder contextHolder = new ContextHolder(a_4);
            graph.contextHolder = contextHolder;
            // The steps run in this order because each one reads graph fields assigned just above,
            // so moving a step earlier would pass nulls.
            ContentController contentController = new ContentController(18, graph.contextHolder, new ContextBinding(graph.contextHolder));
            graph.contentControllerProvider = CachedProvider.wrap(contentController);

            graph.contextFactory = new ContextFactory(graph.contextHolder, 3);
            graph.apiClientProvider = CachedProvider.wrap(new ApiClientHolder(8, graph.contextFactory, CachedProvider.wrap(new ContextLoader(graph.contextHolder, 0))));
            // The same API client provider reference is passed several times here and below, so
            // all of these consumers share one instance.
            ExtraParams extraParams = new ExtraParams(graph.contextHolder, graph.apiClientProvider, new InitRequester(1), 2);
            Dispatcher dispatcher = new Dispatcher(graph.defaultProvider, graph.contentControllerProvider,
                    extraParams, graph.apiClientProvider, graph.apiClientProvider);
            TaskRunner taskRunner = new TaskRunner(graph.contextHolder, graph.contentControllerProvider, graph.apiClientProvider, extraParams, graph.defaultProvider, graph.apiClientProvider, graph.apiClientProvider, 1);
            // Built last because it combines the dispatcher, the task runner and an event handler,
            // all of which depend on the earlier providers.
            graph.multipartBuilderProvider = CachedProvider.wrap(new MultipartBuilder(dispatcher, taskRunner, new EventHandler(3, graph.defaultProvider, graph.apiClientProvider, extraParams, graph.apiClientProvider)));

            return graph;
        }
    }

    /**
     * A null after means a segment was left, and a null before is logged and reported as the text
     * Null.
     */
    public void b(AdSegment before, AdSegment after) {
        Context context = this.a_4;
        SegmentManager.logger.debug("==> onSegmentChanged, " + (before != null ? before.name : "Null") + " -> " + (after != null ? after.name : "Null"));
        // The update reaches ConfigManager before any event is tracked or any toast is shown.
        ConfigUpdate update = SegmentManager.applySegment(SegmentManager.copyConfig(SegmentManager.getCurrentConfig(context)), after);
        ConfigManager.getInstance().update(update);
        if (after != null) {
            String name = after.name;
            EventTracker tracker = EventTracker.getInstance();
            HashMap params = MapUtils.of("name", name);
            params.put("from", before != null ? before.name : "Null");
            tracker.trackEvent("th_ad_segment_enter", params);
            // The toast appears only when this preference is on, and it defaults to false when
            // unset; the 0 is Toast.LENGTH_SHORT.
            if (AdSettings.prefs.getBoolean(context, "is_show_toast_ad_info_enabled", false)) {
                Toast.makeText(context, "Into AdSegment: " + name, 0).show();
            }
        } else {
            EventTracker tracker = EventTracker.getInstance();
            // Exit events carry only the previous segment name, since there is no new one.
            HashMap params = new HashMap<>();
            params.put("from", before != null ? before.name : "Null");
            tracker.trackEvent("th_ad_segment_exit", params);
            if (AdSettings.prefs.getBoolean(context, "is_show_toast_ad_info_enabled", false)) {
                Toast.makeText(context, "Exit AdSegment", 0).show();
            }
        }
    }

    public g_2() {}
}

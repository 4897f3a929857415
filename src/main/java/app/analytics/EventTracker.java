/*
 * Acts as the app's single event dispatcher. trackEvent first requires the application to be set,
 * then filters the event id through the optional whitelist and blacklist sets. It forwards the
 * event to every handler in eventTrackers, then looks up remote-config aliases for the id and
 * sends each alias as well, scaling its "value" when asked. Once-only aliases and the
 * first-UI-open flag are kept as booleans in a PrefsStore reached through dataStore; dataStore
 * points back to this tracker, so its application field serves as the prefs context. trackPageView
 * sends page_view to the handlers in listeners and schedules a delayed first-UI-open check on the
 * main thread.
 */
package app.analytics;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import ads.model2.EventAlias;

import analytics.BaseTrackHandler;
import analytics.TrackHandler;

import app.core3.AppLogger;
import app.extractor.ServiceHost;
import app.push3.EventAliasParser;
import app.remoteconfig.JsonObjectWrapper;
import app.remoteconfig.RemoteConfig;

import callbacks.ActivityCallbackFilter;

import prefs.PrefsStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class EventTracker {
   /**
    * Shared by every instance; built once in the static initializer.
    */
   public static final AppLogger logger;
   /**
    * Must be assigned before tracking: trackEvent and trackPageView log an error and return while
    * it is null. It is also the context for every prefs read and write.
    */
   public Application application;
   /**
    * Only tested for null; any non-null value turns on alias lookup in trackEvent.
    */
   public ActivityCallbackFilter config;
   public final ServiceHost dataStore;
   /**
    * When true, each sent event and alias is logged with its parameters formatted by mapToString.
    */
   public boolean debugLogEnabled = true;
   /**
    * When non-null, ids it contains are dropped; checked after the whitelist, so an id in both
    * sets is still dropped.
    */
   public HashSet eventBlacklist;
   /**
    * When non-null, only ids it contains are tracked; an empty set blocks every event.
    */
   public HashSet eventWhitelist;
   /**
    * Receives each event and each alias from trackEvent; copy-on-write iteration works on a
    * snapshot, so handlers added during a dispatch don't see that event.
    */
   public final CopyOnWriteArrayList eventTrackers;
   /**
    * volatile is what makes the double-checked read in getInstance see a fully built tracker.
    */
   public static volatile EventTracker instance = null;
   /**
    * Receives page_view events only; kept apart from eventTrackers, which trackEvent uses.
    */
   public final CopyOnWriteArrayList listeners;
   /**
    * Bound to the main looper, so the delayed first-open check runs on the UI thread.
    */
   public final Handler mainHandler;
   public final CopyOnWriteArrayList userListeners;


   static {
      String tag = AppLogger.decryptString("");
      logger = new AppLogger(tag);
   }


    public EventTracker() {
      CopyOnWriteArrayList listenersArrayList = new CopyOnWriteArrayList<TrackHandler>();
      this.listeners = listenersArrayList;
      this.eventTrackers = new CopyOnWriteArrayList<TrackHandler>();
      this.userListeners = new CopyOnWriteArrayList();
      Handler mainThreadHandler = new Handler(Looper.getMainLooper());
      this.mainHandler = mainThreadHandler;
      ServiceHost store = new ServiceHost();
      // The back-reference lets prefs calls read this.application at call time, so they work once
      // the application is assigned later.
      store.tracker = this;
      PrefsStore prefs = new PrefsStore("th_easytracker");
      store.prefs = prefs;
      this.dataStore = store;
   }

    /**
     * The outer null check skips locking after the first call; the inner check stops two threads
     * that both saw null from each building a tracker.
     */
    public static EventTracker getInstance() {
      if(instance == null) {
         synchronized(EventTracker.class) {
            if(instance == null) {
               EventTracker tracker = new EventTracker();
               instance = tracker;
            }
         }
      }

      return instance;
   }

    /**
     * Returns "null" for a null map and "" for an empty one; otherwise each entry becomes "key =>
     * value\n". With more than one entry a leading newline is added, e.g. {a=1,b=2} gives "\na =>
     * 1\nb => 2\n", while {a=1} gives "a => 1\n". Keys are cast to String, so a non-String key
     * throws ClassCastException.
     */
    public static String mapToString(Map map) {
      String result;
      if(map == null) {
         result = "null";
      } else {
         StringBuilder stringBuilder = new StringBuilder();
         if(map.size() > 1) {
            stringBuilder.append("\n");
         }

         Iterator iterator = map.entrySet().iterator();

         while(true) {
            boolean hasNext = iterator.hasNext();
            if(!hasNext) {
               result = stringBuilder.toString();
               break;
            }

            Entry entry = (Entry)iterator.next();
            stringBuilder.append((String)entry.getKey());
            stringBuilder.append(" => ");
            stringBuilder.append(entry.getValue());
            stringBuilder.append("\n");
         }
      }

      return result;
   }

   /**
    * Logs each (name, value) Pair as "Add user properties: name => value". A null value prints as
    * empty, pairs with a null name are skipped, and a null or empty list logs nothing. Elements
    * must be Pairs of Strings or the casts throw.
    */
   public static void logUserProperties(List list) {
      if(list != null && !list.isEmpty()) {
         for(int i = 0; i < list.size(); i++) {
            Pair pair = (Pair)list.get(i);
            String fst = (String)pair.first;
            String snd = (String)pair.second;
            if(snd == null) {
               snd = "";
            }

            if(fst != null) {
               StringBuilder obj = new StringBuilder();
               obj.append("Add user properties: ");
               obj.append(fst);
               obj.append(" => ");
               obj.append(snd);
               String message = obj.toString();
               logger.debug(message);
            }
         }
      }

   }

   /**
    * Steps run in a fixed order: application check, whitelist, blacklist, dispatch to handlers,
    * debug log, then alias expansion. A filtered event produces no aliases, because the method
    * returns before the alias lookup.
    */
   public final void trackEvent(String eventId, Map params) {
      Application app = this.application;
      EventAlias parsedAlias = null;
      if(app == null) {
         logger.error("Set application first", null);
         return;
      }

      HashSet whitelist = this.eventWhitelist;
      if(whitelist != null && !whitelist.contains(eventId)) {
         net.pubnative.lite.sdk.a_2.q("EventWhitelist is enabled. Event is not in white list:  Don't track. Event: ",
                 eventId, logger);
         return;
      }

      HashSet blacklist = this.eventBlacklist;
      if(blacklist != null && blacklist.contains(eventId)) {
         net.pubnative.lite.sdk.a_2.q("EventBlacklist is enabled. Event is in black list. Don't track. Event: ",
                 eventId, logger);
         return;
      }

      CopyOnWriteArrayList trackers = this.eventTrackers;
      // Every handler gets the original id and the same params map, not a copy.
      for(TrackHandler handler : (CopyOnWriteArrayList<TrackHandler>) trackers) {
         ((BaseTrackHandler)handler).trackOrQueue(eventId, params);
      }

      if(this.debugLogEnabled) {
         StringBuilder builder = new StringBuilder();
         builder.append("sendEvent, eventId: ");
         builder.append(eventId);
         builder.append(", parameters: ");
         builder.append(mapToString(params));
         logger.debug(builder.toString());
      }

      if(this.config != null) {
         // Aliases are read from the "EventAliases" entry of the remote config
         List aliases;
         // A null or empty id yields no aliases without touching remote config.
         if(eventId != null && !eventId.isEmpty()) {
            JsonObjectWrapper wrapper = RemoteConfig.getInstance().getValue("app", "EventAliases");
            if(wrapper == null) {
               aliases = Collections.EMPTY_LIST;
            } else {
               // The configured value for this id may take three shapes: a plain string, a single
               // JSON object, or an array mixing both. Anything else gives no aliases.
               Object aliasValue = wrapper.context.lookupConfig(eventId, wrapper.json);
               // A plain string becomes an alias sent on every event (once false) with rate 1.0;
               // an empty string gives none.
               if(aliasValue instanceof String) {
                  String aliasName = (String)aliasValue;
                  if(!aliasName.isEmpty()) {
                     parsedAlias = new EventAlias(aliasName, false, 1.0);
                  }
                  if(parsedAlias == null) {
                     aliases = Collections.EMPTY_LIST;
                  } else {
                     aliases = Collections.singletonList(parsedAlias);
                  }
               } else if(aliasValue instanceof JSONObject) {
                  // Parsing a single object is left to EventAliasParser; a null result means no
                  // alias.
                  EventAlias alias = EventAliasParser.parse((JSONObject)aliasValue);
                  if(alias == null) {
                     aliases = Collections.EMPTY_LIST;
                  } else {
                     aliases = Collections.singletonList(alias);
                  }
               } else if(aliasValue instanceof JSONArray) {
                  JSONArray array = (JSONArray)aliasValue;
                  ArrayList aliasList = new ArrayList<>();
                  // Array entries are parsed one by one; empty strings, unparsable objects and
                  // other types are skipped, so the list can end up empty.
                  for(int i = 0; i < array.length(); i++) {
                     Object item = array.opt(i);
                     EventAlias alias;
                     if(item instanceof String) {
                        String aliasName = (String)item;
                        if(!aliasName.isEmpty()) {
                           alias = new EventAlias(aliasName, false, 1.0);
                        } else {
                           alias = null;
                        }
                     } else if(item instanceof JSONObject) {
                        alias = EventAliasParser.parse((JSONObject)item);
                     } else {
                        alias = null;
                     }
                     if(alias != null) {
                        aliasList.add(alias);
                     }
                  }
                  aliases = aliasList;
               } else {
                  aliases = Collections.EMPTY_LIST;
               }
            }
         } else {
            aliases = Collections.EMPTY_LIST;
         }

         if(aliases != null && !aliases.isEmpty()) {
            for(EventAlias eventAlias : (List<EventAlias>) aliases) {
               if(eventAlias != null) {
                  boolean once = eventAlias.once;
                  String aliasName = eventAlias.alias;
                  if(TextUtils.isEmpty(aliasName)) {
                     continue;
                  }

                  ServiceHost store = this.dataStore;
                  // A once-only alias is skipped when its flag "has_sent_event_alias_<alias>" is
                  // already true in prefs.
                  if(once && ((PrefsStore)store.prefs).getBoolean(((EventTracker)store.tracker).application,
                          "has_sent_event_alias_".concat(aliasName), false)) {
                     logger.debug("Skip event alias because it has already been sent once. eventAlias: ".concat(aliasName));
                     continue;
                  }

                  double rate = eventAlias.multiplyRate;
                  Object value;
                  Map aliasParams;
                  // "value" is scaled only when params exist, the rate isn't 1.0 and "value" is a
                  // Number. The map is copied, so the caller's map and the original event keep the
                  // unscaled value. For example, value 2 with rate 0.5 sends 1.0, as a double. Any
                  // other case passes params through unchanged.
                  if(params != null && rate != 1.0D && (value = params.get("value")) instanceof Number) {
                     HashMap scaledParams = new HashMap(params);
                     aliasParams = scaledParams;
                     scaledParams.put("value", ((Number)value).doubleValue() * rate);
                  } else {
                     aliasParams = params;
                  }

                  // Aliases go to the same handlers but are not checked against the whitelist or
                  // blacklist again.
                  for(TrackHandler handler : (CopyOnWriteArrayList<TrackHandler>) trackers) {
                     ((BaseTrackHandler)handler).trackOrQueue(aliasName, aliasParams);
                  }

                  if(this.debugLogEnabled) {
                     StringBuilder builder = new StringBuilder();
                     builder.append("sendEventAlias, eventAlias: ");
                     builder.append(aliasName);
                     builder.append(", parameters: ");
                     builder.append(mapToString(aliasParams));
                     logger.debug(builder.toString());
                  }

                  // The flag is written only after the handlers have been called, so if a handler
                  // throws, the alias is tried again on the next event.
                  if(once) {
                     ((PrefsStore)store.prefs).putBoolean(((EventTracker)store.tracker).application,
                             "has_sent_event_alias_".concat(aliasName), true);
                  }
               }
            }
         }
      }
   }

   public final void sendEvent(String eventId, Map params) {
      trackEvent(eventId, params);
   }

   /**
    * Each handler in listeners gets "page_view" with the name under "view_name". A null or empty
    * name sends nothing, but the first-open check below still runs.
    */
   public final void trackPageView(String viewName) {
      if(this.application == null) {
         logger.error("Set application first", null);
         return;
      }

      for(TrackHandler handler : (CopyOnWriteArrayList<TrackHandler>) this.listeners) {
         BaseTrackHandler trackHandler = (BaseTrackHandler)handler;
         if(TextUtils.isEmpty(viewName)) {
            continue;
         }
         HashMap map = new HashMap<>();
         map.put("view_name", viewName);
         if(!TextUtils.isEmpty(null)) {
            map.put("view_simple_name", null);
         }
         trackHandler.trackOrQueue("page_view", map);
      }

      // If the first UI open was never recorded, a mode-0 FirstOpenEventSender is posted 2000 ms
      // later. Each posted sender checks the flag again when it runs on the main thread, so
      // several page views within the delay still send one event.
      ServiceHost store = this.dataStore;
      boolean sent = ((PrefsStore)store.prefs).getBoolean(((EventTracker)store.tracker).application,
              "has_send_first_ui_open_event", false);
      if(!sent) {
         FirstOpenEventSender sender = new FirstOpenEventSender(this, 0);
         this.mainHandler.postDelayed(sender, 2000L);
      }
   }
}

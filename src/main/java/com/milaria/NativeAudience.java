/*
 * Measures how long titles are watched and reports it to a server in heartbeats. It registers for
 * activity lifecycle callbacks, and while an activity is resumed a main-thread pulse runs every
 * five seconds. Each pulse reads the current playback, either from the app's own player or by
 * reflection over registered host players, merges consecutive advancing samples into short watch
 * events, and attempts a heartbeat. Events are queued in memory and in SharedPreferences, marked
 * sealed when sent, and removed only after the server confirms receipt. Only the HTTP call runs on
 * the single background executor.
 */
package com.milaria;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.VideoView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NativeAudience implements Application.ActivityLifecycleCallbacks {
    private static final String PREFERENCES="lumens_audience_v1";
    /**
     * Used as a weak set: the Boolean value is never read, and registered players drop out once
     * they are garbage collected.
     */
    private static final Map<Object,Boolean> players=Collections.synchronizedMap(new WeakHashMap<>());
    /**
     * Normalized metadata keyed by title id, in insertion order and capped at 600 entries.
     * Re-putting an existing id keeps its old position. Access is guarded by synchronizing on the
     * map itself.
     */
    private static final LinkedHashMap<String,JSONObject> titles=new LinkedHashMap<>();
    private static NativeAudience instance;

    private final Application app;
    private final SharedPreferences prefs;
    private final Handler main=new Handler(Looper.getMainLooper());
    private final ExecutorService network=Executors.newSingleThreadExecutor();
    private final String device;
    private final String session=UUID.randomUUID().toString();
    private final ArrayList<JSONObject> events=new ArrayList<>();
    /**
     * True while a heartbeat is in flight. It blocks further sends and forces samples to open new
     * events instead of extending queued ones.
     */
    private boolean busy=false;
    /**
     * Guards against scheduling a second pulse on every resume.
     */
    private boolean started=false;
    private WeakReference<Activity> activity=new WeakReference<>(null);
    private JSONObject previous;
    /**
     * elapsedRealtime of the previous sample, used to compute the seconds that each sample adds.
     */
    private long tick=SystemClock.elapsedRealtime();
    /**
     * Zero until the first send. Non-critical sends are throttled to one per 30 seconds from this
     * value.
     */
    private long lastSent=0;
    /**
     * Stops itself and clears started when no activity is tracked or anything throws, so the next
     * resume reschedules it. Because send(true,false) is throttled, the pulse produces at most one
     * heartbeat every 30 seconds.
     */
    private final Runnable pulse=new Runnable(){public void run(){try{if(activity.get()==null){started=false;return;}sample(true);send(true,false);main.postDelayed(this,5000);}catch(Throwable ignored){started=false;}}};

    private NativeAudience(Application app)throws Exception{
        this.app=app; prefs=this.app.getSharedPreferences(PREFERENCES,Context.MODE_PRIVATE);
        // The device id is generated once and persisted, so it survives restarts; the session id
        // changes with each instance.
        String current=prefs.getString("device",""); if(current.isEmpty()){current=UUID.randomUUID().toString();prefs.edit().putString("device",current).apply();}device=current;
        // Restores the saved queue, keeping only rows whose at is within the last seven days. A
        // corrupt saved value leaves the queue empty.
        try{JSONArray old=new JSONArray(prefs.getString("queue","[]"));for(int i=0;i<old.length();i++){JSONObject row=old.optJSONObject(i);if(row!=null&&row.optLong("at")>System.currentTimeMillis()-7*24*60*60*1000)events.add(row);}}catch(Throwable ignored){}
    }
    /**
     * Idempotent. If construction throws, instance stays null, so a later call tries again.
     */
    public static synchronized void install(Application app){try{if(instance==null){instance=new NativeAudience(app);app.registerActivityLifecycleCallbacks(instance);}}catch(Throwable ignored){}}
    public static void player(Object value){try{if(value!=null)players.put(value,true);}catch(Throwable ignored){}}
    /**
     * Caches metadata for a title object using its no-arg methods h, i and q. A null result
     * becomes the text null through String.valueOf, and a q result that is not a JSONObject gives
     * empty metadata, which normalizes to audio nao_informado.
     */
    public static void remember(Object source){
        if(source==null)return;
        try{
            String id=String.valueOf(call(source,"h"));
            String title=String.valueOf(call(source,"i"));
            Object value=call(source,"q");
            JSONObject normalized=normalize(value instanceof JSONObject?(JSONObject)value:new JSONObject(),id,title);
            synchronized(titles){
                titles.put(id,normalized);
                while(titles.size()>600)titles.remove(titles.keySet().iterator().next());
            }
        }catch(Throwable ignored){}
    }
    private static String clipped(String value,int max){return value.length()>max?value.substring(0,max):value;}
    /**
     * optString can return the text null for a JSON null, so that text is treated as empty.
     */
    private static String string(JSONObject source,String name){String value=source.optString(name,"");return value.equals("null")?"":value;}
    /**
     * Builds the fixed record id, title, audio, categories. For audio, an explicit dublado or
     * legendado wins. Otherwise is_dubbed 1 or a dub-like variant_type gives dublado. Any other
     * is_dubbed value, such as 0, or a subtitle type gives legendado. With neither field present,
     * the result is nao_informado.
     */
    static JSONObject normalize(JSONObject source,String id,String title)throws Exception{
        String audio=string(source,"audio_mode"); String type=string(source,"variant_type");
        if(!audio.equals("dublado")&&!audio.equals("legendado")){if(source.optInt("is_dubbed")==1||type.equals("dub")||type.equals("dubbed")||type.equals("dubbing"))audio="dublado";else if(source.has("is_dubbed")||type.equals("subtitle"))audio="legendado";else audio="nao_informado";}
        // The primary category goes first, then names from tags, or from app_tags when tags is
        // absent, until 8 entries in total. Object items contribute their name, string items are
        // used as is, and any other item is skipped.
        JSONArray categories=new JSONArray(); JSONArray tags=source.optJSONArray("tags"); String primary=string(source,"category"); if(!primary.isEmpty())categories.put(clipped(primary,60));
        if(tags==null)tags=source.optJSONArray("app_tags");
        if(tags!=null)for(int i=0;i<tags.length()&&categories.length()<8;i++){Object item=tags.opt(i);String name=item instanceof JSONObject?((JSONObject)item).optString("name",""):(item instanceof String?(String)item:"");if(!name.isEmpty())categories.put(clipped(name,60));}
        return new JSONObject().put("id",clipped(id,140)).put("title",clipped(title,180)).put("audio",audio).put("categories",categories);
    }
    /**
     * Walks up the class hierarchy so private and inherited fields are both found. Returns null
     * for a null owner or a field found nowhere.
     */
    private static Object field(Object value,String name)throws Exception{if(value==null)return null;Class<?>type=value.getClass();for(;type!=null;type=type.getSuperclass()){try{java.lang.reflect.Field found=type.getDeclaredField(name);found.setAccessible(true);return found.get(value);}catch(NoSuchFieldException ignored){}}return null;}
    /**
     * Only public no-arg methods are found; anything else throws to the caller.
     */
    private static Object call(Object value,String name)throws Exception{return value.getClass().getMethod(name).invoke(value);}

    // Reads what is currently playing, from the native player or reflectively from registered host players.
    private JSONObject read()throws Exception{
        Activity active=activity.get(); if(active==null)return null;
        if(active.getClass().getName().equals("com.milaria.NativePlayer")){
            VideoView video=(VideoView)field(active,"video"); JSONObject record=(JSONObject)field(active,"record"); if(video==null||record==null)return null;
            // The player's current index is reported as current+1, while host players report their
            // episode value unchanged. Position is the VideoView position in milliseconds.
            return normalize(record,record.optString("id"),record.optString("name")).put("episode",((Number)field(active,"current")).intValue()+1).put("position",video.getCurrentPosition()).put("playing",video.isPlaying());
        }
        // Caches the metadata of this activity's F field, so the host-player lookup below can find
        // the real title.
        if(active.getClass().getName().equals("com.cytevel.ui.activities.DramaPlayActivity"))remember(field(active,"F"));
        // Keys are copied under the map's lock, because iterating a synchronizedMap requires
        // manual locking.
        Object[] owners;synchronized(players){owners=players.keySet().toArray();}
        for(Object owner:owners){
            // Only a player whose e view is shown and whose isPlaying returns true is used, and
            // the first such player wins.
            try{Object root=field(owner,"e");if(!(root instanceof View)||!((View)root).isShown()||!Boolean.TRUE.equals(call(owner,"isPlaying")))continue;
            Object selection=field(field(owner,"d"),"c");Object drama=field(selection,"a");if(drama==null)continue;String id=String.valueOf(call(drama,"d"));JSONObject metadata;synchronized(titles){metadata=titles.get(id);}
            // Without cached metadata, a placeholder title is built from the id. Cached metadata
            // is copied through toString so that the put calls below cannot change the cache.
            JSONObject item=metadata==null?new JSONObject().put("id",id).put("title","Título "+id).put("audio","nao_informado").put("categories",new JSONArray()):new JSONObject(metadata.toString());
            return item.put("episode",((Number)call(drama,"c")).intValue()).put("position",((Number)call(owner,"getCurrentPosition")).doubleValue()).put("playing",true);
            }catch(Throwable ignored){}
        }
        return null;
    }

    /**
     * Keeps only the newest 60 events in memory, and writes to storage only those younger than
     * seven days.
     */
    private void persist(){try{while(events.size()>60)events.remove(0);JSONArray arr=new JSONArray();for(JSONObject item:events)if(item.optLong("at")>System.currentTimeMillis()-7*24*60*60*1000)arr.put(item);prefs.edit().putString("queue",arr.toString()).apply();}catch(Throwable ignored){}}
    // Accumulates watched seconds into the last open event, or starts a new one.
    private void sample(boolean collect){
        try{
            // Elapsed seconds use integer division clamped to 0..10. For example, 5400 ms gives 5
            // and a 40 s gap gives 10. tick moves forward even when the sample is not counted.
            long now=SystemClock.elapsedRealtime();long elapsed=Math.min(10,Math.max(0,(now-tick)/1000));tick=now;JSONObject item=collect?read():null;
            // Time counts only when this sample and the previous one both play the same id and
            // episode and the position moved forward. The first sample after a resume, a pause or
            // a backward seek therefore adds nothing.
            if(item!=null&&previous!=null&&elapsed>0&&item.optBoolean("playing")&&previous.optBoolean("playing")&&item.optString("id").equals(previous.optString("id"))&&item.optInt("episode")==previous.optInt("episode")&&item.optDouble("position")>previous.optDouble("position")){
                JSONObject snapshot=new JSONObject(item.toString());snapshot.remove("position");snapshot.remove("playing");JSONObject last=events.isEmpty()?null:events.get(events.size()-1);
                // Opens a new event if the last one is sealed, a send is in flight, the title or
                // episode differs, the total would pass 30 seconds, or it was last updated 15 or
                // more seconds ago. For example, last at 28 s plus 5 gives 33, so a new event
                // starts.
                if(last==null||last.optBoolean("sealed")||busy||!last.optJSONObject("item").optString("id").equals(snapshot.optString("id"))||last.optJSONObject("item").optInt("episode")!=snapshot.optInt("episode")||last.optInt("seconds")+elapsed>30||System.currentTimeMillis()-last.optLong("at")>=15000)events.add(new JSONObject().put("id",UUID.randomUUID().toString()).put("at",System.currentTimeMillis()).put("seconds",elapsed).put("item",snapshot));
                else last.put("seconds",last.optInt("seconds")+elapsed).put("at",System.currentTimeMillis());
                persist();
            }
            // Stored even when null, so the next sample only counts if this one was readable; any
            // failure also resets it.
            previous=item;
        }catch(Throwable ignored){previous=null;}
    }
    /**
     * foreground reports whether an activity is tracked. critical bypasses the 30-second throttle
     * but not an in-flight send.
     */
    private void send(boolean foreground,boolean critical){
        if(busy||(!critical&&SystemClock.elapsedRealtime()-lastSent<30000))return;
        try{
            JSONObject body=new JSONObject().put("platform","android").put("device_id",device).put("session_id",session).put("version","1.3.29").put("sent_at",System.currentTimeMillis()).put("foreground",foreground);
            // watching is true only for a foreground send whose last sample was playing. The
            // position and playing fields are stripped from the reported item.
            JSONObject item=foreground&&previous!=null?new JSONObject(previous.toString()):new JSONObject();boolean playing=item.optBoolean("playing");item.remove("playing");item.remove("position");body.put("watching",foreground&&playing).put("item",item);
            // Up to the first 10 queued events are sealed in place so they stop growing, then
            // copies are sent. The sealed flags are persisted before the request starts.
            JSONArray outgoing=new JSONArray();HashSet<String>ids=new HashSet<>();for(int i=0;i<events.size()&&i<10;i++){JSONObject event=events.get(i);event.put("sealed",true);outgoing.put(new JSONObject(event.toString()));ids.add(event.optString("id"));}body.put("events",outgoing);persist();busy=true;lastSent=SystemClock.elapsedRealtime();
            // Success requires status 200 and received true. Only then are the sent ids dropped,
            // and on failure they stay queued and sealed for the next send. If the foreground
            // state changed while the request was in flight, a critical heartbeat follows at once.
            network.execute(()->{boolean ok=false;try{JSONObject response=NativeNetwork.request("/api/audience/heartbeat",body,"");ok=response.optInt("_status")==200&&response.optBoolean("received");}catch(Throwable ignored){}final boolean accepted=ok;main.post(()->{try{if(accepted){for(int i=events.size()-1;i>=0;i--)if(ids.contains(events.get(i).optString("id")))events.remove(i);persist();}}catch(Throwable ignored){}busy=false;if((activity.get()!=null)!=foreground)send(activity.get()!=null,true);});});
        }catch(Throwable ignored){busy=false;}
    }
    /**
     * Resets tick and previous so time before the resume is not counted, sends an immediate
     * critical heartbeat, and starts the pulse if it is not running.
     */
    @Override public void onActivityResumed(Activity value){try{activity=new WeakReference<>(value);tick=SystemClock.elapsedRealtime();previous=null;sample(true);send(true,true);NativeExternalLink.refresh(value);if(!started){started=true;main.postDelayed(pulse,5000);}}catch(Throwable ignored){}}
    /**
     * Ignores a pause from an activity other than the tracked one. It takes a final sample before
     * clearing the activity, then reports going to the background.
     */
    @Override public void onActivityPaused(Activity value){try{if(activity.get()!=value)return;sample(true);activity.clear();previous=null;send(false,true);}catch(Throwable ignored){}}
    @Override public void onActivityCreated(Activity value,Bundle state){}
    @Override public void onActivityStarted(Activity value){}
    @Override public void onActivityStopped(Activity value){}
    @Override public void onActivitySaveInstanceState(Activity value,Bundle state){}
    @Override public void onActivityDestroyed(Activity value){}
}

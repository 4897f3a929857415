package app.util;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.facebook.appevents.l_2;
import com.cytevel.service.ToolbarService;

import app.toolbar.ToolbarBinder;

public abstract class BaseToolbarService extends Service {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public final IBinder onBind(Intent intent) {
        mainHandler.post(new l_2(29, this, intent));
        ToolbarService fgService = (ToolbarService) this;
        return new ToolbarBinder(fgService);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mainHandler.post(new l_2(29, this, intent));
        return super.onStartCommand(intent, flags, startId);
    }
}

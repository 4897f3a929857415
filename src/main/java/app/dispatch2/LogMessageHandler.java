package app.dispatch2;

import ads_mobile_sdk.lw0;
import ads_mobile_sdk.mt0;
import ads_mobile_sdk.ru0;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Handles log messages by passing the map's "string" entry, after a fixed prefix, to mt0.b and
 * returning Unit.INSTANCE; getType reports ru0.GMSG_LOG.
 */
public final class LogMessageHandler implements GmsgHandler
{
    @Override
    public final Object handle(lw0 lw0, Map map, Continuation continuation) {
        
        mt0.b("Received log message: " + map.get("string"));

        return Unit.INSTANCE;
    }

    @Override
    public final ru0 getType()
    {
        return ru0.GMSG_LOG;
    }
}

/*
 * Wraps another resource value so that its release can wait while the wrapper is locked; type,
 * value and size reads pass through to it.
 */
package app.resource;

import adapter.bidmachine.AdAdapter;
import app.consent2.ReleaseGuard;
import app.dispatch4.SdkHelper;
import app.request.RequestFactory;
import app.request.ResultProvider;

// 잠금이 걸린 리소스 값 래퍼. 해제된 인스턴스는 static pool로 반환된다.
public final class LockedResource implements ResourceValue, ResultProvider {

    public static final AdAdapter pool =
            RequestFactory.createRequest(20, new SdkHelper());

    public ResourceValue value;

    public final ReleaseGuard guard = new ReleaseGuard();

    public boolean isReleased;
    // true인 동안 잠겨 있어 release()가 실제 해제를 unlock() 이후로 미룬다.
    public boolean isRecycled;

    @Override
    public synchronized void release() {
        guard.checkNotReleased();
        isReleased = true;
        if (!isRecycled) {
            value.release();
            // Once this is null, get, getType and getSize have nothing to delegate to, so callers
            // must stop using the wrapper after release.
            value = null;
            pool.release(this);
        }
    }

    @Override
    public Class getType() {
        return value.getType();
    }

    @Override
    public ReleaseGuard getResult() {
        return guard;
    }

    @Override
    public Object get() {
        return value.get();
    }

    /**
     * Unlocks the value.
     */
    public synchronized void unlock() {
        guard.checkNotReleased();

        if (!isRecycled) {
            // Only valid while locked; an unlock with no lock in force throws here.
            throw new IllegalStateException("Already unlocked");
        }

        isRecycled = false;
        // A release requested during the lock runs now, freeing the value and returning the
        // wrapper to the pool.
        if (isReleased) {
            release();
        }
    }

    @Override
    public int getSize() {
        return value.getSize();
    }
}

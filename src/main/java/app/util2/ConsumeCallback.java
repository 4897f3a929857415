package app.util2;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.CountDownLatch;

import app.ads4.IdUtility;

/**
 * A task listener whose job its creator picks by kind, with the target and argument that job
 * needs. Kind 15: IdUtility.fetchFirebaseId waits on the latch for the Firebase app instance id.
 */
public final class ConsumeCallback implements OnCompleteListener<Object> {
    public final int kind;
    public final Object target;
    public final Object argument;

    public ConsumeCallback(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void onComplete(Task<Object> task) {
        switch (kind) {
            case 15: {
                // A failed lookup leaves the id empty; the waiting thread is released either way.
                if (task.isSuccessful()) {
                    ((IdUtility) target).firebaseUserId = (String) task.getResult();
                }
                ((CountDownLatch) argument).countDown();
                break;
            }
            default:
                break;
        }
    }
}

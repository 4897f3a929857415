package callbacks;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.zenvovia.activities.MiscInfoActivity;

/** 1: the push token request of the misc info screen; a token received is kept and shown under its row. */
public final class TaskCompleteListener implements OnCompleteListener<String> {
    public final MiscInfoActivity activity;
    public final int kind;

    public TaskCompleteListener(MiscInfoActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onComplete(@NonNull Task<String> task) {
        if (!task.isSuccessful()) {
            MiscInfoActivity.LOG.error("Fetching the push token failed", task.getException());
            return;
        }
        activity.pushInstanceToken = task.getResult();
        activity.pushTokenItem.setComment(activity.pushInstanceToken);
    }
}

// Stands in for the request manager factory of the app's Glide build (generated API, not served): builds the request manager Glide stand-in c_2 hands out.
package imagerequest;

import android.content.Context;

import com.bumptech.glide.c_2;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.q_2;

public interface RequestManagerFactory {
    q_2 createRequestManager(c_2 glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context);
}

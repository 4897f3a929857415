package app.drama2;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import com.bumptech.glide.c_2;
import com.bumptech.glide.o;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ub.g_2;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DramaImageRequestManagerTest {

    /** The casts in the builder and the options hold only if every step keeps the drama types. */
    @Test
    public void chainedRequestsAndStoredOptionsKeepTheirTypes() {
        Context context = ApplicationProvider.getApplicationContext();
        c_2.factory = DramaImageRequestManager::new;
        DramaImageRequestManager manager = (DramaImageRequestManager) c_2.d(context);
        assertTrue(manager.requestOptions instanceof GlideRequestOptions);

        manager.r(new g_2());
        assertTrue(manager.requestOptions instanceof GlideRequestOptions);

        o placeholder = manager.m(1).I_3(new g_2());
        o request = manager.o("https://example.invalid/cover.jpg").I_3(manager.requestOptions).V(placeholder).M(placeholder);
        assertTrue(request instanceof DramaImageRequestBuilder);
        assertTrue(request.L_3() instanceof DramaImageRequestBuilder);
        assertTrue(manager.l(Uri.EMPTY).f_4() instanceof DramaImageRequestBuilder);
        assertTrue(manager.d() instanceof DramaImageRequestBuilder);
    }
}

package emoji;

import com.bumptech.glide.f_2;

/** Loads the emoji metadata and reports the outcome to the callback it is given. */
public interface MetadataLoader {
    void load(f_2 loadCallback);
}

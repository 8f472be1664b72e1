package m6;

import android.net.Uri;

import com.bumptech.glide.load.data.e_2;

/** Makes the fetcher of one local URI. */
public interface i0_2 {
    e_2 d(Uri uri);
}

// Stand-in for the device's media scanner (part of the system, not in this host). Before handing a
// photo request to the camera, Android asks the media provider to index the file:// output of an
// app targeting SDK < 30 and puts the content:// URI it gets in the request; Robolectric has no media
// provider, so that call would fail. Here nothing is indexed: scanFile gives the file's own file://
// URI back, which names the same file. Registered for the start and the tests in robolectric.properties.
package host;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaStore;

import java.io.File;

@Implements(MediaStore.class)
public class MediaScanner extends ShadowMediaStore {

    @Implementation
    protected static Uri scanFile(ContentResolver resolver, File file) {
        return Uri.fromFile(file);
    }
}

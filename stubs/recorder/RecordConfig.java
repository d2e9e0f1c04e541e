// Stand-in for the recorder library's settings (not served): the folder that recordings go to.
package recorder;

import android.os.Environment;

public class RecordConfig {
    public static String directory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
}

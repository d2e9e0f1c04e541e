// Stand-in for okhttputils' PostFormBuilder.FileInput (not served): one file of a multipart form, under its form key.
package upload;

import java.io.File;

public class UploadMapEntry {
    public String mediaType;
    public String fileName;
    public File file;
}

package com.renvolio.nativewebview;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import fi.iki.elonen.NanoHTTPD;

// Serves local files inside the root folder, using the request URI as the file path.
// Listens on 127.0.0.1 only, at port 8080 unless the system property localfileserver.port names another.
public class LocalFileServer extends NanoHTTPD {
    private final File root;

    @Override
    public Response serve(IHTTPSession session) {
        String path = session.getUri();

        try {
            File myFile = new File(path);
            if (!myFile.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator)) {
                throw new FileNotFoundException(path);
            }
            FileInputStream in = new FileInputStream(myFile);
            String extension = MimeTypeMap.getFileExtensionFromUrl(path);
            String mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            return newChunkedResponse(Response.Status.OK, mimetype, in);
        } catch (Exception e) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found");
        }
    }

    public LocalFileServer(File root) {
        super("127.0.0.1", Integer.getInteger("localfileserver.port", 8080));
        this.root = root;
    }
}

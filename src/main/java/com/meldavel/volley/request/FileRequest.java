/*
 * Downloads a URL with GET and, when a directory and file name are given, writes the bytes to
 * directory/fileName. The listener receives the written File or the raw byte array, depending on
 * returnFile. T must match that choice, because the result is cast unchecked.
 */
package com.meldavel.volley.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * @desc: 下载文件请求
 */
public class FileRequest<T> extends BaseRequest<T> {

    private boolean returnFile = true;

    private final Response.Listener<T> listener;

    private String fileName;

    private String directory;

    public FileRequest(String url, String directory, String fileName, boolean returnFile,
            Response.Listener<T> listener,
            Response.ErrorListener errorListener) {

        super(Method.GET, url, errorListener);

        // 10000 ms timeout, 0 retries, backoff multiplier 1.0.
        setRetryPolicy(new com.android.volley.DefaultRetryPolicy(10000, 0, 1.0f));
        setShouldCache(false);

        this.listener = listener;
        this.directory = directory;
        this.fileName = fileName;
        this.returnFile = returnFile;
    }

    @Override
    protected void deliverResponse(T response) {

        listener.onResponse(response);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {

        byte[] data = response.data;

        File file = null;

        // Nothing is written unless both directory and fileName are non-empty; in that case a
        // returnFile request delivers null.
        if (directory != null && directory.length() > 0 && fileName != null && fileName.length() > 0) {
            try {
                InputStream bais = new ByteArrayInputStream(data);
                File dir = new File(directory);
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                String filePath = directory + "/" + fileName;

                file = new File(filePath);
                // Any existing file at the path is deleted first, so the download replaces it.
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();

                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));

                // Copies the in-memory body to the file in 1024-byte chunks.
                byte[] b = new byte[1024];
                int i = 0;
                while ((i = bais.read(b)) != -1) {
                    bos.write(b, 0, i);
                }

                bos.flush();
                bos.close();
                bais.close();

            } catch (IOException e) {
                e.printStackTrace();
                // A write failure becomes a ParseError only when a File was asked for; otherwise
                // it is logged, and the bytes are still delivered below.
                if (returnFile) {
                    return Response.error(new ParseError(e));
                }
            }
        }

        if (returnFile) {
            if (file != null) {
                return Response.success((T) file, CacheEntryParser.parseCacheEntry(response));
            } else {
                return Response.success(null, CacheEntryParser.parseCacheEntry(response));
            }
        } else {
            // The body bytes are returned whether or not they were also written to disk.
            return Response.success((T) data, CacheEntryParser.parseCacheEntry(response));
        }
    }
}

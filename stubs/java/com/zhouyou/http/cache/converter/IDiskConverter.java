// Stand-in for RxEasyHttp's IDiskConverter (not served by the registry): how the disk cache stores a reply.
package com.zhouyou.http.cache.converter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface IDiskConverter {
    Object load(InputStream source) throws IOException;

    void writer(OutputStream sink, Object data) throws IOException;
}

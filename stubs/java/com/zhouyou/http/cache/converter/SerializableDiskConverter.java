// Stand-in for RxEasyHttp's SerializableDiskConverter (not served by the registry): Java serialization.
package com.zhouyou.http.cache.converter;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class SerializableDiskConverter implements IDiskConverter {

    @Override
    public Object load(InputStream source) throws IOException {
        try {
            // Failures are thrown here, while RxEasyHttp's converter logs them and returns null.
            return new ObjectInputStream(source).readObject();
        } catch (ClassNotFoundException e) {
            throw new IOException(e);
        }
    }

    @Override
    public void writer(OutputStream sink, Object data) throws IOException {
        ObjectOutputStream out = new ObjectOutputStream(sink);
        out.writeObject(data);
        out.flush();
    }
}

/*
 * Presents a byte array as a Glide Resource. Its size is the array length, and recycling it frees
 * nothing.
 */
package app.data;

import androidx.annotation.NonNull;

import util.ByteArrays;

import com.bumptech.glide.load.engine.Resource;

public class ByteArrayResource implements Resource<byte[]> {
    public final byte[] bytes;

    public ByteArrayResource(byte[] bytes) {
        this.bytes = ByteArrays.copy(bytes);
    }

    @NonNull
    @Override
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @NonNull
    @Override
    public byte[] get() {
        return bytes;
    }

    @Override
    public int getSize() {
        // Reported in bytes. For example, a 2048-element array reports 2048.
        return bytes.length;
    }

    @Override
    public void recycle() {
        // Do nothing.
    }
}

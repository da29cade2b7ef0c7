/*
 * Lets Glide reread a ByteBuffer by returning it to the start before each read. The nested Factory
 * builds one rewinder around each buffer it is given.
 */
package app.data;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.data.DataRewinder;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * A {@link DataRewinder} implementation for {@link ByteBuffer}s.
 */
public class ByteBufferRewinder implements DataRewinder<ByteBuffer> {
    public final ByteBuffer buffer;

    public ByteBufferRewinder(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    /**
     * Moves the position back to 0 and returns the same buffer, so each reader starts at the first
     * byte. The limit is left unchanged. The cast makes the call bind to Buffer.position rather
     * than the ByteBuffer override found on newer JDKs.
     */
    @NonNull
    @Override
    public ByteBuffer rewindAndGet() {
        ((Buffer) buffer).position(0);
        return buffer;
    }

    @Override
    public void cleanup() {
        // Do nothing.
    }

    /**
     * Factory for producing {@link ByteBufferRewinder}s from {@link ByteBuffer}s.
     */
    public static class Factory implements DataRewinder.Factory<ByteBuffer> {

        @NonNull
        @Override
        public Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }

        @NonNull
        @Override
        public DataRewinder<ByteBuffer> build(ByteBuffer data) {
            // The rewinder keeps the given buffer itself, so every rewind moves the position that
            // other holders of that buffer also see.
            return new ByteBufferRewinder(data);
        }
    }
}

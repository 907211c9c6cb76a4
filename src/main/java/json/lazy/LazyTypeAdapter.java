package json.lazy;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

public final class LazyTypeAdapter<T> extends TypeAdapter<T> {
    public final TypeToken<?> type;
    public final boolean skipRead;
    public final boolean skipWrite;
    public final Gson gson;
    public final SkippingAdapterFactory factory;
    public TypeAdapter<T> delegate;

    public LazyTypeAdapter(SkippingAdapterFactory factory, boolean skipRead, boolean skipWrite, Gson gson, TypeToken<?> type) {
        this.factory = factory;
        this.skipRead = skipRead;
        this.skipWrite = skipWrite;
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T read(JsonReader reader) throws JsonParseException, MalformedURLException, UnknownHostException {
        // The value is still consumed so the reader stays on the next token, and the field reads
        // as null.
        if (skipRead) {
            reader.skipValue();
            return null;
        }
        // The delegate is looked up once, skipping past the owning factory
        TypeAdapter<T> delegate = this.delegate;
        if (delegate == null) {
            // Resolve the delegate on first use and cache it. getDelegateAdapter skips past the
            // owning factory, so this lazy adapter is not handed back to itself and recursion is
            // avoided.
            TypeAdapter<T> tmp = (TypeAdapter<T>) gson.getDelegateAdapter(factory, (TypeToken<T>) type);
            this.delegate = tmp;
            delegate = tmp;
        }
        return delegate.read(reader);
    }

    @Override
    public void write(JsonWriter writer, T value) throws IOException {
        // Writing an explicit null keeps the JSON well-formed where a value is expected. Without
        // it a dangling name would be left.
        if (skipWrite) {
            writer.nullValue();
            return;
        }

        // Same cached lookup as in read, so whichever of read or write runs first fills the
        // delegate.
        TypeAdapter<T> delegate = this.delegate;
        if (delegate == null) {
            TypeAdapter<T> tmp = (TypeAdapter<T>) gson.getDelegateAdapter(factory, (TypeToken<T>) type);
            this.delegate = tmp;
            delegate = tmp;
        }
        delegate.write(writer, value);
    }

}

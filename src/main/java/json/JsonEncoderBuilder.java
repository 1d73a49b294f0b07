/*
 * Wraps Firebase's JsonDataEncoderBuilder: configure registers encoders and setIndent picks the
 * output style. build reads the flag once, so later setIndent calls do not change an encoder
 * already built.
 */
package json;

import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.config.Configurator;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Writer;

/**
 * Builds a JSON encoder from the encoders a Configurator registers; with setIndent(true) the
 * output is pretty-printed.
 */
public class JsonEncoderBuilder {

    private final JsonDataEncoderBuilder delegate = new JsonDataEncoderBuilder();

    private boolean indent;

    public JsonEncoderBuilder configure(Configurator configurator) {
        delegate.configureWith(configurator);
        return this;
    }

    public JsonEncoderBuilder setIndent(boolean indent) {
        this.indent = indent;
        return this;
    }

    public DataEncoder build() {
        final DataEncoder encoder = delegate.build();
        if (!indent) {
            return encoder;
        }
        // Pretty output re-encodes the value: the compact JSON is parsed by Gson and written out
        // again with indentation, and key order is kept.
        return new DataEncoder() {
            @Override
            public void encode(Object obj, Writer writer) throws IOException {
                // The whole pretty string is built before anything reaches the writer.
                writer.write(encode(obj));
            }

            @Override
            public String encode(Object obj) {
                String json = encoder.encode(obj);
                return new GsonBuilder().setPrettyPrinting().create().toJson(JsonParser.parseString(json));
            }
        };
    }
}

package image.file;

import androidx.annotation.NonNull;

import decode.DecodeOptions;
import decode.Decoder;

import java.io.File;

import resource.Resource;

public class FileModelLoader implements Decoder<File> {

    /**
     * Width, height and options are ignored, and handles accepts every file, so any File is
     * wrapped as is.
     */
    @Override
    public Resource decode(File model, int width, int height, DecodeOptions opt) {
        return new FileResource(model);
    }

    @Override
    public boolean handles(@NonNull File file, @NonNull DecodeOptions options) {
        return true;
    }
}

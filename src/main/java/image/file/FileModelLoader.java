/*
 * A Glide decoder that turns a File into a resource wrapping that same File, without reading it.
 * handles returns true for every file and options, and width and height are ignored.
 */
package image.file;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.file.FileResource;

import java.io.File;

public class FileModelLoader implements ResourceDecoder<File, File> {

    @Override
    public Resource<File> decode(File source, int width, int height, Options options) {
        return new FileResource(source);
    }

    @Override
    public boolean handles(@NonNull File file, @NonNull Options options) {
        return true;
    }
}
